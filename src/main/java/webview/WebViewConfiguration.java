/*
 * Holds the WebView settings that WebViewContainer.applyConfig pushes onto its WebView and onto
 * the container itself: scrolling and touch, background colour, overscroll, user agent, JavaScript
 * and DOM storage, viewport, zoom, multiple windows and media autoplay. The container reads it
 * from its public config field, so changing settings means assigning a new instance and calling
 * applyConfig again. Equality compares all fourteen fields, and the hash is built from the same
 * fields.
 */
package webview;

import hashing.HashCodes;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewConfiguration {

    /**
     * No argument is null-checked here, unlike WebViewConfigUpdate. applyConfig later prefixes
     * backgroundColor with a hash for Color.parseColor, so that value is expected as hex digits
     * without the hash, such as FFFFFF.
     */
    public WebViewConfiguration(boolean scrollable, boolean bounceEnabled, boolean allowPinchGesture, boolean linkPreview, boolean javascriptEnabled, boolean domStorageEnabled, boolean loadWithOverviewMode, boolean useWideViewPort, boolean displayZoomControls, boolean builtInZoomControls, boolean supportMultiWindow, String backgroundColor, String customUserAgent, boolean playbackRequiresUserAction) {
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
     * Returns true for the same instance, false for null or any other type, then compares the
     * fourteen fields in declaration order and stops at the first difference.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof WebViewConfiguration))
            return false;
        // The empty if bodies let a matching field fall through; only a mismatch reaches the else
        // and returns false.
        if(scrollable == ((WebViewConfiguration) (obj)).scrollable);
        else
            return false;
        if(bounceEnabled == ((WebViewConfiguration) (obj)).bounceEnabled);
        else
            return false;
        if(allowPinchGesture == ((WebViewConfiguration) (obj)).allowPinchGesture);
        else
            return false;
        if(linkPreview == ((WebViewConfiguration) (obj)).linkPreview);
        else
            return false;
        if(javascriptEnabled == ((WebViewConfiguration) (obj)).javascriptEnabled);
        else
            return false;
        if(domStorageEnabled == ((WebViewConfiguration) (obj)).domStorageEnabled);
        else
            return false;
        if(loadWithOverviewMode == ((WebViewConfiguration) (obj)).loadWithOverviewMode);
        else
            return false;
        if(useWideViewPort == ((WebViewConfiguration) (obj)).useWideViewPort);
        else
            return false;
        if(displayZoomControls == ((WebViewConfiguration) (obj)).displayZoomControls);
        else
            return false;
        if(builtInZoomControls == ((WebViewConfiguration) (obj)).builtInZoomControls);
        else
            return false;
        if(supportMultiWindow == ((WebViewConfiguration) (obj)).supportMultiWindow);
        else
            return false;
        // Intrinsics.areEqual compares the strings null-safely: two nulls match, and otherwise
        // equals decides.
        if(Intrinsics.areEqual(backgroundColor, ((WebViewConfiguration) (obj)).backgroundColor));
        else
            return false;
        if(Intrinsics.areEqual(customUserAgent, ((WebViewConfiguration) (obj)).customUserAgent));
        else
            return false;
        return playbackRequiresUserAction == ((WebViewConfiguration) (obj)).playbackRequiresUserAction;
    }

    /**
     * Each of the first eleven flags adds 0 or 1 and the sum is multiplied by 31, so hash11 is the
     * flags read as base-31 digits times 31, wrapping on int overflow.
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
        int hash6 = ((hash5 + (domStorageEnabledBit )) * 31);


        int loadWithOverviewModeBit = this.loadWithOverviewMode ? 1 : 0;
        int hash7 = ((hash6 + (loadWithOverviewModeBit)) * 31);


        int useWideViewPortBit = this.useWideViewPort ? 1 : 0;
        int hash8 = ((hash7 + (useWideViewPortBit)) * 31);


        int displayZoomControlsBit = this.displayZoomControls ? 1 : 0;
        int hash9 = ((hash8 + (displayZoomControlsBit)) * 31);


        int builtInZoomControlsBit = this.builtInZoomControls ? 1 : 0;
        int hash10 = ((hash9 + (builtInZoomControlsBit)) * 31);

        int supportMultiWindowBit = this.supportMultiWindow ? 1 : 0;
        // Example: with every flag false except builtInZoomControls, hash10 is 31 and hash11 is
        // 961; with only supportMultiWindow true, hash11 is 31.
        int hash11 = ((hash10 + (supportMultiWindowBit)) * 31);

        // backgroundColor is mixed in through HashCodes.combine with the running value and the
        // multiplier 31.
        int hash12 = HashCodes.combine(backgroundColor,hash11, 31);


        // customUserAgent is hashed inline here: null counts as 0, otherwise its String hash is
        // added.
        int hash13 = 0;
        if(this.customUserAgent == null){
            hash13 = 0;
        } else {
            hash13 = this.customUserAgent.hashCode();
        }
        // Example: with a null agent, hash14 is hash12 times 31; the last flag then adds 0 or 1
        // with no further multiply, so toggling playbackRequiresUserAction alone moves the hash by
        // exactly 1.
        int hash14 = (hash12 + hash13)*31;


        int playbackBit = this.playbackRequiresUserAction ? 1 : 0;
        int i = hash14 + playbackBit;
        return i;
    }

    /**
     * Produces WebViewConfiguration(scrollable=..., ...) in declaration order; the bounceEnabled
     * value is printed under the label bounceEnable, and null strings print as null.
     */
    public String toString(){
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("WebViewConfiguration(scrollable=");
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
     * All fields are public and final; a new configuration means a new instance.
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
