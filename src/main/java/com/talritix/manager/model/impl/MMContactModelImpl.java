/*
 * Wraps four contact requests: an overview list, a list filtered by role, one contact's detail and
 * a keyword search. Each method builds its parameters, starts a NetTask and parses the reply in
 * the callback. It reports through an MMInfoListener whose onSuccess receives either a List or a
 * single MMContactItem. All four read the errno/errmsg reply shape: errno 0 is success, and any
 * other value forwards errmsg as the error text. JSON parse failures report one fixed message
 * string and transport failures another. The class has no fields, so calls share no state and may
 * come in any order.
 */
package com.talritix.manager.model.impl;

import com.android.volley.VolleyError;
import com.talritix.manager.internet.NetTask;
import com.talritix.manager.model.MMContactModel;
import com.talritix.manager.model.entity.MMContactItem;
import com.talritix.manager.model.entity.MMContactOverview;
import com.talritix.manager.model.listener.MMInfoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMContactModelImpl implements MMContactModel{

    @Override
    public void fetchContactOverview(final MMInfoListener infoListener) {
        String path = "/Contact/index";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // optInt returns 0 when errno is missing or not numeric, so a reply without
                    // errno is treated as a success instead of throwing.
                    int errno = jsonObject.optInt("errno");
                    if (errno == 0) {
                        List<MMContactOverview> contactList = new ArrayList<MMContactOverview>();
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null) {
                            for (int i = 0; i < array.length(); ++i) {
                                // optJSONObject gives null for a non-object element, and that null
                                // is handed to fromJson as it is.
                                JSONObject object = array.optJSONObject(i);
                                MMContactOverview contact = new MMContactOverview();
                                contact.fromJson(object);
                                String title = contact.getTitle();
                                if (title != null && title.length() > 0) {
                                    // The head text is the first char of the title, e.g. "Depot"
                                    // gives "D". A null or empty title leaves the head text unset.
                                    contact.setHeadText(title.substring(0, 1));
                                }
                                contactList.add(contact);
                            }
                        }
                        infoListener.onSuccess(contactList);
                    }else {
                        // optString never throws, so a failing reply without errmsg still reaches
                        // onError, carrying the library's default text.
                        String errorCode = jsonObject.optString("errmsg");
                        infoListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoListener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures report a fixed message string. Unlike the JSON failure path,
                // nothing is printed or logged here.
                infoListener.onError("\u7f51\u7edc\u9519\u8bef");
            }
        }, null, null).start();
    }

    @Override
    public void fetchContactList(int role, final MMInfoListener infoListener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("role", String.valueOf(role));
        String path = "/Contact/groupList";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int errno = jsonObject.optInt("errno");
                    if (errno == 0) {
                        List<MMContactItem> contactList = new ArrayList<MMContactItem>();
                        // data must be an object here, not an array as in the overview request. A
                        // missing data object or list yields an empty list, not an error.
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            JSONArray array = object.optJSONArray("list");
                            if (array != null) {
                                for (int i = 0; i < array.length(); ++i) {
                                    JSONObject itemObject = array.optJSONObject(i);
                                    MMContactItem contactItem = new MMContactItem();
                                    contactItem.fromJson(itemObject);
                                    contactList.add(contactItem);
                                }
                            }
                        }
                        infoListener.onSuccess(contactList);
                    } else {
                        String errorCode = jsonObject.optString("errmsg");
                        infoListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoListener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                infoListener.onError("\u7f51\u7edc\u9519\u8bef");
            }
        }, mData, null).start();
    }

    @Override
    public void fetchContactDetail(String uid,int role,final MMInfoListener infoListener) {
        Map<String, String> mData = new HashMap<String, String>();
        // uid is sent under the contact_id key, alongside the role.
        mData.put("contact_id", uid);
        mData.put("role", String.valueOf(role));
        String path = "/Contact/detail";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int errno = jsonObject.optInt("errno");
                    if (errno == 0) {
                        // onSuccess receives this item even when data is absent; in that case it
                        // stays in its freshly constructed state.
                        MMContactItem contactItem = new MMContactItem();
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            contactItem.fromJson(object);
                        }
                        infoListener.onSuccess(contactItem);
                    } else {
                        String errorCode = jsonObject.optString("errmsg");
                        infoListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoListener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                infoListener.onError("\u7f51\u7edc\u9519\u8bef");
            }
        }, mData, null).start();
    }

    @Override
    public void searchContact(String search, int role, final MMInfoListener infoListener) {
        Map<String, String> mData = new HashMap<String, String>();
        mData.put("search", search);
        mData.put("role", String.valueOf(role));
        String path = "/Search/contact";
        new NetTask(0, path, new NetTask.Listener() {
            @Override
            public void onResponse(String responseStr) {
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int errno = jsonObject.optInt("errno");
                    if (errno == 0) {
                        List<MMContactItem> contactList = new ArrayList<MMContactItem>();
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (object != null) {
                            // keys of "data" are the role of the contacts listed under them
                            Iterator<String> it = object.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                JSONArray array = object.optJSONArray(key);
                                if (array != null) {
                                    for (int i = 0; i < array.length(); ++i) {
                                        JSONObject itemObject = array.optJSONObject(i);
                                        MMContactItem contactItem = new MMContactItem();
                                        contactItem.fromJson(itemObject);
                                        // Each key must be a decimal integer string, e.g. key "2"
                                        // sets role 2. setRole runs after fromJson, so the key
                                        // overrides any role fromJson may have set. A non-numeric
                                        // key makes Integer.valueOf throw NumberFormatException,
                                        // which the JSONException catch does not handle.
                                        contactItem.setRole(Integer.valueOf(key));
                                        contactList.add(contactItem);
                                    }
                                }

                            }
                        }
                        infoListener.onSuccess(contactList);
                    } else {
                        String errorCode = jsonObject.optString("errmsg");
                        infoListener.onError(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    infoListener.onError("\u54cd\u5e94\u6570\u636e\u9519\u8bef");
                }
            }
        }, new NetTask.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                infoListener.onError("\u7f51\u7edc\u9519\u8bef");
            }
        }, mData, null).start();
    }

}
