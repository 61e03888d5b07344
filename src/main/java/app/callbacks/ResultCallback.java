/*
 * Callback taking a context string and an i_2 result.
 */
package app.callbacks;

import x1.i_2;

public interface ResultCallback {
    void deliver(String context, i_2 result);
}
