// Stand-in for the attribution SDK's event-manager request builder: the parameters
// it builds from.
package analytics.events;

public class RequestBuilder {
    public final StoreInitParams params;

    public RequestBuilder(StoreInitParams params) {
        this.params = params;
    }
}
