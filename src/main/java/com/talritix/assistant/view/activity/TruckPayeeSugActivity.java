/*
 * Shows a searchable, refreshable list of payees for one truck and company, and hands the tapped
 * payee back to the activity that started it for a result. launch packs the company and truck ids
 * into a bundle, and onCreate reads them back. onCreate also builds the presenter with this
 * activity as its view and wires a search panel whose typing goes through handler3. The handler's
 * MSG_SEARCH case and a refresh through loadData both call the presenter with companyId, keyword
 * and truckId, and showPayeeSuggestions puts the answer in the list. Tapping a row puts its model
 * in the result intent and finishes the activity.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;
import com.talritix.assistant.presenter.pda.TruckPayeePresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import assistant.common.conf.SharedPrefsHelper;

import java.util.ArrayList;

import app.api.TruckPayeeContract;

import com.talritix.assistant.R;

public class TruckPayeeSugActivity extends AbstractRecyclerRefreshActivity implements TruckPayeeContract.TruckPayeeContractView {

    private String companyId;
    private String truckId;
    private SearchPanelView searchView;
    private TruckPayeeContract.TruckPayeeContractListener presenter;
    private String keyword;

    /**
     * The ids travel in a nested bundle under "default_bundle_key", and the keys "companyId" and
     * "truckId" must match the ones onCreate reads back. The caller receives the chosen payee in
     * onActivityResult under this requestCode.
     */
    public static void launch(Activity activity, String companyId, String truckId, int requestCode) {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("companyId", companyId);
        data.putString("truckId", truckId);
        intent.putExtra("default_bundle_key", data);
        intent.setClass(activity, TruckPayeeSugActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showPayeeSuggestions(ArrayList<TruckPayeeSugModel> list) {
        setData(list, false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
                return new ViewHolder(LayoutInflater.from(TruckPayeeSugActivity.this).inflate(R.layout.item_truck_payee_sug, null));
            }
        };
    }

    /**
     * Both arguments are ignored, and the current query is run again. A refresh therefore uses
     * whatever keyword the search panel last set, which is null before any typing.
     */
    @Override
    public void loadData(ArrayList arrayList, int end) {
        presenter.savePayee(companyId, keyword, truckId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshable(true);
        setScrollOffset(20);
        notifyDataChanged();
        Bundle bundle = getBundle();
        truckId = bundle.getString("truckId");
        companyId = bundle.getString("companyId");
        // If the caller passed an empty or missing companyId, a value kept in shared preferences
        // is used instead, and that value itself defaults to "".
        if (TextUtils.isEmpty(companyId)) {
            companyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "");
        }
        presenter = new TruckPayeePresenter(this);
        initAppBar("选择收款人", true);
        searchView = new SearchPanelView(this, 2);
        addView(searchView, 1, 4);
        searchView.collapse();
        searchView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                keyword = newText;
                // Each text change becomes a message that carries the text, and the handler runs
                // the query rather than this listener.
                Message mes2 = handler3.obtainMessage(MSG_SEARCH, newText);
                handler3.sendMessage(mes2);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                // Submitting runs no query here. It empties the list through MSG_CLEAR, and it
                // hides the keyboard only when the query is non-empty.
                handler3.sendEmptyMessage(MSG_CLEAR);
                if (!TextUtils.isEmpty(query)) {
                    InputMethodManager guanLiInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    guanLiInputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
                return true;
            }

        });
        searchView.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // A non-empty keyword becomes "", but a null keyword stays null, because
                // TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                handler3.sendEmptyMessage(MSG_CLEAR);
                return false;
            }

        });
        searchView.collapse();
        searchView.setHint("请录入收款人信息");
        resetState();
    }

    @Override
    public void showError(String msg) {
        showTips(msg);
        setEmptyVisible(false);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields, and it must run before bindData
     * touches them.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(5342)
        TextView mTvIdNum;
        @BindView(5554)
        TextView mTvPerson;
        @BindView(5062)
        TextView mTvBank;
        @BindView(5066)
        TextView mTvBankNum;
        @BindView(3928)
        LinearLayout mLlContainer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder refreshViewHolder, Object obj, int position, int type) {
            final TruckPayeeSugModel model = (TruckPayeeSugModel) obj;
            mTvPerson.setText(model.trPayeeName);
            mTvIdNum.setText(model.trPayeeIdCard);
            // Bank and phone share one line, separated by two spaces. A null value prints as
            // "null", so bank "X" with no phone shows "X  null".
            mTvBank.setText(String.format("%s  %s", model.trPayeeOpenBank, model.trPayeeOpenPhone));
            mTvBankNum.setText(model.trPayeeBankCardNum);
            // Each bind sets a fresh listener, so a recycled row returns the model it shows now,
            // not one from an earlier position.
            mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("truck_payee", model);
                    // The caller gets RESULT_OK with the model under "truck_payee" in
                    // onActivityResult, and finish then closes this list.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    private final int MSG_SEARCH = 1;
    private final int MSG_CLEAR = 2;
    // MSG_SEARCH queries with the given keyword; MSG_CLEAR empties the list and resets it.
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH:
                    // keyword is taken from the message, so the text searched is the text present
                    // when the message was posted.
                    keyword = (String) msg.obj;
                    setClearOnNextLoad(true); // the typed text's payees replace the list shown
                    presenter.savePayee(companyId, keyword, truckId);
                    break;
                case MSG_CLEAR:
                    setClearOnNextLoad(true);
                    setData(null, false);
                    resetState();
                    break;
            }
        }
    };

}
