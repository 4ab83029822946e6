package links

import android.net.Uri
import com.cyriro.android.api.UtmParams
import java.util.Locale

/** Tags a link the app shares with its UTM parameters (utm_source, utm_content), in lower case. */
object LinkTagger {
    fun tag(uri: Uri, params: UtmParams): Uri = uri.buildUpon()
        .appendQueryParameter("utm_source", params.source.name.lowercase(Locale.ROOT))
        .appendQueryParameter("utm_content", params.content.name.lowercase(Locale.ROOT))
        .build()
}
