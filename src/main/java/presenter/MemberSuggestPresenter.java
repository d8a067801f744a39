/*
 * Turns each typed search into one model request and converts the answer into a member list. The
 * view gets either the parsed list through onResponse or the error message text through
 * onSuggestion, so onSuggestion is the error path here.
 */
package presenter;

import app.api2.SuggestContracts;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.waybill.ConsignorBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Member (会员) suggestions for the create form's member picker: by member code ("1") or by name
 * ("2"), as typed.
 */
public class MemberSuggestPresenter implements SuggestContracts.MemberCallback {

    private final SuggestContracts.MemberView view;
    private final SuggestContracts.MemberListener model;

    public MemberSuggestPresenter(SuggestContracts.MemberView view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter owns its own
        // OrderModelImpl.
        this.model = new OrderModelImpl();
    }

    @Override
    public void onSuggestResult(String searchType, String input) {
        JsonObject req = new JsonObject();
        req.addProperty("type", searchType);
        req.addProperty("search", input);
        model.onMemberList(req.toString(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onSuggestion(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                ArrayList<ConsignorBean> members = GsonHolder.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<ConsignorBean>>() {
                        }.getType());
                // Gson returns null for null or empty data, and that case becomes an empty list,
                // so the view never receives null from this path.
                view.onResponse(members == null ? new ArrayList<ConsignorBean>() : members);
            }
        });
    }
}
