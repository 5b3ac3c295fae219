package ui.button.background;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c0.b_2;

import com.flashlight.bright.rl.ever.R;
import com.google.android.material.button.MaterialButton;

import d4.g_2;
import d4.k_2;
import d4.o_2;

import i0.c0_2;

/**
 * Builds and updates the MaterialButton background: a RippleDrawable whose content is an
 * InsetDrawable around a two-layer stack (outline below, filled shape above), with a white shape
 * as the ripple mask.
 */
public class ButtonBackgroundHelper {

    public final MaterialButton button;
    @NonNull public k_2 shapeAppearance;

    @Nullable public PorterDuff.Mode tintMode;
    @Nullable public ColorStateList backgroundTint;
    @Nullable public ColorStateList strokeColor;
    @Nullable public ColorStateList rippleColor;

    public int strokeWidth;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int extraDimension;

    public LayerDrawable layerDrawable;
    @Nullable public Drawable rippleMaskDrawable;

    public int checkedIconMargin;

    public boolean isChecked;
    public boolean useSurfaceColor = false;
    public boolean suppressBackgroundUpdate = false;
    public boolean isPending = false;

    public ButtonBackgroundHelper(MaterialButton button, @NonNull k_2 shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    @Nullable
    public o_2 getOuterStrokeDrawable() {
        // Uses layer 2 when three or more layers exist, otherwise layer 1. Returns null until a
        // background with at least two layers has been built.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return layerDrawable.getNumberOfLayers() > 2
                    ? (o_2) layerDrawable.getDrawable(2)
                    : (o_2) layerDrawable.getDrawable(1);
        }
        return null;
    }

    @Nullable
    public g_2 getMaterialShapeDrawable() {
        return getShapeDrawable(false);
    }

    @Nullable
    public final g_2 getShapeDrawable(boolean getTintedDrawable) {
        // Layer 0 is the InsetDrawable set by updateBackground. Inside it, index 0 is the outline
        // and index 1 is the filled shape.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            InsetDrawable insetDrawable = (InsetDrawable) layerDrawable.getDrawable(0);
            LayerDrawable tempLayerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            return (g_2) tempLayerDrawable.getDrawable(getTintedDrawable ? 0 : 1);
        }
        return null;
    }

    @Nullable
    public final g_2 getTintedShapeDrawable() {
        return getShapeDrawable(true);
    }

    /**
     * Pushes the new model into the existing drawables, so no rebuild is needed. Drawables not yet
     * built are skipped and pick up the field at the next updateBackground.
     */
    public void updateShapeAppearance(@NonNull k_2 shapeAppearance) {
        this.shapeAppearance = shapeAppearance;

        if (getMaterialShapeDrawable() != null) {
            g_2 materialDrawable = getMaterialShapeDrawable();
            materialDrawable.b.a = shapeAppearance;
            materialDrawable.invalidateSelf();
        }
        if (getTintedShapeDrawable() != null) {
            g_2 tintedShapeDrawable = getTintedShapeDrawable();
            tintedShapeDrawable.b.a = shapeAppearance;
            tintedShapeDrawable.invalidateSelf();
        }
        if (getOuterStrokeDrawable() != null) {
            o_2 outerStrokeDrawable = getOuterStrokeDrawable();
            outerStrokeDrawable.setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Padding is read before the insets change, so top and bottom padding move by the inset delta.
     * For example, insetTop 4 to 10 with paddingTop 12 gives 18. Start and end padding are written
     * back unchanged.
     */
    public final void updatePadding(int top, int bottom) {
        int materialPaddingStart = c0_2.e_2.f(button);
        int paddingTop = button.getPaddingTop();
        int materialPaddingEnd = c0_2.e_2.e(button);
        int paddingBottom = button.getPaddingBottom();
        int oldInsetTop = insetTop;
        int oldInsetBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // When suppressed, the new insets are stored but take effect only at the next
        // updateBackground.
        if (!suppressBackgroundUpdate) {
            updateBackground();
        }
        c0_2.e_2.k(
                button,
                materialPaddingStart,
                paddingTop + (top - oldInsetTop),
                materialPaddingEnd,
                paddingBottom + (bottom - oldInsetBottom));
    }

    public final void updateBackground() {
        g_2 materialShapeDrawable = new g_2(shapeAppearance);
        materialShapeDrawable.o(button.getContext());
        b_2.h(materialShapeDrawable, backgroundTint);
        if (tintMode != null) {
            b_2.i(materialShapeDrawable, tintMode);
        }
        materialShapeDrawable.t(strokeWidth, strokeColor);

        g_2 outlineDrawable = new g_2(shapeAppearance);
        // The outline has a transparent fill; only its stroke, in surface color or transparent,
        // shows.
        outlineDrawable.setTint(Color.TRANSPARENT);
        outlineDrawable.s(
                strokeWidth, useSurfaceColor ? r3.a_2.b(button, R.attr.colorSurface) : Color.TRANSPARENT);

        rippleMaskDrawable = new g_2(shapeAppearance);
        // RippleDrawable bounds the ripple by the mask's alpha, so this opaque fill clips the
        // ripple to the shape.
        b_2.g(rippleMaskDrawable, Color.WHITE);

        ColorStateList rippleColors = b4.a_2.a(rippleColor);

        LayerDrawable rippleContent =
                new LayerDrawable(new Drawable[] {outlineDrawable, materialShapeDrawable});

        InsetDrawable insetDrawable = new InsetDrawable(rippleContent, insetLeft, insetTop, insetRight, insetBottom);

        RippleDrawable newBackground = new RippleDrawable(rippleColors, insetDrawable, rippleMaskDrawable);
        // Must be assigned before getMaterialShapeDrawable below, which reads from layerDrawable.
        layerDrawable = newBackground;
        button.setInternalBackground(newBackground);

        g_2 bg = getMaterialShapeDrawable();
        if (bg != null) {
            bg.p(checkedIconMargin);
        }
    }

    /**
     * Refreshes strokes on the existing drawables without rebuilding, and does nothing before the
     * first updateBackground. The outline is updated only when the filled shape exists.
     */
    public final void updateTint() {
        g_2 materialShapeDrawable = getMaterialShapeDrawable();
        g_2 outlineDrawable = getTintedShapeDrawable();

        if (materialShapeDrawable != null) {
            materialShapeDrawable.t(strokeWidth, strokeColor);

            if (outlineDrawable != null) {
                outlineDrawable.s(
                        strokeWidth,
                        useSurfaceColor ? r3.a_2.b(button, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }
}
