/*
 * Adds or edits an arrival-station entry. launch passes an optional SugBean under "query" and six
 * string flags; with a bean the screen prefills its labels and offers a delete menu item, and
 * without one it starts empty. Taps on endStation and arrPoint open CoSugActivity with the same
 * flags and a tag, and eventListener takes SugBean events from RxBus to update the current
 * selection and labels. add() turns the selection plus scoped preference values into a
 * GeneralEndStationBean and sends it as JSON to savePresenter, while the menu item sends a delete
 * through deletePresenter. Every result posts "OK" on RxBus.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import app.waybill.api.CommonDeleteApi;
import app.waybill.api.CommonHandleApi;

import com.talritix.assistant.model.entity.waybill.GeneralEndStationBean;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.presenter.waybill.CommonDeletePresenter;
import com.talritix.assistant.presenter.waybill.CommonHandlePresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;

public class EditEndStationActivity extends BaseActivity implements CommonDeleteApi.ResultListener, CommonHandleApi.ResultListener {

    @BindView(3288)
    TextView endStation;

    @BindView(2695)
    TextView arrPoint;

    @BindView(4658)
    TextView routeInfo;

    /**
     * sugBean is replaced by each SugBean event, while editedBean keeps the bean passed at launch,
     * so deletion always uses the launch entry's arr_id and company_id.
     */
    private SugBean sugBean;
    private SugBean editedBean;
    private CommonDeleteApi.SuccessCallback deletePresenter;
    private CommonHandleApi.SuccessCallback savePresenter;
    /**
     * The six launch flags are forwarded unchanged to CoSugActivity; showDst and showRoute also
     * decide which name the endStation label shows.
     */
    private String emptyText = "", startPid = "", showDst = "", showRoute = "", startInDivi = "", arrOnlyRoute = "", destDropHideUpperRoute = "";
    /**
     * arrId and addr come from the launch bean and are then replaced only by events tagged
     * "endStation"; add() refuses to save while addr is null.
     */
    private String arrId = "";
    private SugBean.AddrBean addr = null;

    public static void start(Activity activity, @NonNull SugBean bean, String startPid, String showDst, String showRoute, String startInDivi, String arrOnlyRoute, String destDropHideUpperRoute) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("query", bean);
        bundle.putString("start_pid", startPid);
        bundle.putString("show_dst", showDst);
        bundle.putString("show_route", showRoute);
        bundle.putString("start_in_divi", startInDivi);
        bundle.putString("arr_only_route", arrOnlyRoute);
        bundle.putString("dest_drop_hide_upper_route", destDropHideUpperRoute);
        activity.startActivity((new Intent(activity, EditEndStationActivity.class)).putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_end_station);

        ButterKnife.bind(this);

        if (this.getBundle().getSerializable("query") != null) {
            this.sugBean = (SugBean) this.getBundle().getSerializable("query");
            this.editedBean = this.sugBean;
            arrId = sugBean.arr_id;
            addr = sugBean.addr;
        }
        // Missing flags default to empty strings, so later TextUtils comparisons never meet null.
        startPid = this.getBundle().getString("start_pid", "");
        showDst = this.getBundle().getString("show_dst", "");
        showRoute = this.getBundle().getString("show_route", "");
        startInDivi = this.getBundle().getString("start_in_divi", "");
        arrOnlyRoute = this.getBundle().getString("arr_only_route", "");
        destDropHideUpperRoute = this.getBundle().getString("dest_drop_hide_upper_route", "");
        // A null sugBean means add mode: no prefilled labels, and onCreateOptionsMenu adds no
        // delete item.
        if (sugBean == null) {
            this.initAppBar("添加到站", true);
        } else {
            this.initAppBar("编辑到站", true);
            this.endStation.setText(sugBean.show_val);
            this.arrPoint.setText(sugBean.name);
            if (!TextUtils.isEmpty(sugBean.route_nick)) {
                this.routeInfo.setText("路由：" + sugBean.route_nick);
            }
        }

        // Field initializers run before onCreate, so eventListener is already set here; it is
        // unregistered in onDestroy.
        RxBus.getDefault().register(this.eventListener, SugBean.class);
        this.deletePresenter = new CommonDeletePresenter(this);
        this.savePresenter = new CommonHandlePresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only edit mode inflates the menu, and the first item is retitled; returning true shows
        // whatever menu results, even an empty one.
        if (this.sugBean != null) {
            this.getMenuInflater().inflate(R.menu.edit_end_station_menu, menu);
            menu.getItem(0).setTitle("删除");
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this.eventListener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Only the delete item is handled here; every item, this one included, still goes on to
        // the superclass.
        if (i == R.id.deleteItem) {
            // Argument order: arr_id, the scoped value under "fa2de97d8556e955", company_id,
            // department_id, then the scoped value under "c4f4f7f60079691e". Each scoped value
            // defaults to "0". add() stores the same two keys as group_id and user_id.
            this.deletePresenter.onDeleted(this.editedBean.arr_id, SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "0"), this.editedBean.company_id, SharedPrefsHelper.getScopedString("152e071200d0435c", "department_id", "0"), SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "0"));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Tagged "endStation", so events of that type update arrId, addr and the endStation label as
     * well as the shared fields.
     */
    @OnClick(3288)
    void selectEndStation() {
        CoSugActivity.start(this, this.sugBean, startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute, "endStation");
    }

    @OnClick(2695)
    void deleteEndStation() {
        // Opens the same picker tagged "netPoint"; eventListener applies only the route and
        // arrPoint updates for events without the "endStation" tag.
        CoSugActivity.start(this, this.sugBean, startPid, showDst, showRoute, startInDivi, arrOnlyRoute, destDropHideUpperRoute, "netPoint");
    }

    @OnClick(2671)
    void add() {
        // In add mode with nothing picked yet, sugBean is null, so the tip is shown and nothing is
        // sent.
        if (this.sugBean != null && this.addr != null) {
            // An empty show_val on the address is filled from the text the endStation label
            // currently shows.
            if (TextUtils.isEmpty(this.addr.show_val)) {
                this.addr.show_val = endStation.getText().toString();
            }
            GeneralEndStationBean station = new GeneralEndStationBean();
            station.arr_id = arrId;
            station.arr_info = addr;
            // arr_point takes company_id from the latest SugBean of any tag, while arr_id and
            // arr_info come from the latest "endStation" selection, so the two can come from
            // different picks.
            station.arr_point = sugBean.company_id;
            station.route_id = sugBean.route_id;
            // user_id and group_id use the same scoped keys that onOptionsItemSelected passes for
            // deletion, but company_id is read from "company_id_true" instead of the bean.
            station.user_id = SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", "0");
            station.company_id = SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "0");
            station.department_id = SharedPrefsHelper.getScopedString("152e071200d0435c", "department_id", "0");
            station.group_id = SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "0");

            this.savePresenter.onHandled(GsonHolder.get().toJson(station));
        } else {
            this.showTips("请选择到站和关联网点信息");
        }
    }


    @Override
    public void onDeleteSucceeded(Object message) {
        // Success and failure of both delete and save post the same "OK" string; only success
        // closes the screen.
        RxBus.getDefault().post("OK");
        this.finish();
    }

    @Override
    public void onDeleteFailed(String message) {
        RxBus.getDefault().post("OK");
        this.showTips(message);
    }

    @Override
    public void onHandleSucceeded(Object message) {
        RxBus.getDefault().post("OK");
        this.finish();
    }

    @Override
    public void onHandleFailed(String message) {
        RxBus.getDefault().post("OK");
        this.showTips(message);
    }

    private RxBus.OnEventListener eventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object object) {
            // Every SugBean event replaces sugBean whatever its fromType, which also changes the
            // bean that add() and the pickers use.
            if (object != null && object instanceof SugBean) {
                sugBean = (SugBean) object;
                if (TextUtils.equals(sugBean.fromType, "endStation")) {
                    endStation.setText(sugBean.show_val);
                    arrId = sugBean.arr_id;
                    addr = sugBean.addr;
                    // A pick with no address still gets a minimal AddrBean holding show_val, so
                    // add() can go on.
                    if (addr == null){
                        addr = new SugBean.AddrBean();
                        addr.show_val = sugBean.show_val;
                    }
                    // Example: with showDst "0", showRoute "0" and name non-empty, the label first
                    // shows show_val and is then overwritten with name.
                    if (TextUtils.equals(showDst, "0") && TextUtils.equals(showRoute, "0") && !TextUtils.isEmpty(sugBean.name)) {
                        endStation.setText(sugBean.name);
                    }
                }

                // An empty route_nick leaves the previous route text in place instead of clearing
                // it.
                if (!TextUtils.isEmpty(sugBean.route_nick)) {
                    routeInfo.setText("路由：" + sugBean.route_nick);
                }
                arrPoint.setText(sugBean.name);
            }

        }
    };
}
