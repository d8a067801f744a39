/*
 * Stands in for the screen behind the account presenters and records every listener callback they
 * make. Each callback appends its method name to calls and keeps its payload in data. A callback
 * with an ApiResponse keeps the response's data on success or its error message otherwise. A
 * callback with a string keeps that string, and a callback with no arguments keeps null. next()
 * blocks until a callback arrives after the moment it is called, so a test calls it after
 * triggering a presenter and reads data once it returns.
 */
package com.talritix.assistant.presenter.login;

import java.util.ArrayList;
import java.util.List;

import api.core.AccountLoginApi;
import api.core.JumpAccountApi;
import api.core.JumpSelfApi;
import api.core.LoginApi;
import api.core.LogoutApi;
import api.core.ModifyPasswordApi;
import api.core.ModifyPwdCheckApi;
import api.core.RegisterApi;
import api.core.SwitchAccountApi;
import api.core.UserSugApi;
import api.core.VerifyCodeApi;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.user.UserSugInfo;

import server.TestBackend;

/**
 * A screen stand-in for the account presenters' listeners: keeps each call as "method" and its data.
 */
class Recorder implements LoginApi.Listener, AccountLoginApi.Listener, VerifyCodeApi.Listener, RegisterApi.Listener,
        ModifyPwdCheckApi.Listener, ModifyPasswordApi.Listener, LogoutApi.Listener, JumpAccountApi.Listener,
        JumpSelfApi.Listener, SwitchAccountApi.Listener, UserSugApi.Listener {

    /**
     * Names of the callbacks in the order they arrived; onFailure appears under one name for both
     * of its overloads.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Payload of the most recent callback only; each new call overwrites it.
     */
    String data;
    /**
     * Set only by onSuggestions and never cleared, so it may still hold an earlier list.
     */
    List<UserSugInfo> suggestions;

    /** Waits for the next call and returns its name. */
    String next() {
        // Counts the calls made before waiting, so a callback that has already arrived is skipped
        // and the wait is for the one after it.
        int seen = calls.size();
        TestBackend.await(() -> calls.size() > seen);
        return calls.get(seen);
    }

    private void call(String name, ApiResponse response) {
        // A null response leaves null. A response with errno 0 leaves its data. For errno 1 with
        // message "bad", data becomes "bad".
        data = response == null ? null : (response.getErrno() == 0 ? response.getData() : response.getErrMsg());
        // The name is appended after data is set, so once next() sees the new entry, data already
        // belongs to it.
        calls.add(name);
    }

    private void call(String name, String message) {
        data = message;
        calls.add(name);
    }

    @Override public void onLoginError(ApiResponse r) { call("onLoginError", r); }
    /**
     * The cast picks the String overload; a bare null would match both call methods and not
     * compile.
     */
    @Override public void onComplete() { call("onComplete", (String) null); }
    @Override public void onPhoneLoginError(ApiResponse r) { call("onPhoneLoginError", r); }
    @Override public void onSuccess(ApiResponse r) { call("onSuccess", r); }
    @Override public void onVerifyCodeSent() { call("onVerifyCodeSent", (String) null); }
    @Override public void onVerifyCodeError(ApiResponse r) { call("onVerifyCodeError", r); }
    @Override public void onError(ApiResponse r) { call("onError", r); }
    @Override public void onRegisterFailure(ApiResponse r) { call("onRegisterFailure", r); }
    @Override public void onFailure(ApiResponse r) { call("onFailure", r); }
    @Override public void onModifyPasswordSuccess() { call("onModifyPasswordSuccess", (String) null); }
    @Override public void onModifyPasswordError(ApiResponse r) { call("onModifyPasswordError", r); }
    @Override public void onLogoutFailed(ApiResponse r) { call("onLogoutFailed", r); }
    /**
     * This records the same name as the ApiResponse overload above, so only data tells the two
     * apart.
     */
    @Override public void onFailure(String msg) { call("onFailure", msg); }
    @Override public void onJumpFailure(String msg) { call("onJumpFailure", msg); }
    @Override public void onJumpBackComplete() { call("onJumpBackComplete", (String) null); }
    @Override public void onSugFailure(String msg) { call("onSugFailure", msg); }
    /**
     * The list is stored before the name is appended, so it is in place when next() returns.
     */
    @Override public void onSuggestions(List<UserSugInfo> list) { suggestions = list; call("onSuggestions", (String) null); }
}
