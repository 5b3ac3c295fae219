/*
 * Inflates the flashlight fragment layout and looks up its nine image views once, failing at
 * construction when any is missing, so holders of the binding can use the fields without null
 * checks.
 */
package com.flashlight.bright.rl.ever.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flashlight.bright.rl.ever.R;

/**
 * Views of R.layout.fragment_flashlight, in the shape view binding gives a layout.
 */
public final class FragmentFlashlightBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBulb;
    public final ImageView ivCompass;
    public final ImageView ivLight;
    public final ImageView ivScreenColor;
    public final ImageView ivScreenLight;
    public final ImageView ivSetting;
    public final ImageView ivSos;
    public final ImageView ivSwitch;
    public final ImageView ivTorch;

    private FragmentFlashlightBinding(View rootView) {
        this.rootView = rootView;
        // Lookups run in field order; the first missing view stops construction, so the later
        // fields are never set.
        ivBulb = find(rootView, R.id.iv_bulb);
        ivCompass = find(rootView, R.id.iv_compass);
        ivLight = find(rootView, R.id.iv_light);
        ivScreenColor = find(rootView, R.id.iv_screen_color);
        ivScreenLight = find(rootView, R.id.iv_screen_light);
        ivSetting = find(rootView, R.id.iv_setting);
        ivSos = find(rootView, R.id.iv_sos);
        ivSwitch = find(rootView, R.id.iv_switch);
        ivTorch = find(rootView, R.id.iv_torch);
    }

    @NonNull
    public static FragmentFlashlightBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller adds getRoot()
        // to its container itself.
        return new FragmentFlashlightBinding(inflater.inflate(R.layout.fragment_flashlight, null, false));
    }

    /**
     * find returns the view typed as the receiving field needs; a missing id throws
     * NullPointerException with the id's resource name in the message.
     */
    static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
