package com.talritix.android.mrouter;

/**
 * Thrown when the router is used before {@code Router.init} or with an empty path.
 */
public class RouterException extends RuntimeException {
    public RouterException(String message) {
        super(message);
    }
}
