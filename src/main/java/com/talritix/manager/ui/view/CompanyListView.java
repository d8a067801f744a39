/*
 * Callbacks for a company list screen: loaded items or an error message.
 */
package com.talritix.manager.ui.view;

import com.talritix.manager.model.entity.MMCompanyItem;

import java.util.ArrayList;

public interface CompanyListView {

    void loadCompanyListView(ArrayList<MMCompanyItem> companyItems);

    void setNetworkError(String errorMsg);
}
