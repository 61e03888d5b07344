package app.errors;

import d4.k_2;

public class SimpleException extends k_2 {
    /**
     * Passes only the message to k_2, with no context or cause.
     */
    public SimpleException(String errorMessage) {
        super(errorMessage);
    }
}
