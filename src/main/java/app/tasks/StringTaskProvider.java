package app.tasks;

import com.huawei.hmf.tasks.Task;

public interface StringTaskProvider {
    /**
     * Returns the string asynchronously through a Task instead of directly.
     */
    Task<String> fetch(boolean forceRefresh);
}
