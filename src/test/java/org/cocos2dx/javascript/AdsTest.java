/*
 * Drives AdsActivity's ad flow against the IronSource class under stubs. Some tests idle the main
 * looper so the callbacks IronSource posted run in order. Others read IronSource's private
 * listener fields and call callbacks by hand. They then check AdsActivity's ad state and the
 * events logged under AppsFlyer and AppEvents.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.LaunchTest.field;
import static org.cocos2dx.javascript.LaunchTest.launch;
import static org.cocos2dx.javascript.LaunchTest.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.javascript.utils.PrefUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest{
  @Test public void rewardedVideoPlaysToSuccess() throws Exception{
    launch();
    assertTrue(AdsActivity.isRewardAdReady());
    AdsActivity.showRewardAd();
    // The looper has not run yet, so no posted callback has fired and this state comes from
    // showRewardAd alone.
    assertEquals(5,AdsActivity.getAdState());
    // This idles until the queue is empty, running opened, started, rewarded, ended and closed in
    // that order.
    shadowOf(Looper.getMainLooper()).idle();
    // rewarded, then ended: the reward's state stays
    assertEquals(1,AdsActivity.getAdState());
    assertTrue(tracked("AppsFlyer","video_reward"));
    assertTrue(tracked("AppEvents","ad_request"));
  }

  @Test public void interstitialShowsAndTheNextLoads() throws Exception{
    launch();
    // Clears the ad_fill line logged at launch, so the ad_fill check below can only pass on a
    // fresh load after the show.
    ShadowLog.reset();
    AdsActivity.showInterstitialAd();
    // IronSource.showInterstitial clears its loaded flag before posting anything, so this reads
    // false at once.
    assertFalse(AdsActivity.isInterstitialAdReady());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(tracked("AppEvents","ad_show_1"));
    assertTrue(tracked("AppsFlyer","ad_fill"));
    assertTrue(AdsActivity.isInterstitialAdReady());
  }

  @Test public void rewardedVideoEndsClosedOrFailed() throws Exception{
    launch();
    // A null target reads the static field, which holds the listener AdsActivity registered.
    RewardedVideoListener listener=field(IronSource.class,null,"rewardedVideoListener");
    AdsActivity.showRewardAd();
    // Called before the looper runs, so only the ended callback has reached AdsActivity, which
    // gives state 3.
    listener.apr();
    assertEquals(3,AdsActivity.getAdState());
    listener.onRewardedVideoAdShowFailed(new IronSourceError(509));
    assertEquals(2,AdsActivity.getAdState());
    assertTrue(tracked("AppsFlyer","ad_show_err"));
  }

  @Test public void clickRateEventFromTenShows() throws Exception{
    Activity activity=launch().get();
    InterstitialListener listener=field(IronSource.class,null,"interstitialListener");
    // Raises the stored show count of ad type 1 through PrefUtil without showing any ad, so each
    // click below meets a known count: 9 at the first click and 40 at the second.
    for(int i=0;i<9;i++)PrefUtil.setAdShowTimes(activity,1);
    listener.onInterstitialAdClicked();
    assertFalse(tracked("AppsFlyer","ad_click_1_per_10"));
    for(int i=0;i<31;i++)PrefUtil.setAdShowTimes(activity,1);
    listener.onInterstitialAdClicked();
    // 2 clicks over 40 shows is 5.0%, not above 5
    assertTrue(tracked("AppsFlyer","ad_click_1_per_3"));
    assertTrue(tracked("AppEvents","ad_click_1"));
  }

  @Test public void showTimeEventInTheFirstDayOnly() throws Exception{
    Activity activity=launch().get();
    InterstitialListener listener=field(IronSource.class,null,"interstitialListener");
    // apj is the opened callback, so ten calls count ten shows inside the first day.
    for(int i=0;i<10;i++)listener.apj();
    assertTrue(tracked("AppsFlyer","ad_show_time_10"));
    assertTrue(tracked("AppEvents","ad_show_time_10"));
    // Moves the day's start back by 86400001 ms, one day plus 1 ms, into the same file PrefUtil
    // uses (mode 0 is MODE_PRIVATE). The next ten opens therefore fall outside the first day.
    activity.getSharedPreferences("ads_statistics",0).edit()
            .putLong("begin_time_of_day",System.currentTimeMillis()-86400001L).apply();
    for(int i=0;i<10;i++)listener.apj();
    assertFalse(tracked("AppsFlyer","ad_show_time_20"));
  }
}
