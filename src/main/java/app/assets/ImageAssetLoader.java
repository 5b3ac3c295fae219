/*
 * Keeps what is needed to supply bitmaps for Lottie image assets: a folder prefix, the asset map
 * keyed by id, an optional delegate and an application context. Bitmaps are attached to their
 * assets through putBitmap, which holds a shared lock.
 */
package app.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.util.Map;

public class ImageAssetLoader {

    /**
     * Static, so one lock guards bitmap writes across every loader instance, not just this one.
     */
    public static final Object lock = new Object();

    public final String imagesFolder;
    public final Map<String, LottieImageAsset> imageAssets;
    @Nullable
    public ImageAssetDelegate delegate;
    @Nullable
    public final Context context;

    public ImageAssetLoader(Drawable.Callback callback, String imagesFolder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        // Make sure a non-empty folder path always ends with '/'.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            // For example "images" becomes "images/", while null or "" is kept as given.
            this.imagesFolder = imagesFolder + '/';
        } else {
            this.imagesFolder = imagesFolder;
        }

        this.imageAssets = imageAssets;
        this.delegate = delegate;

        if (!(callback instanceof View)) {
            context = null;
            return;
        }

        context = ((View) callback).getContext().getApplicationContext();
    }

    public final Bitmap putBitmap(String key, @Nullable Bitmap bitmap) {
        synchronized (lock) {
            // The key must already be in imageAssets; otherwise get returns null and this call
            // throws a NullPointerException.
            imageAssets.get(key).setBitmap(bitmap);
            return bitmap;
        }
    }
}
