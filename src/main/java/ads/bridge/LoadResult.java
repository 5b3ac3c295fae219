package ads.bridge;

/**
 * Outcome of a load: RollbackRequested, Loaded with the placements, Failed, or UpdateRequested
 * with the url of the new core and a timeout in seconds.
 */
public abstract sealed class LoadResult permits LoadResult.RollbackRequested, LoadResult.Loaded, LoadResult.Failed, LoadResult.UpdateRequested {

  public LoadResult(){}

  public final static class RollbackRequested extends LoadResult {
    
    /**
     * RollbackRequested holds no state, so this one shared instance can be used everywhere.
     */
    public final static RollbackRequested INSTANCE = new RollbackRequested();

    public RollbackRequested() {}
  }

  public final static class Loaded extends LoadResult {

    public final String placements;

    public Loaded(String placements) {
      this.placements = placements;
    }
  }

  public final static class Failed extends LoadResult {
    public Failed(String message) {}
  }

  public final static class UpdateRequested extends LoadResult {

    public final String url;
    public final int timeoutSec;
    
    public UpdateRequested(String url, int timeoutSec) {
      this.url = url;
      this.timeoutSec = timeoutSec;
    }
  }

}
