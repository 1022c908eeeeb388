// Stand-in for React Native's defaults.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.*

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = true
}

class DefaultReactActivityDelegate(activity: ReactActivity, mainComponentName: String, fabricEnabled: Boolean) :
  ReactActivityDelegate(activity, mainComponentName)

object DefaultReactHost {
  /**
   * New host per call; React Native caches one.
   */
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>) = ReactHost(context, packageList)
}
