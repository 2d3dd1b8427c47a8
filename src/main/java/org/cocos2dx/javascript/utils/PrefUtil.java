/*
 * Counts ad shows and clicks per ad type, plus a total, a first-day start time and a first-install
 * flag, all in one private SharedPreferences file. Each setter for a per-type counter reads the
 * current value and writes it back one higher with apply(). apply() updates the in-memory copy at
 * once, so the next get sees the new count even before the disk write ends. A key that has never
 * been written reads back as 0, 0L or false.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad statistics counters, kept in the app's SharedPreferences.
 */
public class PrefUtil{
  /**
   * AdsTest opens this file by the same literal name, so renaming it breaks that test.
   */
  private static final String NAME="ads_statistics";
  /**
   * The ad type is appended as a number, so type 1 is kept under "ad_show_times_1" and each type
   * counts on its own.
   */
  private static final String AD_SHOW_TIMES="ad_show_times_";
  private static final String AD_CLICK_TIMES="ad_click_times_";
  private static final String TOTAL_AD_SHOW_TIMES="total_ad_show_times";
  private static final String BEGIN_TIME_OF_DAY="begin_time_of_day";
  private static final String FIRST_INSTALLED_DAY="first_installed_day";

  private static SharedPreferences prefs(Context context){
    return context.getSharedPreferences(NAME,Context.MODE_PRIVATE);
  }

  /**
   * Counts one more show of this ad type.
   */
  public static void setAdShowTimes(Context context,int type){
    // For example, with 3 shows of type 1 already stored, this call writes 4.
    prefs(context).edit().putInt(AD_SHOW_TIMES+type,getAdShowTimes(context,type)+1).apply();
  }

  public static int getAdShowTimes(Context context,int type){
    return prefs(context).getInt(AD_SHOW_TIMES+type,0);
  }

  /**
   * Counts one more click of this ad type.
   */
  public static void setAdClickTimes(Context context,int type){
    prefs(context).edit().putInt(AD_CLICK_TIMES+type,getAdClickTimes(context,type)+1).apply();
  }

  public static int getAdClickTimes(Context context,int type){
    return prefs(context).getInt(AD_CLICK_TIMES+type,0);
  }

  public static int getTotalAdShowTimes(Context context){
    return prefs(context).getInt(TOTAL_AD_SHOW_TIMES,0);
  }

  /**
   * Stores the value as given, unlike the per-type setters, so the caller must add to the old
   * total itself.
   */
  public static void setTotalAdShowTimes(Context context,int times){
    prefs(context).edit().putInt(TOTAL_AD_SHOW_TIMES,times).apply();
  }

  /**
   * 0 until setBeginTimeOfDay has run.
   */
  public static long getBeginTimeOfDay(Context context){
    return prefs(context).getLong(BEGIN_TIME_OF_DAY,0);
  }

  /**
   * Stores now as the start of the first day.
   */
  public static void setBeginTimeOfDay(Context context){
    // The value is wall-clock milliseconds, so a later change to the device clock moves any
    // comparison made against it.
    prefs(context).edit().putLong(BEGIN_TIME_OF_DAY,System.currentTimeMillis()).apply();
  }

  /**
   * This stays false until setFirstInstalledDay stores true.
   */
  public static boolean getFirstInstalledDay(Context context){
    return prefs(context).getBoolean(FIRST_INSTALLED_DAY,false);
  }

  public static void setFirstInstalledDay(Context context,boolean first){
    prefs(context).edit().putBoolean(FIRST_INSTALLED_DAY,first).apply();
  }
}
