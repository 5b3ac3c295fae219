/*
 * Holds lookup state for font typefaces: a cache keyed by a reusable string pair, a cache keyed by
 * name, a file extension that defaults to .ttf, and the AssetManager taken from the host View's
 * context.
 */
package app.assets;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.model.MutablePair;

import com.airbnb.lottie.utils.Logger;

public class FontAssets {

    public final MutablePair<String> fontKeys = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> typefacesByKey = new HashMap<>();
    public final Map<String, Typeface> typefacesByName = new HashMap<>();

    public String fontExtension = ".ttf";
    public final AssetManager assets;

    public FontAssets(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            // A final field must be set on every path, so it is set to null here before the early
            // return.
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }
}
