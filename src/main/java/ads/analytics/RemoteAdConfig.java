/*
 * These are plain public fields with no logic. Anything not assigned keeps its initial value: null
 * for the strings and the list, 0 for adExpireInSec (no age limit), and 1 for fbAdRevenueDiscount.
 */
package ads.analytics;

import java.util.List;

/**
 * The ad settings held in the remote config value "remote_config" (a JSON object whose keys are
 * these field names).
 */
public class RemoteAdConfig {
    // AppLovin SDK key
    public String adKey;
    // AppLovin interstitial ad units, in load order
    public List<String> interstitialAdUnits;
    // AppLovin native ad unit
    public String nativeAdKey;
    // Bigo app id and the Bigo interstitial slot of the fallback ("oAd") path
    public String bigoAppId;
    public String adUnitId;
    // 0 turns the age limit off
    public int adExpireInSec;
    // Weight of Facebook revenue when ads are compared
    public double fbAdRevenueDiscount = 1;
}
