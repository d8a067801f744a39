/*
 * Contract for loading company info; the void method reports its result through the given info
 * listener.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMInfoListener;

public interface MMCompanyModel {

    public void fetchCompanyInfo(Context context, MMInfoListener listener);
}
