/*
 * Registers a JavaScript module named RideAlertAudio that loops the default ringtone. The module
 * keeps at most one player, so a repeated play is ignored, and stop releases the player so a later
 * play starts a new one.
 */
package com.lanvedor.travodriver

import android.media.*
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.*
import com.facebook.react.uimanager.ViewManager

/** Registers RideAlertAudioModule with React Native. */
class RideAlertAudioPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(RideAlertAudioModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}

class RideAlertAudioModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  private var player: MediaPlayer? = null

  override fun getName(): String = "RideAlertAudio"

  @ReactMethod
  fun play() {
    if (player != null) return
    // create gives null if the ringtone can't be prepared, so player stays null and the next play
    // tries again.
    player = MediaPlayer.create(reactContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))?.apply {
      isLooping = true
      start()
    }
  }

  @ReactMethod
  fun stop() {
    player?.release()
    player = null
  }
}
