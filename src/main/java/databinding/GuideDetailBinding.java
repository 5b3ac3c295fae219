/*
 * Binds a guide-detail layout made of a back image, a top spacer and a WebView. The fields are
 * final, and getRoot returns the ConstraintLayout that holds them.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one layout, bound by the screen's createBinding().
 */
public final class GuideDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final View spaceTop;
    /**
     * The WebView is held but not configured here, so settings and content come from whoever reads
     * this field.
     */
    public final WebView web;

    public GuideDetailBinding(@NonNull ConstraintLayout rootView, ImageView ivBack, View spaceTop, WebView web) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.spaceTop = spaceTop;
        this.web = web;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
