/*
 * Contract for recording one log entry made of a type, content and login account, with the outcome
 * going to a base listener.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMBaseListener;

public interface MMLogModel {
    void setLog(String type, String content, String loginAccount, Context context, MMBaseListener listener);
}
