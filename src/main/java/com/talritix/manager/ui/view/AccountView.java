/*
 * Shows an account summary as two auto-height lists, one for income rows and one for pay rows,
 * each backed by its own AccountListAdapter over AccountModel items. Rows flagged as having detail
 * show an arrow, and a click opens WaybillListActivity with the account type, the row's pay type,
 * the customer id and the current time range. updateListData replaces both lists and the time
 * range in place, and later clicks use those values. Rows flagged hasColor get fixed highlight
 * colours; other rows get back the colours their layout defined.
 */
package com.talritix.manager.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.manager.ui.activity.WaybillListActivity;

import java.util.List;

public class AccountView extends LinearLayout{

    private final String TAG = "AccountView";

    /**
     * Income rows; the same list object is given to incomeAdapter, and updateListData replaces it
     * in both places.
     */
    private List<AccountModel> incomeData;
    private AutoHeightListView incomeListView;
    private AccountListAdapter incomeAdapter;

    /**
     * Pay rows, shared with payAdapter in the same way as the income list.
     */
    private List<AccountModel> payData;
    private AutoHeightListView payListView;
    private AccountListAdapter payAdapter;

    private Context mContext;

    /**
     * Sent as the "type" extra, converted to a string, when a row with detail is clicked.
     */
    private int    mAccountType;
    private String mCustomerId;
    /**
     * Null until updateListData sets them; click handlers read these fields when the click
     * happens, not when the row was bound.
     */
    private String startTime, endTime;

    /**
     * Every constructor forwards to initView, so all three build the same content.
     */
    public AccountView(Context context, List<AccountModel> incomeData,
                       List<AccountModel> payData, int accountType, String customerId) {
        super(context);
        initView(context, incomeData, payData, accountType, customerId);
    }

    public AccountView(Context context, AttributeSet attrs,
                       List<AccountModel> incomeData, List<AccountModel> payData, int accountType,
                       String customerId) {
        super(context, attrs);
        initView(context, incomeData, payData, accountType, customerId);
    }

    public AccountView(Context context, AttributeSet attrs, int defStyleAttr,
                       List<AccountModel> incomeData, List<AccountModel> payData, int accountType,
                       String customerId) {
        super(context, attrs, defStyleAttr);
        initView(context, incomeData, payData, accountType, customerId);
    }

    /**
     * Stores the arguments, inflates the content layout into this view, then gives each list view
     * its own adapter. Inflation has to come first, or findViewById cannot find the two list
     * views.
     */
    private void initView(Context context, List<AccountModel> incomeData, List<AccountModel
            > payData, int accountType, String customerId) {

        mContext = context;
        this.incomeData = incomeData;
        this.payData = payData;
        mAccountType = accountType;
        mCustomerId = customerId;

        // 渲染内容区域
        LayoutInflater.from(context).inflate(
                R.layout.account_content_view, this);

        incomeListView = (AutoHeightListView) findViewById(R.id.income_list_view);
        incomeAdapter = new AccountListAdapter(mContext, incomeData);
        incomeListView.setAdapter(incomeAdapter);

        payListView = (AutoHeightListView) findViewById(R.id.pay_list_view);
        payAdapter = new AccountListAdapter(mContext, payData);
        payListView.setAdapter(payAdapter);
    }

    /**
     * 账户收支列表
     *
     */
    private class AccountListAdapter extends BaseAdapter {

        private Context mContext;

        /**
         * Not final, because updateListData in the outer class swaps this reference before calling
         * notifyDataSetChanged.
         */
        private List<AccountModel> mData;

        public AccountListAdapter(Context context, List<AccountModel> data) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = new ViewHolder();

            // A row whose waybill amount is "" or "0" has hasDetail cleared on the model itself,
            // so the change stays in the caller's list; waybillAmount must be non-null for this
            // check.
            AccountModel tmpData = mData.get(position);
            if (tmpData.getWaybillAmount().equals("") || tmpData.getWaybillAmount().equals("0")) {
                tmpData.setHasDetail(false);
            }
            final AccountModel accountData = tmpData;

            // A fresh row inflates the item layout, caches its children and records each
            // TextView's original colours.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.custom_account_list_item_view, null);
                viewHolder.itemText = (TextView) convertView
                        .findViewById(R.id.custom_account_item);
                viewHolder.recvText = (TextView) convertView
                        .findViewById(R.id.custom_account_recv_freight);
                viewHolder.unrecvText = (TextView) convertView
                        .findViewById(R.id.custom_account_unrecv_freight);
                viewHolder.amountText = (TextView) convertView
                        .findViewById(R.id.custom_account_amount);
                viewHolder.loadMoreImage = (ImageView) convertView
                        .findViewById(R.id.custom_account_more);

                viewHolder.customAccountArea = (LinearLayout) convertView
                        .findViewById(R.id.custom_account_area);

                // Saving the layout's ColorStateLists lets a plain row undo highlight colours left
                // by a recycled hasColor row.
                viewHolder.itemColor = viewHolder.itemText.getTextColors();
                viewHolder.recvColor = viewHolder.recvText.getTextColors();
                viewHolder.unrecvColor = viewHolder.unrecvText.getTextColors();
                viewHolder.amountColor = viewHolder.amountText.getTextColors();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 设置加载更多按钮状态
            if (accountData.isHasDetail()) {
                viewHolder.loadMoreImage.setVisibility(View.VISIBLE);
                viewHolder.customAccountArea.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle mBundle = new Bundle();
                        // All extras are strings, so an accountType of 1 and a payType of 20 are
                        // sent as "1" and "20".
                        mBundle.putString("type", String.valueOf(mAccountType));
                        mBundle.putString("subType", String.valueOf(accountData.getPayType()));
                        mBundle.putString("uid", mCustomerId);
                        // These are the outer view's fields as they stand at click time, so they
                        // reflect the latest updateListData call.
                        mBundle.putString("startTime", startTime);
                        mBundle.putString("endTime", endTime);
                        Intent mIntent = new Intent(mContext, WaybillListActivity.class);
                        mIntent.putExtra("data", mBundle);
                        mContext.startActivity(mIntent);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space reserved in the row.
                viewHolder.loadMoreImage.setVisibility(View.INVISIBLE);
                viewHolder.customAccountArea.setOnClickListener(null);
            }

