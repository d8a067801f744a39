/*
 * Gives an activity pull-to-refresh behavior by making a NestRefreshView its whole content view.
 * The ContainerRefreshView calls below are passed on to that view, apart from getContainer, which
 * returns it. onCreate builds the view and sends its refresh callback to the abstract
 * onRefreshRequested, which subclasses implement to load their data. The view exists only after
 * onCreate has run. Setters, addView and setContentLayout must therefore be called after
 * super.onCreate; before that, each forwarding method throws NullPointerException.
 */
package com.talritix.library.app.refresh;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.AnyRes;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talritix.library.app.BaseActivity;

/**
 * @描述 活动基类，具有下拉刷新功能
 */
public abstract class RefreshActivity extends BaseActivity implements ContainerRefreshView {

    /**
     * The only reference to the refresh view. It stays null until onCreate, and every delegating
     * method below uses it without a null check.
     */
    private NestRefreshView refreshLayout = null;

    @Override
    public void resetState() {
        refreshLayout.resetState();
    }

    @Override
    public void setTopOffset(int offset) {
        refreshLayout.setTopOffset(offset);
    }

    @Override
    public void setDuration(long durationMillis) {
        refreshLayout.setDuration(durationMillis);
    }

    @Override
    public void addActionButton(int resId, @NonNull View view, @Nullable View.OnClickListener action) {
        refreshLayout.addActionButton(resId, view, action);
    }

    @Override
    public void setStatus(boolean loading, boolean empty, int... values) {
        refreshLayout.setStatus(loading, empty, values);
    }

    /**
     * 下拉刷新View的初始化工作
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, and then the refresh layout becomes the entire content
        // view. Subclasses should add their own views through addView or setContentLayout, because
        // calling setContentView again would replace the refresh layout.
        super.onCreate(savedInstanceState);
        // 预设刷新View
        refreshLayout = new NestRefreshView(this);
        setContentView(refreshLayout);
        refreshLayout.setHeaderOffset(1);
        // Each refresh that the view reports is passed to the subclass's onRefreshRequested.
        refreshLayout.setOnRefreshListener(new RefreshView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });
    }

    /**
     * Starts the first load: shows the loading view and calls onRefreshRequested.
     */
    public void startRefresh() {
        // This makes the same single call as resetState, so the two have the same effect.
        refreshLayout.resetState();
    }

    /** Loads again from the first page (the name list screens use for startRefresh). */
    public void refresh() {
        // refresh, startRefresh and resetState all end in the same resetState call on the layout.
        startRefresh();
    }

    /**
     * Inflates the layout into the refresh content area.
     */
    public void setContentLayout(@LayoutRes int layoutRes) {
        // refreshLayout is passed as the parent only so that the inflated root gets matching
        // layout params. attachToRoot is false so the view is attached once, through addView.
        // Attaching it during inflation and then adding it again would give it two parents, which
        // Android rejects.
        addView(getLayoutInflater().inflate(layoutRes, refreshLayout, false));
    }

    /**
     * 设置刷新动画的颜色
     * @param colorRes 颜色值
     */
    @Override
    public void setColorSchemeColors(@ColorInt int... colorRes) {
        refreshLayout.setColorSchemeColors(colorRes);
    }

    /**
     * 设置底部边距
     */
    @Override
    public void setMarginBottom(int marginBottom) {
        refreshLayout.setMarginBottom(marginBottom);
    }

    /**
     * 是否允许刷新
     */
    @Override
    public void setRefreshEnable(boolean refreshEnable) {
        refreshLayout.setRefreshEnable(refreshEnable);
    }

    @Override
    public void setMarginsResource(@AnyRes int resId, int top, int bottom) {
        refreshLayout.setMarginsResource(resId, top, bottom);
    }

    @Override
    public void setTitleResource(@AnyRes int id, int drawableStringRes) {
        refreshLayout.setTitleResource(id, drawableStringRes);
    }

    @Override
    public void setIconResource(int id, @AnyRes int valueResId) {
        refreshLayout.setIconResource(id, valueResId);
    }

    @Override
    public void setHeaderResource(@AnyRes int valueResId) {
        refreshLayout.setHeaderResource(valueResId);
    }

    /**
     * 添加子View
     */
    @Override
    public void addView(@NonNull View fragment) {
        refreshLayout.addView(fragment);
    }

    @Override
    public void addViewAt(int index, @NonNull View fragment) {
        refreshLayout.addViewAt(index, fragment);
    }

    @Override
    public void setItemDelay(int id, long durationMillis) {
        refreshLayout.setItemDelay(id, durationMillis);
    }

    /**
     * 是否正在加载
     */
    @Override
    public boolean isLoading() {
        return refreshLayout.isLoading();
    }

    /**
     * 设置空数据的显示
     */
    @Override
    public void setEmptyVisible(boolean emptyVisible) {
        refreshLayout.setEmptyVisible(emptyVisible);
    }

    /**
     * 下拉刷新时回调
     */
    public abstract void onRefreshRequested();

    @Override
    public ViewGroup getContainer() {
        // Returns the refresh layout itself, which is the same object the add methods insert into.
        return refreshLayout;
    }

    @Override
    public void addView(@NonNull View child, int index) {
        refreshLayout.addView(child, index);
    }

    @Override
    public void addView(@NonNull View child, int index, int height) {
        refreshLayout.addView(child, index, height);
    }
}
