/*
 * Checks that ResultCallback accepts a lambda taking a long, so onResult is its only abstract
 * method.
 */
package org.ixleza;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultCallbackTest{
  @Test public void takesALambda(){
    long[] received=new long[1];
    ResultCallback callback=result->received[0]=result;
    callback.onResult(42L);
    assertEquals(42L,received[0]);
  }
}
