/*
 * A checked exception whose constructor takes a message and an integer code.
 */
package com.bravatro.recommend.core.error;

public class CodedException extends Exception {

    public CodedException(String message, int code) {
        super(message);
    }

}
