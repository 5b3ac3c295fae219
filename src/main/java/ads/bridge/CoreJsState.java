/*
 * Either an updated core script, carried by Updated, or Unchanged with no payload.
 */
package ads.bridge;

public abstract class CoreJsState {

  public CoreJsState(){};

  public final static class Updated extends CoreJsState {

    public final String coreJs;

    public Updated(String newCoreJS) {
      coreJs = newCoreJS;
    }
  }

  public final static class Unchanged extends CoreJsState {
  }
}
