/*
 * Error that adds a JsonToken and a Class to a ContextException, whose constructor records the
 * parser and its location.
 */
package app.errors;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public class RequestException extends ContextException {
    protected final JsonToken errorType;
    protected final Class errorClass;

    public RequestException(JsonParser context, String errorMessage, JsonToken errorType, Class errorClass) {
        super(context, errorMessage);
        this.errorType = errorType;
        this.errorClass = errorClass;
    }
}
