/*
 * Single-method callback that receives one long result.
 */
package org.ixleza;

public interface ResultCallback{
    void onResult(long result);
}
