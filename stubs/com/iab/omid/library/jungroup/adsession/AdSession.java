package com.iab.omid.library.jungroup.adsession;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the IAB Open Measurement SDK (partner build, not served): one measured ad session.
 * It keeps the measured view, the friendly obstructions and whether it has started or finished;
 * it measures nothing. Called members only.
 */
public final class AdSession {
    public final Partner partner;
    public final String contentType;
    public final Map<View, FriendlyObstructionPurpose> obstructions = new LinkedHashMap<>();
    public View adView;
    public boolean started;
    public boolean finished;

    /**
     * OMID builds sessions through AdSession.createAdSession from a configuration and a context,
     * while here a public constructor takes a partner and a content type.
     */
    public AdSession(Partner partner, String contentType) {
        this.partner = partner;
        this.contentType = contentType;
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
        adView = null;
        obstructions.clear();
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        if (!finished) {
            obstructions.put(view, purpose);
        }
    }

    public void removeFriendlyObstruction(View view) {
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
        obstructions.remove(view);
    }

    public void removeAllFriendlyObstructions() {
        if (!finished) {
            obstructions.clear();
        }
    }
}
