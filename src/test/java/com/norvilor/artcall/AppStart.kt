/*
 * Runs under Robolectric with native graphics. start resolves the chosen activity against the
 * manifest's launcher entries, builds it through setup and runs pending main-looper work. It then
 * draws the window, and any dialog that is showing, onto a white bitmap saved as a PNG. The
 * activity comes from the start.activity system property and falls back to LoadingActivity.
 */
package com.norvilor.artcall

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (run.sh start), not a test: starts the manifest's launcher activity as the
 * host does, prints which screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // LoadingActivity is the app's own launcher entry; the two homes are entries of their own.
        val name = System.getProperty("start.activity") ?: "com.norvilor.artcall.module.main.LoadingActivity"
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, name)
        // Fails with this message unless the manifest lists the name under MAIN and LAUNCHER.
        check(app.packageManager.resolveActivity(launch, 0) != null) { "$name is no launcher entry of the manifest" }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(name) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible, so the screen is laid out
        // before it is drawn.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Runs work already posted to the main looper, so anything it shows is in place before the
        // capture.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The white base makes transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE)
        screen.draw(canvas)
        if (dialog != null && dialog.isShowing) {
            // The dialog has its own window, so it is drawn separately on top of the activity.
            dialog.window!!.decorView.draw(canvas)
        }
        val file = File("target/start-screen.png")
        // The quality value 100 is ignored for the lossless PNG format.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.name}" + (if (dialog?.isShowing == true) " with its protocol dialog" else "") + " -> ${file.absolutePath}")
    }
}
