/*
 * Wraps the guides layout, whose root is itself a RecyclerView, so no child lookup is needed.
 */
package com.flashlight.bright.rl.ever.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flashlight.bright.rl.ever.R;

/**
 * Views of R.layout.fragment_guides, in the shape view binding gives a layout.
 */
public final class FragmentGuidesBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView rv;

    private FragmentGuidesBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // rv and rootView refer to the same RecyclerView.
        this.rv = rootView;
    }

    @NonNull
    public static FragmentGuidesBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a RecyclerView; attaching
        // the root is left to the caller.
        return new FragmentGuidesBinding((RecyclerView) inflater.inflate(R.layout.fragment_guides, null, false));
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
