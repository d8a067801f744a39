/*
 * Shows a searchable list of route suggestions and returns the chosen route's nodes to the caller
 * as a "route_list" result. Each change to the search text is stored in query and resets the list
 * state. loadData then builds a JSON request from the company id, the query and node types read
 * from the global settings, and hands it to the presenter. The presenter answers through
 * showLineSuggestions or showError. Tapping a row turns its nodes into BscFeeInfoBean items and
 * finishes; the manual-add row instead opens TruckLoadSelectRouteActivity when the screen was
 * launched as root, and forwards that screen's result.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.JSONBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import app.api.LineSugContract;
import app.route.RoutePath;

import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.LineSugInfo;
import com.talritix.assistant.presenter.pda.LineSugPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RoutePath(path = "car/line")
public class TruckLoadRouteSearchActivity extends AbstractRecyclerRefreshActivity implements LineSugContract.LineSugContractView {


    /**
     * Values for fromType, passed in the "from" extra; in loadData they choose line_type and the
     * settings key that supplies node types.
     */
    public static final int FROM_TRANSPORT = 0;

    public static final int FROM_DELIVERY = 1;

    /**
     * Request code for TruckLoadSelectRouteActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_ROUTE = 1001;

    private int fromType;

    private RefreshAdapter adapter;

    private String companyId;

    private boolean isRoot;

    /**
     * Current search text, sent as "query" in every request; it starts empty and goes back to
     * empty when the search panel closes.
     */
    private String query = "";

    private SearchPanelView searchPanel;

    private LineSugContract.LineSugContractListener presenter;
    /**
     * Points already chosen by the caller; they are passed on to the manual-add screen and
     * replaced by that screen's result in onActivityResult.
     */
    private ArrayList<BscFeeInfoBean> selectedRoutes;//已选择的线路

    /**
     * Reads the launch extras, creates the presenter and builds the page: the search panel at
     * position 1 and the manual-add row at position 3 of the base layout. This must run before the
     * first resetState, because loadData reads fromType, companyId and presenter, which are set
     * here.
     */
    private void initView() {
        initAppBar("选择线路", true);
        Bundle bundle = getBundle();
        selectedRoutes = (ArrayList<BscFeeInfoBean>) bundle.getSerializable("selected_points");
        isRoot = bundle.getBoolean("is_root");
        fromType = bundle.getInt("from");
        presenter = new LineSugPresenter(this);
        // The company id comes from scoped shared preferences, with an empty string as the
        // fallback, and is sent as company_id in loadData.
        companyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "");

        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);

        View view = LayoutInflater.from(this).inflate(R.layout.bsc_item_create_add_line_point, null);

        TextView textView = (TextView) view.findViewById(R.id.tv_create_line_point_text);
        textView.setText("手动添加线路节点");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As root, the manual-add row opens the node-selection screen and waits for its
                // result; otherwise this screen closes without setting a result.
                if (isRoot) {
                    TruckLoadSelectRouteActivity.launch(TruckLoadRouteSearchActivity.this, selectedRoutes, false, fromType, REQUEST_SELECT_ROUTE);
                } else {
                    finish();
                }
            }
        });
        addView(view, 3, 4);

        // 初始化搜索栏
        searchPanel.collapse();

        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String content) {
                // Submitting triggers nothing extra, because the list already updates on every
                // text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Stores the new text before resetting the list state, so the next load uses the
                // updated query.
                query = newText;
                resetState();
                return false;
            }
        });

        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                query = "";
                resetState();
                return false;
            }
        });

        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchPanel.collapse();
            }
        });

        searchPanel.setHint("输入线路");

    }


    /**
     * 直接启动，不传入已选节点
     */
    public static void start(Activity activity, int requestCode) {
        // Launches with no extras, unlike startWithSelected.
        Intent intent = new Intent(activity, TruckLoadRouteSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param selected 选择的点
     * @param isRoot   是否为根点
     */
    public static void startWithSelected(Activity activity, ArrayList<BscFeeInfoBean> selected, boolean isRoot, int from, int requestCode) {
        Intent intent = new Intent(activity, TruckLoadRouteSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_points", selected);
        bundle.putBoolean("is_root", isRoot);
        bundle.putInt("from", from);
        // All three values travel inside one Bundle under "default_bundle_key"; initView reads the
        // same three keys back through getBundle.
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLineSuggestions(ArrayList<LineSugInfo> sugInfoArrayList) {
        // The suggestions become the list data; showError passes null in the same way to clear the
        // list on failure.
        setData(sugInfoArrayList, false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // The adapter is kept in a field because ViewHolder.bindData needs its data count to find
        // the last row.
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(TruckLoadRouteSearchActivity.this).inflate(R.layout.bsc_item_create_route_new, null));
            }
        };
        return adapter;
    }

    @Override
    public void loadData(ArrayList<?> data, int initType) {
        String query_company_id = companyId;

        String settings = GlobalInfoManager.getInstance().getSetting();
        JSONArray jsonArray = new JSONArray();
        // Defaults to "1", so a fromType matching neither case still sends line_type "1".
        String line_type = "1";
        try {
            JSONObject jsonObject = new JSONObject(settings);
            switch (fromType) {
                case FROM_TRANSPORT:
                    line_type = "1";
                    if (jsonObject.has("tr_line_node_types")) {
                        JSONObject trlineObject = jsonObject.optJSONObject("tr_line_node_types");
                        if (trlineObject.has("selc")) {
                            JSONArray selcArray = trlineObject.optJSONArray("selc");
                            for (int i = 0; i < selcArray.length(); i++) {
                                jsonArray.put(selcArray.optString(i));
                            }
                        }
                    }
                    break;
                case FROM_DELIVERY:
                    line_type = "4";
                    if (jsonObject.has("delivery_line_node_types")) {
                        JSONObject deliverylineObject = jsonObject.optJSONObject("delivery_line_node_types");
                        if (deliverylineObject.has("selc")) {
                            JSONArray selcArray = deliverylineObject.optJSONArray("selc");
                            for (int i = 0; i < selcArray.length(); i++) {
                                jsonArray.put(selcArray.optString(i));
                            }
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = new JSONBuilder()
                .putString("company_id", query_company_id)
                .putString("query", query)
                .putString("is_table_sug", "1")
                .putString("line_type", line_type)
                .putString("access", "op_for_other")
                .putArray("node_types", jsonArray)
                .build();
        // The presenter reports back through showLineSuggestions or showError.
        presenter.onLineSelected(json);
    }

    @Override
    public void showError(String errMsg) {
        setData(null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is handled; any other result code leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_ROUTE:
                    // The selection result is forwarded only when the caller supplied at least one
                    // point; otherwise it is ignored and this screen stays open.
                    if (selectedRoutes != null && !selectedRoutes.isEmpty()) {
                        BscFeeInfoBean endPoint = selectedRoutes.get(0);
                        // The returned route_list replaces the local selection and is passed
                        // straight back to this activity's caller as its own result.
                        selectedRoutes = (ArrayList) data.getSerializableExtra("route_list");
                        Intent intent = new Intent();
                        intent.putExtra("route_list", selectedRoutes);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before resetState because loading depends on fields it sets; refresh is
        // then disabled, so the list reloads only through resetState calls.
        notifyDataChanged();
        initView();
        setRefreshEnable(false);
        resetState();
    }

    /**
     * One suggestion row; ButterKnife.bind in the constructor fills its fields through the
     * matching binding class.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R2.id.ll_line) LinearLayout mLlContainer;//点击区域

        @BindView(R2.id.view_margin) View mLineMargin;

        @BindView(R2.id.view_line) View mLine;

        @BindView(R2.id.tv_route_content) TextView mTvContent;//线路节点链

        @BindView(R2.id.tv_route_title) TextView mTvTitle;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int pos, int viewType) {
            final LineSugInfo lineSugInfo = (LineSugInfo) data;
            mTvTitle.setText(lineSugInfo.lineName);
            // Joins the node names with "-": nodes A, B and C show as "A-B-C", and an empty node
            // list shows empty text.
            String[] steps = new String[lineSugInfo.lineNodes.size()];
            for (int i = 0; i < lineSugInfo.lineNodes.size(); i++) {
                steps[i] = lineSugInfo.lineNodes.get(i).nodeName;
            }
            String contentStr = TextUtils.join("-", steps);
            mTvContent.setText(TextUtils.join("-", steps));
            // The last row shows mLine and hides mLineMargin; every other row does the reverse.
            if (pos == adapter.getDataCount() - 1) {
                mLineMargin.setVisibility(View.GONE);
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLineMargin.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.GONE);
            }
            mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each node becomes one BscFeeInfoBean: the node name fills both companyName
                    // and nodeName, and every bean carries the line's id and lineNodeArray.
                    ArrayList<BscFeeInfoBean> routes = new ArrayList<>();
                    for (LineSugInfo.LineNodesBean nodesBean : lineSugInfo.lineNodes) {
                        BscFeeInfoBean feeInfoBean = new BscFeeInfoBean();
                        feeInfoBean.companyId = nodesBean.companyId;
                        feeInfoBean.companyName = nodesBean.nodeName;
                        feeInfoBean.nodeName = nodesBean.nodeName;
                        feeInfoBean.contractPhone = nodesBean.contractPhone;
                        // The address is copied only when present; otherwise the bean keeps its
                        // own default value.
                        if (nodesBean.nodeAddress != null) {
                            feeInfoBean.nodeAddress = nodesBean.nodeAddress;
                        }
                        feeInfoBean.routeId = lineSugInfo.id;
                        feeInfoBean.lineNodeArray = lineSugInfo.lineNodeArray;
                        routes.add(feeInfoBean);
                    }
                    // Returns the list under "route_list", the same key used when forwarding the
                    // manual selection, so callers read one key for both paths.
                    Intent sIntent = new Intent();
                    sIntent.putExtra("route_list", routes);
                    setResult(RESULT_OK, sIntent);
                    finish();
                }
            });
        }
    }
}
