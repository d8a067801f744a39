package com.talritix.android.mrouter;

/**
 * Thrown when the router is used before {@code Router.init2} or with an empty path.
 */
public class RouterException extends RuntimeException {
    public RouterException(String message) {
        super(message);
    }
}
