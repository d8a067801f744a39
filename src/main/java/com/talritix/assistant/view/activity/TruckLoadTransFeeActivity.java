/*
 * Shows and edits a vehicle batch's transport fees. One header net point's billing, fuel card,
 * receipt, insurance and arrival fees sit in fixed fields, further net points' arrival fees sit in
 * a RecyclerView list, and the remote landing, unload and miscellaneous fees sit in their own
 * block. The "from" extra picks the mode: 1 saves the remote fees through VehicleEditPresenter, 0
 * saves the whole net point list through NetPointFeePresenter, and any other value (startForResult
 * sets none) returns the edited list, remark and start time as an activity result. Text watchers
 * on the header fields and on each row recompute the total. Save callbacks close the screen on
 * success or re-enable the complete button on error.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.presenter.car.VehicleEditPresenter;
import com.talritix.assistant.presenter.car.NetPointFeePresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.CommonContentBarView;
import com.talritix.library.widget.datetime.DateTimeDialog;

import java.util.ArrayList;
import java.util.Collection;

import com.talritix.assistant.R;
import contract.VehicleEditContract;
import contract.NetPointFeeContract;

public class TruckLoadTransFeeActivity extends BaseActivity implements TextWatcher, VehicleEditContract.View, NetPointFeeContract.View {

    @BindView(R.id.ccbv_car_batch)
    CommonContentBarView mCcbvCarBatch;
    @BindView(R.id.ccbv_start_time)
    CommonContentBarView mCcbvStartTime;
    @BindView(R.id.et_bill_fee)
    EditText mEtBillingFee;
    @BindView(R.id.et_fuel_fee)
    EditText mEtFuelCardFee;
    @BindView(R.id.rv_arr_pay)
    RecyclerView mRvArrPay;
    @BindView(R.id.et_reb_fee)
    EditText mEtReceiptFee;
    @BindView(R.id.et_insurance_fee)
    EditText mEtInsuranceFee;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.et_remote_unload_fee)
    EditText mEtRmtUnloadFee;
    @BindView(R.id.et_remote_misc_fee)
    EditText mEtRmtMiscFee;
    @BindView(R.id.et_remote_landing_fee)
    EditText mEtRmtLandingFee;
    @BindView(R.id.et_arr_fee)
    EditText mEtArrFee;
    @BindView(R.id.ll_arr)
    LinearLayout mLlArr;
    @BindView(R.id.complete)
    View mVCompleteBtn;
    /**
     * -1 is kept when the bundle has no "from" entry; initView and clickComplete branch on 1, on 0
     * and on everything else.
     */
    private int fromType = -1;
    private ArrPayAdapter arrPayAdapter;
    /**
     * Holds the first entry of the passed list and stays null when the list is empty, which
     * clickComplete checks before it writes the fields back.
     */
    private ScanVehicleData.NetPointInfo netPointInfo;
    /**
     * Loaded only when fromType is 1, and read by clickComplete only in that mode.
     */
    CarBatchDetail.BInfo.RouteDetail routeDetail ;
    /**
     * Stays empty in result mode, where no batch id is passed.
     */
    private String linkId = "";
    private NetPointFeePresenter batchPresenter;
    private VehicleEditPresenter presenter;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


    }

    /**
     * Only afterTextChanged acts: any change in a watched header field recomputes the total.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateTotalFee();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_load_trans_fee);
        ButterKnife.bind(this);
        // Created before initView so that clickComplete can use it; initView creates the other
        // presenter.
        presenter = new VehicleEditPresenter(this);
        initView();
    }

    private void initView() {
        initAppBar("批次信息",true);
        batchPresenter = new NetPointFeePresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvArrPay.setHasFixedSize(true);
        mRvArrPay.setLayoutManager(layoutManager);
        arrPayAdapter = new ArrPayAdapter(this);
        mRvArrPay.setAdapter(arrPayAdapter);
        // Entry 0 fills the header fields and entries 1 onward become list rows; for example,
        // three net points give one header and two rows.
        if (getBundle().containsKey("arr_pay_list")) {
            ArrayList<ScanVehicleData.NetPointInfo> list = (ArrayList<ScanVehicleData.NetPointInfo>) getBundle().getSerializable("arr_pay_list");
            if (list.size()>0){
                netPointInfo = list.get(0);
                mEtBillingFee.setText(netPointInfo.billingFee);
                mEtFuelCardFee.setText(netPointInfo.fuelCardFee);
                mEtReceiptFee.setText(netPointInfo.rcpFee);
                mEtInsuranceFee.setText(netPointInfo.insurFee);
                mEtArrFee.setText(netPointInfo.arrFee);
                // subList is a view of the passed list, but setData adds its elements to the
                // adapter's own list, so the rows hold the same NetPointInfo objects as that list.
                arrPayAdapter.setData(list.subList(1,list.size()));
            }
        }
        // Row edits reach the total only through this listener, because the activity does not
        // watch the row inputs.
        arrPayAdapter.setChangeListener(new FeeChangeListener() {
            @Override
            public void onFeeChanged() {
                updateTotalFee();
            }
        });
        mCcbvCarBatch.setRightText(getBundle().getString("car_batch"));
        mEtRemark.setText(getBundle().getString("remark",""));
        mCcbvStartTime.setRightText(getBundle().getString("start_time"));
        //添加EditText数据监听
        mEtBillingFee.addTextChangedListener(this);
        mEtFuelCardFee.addTextChangedListener(this);
        mEtReceiptFee.addTextChangedListener(this);
        mEtArrFee.addTextChangedListener(this);

        mCcbvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimeDialog.newInstance(TruckLoadTransFeeActivity.this, new DateTimeDialog.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(int year, int monthOfYear , int dayOfMonth, int hour, int minute) {
                        // Each part is zero-padded, so hour 9 and minute 5 give "09:05"; the month
                        // number is used exactly as the dialog passes it.
                        String yearStr = String.format("%04d", year);
                        String monthStr = String.format("%02d", monthOfYear);
                        String dayStr = String.format("%02d", dayOfMonth);
                        String hourStr = String.format("%02d", hour);
                        String minuteStr = String.format("%02d", minute);
                        mCcbvStartTime.setRightText(yearStr + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr);
                    }
                }).show();
            }
        });
        // The watchers were added after the fields were filled, so the initial texts did not fire
        // afterTextChanged; this call shows the first total.
        updateTotalFee();
        // Read after the fields are filled, so the mode branches below only disable or hide what
        // was set above.
        fromType = getBundle().getInt("from",fromType);
        if (fromType == 1){    // only the remote arrival fees stay editable
            // In this mode the bundle must hold the route detail, because its fees are read right
            // away; an empty fee is shown as "0".
            routeDetail = (CarBatchDetail.BInfo.RouteDetail) getBundle().getSerializable("cur_arr_fee");
            linkId = getBundle().getString("b_link_id");
            mLlArr.setVisibility(View.VISIBLE);
            mCcbvStartTime.setEnabled(false);
            mEtRemark.setEnabled(false);
            mEtBillingFee.setEnabled(false);
            mEtFuelCardFee.setEnabled(false);
            mEtReceiptFee.setEnabled(false);
            mEtInsuranceFee.setEnabled(false);
            // The list is disabled through setEditable, which rebinds every row so each fee input
            // picks up the flag.
            arrPayAdapter.setEditable(false);
            mEtArrFee.setEnabled(false);
            mEtRmtLandingFee.setText(TextUtils.isEmpty(routeDetail.landingFee)?"0":routeDetail.landingFee);
            mEtRmtMiscFee.setText(TextUtils.isEmpty(routeDetail.miscFee)?"0":routeDetail.miscFee);
            mEtRmtUnloadFee.setText(TextUtils.isEmpty(routeDetail.unloadFee)?"0":routeDetail.unloadFee);

        } else if (fromType == 0){
            linkId = getBundle().getString("b_link_id");
            // Mode 0 keeps the fee fields editable but locks the start time and remark, which its
            // save does not send.
            mLlArr.setVisibility(View.GONE);
            mCcbvStartTime.setEnabled(false);
            mEtRemark.setEnabled(false);
        }else {
            // Result mode leaves every field editable and hides the remote fee block.
            mLlArr.setVisibility(View.GONE);
        }

    }

    /**
     * Adds the trimmed texts of the billing, fuel card, receipt and arrival fields, each read
     * through NumberUtils.parseDoubleOrZero, plus the rows' arrival fees. For example, 100 + 20 +
     * 5 + 30 with rows of 40 and 5 gives 200. The insurance fee and the remote fees are not part
     * of this sum.
     */
    private void updateTotalFee() {
        double total =
                NumberUtils.parseDoubleOrZero(mEtBillingFee.getText().toString().trim())
                +NumberUtils.parseDoubleOrZero(mEtFuelCardFee.getText().toString().trim())
                +NumberUtils.parseDoubleOrZero(mEtReceiptFee.getText().toString().trim())
                +NumberUtils.parseDoubleOrZero(mEtArrFee.getText().toString().trim())
                +arrPayAdapter.getTotalArrFee();
        String totalStr = NumberUtils.formatGrouped(Double.valueOf(total));
        mTvTotal.setText("大车费合计: " + totalStr + "元");
    }

    /**
     * Opens the screen in the mode given by from; initView reads the same keys that are written
     * here. arr_pay_list must put the header entry first, fee is needed when from is 1, and
     * batch_id becomes the link id sent on save.
     */
    public static void start112(Activity activity, String car_batch, String remark, ArrayList<ScanVehicleData.NetPointInfo> arr_pay_list,
                                CarBatchDetail.BInfo.RouteDetail fee,String batch_id,String start_time,int from) {
        Bundle bundle = new Bundle();
        bundle.putString("car_batch", car_batch);
        bundle.putString("remark", remark);
        bundle.putSerializable("arr_pay_list", arr_pay_list);
        bundle.putString("start_time",start_time);
        bundle.putSerializable("cur_arr_fee",fee);
        bundle.putString("b_link_id", batch_id);
        bundle.putInt("from",from);
        Intent intent = new Intent(activity, TruckLoadTransFeeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * Writes no "from" entry, so the screen opens in result mode and hands the edited list, remark
     * and start time back under requestCode instead of saving them.
     */
    public static void startForResult(Activity activity, String car_batch, String remark, ArrayList<ScanVehicleData.NetPointInfo> arr_pay_list,String start_time,
                                int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("car_batch", car_batch);
        bundle.putString("remark", remark);
        bundle.putSerializable("arr_pay_list", arr_pay_list);
        bundle.putString("start_time",start_time);
        Intent intent = new Intent(activity, TruckLoadTransFeeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent,requestCode);
    }


    /**
     * Holds the non-header net points, one per row, and writes each fee edit back into that row's
     * NetPointInfo, so getData and getTotalArrFee see the typed values.
     */
    public static class ArrPayAdapter extends RecyclerView.Adapter<ArrPayAdapter.ViewHolder> {
        private final Context context;
        /**
         * The adapter owns this list; setData replaces its contents, and getData hands out this
         * same list, not a copy.
         */
        ArrayList<ScanVehicleData.NetPointInfo> data = new ArrayList<>();
        FeeChangeListener changeListener;
        private boolean editable = true;

        public ArrPayAdapter(Context context) {
            this.context = context;
        }

        public ArrayList<ScanVehicleData.NetPointInfo> getData() {
            return data;
        }

        /**
         * Parses each row's arrFee through NumberUtils.parseDoubleOrZero and adds the results; an
         * empty list gives 0.
         */
        public double getTotalArrFee() {
            double val = 0;
            for (ScanVehicleData.NetPointInfo info : data) {
                val += NumberUtils.parseDoubleOrZero(info.arrFee);
            }
            return val;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout parameters on the row's root in the layout
            // file are not applied.
            View view = View.inflate(context, R.layout.item_arr_pay,null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ScanVehicleData.NetPointInfo info = data.get(position);
            holder.mTvNetPoint.setText(info.companyName);
            // A recycled holder still carries the watcher of the row it showed before, so it is
            // removed first. Otherwise the setText below would write this row's fee into the old
            // row's NetPointInfo and fire the change listener.
            if (holder.mEtFee.getTag() instanceof TextWatcher) {
                holder.mEtFee.removeTextChangedListener((TextWatcher) holder.mEtFee.getTag());
            }
            // Set before the new watcher is attached, so binding alone does not change info.arrFee
            // or trigger a total update.
            holder.mEtFee.setText(info.arrFee);
            holder.mEtFee.setEnabled(editable);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writing the trimmed text back into this row's info lets the list returned by
                    // getData carry the edit; the listener then has the activity recompute the
                    // total.
                    info.arrFee = holder.mEtFee.getText().toString().trim();
                    if (changeListener != null) {
                        changeListener.onFeeChanged();
                    }
                }
            };
            holder.mEtFee.addTextChangedListener(watcher);
            // The tag keeps the watcher so the next bind of this holder can find and remove it.
            holder.mEtFee.setTag(watcher);

            // The first row gets the edge colour on top and the last row gets it at the bottom,
            // while every other line uses the divider colour; a single row gets the edge colour on
            // both lines.
            holder.mVTopLine.setBackgroundColor(context.getResources().getColor(position == 0 ? R.color.edge_line_color : R.color.divider_line_color));
            holder.mVBottomLine.setBackgroundColor(context.getResources().getColor(position == getItemCount() - 1 ? R.color.edge_line_color : R.color.divider_line_color));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * notifyDataSetChanged rebinds the rows, which is how the new flag reaches fee inputs that
         * are already shown.
         */
        public void setEditable(boolean editable) {
            this.editable = editable;
            notifyDataSetChanged();
        }

        /**
         * Empties the list and copies in the given elements; null leaves the list empty.
         */
        public void setData(Collection<ScanVehicleData.NetPointInfo> collection) {
            data.clear();
            if (collection != null) {
                data.addAll(collection);
            }
            notifyDataSetChanged();
        }

        public void setChangeListener(FeeChangeListener changeListener) {
            this.changeListener = changeListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.v_arr_top)
            View mVTopLine;
            @BindView(R.id.v_arr_bottom)
            View mVBottomLine;
            @BindView(R.id.tv_arr_pay_net_point)
            TextView mTvNetPoint;
            @BindView(R.id.ll_arr_pay)
            LinearLayout mLlNetPoint;
            @BindView(R.id.et_arr_pay_fee)
            EditText mEtFee;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the row fields declared above through the holder's view binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Fired after any row fee edit.
     */
    public interface FeeChangeListener {
        void onFeeChanged();
    }

    @OnClick(R.id.complete)
    void clickComplete() {
        // In both saving modes the button is disabled before the request and only an error
        // callback enables it again; on success the screen closes.
        if (fromType == 1) {
            mVCompleteBtn.setEnabled(false);
            showProgressDialog("");
            // Sends the link id, then the route's stored arrival fee, then the landing, unload and
            // misc fees from the inputs, with each blank value sent as "0".
            presenter.save(linkId, TextUtils.isEmpty(routeDetail.arrFee)?"0":routeDetail.arrFee,
                    TextUtils.isEmpty(mEtRmtLandingFee.getText().toString().trim())?"0":mEtRmtLandingFee.getText().toString().trim(),
                    TextUtils.isEmpty(mEtRmtUnloadFee.getText().toString().trim()) ? "0":mEtRmtUnloadFee.getText().toString().trim(),
                    TextUtils.isEmpty(mEtRmtMiscFee.getText().toString().trim())? "0":mEtRmtMiscFee.getText().toString().trim());

        } else if (fromType == 0){
            showProgressDialog("");
            mVCompleteBtn.setEnabled(false);
            // The header entry goes first, then the rows, in the same order initView split them
            // from.
            ArrayList<ScanVehicleData.NetPointInfo> list = new ArrayList<ScanVehicleData.NetPointInfo>();
            // With no fee list passed in there is no header entry, and the list is sent empty.
            if (netPointInfo != null) {
                // The header object is updated in place from the fields before it is sent.
                netPointInfo.billingFee = mEtBillingFee.getText().toString().trim();
                netPointInfo.fuelCardFee = mEtFuelCardFee.getText().toString().trim();
                netPointInfo.rcpFee = mEtReceiptFee.getText().toString().trim();
                netPointInfo.insurFee = mEtInsuranceFee.getText().toString().trim();
                netPointInfo.arrFee = mEtArrFee.getText().toString().trim();

                list.add(netPointInfo);
            }
            list.addAll(arrPayAdapter.getData());
            batchPresenter.save(linkId,list);
        }else {
            // The result list rebuilds header plus rows in the order they arrived.
            Intent data = new Intent();
            ArrayList<ScanVehicleData.NetPointInfo> list = new ArrayList<ScanVehicleData.NetPointInfo>();
            // With no net point passed in (no line picked yet) the list comes back empty, as it came.
            if (netPointInfo != null) {
                netPointInfo.billingFee = mEtBillingFee.getText().toString().trim();
                netPointInfo.fuelCardFee = mEtFuelCardFee.getText().toString().trim();
                netPointInfo.rcpFee = mEtReceiptFee.getText().toString().trim();
                netPointInfo.insurFee = mEtInsuranceFee.getText().toString().trim();
                netPointInfo.arrFee = mEtArrFee.getText().toString().trim();

                list.add(netPointInfo);
            }
            list.addAll(arrPayAdapter.getData());
            data.putExtra("arr_pay_list",list);
            data.putExtra("remark",mEtRemark.getText().toString().trim());
            data.putExtra("start_time",mCcbvStartTime.getRightText());
            setResult(RESULT_OK,data);
            // The result is set before the screen closes, so the caller receives RESULT_OK with
            // this data.
            super.onBackPressed();
        }
    }

    /**
     * Success callbacks close the screen after a short tip; the button stays disabled until then.
     */
    @Override
    public void onModifyDepartureFeeSuccess() {
        dismissProgressDialog();
        showTips("发站费用修改成功");
        finish();
    }

    @Override
    public void onModifyArrivalFeeSuccess() {
        dismissProgressDialog();
        showTips("到站费用修改成功");
        finish();
    }

    /**
     * Error callbacks show the message and enable the complete button again so the save can be
     * retried.
     */
    @Override
    public void onModifyArrivalFeeError(String msg) {
        dismissProgressDialog();
        showTips(msg);
        mVCompleteBtn.setEnabled(true);
    }

    @Override
    public void onModifyDepartureFeeError(String msg) {
        dismissProgressDialog();
        showTips(msg);
        mVCompleteBtn.setEnabled(true);
    }
}
