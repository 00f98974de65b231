package com.android.tolin.frame.exception;

/**
 * A recoverable error: the crash handler lets the app go on after it (off the main thread).
 */
public class NormalRuntimeException extends RuntimeException {
    /**
     * Covers every RuntimeException constructor except the one taking suppression and
     * writable-stack-trace flags.
     */
    public NormalRuntimeException() {
        super();
    }

    public NormalRuntimeException(String message) {
        super(message);
    }

    public NormalRuntimeException(Throwable cause) {
        super(cause);
    }

    public NormalRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
