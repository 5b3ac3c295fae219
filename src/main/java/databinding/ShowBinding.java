/*
 * Binds a layout that has one image. It exposes the root ConstraintLayout a second time as clInfo,
 * so callers can colour the background under that name.
 */
package databinding;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one layout, bound by the screen's createBinding().
 */
public final class ShowBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView iv;
    /** The layout's root, cl_info, whose background the light effects colour. */
    public final ConstraintLayout clInfo;

    public ShowBinding(@NonNull ConstraintLayout rootView, ImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
        // clInfo is the root itself, not a separate argument, so a background set through clInfo
        // shows on getRoot as well.
        this.clInfo = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
