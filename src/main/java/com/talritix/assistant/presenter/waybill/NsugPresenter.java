/*
 * Builds a destination-search request from the typed keyword, the start point and five display
 * switches, adds the stored group and company ids, and sends it through the order model's
 * queryNsug. The answer is parsed into SugBean objects for the view; a failure shows only the
 * error message. The stored ids are read again on every call, so a changed scope applies from the
 * next search on.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.NsugContract;
import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Destination (end station and route) suggestions for the typed text, from the user's own
 * company and group, with the display switches of the create settings.
 */
public class NsugPresenter implements NsugContract.NsugCallback {

    private final NsugContract.NsugView view;
    private final NsugContract.NsugResponseCallback model;

    public NsugPresenter(NsugContract.NsugView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onSelected(String keyword, String startPointId, String showDst, String showRoute, String startInDivi,
                           String arrOnlyRoute, String destDropHideUpperRoute) {
        JsonObject req = new JsonObject();
        req.addProperty("search", keyword);
        req.addProperty("start_pid", startPointId);
        // Both ids come from scoped shared preferences under fixed keys, with "0" when nothing is
        // stored, so a request is still sent before the ids exist.
        req.addProperty("group_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "0"));
        req.addProperty("company_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "0"));
        // The five switch strings are passed as given; this class does not check their values, so
        // the caller decides what each one holds.
        req.addProperty("show_dst", showDst);
        req.addProperty("show_route", showRoute);
        req.addProperty("start_in_divi", startInDivi);
        req.addProperty("arr_only_route", arrOnlyRoute);
        req.addProperty("dest_drop_hide_upper_route", destDropHideUpperRoute);
        model.queryNsug(req.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                ArrayList<SugBean> list = GsonHolder.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<SugBean>>() {
                        }.getType());
                // Null or blank data becomes an empty list, so showSuggestions can clear old
                // suggestions instead of receiving null.
                view.showSuggestions(list == null ? new ArrayList<SugBean>() : list);
            }
        });
    }
}
