/*
 * Replaces JZMediaSystem's prepare so the player can read a clip through an AssetFileDescriptor
 * instead of a URL. Each prepare first releases the previous player. It then starts a new "JZVD"
 * handler thread and builds and configures the MediaPlayer on that thread, while handler posts to
 * the main thread.
 */
package com.norvilor.artcall.utils

import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The player's media interface for a built-in clip: the data source holds the clip's
 * AssetFileDescriptor (AppVideoView), which MediaPlayer opens by descriptor, offset and length.
 */
class JZMediaSystemAssertFolder(jzvd: Jzvd) : JZMediaSystem(jzvd) {

    override fun prepare() {
        // Clears the previous player before a new one is built.
        release()
        mMediaHandlerThread = HandlerThread("JZVD")
        mMediaHandlerThread.start()
        mMediaHandler = Handler(mMediaHandlerThread.looper)
        handler = Handler(Looper.getMainLooper())
        mMediaHandler.post {
            try {
                mediaPlayer = MediaPlayer()
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer.isLooping = jzvd.jzDataSource.looping
                // The listeners are set before prepareAsync, so this player's prepared and error
                // callbacks reach this object.
                mediaPlayer.setOnPreparedListener(this)
                mediaPlayer.setOnCompletionListener(this)
                mediaPlayer.setOnBufferingUpdateListener(this)
                mediaPlayer.setScreenOnWhilePlaying(true)
                mediaPlayer.setOnSeekCompleteListener(this)
                mediaPlayer.setOnErrorListener(this)
                mediaPlayer.setOnInfoListener(this)
                mediaPlayer.setOnVideoSizeChangedListener(this)
                // Any other kind of data source fails this cast; the catch below then only prints
                // the trace, and no player is prepared.
                val assetFileDescriptor = jzvd.jzDataSource.currentUrl as AssetFileDescriptor
                // The offset and length select the clip's bytes within the shared descriptor.
                mediaPlayer.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
                mediaPlayer.prepareAsync()
                // Wraps the saved SurfaceTexture in a Surface as the video output.
                mediaPlayer.setSurface(Surface(SAVED_SURFACE))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
