package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

/**
 * Stand-in for Facebook's app events logger: each event is written to the log under the tag
 * "AppEvents", with the app id.
 */
public class AppEventsLogger{
  private static final String TAG="AppEvents";

  /**
   * Throws, as the SDK does, when the SDK has not been set up.
   */
  public static AppEventsLogger newLogger(Context context){
    if(!FacebookSdk.isInitialized())throw new IllegalStateException("The SDK has not been initialized");
    return new AppEventsLogger();
  }

  public void logEvent(String eventName){
    // This only writes to the log, whereas Facebook's logger sends the event to its servers.
    Log.i(TAG,eventName+" ("+FacebookSdk.getApplicationId()+")");
  }
}
