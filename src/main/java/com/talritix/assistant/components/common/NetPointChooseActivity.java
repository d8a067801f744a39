/*
 * Searches the company's net points by name and returns the chosen one through RxBus. The
 * presenter does the network calls: an empty search when the screen opens, then one on every text
 * change. Both answers land in onSuccess. That method parses rows of several possible shapes into
 * two lists in the same order: RequestParams in points, and their names in the adapter. A tap uses
 * the row's position to post the matching RequestParams and close.
 */
package com.talritix.assistant.components.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talritix.assistant.R;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import app.model.RequestParams;
import assistant.common.internet.ApiResponse;
import netpoint.NetPointCallbackHolder;

/**
 * Picks a net point (网点) by name: typing searches the company's net points, tapping one posts it on RxBus as
 * RequestParams (name = net point name, value = its id) and closes. The sort scan's overview takes its destination
 * this way.
 */
public class NetPointChooseActivity extends BaseActivity implements NetPointCallbackHolder.NetPointView {

    /**
     * Kept in step with the adapter's rows, added and cleared together, so a tapped position
     * points to the same entry in both.
     */
    private final List<RequestParams> points = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private NetPointCallbackHolder.NetPointPresenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NetPointChooseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        EditText search = findViewById(R.id.search_input);
        search.setHint("输入网点名称");
        ListView list = findViewById(R.id.search_list);
        initAppBar("选择网点", true);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(points.get(position)));
        presenter = new OrderSearchPresenter(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new search; every answer replaces the whole list.
                presenter.search(true, s.toString().trim(), "org");
            }
        });
        presenter.loadNetPoints(true, "", "org");
    }

    private void choose(RequestParams point) {
        // Posted on the default bus with the name as name and the id as value. Whoever subscribes
        // for RequestParams receives it.
        RxBus.getDefault().post(point);
        finish();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        points.clear();
        // Empty data is treated as an empty array, so the list is cleared rather than the parse
        // failing.
        JsonElement answer = JsonParser.parseString(TextUtils.isEmpty(response.getData()) ? "[]" : response.getData());
        JsonArray rows = answer.isJsonArray() ? answer.getAsJsonArray() : null;
        if (rows == null && answer.isJsonObject()) {
            // Accepts an object that wraps the rows as well as a bare array. The first of these
            // keys whose value is an array is used. Any other shape gives no rows.
            for (String key : new String[]{"data", "list", "org_info"}) {
                if (answer.getAsJsonObject().has(key) && answer.getAsJsonObject().get(key).isJsonArray()) {
                    rows = answer.getAsJsonObject().getAsJsonArray(key);
                    break;
                }
            }
        }
        List<String> names = new ArrayList<>();
        if (rows != null) {
            for (JsonElement row : rows) {
                if (!row.isJsonObject()) {
                    continue;
                }
                RequestParams point = new RequestParams();
                // Takes the first non-empty of several possible name and id fields. For example, a
                // row with "short_name":"East" and "company_id":12 gives name "East" and value
                // "12".
                point.name = first(row.getAsJsonObject(), "short_name", "company_name", "name", "display");
                point.value = first(row.getAsJsonObject(), "id", "company_id", "value");
                // Rows that have no usable name or id are skipped, so they can never be chosen.
                if (!TextUtils.isEmpty(point.name) && !TextUtils.isEmpty(point.value)) {
                    points.add(point);
                    names.add(point.name);
                }
            }
        }
        // The adapter is refilled only here, after points has been rebuilt, so the two lists match
        // when it next draws.
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(ApiResponse response) {
        showCompatTips(response.getErrMsg(), 3);
    }

    /**
     * Skips missing, null, object and array values, and returns the first simple value that reads
     * as non-empty text. Numbers and booleans come back in their string form. Returns "" when no
     * key qualifies.
     */
    private static String first(JsonObject row, String... keys) {
        for (String key : keys) {
            if (row.has(key) && !row.get(key).isJsonNull() && !row.get(key).isJsonObject() && !row.get(key).isJsonArray()) {
                String value = row.get(key).getAsString();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }
}
