/*
 * Callbacks a login screen implements for input errors and login outcome.
 */
package com.talritix.manager.ui.view;

/**
 * View interface.
 */
public interface LoginView {

    void usernameFormatError();

    void passwordFormatError();

    void loginSuccess();

    void loginError(String msg);
}
