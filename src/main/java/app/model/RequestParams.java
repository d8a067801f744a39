/*
 * Mutable name and value pair whose fields start as empty strings rather than null.
 */
package app.model;

public class RequestParams {

    public String name = "";
    public String value = "";

}
