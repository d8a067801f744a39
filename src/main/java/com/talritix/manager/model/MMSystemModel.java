/*
 * Contract for system calls: version check, logout and IP list. Logout reports through a base
 * listener, and the other two through info listeners.
 */
package com.talritix.manager.model;

import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;

public interface MMSystemModel {

    /**
     * 检查版本更新
     */
    public void checkVersion(MMInfoListener listener);

    /**
     * 退出登录
     */
    public void logout(MMBaseListener listener);

    public void fetchIPList(MMInfoListener listener);
}
