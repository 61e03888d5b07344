/*
 * Abstract JsonProcessingException base that keeps the JsonParser an error came from. Both
 * constructors take the error location from that parser before storing it, and the field is
 * transient, so Java serialization drops the parser.
 */
package app.errors;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

public abstract class ContextException extends JsonProcessingException {
    protected transient JsonParser context;

    protected ContextException(JsonParser context, String errorMessage) {
        // A null context is allowed; in that case null is passed instead of context.currentLocation().
        super(errorMessage, (context == null) ? null : context.currentLocation());
        this.context = context;
    }

    protected ContextException(JsonParser context, String errorMessage, Throwable cause) {
        super(errorMessage, (context == null) ? null : context.currentLocation(), cause);
        this.context = context;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
