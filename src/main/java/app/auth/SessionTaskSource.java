/*
 * Supplies a Task that resolves to an AuthToken.
 */
package app.auth;

import com.huawei.hmf.tasks.Task;

public interface SessionTaskSource {
    Task<AuthToken> getTask();
}
