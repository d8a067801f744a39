/*
 * Lets the user pick a payee bank account from a searchable list and hands it back to the calling
 * screen. The search panel writes its text into keyword and calls resetState, and loadData passes
 * that keyword to the presenter, whose answer arrives in showPayeeList or showError. Tapping a row
 * puts that payee's fields into a bundle under default_bundle_key, sets RESULT_OK and finishes.
 * The caller receives it only because startForResult opens the screen with startActivityForResult.
 * keyword is the one piece of state shared between the search callbacks and loading.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.vehicle.PayeeInfoList;
import com.talritix.assistant.presenter.vehicle.PayeeListPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

import vehiclecontract.PayeeListContract;
import com.talritix.assistant.R;

public class PayeeListActivity extends AbstractRecyclerRefreshActivity implements PayeeListContract.View {

    private PayeeListPresenter presenter;

    /**
     * Starts empty, so the first load passes "" to loadPayees. Closing the search panel sets it
     * back to "".
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        presenter = new PayeeListPresenter(this);
    }

    private void initView() {
        initAppBar("选择收款账号", true);
        notifyDataChanged();

        // The section title is built in code. Its padding is 15dp on the left, 10dp on top and 7dp
        // at the bottom, each converted to pixels for the screen density.
        TextView tv = new TextView(this);

        tv.setText("最近付款账号");
        tv.setTextColor(getResources().getColor(R.color.section_title_text));
        tv.setTextSize(14);
        int margin = DensityUtils.dp2px(this, 15);
        int small_margin = DensityUtils.dp2px(this, 10);
        int smaller_margin = DensityUtils.dp2px(this, 7);

        tv.setPadding(margin, small_margin, 0, smaller_margin);

        addView(tv, 1, 2);


        setHeaderVisible(false);

        // The panel is collapsed at start. Its callbacks below are the only writers of keyword.
        final SearchPanelView searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change replaces keyword and calls resetState, so the next loadData
                // sends the new text. Searching happens as the user types, not on submit.
                keyword = newText;
                resetState();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only hides the soft keyboard, and only when keyword is non-empty;
                // returning true marks the submit as handled.
                if (!TextUtils.isEmpty(keyword)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
                }
                return true;
            }
        });
        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing clears keyword, so the next load sends an empty keyword.
                keyword = "";
                resetState();
                return false;
            }
        });
        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the panel itself collapses it.
                searchPanel.collapse();
            }
        });
        searchPanel.setHint("搜索收款人");


        // Called only after all the listeners are attached, so this first load uses the initial
        // empty keyword.
        resetState();
    }

    /**
     * Adds no extras. The chosen payee reaches the caller's onActivityResult with this
     * requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, PayeeListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Rows inflate list_item_payee with the parent's context and are not attached
                // here; the adapter attaches them.
                return new PayeeListActivity.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payee, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> list, int pid) {
        // pid and list are ignored, so each call fetches the full result for the current keyword.
        presenter.loadPayees(keyword);
    }

    @Override
    public void showPayeeList(PayeeInfoList info) {
        setData(info.data, false);
    }

    @Override
    public void showError(String msg) {
        setData(null, true);
        showTips(msg);
    }

    /**
     * A non-static inner class, so clickContent can call setResult and finish on the activity.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.tv_payee_info)
        TextView mTvPayeeInfo;

        @BindView(R.id.tv_card_info)
        TextView mTvCardInfo;

        @BindView(R.id.iv_bank)
        ImageView mIvBank;

        @BindView(R.id.line1)
        View mLine1;

        @BindView(R.id.line2)
        View mLine2;

        @BindView(R.id.line3)
        View mLine3;

        /**
         * Set in bindData and read in clickContent, so a tap returns the entry most recently bound
         * to this row.
         */
        PayeeInfoList.PayeeInfo payee;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object obj, int pos, int size) {
            payee = (PayeeInfoList.PayeeInfo) obj;

            // Two spaces separate the parts; for example, receiver "R" and telephone "555" give "R
            // 555". A null field prints as "null".
            mTvPayeeInfo.setText(String.format("%s  %s", payee.receiver, payee.telephone));
            mTvCardInfo.setText(String.format("%s  %s", payee.cardNum, payee.openBank));

            // Bank logo chosen by the bank's name
            switch (payee.openBank == null ? "" : payee.openBank) {
                // A null bank name becomes "" and falls through to the default icon. Names must
                // match exactly, so both listed spellings of a bank work, but any other spelling
                // or extra whitespace gets the default icon.
                case "工商银行":
                case "中国工商银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_gs);
                    break;
                case "建设银行":
                case "中国建设银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_js);
                    break;
                case "兴业银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_xy);
                    break;
                case "中信银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_zx);
                    break;
                case "光大银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_gd);
                    break;
                case "招商银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_zs);
                    break;
                case "邮政储蓄":
                case "邮政储蓄银行":
                case "中国邮政储蓄银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_yz);
                    break;
                case "民生银行":
                case "中国民生银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_ms);
                    break;
                case "农业银行":
                case "中国农业银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_xy);
                    break;
                case "交通银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_jt);
                    break;
                case "北京银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_bj);
                    break;
                case "中国银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_zg);
                    break;
                case "广发银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_gf);
                    break;
                case "华夏银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_hx);
                    break;
                case "平安银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_pa);
                    break;
                case "上海银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_sh);
                    break;
                case "浙商银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_zs_02);
                    break;
                case "浦发银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_pf);
                    break;
                case "渤海银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_bh);
                    break;
                case "临商银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_ls);
                    break;
                case "恒丰银行":
                    mIvBank.setImageResource(R.mipmap.ico_bank_hf);
                    break;
                default:
                    mIvBank.setImageResource(R.mipmap.ico_bank_default);
                    break;
            }

            // The first row shows line1, the last row shows line2, and every row except the last
            // shows line3. With size 3: row 0 shows line1 and line3, row 1 shows line3, and row 2
            // shows line2. With size 1, row 0 shows line1 and line2 and no line3.
            mLine1.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
            mLine2.setVisibility(pos == size - 1 ? View.VISIBLE : View.GONE);
            mLine3.setVisibility(pos == size - 1 ? View.GONE : View.VISIBLE);
        }

        @OnClick(R.id.ll_content)
        void clickContent() {
            // The result uses the same nested default_bundle_key layout as the other screens'
            // bundles. receiver is returned under payee_name, and a null field is stored as null.
            Intent intent = new Intent();

            Bundle bundle = new Bundle();

            bundle.putString("payee_name", payee.receiver);

            bundle.putString("card_num", payee.cardNum);
            bundle.putString("open_bank", payee.openBank);
            bundle.putString("telephone", payee.telephone);
            bundle.putString("id_num", payee.idNum);
            bundle.putString("bank_id", payee.bankId);
            bundle.putString("bank_branch", payee.bankBranch);


            intent.putExtra("default_bundle_key", bundle);

            // setResult must come before finish so the result goes back with the closing screen.
            setResult(RESULT_OK, intent);
            finish();

        }
    }

}
