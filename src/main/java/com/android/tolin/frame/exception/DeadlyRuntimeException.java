package com.android.tolin.frame.exception;

/**
 * A fatal error: the crash handler kills the app after it, whatever the thread.
 */
public class DeadlyRuntimeException extends RuntimeException {
    /**
     * Unchecked, so it can be thrown from any method without a throws clause.
     */
    public DeadlyRuntimeException() {
        super();
    }

    public DeadlyRuntimeException(String message) {
        super(message);
    }

    public DeadlyRuntimeException(Throwable cause) {
        super(cause);
    }

    public DeadlyRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
