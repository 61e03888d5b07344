package app.errors;

import com.fasterxml.jackson.core.JsonProcessingException;

public class SimpleException extends JsonProcessingException {
    /**
     * Passes only the message to JsonProcessingException, with no context or cause.
     */
    public SimpleException(String errorMessage) {
        super(errorMessage);
    }
}
