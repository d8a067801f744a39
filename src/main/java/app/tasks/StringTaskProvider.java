package app.tasks;

import com.huawei.hmf.tasks.l_2;

/**
 * Single-method contract; each implementation decides what forceRefresh changes.
 */
public interface StringTaskProvider {
    l_2<String> fetch(boolean forceRefresh);
}
