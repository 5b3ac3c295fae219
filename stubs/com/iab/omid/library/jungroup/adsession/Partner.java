package com.iab.omid.library.jungroup.adsession;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build, not served): the integration partner
 * named in each ad session.
 */
public final class Partner {
    public final String name;
    public final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Takes a null or empty name or version, unlike OMID, which throws IllegalArgumentException.
     */
    public static Partner createPartner(String name, String version) {
        return new Partner(name, version);
    }
}
