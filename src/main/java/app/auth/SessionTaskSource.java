package app.auth;

import com.huawei.hmf.tasks.l_2;

/**
 * Only the token source of AuthSession, for callers that need nothing else.
 */
public interface SessionTaskSource {
    l_2<AuthToken> getTask();
}
