@file:JvmName("Browser")

package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the URL in the browser (the app's android.support.v4.media.session.b_2.G). */
fun openUrl(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Started from a non-activity context, the browser needs a task of its own.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
