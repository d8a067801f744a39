package com.talritix.manager.model;

import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;

/**
 * MMSystemModel declares the same logout(MMBaseListener), so a class implementing both needs only
 * one logout method.
 */
public interface MMUserModel {

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param listener 当数据获取完成时，该listener的相应的回调会被调用，可在其中更改View
     */
    public void login(String username, String password, MMBaseListener listener);

    /**
     * 登出
     */
    public void logout(MMBaseListener listener);

    /**
     * 获取我的合作伙伴
     *
     * @param listener
     */
    public void fetchCooperation(MMInfoListener listener);
}