            // Colours are applied only for hasColor rows; other rows get the layout's colours back.
            if (accountData.isHasColor()) {
                // getResources here belongs to the enclosing AccountView.
                viewHolder.itemText.setTextColor(getResources().getColor(R.color.blackColor));
                viewHolder.recvText.setTextColor(getResources().getColor(R.color
                        .cmm_shades_red_dark));
                viewHolder.unrecvText.setTextColor(getResources().getColor(R.color
                        .greenColor));
                viewHolder.amountText.setTextColor(getResources().getColor(R.color
                        .blackColor));
            } else {
                viewHolder.itemText.setTextColor(viewHolder.itemColor);
                viewHolder.recvText.setTextColor(viewHolder.recvColor);
                viewHolder.unrecvText.setTextColor(viewHolder.unrecvColor);
                viewHolder.amountText.setTextColor(viewHolder.amountColor);
            }

            viewHolder.itemText.setText(accountData.getItemName());
            viewHolder.recvText.setText(accountData.getRecvFreight());
            viewHolder.unrecvText.setText(accountData.getUnrecvFreight());
            // The row whose item name equals 合计 leaves the amount column blank; every other row
            // shows its waybill amount. itemName must be non-null.
            viewHolder.amountText.setText(accountData.getItemName().equals("合计") ? "" : accountData
                    .getWaybillAmount());

            return convertView;
        }

        /**
         * Caches child views and the original colours of the four text views for each recycled
         * row.
         */
        class ViewHolder {
            TextView itemText;          // 运费项
            TextView recvText;          // 已收运费
            TextView unrecvText;        // 未收运费
            TextView amountText;        // 运单数量
            ImageView loadMoreImage;    // 加载更多
            LinearLayout customAccountArea;
            ColorStateList itemColor, recvColor, unrecvColor, amountColor;
        }
    }

    /**
     * Points both adapters at the new lists and refreshes them, then stores the time range that
     * later detail clicks send. Nothing is copied, so the adapters read the caller's lists
     * directly from then on.
     */
    public void updateListData(List<AccountModel> incomeData, List<AccountModel> payData,
                               String startTime, String endTime) {
        this.incomeData = incomeData;
        incomeAdapter.mData = incomeData;
        incomeAdapter.notifyDataSetChanged();

        this.payData = payData;
        payAdapter.mData = payData;
        payAdapter.notifyDataSetChanged();

        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Holds the text of one row. Amounts are kept as strings; hasDetail controls the clickable
     * arrow and hasColor the highlight colours. As a non-static inner class, it needs an enclosing
     * AccountView instance to be constructed.
     */
    public class AccountModel {

        private String itemName;            // 运费项
        private String recvFreight;         // 已收运费
        private String unrecvFreight;       // 未收运费
        private String waybillAmount;       // 运单数量
        private boolean hasDetail;          // 加载更多
        private int payType;
        private boolean hasColor;

        /**
         * The parameter order differs from the field order: hasColor comes before payType.
         */
        public AccountModel(String itemName, String recvFreight, String unrecvFreight, String
                waybillAmount, boolean hasDetail, boolean hasColor, int payType) {
            this.itemName = itemName;
            this.recvFreight = recvFreight;
            this.unrecvFreight = unrecvFreight;
            this.waybillAmount = waybillAmount;
            this.hasDetail = hasDetail;
            this.payType = payType;
            this.hasColor = hasColor;
        }

        public boolean isHasDetail() {
            return hasDetail;
        }

        /**
         * Also called by the adapter to turn detail off for rows with no waybills.
         */
        public void setHasDetail(boolean hasDetail) {
            this.hasDetail = hasDetail;
        }

        public String getWaybillAmount() {
            return waybillAmount;
        }

        public void setWaybillAmount(String waybillAmount) {
            this.waybillAmount = waybillAmount;
        }

        public String getUnrecvFreight() {
            return unrecvFreight;
        }

        public void setUnrecvFreight(String unrecvFreight) {
            this.unrecvFreight = unrecvFreight;
        }

        public String getRecvFreight() {
            return recvFreight;
        }

        public void setRecvFreight(String recvFreight) {
            this.recvFreight = recvFreight;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        /**
         * Sent as the "subType" extra when the row is clicked.
         */
        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public boolean isHasColor() {
            return hasColor;
        }

        public void setHasColor(boolean hasColor) {
            this.hasColor = hasColor;
        }
    }

    /**
     * Int codes for the income and pay lists.
     */
    public interface LIST_TYPE {
        int INCOME = 0;
        int PAY = 1;
    }

    /**
     * Int codes for account kinds; an accountType from this set is sent in string form, so CROP_IN
     * becomes "4".
     */
    public interface ACCOUNT_TYPE {
        int CUSTOM = 1;
        int CROP_OUT = 2;
        int COMPANY_OUT = 3;
        int CROP_IN = 4;
        int COMPANY_IN = 5;
    }
}
