/*
 * Callback for showing a text message with an optional click action.
 */
package com.talritix.assistant.components.print.adapter;

import android.view.View;

public interface PrintMessageListener {
    void showMessage(String msg, View.OnClickListener listener);
}
