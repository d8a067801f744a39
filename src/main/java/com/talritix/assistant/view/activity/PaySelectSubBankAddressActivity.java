/*
 * Walks the user through picking a bank branch for the bank passed in as open_bank: province, then
 * city, then area, then branch, with a keyword search over branches at the last stage. mStep holds
 * the current stage (0 province, 1 city, 2 area, 3 branch, 5 keyword search) and is what loadData
 * sends to BankBranchPresenter, so the list follows whichever stage mStep holds when data loads.
 * Picking a row stores the choice, redraws the tab row through updateStepView and advances through
 * switchStep, while tabs jump back to earlier stages. The presenter answers through showOptions or
 * showError, which release the mClickable lock each click sets.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import vehiclecontract.BankBranchContract;

import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.presenter.vehicle.BankBranchPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

import com.talritix.assistant.R;

public class PaySelectSubBankAddressActivity extends AbstractRecyclerRefreshActivity implements BankBranchContract.View {

    private TextView mProvince;
    private TextView mCity;
    private TextView mArea;
    private TextView mBranch;

    /**
     * Choices made so far; all start empty and every load sends all of them to the presenter, so a
     * later stage's query carries the earlier choices.
     */
    private String mOpenBank = "";
    private String mProvinceStr = "";
    private String mCityStr = "";
    private String mAreaStr = "";
    private String mBranchStr = "";
    /**
     * Replaced by the tapped BranchInfo row before any result is sent.
     */
    private BranchInfo mBranchInfo = new BranchInfo();
    /**
     * Starts at -1, which matches no stage, so the first switchStep(0) from onCreate is never
     * dropped by the equal-stage check in switchStep.
     */
    private int mStep = -1;

    private BankBranchPresenter mPresenter;
    private SearchPanelView mSearchPanel;
    /**
     * Lock against repeated taps while a load runs: a tab or row click sets it false, and
     * showOptions, showError, or a row click that matched no case sets it back to true.
     */
    private boolean mClickable = true;

    /**
     * Opens the picker for a result with the given request code; the bank name travels inside a
     * Bundle under default_bundle_key, and onCreate reads it back as open_bank.
     */
    public static void start(Activity activity, String open_bank, int request) {
        Bundle bundle = new Bundle();
        bundle.putString("open_bank", open_bank);
        Intent intent = new Intent(activity,PaySelectSubBankAddressActivity.class );
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAppBar("选择支行地址", true);
        notifyDataChanged();
        setPullToRefreshEnabled(false);
        setRefreshEnable(false);

        View headerView = View.inflate(this, R.layout.ass_activity_pay_select_bank_address, null);

        mSearchPanel = headerView.findViewById(R.id.search_panel);
        mSearchPanel.setMode(2);
        mSearchPanel.setHint("请输入支行名称");
        // Both callbacks record the query and force mStep to 3 before calling switchStep(5): after
        // the first search mStep is already 5, and without this reset the equal-stage check in
        // switchStep would drop every later query.
        mSearchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                mBranchStr = s;
                mStep = 3;
                switchStep(5);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                mBranchStr = s;
                // The keyboard is hidden only for a non-empty submit; an empty submit still
                // reloads, with an empty branch string.
                if (!TextUtils.isEmpty(s)) {
                    // 关闭软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchPanel.getWindowToken(), 0);
                }

                mStep = 3;
                switchStep(5);

                return true;
            }
        });

        mProvince = headerView.findViewById(R.id.tv_province);
        mCity = headerView.findViewById(R.id.tv_city);
        mArea = headerView.findViewById(R.id.tv_area);
        mBranch = headerView.findViewById(R.id.tv_branch);

        addView(headerView, 1, 4);

        bindTabClicks();

        // open_bank is required: when it is missing (null) or empty, the activity shows a tip and
        // closes before the presenter exists, so nothing loads.
        mOpenBank = getBundle().getString("open_bank");

        if (TextUtils.isEmpty(mOpenBank)) {
            showTips("开户行不能为空");
            finish();
            return;
        }

        mPresenter = new BankBranchPresenter(this);
        // First load is the province list.
        switchStep(0);
    }

    /**
     * Resets all four tabs to the normal look and hides them, then shows the tabs up to step,
     * marks the tab for step as selected with the prompt text, and fills earlier tabs from the
     * stored strings. Example: step 2 shows province and city holding mProvinceStr and mCityStr
     * plus a selected area tab. The search panel shows only at step 3, with its text cleared; a
     * step outside 0 to 3 leaves all four tabs hidden and the panel as it was.
     */
    private void updateStepView(int step) {
        mProvince.setBackgroundResource(R.drawable.bg_step_normal);
        mCity.setBackgroundResource(R.drawable.bg_step_normal);
        mArea.setBackgroundResource(R.drawable.bg_step_normal);
        mBranch.setBackgroundResource(R.drawable.bg_step_normal);

        mProvince.setTextColor(getResources().getColor(R.color.text_step_normal));
        mCity.setTextColor(getResources().getColor(R.color.text_step_normal));
        mArea.setTextColor(getResources().getColor(R.color.text_step_normal));
        mBranch.setTextColor(getResources().getColor(R.color.text_step_normal));

        mProvince.setVisibility(View.GONE);
        mCity.setVisibility(View.GONE);
        mArea.setVisibility(View.GONE);
        mBranch.setVisibility(View.GONE);

        switch (step) {
            case 0:// province
                mProvince.setVisibility(View.VISIBLE);
                mSearchPanel.setVisibility(View.GONE);

                mProvince.setBackgroundResource(R.drawable.bg_step_selected);
                mProvince.setTextColor(getResources().getColor(R.color.text_step_selected));
                mProvince.setText("请选择");
                break;
            case 1://city
                mProvince.setVisibility(View.VISIBLE);
                mCity.setVisibility(View.VISIBLE);
                mSearchPanel.setVisibility(View.GONE);

                mCity.setBackgroundResource(R.drawable.bg_step_selected);
                mCity.setTextColor(getResources().getColor(R.color.text_step_selected));
                mCity.setText("请选择");

                mProvince.setText(mProvinceStr);
                break;
            case 2:// area
                mProvince.setVisibility(View.VISIBLE);
                mCity.setVisibility(View.VISIBLE);
                mArea.setVisibility(View.VISIBLE);
                mSearchPanel.setVisibility(View.GONE);

                mArea.setBackgroundResource(R.drawable.bg_step_selected);
                mArea.setTextColor(getResources().getColor(R.color.text_step_selected));
                mArea.setText("请选择");

                mProvince.setText(mProvinceStr);
                mCity.setText(mCityStr);
                break;
            case 3:// branch
                mProvince.setVisibility(View.VISIBLE);
                mCity.setVisibility(View.VISIBLE);
                mArea.setVisibility(View.VISIBLE);
                mBranch.setVisibility(View.VISIBLE);
                mSearchPanel.setVisibility(View.VISIBLE);
                mSearchPanel.setText("");

                mBranch.setBackgroundResource(R.drawable.bg_step_selected);
                mBranch.setTextColor(getResources().getColor(R.color.text_step_selected));
                mBranch.setText("请选择");

                mProvince.setText(mProvinceStr);
                mCity.setText(mCityStr);
                mArea.setText(mAreaStr);
                break;
        }
    }

    /**
     * Province, city and area tabs move back to their stage; tapping the current stage's tab does
     * nothing. The list is emptied at once so the old stage's rows are not shown under the new
     * stage, while stored strings of later stages stay set until the user picks again.
     */
    private void bindTabClicks() {
        mProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStep != 0 && mClickable) {
                    mClickable = false;
                    updateStepView(0);
                    adapter.setData(null);
                    switchStep(0);

                }
            }
        });
        mCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStep != 1 && mClickable) {
                    mClickable = false;
                    updateStepView(1);
                    adapter.setData(null);
                    switchStep(1);
                }
            }
        });
        mArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStep != 2 && mClickable) {
                    mClickable = false;
                    updateStepView(2);
                    adapter.setData(null);
                    switchStep(2);
                }
            }
        });
    }

    /**
     * Step 4 is not a stage: it ends the activity with RESULT_OK and the stored province, city,
     * area and mBranchInfo. Any other step equal to the current one returns at once; otherwise a
     * progress dialog opens (except for step 5, the keyword search that runs on each text change),
     * mStep is set and setTopOffset(2) is called.
     */
    private void switchStep(int step) {
        if (step == 4) {// 已选择
            Intent intent = new Intent();
            intent.putExtra("province", mProvinceStr); // 支行省
            intent.putExtra("city", mCityStr); // 支行市
            intent.putExtra("area", mAreaStr); // 支行区
            intent.putExtra("branch_info", mBranchInfo); // 支行信息
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        if (mStep == step) {
            return;
        }

        if (step != 5 ) {
            showProgressDialog("");
        }
        mStep = step;
        setTopOffset(2);
    }

    /**
     * Every row inflates the single-text layout and is bound by AddressHolder.
     */
    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public AddressHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new AddressHolder(LayoutInflater.from(PaySelectSubBankAddressActivity.this)
                        .inflate(R.layout.ass_view_loan_single_text, parent, false));
            }
        };
    }

    /**
     * listData and pageTag are ignored; the presenter gets the bank, all stored choices and mStep,
     * so at stage 1 it has the chosen province and at stage 5 the typed branch text.
     */
    @Override
    public void loadData(ArrayList<?> listData, int pageTag) {
        mPresenter.loadBranch(mOpenBank, mProvinceStr, mCityStr, mAreaStr, mBranchStr, mStep);
    }

    /**
     * Replaces the list with the presenter's rows, closes the progress dialog and unlocks clicks.
     */
    @Override
    public void showOptions(ArrayList listData, int pageTag) {
        setData(listData, false);
        dismissProgressDialog();
        mClickable = true;
    }

    /**
     * The list is not touched on failure; the message shows as a tip and clicks are unlocked so
     * the user can tap a tab again.
     */
    @Override
    public void showError(String errorMsg, int pageTag) {
        showTips(errorMsg);
        dismissProgressDialog();
        mClickable = true;
    }

    /**
     * Row holder whose text and click handling depend on mStep at the time they run.
     */
    class AddressHolder extends RefreshViewHolder {
        public AddressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Row type follows mStep: stage 3 rows must be BranchInfo and stages 0 to 2 rows String,
         * or the cast throws ClassCastException; keyword search accepts either type.
         */
        @Override
        public void bindData(RefreshViewHolder refreshHolder, final Object item, int position, int type) {
            String content = "";
            if (mStep == 3) {
                content = ((BranchInfo) item).branch;
            } else if (mStep == 5) { // 关键字搜索支行
                if (item instanceof BranchInfo) {
                    content = ((BranchInfo) item).branch;
                } else {
                    content = (String) item;
                }
            } else {
                content = (String) item;
            }
            ((TextView) itemView.findViewById(R.id.txt_content)).setText(content);
            // The divider is hidden only for the row at position 0 when type is 1.
            if (position ==0 && type == 1){
                itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            }

            // Each stage accepts only its own row type: a matching row stores the choice and
            // advances one stage, and a BranchInfo row at stage 3 finishes through switchStep(4).
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mClickable){
                        return;
                    }
                    mClickable = false;

                    if (mStep == 0 && item instanceof String) {
                        mProvinceStr = (String) item;
                        updateStepView(1);
                        switchStep(1);
                        return;
                    }
                    if (mStep == 1 && item instanceof String) {
                        mCityStr = (String) item;
                        updateStepView(2);
                        switchStep(2);
                        return;
                    }

                    if (mStep == 2 && item instanceof String) {
                        mAreaStr = (String) item;
                        updateStepView(3);
                        switchStep(3);
                        return;
                    }

                    if (mStep == 3 && item instanceof BranchInfo) {
                        mBranchInfo = (BranchInfo) item;
                        switchStep(4);
                        return;
                    }

                    // A keyword-search pick sends the same four extras as switchStep(4) and closes
                    // the activity.
                    if (mStep == 5 && item instanceof BranchInfo) {
                        mBranchInfo = (BranchInfo) item;
                        Intent intent = new Intent();

                        intent.putExtra("province", mProvinceStr); // 支行省
                        intent.putExtra("city", mCityStr); // 支行市
                        intent.putExtra("area", mAreaStr); // 支行区
                        intent.putExtra("branch_info", mBranchInfo); // 支行信息
                        PaySelectSubBankAddressActivity.this.setResult(RESULT_OK, intent);

                        finish();
                        return;
                    }
                    // A row whose type doesn't match the stage, such as a String during keyword
                    // search, does nothing except release the lock.
                    mClickable = true;
                }
            });
        }
    }
}
