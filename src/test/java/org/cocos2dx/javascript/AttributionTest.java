/*
 * Checks how AdsActivity.getUserFrom follows the install's attribution. For an organic install it
 * follows the Priority object held in h_2's in-process store. For a non-organic answer it takes
 * the AppsFlyer conversion listener, here called by hand. It also checks that AdsActivity.redeem
 * saves a Redeem record with the given fields.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.LaunchTest.field;
import static org.cocos2dx.javascript.LaunchTest.launch;
import static org.junit.Assert.assertEquals;

import a.a.h_2;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest{
  /**
   * blockingFirst both subscribes and waits. Without it the fromCallable body never runs and
   * nothing is stored.
   */
  private static void setPriority(int priority){
    h_2 setting=h_2.createWithoutData("Priority","priority_setting");
    setting.put("priority",priority);
    setting.saveInBackground().blockingFirst();
  }

  @Test public void organicInstallTakesPriorityFromLeanCloud() throws Exception{
    // The store is a static map that outlives one test, so it is emptied to start with no Priority
    // object.
    Map<String,Map<String,Object>> store=field(h_2.class,null,"store");
    store.clear();
    launch();
    // With no stored setting the fetch errors, and the organic install still ends with 0.
    assertEquals(0,AdsActivity.getUserFrom());
    setPriority(1);
    launch();
    assertEquals(1,AdsActivity.getUserFrom());
    setPriority(0);
    launch();
    assertEquals(0,AdsActivity.getUserFrom());
  }

  @Test public void nonOrganicInstall() throws Exception{
    launch();
    AppsFlyerConversionListener listener=field(AppsFlyerLib.class,AppsFlyerLib.getInstance(),"conversionListener");
    // This plays the attribution service's side directly, without waiting for the organic answer
    // posted at launch.
    listener.onInstallConversionDataLoaded(Collections.singletonMap("af_status","Non-organic"));
    assertEquals(1,AdsActivity.getUserFrom());
  }

  @Test public void redeemSavesARecord() throws Exception{
    launch();
    AdsActivity.redeem("nonce-1",4.99f,"100 coins");
    Map<String,Map<String,Object>> store=field(h_2.class,null,"store");
    // The record's object id is random, so it is found by its "Redeem/" key prefix and its nonce.
    Map<String,Object> record=store.entrySet().stream()
            .filter(entry->entry.getKey().startsWith("Redeem/")&&"nonce-1".equals(entry.getValue().get("nonce")))
            .findFirst().get().getValue();
    assertEquals("fb_app_id",record.get("id"));
    // The float is stored boxed, so this compares two Float objects equal to 4.99f.
    assertEquals(4.99f,record.get("amount"));
    assertEquals("100 coins",record.get("detail"));
  }
}
