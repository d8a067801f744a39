/*
 * Gives the page a small key/value store kept in one file per host. Each request reads the whole
 * file into a JSONObject and applies setItem, getItem or removeItem to it. The writing actions
 * then save the whole object back. The file name is an MD5 of the host passed through setHost, so
 * pages on different hosts see separate stores while pages on one host share one. Values are
 * stored and returned as strings.
 */
package com.talritix.assistant.components.web.plugins;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;

import app.storage.CacheManager;

import com.talritix.library.utility.CipherUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储 Storage
 * <p>
 * actions:
 * setItem({k,v})
 * getItem({k})
 * removeItem({k})
 */
public class StoragePlugin extends WebPlugin {

    /**
     * Host part of the page address; set only by setHost and used to pick the storage file.
     */
    private String host2 = "";

    public StoragePlugin(PluginHost host) {
        super(host);
        setName("Storage");
    }

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        Activity activity = host.getActivity();

        try {
            JSONObject json = new JSONObject(params);
            // Without an activity, or with empty params such as {}, nothing is read and the
            // request goes to the base class.
            if (activity != null && json.length() > 0) {

                JSONObject localStorage = new JSONObject();
                try {
                    // A new store file is empty, and new JSONObject("") throws, so the catch
                    // leaves an empty object as the starting store.
                    localStorage = new JSONObject(readStorage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("StoragePlugin", localStorage.toString());

                if (TextUtils.equals(action, "setItem")) {
                    // 存
                    try {
                        // optString stores the value as a string, so a number 5 comes back from
                        // getItem as "5". A missing name stores the value under the key "".
                        localStorage.put(json.optString("name", ""), json.optString("value", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject result = new JSONObject();
                        result.put("result", "1");
                        // The page is answered before the file is written, so a failed write is
                        // only logged while the page still sees success.
                        callback.succeedWith(result.toString());
                        writeStorage(localStorage.toString());
                        return true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(action, "getItem")) {
                    // 取
                    String string = localStorage.optString(json.optString("name", ""), "");
                    JSONObject result = new JSONObject();
                    result.put("name", json.optString("name", ""));
                    result.put("value", string);
                    callback.succeedWith(result.toString());
                    return true;
                } else if (TextUtils.equals(action, "removeItem")) {
                    // 移除
                    localStorage.remove(json.optString("name", ""));
                    JSONObject result = new JSONObject();
                    result.put("result", "1");
                    callback.succeedWith(result.toString());
                    writeStorage(localStorage.toString());
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.execute(action, params, callback);
    }

    private void writeStorage(String data) {
        // FileOutputStream truncates the file, so each write replaces the whole store with the
        // given JSON text.
        File file = new File(CacheManager.getInstance(host.getActivity()).getTypeDir(8), CipherUtils.md5(host2) + ".data");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            writer.write(data, 0, data.length());
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readStorage() {
        // Uses the same directory and name as writeStorage; creating the file up front makes a
        // first read return "".
        File file = new File(CacheManager.getInstance(host.getActivity()).getTypeDir(8), CipherUtils.md5(host2) + ".data");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        StringBuilder stringBuilder = new StringBuilder();

        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            // Lines are joined without separators. JSONObject.toString escapes newlines inside
            // values, so a saved store is one line and this join loses nothing.
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    public void setHost(String host) {
        // Only the host is kept; scheme, port, path and query are dropped, so two pages with
        // different paths on one host share a file.
        Uri uri = Uri.parse(host);
        host2 = uri.getHost();
    }
}
