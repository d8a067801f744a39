/*
 * An edit-text view built on YEditText. Each of its three constructors passes its arguments to the
 * matching superclass constructor and then calls init4, so setup placed there runs however the
 * view is created or inflated.
 */
package com.talritix.assistant.view.activity.order.view;

import android.content.Context;
import android.util.AttributeSet;

import assistant.common.view.YEditText;

public class CreateOrderInputView extends YEditText {

    public CreateOrderInputView(Context context) {
        super(context);
        init4();
    }

    private void init4() {
    }

    public CreateOrderInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init4();
    }

    public CreateOrderInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init4();
    }
}
