// Stand-in for React Native's host; no JS engine runs.
package com.facebook.react

import android.content.Context
import com.facebook.react.bridge.*
import com.facebook.react.uimanager.ViewManager

interface ReactApplication {
  val reactHost: ReactHost
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
  fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}

class ReactHost(context: Context, packages: List<ReactPackage>) {
  val currentReactContext = ReactApplicationContext(context)
  val modules = packages.flatMap { it.createNativeModules(currentReactContext) }
}

open class ReactActivityDelegate(activity: ReactActivity, mainComponentName: String?)

object ReactNativeApplicationEntryPoint {
  /**
   * Does nothing here; React Native's version loads its native libraries.
   */
  fun loadReactNative(context: Context) {}
}
