/*
 * Loads paged contact lists of five kinds for one list view. loadPage picks a loader from the type
 * string. Each loader builds a request with a category, a tab, page_num and page_size. When a
 * keyword is given, it also adds an or-query over that kind's name and phone fields. It sends the
 * request to its own ListQueryModel fetch method, decodes the data array into ContactForList
 * items, and calls showContacts with a has-more flag. Failures end in showError, with the server's
 * message or, for an unknown type, a fixed message.
 */
package com.talritix.assistant.presenter.contact;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.contact.ContactForList;
import com.talritix.assistant.model.impl.ListQueryModel;
import com.talritix.library.utility.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import contacts.ContactListContract;

public class ContactListPresenterImpl implements ContactListContract.ContactPageLoader {

    private final ContactListContract.ContactListView view;
    private final ListQueryModel model;

    public ContactListPresenterImpl(ContactListContract.ContactListView view) {
        this.view = view;
        this.model = new ListQueryModel();
    }

    @Override
    public void loadPage(String type, String keyword, int pageNum, int pageSize) {
        // A switch on a String requires a non-null type; a null type throws NullPointerException
        // before any case is tested. Matching is exact and case-sensitive, so "Driver" falls
        // through to default.
        switch (type) {
            case "company":
                loadCompanyPage(type, keyword, pageNum, pageSize);
                break;
            // consignee and consignor share one loader, which tells them apart by the tab it
            // sends.
            case "consignee":
                loadCustomerPage(type, keyword, pageNum, pageSize);
                break;
            case "consignor":
                loadCustomerPage(type, keyword, pageNum, pageSize);
                break;
            case "driver":
                loadDriverPage(type, keyword, pageNum, pageSize);
                break;
            case "employee":
                loadStaffPage(type, keyword, pageNum, pageSize);
                break;

            default:
                // An unknown type makes no request; the view only receives this fixed error text.
                view.showError("类型错误");
                break;
        }
    }

    /**
     * The company kind is served from the carrier list: category Carrier and tab default, sent
     * through fetchCarrierList. pageSize is final so the callback can read it later.
     */
    private void loadCompanyPage(String type, String keyword, int pageNum, final int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Carrier");
        jsonObject.addProperty("tab", "default");
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            JsonObject key = new JsonObject();
            key.addProperty("_logic", "or");
            key.addProperty("carrier_name", keyword);
            // The keyword is matched against carrier_name and telephone here, not against name as
            // in the other loaders.
            key.addProperty("telephone", keyword);
            jsonObject.add("query", key);
        }

        model.fetchCarrierList(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                JSONObject json = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                // The TypeToken keeps the ArrayList<ContactForList> element type. A bare
                // ArrayList.class would lose that type to erasure, and Gson would build maps
                // instead.
                ArrayList<ContactForList> contacts = gson.fromJson(json.optString("data"), new TypeToken<ArrayList<ContactForList>>() {}.getType());

                // The flag is true when the page came back full: pageSize 20 with 20 items gives
                // true, and 7 items gives false.
                view.showContacts(contacts, contacts.size() >= pageSize);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }
        });

    }

    private void loadCustomerPage(String type, String keyword, int pageNum, final int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Customer");
        // consignee maps to tab cee. Any other type that reaches this method, which from loadPage
        // can only be consignor, maps to cor.
        jsonObject.addProperty("tab", "consignee".equals(type) ? "cee" : "cor");
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            JsonObject key = new JsonObject();
            key.addProperty("_logic", "or");
            key.addProperty("name", keyword);
            key.addProperty("telephone", keyword);
            jsonObject.add("query", key);
        }

        // Customers of both tabs go through fetchCustomerList with category Customer.
        model.fetchCustomerList(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                JSONObject json = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ArrayList<ContactForList> contacts = gson.fromJson(json.optString("data"), new TypeToken<ArrayList<ContactForList>>() {}.getType());

                view.showContacts(contacts, contacts.size() >= pageSize);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }
        });
    }

    private void loadDriverPage(String type, String keyword, int pageNum, final int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Driver");
        jsonObject.addProperty("tab", "driver");
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            JsonObject key = new JsonObject();
            key.addProperty("_logic", "or");
            key.addProperty("name", keyword);
            // The driver query uses the key tel where the other loaders use telephone.
            key.addProperty("tel", keyword);
            jsonObject.add("query", key);
        }

        // Drivers have their own endpoint, fetchDriverList, with category Driver and tab driver.
        model.fetchDriverList(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                JSONObject json = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ArrayList<ContactForList> contacts = gson.fromJson(json.optString("data"), new TypeToken<ArrayList<ContactForList>>() {}.getType());

                view.showContacts(contacts, contacts.size() >= pageSize);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }
        });
    }

    private void loadStaffPage(String type, String keyword, int pageNum, final int pageSize) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "User");
        jsonObject.addProperty("tab", "staff");
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            JsonObject key = new JsonObject();
            key.addProperty("_logic", "or");
            key.addProperty("name", keyword);
            key.addProperty("telephone", keyword);
            jsonObject.add("query", key);
        }

        // Employees come from fetchOrgList with category User and tab staff.
        // CompanyListPresenterImpl calls the same fetchOrgList for companies, with category
        // Company.
        model.fetchOrgList(jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                String responseStr = response.getData();
                JSONObject json = JsonUtil.toJsonObject(responseStr);

                Gson gson = GsonHolder.getGson();
                ArrayList<ContactForList> contacts = gson.fromJson(json.optString("data"), new TypeToken<ArrayList<ContactForList>>() {}.getType());

                view.showContacts(contacts, contacts.size() >= pageSize);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showError(response.getErrMsg());
            }
        });
    }


    // Fills the list with placeholder contacts without any request
    private void loadMockPage(String type, String keyword, int pageNum, int pageSize) {
        ArrayList<ContactForList> contacts = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            ContactForList contact = new ContactForList();
            contact.name = "姓名" + i;
            contact.phone = "13000000000";
            contacts.add(contact);
        }
        view.showContacts(contacts, pageNum == 1);
    }
}
