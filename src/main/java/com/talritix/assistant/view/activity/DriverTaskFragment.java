/*
 * Lists a driver's batches of one type in a paged, refreshable list. newInstance stores the type
 * in the arguments, onViewCreated reads it and creates the presenter, and loadData works out the
 * next page from how many items are already loaded and asks the presenter for it. onLoadSuccess
 * passes the page to setData together with whether more pages remain. Each row shows the batch
 * number with a type icon, one line per address, the time, the amount and the company. Tapping a
 * row opens the special-line detail screen for type "1" and the delivery-or-pick detail screen for
 * any other type.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import driver.batch.HistoryJobContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.BatchInfoList;
import com.talritix.assistant.presenter.driver.PagedBatchListPresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshFragment2;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;

import com.talritix.assistant.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;

public class DriverTaskFragment extends RefreshFragment2 implements HistoryJobContract.View2 {

    /**
     * These type codes are compared with BatchInfo.type to choose icons and the detail screen to
     * open.
     */
    public static final String TYPE_SPECIAL_LINE = "1";
    public static final String TYPE_DELIVERY = "7";
    public static final String TYPE_PICK = "5";

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface ParamMarker {

    }

    private PagedBatchListPresenter taskPresenter;
    private String batchType;
    /**
     * The 1-based page of the latest request; loadData sets it and onLoadSuccess reads it to
     * decide whether more pages remain.
     */
    private int page = 1;

    private String tag = getClass().getSimpleName();


    private void initArgs() {
        // The key must match the one written by newInstance.
        batchType = getBundle().getString("batch_type");
        // The presenter receives this fragment as its view, so results come back through
        // onLoadSuccess and onLoadFailed.
        taskPresenter = new PagedBatchListPresenter(this);
    }

    private void initView() {
        notifyDataChanged();
    }


    public static DriverTaskFragment newInstance(String batchType) {
        DriverTaskFragment fragment = new DriverTaskFragment();
        Bundle b = new Bundle();
        b.putString("batch_type", batchType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onLoadSuccess(BatchInfoList batchInfoList) {
        // pages are 20 items long; more pages remain while fewer than total are loaded
        setData(batchInfoList.list, page * 20 < batchInfoList.total);
    }

    @Override
    public void onLoadFailed(String msg) {
        showTips(msg);
        // On failure the empty placeholder is hidden and only the message is shown.
        setEmptyVisible(false);
    }

    class ViewHolder extends RefreshViewHolder {
        @BindView(5173) TextView mTvCompanyName;
        @BindView(5775) TextView mTvTime;
        @BindView(5074) TextView mTvBatchNum;
        @BindView(5036) TextView mTvAmountTitle;
        @BindView(5176) TextView mTvCompanyTitle;
        @BindView(5031) TextView mTvAmount;
        @BindView(4115) LinearLayout mLlPoint;

        private BatchInfo batchInfo;
        /**
         * Margins only, with a 7dp top gap; every address row added by bindData uses this same
         * object.
         */
        private LinearLayout.LayoutParams layoutParams;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One params object is shared by every address row in this holder.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dp2px(getActivity(), 7f);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object object, int position, int type) {
            batchInfo = (BatchInfo) object;
            // Address rows from the item this recycled holder showed before are cleared before new
            // ones are added.
            mLlPoint.removeAllViews();

            // One text row per address, in list order; the icon depends on the batch type.
            for (int i = 0; i < batchInfo.addrs.size(); i++) {
                TextView textView = new TextView(getActivity());
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.point_text));
                textView.setLayoutParams(layoutParams);
                textView.setCompoundDrawablesWithIntrinsicBounds(TYPE_SPECIAL_LINE.equals(batchInfo.type) ? R.drawable.ic_point_special_line : R.drawable.ic_point_normal,
                        0, 0, 0);
                textView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 4f));
                textView.setText(batchInfo.addrs.get(i));
                mLlPoint.addView(textView);
            }

            // The icon is chosen by type: "1" gives the special-line icon, "7" the delivery icon,
            // and any other value, including "5" or null, the pickup icon.
            mTvBatchNum.setCompoundDrawablesWithIntrinsicBounds(TYPE_SPECIAL_LINE.equals(batchInfo.type) ? R.drawable.ic_batch_special_line :
                            (TYPE_DELIVERY.equals(batchInfo.type) ? R.drawable.ic_batch_delivery : R.drawable.ic_batch_pickup),
                    0, 0, 0);
            mTvBatchNum.setText(batchInfo.carBatch);
            mTvTime.setText(batchInfo.createTime);
            // Formats the amount as the total price followed by the currency sign, so "120" shows
            // as "120元".
            mTvAmount.setText(String.format("%s元", batchInfo.totalPrice));
            mTvCompanyName.setText(batchInfo.companyName);
        }

        @OnClick(3929)
        void clickContent() {
            // The batch stored by the last bindData call decides the target screen; every type
            // other than "1" goes to the delivery-or-pick screen with no extra options.
            if (TYPE_SPECIAL_LINE.equals(batchInfo.type)) {
                DriverSpecialLineBatchDetailActivity.start(getActivity(), batchInfo);
            } else {
                DriverDeliveryOrPickBatchDetailActivity.startWithOptions(getActivity(), batchInfo, null, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resetState runs on every resume, including a return from a detail screen.
        resetState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initArgs must run first, because the presenter and batch type it sets are what loadData
        // uses.
        initArgs();
        initView();
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row uses the item_driver_task layout wrapped in ViewHolder; viewType is not used.
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                RefreshViewHolder holder = new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_task, parent, false));
                return holder;
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> listValue, int pageSize) {
        // The next page follows from the number of items already held: 0 items with pageSize 20
        // gives page 1, 40 items gives page 3, and 25 items gives page 2 because of integer
        // division.
        page = listValue.size() / pageSize + 1;
        // The type, page and page size are sent to the presenter as strings.
        taskPresenter.loadPagedBatchList(batchType, page + "", pageSize + "");
    }

}
