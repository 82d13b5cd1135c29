/*
 * A checked exception wrapping another throwable as its cause, so its message is the cause's
 * toString().
 */
package com.bravatro.recommend.core.error;

public class WrappedException extends Exception {

    public WrappedException(Throwable cause) {
        super(cause);
    }

}
