/*
 * Builds a new android.util.CloseGuard on every call to createCloseGuard.
 */
package app.device;

import android.util.CloseGuard;

public abstract class GuardFactory {
    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }
}
