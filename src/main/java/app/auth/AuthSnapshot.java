/*
 * Reports a user id together with one of four auth states.
 */
package app.auth;

public interface AuthSnapshot {
    String getUserId();

    AuthState getState();

    enum AuthState {SIGNED_IN, TOKEN_UPDATED, TOKEN_INVALID, SIGNED_OUT}
}
