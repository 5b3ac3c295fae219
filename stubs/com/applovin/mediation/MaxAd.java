// Stand-in for AppLovin MAX's MaxAd (not served): the unit, revenue and network that the fill gave.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;
    private final String networkName;

    /**
     * In AppLovin MAX, MaxAd is an interface; here it is a class holding three given values.
     */
    public MaxAd(String adUnitId, double revenue, String networkName) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.networkName = networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String toString() {
        return "MaxAd{" + adUnitId + ", " + networkName + ", " + revenue + "}";
    }
}
