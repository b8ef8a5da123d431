package com.pelderen.stickers.data.util;

/**
 * Unchecked error raised by the data layer. BaseSubscriber treats it as an expected failure and
 * logs it at debug level only; the status is the message.
 */
public class DataException extends RuntimeException {

    public enum Status {
        UNKNOWN
    }

    public DataException(Status status) {
        super(status.name());
    }

    public DataException(Status status, Throwable cause) {
        super(status.name(), cause);
    }
}
