/*
 * Starts the app the way its launcher would and supplies the helpers the other tests share:
 * launch, tracked and field. The one test here follows AdsActivity from setup, where the SDKs
 * start and the ads load, to destroy, where the user-from value returns to -1.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host does: the manifest's launcher activity, with the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest{
  /**
   * The activity class comes from the manifest's launch intent rather than being named here, so
   * these tests follow whichever activity the manifest marks as the launcher. setup runs create,
   * start, resume and visible.
   */
  static ActivityController<? extends Activity> launch() throws Exception{
    Context app=RuntimeEnvironment.getApplication();
    Intent intent=app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> launcher=Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(launcher,intent).setup();
  }

  /**
   * The trailing space prevents prefix mistakes. For example, "ad_show_1" does not match a line
   * "ad_show_10 {...}", because both logging classes write the event name followed by a space.
   */
  static boolean tracked(String tag,String event){
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log->log.msg.startsWith(event+" "));
  }

  /**
   * Reads a stand-in's private field, where a test plays the outside service's side.
   */
  @SuppressWarnings("unchecked")
  static <T> T field(Class<?> type,Object target,String name) throws Exception{
    Field field=type.getDeclaredField(name);
    field.setAccessible(true);
    return (T)field.get(target);
  }

  @Test public void launchSetsTheSdksGoingAndDestroyLetsGo() throws Exception{
    ActivityController<? extends Activity> controller=launch();
    assertTrue(controller.get() instanceof AdsActivity);
    assertTrue(tracked("AppsFlyer","ad_fill"));
    assertTrue(AdsActivity.isInterstitialAdReady());
    assertTrue(AdsActivity.isRewardAdReady());
    assertNotEquals(-1,AdsActivity.getUserFrom());
    // After destroy, getUserFrom gives -1 again, the same value the assertNotEquals above rules
    // out while the activity is running.
    controller.pause().stop().destroy();
    assertEquals(-1,AdsActivity.getUserFrom());
  }
}
