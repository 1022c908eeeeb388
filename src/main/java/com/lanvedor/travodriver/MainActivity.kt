/*
 * Hosts the React Native UI and switches lock-screen wake behaviour on or off according to the
 * current intent. On each create, new intent and resume, applyRideWakeFlags asks isRideAlert
 * whether either of two boolean extras is true. If so, the window shows over the lock screen,
 * turns the screen on, dismisses the keyguard and stays awake; otherwise those flags are cleared.
 * onNewIntent calls setIntent first, so the following onResume reads the newest intent rather than
 * the launch intent.
 */
package com.lanvedor.travodriver

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate

class MainActivity : ReactActivity() {
  override fun getMainComponentName(): String = "TaxidoDriverUI"

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Passing null instead of savedInstanceState means the superclass restores no saved state
    // after the activity is recreated.
    super.onCreate(null)
    applyRideWakeFlags(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    applyRideWakeFlags(intent)
  }

  override fun onResume() {
    super.onResume()
    applyRideWakeFlags(intent)
  }

  fun isRideAlert(intent: Intent?): Boolean {
    return intent?.getBooleanExtra("from_ride_alert", false) == true ||
      intent?.getBooleanExtra("from_full_screen_intent", false) == true
  }

  /**
   * Runs on every create, new intent and resume, so a normal launch clears the wake flags left
   * by an earlier ride alert.
   */
  fun applyRideWakeFlags(intent: Intent?) {
    try {
      val rideAlert = isRideAlert(intent)
      // From API 27 the activity-level setters are also updated; the window flags below are added
      // or cleared at every API level.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(rideAlert)
        setTurnScreenOn(rideAlert)
      }
      if (!rideAlert) {
        window.clearFlags(
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        return
      }
      window.addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
          WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
          WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
      )
    } catch (_: Throwable) {
      // Best-effort only; failures are ignored.
    }
  }
}
