/*
 * Holds one parsed API result: errno, message, optional echoed request and the payload text. Its
 * defaults are errno -1, an empty message and null request and data until ApiClient fills them.
 */
package assistant.common.internet;

import org.json.JSONObject;

public class ApiResponse {

    private int errno = -1;
    private String errMsg = "";
    private String request = null;
    private String data = null;

    /**
     * 请求正确，返回自定义的数据
     */
    public static String success(JSONObject data) {
        // Produces the same shape ApiClient parses, so the text parses back to errno 0 with data
        // set to the object's text. A null object drops the res key, which parses to data "".
        return new JSONBuilder()
                .putInt("errno", 0)
                .putString("errmsg", "成功")
                .putObject("res", data)
                .build();
    }

    public String getData() {
        return data;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getRequest() {
        return request;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return "MMResponse{" + "mErrno=" + errno + ", mErrmsg='" + errMsg
                + '\'' + ", mReq='" + request + '\'' + ", mData='" + data + '\''
                + '}';
    }
}
