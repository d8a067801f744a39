/*
 * Wraps one HTTP call to the app's API. The constructor stores the method, action and callbacks
 * and builds the query map. start() posts a message to a Handler, which builds the URL through
 * ServiceURL.getURL and queues a StringRequest on the application's Volley queue, or a
 * MultipartRequest when an entity was given. Volley's success and error callbacks are then
 * forwarded to the caller's Listener and ErrorListener.
 */
package com.talritix.manager.internet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talritix.manager.AppApplication;
import com.talritix.manager.conf.AppInfoHelper;

import java.util.HashMap;
import java.util.Map;

public class NetTask
{
    private String TAG = getClass().getSimpleName();

    private int method;
    private String action;
    private Map<String, String> urlParams;
    private Map<String, String> postParams;

    private Listener clientListener;
    private ErrorListener clientErrorListener;

    private MultipartEntity mMultipartEntity;

    private static final int EVENT_START = 0;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the NetTask, and the request is queued on that thread. EVENT_START is the only case handled;
     * other message codes are ignored.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case EVENT_START:
                    // urlParams is read when the message runs, not when start() is called.
                    addTask2Queue(ServiceURL.getURL(action, urlParams));
                    break;
            }
        }
    };

    /**
     * postParams become the form body of a StringRequest. urlParams are merged with the fixed
     * defaults into the query string.
     */
    public NetTask(int Method, String Action, Listener listener, ErrorListener errorListener,
                   Map<String, String> urlParams, Map<String, String> postParams)
    {
        method = Method;
        action = Action;

        clientListener = listener;
        clientErrorListener = errorListener;

        loadParams(urlParams, postParams);
    }

    /**
     * With a multipart entity the body comes from the entity alone. loadParams receives null,
     * which leaves postParams an empty map, and the postParams argument is not stored.
     */
    public NetTask(int Method, String Action, Listener listener, ErrorListener errorListener,
                   Map<String, String> urlParams, Map<String, String> postParams,
                   MultipartEntity multipartEntity)
    {
        method = Method;
        action = Action;

        clientListener = listener;
        clientErrorListener = errorListener;

        loadParams(urlParams, null);

        mMultipartEntity = multipartEntity;
    }

    private void loadParams(Map<String, String> urlParams, Map<String, String> postParams)
    {
        this.postParams = postParams;
        // A null post map becomes an empty map, so StringRequest always receives a non-null map.
        if (this.postParams == null)
        {
            this.postParams = new HashMap<String, String>();
        }

        // A fresh map is built, and the caller's map is only read, never written to.
        this.urlParams = new HashMap<String, String>();
        this.urlParams.put("from", "mobile");
        this.urlParams.put("client_id", AppApplication.getInstance().getClientId());
        this.urlParams.put("uid", AppApplication.getInstance().getUid());
        this.urlParams.put("app_version_code", AppApplication.getInstance().getAppVersionCode());
        this.urlParams.put("os_version", String.valueOf(AppInfoHelper.getOSVersionCode()));
        this.urlParams.put("os_type", AppInfoHelper.getOSName());
        this.urlParams.put("app_name", AppApplication.getInstance().getPackageName());
        this.urlParams.put("app_type", AppInfoHelper.getAppBranchName());
        this.urlParams.put("product_name", AppInfoHelper.getProductName());

        // Caller keys are put last, so they replace defaults of the same name; for example,
        // {"from":"web"} yields from=web.
        if (urlParams != null && !urlParams.isEmpty())
        {
            this.urlParams.putAll(urlParams);
        }
    }

    public void start()
    {
        // Returns at once; the URL is built and the request queued later, when the Handler
        // processes EVENT_START.
        mHandler.sendEmptyMessage(EVENT_START);
    }

    private void addTask2Queue(String url)
    {
        Log.d(TAG, "[URL]" + url);

        if (mMultipartEntity == null)
        {
            StringRequest stringRequest = new StringRequest(method, url, mListener, mErrorListener,
                    postParams);
            // DefaultRetryPolicy(8000, 2, 1f) starts with an 8000 ms timeout and allows 2 retries.
            // Each retry adds timeout × 1, so the three attempts wait 8000, 16000 and then 32000
            // ms.
            stringRequest.setRetryPolicy(
                    new DefaultRetryPolicy(8000, 2, 1f));
            // The action path is the tag, so cancelling that tag on the queue affects every
            // pending request for that action.
            stringRequest.setTag(action);
            AppApplication.getInstance().getRequestQueue().add(stringRequest);
        }
        else
        {
            MultipartRequest multipartRequest = new MultipartRequest(method, url, mListener,
                    mErrorListener, mMultipartEntity);
            multipartRequest.setRetryPolicy(
                    new DefaultRetryPolicy(8000, 2, 1f));
            multipartRequest.setTag(action);
            AppApplication.getInstance().getRequestQueue().add(multipartRequest);
        }
    }

    public interface Listener
    {
        void onResponse(String response);
    }

    public interface ErrorListener
    {
        void onErrorResponse(VolleyError error);
    }

    private Response.Listener<String> mListener = new Response.Listener<String>()
    {
        @Override
        public void onResponse(String response)
        {
            // Logs the whole response body at debug level before forwarding it.
            Log.d(TAG, "[RECV]" + response);
            clientListener.onResponse(response);
        }
    };

    private Response.ErrorListener mErrorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Errors are forwarded without being logged.
            clientErrorListener.onErrorResponse(error);
        }
    };
}
