/*
 * Binds the role selection screen's views to a SelectRoleActivity and routes taps to it. The
 * constructor looks up four frame and icon pairs (company, driver, recv, send) plus a confirm view
 * under the given root. It stores the frames and icons in the activity's fields and attaches
 * debouncing click listeners that call the matching activity method. The clickable views are also
 * kept here, so that unbind, which can succeed only once, can detach their listeners and clear
 * every field it set.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null means this binding has already been
     * released.
     */
    private SelectRoleActivity target;

    /**
     * The clickable views are held apart from the activity fields so that unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View companyView;

    private View driverView;

    private View recvView;

    private View sendView;

    private View confirmView;

    /**
     * @param target 当前对象
     */
    @UiThread
    public SelectRoleActivity_ViewBinding(SelectRoleActivity target) {
        // With the window's decor view as the root, the ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target 当前对象
     * @param source 根视图
     */
    @UiThread
    public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the message names the
        // field and method. One view serves as both the mFlCompany field and the click source.
        view = Utils.findRequiredView(source, R.id.fl_company, "field 'mFlCompany' and method 'company'");
        target.mFlCompany = Utils.castView(view, R.id.fl_company, "field 'mFlCompany'", FrameLayout.class);
        companyView = view;
        // DebouncingOnClickListener drops a click that arrives right after one it has handled, so
        // a fast double tap calls company() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.company();
            }
        });
        target.mIvCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mIvCompany'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_driver, "field 'mFlDriver' and method 'driver'");
        target.mFlDriver = Utils.castView(view, R.id.fl_driver, "field 'mFlDriver'", FrameLayout.class);
        driverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.driver();
            }
        });
        target.mIvDriver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'mIvDriver'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_recv, "field 'mFlRecv' and method 'recv'");
        target.mFlRecv = Utils.castView(view, R.id.fl_recv, "field 'mFlRecv'", FrameLayout.class);
        recvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recv();
            }
        });
        target.mIvRecv = Utils.findRequiredViewAsType(source, R.id.iv_recv, "field 'mIvRecv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_send, "field 'mFlSend' and method 'send'");
        target.mFlSend = Utils.castView(view, R.id.fl_send, "field 'mFlSend'", FrameLayout.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
        // Confirm is wired only to confirm(). No activity field receives it, so unbind has only
        // its listener to clear.
        view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectRoleActivity target = this.target;
        // target is read and nulled before anything else, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlCompany = null;
        target.mIvCompany = null;
        target.mFlDriver = null;
        target.mIvDriver = null;
        target.mFlRecv = null;
        target.mIvRecv = null;
        target.mFlSend = null;
        target.mIvSend = null;

        // Removing the listeners releases the anonymous listeners that capture the activity, so
        // the views no longer point to it.
        companyView.setOnClickListener(null);
        companyView = null;
        driverView.setOnClickListener(null);
        driverView = null;
        recvView.setOnClickListener(null);
        recvView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
