/*
 * Exposes an account id, a Task yielding an AuthToken, and listener registration for state
 * changes.
 */
package app.auth;

import com.huawei.hmf.tasks.Task;

public interface AuthSession {
    String getAccountId();
    Task<AuthToken> getTask();
    void addListener(AuthStateListener authStateListener);
    void removeListener(AuthStateListener authStateListener);
}
