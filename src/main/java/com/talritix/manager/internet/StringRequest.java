/*
 * Volley request that returns the response body as a String and carries the session cookie in both
 * directions. Before sending, getHeaders sets Cookie to the session held by AppApplication and
 * getParams supplies the form fields. Once a response arrives, parseNetworkResponse decodes the
 * body and scans the headers for a new session, which is saved back to AppApplication for later
 * requests. deliverResponse then hands the string to the listener.
 */
package com.talritix.manager.internet;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talritix.manager.AppApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringRequest extends Request<String>
{
    private String Tag = getClass().getSimpleName();

    private Response.Listener<String> mListener;
    private Map<String, String> mPostParams;
    private Map<String, String> mHeader = new HashMap<>();

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                         Map<String, String> postParams)
    {
        super(method, url, errorListener);

        mListener = listener;
        mPostParams = postParams;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // Refreshed on every call, so a session saved by an earlier response is the one sent.
        mHeader.put("Cookie", AppApplication.getInstance().getSession());

        // Only header names are logged so the session cookie stays out of the log
        Log.e(Tag, mHeader.keySet().toString());

        return mHeader;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        // Volley form-encodes this map into the body for POST and PUT.
        return mPostParams;
    }

    @Override
    protected void deliverResponse(String response)
    {
        // With a null listener the response is dropped.
        if (mListener != null)
        {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response)
    {
        String parsed;

        try
        {
            // parseCharset uses the Content-Type charset and falls back to ISO-8859-1. The cookie
            // is read only after decoding succeeds, so a decoding failure skips the session
            // update.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            // 读取 Cookie
            extractSessionID(response.headers.toString());
        }
        catch (Exception e)
        {
            // Decodes with the platform default charset instead.
            parsed = new String(response.data);
            Log.d("Error!", parsed);
        }

        // The cache entry is derived from the response headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Scans the header map's toString(), where an entry reads like "Set-Cookie=sid=abc123;
     * path=/". The non-greedy match stops at the first ';', giving "Set-Cookie=sid=abc123;", and
     * only the first match is used.
     */
    private void extractSessionID(String header)
    {
        // Header names are case-insensitive (a server may send "Set-cookie").
        Pattern pattern = Pattern.compile("Set-Cookie.*?;", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(header);
        if (m.find())
        {
            String cookieFromResponse = m.group();
            // Strip the leading "Set-Cookie=" and the trailing ';'
            cookieFromResponse = cookieFromResponse.substring(11, cookieFromResponse.length() - 1);

            // Only a value that differs from the cookie just sent and is longer than 24 characters
            // is saved. For example, "sid=abc123" (10 characters) is discarded.
            if (!cookieFromResponse.equals(mHeader.get("Cookie")) && cookieFromResponse.length() > 24)
            {
                Log.d(Tag, "[Cookie] updated");
                AppApplication.getInstance().setSession(cookieFromResponse);
                mHeader.put("Cookie", cookieFromResponse);
            }
        }
    }
}
