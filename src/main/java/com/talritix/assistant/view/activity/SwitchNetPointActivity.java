/*
 * Lets the user search for a company and switch to it. A search panel above a refreshable list
 * feeds the current keyword into CompanySearchPresenter, and results are handled in
 * onCompaniesLoaded or onCompanyError. Tapping a row shows a progress dialog and hands the chosen
 * CompanyModel to BindCompanyPresenter. The outcome is handled in onSelectDone, which after a
 * short delay shows a dialog whose button closes the activity, or in onSelectError. The keyword
 * field is shared by the search callbacks, loadData and row binding, and every keyword change is
 * followed by resetState.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.CircleImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.web.CompanySelectApi.SelectListener;
import api.web.CompanySuggestApi.CompanyListListener;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.presenter.user.BindCompanyPresenter;
import com.talritix.assistant.presenter.user.CompanySearchPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.library.widget.dialog.AppDialog;

import java.util.ArrayList;

public class SwitchNetPointActivity extends AbstractRecyclerRefreshActivity implements CompanyListListener,
        SelectListener {

    private CompanySearchPresenter listPresenter;
    private BindCompanyPresenter switchPresenter;

    private SearchPanelView searchPanel;

    private LayoutInflater inflater;

    /**
     * Current search text; empty means the unfiltered list, which is also the only case in which
     * the first row gets its header.
     */
    private String keyword = "";

    /**
     * Must have run before any row is created, since createItemViewHolder inflates rows with the
     * inflater set here.
     */
    private void init() {
        inflater = LayoutInflater.from(this);
        initAppBar("切换物流公司", true);

        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);

        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every edit, including clearing the text, resets the list state with the new
                // keyword.
                keyword = newText;
                resetState();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                resetState();

                // The keyboard is hidden only for a non-empty submit, so submitting an empty query
                // leaves it open.
                if (!TextUtils.isEmpty(keyword)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
                }

                return true;
            }
        });

        searchPanel.setOnCloseListener(() -> { return SwitchNetPointActivity.this.clearSearch(); });

        searchPanel.setOnClickListener((view) -> {
            SwitchNetPointActivity.this.onSearchPanelClick(view);
        });

        searchPanel.setHint("物流公司名称/物流公司id");
    }

    /**
     * Resets only when a keyword was set, so closing an already empty search triggers no extra
     * reset; it returns false in both cases.
     */
    private boolean clearSearch() {
        if (!keyword.equals("")) {
            keyword = "";
            resetState();
        }
        return false;
    }

    private void onSearchPanelClick(View view) {
        searchPanel.collapse();
    }

    private void onSwitchDialogConfirm(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Reached from onSelectDone, so it first closes the progress dialog opened in switchToCompany,
     * then shows the success message.
     */
    private void showSwitchSuccessDialog() {
        dismissProgressDialog();
        new AppDialog.DialogBuilder(this)
                .setMessage("切换成功")
                .setPositiveButton("我知道了", (dialog, which) -> {
                    SwitchNetPointActivity.this.onSwitchDialogConfirm(dialog, which);
                })
                .create()
                .show();
    }

    /**
     * Inner rather than static, so rows can read the activity's keyword and switchPresenter and
     * can show its progress dialog.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(3928)
        LinearLayout mLlContainer;
        @BindView(5784)
        TextView mTvTitle;
        @BindView(5332)
        TextView mTvHeadImg;
        @BindView(3676)
        CircleImageView mIvHeadImg;
        @BindView(5456)
        TextView mTvNameAndTel;
        @BindView(5018)
        TextView mTvAddress;
        @BindView(3833)
        View mLineMarginLeft;
        @BindView(3826)
        View mLine;
        @BindView(5986)
        View mViewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void switchToCompany(CompanyModel model, View view) {

            // The progress dialog stays up until onSelectDone or onSelectError dismisses it.
            showProgressDialog("");

            switchPresenter.bindCompany(model);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object model, int position, int viewType) {

            final CompanyModel searchModel = (CompanyModel) model;

            // The "recently used" header only shows above the first item of the unfiltered list
            if (position == 0 && TextUtils.isEmpty(keyword)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText("最近使用");
                mViewLine.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }

            mTvNameAndTel.setText(searchModel.companyName);
            // The second line reads groupId, a dash, then groupName; for example, groupId 12 and
            // groupName North give 12-North.
            mTvAddress.setText(String.format("%s-%s", searchModel.groupId, searchModel.groupName));

            // Alternate the avatar image between even and odd rows
            int mipmap = position % 2 == 0 ? R.mipmap.head_img_even : R.mipmap.head_img_odd;

            // Position 0 gets the even image, 1 the odd image, and 2 the even image again.
            mIvHeadImg.setImageResource(mipmap);

            // The listener is replaced on every bind, so a recycled row always switches to the
            // model it currently shows.
            mLlContainer.setOnClickListener((view) -> {
                switchToCompany(searchModel, view);
            });
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.item_switch_net_point, null));
            }
        };
    }

    /**
     * Both presenters are created before resetState, because loadData dereferences listPresenter
     * and must not be reached before it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifyDataChanged();
        init();

        listPresenter = new CompanySearchPresenter(this);
        switchPresenter = new BindCompanyPresenter(this);
        resetState();
    }

    @Override
    public void onCompaniesLoaded(ArrayList<CompanyModel> models) {
        setData(models, false);
    }

    @Override
    public void onCompanyError(String error) {
        // Hides the empty view on error, so only the error tip is shown.
        setEmptyVisible(false);
        showTips(error);
    }

    /**
     * Ignores data and pos and always runs a fresh search with the current keyword.
     */
    @Override
    public void loadData(ArrayList<?> data, int pos) {
        listPresenter.searchCompanies(keyword);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SwitchNetPointActivity.class));
    }

    /**
     * The no-argument Handler posts to the looper of the thread calling onSelectDone. The success
     * dialog appears 500 ms later, and the progress dialog stays up until then.
     */
    @Override
    public void onSelectDone() {
        // Short delay before confirming the switch to the user
        new Handler().postDelayed(() -> {
            SwitchNetPointActivity.this.showSwitchSuccessDialog();
        }, 500);
    }

    @Override
    public void onSelectError(String error) {
        // Dismisses the progress dialog and keeps the screen open, so another company can be
        // picked.
        dismissProgressDialog();
        showTips(error);
    }
}
