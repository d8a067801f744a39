/*
 * Connects the et_add_goods_name input to SettingAddGoodsPackageActivity's field, and clears that
 * field again on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

public class SettingAddGoodsPackageActivity_ViewBinding implements Unbinder {

    private SettingAddGoodsPackageActivity target;

    /**
     * @param target 当前对象
     */
    @UiThread
    public SettingAddGoodsPackageActivity_ViewBinding(SettingAddGoodsPackageActivity target) {
        // Using the decor view as the root means the id is searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target 当前对象
     * @param source 根视图
     */
    @UiThread
    public SettingAddGoodsPackageActivity_ViewBinding(SettingAddGoodsPackageActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks et_add_goods_name or if that view is not an EditCancelText,
        // so a wrong layout fails during binding.
        target.etAddGoodsName = Utils.findRequiredViewAsType(source, R.id.et_add_goods_name, "field 'etAddGoodsName'", EditCancelText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAddGoodsPackageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so a second unbind throws rather than running twice.
        this.target = null;

        target.etAddGoodsName = null;
    }
}
