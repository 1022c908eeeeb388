// Stand-in for React Native's bridge.
package com.facebook.react.bridge

import android.app.Activity
import android.content.*

annotation class ReactMethod

interface Promise {
  fun resolve(value: Any?)
  fun reject(code: String, message: String?, throwable: Throwable? = null)
}

interface ActivityEventListener {
  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
  fun onNewIntent(intent: Intent)
}

interface NativeModule {
  fun getName(): String
}

fun interface CxxCallbackImpl {
  fun invoke(vararg args: Any?)
}

abstract class ReactContextBaseJavaModule(reactContext: ReactApplicationContext) : NativeModule {
  @JvmField protected var mEventEmitterCallback: CxxCallbackImpl? = null

  fun setEventEmitterCallback(callback: CxxCallbackImpl) { mEventEmitterCallback = callback }
}

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
  var currentActivity: Activity? = null
  private val listeners = mutableListOf<ActivityEventListener>()

  fun addActivityEventListener(listener: ActivityEventListener) { listeners += listener }

  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
    listeners.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
}

/**
 * A HashMap here; in React Native, ReadableMap is an interface and Arguments.createMap returns a
 * native-backed map.
 */
class ReadableMap : HashMap<String, Any?>() {
  fun putString(key: String, value: String?) = put(key, value)
  fun putDouble(key: String, value: Double) = put(key, value)
}

typealias WritableMap = ReadableMap

object Arguments {
  fun createMap() = ReadableMap()
}
