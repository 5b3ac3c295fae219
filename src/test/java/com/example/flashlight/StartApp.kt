/*
 * Finds the launcher activity through the package manager, builds it with the launch intent, and
 * drains the main looper. It then prints the application and activity classes and an indented tree
 * of the visible views. Finally it draws the decor view into a bitmap and saves it as a PNG.
 */
package com.example.flashlight

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as the launcher does (README's start command; not part of `mvn test`): the
 * manifest's launcher activity, Application first. Prints the screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! operators throw if no activity in the package answers the launcher intent.
        val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        // setClassName makes the intent name the resolved component, as a launcher's intent would.
        val activity = Robolectric.buildActivity(type, launch.setClassName(app, info.name)).setup().get()
        // Runs posted work so the view tree is settled before it is printed and drawn.
        shadowOf(Looper.getMainLooper()).idle()
        println("Application: " + app.javaClass.name)
        println("Activity shown: ${activity.javaClass.name}")
        print(activity.window.decorView, "")
        val root = activity.window.decorView
        // The native graphics mode and the qualifiers give the decor view a real size of 360 by
        // 640 dp at xhdpi; createBitmap throws if either side is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        val file = File("target/screenshot-main.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun print(view: View, indent: String) {
        // Invisible or gone views are skipped together with everything under them.
        if (view.visibility != View.VISIBLE) return
        // getResourceEntryName throws for ids that are not resource ids, and runCatching turns
        // that into no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val parts = mutableListOf(view.javaClass.simpleName)
        id?.let { parts += "#$it" }
        (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { parts += "\"$it\"" }
        view.contentDescription?.let { parts += "[$it]" }
        (view as? Checkable)?.let { parts += if (it.isChecked) "checked" else "unchecked" }
        if (view.isSelected) parts += "selected"
        if (!view.isEnabled) parts += "disabled"
        println(indent + parts.joinToString(" "))
        // Each level of children is indented two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
