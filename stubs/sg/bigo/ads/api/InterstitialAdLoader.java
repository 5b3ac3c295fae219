// Stand-in for Bigo Ads' InterstitialAdLoader (not served). loadAd leaves the request open in
// `requests`; the network's answer is what a caller gives fill() (the bid price) or fail().
package sg.bigo.ads.api;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader {
    public static final List<InterstitialAdLoader> requests = new ArrayList<>();
    private final AdLoadListener<InterstitialAd> listener;
    public InterstitialAdRequest request;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public void loadAd(InterstitialAdRequest request) {
        this.request = request;
        requests.add(this);
    }

    public void fill(double price) {
        requests.remove(this);
        listener.onAdLoaded(new InterstitialAd(request.slotId, price));
    }

    public void fail(int code, String message) {
        requests.remove(this);
        listener.onError(new AdError(code, message));
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
