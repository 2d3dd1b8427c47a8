package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's set-up (app events, not rebuilt), under the short names the app
 * calls.
 */
public class FacebookSdk{
  private static String applicationId;
  private static boolean initialized;

  /**
   * Keeps the app id.
   */
  public static void bO(String appId){applicationId=appId;}

  /**
   * Marks the SDK set up.
   */
  public static void U(Context context){initialized=true;}

  public static boolean isInitialized(){return initialized;}

  public static String getApplicationId(){return applicationId;}
}
