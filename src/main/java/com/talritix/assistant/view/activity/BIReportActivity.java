/*
 * Hosts a set of swipeable report pages with a matching row of icon tabs. The pages come from the
 * child nodes of the parent function item passed in through start(). init() filters those children
 * into functionItems and builds one fragment per recognised key into fragments. refreshTabs() then
 * derives tabItems from the same list and builds the tab views. Both lists follow functionItems
 * order and accept the same eight keys, so at init tab i shows page i. Tab clicks, the "more"
 * dialog and selectPage() all move the ViewPager, and its page-change listener then selects the
 * tab, so the pager decides the current position. A result with request code 4000 replaces
 * functionItems and rebuilds the tabs and the selection.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.utility.FunctionRouter.RouteInfo;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.FragmentTabAdapter;
import com.google.android.material.tabs.TabLayout;

import com.talritix.assistant.R;
import app.route.RoutePath;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RoutePath(path = "report/index")
public class BIReportActivity extends BaseActivity {

    /**
     * Child nodes that passed the permission, visibility and icon checks, in node order. It is the
     * source for both fragments and tabItems, and onActivityResult replaces it wholesale.
     */
    private ArrayList<FunctionItem> functionItems = new ArrayList<>();
    /**
     * Pages in pager order, built once in init and served unchanged by TabPagerAdapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Route info for each tab. Only entries that have route info, an icon and a report page are kept.
     */
    private List<RouteInfo> tabItems = new ArrayList<>();

    @BindView(3548)
    LinearLayout mHeadFrame;
    @BindView(4872)
    TabLayout mTabs;
    @BindView(4890)
    LinearLayout mTailFrame;
    @BindView(4345)
    LinearLayout mMoreFrame;
    @BindView(2971)
    ViewPager mContent;
    @BindView(4948)
    Toolbar mToolbar;

    /**
     * Finds the position of key in tabItems and shows that page. A key that is absent, empty or
     * null falls back to position 0; for example, "cor_bi_r" at tabItems index 2 selects page 2.
     */
    private void selectPage(String key) {
        int index = 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (TextUtils.equals(tabItems.get(i).key, key)) {
                index = i;
                break;
            }
        }

        // ViewPager clamps an index past the end to the last page, so this first jump puts the
        // pager there. The next call is then a real page change whenever index is not the last
        // page, which fires onPageSelected and highlights the matching tab even if that page was
        // already showing.
        mContent.setCurrentItem(tabItems.size(), false);
        mContent.setCurrentItem(index, false);
    }

    /**
     * These are the same eight keys that init's switch turns into fragments. A key outside this
     * set gets neither a tab nor a page.
     */
    private static boolean isReportKey(String key) {
        return "tr_bi_r".equals(key) || "turnover_bi_r".equals(key) || "profit_bi_r".equals(key)
                || "cor_bi_r".equals(key) || "receipt_payment".equals(key) || "cargo_volume".equals(key)
                || "receivable_r".equals(key) || "app_tr_card".equals(key);
    }

    /**
     * Rebuilds tabItems from functionItems and writes each entry's icon, name and position into a
     * tab's custom view, creating tabs on the first build and reusing them by position when the
     * counts match.
     */
    private void refreshTabs() {
        tabItems.clear();
        for (int i = 0; i < functionItems.size(); i++) {
            RouteInfo info = FunctionRouter.getInstance().buildRouteInfo(functionItems.get(i));
            if (info != null && info.iconRes != null && isReportKey(info.key)) {
                tabItems.add(info);
            }
        }

        for (int i = 0; i < tabItems.size(); i++) {
            RouteInfo info = tabItems.get(i);
            TabLayout.Tab tab;
            // On the first build with, say, five tabItems, the layout has no tabs, so every pass
            // creates a new tab and the add below appends it. The count only reaches five after
            // the last add. On a later build with the same count, existing tabs are reused and
            // only their text, icon and tag are rewritten.
            if (mTabs.getTabCount() != tabItems.size()) {
                tab = mTabs.newTab();
            } else {
                tab = mTabs.getTabAt(i);
            }
            if (tab != null) {
                View root = null;
                if (tab.getCustomView() == null) {
                    root = LayoutInflater.from(this).inflate(R.layout.bi_report_tab_item, null);
                    tab.setCustomView(root).select();
                } else {
                    root = tab.getCustomView();
                }

                if (root != null) {
                    ((ImageView) root.findViewById(R.id.iv_tab_icon)).setImageResource(info.iconRes);
                    ((TextView) root.findViewById(R.id.tv_tab_name)).setText(info.desc);
                    // The position stored here is what the click handler passes to the pager, so
                    // tab i always pages to fragment i without animation.
                    root.setTag(i);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContent.setCurrentItem((int) v.getTag(), false);
                        }
                    });
                }

                if (mTabs.getTabCount() != tabItems.size()) {
                    mTabs.addTab(tab);
                }
            }
        }
    }

    /**
     * Shrinks and fades pages as they move off centre. Scale bottoms out at 0.9 and alpha at 0.8,
     * and pages more than one width away are fully hidden.
     */
    private class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.8f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();
            if (position < -1.0F) {
                page.setAlpha(0.0F);
            } else if (position <= 1.0f) {
                // The scale falls linearly with distance but never below 0.9; for example, a
                // position of ±0.05 gives 0.95, while ±0.5 already gives 0.9.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // This shifts a shrunken page back towards the centre. For a 1080×1920 page at
                    // position -0.05, the scale is 0.95, horzMargin is 27 and vertMargin is 48, so
                    // translationX = 27 - 24 = 3.
                    page.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    page.setTranslationX(-horzMargin + vertMargin / 2);
                }

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);

                // This maps a scale of 0.9..1 onto an alpha of 0.8..1; for example, a scale of
                // 0.95 gives 0.8 + 0.5 × 0.2 = 0.9.
                page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else {
                page.setAlpha(0.0F);
            }
        }
    }

    private class TabPagerAdapter extends FragmentTabAdapter {
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * A Scroller that ignores the duration its caller asks for and uses its own instead. Once
     * attached, it sets the speed of every animated page change.
     */
    private class ViewPagerScroller extends Scroller {

        private int duration = 2000;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        // Replaces the ViewPager's internal scroller field so page changes use this duration.
        public void attachTo(ViewPager viewPager) {
            // The field is read by reflection. If the lookup or assignment fails, the stack trace
            // is printed and the pager keeps its own scroller and timing.
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ViewPagerScroller setDuration(int time) {
            duration = time;
            return this;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is deliberately dropped in favour of the configured one; both
            // overloads do this.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    /**
     * Keeps the parent's child nodes with permission "2", show "1" and a route that has an icon. A
     * null parent leaves the list empty, which yields no pages and no tabs.
     */
    private void loadFunctionItems(FunctionItem item) {
        functionItems.clear();
        if (item != null) {
            for (FunctionItem tmp : item.getNodes()) {
                if (TextUtils.equals(tmp.getPermission(), "2") && TextUtils.equals(tmp.getShow(), "1")) {
                    RouteInfo info = FunctionRouter.getInstance().buildRouteInfo(tmp);
                    if (info != null && info.iconRes != null) {
                        functionItems.add(tmp);
                    }
                }
            }
        }
    }

    /**
     * Opens this screen through the router path declared on the class. The bundle is stored under
     * "default_bundle_key", and init reads back "data" (the parent item) and "pageKey" (the page
     * to open first).
     */
    public static void start(Activity activity, String pageKey, FunctionItem parentItem) {
        Bundle bundle = new Bundle();
        bundle.putString("pageKey", pageKey);
        bundle.putSerializable("data", parentItem);
        Router.getInstance().build("report/index").withNameAndExtras("default_bundle_key", bundle).navigate();
    }

    private void init() {

        initAppBar("智能报表库", true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setNavigationIcon(R.drawable.ic_back);

        // The two colours differ only in their alpha byte (0x33 versus 0xff), so each gradient
        // fades the same colour from translucent to opaque.
        int s = 0x3342454f;
        int e = 0xff42454f;
        int[] colors = new int[]{s, e};

        // The colour array runs in opposite directions, so the head and tail frames both get
        // darker towards the outer edges.
        mTailFrame.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        mHeadFrame.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors));

        loadFunctionItems((FunctionItem) getBundle().getSerializable("data"));

        for (int i = 0; i < functionItems.size(); i++) {
            RouteInfo info = FunctionRouter.getInstance().buildRouteInfo(functionItems.get(i));

            String key;
            // A null key would make the string switch below throw a NullPointerException, so it is
            // mapped to "", which matches no case and adds no page.
            if (!TextUtils.isEmpty(info.key)) {
                key = info.key;
            } else {
                key = "";
            }

            Bundle bundle = new Bundle();

            switch (key) {
                case "tr_bi_r":
                case "turnover_bi_r":
                case "profit_bi_r":
                    Fragment fragment = new BIReportCommFragment();
                    // Three keys share one fragment class, which is told which report to show
                    // through the "biReportType" argument.
                    bundle.putString("biReportType", key);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    break;
                case "cor_bi_r":
                    fragments.add(new BIReportCrmFragment());
                    break;
                case "receipt_payment":
                    fragments.add(new BIReportReceiptFragment());
                    break;
                case "cargo_volume":
                    fragments.add(new BIReportVolumeFragment());
                    break;
                case "receivable_r":
                    fragments.add(new BIReportReceivablesFragment());
                    break;
                case "app_tr_card":
                    fragments.add(new BIReportCardFragment());
                    break;
                default:
                    break;

            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getFragmentManager());
        mContent.setAdapter(adapter);
        mContent.setPageTransformer(true, new ScaleTransformer());
        adapter.notifyDataSetChanged();

        // With the limit equal to the page count, the pager keeps every fragment alive instead of
        // recreating them while swiping.
        mContent.setOffscreenPageLimit(fragments.size());

        // The tabs are built after the adapter is set, so that tab clicks and the page-change
        // listener have pages to act on.
        refreshTabs();

        mContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the tab row in step with swipes as well as with programmatic page
                // changes.
                TabLayout.Tab tab = mTabs.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Animated page changes take 666 ms instead of the pager's default.
        new ViewPagerScroller(BIReportActivity.this).setDuration(666).attachTo(mContent);

        selectPage(getBundle().getString("pageKey", ""));

        // The "more" entry only appears when there are more than three tabs.
        mMoreFrame.setVisibility(tabItems.size() <= 3 ? View.GONE : View.VISIBLE);
    }

    @OnClick(4345)
    void clickMore() {
        // All the report tabs in a list; choosing one opens its page.
        String[] names = new String[tabItems.size()];
        // The dialog rows follow tabItems order, so the chosen row index maps straight back to a
        // key for selectPage.
        for (int i = 0; i < tabItems.size(); i++) {
            names[i] = tabItems.get(i).desc;
        }
        new android.app.AlertDialog.Builder(this).setItems(names, (dialog, which) -> selectPage(tabItems.get(which).key)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4000) {
                // Reads the new item list and the page to show from the result's
                // "default_bundle_key" bundle. A null list keeps the current items, but the tabs
                // are still rebuilt and the page is still reselected. The fragments and the
                // adapter stay as init built them.
                ArrayList<FunctionItem> items = (ArrayList<FunctionItem>) data.getBundleExtra("default_bundle_key").getSerializable("data");
                if (items != null) {
                    functionItems.clear();
                    functionItems.addAll(items);
                }
                refreshTabs();
                selectPage(data.getBundleExtra("default_bundle_key").getString("choose_page", ""));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated, so the report theme styles the views.
        setTheme(R.style.bi_report_theme);
        setContentView(R.layout.activity_bi_report);
        // The views must be bound before init, because init uses every bound field.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An analytics event is sent on every resume, not only on the first start.
        AnalyticsUtils.trackEvent(BIReportActivity.this, "report_003");
    }
}
