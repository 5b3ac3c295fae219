/*
 * Checks ButtonBackgroundHelper on a MaterialButton. Settings made before updateBackground create
 * no drawables. updateBackground builds the layered background and applies the shape, stroke and
 * elevation to its fill. Later update calls push padding, shape and stroke changes into the
 * existing drawables.
 */
package ui.button.background

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ContextThemeWrapper
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.ShapeAppearanceModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ButtonBackgroundHelperTest {
    @Test
    fun buildsAndUpdatesTheButtonBackground() {
        val button = MaterialButton(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light))
        val square = ShapeAppearanceModel.builder().setAllCornerSizes(4f).build()
        val helper = ButtonBackgroundHelper(button, square).apply {
            backgroundTint = ColorStateList.valueOf(Color.RED)
            strokeColor = ColorStateList.valueOf(Color.BLUE)
            strokeWidth = 3
            insetTop = 4
            elevation = 2
        }
        assertNull(helper.materialShapeDrawable)

        helper.updateBackground()
        assertSame(helper.layerDrawable, button.background)
        val fill = helper.materialShapeDrawable!!
        assertSame(square, fill.shapeAppearanceModel)
        assertEquals(3f, fill.strokeWidth)
        assertEquals(Color.BLUE, fill.strokeColor!!.defaultColor)
        assertEquals(2f, fill.elevation)

        // padding moves by the change of the insets
        val top = button.paddingTop
        val bottom = button.paddingBottom
        // The insets were top 4 and bottom 0, so new insets of 10 and 3 move the top padding by 10
        // - 4 = 6 and the bottom padding by 3 - 0 = 3.
        helper.updatePadding(10, 3)
        assertEquals(top + 6, button.paddingTop)
        assertEquals(bottom + 3, button.paddingBottom)

        val round = ShapeAppearanceModel.builder().setAllCornerSizes(12f).build()
        // A new shape model reaches the fill, outline and mask drawables alike.
        helper.updateShapeAppearance(round)
        assertSame(round, helper.materialShapeDrawable!!.shapeAppearanceModel)
        assertSame(round, helper.outlineDrawable!!.shapeAppearanceModel)
        assertSame(round, helper.maskDrawable!!.shapeAppearanceModel)

        helper.strokeWidth = 5
        // After updateTint, the new stroke width shows on both the fill and the outline.
        helper.updateTint()
        assertEquals(5f, helper.materialShapeDrawable!!.strokeWidth)
        assertEquals(5f, helper.outlineDrawable!!.strokeWidth)
    }
}
