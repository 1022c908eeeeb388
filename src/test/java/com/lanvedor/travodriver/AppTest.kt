/*
 * Robolectric tests drive the app's native modules and main activity. Each test records outcomes
 * in the shared js list through the recording promise, an event callback or direct adds. It then
 * compares that list, or the player state, with what it expects, so calls and expected entries
 * must stay in the same order.
 */
package com.lanvedor.travodriver

import android.Manifest.permission.READ_PHONE_NUMBERS
import android.app.Activity.*
import android.content.*
import android.content.pm.*
import android.graphics.*
import android.media.*
import android.telephony.*
import android.view.WindowManager.LayoutParams.*
import com.facebook.react.bridge.*
import com.google.android.gms.auth.api.phone.*
import com.peltavo.reactnativeotpverify.*
import org.junit.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Robolectric.*
import org.robolectric.Shadows.*
import org.robolectric.shadows.*
import org.robolectric.shadows.util.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val js = mutableListOf<Any?>()
  // Resolve appends the value and reject appends only the error code, so each settled promise adds
  // one entry.
  private val promise = object : Promise {
    override fun resolve(value: Any?) { js += value }
    override fun reject(code: String, message: String?, throwable: Throwable?) { js += code }
  }

  private inline fun <reified T> module() = app.reactHost.modules.filterIsInstance<T>()[0]

  private fun expect(vararg calls: Any?) = Assert.assertEquals(calls.toList(), js)

  @Test fun start() {
    app.reactHost.modules.mapTo(js) { it.getName() }
    expect("ReactNativeOtpVerify", "RideAlertAudio", "DocumentCamera")
  }

  @Test fun rideAlertWake() {
    val screen = buildActivity(MainActivity::class.java, Intent().putExtra("from_ride_alert", true)).setup()
    val all = FLAG_SHOW_WHEN_LOCKED or FLAG_TURN_SCREEN_ON or FLAG_DISMISS_KEYGUARD or FLAG_KEEP_SCREEN_ON
    fun flags() = js.add(screen.get().window.attributes.flags and all)
    flags()
    // A new intent without either extra, followed by pause and resume, clears all four flags; the
    // full-screen extra sets them again.
    screen.newIntent(Intent()).pause().resume()
    flags()
    screen.newIntent(Intent().putExtra("from_full_screen_intent", true))
    flags()
    expect(all, 0, all)
  }

  @Test fun documentPhoto() {
    val camera = module<DocumentCameraModule>()
    // No activity exists yet, so this capture rejects with NO_ACTIVITY.
    camera.capture(promise)
    val main = shadowOf(buildActivity(MainActivity::class.java).setup().get())
    // In each round the first capture opens the camera activity and the second, made while it is
    // pending, rejects with BUSY. The OK round resolves with the file's URI and size, and the
    // canceled round resolves null.
    for (code in listOf(RESULT_OK, RESULT_CANCELED)) {
      camera.capture(promise)
      camera.capture(promise)
      val open = main.nextStartedActivityForResult.intent
      val document = shadowOf(buildActivity(DocumentCameraActivity::class.java, open).setup().get())
      val photo = Bitmap.createBitmap(9, 9, Bitmap.Config.RGB_565)
      document.receiveResult(document.nextStartedActivityForResult.intent, code, Intent().putExtra("data", photo))
      main.receiveResult(open, document.resultCode, document.resultIntent)
    }
    // Only the OK round wrote a file, and its first byte is 0xFF because JPEG data starts with
    // that marker.
    val file = app.cacheDir.listFiles()!!.single()
    js += file.readBytes()[0]
    expect("NO_ACTIVITY", "BUSY", mapOf("uri" to "file://$file", "fileSize" to file.length().toDouble()), "BUSY", null, 0xFF.toByte())
  }

  @Test fun rideAlertRings() {
    val ringtone = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
    // Registers media info for the ringtone URI so the shadow player can be created and started.
    ShadowMediaPlayer.addMediaInfo(ringtone, ShadowMediaPlayer.MediaInfo())
    ShadowMediaPlayer.setCreateListener { player, _ -> js += player }
    val audio = module<RideAlertAudioModule>()
    // Stop before any play must do nothing, and the second play must not create another player.
    audio.stop()
    audio.play()
    audio.play()
    val player = js.single() as MediaPlayer
    Assert.assertTrue(player.isPlaying && player.isLooping)
    audio.stop()
    Assert.assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
  }

  @Test fun appHash() {
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("cafe"))
    module<ReactNativeOtpVerifyModule>().getAppSignature(promise)
    expect("sNenBfEKfy1")
  }

  @Test fun smsCode() {
    // The receiver is registered requiring this permission, so the sending app must hold it for
    // the broadcasts to arrive.
    shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
    val otp = module<ReactNativeOtpVerifyModule>()
    otp.setEventEmitterCallback { js.add(it.toList()) }
    fun sms(text: String?) {
      app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))
      // Delivers the queued broadcast before the next step.
      ShadowLooper.idleMainLooper()
    }
    otp.startSmsRetriever(promise)
    otp.startSmsRetriever(promise)
    sms("Code 1234")
    sms(null)
    otp.removeSmsListener(promise)
    otp.removeSmsListener(promise)
    sms("Code 5678")
    expect(true, true, listOf("onSmsReceived", mapOf("message" to "Code 1234")), true, true)
  }

  @Test fun phoneNumber() {
    val otp = module<ReactNativeOtpVerifyModule>()
    otp.requestPhoneNumber(promise)
    shadowOf(app).grantPermissions(READ_PHONE_NUMBERS)
    shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("+15550100")
    otp.requestPhoneNumber(promise)
    expect("PERMISSION_DENIED", "+15550100")
  }
}
