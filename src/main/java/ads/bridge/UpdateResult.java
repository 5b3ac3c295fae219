package ads.bridge;

import app.core.HyprMXController;

/**
 * Shown carries the controller. Skipped and Closed hold no state and offer shared instances.
 */
public abstract class ShowResult {

  public ShowResult(){}

  public final static class Shown extends ShowResult {

    public final HyprMXController payload;

    public Shown(HyprMXController payload) {
      this.payload = payload;
    }

  }

  public final static class Skipped extends ShowResult {
    
    public final static Skipped SKIPPED = new Skipped();
    
    public Skipped(){}
  }

  public final static class Closed extends ShowResult {

    public final static Closed CLOSED = new Closed();

    public Closed(){}
  }

}
