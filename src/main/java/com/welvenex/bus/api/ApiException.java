/*
 * Checked exception with a message; toString appends the cause after a colon when one is set.
 */
package com.welvenex.bus.api;

public class ApiException extends Exception {

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public String toString() {
        if (getCause() != null) {
            return getLocalizedMessage() + ": " + getCause();
        } else {
            return getLocalizedMessage();
        }
    }
}
