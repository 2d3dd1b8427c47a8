/*
 * Checks AdsActivity's outward intents: the store page with its fallbacks, a plain URL, a feedback
 * mail and the instance id. The resolve helper registers a matching activity with Robolectric's
 * package manager, so the test controls which links an app can handle. Started intents are read
 * back from the shadow activity.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.LaunchTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest{
  /**
   * Only a VIEW intent with this exact URL matches. The package and class names need only exist in
   * this record.
   */
  private static void resolve(Activity activity,String url){
    ResolveInfo info=new ResolveInfo();
    info.activityInfo=new ActivityInfo();
    info.activityInfo.packageName="store.app";
    info.activityInfo.name="store.app.Main";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,Uri.parse(url)),info);
  }

  @Test public void storePageFallsBackToWebThenToast() throws Exception{
    Activity activity=launch().get();
    ShadowActivity shadow=shadowOf(activity);
    AdsActivity.openGooglePlay();
    // Neither link resolves yet, so nothing starts and a toast is shown instead.
    assertNull(shadow.getNextStartedActivity());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You don't have an app market"));
    String web="https://play.google.com/store/apps/details?id=org.cocos2dx.javascript";
    resolve(activity,web);
    AdsActivity.openGooglePlay();
    assertEquals(web,shadow.getNextStartedActivity().getDataString());
    // Both links now resolve and the market link is opened, so the market link takes precedence
    // over the web page.
    resolve(activity,"market://details?id=org.cocos2dx.javascript");
    AdsActivity.openGooglePlay();
    assertEquals("market://details?id=org.cocos2dx.javascript",shadow.getNextStartedActivity().getDataString());
  }

  @Test public void openHttpViewsTheUrl() throws Exception{
    Activity activity=launch().get();
    AdsActivity.openHttp("https://example.com/help");
    Intent intent=shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW,intent.getAction());
    assertEquals("https://example.com/help",intent.getDataString());
  }

  @Test public void feedbackMailsTheDeviceFacts() throws Exception{
    Activity activity=launch().get();
    AdsActivity.feedback("support@example.com");
    Intent intent=shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO,intent.getAction());
    // A bare "mailto:" with the address in EXTRA_EMAIL limits the chooser to mail apps.
    assertEquals("mailto:",intent.getDataString());
    assertArrayEquals(new String[]{"support@example.com"},intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertEquals("Need support, Cocos Game V1.0",intent.getStringExtra(Intent.EXTRA_SUBJECT));
    // The body carries the instance id in upper case, so the expected text is upper-cased the same
    // way.
    String uid=FirebaseInstanceId.getInstance().getId().toUpperCase();
    assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains("User ID: "+uid));
  }

  @Test public void instanceIdIsTheMd5OfTheId() throws Exception{
    launch();
    // BigInteger with sign 1 keeps the digest positive, and %032x pads leading zeros. A digest
    // starting with 0x0f therefore still gives 32 hex characters.
    byte[] digest=MessageDigest.getInstance("MD5").digest(FirebaseInstanceId.getInstance().getId().getBytes("UTF-8"));
    assertEquals(String.format("%032x",new BigInteger(1,digest)),AdsActivity.getInstanceId());
  }
}
