package ads.bridge;

/**
 * Outcome of a load: Empty, Loaded with a message, Failed, or FailedWithCode with a message and a
 * numeric code.
 */
public abstract sealed class LoadResult permits LoadResult.Empty, LoadResult.Loaded, LoadResult.Failed, LoadResult.FailedWithCode {

  public LoadResult(){}

  public final static class Empty extends LoadResult {
    
    /**
     * Empty holds no state, so this one shared instance can be used everywhere.
     */
    public final static Empty EMPTY = new Empty();

    public Empty() {}
  }

  public final static class Loaded extends LoadResult {

    public final String message;

    public Loaded(String message) {
      this.message = message;
    }
  }

  public final static class Failed extends LoadResult {
    public Failed(String message) {}
  }

  public final static class FailedWithCode extends LoadResult {

    public final String message;
    public final int code;
    
    public FailedWithCode(String message, int code) {
      this.message = message;
      this.code = code;
    }
  }

}
