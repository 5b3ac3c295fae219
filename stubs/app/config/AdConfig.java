package app.config;

/**
 * Stand-in for the Google Mobile Ads (AdMob) ad configuration that the merged class
 * app.ads.AdDialogHelper reads when it builds an ad request (not served). Called members only.
 */
public class AdConfig {
    public final String requestAgent;

    public AdConfig(String requestAgent) {
        this.requestAgent = requestAgent;
    }
}
