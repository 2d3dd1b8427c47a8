/*
 * Holds one shared instance whose Context static callers read through getContext. That Context
 * stays null until init has run, and each later init call replaces it.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the context that the static calls from the game act through; AdsActivity hands it over in
 * onCreate.
 */
public class SDKWrapper{
  private static final SDKWrapper instance=new SDKWrapper();
  private Context context;

  public static SDKWrapper getInstance(){return instance;}

  public void init(Context context){this.context=context;}

  public Context getContext(){return context;}
}
