// Stand-in for React Native's ReactActivity.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends Activity {
  protected abstract String getMainComponentName();

  protected abstract ReactActivityDelegate createReactActivityDelegate();

  private ReactApplicationContext reactContext() {
    return ((ReactApplication) getApplication()).getReactHost().getCurrentReactContext();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The delegate is discarded here; React Native's ReactActivity keeps it and forwards lifecycle
    // calls to it.
    createReactActivityDelegate();
  }

  @Override
  protected void onResume() {
    super.onResume();
    reactContext().setCurrentActivity(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    reactContext().onActivityResult(this, requestCode, resultCode, data);
  }
}
