package app.errors;

import d4.j_2;
import d4.k_2;

public abstract class ContextException extends k_2 {
    /**
     * Because it is transient, context is not serialized and comes back null after
     * deserialization.
     */
    protected transient j_2 context;

    protected ContextException(j_2 context, String errorMessage) {
        // A null context is allowed; in that case null is passed instead of context.m().
        super(errorMessage, (context == null) ? null : context.m());
        this.context = context;
    }

    protected ContextException(j_2 context, String errorMessage, Throwable cause) {
        super(errorMessage, (context == null) ? null : context.m(), cause);
        this.context = context;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
