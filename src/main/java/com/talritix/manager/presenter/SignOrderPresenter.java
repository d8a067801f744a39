/*
 * Presenter contract signing orders from a JSON object plus a uuid list.
 */
package com.talritix.manager.presenter;

import java.util.List;

import org.json.JSONObject;

public interface SignOrderPresenter {

    void signOder(JSONObject uuidObj,List<String>uuidlist);

}
