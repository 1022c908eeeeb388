package com.peltavo.reactnativeotpverify;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Spec base class for the ReactNativeOtpVerify native module.
 */
@SuppressWarnings("unused")
public abstract class NativeReactNativeOtpVerifySpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * JS looks this module up by this string, so it must match the name the JS side requests;
   * getName returns it unchanged.
   */
  public static final String NAME = "ReactNativeOtpVerify";

  public NativeReactNativeOtpVerifySpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  // Subclasses must override these methods to implement their counterpart JS method:
  @ReactMethod
  @DoNotStrip
  public abstract void getAppSignature(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void removeSmsListener(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void startSmsRetriever(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void requestPhoneNumber(Promise promise);

  // Subclasses must call this method to emit the corresponding event on the JS side:
  public final void emitOnSmsReceived(ReadableMap message) {
    // The event name must match the one JS listeners subscribe to, or emitted messages reach no
    // handler.
    mEventEmitterCallback.invoke("onSmsReceived", message);
  }
}
