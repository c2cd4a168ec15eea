/*
 * Wraps any failure, such as the SQLException of a data call, as a checked exception with it as
 * cause.
 */
package com.telvozo.basic;

/**
 * The checked exception that the data calls throw, carrying the error behind it.
 */
public class BasicException extends Exception {

    public BasicException(Throwable cause) {
        super(cause);
    }
}
