/*
 * Loads the wallet's trade records page by page for the report type a subclass names. The list's
 * item count sets the page number asked for. The parsed rows and a flag for whether another page
 * may follow go to setData. Each row is shown as one line of text.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshFragment2;
import com.talritix.library.app.refresh.RefreshViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import trade.api.TradeRecordPagedApi;

/**
 * One side of the wallet's income and expense report: the wallet's trade records of the report type the subclass
 * names ("report_income", "report_expand"), a page at a time.
 */
public abstract class WalletReportBaseFragment extends RefreshFragment2 implements ResponseCallback {

    /**
     * Also decides whether more pages may follow: a full page counts as "more".
     */
    private static final int PAGE_SIZE = 20;

    protected abstract String getReportType();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and the first load start once the fragment's view (the refresh layout) is there.
        notifyDataChanged();
        // Starts the first load only after the refresh layout exists, since loading needs that
        // view.
        resetState();
    }

    @Override
    public void loadData(ArrayList<?> items, int offset) {
        JsonObject req = new JsonObject();
        req.addProperty("tab", getReportType());
        // The page number comes from the items already held: 0 gives page 1, 40 gives page 3, 25
        // gives page 2 by integer division.
        req.addProperty("page_num", items.size() / PAGE_SIZE + 1);
        req.addProperty("page_size", PAGE_SIZE);
        // The request runs on the io scheduler. The response is delivered on the main thread to
        // this fragment as the callback.
        ApiClient.getInstance().createService(TradeRecordPagedApi.Service2.class)
                .fetchTradeRecordPage(req.toString(), "app")
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(this));
    }

    @Override
    public void onResponse(ApiResponse response) {
        ArrayList<JSONObject> rows = new ArrayList<>();
        try {
            // The payload is a JSON string whose "data" array holds the rows. If the array is
            // missing, the page is empty.
            JSONArray data = new JSONObject(response.getData()).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                rows.add(data.getJSONObject(i));
            }
        } catch (Exception e) {
            showTips("网络数据错误");
        }
        // Exactly 20 rows still signal "more", so the next load may return an empty page.
        setData(rows, rows.size() >= PAGE_SIZE);
    }

    @Override
    public void onError2(ApiResponse response) {
        // On error the empty view is hidden.
        setEmptyVisible(false);
        showTips(response.getErrMsg());
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_1, parent, false);
                return new RefreshViewHolder(view) {
                    @Override
                    public void bindData(RefreshViewHolder holder, Object data, int position, int count) {
                        // optString gives "" for a missing key, so a row lacking a field still
                        // shows the other parts.
                        JSONObject row = (JSONObject) data;
                        ((TextView) itemView).setText(row.optString("trade_type_disp") + "  " + row.optString("amount") + "元  " + row.optString("createTime"));
                    }
                };
            }
        };
    }
}
