package app.errors;

import d4.g_2;
import d4.k_2;

public abstract class StatusException extends k_2 {
    protected transient g_2 details;

    protected StatusException(String errorMessage, g_2 details) {
        // Always passes null as the second k_2 argument. details is transient, so it is not
        // serialized.
        super(errorMessage, null);
        this.details = details;
    }
}
