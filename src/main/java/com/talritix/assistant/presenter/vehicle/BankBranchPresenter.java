/*
 * Drives a cascading bank-branch picker: each loadBranch call sends the bank plus as many location
 * levels as the type selects, and the next level from the reply goes back to the view as a list.
 * The same type value decides both which fields go into the request and which field is read from
 * the reply. For example, a type 1 call sends bank and province and shows the cities that come
 * back. Results and errors both carry the type back to the view, so it can tell which picker level
 * they belong to.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.impl.VehicleModelImpl;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import vehiclecontract.BankBranchContract;

/**
 * 注释: 获取银行分支 presenter .
 */
public class BankBranchPresenter implements BankBranchContract.Presenter {

    private final BankBranchContract.View view;
    private final BankBranchContract.Model model;

    public BankBranchPresenter(BankBranchContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void loadBranch(final String openBank, String province, String city, String area, String branch, final int type) {
        // Request body. The type switch fills it with more location fields at each level, from the
        // bank alone up to bank, province, city, area and branch.
        JsonObject object = new JsonObject();

        // A type outside 0, 1, 2, 3 and 5 adds nothing, so an empty object is sent. The reply then
        // falls to the default branch and reaches the view as an error.
        switch (type) {
            case 0:
                // 开户行
                object.addProperty("open_bank", openBank);
                break;
            case 1:
                // 开户行省
                object.addProperty("open_bank", openBank);
                object.addProperty("province", province);
                break;
            case 2:
                // 开户行市
                object.addProperty("open_bank", openBank);
                object.addProperty("province", province);
                object.addProperty("city", city);
                break;
            case 3:
                // 开户行区
                object.addProperty("open_bank", openBank);
                object.addProperty("province", province);
                object.addProperty("city", city);
                object.addProperty("area", area);
                break;
            case 5:
                // 开户支行
                object.addProperty("open_bank", openBank);
                object.addProperty("province", province);
                object.addProperty("city", city);
                object.addProperty("area", area);
                object.addProperty("branch", branch);
                break;
        }

        // The object's JSON text goes to the model. The callbacks close over the final type, so
        // the reply is parsed for the same level that was requested.
        model.queryBranch(object.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg(), type);
            }

            @Override
            public void onResponse(ApiResponse response) {
                JSONObject result = JsonUtil.toJsonObject(response.getData());
                Gson gson = GsonHolder.getGson();

                // Each level reads the key one step deeper than what was sent: type 0 reads
                // province, 1 reads city, 2 reads area, and 3 or 5 read branch.
                switch (type) {
                    case 0:
                        // optString yields an empty string when the key is absent, and the parsed
                        // list is handed over as a raw ArrayList.
                        view.showOptions((ArrayList) gson.fromJson(result.optString("province"), new TypeToken<ArrayList<String>>(){}.getType()), type);
                        break;
                    case 1:
                        view.showOptions((ArrayList) gson.fromJson(result.optString("city"), new TypeToken<ArrayList<String>>(){}.getType()), type);
                        break;
                    case 2:
                        view.showOptions((ArrayList) gson.fromJson(result.optString("area"), new TypeToken<ArrayList<String>>(){}.getType()), type);
                        break;
                    case 3:
                    case 5:
                        // Branch entries are parsed as BranchInfo objects rather than plain
                        // strings, so the view gets a different element type at this level.
                        view.showOptions((ArrayList) gson.fromJson(result.optString("branch"), new TypeToken<ArrayList<BranchInfo>>(){}.getType()), type);
                        break;
                    default:
                        view.showError("未知类型", type);
                }
            }
        });
    }
}
