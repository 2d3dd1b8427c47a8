package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the instance id service: an id made once at random and kept while the app runs.
 */
public class FirebaseInstanceId{
  private static final FirebaseInstanceId instance=new FirebaseInstanceId();
  /**
   * The id is made anew on each run, whereas Firebase keeps an app instance's id across runs.
   */
  private final String id=UUID.randomUUID().toString();

  public static FirebaseInstanceId getInstance(){return instance;}

  public String getId(){return id;}
}
