/*
 * Shows banks in a grid and returns the one the user taps to the calling activity. A refresh asks
 * the presenter, which was given this activity as its listener. The response handled in onFailure
 * is parsed into bankListInfo, whose bank list fills the adapter. A tap looks up that same list by
 * position and finishes with RESULT_OK and the bank under the "bank" extra.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.account.BankListInfo;
import com.talritix.assistant.presenter.account.SettlementPresenter;
import com.talritix.library.app.refresh.RefreshActivity;

import java.util.ArrayList;
import java.util.Collection;

import trade.api.BankListApi;

public class AccountBankListActivity extends RefreshActivity implements BankListApi.Listener {

    @BindView(3539)
    GridView gvBank;

    private BankListInfo bankListInfo;
    private BankListApi.Callback2 presenter;
    private BankAdapter adapter;

    /**
     * The int argument, named resultCode, is passed as the request code, so the caller's
     * onActivityResult receives it as requestCode; the bundle put under "default_bundle_key" is
     * empty.
     */
    public static void launchForResult(Activity context, int resultCode){
        Bundle dataBundle = new Bundle();

        Intent intent_credit = new Intent(context, AccountBankListActivity.class);
        intent_credit.putExtra("default_bundle_key", dataBundle);
        context.startActivityForResult(intent_credit, resultCode);
    }

    /**
     * Grid adapter over bank names; each cell shows the name as text and a logo picked from it.
     */
    class BankAdapter extends BaseAdapter{

        private ArrayList<String> banks;
        private Context context;

        public BankAdapter(Context context) {
            banks = new ArrayList<>();
            this.context = context;
        }

        public void setBanks(Collection<String> bankList) {
            this.banks.clear();
            this.banks.addAll(bankList);
            // Pads an odd count with one empty name so the count is even, e.g. 5 banks become 6
            // cells; the padding is always last.
            if (banks.size() % 2 != 0) {
                banks.add("");
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycles cells: a new view is inflated only when none is given, and its holder is
            // kept in the tag so later calls skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_bank, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvBank.setText(banks.get(position));

            // The empty padding name hides the icon, leaving a blank cell.
            if (TextUtils.isEmpty(banks.get(position))) {
                holder.ivBank.setVisibility(View.GONE);
            } else {
                holder.ivBank.setVisibility(View.VISIBLE);
            }

            // Logos are chosen by exact name match, with several spellings sharing one logo; any
            // other name, including the empty padding, gets the default logo.
            switch (banks.get(position)) {
                case "农业银行":
                case "中国农业银行":
                    holder.ivBank.setImageResource(R.drawable.logo_cib);
                    break;
                case "工商银行":
                case "中国工商银行":
                    holder.ivBank.setImageResource(R.drawable.logo_icbc);
                    break;
                case "中国邮政储蓄银行":
                case "邮政储蓄银行":
                case "邮政储蓄":
                    holder.ivBank.setImageResource(R.drawable.logo_postal);
                    break;
                case "交通银行":
                    holder.ivBank.setImageResource(R.drawable.logo_bankcomm);
                    break;
                case "招商银行":
                    holder.ivBank.setImageResource(R.drawable.logo_cmb);
                    break;
                case "中国银行":
                    holder.ivBank.setImageResource(R.drawable.logo_boc);
                    break;
                case "建设银行":
                case "中国建设银行":
                    holder.ivBank.setImageResource(R.drawable.logo_ccb);
                    break;
                case "民生银行":
                case "中国民生银行":
                    holder.ivBank.setImageResource(R.drawable.logo_cmbc);
                    break;
                case "平安银行":
                    holder.ivBank.setImageResource(R.drawable.logo_pingan);
                    break;
                case "兴业银行":
                    holder.ivBank.setImageResource(R.drawable.logo_cib);
                    break;
                case "中信银行":
                    holder.ivBank.setImageResource(R.drawable.logo_citic);
                    break;
                case "上海银行":
                    holder.ivBank.setImageResource(R.drawable.logo_shanghai);
                    break;
                case "华夏银行":
                    holder.ivBank.setImageResource(R.drawable.logo_huaxia);
                    break;
                case "广发银行":
                    holder.ivBank.setImageResource(R.drawable.logo_gf);
                    break;
                case "光大银行":
                    holder.ivBank.setImageResource(R.drawable.logo_everbright);
                    break;
                case "浙商银行":
                    holder.ivBank.setImageResource(R.drawable.logo_czb);
                    break;
                case "北京银行":
                    holder.ivBank.setImageResource(R.drawable.logo_beijing);
                    break;
                case "渤海银行":
                    holder.ivBank.setImageResource(R.drawable.logo_bohai);
                    break;
                case "浦发银行":
                    holder.ivBank.setImageResource(R.drawable.logo_spdb);
                    break;
                case "恒丰银行":
                    holder.ivBank.setImageResource(R.drawable.logo_hengfeng);
                    break;
                case "临商银行":
                    holder.ivBank.setImageResource(R.drawable.logo_linshang);
                    break;
                default:
                    holder.ivBank.setImageResource(R.drawable.logo_default);
                    break;
            }

            return convertView;
        }

        /**
         * Fields are filled by ButterKnife.bind from the cell view, using the matching ViewBinding
         * class.
         */
        class ViewHolder {

            @BindView(3638)
            ImageView ivBank;
            @BindView(5062)
            TextView tvBank;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses gvBank; it creates the presenter and adapter
     * that the refresh and result callbacks rely on.
     */
    private void init(){
        getBundle();

        presenter = new SettlementPresenter(this);
        initAppBar("开户行", true);
        adapter = new BankAdapter(this);
        gvBank.setAdapter(adapter);
        gvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent= new Intent();
                // The result is read from bankListInfo.bankList by position, so the adapter must
                // keep the same order, with padding only at the end; the padding cell picks nothing.
                if (position >= bankListInfo.bankList.size()) {
                    return;
                }
                // The chosen bank name is the result; the activity then closes.
                intent.putExtra("bank", bankListInfo.bankList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up gvBank in it.
        setHeaderResource(R.layout.activity_bank_info_list);
        ButterKnife.bind(this);

        init();
        resetState();
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Shows the response's error message as a tip and hides the empty view; the grid content
        // is left unchanged.
        showTips(apiResponse.getErrMsg());
        setEmptyVisible(false);

    }

    @Override
    public void onRefreshRequested() {
        // Results come back through onSuccess or onFailure of this activity.
        presenter.onResult();
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        // Replaces the grid content with the parsed list, shows the empty view and turns refresh
        // off, so the list is not requested again through refresh.
        bankListInfo = BankListInfo.objectFromData(apiResponse.getData());
        adapter.setBanks(bankListInfo.bankList);
        setEmptyVisible(true);
        setRefreshEnable(false);
    }


}
