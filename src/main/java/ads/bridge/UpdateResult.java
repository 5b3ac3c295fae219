/*
 * Callers tell the three outcomes apart by type, and only Switched has a field to read.
 */
package ads.bridge;

import app.core.HyprMXController;

/**
 * Switched carries the controller. NotSwitched and Failed hold no state and offer shared instances.
 */
public abstract class UpdateResult {

  public UpdateResult(){}

  public final static class Switched extends UpdateResult {

    public final HyprMXController controller;

    public Switched(HyprMXController controller) {
      this.controller = controller;
    }

  }

  public final static class NotSwitched extends UpdateResult {
    
    /**
     * The constructor is public, so other NotSwitched objects can exist; check with instanceof
     * rather than comparing to this one.
     */
    public final static NotSwitched NOT_SWITCHED = new NotSwitched();
    
    public NotSwitched(){}
  }

  public final static class Failed extends UpdateResult {

    /**
     * Failed works the same way: instanceof matches every instance, the shared one included.
     */
    public final static Failed FAILED = new Failed();

    public Failed(){}
  }

}
