package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Stand-in for the ad SDK (an ad service is not rebuilt). With an app key both ad units work and
 * every ad plays at once; its callbacks are posted to the main thread, as the service makes them.
 * The short names are the ones the app calls.
 */
public class IronSource{
  public enum AD_UNIT{INTERSTITIAL,REWARDED_VIDEO}

  private static boolean initialized;
  private static boolean interstitialLoaded;
  private static RewardedVideoListener rewardedVideoListener;
  private static InterstitialListener interstitialListener;

  /**
   * The activity and ad units are ignored, and no network is needed: any non-empty key makes both
   * units work, unlike ironSource, which fetches ads from its servers.
   */
  public static void init(Activity activity,String appKey,AD_UNIT... adUnits){
    initialized=null!=appKey&&!appKey.isEmpty();
    interstitialLoaded=false;
  }

  public static void setRewardedVideoListener(RewardedVideoListener listener){rewardedVideoListener=listener;}

  public static void setInterstitialListener(InterstitialListener listener){interstitialListener=listener;}

  /**
   * These are empty here, while ironSource's SDK does work in these lifecycle calls.
   */
  public static void onResume(Activity activity){}

  public static void onPause(Activity activity){}

  private static void post(Runnable callback){new Handler(Looper.getMainLooper()).post(callback);}

  /**
   * Loads an interstitial.
   */
  public static void aph(){
    post(()->{
      if(!initialized){
        interstitialListener.c(new IronSourceError(508));
        return;
      }
      interstitialLoaded=true;
      interstitialListener.api();
    });
  }

  /**
   * Whether an interstitial is loaded.
   */
  public static boolean apA(){return interstitialLoaded;}

  public static void showInterstitial(){
    boolean loaded=interstitialLoaded;
    interstitialLoaded=false;
    post(()->{
      if(!loaded){
        interstitialListener.e(new IronSourceError(509));
        return;
      }
      interstitialListener.apj();
      interstitialListener.apl();
      interstitialListener.apk();
    });
  }

  /**
   * Whether a rewarded video is available.
   */
  public static boolean apK(){return initialized;}

  /**
   * Shows a rewarded video, played whole.
   */
  public static void apJ(){
    boolean available=initialized;
    post(()->{
      if(!available){
        rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509));
        return;
      }
      rewardedVideoListener.onRewardedVideoAdOpened();
      rewardedVideoListener.apq();
      rewardedVideoListener.b(new Placement());
      rewardedVideoListener.apr();
      rewardedVideoListener.onRewardedVideoAdClosed();
    });
  }
}
