package com.cyriro.android.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Starting the app"), not a test: with -Dcyriro.start=logged-out or
 * signed-in it starts the stub backend and opens the app from the launcher (signed-in: with a stored
 * session of a new stub user), runs it to resumed, prints the texts on screen and saves the window
 * as target/start-<mode>.png. Without the property it does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val mode = System.getProperty("cyriro.start")
        assumeTrue(mode != null)
        if (mode == "signed-in") LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        LaunchFixture.idle(3000)
        val root = activity.window.decorView
        println("Started ($mode) at ${activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)}; on screen:")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-$mode.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window saved as ${png.absolutePath}")
    }

    /** The texts of the shown text views (buttons included), top to bottom as the tree holds them. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull(view.contentDescription?.toString())
    }
}
