/*
 * Fetches carrier suggestions: onCarrierSelected sends search and company_id to a
 * CarrierSuggestModelImpl with this presenter as the ResponseCallback. onResponse reads the reply
 * as a JSON array and maps each element to a TransCarrierInfo. It fills that object's arrivalInfos
 * and payments from its embedded JSON strings and passes a map keyed by carrier id to the view,
 * while errors reach the view unparsed through onError2.
 */
package app.suggest.presenter;

import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import app.api2.CarrierSuggest.CarrierCallback;
import app.api2.CarrierSuggest.CarrierListener;
import app.api2.CarrierSuggest.CarrierView;

import com.talritix.assistant.model.entity.sug.TransCarrierInfo;
import com.talritix.assistant.model.impl.CarrierSuggestModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class TransCarrierPresenter implements CarrierCallback, ResponseCallback {

    private CarrierListener model;

    private CarrierView view;

    public TransCarrierPresenter(CarrierView v_view) {
        this.view = v_view;
        this.model = new CarrierSuggestModelImpl();
    }

    @Override
    public void onError2(ApiResponse v_resp) {
        view.onCarrierInfo(v_resp);
    }

    @Override
    public void onCarrierSelected(String v_pick, String company_id) {
        RequestParams map = new RequestParams()
                .putString("search", v_pick)
                .putString("company_id", company_id);
        model.onCarrierSuggest(map.build(), this);
    }

    @Override
    public void onResponse(ApiResponse v_resp) {
        Map<String,TransCarrierInfo> holder = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(v_resp.getData());
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.optString(i);
                try {
                    TransCarrierInfo carrier = GsonHolder.getGson().fromJson(item, TransCarrierInfo.class);
                    try {
                        // arrivalInfo is itself a JSON array held as a string, and entries parsed
                        // before a failure stay in arrivalInfos.
                        JSONArray subArray = new JSONArray(carrier.arrivalInfo);
                        for (int j = 0; j < subArray.length(); j++) {
                            String jitem = subArray.optString(j);
                            carrier.arrivalInfos.add(TransCarrierInfo.ArrivalInfosBean.objectFromData(jitem));
                        }
                    }catch (Exception v_e){
                        // 到达信息解析失败时忽略，继续处理支付方式
                    }
                    // There is no local catch here: if payMode is not a JSON array, the outer
                    // catch drops the whole carrier from the map, even when its arrival info
                    // parsed.
                    JSONArray subPays = new JSONArray(carrier.payMode);
                    for (int k = 0; k < subPays.length(); k++) {
                        String pitem = subPays.optString(k);
                        carrier.payments.add(pitem);
                    }
                    holder.put(carrier.id,carrier);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException v_e) {
            v_e.printStackTrace();
        }

        // Runs even if the outer array fails to parse, giving the view an empty map.
        view.onCarriersLoaded(holder);
    }
}
