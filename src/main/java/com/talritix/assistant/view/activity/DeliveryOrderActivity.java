/*
 * Lists waybills page by page through the shared refresh list, lets the user tick rows and sends
 * the ticked set to the batch-add route. Each load asks the presenter for the next page of the
 * "delivery_order_mobile" list. The answer comes back through showResult or showError, which hand
 * rows to setData on the UI thread. The picked list is shared by every row holder and by the menu
 * handler: holders add to it and remove from it on checkbox changes, a load that starts from an
 * empty list clears it, and the menu copies it into the route's bundle.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.car.CarListPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import contract.DeliveryContract;

/**
 * Waybills waiting for delivery (派件运单) from delivery management. Ticked waybills are sent out in a new delivery
 * batch ("派件": the batch form, DeliveryModifyActivity, with these waybills).
 */
public class DeliveryOrderActivity extends AbstractRecyclerRefreshActivity implements DeliveryContract.View {

    /**
     * Rows asked for per request, and also the divisor that turns the current row count into the
     * next page number.
     */
    private static final int PAGE_SIZE = 20;

    private DeliveryContract.Presenter presenter;
    /**
     * Ticked waybills, kept across scrolling so recycled rows can restore their tick; contains and
     * remove match entries through WaybillInfo's equals.
     */
    private final ArrayList<WaybillInfo> picked = new ArrayList<>();

    public static void start(Activity activity, int page) {
        activity.startActivity(intent(activity, page));
    }

    public static void startForResult(Activity activity, int page, int requestCode) {
        activity.startActivityForResult(intent(activity, page), requestCode);
    }

    /**
     * Stores the page under "page" inside a Bundle, and puts that Bundle in the
     * "default_bundle_key" extra, the same key the menu route passes to withBundleKey.
     */
    private static Intent intent(Activity activity, int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        Intent intent = new Intent(activity, DeliveryOrderActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("派件运单", true);
        // Created before any load, because loadData calls the presenter.
        presenter = new CarListPresenter(this);
        showMenu(R.menu.menu_delivery_order);
        notifyDataChanged(); // builds the list view
        onRefreshRequested();
    }

    @Override
    public void loadData(ArrayList<?> list, int pageSize) {
        // An empty list means a fresh load, so ticks left over from the old rows are dropped.
        if (list.isEmpty()) {
            picked.clear();
        }
        // The next page is size / 20 + 1: with 0 rows shown this asks for page 1, and with 40 rows
        // it asks for page 3.
        presenter.loadList("delivery_order_mobile", "", "", "", "", "", list.size() / PAGE_SIZE + 1, PAGE_SIZE);
    }

    /** The list answers on a worker thread (the model observes on io, as for the delivery batch list): shown on the UI thread. */
    @Override
    public void showResult(ApiResponse response) {
        WaybillListInfo info = WaybillListInfo.objectFromData(response.getData());
        // A null parse result or null data becomes an empty page rather than an error.
        ArrayList<WaybillInfo> rows = info != null && info.data != null ? info.data : new ArrayList<>();
        // More pages exist while the server's total exceeds the rows already shown plus this page.
        // With a total of 45, 20 shown and 20 new, 45 > 40, so loading continues; the next time 40
        // + 5 is not below 45, so it stops. getDataList() is read inside the runnable, before
        // setData adds the new rows.
        runOnUiThread(() -> setData(rows, info != null && info.totalInfo != null && info.totalInfo.count > getDataList().size() + rows.size()));
    }

    @Override
    public void showError(String message) {
        runOnUiThread(() -> {
            showTips(message);
            // An empty page with no more data ends the loading state after a failure.
            setData(new ArrayList<WaybillInfo>(), false);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delivery) {
            // With nothing ticked the screen only prompts and stays open.
            if (picked.isEmpty()) {
                showTips("请选择要派件的运单");
            } else {
                DeliveryBatchFilterBundle bundle = new DeliveryBatchFilterBundle();
                // Copied into a new list, so the bundle does not share the picked list object with
                // this screen.
                bundle.orders = new ArrayList<>(picked);
                Router.getInstance().build("deliver/batch/add")
                        .withBundleKey("default_bundle_key")
                        .withInt("page", DeliveryModifyActivity.PAGE_WAYBILL_EDIT)
                        .withSerializable("bundle", bundle)
                        .navigate();
            }
        }
        // Reached for every item, handled or not, so the base class still sees the delivery
        // action.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new OrderHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_order, parent, false));
            }
        };
    }

    class OrderHolder extends RefreshViewHolder {
        final TextView orderNum;
        final TextView consignee;
        final TextView route;
        final CheckBox pick;

        OrderHolder(android.view.View itemView) {
            super(itemView);
            orderNum = itemView.findViewById(R.id.tv_order_num);
            consignee = itemView.findViewById(R.id.tv_consignee);
            route = itemView.findViewById(R.id.tv_route);
            pick = itemView.findViewById(R.id.cb_pick);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item, int position, int itemCount) {
            WaybillInfo waybill = (WaybillInfo) item;
            orderNum.setText(waybill.orderNum);
            // A null name or mobile prints as empty; for example, a null name gives a leading
            // space before the mobile.
            consignee.setText(String.format("%s %s", waybill.ceeName == null ? "" : waybill.ceeName, waybill.ceeMobile == null ? "" : waybill.ceeMobile));
            route.setText(String.format("%s → %s  %s件", waybill.start == null ? "" : waybill.start, waybill.arr == null ? "" : waybill.arr, waybill.num == null ? "" : waybill.num));
            // Cleared first because this holder may be recycled from another waybill; otherwise
            // setChecked would fire the old listener and add or remove that other waybill.
            pick.setOnCheckedChangeListener(null);
            pick.setChecked(picked.contains(waybill));
            pick.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    picked.add(waybill);
                } else {
                    picked.remove(waybill);
                }
            });
            // Tapping anywhere on the row toggles the box, which goes through the listener set
            // above.
            itemView.setOnClickListener(v -> pick.toggle());
        }
    }
}
