/*
 * Connects ExceptionReplyActivity's image grid, text input, counter and save button to their views
 * in the reply layout. A click on the save view reaches the activity's save() through a debouncing
 * listener. unbind() clears those fields and that listener, and throws if called twice.
 */
package com.talritix.assistant.components.abnormal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ExceptionReplyActivity_ViewBinding implements Unbinder {
    private ExceptionReplyActivity target;
    private View replySaveView;

    @UiThread
    public ExceptionReplyActivity_ViewBinding(ExceptionReplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExceptionReplyActivity_ViewBinding(final ExceptionReplyActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEvContent = Utils.findRequiredViewAsType(source, R.id.reply_ev_content, "field 'mEvContent'", EditText.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.reply_tv_text_count, "field 'mTvTextCount'", TextView.class);
        // The save view is the only one given a listener and is also kept in replySaveView so
        // unbind() can detach it; a missing or wrongly typed view throws with the quoted field
        // name.
        View view = Utils.findRequiredView(source, R.id.tv_reply_save, "field 'tvReplySave' and method 'save'");
        target.tvReplySave = Utils.castView(view, R.id.tv_reply_save, "field 'tvReplySave'", TextView.class);
        this.replySaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ExceptionReplyActivity target = this.target;
        // A null target means bindings were already cleared, since the constructor always sets it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecyclerView = null;
        target.mEvContent = null;
        target.mTvTextCount = null;
        target.tvReplySave = null;
        // Removing the listener drops the captured activity reference from the view before the
        // field is cleared.
        this.replySaveView.setOnClickListener(null);
        this.replySaveView = null;
    }
}
