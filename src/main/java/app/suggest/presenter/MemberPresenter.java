/*
 * Fetches member suggestions. onSuggestResult sends type and query to an OrderModelImpl with this
 * presenter as the ResponseCallback. The reply comes back either to onResponse, which builds a
 * list of ConsignorBean from the JSON array, or to onError2, which forwards only the error
 * message.
 */
package app.suggest.presenter;

import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;

import app.api2.SuggestContracts.MemberCallback;
import app.api2.SuggestContracts.MemberListener;
import app.api2.SuggestContracts.MemberView;

import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.impl.OrderModelImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MemberPresenter implements MemberCallback, ResponseCallback {

    private MemberListener model;

    private MemberView view;

    public MemberPresenter(MemberView v_view) {
        this.view = v_view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse v_resp) {
        view.onSuggestion(v_resp.getErrMsg());
    }

    @Override
    public void onSuggestResult(String v_type, String v_query) {
        RequestParams map = new RequestParams()
                .putString("type", v_type)
                .putString("query", v_query);
        model.onMemberList(map.build(), this);
    }

    @Override
    public void onResponse(ApiResponse v_resp) {
        String data = v_resp.getData();
        ArrayList<ConsignorBean> consignorBeen = new ArrayList<>();
        try {
            // If the data is not a JSON array, the stack trace is printed and the list stays
            // empty.
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.optString(i);
                consignorBeen.add(ConsignorBean.objectFromData(item));
            }

        } catch (JSONException v_e) {
            v_e.printStackTrace();
        }
        // Called in every case, so the view may receive an empty list, and the order follows the
        // array.
        view.onResponse(consignorBeen);
    }
}
