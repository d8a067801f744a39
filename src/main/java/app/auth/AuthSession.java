package app.auth;

import com.huawei.hmf.tasks.l_2;

/**
 * Gives the account id, an AuthToken source and listener registration for state changes.
 */
public interface AuthSession {
    String getAccountId();
    l_2<AuthToken> getTask();
    void addListener(AuthStateListener authStateListener);
    void removeListener(AuthStateListener authStateListener);
}
