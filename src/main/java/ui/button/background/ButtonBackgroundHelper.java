/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer stack of outline and fill MaterialShapeDrawables, and a white
 * shape mask bounds the ripple. updateBackground creates this stack from the current fields and
 * installs it on the button. The getters find the shape layers by fixed index, so they depend on
 * that build having run. updateShapeAppearance and updateTint change an existing stack in place,
 * while updatePadding rebuilds it unless suppressBackgroundUpdate is set.
 */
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

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.flashlight.bright.rl.ever.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class ButtonBackgroundHelper {

    public final MaterialButton button;
    /**
     * Kept so later rebuilds reuse the latest model; all three shape drawables are created from
     * it.
     */
    @NonNull public ShapeAppearanceModel shapeAppearance;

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

    /**
     * Holds the RippleDrawable last built by updateBackground; while it is null, every getter
     * returns null.
     */
    public LayerDrawable layerDrawable;
    @Nullable public Drawable rippleMaskDrawable;

    public int elevation;

    public boolean isChecked;
    public boolean useSurfaceColor = false;
    public boolean suppressBackgroundUpdate = false;
    public boolean isPending = false;

    public ButtonBackgroundHelper(MaterialButton button, @NonNull ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * With the ripple built here, layer 0 is the inset content and layer 1 the mask, so index 1 is
     * used; index 2 is chosen only when a third layer exists.
     */
    @Nullable
    public Shapeable getMaskDrawable() {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            return layerDrawable.getNumberOfLayers() > 2
                    ? (Shapeable) layerDrawable.getDrawable(2)
                    : (Shapeable) layerDrawable.getDrawable(1);
        }
        return null;
    }

    @Nullable
    public MaterialShapeDrawable getMaterialShapeDrawable() {
        return getShapeDrawable(false);
    }

    /**
     * Expects layer 0 to be an InsetDrawable wrapping the outline-then-fill LayerDrawable, so
     * outline true picks index 0 and false picks index 1; other layer types would fail the casts.
     */
    @Nullable
    public final MaterialShapeDrawable getShapeDrawable(boolean outline) {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            InsetDrawable insetDrawable = (InsetDrawable) layerDrawable.getDrawable(0);
            LayerDrawable tempLayerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            return (MaterialShapeDrawable) tempLayerDrawable.getDrawable(outline ? 0 : 1);
        }
        return null;
    }

    @Nullable
    public final MaterialShapeDrawable getOutlineDrawable() {
        return getShapeDrawable(true);
    }

    /**
     * Stores the model first, then updates the existing fill, outline and mask in place; with no
     * background built yet, only the stored model changes.
     */
    public void updateShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;

        if (getMaterialShapeDrawable() != null) {
            MaterialShapeDrawable materialDrawable = getMaterialShapeDrawable();
            materialDrawable.setShapeAppearanceModel(shapeAppearance);
            materialDrawable.invalidateSelf();
        }
        if (getOutlineDrawable() != null) {
            MaterialShapeDrawable outlineDrawable = getOutlineDrawable();
            outlineDrawable.setShapeAppearanceModel(shapeAppearance);
            outlineDrawable.invalidateSelf();
        }
        if (getMaskDrawable() != null) {
            Shapeable maskDrawable = getMaskDrawable();
            maskDrawable.setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Shifts top and bottom padding by the change in inset so content keeps its distance from the
     * visible shape: with padding top 20, old inset top 6 and new top 10, the new padding top is
     * 20 + (10 - 6) = 24.
     */
    public final void updatePadding(int top, int bottom) {
        int materialPaddingStart = ViewCompat.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int materialPaddingEnd = ViewCompat.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();
        // The old insets are read before the fields are overwritten; otherwise the deltas below
        // would be zero.
        int oldInsetTop = insetTop;
        int oldInsetBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // The fields are set before the rebuild so the new InsetDrawable uses them; when
        // suppressed, only the stored insets and the padding change.
        if (!suppressBackgroundUpdate) {
            updateBackground();
        }
        ViewCompat.setPaddingRelative(
                button,
                materialPaddingStart,
                paddingTop + (top - oldInsetTop),
                materialPaddingEnd,
                paddingBottom + (bottom - oldInsetBottom));
    }

    public final void updateBackground() {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearance);
        materialShapeDrawable.initializeElevationOverlay(button.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, backgroundTint);
        if (tintMode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, tintMode);
        }
        materialShapeDrawable.setStroke(strokeWidth, strokeColor);

        MaterialShapeDrawable outlineDrawable = new MaterialShapeDrawable(shapeAppearance);
        outlineDrawable.setTint(Color.TRANSPARENT);
        // The outline layer has a transparent fill and a stroke of the same width, drawn in the
        // surface color only when useSurfaceColor is set.
        outlineDrawable.setStroke(
                strokeWidth, useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);

        // Filled white so that the mask's shape, not its color, limits where the ripple draws.
        rippleMaskDrawable = new MaterialShapeDrawable(shapeAppearance);
        DrawableCompat.setTint(rippleMaskDrawable, Color.WHITE);

        ColorStateList rippleColors = RippleUtils.sanitizeRippleDrawableColor(rippleColor);

        // The outline comes first, so the fill and its stroke draw above it; the getters depend on
        // this order.
        LayerDrawable rippleContent =
                new LayerDrawable(new Drawable[] {outlineDrawable, materialShapeDrawable});

        InsetDrawable insetDrawable = new InsetDrawable(rippleContent, insetLeft, insetTop, insetRight, insetBottom);

        RippleDrawable newBackground = new RippleDrawable(rippleColors, insetDrawable, rippleMaskDrawable);
        // Assigned before the elevation step below, which reads the fill back through this field.
        layerDrawable = newBackground;
        // The public setter: it also tells the button that its own background is replaced.
        button.setBackground(newBackground);

        MaterialShapeDrawable bg = getMaterialShapeDrawable();
        if (bg != null) {
            bg.setElevation(elevation);
        }
    }

    /**
     * Re-applies only stroke width and colors to the current layers; the outline is touched only
     * when a fill layer exists, and with no background nothing happens.
     */
    public final void updateTint() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable();
        MaterialShapeDrawable outlineDrawable = getOutlineDrawable();

        if (materialShapeDrawable != null) {
            materialShapeDrawable.setStroke(strokeWidth, strokeColor);

            if (outlineDrawable != null) {
                outlineDrawable.setStroke(
                        strokeWidth,
                        useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }
}
