/*
 * Probes the device vibrator once at construction and records its abilities in a
 * HapticCapabilities. It also prepares two MediaPlayers, a SoundPool whose load completions feed
 * loadedSoundIds through SoundLoadListener, and a main-looper Handler. playHapticFile reads a
 * haptic description file and builds a vibration waveform from its amplitude and timing lists. It
 * then decodes each listed audio clip to PCM through decodeAudio into an AudioTrack held by a
 * ToolbarState. Clip starts, the vibration and the completion callback are all posted to that
 * Handler against one shared uptime base, so they run on the main thread.
 */
package haptics

import A1.TaskRunnable
import A2.ReadyCallback
import G4.PlainHolder
import H.ToolbarState
import I1.PlaybackStep
import M6.CompletionCallback
import Qc.resolvePath
import Qc.vibrator
import T8.n_2
import T8.q_2
import T8.s_2
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaPlayer
import android.media.SoundPool
import android.media.audiofx.HapticGenerator
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import androidx.lifecycle.Z_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.charset.StandardCharsets
import o0.ComposeNodeUpdater

class HapticPlayer(val context: Context) {
    val cache: MutableMap<Any, Any>
    val capabilities: HapticCapabilities

    /**
     * Filled from SoundPool load callbacks after loading finishes; a sample whose load status is
     * nonzero is never added.
     */
    val loadedSoundIds = HashSet<Int>()
    var ready = true
    /**
     * Only mediaPlayer1 receives audio attributes and a haptic generator in init; mediaPlayer2 is
     * only created here and released in finalize.
     */
    var mediaPlayer1: MediaPlayer
    var mediaPlayer2: MediaPlayer
    var soundPool: SoundPool
    val handler: Handler

    init {
        val vm = context.vibrator()
        val hasVibrator = vm.hasVibrator()
        val sdkVersion = Build.VERSION.SDK_INT

        val amplitudeControl = vm.hasAmplitudeControl()
        // Each platform query is guarded by the API level at which it exists, and short-circuit &&
        // keeps it from being called on older devices.
        val audioCoupled = sdkVersion >= 29 && AudioManager.isHapticPlaybackSupported()
        val envelopeEffects = sdkVersion >= 36 && vm.areEnvelopeEffectsSupported()

        // NaN marks the resonant frequency and Q factor as unknown below API 34; the profile and
        // envelope info stay null below 36.
        val resonantFrequency = if (sdkVersion >= 34) vm.getResonantFrequency() else Float.NaN
        val frequencyResponse = if (sdkVersion >= 36) vm.getFrequencyProfile() else null
        val qFactor = if (sdkVersion >= 34) context.vibrator().getQFactor() else Float.NaN
        val envelopeEffectInfo = if (sdkVersion >= 36) context.vibrator().getEnvelopeEffectInfo() else null

        // 0 = no vibrator, 1 = on/off only, 2 = amplitude control, 3 = audio-coupled haptics
        val supportLevel = when {
            // Audio-coupled support is checked only after amplitude control, so on/off-only
            // hardware stays at 1 even when audio-coupled playback is reported; a vibrator with
            // amplitude control but no coupling gets 2.
            !hasVibrator -> 0
            !amplitudeControl -> 1
            audioCoupled -> 3
            else -> 2
        }


        this.capabilities = HapticCapabilities(
            hasVibrator, amplitudeControl, audioCoupled, envelopeEffects,
            resonantFrequency, frequencyResponse, qFactor, envelopeEffectInfo, supportLevel
        )
        this.cache = HashMap()

        this.mediaPlayer1 = MediaPlayer()
        this.mediaPlayer2 = MediaPlayer()

        if (sdkVersion >= 29) {
            mediaPlayer1.setAudioAttributes(Z_2.h(AudioAttributes.Builder()).build())
        }

        if (sdkVersion >= 31 && HapticGenerator.isAvailable()) {
            // The generator is created on mediaPlayer1's audio session, so it applies only to that
            // player's output.
            com.google.android.gms.common.util.a_2.w(HapticGenerator.create(mediaPlayer1.getAudioSessionId()))
        }

        this.soundPool = SoundPool.Builder().build()
        // The first pool is released at once and the field is replaced by one built with explicit
        // attributes, so only the second pool is loaded into and released in finalize.
        soundPool.release()
        val attributes = AudioAttributes.Builder().setUsage(14).setContentType(4)
        if (sdkVersion >= 29) Z_2.s(attributes)
        this.soundPool = SoundPool.Builder()
            .setAudioAttributes(attributes.build())
            .build()
        // Id 0 selects the HapticPlayer branch of SoundLoadListener, which adds successfully
        // loaded sample ids to loadedSoundIds.
        soundPool.setOnLoadCompleteListener(SoundLoadListener(0, this))

        this.handler = Handler(Looper.getMainLooper())
        // Being posted rather than called, this runs on the main thread only after construction
        // and any earlier queued messages.
        handler.post(ReadyCallback(26, this))
    }

