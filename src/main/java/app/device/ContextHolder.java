/*
 * Declares a setter and getter pair for keeping an Android Context.
 */
package app.device;

import android.content.Context;

public interface ContextHolder {
    void attachContext(Context context);

    Context getContext();
}
