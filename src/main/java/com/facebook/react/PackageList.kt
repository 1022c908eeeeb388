/*
 * Supplies a mutable list of React packages holding only the OTP verification package.
 */
package com.facebook.react

import android.app.Application
import com.peltavo.reactnativeotpverify.ReactNativeOtpVerifyPackage

class PackageList(application: Application) {
  val packages: MutableList<ReactPackage> = mutableListOf(ReactNativeOtpVerifyPackage())
}
