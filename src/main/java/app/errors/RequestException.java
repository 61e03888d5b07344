package app.errors;

import d4.j_2;
import d4.m_2;

/**
 * Keeps errorType and errorClass alongside the context and message handled by ContextException.
 */
public class RequestException extends ContextException {
    protected final m_2 errorType;
    protected final Class errorClass;

    public RequestException(j_2 context, String errorMessage, m_2 errorType, Class errorClass) {
        super(context, errorMessage);
        this.errorType = errorType;
        this.errorClass = errorClass;
    }
}
