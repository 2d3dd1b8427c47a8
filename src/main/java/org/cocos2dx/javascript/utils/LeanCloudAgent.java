/*
 * Uses h_2 objects for two jobs: fetching the Priority setting by object id for a caller's
 * observer, and saving a Redeem record. Both calls return at once and their results arrive later
 * through the Observable chain. Nothing runs until subscribe, so each method subscribes itself.
 */
package org.cocos2dx.javascript.utils;

import a.a.h_2;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;

/**
 * The app's one way to LeanCloud: the install priority setting and the redeem records.
 */
public class LeanCloudAgent{
  private static final String TAG="LeanCloudAgent";
  private static final String PRIORITY_CLASS="Priority";
  private static final String REDEEM_CLASS="Redeem";
  private static LeanCloudAgent agent;

  /**
   * The context argument is never used. synchronized stops two first calls from building two
   * agents.
   */
  public static synchronized LeanCloudAgent instance(Context context){
    if(null==agent)agent=new LeanCloudAgent();
    return agent;
  }

  /**
   * Fetches the priority setting with this object id; the observer gets the object or the error.
   */
  public void getPriority(String objectId,Observer<h_2> observer){
    h_2.createWithoutData(PRIORITY_CLASS,objectId).fetchInBackground().subscribe(observer);
  }

  /**
   * The caller learns nothing of the outcome. A save that fails shows only as an error log under
   * the tag LeanCloudAgent.
   */
  public void redeem(String id,String nonce,float amount,String detail){
    h_2 record=new h_2(REDEEM_CLASS);
    record.put("id",id);
    record.put("nonce",nonce);
    record.put("amount",amount);
    record.put("detail",detail);
    record.saveInBackground().subscribe(
            saved->Log.d(TAG,"redeem saved"),
            e->Log.e(TAG,"redeem",e));
  }
}
