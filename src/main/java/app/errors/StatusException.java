package app.errors;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;

public abstract class StatusException extends JsonProcessingException {
    protected transient JsonGenerator details;

    protected StatusException(String errorMessage, JsonGenerator details) {
        // Always passes null as the second JsonProcessingException argument. details is transient, so it is not
        // serialized.
        super(errorMessage, (Throwable) null);
        this.details = details;
    }
}
