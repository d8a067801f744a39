/*
 * Shows the card report: an expandable tree of entries in mLvCompany, fed by ReportCardAdapter,
 * together with summary totals. Data comes from the presenter under two tabs: "app_tr_card_detail"
 * returns a node's children and "app_tr_card" returns an entry's totals. Both kinds of answer
 * arrive through onReportFailure, which sorts them by tab. A refresh clears the list and requests
 * both for rootId; later, expanding a node fetches its children, and in mode "0" a row click
 * fetches its totals. The mode is kept in shared preferences, and the switch flips it between "0"
 * (totals panel shown, rows not checkable) and "1" (panel hidden, rows checkable).
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.report.BIReportBean;
import com.talritix.assistant.model.entity.report.BIReportCardBean;
import com.talritix.assistant.presenter.report.ReportPresenter;
import com.talritix.assistant.view.adapter.ReportCardAdapter;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.AutoHeightListView;

import java.util.ArrayList;
import java.util.List;

import app.report.ReportApi;
import com.talritix.assistant.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BIReportCardFragment extends RefreshFragment implements ReportApi.ReportCallbacks {

    /**
     * The id of the tree's root, read from preferences in setupViews. It is empty when nothing is
     * stored and is sent as is with both refresh requests.
     */
    private String rootId = "";

    /**
     * Only "0" is ever tested, so any other stored value behaves like "1".
     */
    private String cardType = "0";

    /**
     * The backing list given to the adapter both at construction and through setCards. It is
     * cleared on refresh, and this class itself only ever adds the root card to it.
     */
    private List<BIReportCardBean> cards = new ArrayList<>();
    private ReportCardAdapter adapter;

    /**
     * Holds the last bean parsed from any answer. bindSummary reads it, so a summary answer must
     * have set it first.
     */
    private BIReportCardBean cardBean;

    private ReportApi.ReportListener presenter;

    /**
     * This stays true until the first detail answer builds the root. onRefreshRequested sets it
     * again, so the next detail answer rebuilds the tree instead of inserting children.
     */
    private boolean firstLoad = true;

    @BindView(5076)
    TextView tvSwitch;
    @BindView(4146)
    LinearLayout llCardRight;
    @BindView(4792)
    View spaceCardLine;
    @BindView(5612)
    TextView tvBCount;
    @BindView(5613)
    TextView tvBN;
    @BindView(5616)
    TextView tvBWeight;
    @BindView(5615)
    TextView tvBVolume;
    @BindView(5614)
    TextView tvBTrTransFTotal;
    @BindView(5617)
    TextView tvMBCount;
    @BindView(5618)
    TextView tvMBN;
    @BindView(5621)
    TextView tvMBWeight;
    @BindView(5620)
    TextView tvMBVolume;
    @BindView(5619)
    TextView tvMBTrTransFTotal;
    @BindView(5633)
    TextView tvOrderNum;
    @BindView(5629)
    TextView tvON;
    @BindView(5632)
    TextView tvOWeight;
    @BindView(5631)
    TextView tvOVolume;
    @BindView(5628)
    TextView tvOActualPrice;
    @BindView(5630)
    TextView tvOTotalPrice;
    @BindView(5627)
    TextView tvMOrderNum;
    @BindView(5623)
    TextView tvMON;
    @BindView(5626)
    TextView tvMOWeight;
    @BindView(5625)
    TextView tvMOVolume;
    @BindView(5622)
    TextView tvMOActualPrice;
    @BindView(5624)
    TextView tvMOTotalPrice;
    @BindView(4267)
    AutoHeightListView mLvCompany;

    /**
     * This must run after binding, because it uses the bound views and creates the presenter and
     * adapter that every handler below relies on.
     */
    private void setupViews() {
        presenter = new ReportPresenter(this);
        rootId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2");

        adapter = new ReportCardAdapter(getActivity(), cards, this::toggleItem);
        mLvCompany.setAdapter(adapter);

        // The stored mode falls back to "0" when nothing is saved, which shows the totals panel
        // with non-checkable rows.
        cardType = SharedPrefsHelper.getScopedString("152e071200d0435c", "ass_report_card_type", "0");
        if (TextUtils.equals(cardType, "0")) {
            spaceCardLine.setVisibility(View.VISIBLE);
            llCardRight.setVisibility(View.VISIBLE);
            adapter.setCheckable(false);
        } else {
            spaceCardLine.setVisibility(View.GONE);
            llCardRight.setVisibility(View.GONE);
            adapter.setCheckable(true);
        }
    }

    /**
     * Acts only on rows with hasChild "1". If the children are already in the adapter (isAdd), it
     * just folds or unfolds them locally. Otherwise it requests them, and the detail answer later
     * marks the row expanded and inserts them.
     */
    private void toggleItem(int p) {
        BIReportCardBean card = (BIReportCardBean) adapter.getItem(p);
        if (TextUtils.equals(card.getHasChild(), "1")) {
            if (card.isAdd) {
                if (card.isExpand) {
                    adapter.collapse(card.getId());
                } else {
                    adapter.expand(card.getId());
                }
            } else {
                showProgressDialog("");
                presenter.onReportStart("app_tr_card_detail", card.getId());
            }
        }
    }

    /**
     * Flips the mode and the panel's visibility, then saves the new mode. It reads the mode back
     * from preferences so that cardType always equals the stored value.
     */
    private void onSwitchClick(View view) {
        if (TextUtils.equals(cardType, "0")) {
            spaceCardLine.setVisibility(View.GONE);
            llCardRight.setVisibility(View.GONE);
            adapter.setCheckable(true);

            SharedPrefsHelper.putString("152e071200d0435c", "ass_report_card_type", "1");
            cardType = SharedPrefsHelper.getScopedString("152e071200d0435c", "ass_report_card_type", "0");
        } else {
            spaceCardLine.setVisibility(View.VISIBLE);
            llCardRight.setVisibility(View.VISIBLE);
            adapter.setCheckable(false);

            SharedPrefsHelper.putString("152e071200d0435c", "ass_report_card_type", "0");
            cardType = SharedPrefsHelper.getScopedString("152e071200d0435c", "ass_report_card_type", "0");
        }
    }

    /**
     * Row clicks matter only in mode "0": the row is checked and its totals are requested. In
     * other modes, this handler ignores the click.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.equals(cardType, "0")) {
            showProgressDialog("");
            adapter.checkItem(position);
            presenter.onReportStart("app_tr_card", ((BIReportCardBean) adapter.getItem(position)).getId());
        }
    }

    /**
     * Writes four groups of figures from cardBean, each taken from the bean's getters with and
     * without an M prefix. Counts are formatted with formatCount; weights, volumes and amounts use
     * formatTwoDecimals, and each value gets a unit suffix.
     */
    private void bindSummary() {
        tvBCount.setText("发车量：" + NumberUtil.formatCount(cardBean.getBCount()) + "车");
        tvBN.setText("件数：" + NumberUtil.formatCount(cardBean.getBN()) + "件");
        tvBWeight.setText("重量：" + NumberUtils.formatTwoDecimals(cardBean.getBWeight()) + "吨");
        tvBVolume.setText("体积：" + NumberUtils.formatTwoDecimals(cardBean.getBVolume()) + "方");
        tvBTrTransFTotal.setText("车费：" + NumberUtils.formatTwoDecimals(cardBean.getBTrTransFTotal()) + "元");

        tvMBCount.setText("发车量：" + NumberUtil.formatCount(cardBean.getMBCount()) + "车");
        tvMBN.setText("件数：" + NumberUtil.formatCount(cardBean.getMBN()) + "件");
        tvMBWeight.setText("重量：" + NumberUtils.formatTwoDecimals(cardBean.getMBWeight()) + "吨");
        tvMBVolume.setText("体积：" + NumberUtils.formatTwoDecimals(cardBean.getMBVolume()) + "方");
        tvMBTrTransFTotal.setText("车费：" + NumberUtils.formatTwoDecimals(cardBean.getMBTrTransFTotal()) + "元");

        tvOrderNum.setText("开单量：" + NumberUtil.formatCount(cardBean.getOrderNum()) + "单");
        tvON.setText("件数：" + NumberUtil.formatCount(cardBean.getON()) + "件");
        tvOWeight.setText("重量：" + NumberUtils.formatTwoDecimals(cardBean.getOWeight()) + "吨");
        tvOVolume.setText("体积：" + NumberUtils.formatTwoDecimals(cardBean.getOVolume()) + "方");
        tvOActualPrice.setText("实际运费：" + NumberUtils.formatTwoDecimals(cardBean.getOActualPrice()) + "元");
        tvOTotalPrice.setText("合计运费：" + NumberUtils.formatTwoDecimals(cardBean.getOTotalPrice()) + "元");

        tvMOrderNum.setText("开单量：" + NumberUtil.formatCount(cardBean.getMOrderNum()) + "单");
        tvMON.setText("件数：" + NumberUtil.formatCount(cardBean.getMON()) + "件");
        tvMOWeight.setText("重量：" + NumberUtils.formatTwoDecimals(cardBean.getMOWeight()) + "吨");
        tvMOVolume.setText("体积：" + NumberUtils.formatTwoDecimals(cardBean.getMOVolume()) + "方");
        tvMOActualPrice.setText("实际运费：" + NumberUtils.formatTwoDecimals(cardBean.getMOActualPrice()) + "元");
        tvMOTotalPrice.setText("合计运费：" + NumberUtils.formatTwoDecimals(cardBean.getMOTotalPrice()) + "元");
    }

    private void bindListeners() {
        tvSwitch.setOnClickListener(this::onSwitchClick);
        mLvCompany.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void onReportData(BIReportBean reportBean) {
    }

    @Override
    public void onReportError(String error) {
        dismissProgressDialog();
        // The error path hides the progress dialog and reports a failed status before showing the
        // message.
        setStatus(false, true);
        showTips(error);
    }

    @Override
    public void onRefreshRequested() {
        firstLoad = true;
        cards.clear();
        // Both requests go out for the same root, and their answers may arrive in either order,
        // because the handler tells them apart by tab.
        presenter.onReportStart("app_tr_card_detail", rootId);
        presenter.onReportStart("app_tr_card", rootId);
    }

    /** The presenter hands every answer here as it came (request and data); the tab in the request tells which. */
    @Override
    public void onReportFailure(ApiResponse response) {
        dismissProgressDialog();

        try {
            // The request's tab tells detail answers from summary answers; an answer without its request
            // carries the tab itself.
            JSONObject jsonResponse = new JSONObject(TextUtils.isEmpty(response.getRequest()) ? "{}" : response.getRequest());
            // An empty request becomes "{}" so that the parse above cannot fail on it. Only the
            // data body, which must be valid JSON, can reach the catch.
            JSONObject jsonObject = new JSONObject(response.getData());
            if (!jsonResponse.has("tab")) {
                jsonResponse.put("tab", jsonObject.optString("tab"));
            }
            // Each answer, whether detail or summary, replaces cardBean with the bean from the
            // "data" field.
            cardBean = GsonHolder.get().fromJson(jsonObject.optString("data"), BIReportCardBean.class);

            if (TextUtils.equals(jsonResponse.optString("tab"), "app_tr_card_detail")) {
                // On the first load, the answer is the root itself. It is made level 1, expanded
                // and visible, added to cards, and its children are inserted. The first row is
                // then checked.
                if (firstLoad) {
                    cardBean.level = 1;
                    cardBean.isExpand = true;
                    cardBean.isShow = true;
                    cards.add(cardBean);

                    adapter.setCards(cards);

                    if (TextUtils.equals(cardBean.getHasChild(), "1")) {
                        adapter.insertChildren(cardBean.getId(), cardBean.getChildrenList());
                    }

                    adapter.checkItem(0);
                    firstLoad = false;
                } else {
                    // Later detail answers are children for a node already in the tree. Every
                    // visible card with that id is marked expanded before the children are
                    // inserted under it.
                    for (int i = 0; i < adapter.getVisibleCards().size(); i++) {
                        if (TextUtils.equals(cardBean.getId(), adapter.getVisibleCards().get(i).getId())) {
                            adapter.getVisibleCards().get(i).isExpand = true;
                        }
                    }
                    adapter.insertChildren(cardBean.getId(), cardBean.getChildrenList());
                }
            } else {
                // Any other tab is treated as totals. For example, an empty request whose data
                // carries tab "app_tr_card" is filled in as {"tab":"app_tr_card"} above and lands
                // here.
                bindSummary();
            }

            setStatus(true, false);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error is logged but still reported as a successful status, and the tree and
            // summary are left unchanged.
            setStatus(true, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The header layout is set before binding, so that the bound fields can be found in root.
        setHeaderResource(R.layout.fragment_bi_report_card);
        ButterKnife.bind(this, root);
        // Setup runs before the listeners are attached, because the click handlers use the adapter
        // and presenter it creates.
        setupViews();
        bindListeners();
        resetState();
        return root;
    }
}
