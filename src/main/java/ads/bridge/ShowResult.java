package ads.bridge;

import core.AdController;

/**
 * Shown carries the controller. Skipped and Closed hold no state and offer shared instances.
 */
public abstract class ShowResult {

  public ShowResult(){}

  public final static class Shown extends ShowResult {

    public final AdController payload;

    public Shown(AdController payload) {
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
