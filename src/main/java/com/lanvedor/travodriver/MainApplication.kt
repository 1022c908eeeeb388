/*
 * Builds the React host from the autolinked package list plus the two local packages, and loads
 * React Native when the application is created.
 */
package com.lanvedor.travodriver

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.defaults.DefaultReactHost

class MainApplication : Application(), ReactApplication {

  /**
   * The lazy block runs once, on first access, so this package list is fixed for the host's
   * lifetime.
   */
  override val reactHost: ReactHost by lazy {
    val packageList = PackageList(this).packages
    packageList.add(RideAlertAudioPackage())
    packageList.add(DocumentCameraPackage())
    DefaultReactHost.getDefaultReactHost(
      context = applicationContext,
      packageList = packageList,
    )
  }

  override fun onCreate() {
    super.onCreate()
    ReactNativeApplicationEntryPoint.loadReactNative(this)
  }
}
