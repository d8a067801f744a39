/*
 * Requests user suggestions in one of two ways. The first uses a query JSON built by the caller,
 * the second one built here from a company id and search key. Both routes use this presenter as
 * the callback. A success parses the data as a JSON list of UserSugInfo and hands it to the view.
 */
package com.talritix.assistant.presenter.login;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import api.core.UserSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.user.UserSugInfo;
import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Suggests users: onComplete by company id and typed key, onSuccess with a ready query JSON. The
 * answer is a list of users.
 */
public class UserSugPresenter implements UserSugApi.Done, ResponseCallback {

    private UserSugApi.Callback model;
    private UserSugApi.Listener view;

    public UserSugPresenter(UserSugApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onSuccess(String req) {
        // req is sent unchanged, so it must already hold the fields the server expects.
        model.userSug(req, this);
    }

    @Override
    public void onComplete(String companyId, String key) {
        // The typed key is sent under the name search, next to company_id.
        model.userSug(new RequestParams().putString("company_id", companyId).putString("search", key).build(), this);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the message reaches the view.
        view.onSugFailure(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Gson returns null when the data is null, so the view can receive null instead of an
        // empty list.
        List<UserSugInfo> list = GsonHolder.getGson().fromJson(response.getData(), new TypeToken<List<UserSugInfo>>() {
        }.getType());
        view.onSuggestions(list);
    }
}
