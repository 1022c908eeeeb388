/*
 * Implements a JavaScript OTP module that derives the 11-character app hash carried by SMS
 * Retriever messages, relays retrieved SMS bodies as onSmsReceived events, and reads the phone
 * number once READ_PHONE_NUMBERS is granted. startSmsRetriever and removeSmsListener share the
 * receiver field, so the receiver is registered at most once until removed, and a second remove
 * does nothing.
 */
package com.peltavo.reactnativeotpverify

import android.Manifest
import android.content.*
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.Base64
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.*
import com.facebook.react.uimanager.ViewManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.security.MessageDigest

class ReactNativeOtpVerifyModule(private val reactContext: ReactApplicationContext) :
  NativeReactNativeOtpVerifySpec(reactContext) {
  private var receiver: BroadcastReceiver? = null

  override fun getAppSignature(promise: Promise) {
    val name = reactContext.packageName
    val info = reactContext.packageManager.getPackageInfo(name, PackageManager.GET_SIGNATURES)
    // Digests the package name, a space and the first signing certificate as its hex character
    // string.
    val hash = MessageDigest.getInstance("SHA-256").digest("$name ${info.signatures!![0].toCharsString()}".toByteArray())
    // Nine bytes are 72 bits, exactly 12 unpadded Base64 characters; take(11) keeps the first 11,
    // the length SMS Retriever matches.
    promise.resolve(Base64.encodeToString(hash.copyOf(9), Base64.NO_PADDING or Base64.NO_WRAP).take(11))
  }

  override fun startSmsRetriever(promise: Promise) {
    if (receiver == null) {
      receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          // Broadcasts lacking the message extra are ignored.
          val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
          emitOnSmsReceived(Arguments.createMap().apply { putString("message", message) })
        }
      }
      val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
      reactContext.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
    }
    // Called on every invocation, even when the receiver already exists; the promise resolves true
    // once the client task succeeds.
    SmsRetriever.getClient(reactContext).startSmsRetriever()
      .addOnSuccessListener { promise.resolve(true) }
      .addOnFailureListener { promise.reject("SMS_RETRIEVER_FAILED", it.message, it) }
  }

  override fun removeSmsListener(promise: Promise) {
    receiver?.let(reactContext::unregisterReceiver)
    receiver = null
    promise.resolve(true)
  }

  override fun requestPhoneNumber(promise: Promise) {
    val granted = reactContext.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS)
    if (granted != PackageManager.PERMISSION_GRANTED) return promise.reject("PERMISSION_DENIED", "Phone number not allowed")
    // Resolves null when the telephony service or the number is unavailable.
    promise.resolve(reactContext.getSystemService(TelephonyManager::class.java)?.line1Number)
  }
}

class ReactNativeOtpVerifyPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(ReactNativeOtpVerifyModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
