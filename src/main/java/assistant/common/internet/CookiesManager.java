package assistant.common.internet;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import assistant.common.conf.SharedPrefsHelper;

public class CookiesManager {
    private static final String LOG_TAG = "CookiesManager";
    private static final String SETTINGS_NAME = "settings";
    private static final String COOKIES_KEY = "cookies";
    private static CookiesManager instance;

    public static CookiesManager getInstance() {
        if(instance == null){
            synchronized (CookiesManager.class){
                if(instance == null){
                    instance = new CookiesManager();
                }
            }
        }
        return instance;
    }

    private CookiesManager() {

    }

    private String formatOrigin(HttpUrl parsedNewUrl) {
        return parsedNewUrl != null
                ? String.format(Locale.US, "%s://%s:%d", parsedNewUrl.scheme(),
                parsedNewUrl.host(), parsedNewUrl.port())
                : "";
    }

    /**
     * A missing or malformed stored value yields an empty map. A cookie string that fails to parse
     * is skipped, and an origin left with no cookies is dropped.
     */
    private HashMap<String, List<Cookie>> loadCookies() {
        HashMap<String, List<Cookie>> newCookies = new HashMap<String, List<Cookie>>();
        String oldCookies = SharedPrefsHelper.getScopedString(SETTINGS_NAME, COOKIES_KEY, "");
        Log.d(LOG_TAG, "readCookies");
        try {
            JSONObject jsonObject = new JSONObject(oldCookies);
            Iterator<String> origins = jsonObject.keys();
            while (origins.hasNext()) {
                String origin = origins.next();
                List<Cookie> cookies = new ArrayList<Cookie>();
                JSONArray values = jsonObject.optJSONArray(origin);
                if (values != null) {
                    for (int i = 0; i < values.length(); i++) {
                        try {
                            Cookie cookie = Cookie.parse(HttpUrl.parse(origin), values.optString(i));
                            if (cookie != null) {
                                cookies.add(cookie);
                            }
                        } catch (Exception e) {
                            Log.e(LOG_TAG, e.toString());
                        }
                    }
                    if (cookies.size() > 0) {
                        newCookies.put(origin, cookies);
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(LOG_TAG, e.toString());
        }
        return newCookies;
    }

    private List<Cookie> cookiesFor(HashMap<String, List<Cookie>> cookies, HttpUrl parsedNewUrl) {
        List<Cookie> cookiesFor = null;
        if (cookies != null) {
            cookiesFor = cookies.get(formatOrigin(parsedNewUrl));
            if (cookiesFor == null && parsedNewUrl.isHttps()) {
                cookiesFor = cookies.get(String.format(Locale.US, "http://%s:80", parsedNewUrl.host()));
            }
        }
        return cookiesFor != null ? cookiesFor : new ArrayList<Cookie>();
    }

    /**
     * Merge rule per origin: origins absent from the update keep their stored cookies, and a new
     * origin is added only with a non-empty list. For an existing origin, new cookies win and a
     * stored cookie survives only if no new one shares its name. Example: stored [a=1, b=2] and
     * update [a=3] give [a=3, b=2]; an empty update leaves an origin unchanged. The nested
     * writeCookies call takes the same monitor, which Java lets the holder re-enter.
     */
    private synchronized void saveCookies(HashMap<String, List<Cookie>> cookies) {
        HashMap<String, List<Cookie>> oldCookies = loadCookies();
        HashMap<String, List<Cookie>> newCookies = new HashMap<String, List<Cookie>>();
        for (HashMap.Entry<String, List<Cookie>> cookiesEntry : oldCookies.entrySet()) {
            if (cookies == null) {
                newCookies.put(cookiesEntry.getKey(), cookiesEntry.getValue());
            } else if (!cookies.containsKey(cookiesEntry.getKey())) {
                newCookies.put(cookiesEntry.getKey(), cookiesEntry.getValue());
            }
        }
        if (cookies != null) {
            for (HashMap.Entry<String, List<Cookie>> cookiesEntry : cookies.entrySet()) {
                if (!oldCookies.containsKey(cookiesEntry.getKey())) {
                    if ((cookiesEntry.getValue() != null) && (cookiesEntry.getValue().size() > 0)) {
                        newCookies.put(cookiesEntry.getKey(), cookiesEntry.getValue());
                    }
                } else {
                    boolean exists;
                    List<Cookie> modifiedCookies = new ArrayList<>();
                    modifiedCookies.addAll(cookiesEntry.getValue());
                    List<Cookie> originCookies = oldCookies.get(cookiesEntry.getKey());
                    if (originCookies != null) {
                        for (Cookie c : originCookies) {
                            exists = false;
                            for (Cookie c2 : modifiedCookies) {
                                if (TextUtils.equals(c2.name(), c.name())) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                modifiedCookies.add(c);
                            }
                        }
                    }
                    newCookies.put(cookiesEntry.getKey(), modifiedCookies);
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray values;
        // JSON serialization writes each Cookie as its toString text, which loadCookies parses
        // back with Cookie.parse against the origin URL.
        for (HashMap.Entry<String, List<Cookie>> cookiesEntry : newCookies.entrySet()) {
            values = new JSONArray();
            for (int i = 0; i < cookiesEntry.getValue().size(); i++) {
                values.put(cookiesEntry.getValue().get(i));
            }
            try {
                jsonObject.put(cookiesEntry.getKey(), values);
            } catch (JSONException e) {
                Log.e(LOG_TAG, e.toString());
            }
        }
        Log.d(LOG_TAG, "saveCookies:" + newCookies.keySet());
        writeCookies(jsonObject.toString());
    }

    /**
     * The write is serialized here. Within one process the read and merge in saveCookies also run
     * under this lock.
     */
    private synchronized void writeCookies(String val) {
        SharedPrefsHelper.putStringMultiProcess(SETTINGS_NAME, COOKIES_KEY, val);
    }

    /**
     * Writes an empty JSON object, which loadCookies reads as no cookies for any origin.
     */
    public void clearCookies() {
        JSONObject jsonObject = new JSONObject();
        writeCookies(jsonObject.toString());
    }

    public List<Cookie> getCookies(String url) {
        List<Cookie> cookies = null;
        try {
            // An unparsable url ends in the catch, so the caller gets an empty list instead of an
            // exception.
            cookies = cookiesFor(loadCookies(), HttpUrl.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }

    public List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> result = cookiesFor(loadCookies(), url);
        if(result == null){
            return new ArrayList<>();
        }
        return result;
    }

    private String originOf(@NonNull String url) {
        HttpUrl parsedNewUrl = HttpUrl.parse(url);
        return formatOrigin(parsedNewUrl);
    }

    /**
     * The whole list is merged under the URL's origin, so a cookie's own path and domain do not
     * change where it is stored.
     */
    public void setCookies(String url, List<Cookie> cookies){
        HashMap<String, List<Cookie>> urlCookies = new HashMap<>();
        urlCookies.put(originOf(url), cookies);
        saveCookies(urlCookies);
    }

    public void setCookies(HttpUrl url, List<Cookie> cookies){
        HashMap<String, List<Cookie>> urlCookies = new HashMap<>();
        urlCookies.put(formatOrigin(url), cookies);
        saveCookies(urlCookies);
    }

}
