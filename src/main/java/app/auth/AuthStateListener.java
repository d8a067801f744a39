/*
 * Callback that receives an AuthSnapshot.
 */
package app.auth;

public interface AuthStateListener {
    void onStateChanged(AuthSnapshot authSnapshot);
}
