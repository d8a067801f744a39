package com.talritix.manager.internet;

import com.android.volley.Response;

/**
 * A request whose body is a multipart entity; the session cookie and the answer are handled as in
 * StringRequest.
 */
public class MultipartRequest extends StringRequest {
    private final MultipartEntity mEntity;

    public MultipartRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, MultipartEntity entity) {
        super(method, url, listener, errorListener, null);
        mEntity = entity;
    }

    @Override
    public String getBodyContentType() {
        return mEntity.getContentType();
    }

    @Override
    public byte[] getBody() {
        return mEntity.toByteArray();
    }
}