    @Throws(IOException::class)
    fun playHapticFile(path: String, onCompletion: PlainHolder) {
        // The path goes through resolvePath before opening; each clip filename below is resolved
        // the same way.
        val checksum = context.resolvePath(path)
        val file = File(checksum)
        val fileInputStream = FileInputStream(file)
        val bArray = ByteArray(file.length().toInt())
        fileInputStream.read(bArray)
        fileInputStream.close()
        val s = String(bArray, StandardCharsets.UTF_8)
        // The UTF-8 text is passed to n_2().d with s_2 as the target class; fields are then read
        // by key, and a null result throws at the !! below.
        val v = n_2().d(s_2::class.java, s) as s_2?

        val amplitudes = v!!.m("Amplitudes")
        val list = amplitudes.B
        val amplitudeArray = IntArray(list.size)
        for (i in amplitudeArray.indices) {
            // Amplitudes are made non-negative, so -120 becomes 120.
            amplitudeArray[i] = Math.abs(((list.get(i) as q_2).b()))
        }
        val repeat = v.l("Repeat").b()

        val timings = v.m("Timings")
        val list2 = timings.B
        val timingArray = LongArray(list2.size)
        for (i in timingArray.indices) {
            timingArray[i] = (list2.get(i) as q_2).e()
        }
        val duration = v.l("Duration").e()

        val audios = v.m("Audios")
        // createWaveform needs the timing and amplitude lists to be the same length; repeat is the
        // index to loop from, or -1 for no repeat.
        val waveformEffect = VibrationEffect.createWaveform(timingArray, amplitudeArray, repeat)
        val context = context
        val vibrator = context.vibrator()
        val list3 = audios.B

        // Placeholder entries keep every slot non-null, and each one is overwritten in the loop
        // below.
        val trackArray = Array(list3.size) { ToolbarState("", context) }
        val startTimeArray = IntArray(list3.size)
        // Clip filenames are taken relative to the haptic file's directory; for a path without
        // '/', clip filenames are used as given.
        val s2 = path.substringBeforeLast('/')

        for (i in list3.indices) {
            val button3 = (list3.get(i) as q_2).c()
            val startTime = button3.l("Time").b()
            val filename = button3.l("Filename").h()
            val l = if ('/' in path) ComposeNodeUpdater.l(s2, "/", filename) else filename
            val track1TrackStruct = ToolbarState(l, context)
            val audioPath = context.resolvePath(l)
            val mediaExtractor = MediaExtractor()
            track1TrackStruct.extractor = mediaExtractor
            // A clip whose decode throws IOException still keeps its slot and start time;
            // decodeAudio then never reaches the line that assigns its audioTrack.
            try {
                decodeAudio(track1TrackStruct, mediaExtractor, audioPath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            trackArray[i] = track1TrackStruct
            startTimeArray[i] = startTime
        }


        // One base time k is shared by every post, so clips, vibration and completion stay
        // aligned: with base 5000 ms, a clip Time of 250 and a Duration of 1200, the clip runs at
        // 5250, the vibration at 5000 and completion at 6200.
        val uptimeMillis = SystemClock.uptimeMillis()
        val k = uptimeMillis + 0
        for (i in list3.indices) {
            handler.postAtTime(PlaybackStep(i, 4, trackArray), startTimeArray[i] + k)
        }
        // Clips with Time 0 were posted first, so at equal times the handler runs them before the
        // vibration starts.
        handler.postAtTime(TaskRunnable(26, vibrator, waveformEffect), k)
        // Completion fires at k plus Duration, whatever the real length of the clips.
        handler.postAtTime(CompletionCallback(onCompletion), k + duration)
    }

    /**
     * Decodes the first audio track of [dataSource] to PCM and stores it in a static [AudioTrack].
     */
    private fun decodeAudio(
        trackStruct: ToolbarState,
        mediaExtractor: MediaExtractor,
        dataSource: String?
    ) {
        mediaExtractor.setDataSource(dataSource)
        val trackCount = mediaExtractor.getTrackCount()
        var mediaFormat: MediaFormat? = null
        // Tracks are scanned in order and a decoder is configured for the first one whose mime
        // type starts with audio/; any later audio tracks are ignored.
        for (i in 0..<trackCount) {
            mediaFormat = mediaExtractor.getTrackFormat(i)
            val string = mediaFormat.getString("mime")
            if (string != null && string.startsWith("audio/")) {
                mediaExtractor.selectTrack(i)
                val createDecoderByType = MediaCodec.createDecoderByType(string)
                trackStruct.codec = createDecoderByType
                createDecoderByType?.configure(mediaFormat, null, null, 0)
                break
            }
        }
        // If no decoder was assigned, nothing is decoded and no AudioTrack is created.
        val codec = trackStruct.codec ?: return

        codec.start()
        val bufferInfo = MediaCodec.BufferInfo()
        trackStruct.bufferInfo = bufferInfo
        // The loop breaks right after configuring a decoder, so mediaFormat here is the selected
        // audio track's format.
        val integer = mediaFormat!!.getInteger("sample-rate")
        // Any channel count other than 1, for example 6, gets the stereo mask below.
        val integer2 = mediaFormat.getInteger("channel-count")
        // mono or stereo output channel mask
        val channelConfig = if (integer2 == 1) 4 else 12
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Feeding and draining are interleaved in one loop: input is fed until the extractor runs
        // dry, then output is drained until the codec reports end of stream.
        while (true) {
            // Once end of stream has been queued, no more input buffers are requested, and -1
            // skips the feed step.
            val dequeueInputBuffer = if (trackStruct.endOfStream) -1 else codec.dequeueInputBuffer(10000L)
            if (dequeueInputBuffer >= 0) {
                val inputBuffer = codec.getInputBuffer(dequeueInputBuffer)
                if (inputBuffer != null) {
                    val sampleData = mediaExtractor.readSampleData(inputBuffer, 0)
                    // A negative sample size means the extractor has no more samples, so an empty
                    // buffer carrying the end flag is queued.
                    if (sampleData < 0) {
                        codec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4)
                        trackStruct.endOfStream = true
                    } else {
                        codec.queueInputBuffer(
                            dequeueInputBuffer,
                            0,
                            sampleData,
                            mediaExtractor.getSampleTime(),
                            0
                        )
                        mediaExtractor.advance()
                    }
                }
            }
            val dequeueOutputBuffer = codec.dequeueOutputBuffer(bufferInfo, 10000L)
            // Negative return values carry no data and are skipped.
            if (dequeueOutputBuffer != -2 && dequeueOutputBuffer != -1) {
                val outputBuffer = codec.getOutputBuffer(dequeueOutputBuffer)
                // Each chunk of bufferInfo.size bytes is appended in decode order, so the stream
                // ends up holding the whole clip's PCM.
                val bArray = ByteArray(bufferInfo.size)
                if (outputBuffer != null) {
                    outputBuffer.get(bArray)
                    (outputBuffer as Buffer).clear()
                    try {
                        byteArrayOutputStream.write(bArray)
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                    }
                    // Releasing the output buffer hands it back to the codec; without this the
                    // decoder eventually has no buffers left to fill.
                    codec.releaseOutputBuffer(dequeueOutputBuffer, false)
                }
            }
            // This is checked after every dequeue, including when no buffer came back, and the
            // loop exits once the flag appears.
            if ((bufferInfo.flags and 4) != 0) break
        }
        // The codec and extractor are released before the track is built; only the decoded bytes
        // are kept.
        codec.stop()
        codec.release()
        mediaExtractor.release()
        val byteArray = byteArrayOutputStream.toByteArray()
        // The buffer size equals the decoded length, so the single write below fits the whole clip
        // into the track.
        val audioTrack = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(14)
                    .setContentType(4)
                    .build()
            )
            .setAudioFormat(
                AudioFormat.Builder()
                    .setSampleRate(integer)
                    .setChannelMask(channelConfig)
                    .setEncoding(2)
                    .build()
            )
            .setBufferSizeInBytes(byteArray.size)
            .setTransferMode(0)
            .build()
        trackStruct.audioTrack = audioTrack
        // Nothing here starts playback; the track is only filled with data.
        audioTrack?.write(byteArray, 0, byteArray.size)
    }

    /**
     * Releases both players and whichever pool soundPool currently holds, which is the second one
     * built in init.
     */
    fun finalize() {
        mediaPlayer1.release()
        mediaPlayer2.release()
        soundPool.release()
    }
}
