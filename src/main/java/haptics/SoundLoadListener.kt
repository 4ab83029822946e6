/*
 * Routes SoundPool load-complete events by id: a nonzero id forwards them to SoundPlayer.a, while
 * id 0 treats obj as a HapticPlayer and records each successfully loaded sample id.
 */
package haptics

import android.media.SoundPool
import io.intercom.android.sdk.m5.conversation.utils.SoundPlayer

class SoundLoadListener(val id: Int, val obj: Any) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (id != 0) {
            SoundPlayer.a(obj as SoundPlayer, soundPool, sampleId, status)
        } else {
            val player = obj as HapticPlayer
            if (status == 0) {
                player.loadedSoundIds.add(sampleId)
            }
        }
    }
}
