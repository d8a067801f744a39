/*
 * Requests the org tree through ShipmentApiImpl and acts as its own response callback, turning the
 * JSON answer into ReportFilterBean rows. A parse failure is logged but does not stop delivery,
 * and onSuccess still receives the rows read so far. When the request fails, a short toast is
 * shown if the activity is still alive, and the response is passed to onComplete.
 */
package com.talritix.assistant.presenter.waybill;

import android.app.Activity;
import android.widget.Toast;

import com.talritix.assistant.model.entity.waybill.ReportFilterBean;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.report.ReportFilterContract;
import app.waybill.api.OrgTreeApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Loads the company org tree for the report filters and hands its rows to the screen. Each row is
 * a company (id, company_name) with the ids of its child companies (child_code).
 */
public class ReportFilterPresenter implements OrgTreeApi.SuccessCallback, ResponseCallback {

    private final Activity activity;
    private final ReportFilterContract.SuccessCallback view;
    /**
     * Created along with the presenter, so one model serves every onFinish call.
     */
    private final OrgTreeApi.Requester model = new ShipmentApiImpl();

    public ReportFilterPresenter(Activity activity, ReportFilterContract.SuccessCallback view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFinish() {
        model.loadOrgTree(this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        List<ReportFilterBean> list = new ArrayList<>();
        try {
            String data = response.getData();
            // The data may be a bare array or an object holding the array under "data". Example:
            // "[{...}]" is parsed directly, and "{\"data\":[...]}" yields its inner array. An
            // object without "data" gives null, and the loop then adds nothing.
            JSONArray array = data != null && data.trim().startsWith("[") ? new JSONArray(data) : new JSONObject(data).optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws for an element that is not an object; that ends the loop,
                // and the rows before it are kept.
                JSONObject item = array.getJSONObject(i);
                ReportFilterBean bean = new ReportFilterBean();
                // optString returns "" for a missing key, so rows without an id or a name still
                // appear.
                bean.id = item.optString("id");
                bean.companyName = item.optString("company_name");
                bean.childCode = new ArrayList<>();
                // Example: child_code ["12","15"] gives childCode ["12","15"]; a missing
                // child_code leaves an empty list, never null.
                JSONArray children = item.optJSONArray("child_code");
                for (int j = 0; children != null && j < children.length(); j++) {
                    bean.childCode.add(children.optString(j));
                }
                list.add(bean);
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        view.onSuccess(list);
    }

    @Override
    public void onError2(ApiResponse response) {
        // The toast is skipped once the activity is finishing, but onComplete is called either
        // way.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, response.getErrMsg(), Toast.LENGTH_SHORT).show();
        }
        view.onComplete(response);
    }
}
