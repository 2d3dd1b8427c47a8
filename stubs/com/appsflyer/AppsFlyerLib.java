package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the attribution SDK (ad analytics, not rebuilt). Its server can't be had: an install
 * with a dev key is answered as organic, as the service answers an install that no ad click led
 * to. Tracked events are written to the log under the tag "AppsFlyer".
 */
public class AppsFlyerLib{
  private static final String TAG="AppsFlyer";
  private static final AppsFlyerLib instance=new AppsFlyerLib();
  private String devKey;
  private AppsFlyerConversionListener conversionListener;

  public static AppsFlyerLib getInstance(){return instance;}

  public AppsFlyerLib init(String devKey,AppsFlyerConversionListener listener,Context context){
    this.devKey=devKey;
    conversionListener=listener;
    return this;
  }

  /**
   * Answers the install's conversion data after returning, on the main thread.
   */
  public void startTracking(Application application){
    // This always answers Organic for any non-empty key, unlike AppsFlyer, which gets the
    // install's attribution from its servers.
    new Handler(Looper.getMainLooper()).post(()->{
      if(null==devKey||devKey.isEmpty()){
        conversionListener.onInstallConversionFailure("No dev key");
        return;
      }
      Map<String,String> conversionData=new HashMap<>();
      conversionData.put("af_status","Organic");
      conversionListener.onInstallConversionDataLoaded(conversionData);
    });
  }

  public void trackEvent(Context context,String eventName,Map<String,Object> eventValues){
    Log.i(TAG,eventName+" "+eventValues);
  }
}
