/*
 * Plays the default notification sound and a 200 ms vibration on request, holding the context only
 * weakly so this manager does not keep it alive. The constructor prepares a MediaPlayer only when
 * the ringer is in normal mode. Otherwise alert creates one on first use and then reuses it. close
 * stops and releases the player, and onError rebuilds it by calling close and then initPlayer.
 * Only alert and close are synchronized.
 */
package app.share

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Vibrator
import java.io.Closeable
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * 声音震动
 */
class BeepAndVibrateManager(context: Context) : MediaPlayer.OnErrorListener, Closeable {
    private val contextRef: WeakReference<Context>
    private var mediaPlayer: MediaPlayer? = null
    private var isSoundEnabled: Boolean = false

    init {
        this.contextRef = WeakReference<Context>(context)
        mediaPlayer = null
        this.initPlayer()
    }

    @Synchronized
    fun alert(sound: Boolean, vibrate: Boolean) {
        val context: Context? = contextRef.get()
        if (context == null) {
            // Context has been garbage collected
            return
        }

        if (sound) {
            // Sound plays only in normal ringer mode, so silent and vibrate modes skip it.
            // Vibration still follows its own flag.
            if (isRingerNormal(context)) {
                // Creates the player here when the constructor skipped it because the ringer was
                // not in normal mode at that time.
                if (this@BeepAndVibrateManager.mediaPlayer == null) {
                    this@BeepAndVibrateManager.mediaPlayer = this@BeepAndVibrateManager.createMediaPlayer(context)
                }

                this@BeepAndVibrateManager.mediaPlayer!!.start()
            }

        }


        if (vibrate) {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200L)
        }
    }

    private fun isRingerNormal(context: Context): Boolean {
        val audioService = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioService.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    private fun createMediaPlayer(context: Context): MediaPlayer {
        val player = MediaPlayer()
        val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        try {
            player.setDataSource(context, uri)
            player.setOnErrorListener(this@BeepAndVibrateManager)
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player.isLooping = false
            player.setVolume(0.5f, 0.5f)
            player.prepare()
        } catch (ioe: IOException) {

        }

        return player
    }

    @Synchronized
    override fun close() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            this@BeepAndVibrateManager.mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    private fun initPlayer() {
        val context =
            contextRef.get() ?: // Context has been garbage collected
            return
        // isSoundEnabled records the ringer mode only at init time, while alert checks the mode
        // again on every call.
        isSoundEnabled = isRingerNormal(context)

        if (isSoundEnabled) {
            mediaPlayer = createMediaPlayer(context)
        }
    }


    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

        // For most error codes the player is torn down and rebuilt. Returning true marks the error
        // as handled in every case.
        if (what != 100) {
            this.close()
            this.initPlayer()
        }
        return true
    }
}
