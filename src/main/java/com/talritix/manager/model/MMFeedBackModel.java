/*
 * Contract for submitting feedback text, with the success or failure outcome delivered to a base
 * listener.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMBaseListener;

public interface MMFeedBackModel {

    public void feedBack(String content, Context context, MMBaseListener listener);
}
