/*
 * Presenter contract adding a company from a map of string fields.
 */
package com.talritix.manager.presenter;

import java.util.Map;

public interface TransferAddCompanyPresenter {

    void addCompany(Map<String, String> infoMap);

}
