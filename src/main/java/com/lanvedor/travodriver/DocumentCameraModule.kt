/*
 * Bridges a JavaScript capture call to a separate camera activity and settles the call's promise
 * when that activity returns. capture stores the promise in pending and launches the activity for
 * a result. onActivityResult, registered as a listener at construction, takes the pending promise,
 * clears it and resolves it with a uri and size map or with null. Because pending also serves as
 * the busy flag, only one capture can be outstanding at a time.
 */
package com.lanvedor.travodriver

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap

/**
 * Camera bridge for `DocumentCamera.capture()`. Capture is delegated to
 * [DocumentCameraActivity]; the promise resolves with the captured file's uri
 * and size, or null when nothing was captured.
 */
class DocumentCameraModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ActivityEventListener {
    /**
     * Holds the promise of the outstanding capture; null means no capture is in progress, so a new
     * one may start.
     */
    private var pending: Promise? = null

    init {
        // Without this registration onActivityResult is not called, and a pending promise is never
        // settled.
        reactContext.addActivityEventListener(this)
    }

    override fun getName(): String = "DocumentCamera"

    @ReactMethod
    fun capture(promise: Promise) {
        val activity = reactContext.currentActivity
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "Registration screen is not open")
            return
        }
        if (pending != null) {
            promise.reject("BUSY", "Camera is already open")
            return
        }
        // Set before launching so the returning result can find it; it is cleared again if the
        // launch throws, so later calls are not rejected as BUSY.
        pending = promise
        try {
            activity.startActivityForResult(Intent(activity, DocumentCameraActivity::class.java), REQUEST)
        } catch (err: Exception) {
            pending = null
            promise.reject("CAMERA_FAILED", err.message, err)
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST) return
        // A result with this request code but no pending promise is ignored.
        val promise = pending ?: return
        pending = null
        if (resultCode != Activity.RESULT_OK) {
            promise.resolve(null)
            return
        }
        val uri = data?.getStringExtra("uri")
        if (uri.isNullOrBlank()) {
            promise.resolve(null)
            return
        }
        val result: WritableMap = Arguments.createMap().apply {
            putString("uri", uri)
            // A missing fileSize extra becomes 0.0; the Long is passed as a double, so sizes above
            // 2^53 bytes lose precision.
            putDouble("fileSize", (data?.getLongExtra("fileSize", 0L) ?: 0L).toDouble())
        }
        promise.resolve(result)
    }

    override fun onNewIntent(intent: Intent) = Unit

    companion object {
        private const val REQUEST = 4107
    }
}
