/*
 * Contract for customers: the full list arrives through a list listener, and one customer matched
 * by name, phone and address arrives through an info listener.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;

public interface MMCustomerModel {

    public void fetchCustomers(Context context, MMListListener listener);

    public void fetchCustomer(String name, String phone, String address, Context context, MMInfoListener listener);
}
