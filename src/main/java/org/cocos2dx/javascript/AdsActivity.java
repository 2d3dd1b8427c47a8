/*
 * Runs as the game's main activity, starting IronSource rewarded and interstitial ads plus
 * AppsFlyer, Facebook and LeanCloud tracking when it is created. Static methods give game code ad
 * state, user origin, store and web links, support mail, redeem calls and a hashed device id; they
 * reach the activity through the static instance set in onCreate. Ad listener callbacks write the
 * shared static adsState and call the private event methods, which send AppsFlyer and Facebook
 * events and keep show and click counters in PrefUtil. Attribution data, and for organic installs
 * a LeanCloud lookup, set nonOrganic, which getUserFrom reports.
 */
package org.cocos2dx.javascript;

import a.a.h_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.utils.LeanCloudAgent;
import org.cocos2dx.javascript.utils.PrefUtil;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsActivity extends Cocos2dxActivity{
  private static final String TAG="AdsActivity";
  private static final boolean DEBUG=false;

  /**
   * Set in onCreate and cleared in onDestroy; every static helper except getUserFrom dereferences
   * it without a null check.
   */
  private static AdsActivity instance=null;
  /**
   * Static, so it starts at 0, the same value as STATE_READY, and keeps its value across activity
   * instances.
   */
  private static int adsState;
  private AppEventsLogger logger;
  /**
   * -1 until attribution arrives, then 1 for non-organic installs, or 0/1 from the LeanCloud
   * priority check for organic ones.
   */
  private int nonOrganic=-1;
  private static final int STATE_READY=0;
  private static final int STATE_SUCCEEDED=1;
  private static final int STATE_FAILED=2;
  private static final int STATE_CLOSED=3;
  private static final int STATE_START=5;

  @Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    // Assigned before any SDK starts, because listeners and the static helpers reach the activity
    // through this field.
    instance=this;
    SDKWrapper.getInstance().init(this);

    initAdSDK();
    initStatisticsSDK();
  }

  private void initAdSDK(){
    String appKey=getMetaElement("IRONSOURCE_APP_ID");
    IronSource.init(this,appKey,IronSource.AD_UNIT.INTERSTITIAL,IronSource.AD_UNIT.REWARDED_VIDEO);

    IronSource.setRewardedVideoListener(new RewardedVideoListener(){
      @Override public void onRewardedVideoAdOpened(){
        // Rewarded-ad events use type code 2 throughout; interstitial events use 1.
        eventAdShow(2);
      }

      @Override public void onRewardedVideoAdClosed(){

      }

      @Override public void apr(){
        // keep the succeeded state when the reward was already granted
        if(adsState!=STATE_SUCCEEDED)adsState=STATE_CLOSED;
      }

      @Override public void apq(){
        eventAdShow(2);
      }

      @Override public void onRewardedVideoAdShowFailed(IronSourceError error){
        adsState=STATE_FAILED;
        eventAdShowErr(2,error.getErrorCode());
      }

      @Override public void b(Placement placement){

        // Marks the reward as granted; apr later keeps this value instead of setting CLOSED.
        adsState=STATE_SUCCEEDED;
        eventAdReward();
      }

      @Override public void c(Placement placement){
        eventAdClick(2);
      }

      @Override public void onRewardedVideoAvailabilityChanged(boolean available){

      }
    });

    IronSource.setInterstitialListener(new InterstitialListener(){
      @Override public void apj(){
        eventAdShow(1);
      }

      @Override public void apk(){
        // Makes the same IronSource call that initAdSDK makes once listeners are set.
        IronSource.aph();
      }

      @Override public void e(IronSourceError error){

        adsState=STATE_FAILED;
        eventAdShowErr(1,error.getErrorCode());
      }

      @Override public void onInterstitialAdClicked(){
        eventAdClick(1);
      }

      @Override public void api(){
        eventAdFill(1);
      }

      @Override public void c(IronSourceError error){
        eventAdFillErr(1,error.getErrorCode());
      }

      @Override public void apl(){

      }
    });
    // Called only after both listeners are registered, so every callback it triggers reaches them.
    IronSource.aph();
  }

  private void initStatisticsSDK() {
    AppsFlyerConversionListener conversionListener=new AppsFlyerConversionListener() {
      @Override public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        if(null!=conversionData&&!conversionData.isEmpty()){
          for(String key:conversionData.keySet()){
            if(key.equals("af_status")){
              // An organic install triggers the LeanCloud priority lookup, which sets nonOrganic
              // asynchronously; any other af_status value leaves it unchanged.
              if(conversionData.get(key).equals("Organic")){
                checkUser();
              }else if(conversionData.get(key).equals("Non-organic")){
                nonOrganic=1;
              }
            }
          }
        }
      }

      @Override public void onInstallConversionFailure(String errorMessage) {
      }

      @Override public void onAppOpenAttribution(Map<String, String> conversionData) {
      }

      @Override public void onAttributionFailure(String errorMessage) {
      }

    };
    String appsFlyerId=getMetaElement("APPSFLYER_APP_ID");
    AppsFlyerLib.getInstance().init(appsFlyerId,conversionListener,this);
    AppsFlyerLib.getInstance().startTracking(getApplication());
    String FBApplicationID=getMetaElement("com.facebook.sdk.ApplicationId");
    // Passes the manifest Facebook application id to the SDK before the activity itself is handed
    // over.
    FacebookSdk.bO(FBApplicationID);
    FacebookSdk.U(this);
    LeanCloudAgent.instance(this);
  }

  private void logEvent(String event){
    // Creates the Facebook logger on first use and reuses it for every later event.
    if(null==logger)logger=AppEventsLogger.newLogger(this);
    logger.logEvent(event);
  }

  private String getMetaElement(String key){
    // Stays empty when the package lookup throws NameNotFoundException, so callers get "" rather
    // than an exception.
    String value="";
    try{
      value=getPackageManager()
              .getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA)
              .metaData
              .getString(key);
    }catch(PackageManager.NameNotFoundException e){}
    return value;
  }

  private String getResourceString(String key){
    // Looks the string resource up by name at runtime through the static instance, so instance
    // must be set first.
    return getString(instance
            .getResources()
            .getIdentifier(key,"string",instance.getPackageName()));
  }

  private void checkUser(){
    String id=getResourceString("lean_cloud_object_id");
    Observer<h_2> handler=new Observer<h_2>(){
      @Override public void onSubscribe(Disposable subscribe){

      }

      @Override public void onNext(h_2 data){
        // A priority of 1 marks the user non-organic; any other value gives 0, for example 2 gives
        // nonOrganic=0.
        int priority=(int)data.get("priority");
        Log.d(TAG,"onNext:"+priority);
        if(1==priority)nonOrganic=1;
        else nonOrganic=0;
      }

      @Override public void onError(Throwable e){
        Log.e(TAG,"onError",e);
        // A failed lookup counts the user as organic rather than leaving -1.
        nonOrganic=0;
      }

      @Override public void onComplete(){
        Log.d(TAG,"onComplete");
      }
    };
    LeanCloudAgent.instance(this).getPriority(id,handler);
  }

  //region SDK Lifecycle
  @Override protected void onResume(){
    super.onResume();

    IronSource.onResume(this);
  }

  @Override protected void onPause(){
    super.onPause();

    IronSource.onPause(this);
  }

  @Override protected void onDestroy(){
    super.onDestroy();

    instance=null;
  }
  //endregion

  public static int getUserFrom(){
    // Returns -1 when no activity exists, which matches the initial "unknown" value of nonOrganic.
    if(null==instance)return -1;
    else return instance.nonOrganic;
  }

  /**
   * Returns the result of the IronSource call that showRewardAd uses as its guard.
   */
  public static boolean isRewardAdReady(){return IronSource.apK();}

  public static void showRewardAd(){
    if(IronSource.apK()){
      IronSource.apJ();
      // STATE_START is set only when the guard passes, so the game's poll of getAdState sees the
      // previous state otherwise; the request event below is logged in both cases.
      adsState=STATE_START;
    }
    instance.eventAdRequest(2);
  }

  public static boolean isInterstitialAdReady(){return IronSource.apA();}

  public static void showInterstitialAd(){
    if(IronSource.apA())IronSource.showInterstitial();
    instance.eventAdRequest(1);
  }

  public static void openGooglePlay(){
    Context context=SDKWrapper.getInstance().getContext();
    final Intent marketIntent=new Intent(Intent.ACTION_VIEW);
    // Tries the Play Store app URI first, then the web store URL, and only shows the toast when
    // neither resolves to an activity.
    marketIntent.setData(Uri.parse("market://details?id="+context.getPackageName()));
    if(marketIntent.resolveActivity(context.getPackageManager())!=null){
      context.startActivity(marketIntent);
    }else{
      marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+context.getPackageName()));
      if(marketIntent.resolveActivity(context.getPackageManager())!=null){
        context.startActivity(marketIntent);
      }else Toast.makeText(context,"You don't have an app market installed, not even a browser!",Toast.LENGTH_SHORT).show();
    }
  }

  public static void openHttp(String url){
    Context context=SDKWrapper.getInstance().getContext();
    Intent httpIntent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
    context.startActivity(httpIntent);
  }

  public static void feedback(String recipient){
    try{
      String appName=instance.getResourceString("app_name");
      PackageInfo info=instance.getPackageManager().getPackageInfo(instance.getPackageName(),0);
      String version=info.versionName;
      // With app name "Game" and versionName "1.2", the subject becomes "Need support, Game V1.2".
      String subject=String.format("Need support, %s V%s",appName,version);
      String uid=FirebaseInstanceId.getInstance().getId().toUpperCase();
      // On Android N (API 24) and later the first locale of the list is used; older versions read
      // the single deprecated locale field.
      StringBuffer body=new StringBuffer().append("Please write your own message here.\n\n\n").append("\nUser ID: ").append(uid).append("\nDevice Brand: ").append(android.os.Build.BRAND+" "+android.os.Build.MODEL).append("\nAndroid: ").append(android.os.Build.VERSION.RELEASE).append("\nOS Version: ").append(android.os.Build.VERSION.SDK_INT).append("\nLanguage Code: ").append(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N?instance.getResources().getConfiguration().getLocales().get(0):instance.getResources().getConfiguration().locale);
      sendEmails(new String[]{recipient},subject,body.toString());
    }catch(Exception exception){
      exception.printStackTrace();
    }
  }

  public static void redeem(String nonce,float amount,String detail){
    try{
      // The Facebook app id string resource is what gets passed to LeanCloudAgent as the id.
      String id=instance.getResourceString("facebook_app_id");
      LeanCloudAgent.instance(instance).redeem(id,nonce,amount,detail);
    }catch(Exception exception){
      exception.printStackTrace();
    }
  }

  public static void sendEmails(String[] emails,String subject,String body){
    Intent intent=new Intent(Intent.ACTION_SENDTO);
    // The mailto: data together with ACTION_SENDTO limits the chooser to email apps; recipients
    // travel in EXTRA_EMAIL.
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL,emails);
    intent.putExtra(Intent.EXTRA_SUBJECT,subject);
    intent.putExtra(Intent.EXTRA_TEXT,body);
    instance.startActivity(intent);
  }

  public static int getAdState(){return adsState;}

  public static String getInstanceId(){
    // Returns the 32-character lowercase hex MD5 of the Firebase instance id, or null if hashing
    // throws.
    return md5(FirebaseInstanceId.getInstance().getId());
  }

  //region Statistics
  private void eventAdShow(int type){
    HashMap<String,Object> map=new HashMap<>();
    map.put("type",type);
    AppsFlyerLib.getInstance().trackEvent(this,"ad_show",map);
    logEvent("ad_show_"+type);
    // The per-type show count stored here is the denominator that eventAdClickTimes later reads.
    PrefUtil.setAdShowTimes(this,type);
    eventAdShowTimes();
  }

  private void eventAdShowErr(int type,int error){
    HashMap<String,Object> map=new HashMap<>();
    map.put("type",type);
    map.put("err",error);
    AppsFlyerLib.getInstance().trackEvent(this,"ad_show_err",map);
    logEvent("ad_show_err_"+type);
    // Failed shows also advance the total show counter and the daily milestone events, just as
    // successful shows do.
    eventAdShowTimes();
  }

  private void eventAdReward(){
    HashMap<String,Object> map=new HashMap<>();
    AppsFlyerLib.getInstance().trackEvent(this,"video_reward",map);
    logEvent("video_reward");
  }

  private void eventAdFill(int type){
    HashMap<String,Object> map=new HashMap<>();
    map.put("type",type);
    AppsFlyerLib.getInstance().trackEvent(this,"ad_fill",map);
  }

  private void eventAdFillErr(int type,int error){
    HashMap<String,Object> map=new HashMap<>();
    map.put("type",type);
    map.put("err",error);
    AppsFlyerLib.getInstance().trackEvent(this,"ad_fill_err",map);
  }

  private void eventAdClick(int type){
    HashMap<String,Object> map=new HashMap<>();
    map.put("type",type);
    AppsFlyerLib.getInstance().trackEvent(this,"ad_click",map);
    logEvent("ad_click_"+type);
    PrefUtil.setAdClickTimes(this,type);
    eventAdClickTimes(type);
  }

  private void eventAdRequest(int type){
    HashMap<String,Object> map=new HashMap<>();
    map.put("type",type);
    AppsFlyerLib.getInstance().trackEvent(this,"ad_request",map);
    logEvent("ad_request");
  }

  private void eventAdClickTimes(int type){
    int showTimes=PrefUtil.getAdShowTimes(this,type);
    int clickTimes=PrefUtil.getAdClickTimes(this,type);
    // Float division; for example 3 clicks over 40 shows gives 7.5, which passes the >7 threshold
    // and sets per=7.
    float percent=100f*clickTimes/showTimes;
    int per=0;
    // Thresholds are strict, so exactly 5% stays at per=3 and anything from 30% upward still caps
    // at 30.
    if(percent>3f) per=3;
    if(percent>5) per=5;
    if(percent>7) per=7;
    if(percent>10) per=10;
    if(percent>15) per=15;
    if(percent>20) per=20;
    if(percent>25) per=25;
    if(percent>30) per=30;

    // Requires at least 10 shows, which also keeps a zero show count from producing an event;
    // per>2 skips rates of 3% or less.
    if(showTimes>=10&&per>2){
      HashMap<String,Object> map=new HashMap<>();
      map.put("showTimes",showTimes);
      map.put("clickTimes",clickTimes);
      map.put("type",type);
      // For type 1 and per=7 the event name is "ad_click_1_per_7".
      String id=String.format("ad_click_%d_per_%d",type,per);
      AppsFlyerLib.getInstance().trackEvent(this,id,map);
    }
  }

  private void eventAdShowTimes(){
    long beg=PrefUtil.getBeginTimeOfDay(this);
    // A begin time of 0 means nothing was stored yet, so the first show ever starts the first-day
    // window.
    if(beg==0){
      PrefUtil.setBeginTimeOfDay(this);
      PrefUtil.setFirstInstalledDay(this,true);
    }
    int showTimes=PrefUtil.getTotalAdShowTimes(this);
    showTimes++;
    PrefUtil.setTotalAdShowTimes(this,showTimes);
    // 86400000 ms is 24 hours; nothing here resets the begin time, so once the window passes the
    // flag is cleared and milestone events stop for good.
    if(System.currentTimeMillis()-PrefUtil.getBeginTimeOfDay(this)<86400000){
      if(PrefUtil.getFirstInstalledDay(this)){
        // Within the first day a milestone event fires on every tenth show, such as
        // ad_show_time_10 and ad_show_time_20.
        if(showTimes%10==0){
          Map<String,Object> map=new HashMap<>();
          map.put("times",showTimes);
          AppsFlyerLib.getInstance().trackEvent(this,"ad_show_time_"+showTimes,map);
          logEvent("ad_show_time_"+showTimes);
        }
      }
    }else{
      PrefUtil.setFirstInstalledDay(this,false);
    }
  }
  //endregion

  //<editor-fold desc="md5">
  private static String md5(String s){
    try{
      MessageDigest digest=MessageDigest.getInstance("MD5");
      digest.update(s.getBytes("UTF-8"));
      byte[] messageDigest=digest.digest();
      StringBuilder hexString=new StringBuilder(2*messageDigest.length);
      for(byte b:messageDigest){
        // Masking turns a signed byte into 0–255, for example -1 becomes 255, which becomes "ff".
        int i=b&0xFF;
        // Pads values below 16 to two digits, so byte 0x0a becomes "0a" rather than "a".
        if(i<0x10)hexString.append("0");
        hexString.append(Integer.toHexString(i));
      }
      return hexString.toString();
    }catch(Exception e){
      e.printStackTrace();
    }
    return null;
  }
  //</editor-fold>
}
