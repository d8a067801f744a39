/*
 * Shows a paged list of customers with two list filters at the top ("all" and "cor_off") and a
 * right-hand drawer holding two single-choice grids, one for organisations and one for customer
 * types. The current choice lives in corFilterType, selectedOrgId and selectedCtId. Top taps,
 * reset and confirm update these fields and then call resetState. loadData sends the three values,
 * together with the nextOrg flag from the launch bundle, to the list presenter, and onCorList or
 * onCorListError passes the result back through setData. The drawer's options come from the
 * org/type presenter: onOrgTypes stores them and redraws both grids.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.crm.api.BiCrmListApi;
import app.crm.api.CorOrgTypeApi;
import app.crm.impl.BiCrmListPresenter;
import app.crm.impl.CorOrgTypePresenter;

import com.talritix.assistant.model.entity.crm.FilterCorOrgType;
import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.ChoiceDelegate;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class CrmCorListActivity extends AbstractRecyclerRefreshActivity
        implements BiCrmListApi.BiCrmListCallback, CorOrgTypeApi.CorOrgTypeCallback {

    @BindView(R.id.zb)
    DrawerLayout mDLayout;

    @BindView(R.id.Qe)
    TextView mTvFilterAllCor;

    @BindView(R.id.af)
    TextView mTvFilterPreRunOffCor;

    @BindView(R.id.Oe)
    TextView mTvFilter;

    @BindView(R.id.Ze)
    RecyclerView mFilterOrgList;

    @BindView(R.id.cf)
    RecyclerView mFilterTypeList;

    @BindView(R.id.an)
    RecyclerView mList;

    /**
     * Both presenters are created in init with this activity as their callback. Anything that
     * calls them must therefore run after init.
     */
    private BiCrmListApi.BiCrmListRequester listPresenter;
    private CorOrgTypeApi.CorOrgTypeRequester statPresenter;

    /**
     * Holds either "all" or "cor_off". It is changed only by the two top filter texts and by the
     * reset button, and it is sent as the second argument of each list request.
     */
    private String corFilterType = "all";
    /**
     * The starting organisation is the stored preference read with these keys, or "-1" when none
     * is stored. The reset button repeats the same lookup.
     */
    private String selectedOrgId = SharedPrefsHelper.getString("152e071200d0435c", "5359ddd2099fd5c2", "-1");
    /**
     * "-1" is the start value and the reset value. Grid rows are highlighted by comparing their id
     * with this value through TextUtils.equals.
     */
    private String selectedCtId = "-1";

    private FilterOrgAdapter filterOrgAdapter;
    private FilterTypeAdapter filterTypeAdapter;
    /**
     * Can stay null even after hasFilterData turns true, because onOrgTypes accepts null. Both
     * adapters then report zero items.
     */
    private FilterCorOrgType filterData;
    private boolean hasFilterData = false;

    private ChoiceDelegate orgChoiceHelper = new ChoiceDelegate();
    private ChoiceDelegate ctChoiceHelper = new ChoiceDelegate();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_crm_cor_list);
        // Runs after the layout resource is supplied. The generated CrmCorListActivity_ViewBinding
        // looks up every bound id in the window's decor view and throws if any one is missing.
        ButterKnife.bind(this);

        setRefreshable(false);
        // Converts 10 dp to pixels for the current screen density.
        setScrollOffset(DensityUtils.dp2px(this, 10.0f));
        setRecyclerView(mList);

        // init creates the adapters and presenters that the click handlers and loadData depend on,
        // so it has to run before the simulated click below.
        init();

        // Goes through the debounced listener installed by the binding to onFilterClicked. That
        // selects "all", colours it as active and calls resetState.
        mTvFilterAllCor.performClick();
    }


    private void init() {
        initAppBar("客户列表", true);
        // Both choice helpers are set to mode 1. The grids below track their selection through
        // selectedOrgId and selectedCtId.
        orgChoiceHelper.setChoiceMode(1);
        ctChoiceHelper.setChoiceMode(1);

        filterTypeAdapter = new FilterTypeAdapter();
        // Both drawer grids lay out their labels three to a row.
        mFilterTypeList.setLayoutManager(new GridLayoutManager(this, 3));
        mFilterTypeList.setAdapter(filterTypeAdapter);

        filterOrgAdapter = new FilterOrgAdapter();
        mFilterOrgList.setLayoutManager(new GridLayoutManager(this, 3));
        mFilterOrgList.setAdapter(filterOrgAdapter);

        listPresenter = new BiCrmListPresenter(this);
        statPresenter = new CorOrgTypePresenter(this);
    }



    /**
     * Packs companyId and nextOrg into a Bundle stored under "default_bundle_key". This class
     * reads nextOrg back through getBundle() in loadData and in the row click.
     */
    public static void start(Activity activity, String companyId, boolean isNextOrg) {
        Bundle b = new Bundle();
        b.putString("companyId", companyId);
        b.putBoolean("nextOrg", isNextOrg);
        activity.startActivity(new Intent(
                activity,
                CrmCorListActivity.class
        ).putExtra("default_bundle_key", b));
    }


    /**
     * The two list filters swap the active colour (p1) and the inactive colour (n1) between them
     * and then call resetState. The filter button only requests the drawer data while none has
     * arrived. onOrgTypes does not open the drawer, so in that case the drawer opens on a later
     * tap.
     */
    @OnClick({R.id.Qe, R.id.af, R.id.Oe})
    public void onFilterClicked(View view) {
        if (view.getId() == R.id.Qe) {
            corFilterType = "all";
            mTvFilterAllCor.setTextColor(getResources().getColor(R.color.p1));
            mTvFilterPreRunOffCor.setTextColor(getResources().getColor(R.color.n1));
            resetState();

        } else if (view.getId() == R.id.af) {
            corFilterType = "cor_off";
            mTvFilterAllCor.setTextColor(getResources().getColor(R.color.n1));
            mTvFilterPreRunOffCor.setTextColor(getResources().getColor(R.color.p1));
            resetState();

        } else if (view.getId() == R.id.Oe) {
            if (!hasFilterData) {
                statPresenter.request();
            } else {
                mDLayout.openDrawer(Gravity.RIGHT);
            }
        }
    }


    /**
     * The reset button (UB) restores the stored organisation, type "-1" and filter "all", redraws
     * both grids and reloads. The confirm button (JG) keeps whatever the grid taps selected and
     * reloads with it.
     */
    @OnClick({R.id.UB, R.id.JG})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.UB) {
            selectedOrgId = SharedPrefsHelper.getString("152e071200d0435c", "5359ddd2099fd5c2", "-1");
            selectedCtId = "-1";
            mDLayout.closeDrawers();
            corFilterType = "all";
            mTvFilterAllCor.setTextColor(getResources().getColor(R.color.p1));
            mTvFilterPreRunOffCor.setTextColor(getResources().getColor(R.color.n1));
            filterTypeAdapter.notifyDataSetChanged();
            filterOrgAdapter.notifyDataSetChanged();
            resetState();

        } else if (view.getId() == R.id.JG) {
            mDLayout.closeDrawers();
            resetState();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests the drawer data on every resume, including the first one after onCreate. The
        // options are therefore usually present before the user first taps the filter button.
        statPresenter.request();
    }


    @Override
    public void loadData(ArrayList<?> datas, int pageSize) {
        // The page number comes from the rows already loaded, using integer division. For example,
        // with 40 rows and pageSize 20 it asks for page 3, with 0 rows page 1, and with 25 rows
        // page 2. pageSize must not be zero, or the division throws ArithmeticException.
        listPresenter.request(
                selectedOrgId,
                corFilterType,
                selectedCtId,
                getBundle().getBoolean("nextOrg"),
                (datas.size() / pageSize) + 1,
                pageSize
        );
    }


    @Override
    public void onResponse(ApiResponse response) {

    }

    @Override
    public void onCorListError(ApiResponse response) {
        // Shows the server's message, then hands the base class a null page marked as the end of
        // the list.
        showTips(response.getErrMsg());
        setData(null, true, 1);
    }

    @Override
    public void onCorList(@Nullable final ArrayList<BICrmInfo.SimpleCorInfo> infos, boolean isEnd) {
        // infos may be null. It is passed on unchanged together with the presenter's end flag.
        setData(infos, isEnd, 1);
    }

    @Override
    public void onOrgTypes(@Nullable FilterCorOrgType data) {
        // The flag is set even when data is null, so from now on the filter button opens the
        // drawer instead of requesting again.
        hasFilterData = true;
        filterData = data;

        filterTypeAdapter.notifyDataSetChanged();
        filterOrgAdapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        // Back is taken by the drawer branch while isDrawerVisible(Gravity.RIGHT) is true. Only otherwise does
        // the activity handle it.
        if (mDLayout.isDrawerVisible(Gravity.RIGHT)) {
            mDLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public RefreshAdapter createAdapter() {
        // Every list row is inflated from item_crm_cor_list and wrapped in a CrmCorViewHolder,
        // whatever the viewType.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new CrmCorViewHolder(LayoutInflater.from(CrmCorListActivity.this).inflate(
                        R.layout.item_crm_cor_list, parent, false
                ));
            }
        };
    }


    // 搜索组织结构
    public class FilterOrgAdapter extends RecyclerView.Adapter<FilterOrgViewHolder> {

        /**
         * Returns null while no drawer data is present. Otherwise get(position) relies on position
         * being below getItemCount.
         */
        private FilterCorOrgType.IDType getOrgItem(int position) {
            if (filterData == null || filterData.corOrgList == null) {
                return null;
            }
            return filterData.corOrgList.get(position);
        }


        @Override
        public FilterOrgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterOrgViewHolder(LayoutInflater.from(CrmCorListActivity.this).inflate(
                    R.layout.item_crm_filter_label,
                    parent,
                    false
            ));
        }


        @Override
        public void onBindViewHolder(FilterOrgViewHolder holder, int position) {
            final FilterCorOrgType.IDType item = getOrgItem(position);
            if (item != null) {
                holder.tvLabel.setText(item.display);
                // The pressed state serves as the highlight for the selected organisation.
                // TextUtils.equals also compares null ids without throwing.
                holder.tvLabel.setPressed(TextUtils.equals(selectedOrgId, item.id));
                holder.tvLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only changes the selection and redraws the whole grid, so the old
                        // highlight clears. The customer list is not reloaded until confirm or
                        // reset calls resetState.
                        selectedOrgId = item.id;
                        notifyDataSetChanged();
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            // Reports zero rows when data or its organisation list is missing, which leaves the
            // grid empty.
            return filterData != null && filterData.corOrgList != null ? filterData.corOrgList.size() : 0;
        }
    }



    // 搜索客户类型
    public class FilterTypeAdapter extends RecyclerView.Adapter<FilterTypeViewHolder> {

        /**
         * Same lookup as getOrgItem, but over the customer-type list. It returns null while no
         * data is present.
         */
        private FilterCorOrgType.IDType getCtItem(int position) {
            if (filterData == null || filterData.corCtInfo == null) {
                return null;
            }
            return filterData.corCtInfo.get(position);
        }

        @Override
        public FilterTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterTypeViewHolder(LayoutInflater.from(CrmCorListActivity.this).inflate(
                    R.layout.item_crm_filter_label,
                    parent,
                    false
            ));
        }

        @Override
        public void onBindViewHolder(FilterTypeViewHolder holder, int position) {
            final FilterCorOrgType.IDType item = getCtItem(position);
            if (item != null) {
                holder.tvLabel.setText(item.display);
                // Highlights the type whose id equals selectedCtId. After a reset only an item
                // with id "-1" would match.
                holder.tvLabel.setPressed(TextUtils.equals(selectedCtId, item.id));
                holder.tvLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Changes only the type selection. The list reloads on confirm or reset.
                        selectedCtId = item.id;
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return filterData != null && filterData.corCtInfo != null ? filterData.corCtInfo.size() : 0;
        }
    }


    /**
     * Both drawer grids inflate item_crm_filter_label, so both holder classes look up the same
     * label id.
     */
    private class FilterOrgViewHolder extends RecyclerView.ViewHolder {

        TextView tvLabel;

        FilterOrgViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.vi);
        }
    }


    private class FilterTypeViewHolder extends RecyclerView.ViewHolder {

        TextView tvLabel;

        FilterTypeViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.vi);
        }
    }


    /**
     * One customer row. Its eleven fields are filled by
     * CrmCorListActivity$CrmCorViewHolder_ViewBinding.
     */
    public class CrmCorViewHolder extends RefreshViewHolder {

        @BindView(R.id.ig)
        LinearLayout mLLFrame;
        @BindView(R.id.Gx)
        TextView mTvName;
        @BindView(R.id.Kz)
        TextView mTvPersonName;
        @BindView(R.id.Lz)
        TextView mTvPersonType;
        @BindView(R.id.RB)
        TextView mTvRemark;
        @BindView(R.id.pH)
        TextView mTvTelephonePoint;
        @BindView(R.id.ma)
        TextView mTvCreateTime;
        @BindView(R.id.Fw)
        TextView mTvMonthMount;
        @BindView(R.id.Gw)
        TextView mTvMonthMountUnit;
        @BindView(R.id.Cw)
        TextView mTvMonthFreight;
        @BindView(R.id.Dw)
        TextView mTvMonthFreightUnit;

        CrmCorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object o, int originalPosition, int position) {
            // The rows here come from onCorList, so each item is expected to be a SimpleCorInfo.
            // Any other type throws ClassCastException.
            final BICrmInfo.SimpleCorInfo corInfo = (BICrmInfo.SimpleCorInfo) o;

            mTvName.setText(NumberUtil.subString(corInfo.name, 1));
            mTvPersonName.setText(corInfo.name);
            mTvPersonType.setText(corInfo.type);

            // A null or empty unDeliveryDay counts as "0". For example, "3" shows "3天未发货", while 0
            // or a negative value hides the remark.
            int undeliveryDay = NumberUtil.parseInt(TextUtils.isEmpty(corInfo.unDeliveryDay) ? "0": corInfo.unDeliveryDay);
            if (undeliveryDay > 0) {
                mTvRemark.setText(String.format("%d天未发货", undeliveryDay));
                mTvRemark.setVisibility(View.VISIBLE);
            } else {
                mTvRemark.setVisibility(View.GONE);
            }

            // Joins the telephone and the organisation name with a space and skips whichever is
            // empty. With both present the text is "telephone orgName", with only one it is that
            // value alone, and with neither it is empty.
            ArrayList<String> cPoints = new ArrayList<>();
            if (!TextUtils.isEmpty(corInfo.telephone)) {
                cPoints.add(corInfo.telephone);
            }
            if (!TextUtils.isEmpty(corInfo.orgName)) {
                cPoints.add(corInfo.orgName);
            }

            mTvTelephonePoint.setText(TextUtils.join(" ", cPoints));
            mTvCreateTime.setText(corInfo.createTime);
            mTvMonthMount.setText(corInfo.mCount);
            // The order-count unit is fixed text, while the freight unit comes from the data.
            mTvMonthMountUnit.setText("单");
            mTvMonthFreight.setText(corInfo.mFreight);
            mTvMonthFreightUnit.setText(corInfo.mFreightUnit);

            // Each bind replaces the listener, so a recycled row opens the detail screen for the
            // customer it currently shows. The detail screen gets that customer's companyId and
            // corId and this screen's nextOrg flag.
            mLLFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrmCorDetailActivity.start(
                            CrmCorListActivity.this,
                            corInfo.companyId,
                            corInfo.corId,
                            getBundle().getBoolean("nextOrg")
                    );
                }
            });
        }
    }

}
