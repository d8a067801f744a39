/*
 * Looks up organization suggestions. Each of the three OrgPicker methods builds a RequestParams
 * set and hands it to a ScheduledQueryModel with this presenter as the ResponseCallback, so every
 * reply returns to onResponse or onError2 here. onResponse turns the JSON array in the reply into
 * a map of ManagerInformation keyed by id and gives it to the view, while errors go to the view
 * unparsed.
 */
package app.suggest.presenter;

import android.util.Log;

import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import app.api2.OrgSuggest.OrgCallback;
import app.api2.OrgSuggest.OrgListener;
import app.api2.OrgSuggest.OrgPicker;

import com.talritix.assistant.model.entity.sug.ManagerInformation;
import com.talritix.assistant.model.impl.ScheduledQueryModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerPresenter implements OrgPicker, ResponseCallback {

    private OrgListener model;

    private OrgCallback view;

    public ManagerPresenter(OrgCallback v_view) {
        this.view = v_view;
        this.model = new ScheduledQueryModel();
    }

    @Override
    public void onError2(ApiResponse v_resp) {
        view.onOrgInfo(v_resp);
    }

    @Override
    public void onOrgSelected(String v_tab, String v_search) {
        // Searches within the given tab with slice_num 10, whereas onOrgCleared sends 50, a fixed
        // tab of co and no search term.
        RequestParams map = new RequestParams()
                .putInt("is_table_sug",1)
                .putInt("slice_num", 10)
                .putString("tab",v_tab)
                .putString("category", "Order")
                .putString("search", v_search);
        model.onOrgSuggest(map.build(), this);
    }

    @Override
    public void onOrgCleared() {
        RequestParams map = new RequestParams()
                .putInt("is_table_sug",1)
                .putInt("slice_num", 50)
                .putString("tab","co")
                .putString("category", "Order");
        model.onOrgSuggest(map.build(), this);
    }

    @Override
    public void onOrgPicked(String company_id, String type, String organization) {
        // Unlike the other two requests, this one sends neither is_table_sug nor slice_num, only
        // the picked company id, the type and the organization as search.
        RequestParams map = new RequestParams()
                .putString("company_id",company_id)
                .putString("type", type)
                .putString("search", organization);
        model.onOrgSuggest(map.build(), this);
    }

    @Override
    public void onResponse(ApiResponse v_resp) {
        Map<String,ManagerInformation> holder = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(v_resp.getData());
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.optString(i);
                try {
                    // A bad element is logged and skipped without dropping the others, and a
                    // duplicate id overwrites the earlier entry.
                    ManagerInformation manager = GsonHolder.getGson().fromJson(item, ManagerInformation.class);
                    holder.put(manager.id,manager);
                }catch (Exception e){
                    Log.e("TAG",e.toString());
                }

            }
        } catch (JSONException v_e) {
            Log.e("TAG",v_e.toString());
        }

        // Runs even when the data is not a JSON array, in which case the view gets an empty map.
        view.onOrgsLoaded(holder);
    }
}
