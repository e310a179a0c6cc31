package pch.apps.libraries.ui.widgets.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import timber.log.Timber

/**
 * Plays the app's raw sounds through a SoundPool. Sounds are loaded ahead with loadSounds or
 * preloadSounds; a sound played before it is loaded is loaded first and plays once the load
 * completes. Nothing plays while the user turned sound off (kept by the controller) or while the
 * player is disabled with setEnabled(false).
 */
class SoundPlayer(context: Context, private val controller: SoundPlayerController) {

    /**
     * Told once per requested sound when its load completes, successfully or not.
     */
    interface SoundPreloadListener {
        fun onPreloaded(soundId: Int, success: Boolean)
    }

    private class PendingPlay(val looped: Boolean, val volume: Float)

    private val appContext = context.applicationContext

    /**
     * Created on first use and again after release(), so a released player can still be used.
     */
    private var soundPool: SoundPool? = null

    // raw resource id -> SoundPool sample id, for sounds loaded or loading
    private val samples = HashMap<Int, Int>()
    // sample id -> raw resource id, for loads not yet completed
    private val loading = HashMap<Int, Int>()
    private val loadedSamples = HashSet<Int>()
    private val preloadListeners = HashMap<Int, MutableList<SoundPreloadListener>>()
    private val pendingPlays = HashMap<Int, PendingPlay>()
    // raw resource id -> streams started for it, so stop() can end them
    private val streams = HashMap<Int, MutableList<Int>>()

    private var enabled = true

    /**
     * The user's sound setting, as kept by the controller.
     */
    val isControllerSoundEnabled: Boolean
        get() = controller.isSoundEnabled()

    /**
     * Turns the user's sound setting over; turning it off stops every sound playing.
     */
    fun toggleSound() {
        val soundOn = !controller.isSoundEnabled()
        controller.setSoundEnabled(soundOn)
        if (!soundOn) stopAll()
    }

    /**
     * A disabled player starts no sound; sounds already playing go on (see pause()).
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun pause() {
        soundPool?.autoPause()
    }

    fun resume() {
        soundPool?.autoResume()
    }

    fun loadSounds(soundIds: IntArray) {
        for (soundId in soundIds) {
            load(soundId)
        }
    }

    /**
     * Loads the sounds not loaded yet and returns how many loads are pending; the listener is told
     * of each of them as it completes. Sounds already loaded, or whose load could not start, are
     * not reported.
     */
    fun preloadSounds(soundIds: IntArray, listener: SoundPreloadListener): Int {
        var pending = 0
        for (soundId in soundIds.distinct()) {
            val sample = samples[soundId]
            if (sample != null && loadedSamples.contains(sample)) continue
            load(soundId)
            // A load that failed at once is not pending.
            if (!samples.containsKey(soundId)) continue
            preloadListeners.getOrPut(soundId) { mutableListOf() }.add(listener)
            pending++
        }
        return pending
    }

    fun unloadSounds(soundIds: IntArray) {
        for (soundId in soundIds) {
            stop(soundId)
            val sample = samples.remove(soundId) ?: continue
            loading.remove(sample)
            loadedSamples.remove(sample)
            preloadListeners.remove(soundId)
            soundPool?.unload(sample)
        }
    }

    fun playOnce(@RawRes soundId: Int) {
        play(soundId, false, 1f)
    }

    /**
     * Plays the sound over and over until stop(soundId).
     */
    fun playLooped(@RawRes soundId: Int) {
        play(soundId, true, 1f)
    }

    /**
     * A runnable that plays the sound once at the given volume (0 to 1), for posting on a handler.
     */
    fun createPlayRunnable(@RawRes soundId: Int, volume: Float): Runnable {
        return Runnable { play(soundId, false, volume) }
    }

    fun stop(@RawRes soundId: Int) {
        pendingPlays.remove(soundId)
        streams.remove(soundId)?.forEach { soundPool?.stop(it) }
    }

    fun stopSounds(soundIds: IntArray) {
        for (soundId in soundIds) {
            stop(soundId)
        }
    }

    /**
     * Frees the SoundPool and forgets every loaded sound.
     */
    fun release() {
        soundPool?.release()
        soundPool = null
        samples.clear()
        loading.clear()
        loadedSamples.clear()
        preloadListeners.clear()
        pendingPlays.clear()
        streams.clear()
    }

    private fun play(soundId: Int, looped: Boolean, volume: Float) {
        if (!enabled || !controller.isSoundEnabled()) return

        val sample = samples[soundId]
        if (sample == null || !loadedSamples.contains(sample)) {
            // Played as soon as its load completes.
            pendingPlays[soundId] = PendingPlay(looped, volume)
            load(soundId)
            return
        }
        val streamId = pool().play(sample, volume, volume, 1, if (looped) -1 else 0, 1f)
        if (streamId != 0) {
            val started = streams.getOrPut(soundId) { mutableListOf() }
            started.add(streamId)
            // Streams of short sounds end by themselves; only the latest few are kept to stop.
            if (started.size > MAX_STREAMS) started.removeAt(0)
        }
    }

    private fun load(soundId: Int) {
        if (samples.containsKey(soundId)) return
        val sample = try {
            pool().load(appContext, soundId, 1)
        } catch (e: Exception) {
            Timber.e(e, "Sound %d could not be loaded", soundId)
            0
        }
        if (sample == 0) {
            onLoaded(soundId, false)
            return
        }
        samples[soundId] = sample
        loading[sample] = soundId
    }

    private fun onSampleLoaded(sample: Int, success: Boolean) {
        val soundId = loading.remove(sample) ?: return
        if (success) {
            loadedSamples.add(sample)
        } else {
            samples.remove(soundId)
        }
        onLoaded(soundId, success)
    }

    private fun onLoaded(soundId: Int, success: Boolean) {
        preloadListeners.remove(soundId)?.forEach { it.onPreloaded(soundId, success) }
        val pending = pendingPlays.remove(soundId)
        if (pending != null && success) {
            play(soundId, pending.looped, pending.volume)
        }
    }

    private fun stopAll() {
        pendingPlays.clear()
        for (started in streams.values) {
            started.forEach { soundPool?.stop(it) }
        }
        streams.clear()
    }

    private fun pool(): SoundPool {
        return soundPool ?: SoundPool.Builder()
            .setMaxStreams(MAX_STREAMS)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
            .also { pool ->
                // Load results arrive on the thread that created the pool.
                pool.setOnLoadCompleteListener { _, sample, status -> onSampleLoaded(sample, status == 0) }
                soundPool = pool
            }
    }

    companion object {
        private const val MAX_STREAMS = 8
    }
}
