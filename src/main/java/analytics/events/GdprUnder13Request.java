/*
 * Defines a GDPR_UNDER_13 request sent to the /opengdpr path that counts as successful only on an
 * HTTP 200 reply.
 */
package analytics.events;

import java.net.HttpURLConnection;

public class GdprUnder13Request extends GdprConsentBase {
    public GdprUnder13Request(long timestamp) {
        super("GDPR_UNDER_13", timestamp);
    }

    @Override
    public String getPath() {
        return "/opengdpr";
    }

    @Override
    public RequestConfig.ResponseValidator getValidator() {
        return new ResponseCodeValidator();
    }

    public class ResponseCodeValidator implements RequestConfig.ResponseValidator {
        @Override
        public boolean isValid(ReconnectHandler dispatcher, int status, String body) {
            // Only status 200 passes; 201 or 204 counts as failure, and the dispatcher and body
            // are not consulted.
            return status == HttpURLConnection.HTTP_OK;
        }
    }
}
