package levelup

import android.content.Context
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareFileProviderTest {
    @Test
    fun theSharedCardImageGetsAContentUriFromTheManifestsProvider() {
        val context: Context = RuntimeEnvironment.getApplication()
        // On a device the share image's temp file lands in the cache folder, as this one does.
        val image = File.createTempFile("example_alllevelscomplete-", ".png", context.cacheDir)

        val uri = FileProvider.getUriForFile(context, "com.example.android.medical.fileprovider", image)

        assertEquals("content", uri.scheme)
        assertEquals("com.example.android.medical.fileprovider", uri.authority)
        assertEquals("/shared/${image.name}", uri.path)
    }
}
