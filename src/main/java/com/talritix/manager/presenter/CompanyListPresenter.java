/*
 * Presenter contract fetching a company list by cooperation id, query and login tag.
 */
package com.talritix.manager.presenter;

public interface CompanyListPresenter {

    void fetchCompanyList(String cooperationId, String queryStr, String loginTag);

}
