/*
 * Connects the goods_list ListView and the add_new Button to SettingGoodsListActivity's fields,
 * and routes add_new taps to addNew through a debouncing listener. unbind clears both fields and
 * detaches that listener, and it can succeed only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SettingGoodsListActivity_ViewBinding implements Unbinder {

    private SettingGoodsListActivity target;

    private View addNewView;

    /**
     * @param target 当前对象
     */
    @UiThread
    public SettingGoodsListActivity_ViewBinding(SettingGoodsListActivity target) {
        // The decor view is used as the root, so both ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target 当前对象
     * @param source 根视图
     */
    @UiThread
    public SettingGoodsListActivity_ViewBinding(final SettingGoodsListActivity target, View source) {
        this.target = target;

        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", ListView.class);
        View view;
        // add_new serves as both the addNew field and the click source. Binding throws if the id
        // is missing or, in castView, if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.add_new, "field 'addNew' and method 'addNew'");
        target.addNew = Utils.castView(view, R.id.add_new, "field 'addNew'", Button.class);
        addNewView = view;
        // The debouncing listener drops a click that arrives right after a handled one, so a
        // double tap opens the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addNew();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingGoodsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of repeating the cleanup.
        this.target = null;

        target.goodsList = null;
        target.addNew = null;

        // Removing the listener drops the anonymous listener that captures the activity.
        addNewView.setOnClickListener(null);
        addNewView = null;
    }
}
