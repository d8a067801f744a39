/*
 * Shows the user's functions as a list of groups, each with a grid of tiles. It also lets the user
 * choose which functions go in the home group and whether the home page shows all functions or
 * only their own. The loaded config JSON is parsed into homeItems, which holds every node, and
 * myItems, which keeps only permission "2" nodes in each group. refreshDisplayList then copies one
 * of these into displayItems according to homeType, and functionAdapter shows displayItems. In
 * edit mode, which is toggled from the menu, a tile tap adds its node to or removes it from the
 * group keyed "home" instead of opening the function. Leaving edit mode uploads that group through
 * homeCfgPresenter. The title popup changes homeType and uploads it through homeTypePresenter, and
 * both presenters' callbacks close the progress dialog that was opened before the upload.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.web.HomeConfigApi;
import api.web.HomeTypeApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ImageLoader;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.UnReadView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.user.RxBusEvenUploadHomeCfg;
import com.talritix.assistant.presenter.user.UserQueryPresenter;
import com.talritix.assistant.presenter.user.UserSearchPresenter;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.JsonUtil;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.GridLayoutRecyclerView;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import contract.FunctionListContract;

import home.LoadPresenter;

import com.talritix.assistant.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFunctionActivity extends RefreshActivity implements HomeConfigApi.HomeConfigListener, FunctionListContract.FunctionListView, HomeTypeApi.HomeTypeListener {

    @BindView(R.id.ll_rev)
    LinearLayoutRecyclerView mLlRev;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Outer adapter with one row per group, each built as a ViewHolderFunction that holds its own
     * grid.
     */
    private BaseRecyclerAdapter functionAdapter;  // 功能列表

    /**
     * Filled with addAll, so it holds the same FunctionItem objects as homeItems or myItems. Edits
     * to its "home" group's node list therefore also change the source list.
     */
    private ArrayList<FunctionItem> displayItems = new ArrayList<>();  // 当前功能列表(home或者my)
    private ArrayList<FunctionItem> homeItems = new ArrayList<>();  // 全部功能列表

    /**
     * These groups are parsed separately from homeItems, so their node objects are distinct. Each
     * group keeps only its permission "2" nodes.
     */
    private ArrayList<FunctionItem> myItems = new ArrayList<>();  // my类型功能列表

    private HomeConfigApi.HomeConfigCallback homeCfgPresenter;
    private LoadPresenter loadPresenter;

    /**
     * Every tile bind and tile click reads this flag. onOptionsItemSelected toggles it and
     * onHomeConfigDone clears it.
     */
    private boolean editMode = false;  // 编辑状态


    /**
     * parseHomeConfig overwrites this from home_type. Any value other than "1" makes
     * refreshDisplayList use myItems.
     */
    private String homeType = "1";  // 1: 首页展示全部功能  2: 首页展示自己的功能


    /**
     * Created on the first title tap and reused after that; allOption and myOption are its two
     * rows.
     */
    private PopupWindow titlePopup;
    private TextView allOption;
    private TextView myOption;
    private HomeTypeApi.HomeTypeCallback homeTypePresenter;

    /**
     * Shown by ViewHolderFunctionItem.item when the home group is already full and the user tries
     * to add another tile.
     */
    private AlertDialogHelper tipsDialog;


    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, AllFunctionActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window set up there.
        setTheme(R.style.Theme_AllFunction);
        super.onCreate(savedInstanceState);
        setMarginsResource(R.layout.content_edit_function, 1, 4);
        setHeaderResource(R.layout.layout_header_view);
        ButterKnife.bind(this);
        initAppBar("", true);
        showMenu(R.menu.agent_edit);

        // Starts empty; rows arrive through replaceItems in refreshDisplayList.
        functionAdapter = new BaseRecyclerAdapter<FunctionItem>(new ArrayList<FunctionItem>(), R.layout.content_edit_function_float) {

            @Override
            public BaseViewHolder<FunctionItem> createHolder(ViewGroup parent, View itemView, int viewType) {
                return new ViewHolderFunction(itemView);
            }
        };

        mLlRev.setAdapter(functionAdapter);
        mLlRev.addDivider(R.color.divider, DensityUtils.dp2px(this, 5.0F));


        tipsDialog = new AlertDialogHelper(this);
        tipsDialog.setTitle("温馨提示");
        // The 99 here matches the check homeNodes.size() > 98 in item(). Adding is refused once
        // the home group holds 99 nodes, so 99 is the largest size allowed.
        tipsDialog.setMessage(String.format("首页最多可添加%s个应用", Integer.valueOf(99)));
        tipsDialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Each presenter is handed this activity, which implements the listener interfaces whose
        // callbacks appear below.
        homeCfgPresenter = new UserQueryPresenter(this);
        loadPresenter = new LoadPresenter(this);
        homeTypePresenter = new UserSearchPresenter(this);

        setRefreshEnable(false);
        resetState();
    }


    /*****************
     * Head View
     *****************/


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Entering edit mode only redraws, so tiles show their status icons. Leaving it with an
        // empty home group shows a tip and flips editMode back, keeping the user in edit mode.
        // Otherwise the home group is uploaded, and onHomeConfigDone restores the menu title.
        if (item.getItemId() == R.id.btn_edit) {
            editMode = !editMode;
            if (editMode) {
                item.setTitle("完成");
                functionAdapter.notifyDataSetChanged();
            } else {
                if (getHomeNodes().size() == 0) {
                    showTips("首页应用必须选择一个");
                    editMode = !editMode;
                } else {
                    saveHomeConfig();
                }

            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ll_title)
    void title() {
        // Marked as selected while the popup is open; the dismiss listener below clears this
        // whenever the popup closes.
        mIvTitle.setSelected(true);

        if (titlePopup == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_home_function, null);
            allOption = (TextView) popView.findViewById(R.id.tv_all);
            myOption = (TextView) popView.findViewById(R.id.tv_my);
            // Each option sets the title, sets homeType, rebuilds displayItems right away and then
            // uploads the new type. The list therefore changes even before the server replies.
            allOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTvTitle.setText("全部功能");
                    titlePopup.dismiss();
                    homeType = "1";
                    refreshDisplayList();
                    saveHomeType();
                }
            });

            myOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTvTitle.setText("我的功能");
                    titlePopup.dismiss();
                    homeType = "2";
                    refreshDisplayList();
                    saveHomeType();
                }
            });
            // The popup is focusable and accepts outside touches, so tapping outside or pressing
            // back dismisses it, which fires the dismiss listener.
            titlePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            titlePopup.setTouchable(true);
            titlePopup.setOutsideTouchable(true);
            titlePopup.setBackgroundDrawable(new BitmapDrawable());
            titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvTitle.setSelected(false);
                }
            });
        }
        titlePopup.showAsDropDown(mLlTitle);
    }


    @Override
    public void onHomeConfigDone() {
        dismissProgressDialog();
        // Posts an RxBusEvenUploadHomeCfg event on the default bus so that any subscribers learn
        // the home config has changed.
        RxBus.getDefault().post(new RxBusEvenUploadHomeCfg());
        // Rebuilds the options menu, which drops the "完成" title that was set when edit mode began.
        invalidateOptionsMenu();
        editMode = false;
        functionAdapter.notifyDataSetChanged();
        showTips("操作成功");
    }


    /*****************
     * Function View
     *****************/


    @Override
    public void onFunctionListFailed(ApiResponse apiResponse) {
        setEmptyVisible(false);
        showTips(apiResponse.getErrMsg());
    }

    @Override
    public void onHomeConfigError(ApiResponse apiResponse) {
        dismissProgressDialog();
    }

    @Override
    public void onFunctionListLoaded(ApiResponse apiResponse) {
        // Stores the raw data and its "routers" field in shared preferences before parsing; the
        // field is saved as an empty string if it is absent.
        SharedPrefsHelper.putString("152e071200d0435c", "3989a024b4449438", apiResponse.getData(), 1);
        SharedPrefsHelper.putString("152e071200d0435c", "02cc4664cdf4bc76", JsonUtil.parse(apiResponse.getData()).optString("routers", ""), 1);

        // Fills homeItems, myItems and homeType; refreshDisplayList then picks one of the lists
        // for display.
        parseHomeConfig(apiResponse.getData());

        setEmptyVisible(true);
        refreshDisplayList();
    }

    @Override
    public void onHomeTypeError(ApiResponse apiResponse) {
        dismissProgressDialog();
    }

    /**
     * Returns the live node list of the first group keyed "home", so callers' changes act on
     * displayItems. With no such group it returns a new empty list, which onOptionsItemSelected
     * treats as no home selection.
     */
    private ArrayList<FunctionItem> getHomeNodes() {
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(displayItems.get(i).getKey(), "home")) {
                return displayItems.get(i).getNodes();
            }
        }
        return new ArrayList<>();
    }


    /**
     * Expects an object with a "home_cfg" array and "home_type". Both lists are cleared first, so
     * empty input leaves them empty. If "home_cfg" is missing, getJSONArray throws, the error is
     * caught below, and homeType and the title stay as they were.
     */
    private void parseHomeConfig(String config) {
        homeItems.clear();
        myItems.clear();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject data = new JSONObject(config);
                JSONArray cfgs = data.getJSONArray("home_cfg");
                // optString gives "" when the key is absent, which selects the "我的功能" title and
                // myItems.
                homeType = data.optString("home_type");

                mTvTitle.setText(TextUtils.equals("1", homeType) ? "全部功能" : "我的功能");

                // An empty config leaves both lists empty.
                if (cfgs != null && cfgs.length() > 0) {
                    for (int i = 0; i < cfgs.length(); i++) {
                        // An entry that is not a JSON object leaves cfg null and is skipped.
                        JSONObject cfg = null;
                        try {
                            cfg = cfgs.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (cfg != null) {
                            FunctionItem item = new FunctionItem();
                            // Each entry is parsed twice so that filtering other's nodes leaves
                            // item's untouched. For example, a group with node A (permission "2")
                            // and node B (permission "1") becomes [A, B] in homeItems and [A'] in
                            // myItems.
                            FunctionItem other = new FunctionItem();

                            item.fromJSON(cfg.toString());
                            other.fromJSON(cfg.toString());
                            if (TextUtils.equals(item.getKey(), "home")) { // 首页分组中的功能标记为首页
                                for (int j = 0; j < item.getNodes().size(); j++) {
                                    item.getNodes().get(j).setHome(true);
                                    // Index j is valid for other because both copies come from the
                                    // same JSON and other has not been filtered yet.
                                    other.getNodes().get(j).setHome(true);
                                }
                            }
                            homeItems.add(item);

                            //处理my
                            ArrayList<FunctionItem> nodeChilds = new ArrayList<>();
                            for (FunctionItem function : other.getNodes()) {
                                if (TextUtils.equals("2", function.getPermission())) {
                                    nodeChilds.add(function);
                                }
                            }

                            // Clearing and refilling in place relies on getNodes() returning the
                            // group's own list, as the mutations elsewhere in this class also do.
                            other.getNodes().clear();
                            other.getNodes().addAll(nodeChilds);
                            myItems.add(other);

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshDisplayList() {


        // Cleared and refilled, never reassigned, so the adapter and getHomeNodes always see the
        // same list object.
        displayItems.clear();
        // 根据类型进行过滤为 my 或者所有功能
        if (TextUtils.equals("1", homeType)) {
            displayItems.addAll(homeItems);
        } else {
            displayItems.addAll(myItems);
        }


        functionAdapter.replaceItems(displayItems);
    }


    @Override
    public void onRefreshRequested() {
        loadPresenter.refresh();
    }


    @Override
    public void onHomeTypeDone() {
        dismissProgressDialog();
    }

    // 编辑状态下更新首页分组
    private void updateHomeNodes(FunctionItem item, boolean isAdd) {
        // Appends the same object, so the node ends up in both its own group and the home group.
        // Removal goes through List.remove, which uses FunctionItem's equals.
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(displayItems.get(i).getKey(), "home")) {
                if (isAdd) {
                    displayItems.get(i).getNodes().add(item);
                } else {
                    displayItems.get(i).getNodes().remove(item);
                }
            }
        }
    }

    // 按分组重置首页标记
    private void syncHomeFlags() {
        // Runs from every group row's bind. A node that sits both in the home group and in another
        // group ends with the flag of whichever of those groups is visited last.
        for (int i = 0; i < displayItems.size(); i++) {
            if (TextUtils.equals(displayItems.get(i).getKey(), "home")) {
                for (int j = 0; j < displayItems.get(i).getNodes().size(); j++) {
                    displayItems.get(i).getNodes().get(j).setHome(true);
                }
            } else {
                for (int j = 0; j < displayItems.get(i).getNodes().size(); j++) {
                    displayItems.get(i).getNodes().get(j).setHome(false);
                }
            }
        }
    }


    // 保存首页配置
    private void saveHomeConfig() {
        // Uploads only the home group's nodes, serialized by FunctionRouter. The reply arrives in
        // onHomeConfigDone or onHomeConfigError.
        showProgressDialog("保存中");
        homeCfgPresenter.onHomeConfigUploaded(FunctionRouter.getInstance().toHomeConfigJson(getHomeNodes()));
    }

    private void saveHomeType() {
        showProgressDialog("");
        // The request body is {"type":"1"} or {"type":"2"}, built with Gson.
        JsonObject data = new JsonObject();
        data.addProperty("type", homeType);
        homeTypePresenter.onHomeTypeUpdated(data.toString());
    }


    // 二级列表
    class ViewHolderFunction extends BaseViewHolder<FunctionItem> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.glrv_function)
        GridLayoutRecyclerView mGlrvFunction;
        @BindView(R.id.ll_function)
        LinearLayout mLlFunction;

        /**
         * One grid adapter per row, created with the holder and reused across binds; its tiles are
         * ViewHolderFunctionItem.
         */
        BaseRecyclerAdapter nodeAdapter;

        ViewHolderFunction(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            nodeAdapter = new BaseRecyclerAdapter<FunctionItem>(new ArrayList<FunctionItem>(), R.layout.content_edit_function_item) {
                @Override
                public BaseViewHolder<FunctionItem> createHolder(ViewGroup parent, View itemView, int viewType) {
                    return new ViewHolderFunctionItem(itemView);
                }
            };

            mGlrvFunction.setAdapter(nodeAdapter);

        }

        @Override
        public void bind(FunctionItem data, int position) {
            // Empty groups are hidden with GONE rather than dropped from the list. For example, a
            // myItems group that has no permission "2" nodes takes no space.
            if (data.getNodes().size() != 0) {
                mLlFunction.setVisibility(View.VISIBLE);

                mTvTitle.setText(data.getTitle());
                // Runs before the grid rebinds, because the tiles read getHome() to choose their
                // status icon.
                syncHomeFlags();

                // The grid gets the group's own node list, the same objects that getHomeNodes and
                // updateHomeNodes change.
                nodeAdapter.replaceItems(data.getNodes());
            } else {
                mLlFunction.setVisibility(View.GONE);
            }
        }
    }


    // 三级列表
    class ViewHolderFunctionItem extends BaseViewHolder<FunctionItem> {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.urv_unread_message)
        UnReadView mUrvUnreadMessage;
        @BindView(R.id.rl_item)
        RelativeLayout mRlItem;
        private FunctionItem item;
        private FunctionRouter.RouteInfo entry;

        ViewHolderFunctionItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mUrvUnreadMessage.setSizeRes(R.dimen.unread_text_size);
        }

        @Override
        public void bind(FunctionItem data, int position) {
            this.item = data;
            // When buildRouteInfo returns null, none of the views are updated and taps outside
            // edit mode do nothing.
            this.entry = FunctionRouter.getInstance().buildRouteInfo(data);
            if (entry != null) {
                mTvTitle.setText(data.getDesc());

                // A remote icon URL takes priority; otherwise the bundled resource id is used.
                if (!TextUtils.isEmpty(entry.icon)) {
                    ImageLoader.getInstance(AllFunctionActivity.this).load(entry.icon).into(mIvIcon);
                } else {
                    mIvIcon.setImageResource(entry.iconRes);
                }

                if (TextUtils.equals("2", data.getPermission())) {  // 开
                    mTvTitle.setTextColor(getResources().getColor(R.color.text_function_enabled));
                } else {
                    mTvTitle.setTextColor(getResources().getColor(R.color.text_function_disabled));
                }


                //编辑模式下
                if (editMode) {
                    mRlItem.setBackgroundResource(R.drawable.bg_function_item_edit);
                    mIvStatus.setVisibility(View.VISIBLE);

                    // A home-flagged node shows the home icon, a node already added to the home
                    // group shows selected, and any other node shows unselected.
                    if (data.getHome()) {
                        mIvStatus.setImageResource(R.mipmap.ic_function_home);  // 首页分组中的功能
                    } else if (getHomeNodes().contains(data)) {
                        mIvStatus.setImageResource(R.mipmap.ic_function_selected);  // 已加入首页
                    } else {
                        mIvStatus.setImageResource(R.mipmap.ic_function_unselected);  // 未加入首页
                    }


                    // This overrides the VISIBLE set above, so only permission "2" tiles show a
                    // status icon.
                    if (TextUtils.equals("2", data.getPermission())) {
                        mIvStatus.setVisibility(View.VISIBLE);
                    } else {
                        mIvStatus.setVisibility(View.GONE);
                    }

                    // In edit mode the badge is given "0" in place of the real unread count, which
                    // the else branch shows.
                    mUrvUnreadMessage.setUnRead("0");

                } else {
                    mRlItem.setBackgroundResource(R.drawable.bg_function_item);
                    mIvStatus.setVisibility(View.GONE);
                    mUrvUnreadMessage.setUnRead(data.getUnReadCount());
                }
            }
        }

        @OnClick(R.id.rl_item)
        void item() {


            // In edit mode a home-flagged node is removed from the home group. A permission "2"
            // node that is not in the group yet is added, unless the group already holds 99, in
            // which case the dialog is shown. A node already added but not flagged is left
            // unchanged.
            if (editMode) {

                if (item.getHome()) {  // 首页分组中的功能则移出
                    updateHomeNodes(item, false);
                } else {

                    if (TextUtils.equals("2", item.getPermission())) {  // 开
                        ArrayList<FunctionItem> homeNodes = getHomeNodes();
                        if (!homeNodes.contains(item)) {  // 如果不包含则加入
                            if (homeNodes.size() > 98) {
                                tipsDialog.show();
                            } else {
                                updateHomeNodes(item, true);
                            }

                        }
                    }
                }

                // Redraws the whole outer list so the home group's grid and every status icon
                // reflect the change; syncHomeFlags also reruns during this.
                functionAdapter.notifyDataSetChanged();

            } else if (entry != null) {  // 非编辑模式

                // Analytics are sent only when the entry has a non-empty key; FunctionRouter then
                // handles the navigation.
                if (!TextUtils.isEmpty(entry.key)) {
                    AnalyticsUtils.trackEvent(AllFunctionActivity.this, entry.key);
                }
                FunctionRouter.getInstance().handleRouteClick(AllFunctionActivity.this, entry);
            }
        }
    }

}
