/*
 * Binds the sound picker screen for ButterKnife. For each of the five rows it finds the view,
 * casts it into the activity field, keeps it in a private field, and attaches a debouncing
 * listener that calls the matching selectSound method. The five image views are then looked up
 * with no listeners. unbind nulls every activity field, removes the five listeners and clears the
 * kept views; a second call fails because the target is already cleared.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgSoundSetActivity_ViewBinding implements Unbinder {

    private MsgSoundSetActivity target;

    /**
     * Kept here so that unbind can remove the listeners after the activity fields are nulled.
     */
    private View sound1View;
    private View sound2View;
    private View sound3View;
    private View sound4View;
    private View sound5View;

    @UiThread
    public MsgSoundSetActivity_ViewBinding(MsgSoundSetActivity target) {
        // The window's decor view is used as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgSoundSetActivity_ViewBinding(final MsgSoundSetActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; the text names both the field and the method for that
        // error.
        view = Utils.findRequiredView(source, R.id.ll_msg_sound_1, "field 'mLlMsgSound1' and method 'selectSound1'");
        // castView throws if the found view is not a LinearLayout.
        target.mLlMsgSound1 = Utils.castView(view, R.id.ll_msg_sound_1, "field 'mLlMsgSound1'", LinearLayout.class);
        sound1View = view;
        // ButterKnife's debouncing listener ignores a click that arrives too soon after a previous
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSound1();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg_sound_2, "field 'mLlMsgSound2' and method 'selectSound2'");
        target.mLlMsgSound2 = Utils.castView(view, R.id.ll_msg_sound_2, "field 'mLlMsgSound2'", LinearLayout.class);
        sound2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSound2();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg_sound_3, "field 'mLlMsgSound3' and method 'selectSound3'");
        target.mLlMsgSound3 = Utils.castView(view, R.id.ll_msg_sound_3, "field 'mLlMsgSound3'", LinearLayout.class);
        sound3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSound3();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg_sound_4, "field 'mLlMsgSound4' and method 'selectSound4'");
        target.mLlMsgSound4 = Utils.castView(view, R.id.ll_msg_sound_4, "field 'mLlMsgSound4'", LinearLayout.class);
        sound4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSound4();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg_sound_5, "field 'mLlMsgSound5' and method 'selectSound5'");
        target.mLlMsgSound5 = Utils.castView(view, R.id.ll_msg_sound_5, "field 'mLlMsgSound5'", LinearLayout.class);
        sound5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSound5();
            }
        });
        // The image views only show the selection mark, so no listeners are attached.
        target.mIvMsgSound1 = Utils.findRequiredViewAsType(source, R.id.iv_msg_sound_1, "field 'mIvMsgSound1'", ImageView.class);
        target.mIvMsgSound2 = Utils.findRequiredViewAsType(source, R.id.iv_msg_sound_2, "field 'mIvMsgSound2'", ImageView.class);
        target.mIvMsgSound3 = Utils.findRequiredViewAsType(source, R.id.iv_msg_sound_3, "field 'mIvMsgSound3'", ImageView.class);
        target.mIvMsgSound4 = Utils.findRequiredViewAsType(source, R.id.iv_msg_sound_4, "field 'mIvMsgSound4'", ImageView.class);
        target.mIvMsgSound5 = Utils.findRequiredViewAsType(source, R.id.iv_msg_sound_5, "field 'mIvMsgSound5'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgSoundSetActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, since the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later call fails at the check above.
        this.target = null;

        target.mLlMsgSound1 = null;
        target.mLlMsgSound2 = null;
        target.mLlMsgSound3 = null;
        target.mLlMsgSound4 = null;
        target.mLlMsgSound5 = null;
        target.mIvMsgSound1 = null;
        target.mIvMsgSound2 = null;
        target.mIvMsgSound3 = null;
        target.mIvMsgSound4 = null;
        target.mIvMsgSound5 = null;

        // The anonymous listeners hold the activity, so detaching them stops the row views from
        // keeping it reachable.
        sound1View.setOnClickListener(null);
        sound1View = null;
        sound2View.setOnClickListener(null);
        sound2View = null;
        sound3View.setOnClickListener(null);
        sound3View = null;
        sound4View.setOnClickListener(null);
        sound4View = null;
        sound5View.setOnClickListener(null);
        sound5View = null;
    }
}
