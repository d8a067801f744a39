/*
 * Wraps a Gson JsonObject in a public, reassignable field set by the constructor.
 */
package app.model;

import com.google.gson.JsonObject;

public class JsonResponse {

    public JsonObject payload;

    public JsonResponse(JsonObject payload) {
        this.payload = payload;
    }
}
