// Stand-in for the attribution SDK's event-manager response handler: the parameters
// it reads.
package analytics.events;

public class ResponseHandler {
    public final StoreInitParams params;

    public ResponseHandler(StoreInitParams params) {
        this.params = params;
    }
}
