/*
 * Holds one immutable set of WebView display and behaviour settings, fourteen values fixed at
 * construction, with value equality, a hash and a readable dump. Instances compare field by field,
 * so two updates built from the same inputs are interchangeable in any equality check. It carries
 * the same fields as WebViewConfiguration but is a separate type, and neither ever equals an
 * instance of the other.
 */
package webview;

import hashing.HashCodes;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewConfigUpdate {

    /**
     * backgroundColor must be non-null and the check throws otherwise; customUserAgent may be
     * null. Values are stored as given, with no parsing or range check.
     */
    public WebViewConfigUpdate(boolean scrollable, boolean bounceEnabled, boolean allowPinchGesture, boolean linkPreview, boolean javascriptEnabled, boolean domStorageEnabled, boolean loadWithOverviewMode, boolean useWideViewPort, boolean displayZoomControls, boolean builtInZoomControls, boolean supportMultiWindow, String backgroundColor, String customUserAgent, boolean playbackRequiresUserAction) {
        Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
        this.scrollable = scrollable;
        this.bounceEnabled = bounceEnabled;
        this.allowPinchGesture = allowPinchGesture;
        this.linkPreview = linkPreview;
        this.javascriptEnabled = javascriptEnabled;
        this.domStorageEnabled = domStorageEnabled;
        this.loadWithOverviewMode = loadWithOverviewMode;
        this.useWideViewPort = useWideViewPort;
        this.displayZoomControls = displayZoomControls;
        this.builtInZoomControls = builtInZoomControls;
        this.supportMultiWindow = supportMultiWindow;
        this.backgroundColor = backgroundColor;
        this.customUserAgent = customUserAgent;
        this.playbackRequiresUserAction = playbackRequiresUserAction;
    }

    /**
     * Identity short-circuits first; then null and any object that is not a WebViewConfigUpdate,
     * including a WebViewConfiguration holding identical values, are unequal. Fields are compared
     * in declaration order and the first mismatch returns false.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof WebViewConfigUpdate))
            return false;
        // Each if has an empty body, so a match falls through to the next field and a mismatch
        // returns false through its else.
        if(scrollable == ((WebViewConfigUpdate) (obj)).scrollable);
        else
            return false;
        if(bounceEnabled == ((WebViewConfigUpdate) (obj)).bounceEnabled);
        else
            return false;
        if(allowPinchGesture == ((WebViewConfigUpdate) (obj)).allowPinchGesture);
        else
            return false;
        if(linkPreview == ((WebViewConfigUpdate) (obj)).linkPreview);
        else
            return false;
        if(javascriptEnabled == ((WebViewConfigUpdate) (obj)).javascriptEnabled);
        else
            return false;
        if(domStorageEnabled == ((WebViewConfigUpdate) (obj)).domStorageEnabled);
        else
            return false;
        if(loadWithOverviewMode == ((WebViewConfigUpdate) (obj)).loadWithOverviewMode);
        else
            return false;
        if(useWideViewPort == ((WebViewConfigUpdate) (obj)).useWideViewPort);
        else
            return false;
        if(displayZoomControls == ((WebViewConfigUpdate) (obj)).displayZoomControls);
        else
            return false;
        if(builtInZoomControls == ((WebViewConfigUpdate) (obj)).builtInZoomControls);
        else
            return false;
        if(supportMultiWindow == ((WebViewConfigUpdate) (obj)).supportMultiWindow);
        else
            return false;
        // Strings go through Intrinsics.areEqual, which treats two nulls as equal and otherwise
        // calls equals, so a null customUserAgent on both sides still matches.
        if(Intrinsics.areEqual(backgroundColor, ((WebViewConfigUpdate) (obj)).backgroundColor));
        else
            return false;
        if(Intrinsics.areEqual(customUserAgent, ((WebViewConfigUpdate) (obj)).customUserAgent));
        else
            return false;
        return playbackRequiresUserAction == ((WebViewConfigUpdate) (obj)).playbackRequiresUserAction;
    }

    /**
     * The eleven leading flags are folded as base-31 digits: each adds 0 or 1 to the running
     * value, which is then multiplied by 31. Int overflow wraps as Java arithmetic does, so the
     * earliest flags end up in the highest powers of 31 modulo 2^32.
     */
    public int hashCode(){
        int scrollableBit = this.scrollable ? 1 : 0;
        int hash1 = (scrollableBit * 31);
        int bounceEnabledBit = this.bounceEnabled ? 1 : 0;
        int hash2 = ((hash1 + (bounceEnabledBit )) * 31);
        int allowPinchGestureBit = this.allowPinchGesture ? 1 : 0;
        int hash3 = ((hash2 + (allowPinchGestureBit )) * 31);
        int linkPreviewBit = this.linkPreview ? 1 : 0;
        int hash4 = ((hash3 + (linkPreviewBit )) * 31);
        int javascriptEnabledBit = this.javascriptEnabled ? 1 : 0;
        int hash5 = ((hash4 + (javascriptEnabledBit )) * 31);
        int domStorageEnabledBit = this.domStorageEnabled ? 1 : 0;


        int i = ((hash5 + (domStorageEnabledBit )) * 31);
        int loadWithOverviewModeBit = this.loadWithOverviewMode ? 1 : 0;
        i = ((i + (loadWithOverviewModeBit)) * 31);
        int useWideViewPortBit = this.useWideViewPort ? 1 : 0;
        i = ((i + (useWideViewPortBit)) * 31);
        int displayZoomControlsBit = this.displayZoomControls ? 1 : 0;
        i = ((i + (displayZoomControlsBit)) * 31);
        int builtInZoomControlsBit = this.builtInZoomControls ? 1 : 0;
        i = ((i + (builtInZoomControlsBit)) * 31);
        int supportMultiWindowBit = this.supportMultiWindow ? 1 : 0;
        // Example: with every flag false except supportMultiWindow, i is 0 up to here and becomes
        // (0 + 1) * 31 = 31; with only builtInZoomControls true it is 31 after the previous step
        // and 961 after this one.
        i = ((i + (supportMultiWindowBit)) * 31);
        // The two strings are mixed in through HashCodes.combine, each call taking the running
        // value and the multiplier 31, backgroundColor first and customUserAgent second.
        int hash12 = HashCodes.combine(backgroundColor,i, 31);
        int hash13 = HashCodes.combine(customUserAgent, hash12, 31);
        int playbackBit = this.playbackRequiresUserAction ? 1 : 0;
        // playbackRequiresUserAction is added last with no further multiply, so toggling it alone
        // moves the hash by exactly 1.
        i = hash13 + playbackBit;
        return i;
    }

    /**
     * Produces WebViewConfigUpdate(scrollable=..., ...) with the fields in declaration order; the
     * bounceEnabled value appears under the label bounceEnable, and a null string prints as null.
     */
    public String toString(){
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("WebViewConfigUpdate(scrollable=");
        stringbuilder.append(scrollable);
        stringbuilder.append(", bounceEnable=");
        stringbuilder.append(bounceEnabled);
        stringbuilder.append(", allowPinchGesture=");
        stringbuilder.append(allowPinchGesture);
        stringbuilder.append(", linkPreview=");
        stringbuilder.append(linkPreview);
        stringbuilder.append(", javascriptEnabled=");
        stringbuilder.append(javascriptEnabled);
        stringbuilder.append(", domStorageEnabled=");
        stringbuilder.append(domStorageEnabled);
        stringbuilder.append(", loadWithOverviewMode=");
        stringbuilder.append(loadWithOverviewMode);
        stringbuilder.append(", useWideViewPort=");
        stringbuilder.append(useWideViewPort);
        stringbuilder.append(", displayZoomControls=");
        stringbuilder.append(displayZoomControls);
        stringbuilder.append(", builtInZoomControls=");
        stringbuilder.append(builtInZoomControls);
        stringbuilder.append(", supportMultiWindow=");
        stringbuilder.append(supportMultiWindow);
        stringbuilder.append(", backgroundColor=");
        stringbuilder.append(backgroundColor);
        stringbuilder.append(", customUserAgent=");
        stringbuilder.append(customUserAgent);
        stringbuilder.append(", playbackRequiresUserAction=");
        stringbuilder.append(playbackRequiresUserAction);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    /**
     * Every field is public and final, so a changed setting means building a new instance.
     */
    public final boolean scrollable;
    public final boolean bounceEnabled;
    public final boolean allowPinchGesture;
    public final boolean linkPreview;
    public final boolean javascriptEnabled;
    public final boolean domStorageEnabled;
    public final boolean loadWithOverviewMode;
    public final boolean useWideViewPort;
    public final boolean displayZoomControls;
    public final boolean builtInZoomControls;
    public final boolean supportMultiWindow;
    public final String backgroundColor;
    public final String customUserAgent;
    public final boolean playbackRequiresUserAction;
}
