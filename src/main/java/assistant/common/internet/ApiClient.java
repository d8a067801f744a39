/*
 * Builds the app's shared HTTP stack for its API: a singleton OkHttp client, a Retrofit instance
 * created on first use by createService, and cookies kept across restarts through CookiesManager.
 * The client's interceptor stamps every request with headers and query parameters before the
 * logging interceptor prints it. Response bodies are JSON text with errno, errmsg and either res
 * or data. createRequestFunc and createRawSubscriber turn that text into an ApiResponse, and the
 * subscriber factories route it to a ResponseCallback by errno. initRetrofit must run before any
 * request, because it fills the static parameter map the interceptor reads.
 */
package assistant.common.internet;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AppUtils;
import assistant.common.utility.log.AppLogger;
import com.talritix.library.utility.JsonUtil;
import com.talritix.library.widget.IconTextToast;

public class ApiClient {

    public static final String SUCCESS_MSG = "请求成功";
    public static final String NETWORK_FAIL_MSG = "网络请求失败，请稍后重试";
    public static final String NETWORK_ERROR_MSG = "网络错误，请稍后重试";
    public static final String UNSTABLE_MSG = "当前网络环境不稳定，请重试一次";

    /**
     * OK_CODE is the only errno treated as success. The two large negative codes are set on the
     * client side only: NETWORK_FAIL_CODE when a body cannot be parsed, and UNSTABLE_CODE when the
     * stream itself fails.
     */
    public static final int OK_CODE = 0;
    public static final int NETWORK_FAIL_CODE = -1000000;
    public static final int UNSTABLE_CODE = -1000001;
    /**
     * Applied separately to connect, read and write, so a slow call can spend up to 12 seconds in
     * each phase.
     */
    private static final int TIMEOUT_SECONDS = 12;

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceMarkerOne {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceMarkerTwo {

    }


    private static String LOG_TAG = "z";


    /**
     * 返回接口服务地址
     */
    private static String resolveBaseUrl() {
        return AppUtils.getApiHost();
    }

    /**
     * volatile makes the double-checked locking in getInstance work: without it another thread
     * could see a non-null instance before the constructor finished.
     */
    private static volatile ApiClient instance;


    public static ApiClient getInstance() {
        if(instance == null){
            synchronized (ApiClient.class){
                if(instance == null){
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private OkHttpClient client = null;
    private retrofit2.Retrofit retrofit = null;

    /**
     * Interceptor order matters: RequestInterceptor is added first, so the logging interceptor
     * sees and logs the rewritten URL and added headers. cache(null) turns off the HTTP response
     * cache, so every call goes to the network.
     */
    private ApiClient() {
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new HttpLoggingInterceptor(message -> {// 用于打log日志のinterceptor
                    logDebug(message);
                }).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).readTimeout
                        (TIMEOUT_SECONDS, TimeUnit.SECONDS).writeTimeout
                        (TIMEOUT_SECONDS, TimeUnit.SECONDS).cache(null)
                .cookieJar(new CookieJar() {
                    @androidx.annotation.NonNull
                    @Override
                    public List<Cookie> loadForRequest(@androidx.annotation.NonNull HttpUrl url) {
                        List<Cookie> cookies = assistant.common.internet.CookiesManager.getInstance().getCookies(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }

                    @Override
                    public void saveFromResponse(@androidx.annotation.NonNull HttpUrl url, @androidx.annotation.NonNull List<Cookie> cookies) {
                        assistant.common.internet.CookiesManager.getInstance().setCookies(url, cookies);
                    }
                })
                .build();

    }

    private static void logDebug(String msg) {
        Log.d(LOG_TAG, msg);
    }

    /**
     * Builds Retrofit on the first call. Services created later share that instance and the same
     * client.
     */
    public <T> T createService(Class<T> service) {
        if (retrofit == null) {
            initRetrofit();
        }

        return retrofit.create(service);
    }

    /**
     * Static and filled only by initRetrofit. The interceptor iterates it on every request, so it
     * must be set before the first call goes out.
     */
    private static Map<String, String> extraParams;

    private static class RequestInterceptor implements Interceptor {

        /**
         * Keeps the request's own scheme and host, then appends logid, gid and every extra param
         * to the existing query. Appending does not replace a same-named parameter already in the
         * URL. The builder passed in already carries the header changes, so the returned request
         * has both.
         */
        private Request rewriteUrl(Request request, Request.Builder builder) {
            HttpUrl.Builder httpUrl = request.url().newBuilder().scheme(request.url().scheme()).host(request.url().host());
            httpUrl.addQueryParameter("logid", AppUtils.getTimestamp());
            String gid = resolveGroupId(request.url().encodedPath());
            if (!TextUtils.isEmpty(gid)) {
                httpUrl.addQueryParameter("gid", gid);
            }

            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(httpUrl.build()).build();
        }

        /**
         * Starts from "0", or, for the reservation-cancel, online-pay and shipper-reservation path
         * prefixes, from group_id in company info JSON read from multi-process preferences. Then
         * it falls back through further sources. Example: path "/api/Trade/OnlinePay/x" with
         * stored {"group_id":"12"} returns "12"; another path whose scoped value is empty returns
         * "0" outside a test environment.
         */
        private String resolveGroupId(String path) {
            String gid = "0";
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("/api/Reservation/Reservation/cancel") || path.startsWith("/api/Trade/OnlinePay") || path.startsWith("/api/Shipper/Reservation")) {
                    String ac = SharedPrefsHelper.getStringMultiProcess("152e071200d0435c",
                            "ass_phone_account_company_info", "");
                    if (!TextUtils.isEmpty(ac)) {
                        gid = JsonUtil.toJSONObject(ac).optString("group_id");
                    }
                }
            }
            // A blank value, or one that is "0" after trimming, counts as missing and falls
            // through to the next source.
            if (TextUtils.isEmpty(gid) || TextUtils.equals(gid.trim(), "0")) {
                gid = SharedPrefsHelper.getScopedString("152e071200d0435c", "fa2de97d8556e955", "");
            }
            // The third source is consulted only in a test environment; in other builds a missing
            // id stays missing here.
            if (TextUtils.isEmpty(gid) || TextUtils.equals(gid.trim(), "0")) {
                if (AppUtils.isTestEnvironment()) {
                    gid = AppUtils.getAssGid();
                }
            }

            // Last resort, so the result is never null or empty and rewriteUrl always adds gid, as
            // "0" at least.
            if (TextUtils.isEmpty(gid)) {
                gid = "0";
            }
            return gid;
        }

        @Override
        @androidx.annotation.NonNull
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();

            Request newRequest = null;

            // 替换User-Agent
            requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", AppUtils.getUserAgent());

            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.addHeader("Referer", AppUtils.getApiHost());

            // The from header is added only when this scoped preference equals the fixed value
            // shown; otherwise the request goes out without it.
            if (TextUtils.equals("87baec39f6b7633e", SharedPrefsHelper.getScopedString("152e071200d0435c",
                    "3bdddb78b122c250", ""))) {
                requestBuilder.addHeader("from", "driver");
            }

            // Every branch calls rewriteUrl the same way, so POST, multipart and other methods get
            // identical query parameters.
            if (request.method().equals("POST")) {
                if (request.body() instanceof MultipartBody) {
                    newRequest = rewriteUrl(request, requestBuilder);
                } else {
                    newRequest = rewriteUrl(request, requestBuilder);
                }
            } else {
                newRequest = rewriteUrl(request, requestBuilder);
            }


            String url = newRequest.url().toString();
            // Times only the rest of the chain, including logging and the network. Example:
            // 15,300,000 ns divided by 1e6 is logged as 15.3ms.
            long t1 = System.nanoTime();
            okhttp3.Response response = chain.proceed(newRequest);
            long t2 = System.nanoTime();
            Log.d(LOG_TAG, String.format("[URL]%s \n[Time] %.1fms\n", url, (t2 - t1) / 1e6d));
            return response;
        }

    }

    /**
     * Builds app info params tagged "assistant", or "assistant_" plus the flavor in a test
     * environment, and copies them into a fresh static map. It then builds Retrofit on the current
     * API host. Calling it again replaces both, and requests started afterwards use the new
     * params.
     */
    public void initRetrofit() {
        HashMap<String, String> params = AppUtils.buildAppInfoParams(AppUtils.isTestEnvironment() ? "assistant_" + AppUtils.getFlavor() : "assistant");
        extraParams = new HashMap<>();
        extraParams.putAll(params);
        retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(resolveBaseUrl())
                .client(client)
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Returns the live static map, not a copy, so changes made by callers alter the query of later
     * requests. It is null until initRetrofit runs.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Reads the host anew on each call, whereas Retrofit keeps the host it had when initRetrofit
     * ran.
     */
    public String getBaseUrl() {
        return resolveBaseUrl();
    }

    /**
     * 返回原始json数据的subscriber
     *
     * @param callback 回调
     * @return 返回原始数据的m_2
     */
    public Subscriber<String> createStringSubscriber(ResponseCallback callback) {
        // Only data is set, so errno stays at ApiResponse's default of -1 and errMsg stays empty.
        // onResponse is called for every emitted string.
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                ApiResponse response = new ApiResponse();
                response.setData(s);
                callback.onResponse(response);
            }
        };
    }

    public Func1<String, Observable<ApiResponse>> createRequestFunc() {
        // The parameter url holds the response body text. The observable emits exactly one
        // ApiResponse and then completes without calling onError, so a parse failure reaches
        // subscribers as NETWORK_FAIL_CODE.
        return (String url) -> Observable.create(subscriber -> {
            ApiResponse response = new ApiResponse();
            try {
                // req becomes null when its key is absent. Data comes from res when present,
                // otherwise from data, otherwise "". Example: {"errno":0,"data":"x"} gives data
                // "x" and request null.
                JSONObject mainJsonObj = new JSONObject(url);

                // 是否有req字段
                String req = mainJsonObj.has("req") ? mainJsonObj.optString("req", "") : null;
                // 是否有res字段
                String res = !(mainJsonObj.has("res")) ? mainJsonObj.optString("data", "") : mainJsonObj.optString("res", "");

                // 被踢
                if (mainJsonObj.optInt("errno") == -1 && AppUtils.isAppOnForeground()) {
                    // errno -1 while the app is in the foreground starts re-login and shows errmsg
                    // as a toast; the response is still built and passed on, where it routes as an
                    // error.
                    AppUtils.reLogin();
                    IconTextToast.create(AppUtils.getAppContext(), mainJsonObj.optString("errmsg"), Toast.LENGTH_SHORT, 1).show();
                }

                // Parse response to an ApiResponse object
                response.setErrno(mainJsonObj.optInt("errno"));
                // The errno read above uses optInt, which gives 0 when the key is missing or not
                // numeric, so such a body counts as success downstream.
                response.setErrMsg(mainJsonObj.optString("errmsg"));
                response.setRequest(req);
                response.setData(res);
            } catch (Exception e) {
                AppLogger.log(LOG_TAG, e.toString());
                // Any exception in the block, such as a body that is not a JSON object, sets the
                // client-side failure code and network error message; fields set before the
                // exception remain.
                response.setErrno(NETWORK_FAIL_CODE);
                response.setErrMsg(NETWORK_ERROR_MSG);
            }
            subscriber.onNext(response);
            subscriber.onCompleted();
        });
    }

    /**
     * 返回格式化过的data数据
     *
     * @param callback 回调
     * @return 返回格式化过的data数据
     */
    public Subscriber<ApiResponse> createResponseSubscriber(ResponseCallback callback) {
        return new Subscriber<ApiResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the stream itself, such as timeouts, become UNSTABLE_CODE with the
                // retry message, after logging and reporting the stack trace.
                AppLogger.log(LOG_TAG, "[Fail]" + e.toString());
                AppUtils.reportDebugInfo(LOG_TAG, Log.getStackTraceString(e));
                ApiResponse response = new ApiResponse();
                response.setErrno(UNSTABLE_CODE);
                response.setErrMsg(UNSTABLE_MSG);
                callback.onError2(response);
            }

            @Override
            public void onNext(ApiResponse response) {
                // Only errno 0 counts as success; every other value, including -1 and both
                // client-side codes, goes to onError2.
                if (response.getErrno() == OK_CODE) {
                    callback.onResponse(response);
                } else {
                    callback.onError2(response);
                }
            }
        };
    }

    /**
     * 解析原始json数据的subscriber
     *
     * @param callback 回调
     * @return 返回解析原始数据的m_2
     */
    public Subscriber<String> createRawSubscriber(ResponseCallback callback) {
        // Parses like createRequestFunc but inside the subscriber, for observables that emit the
        // raw body string. Stream errors map to UNSTABLE_CODE, as in createResponseSubscriber.
        return new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.log(LOG_TAG, "[Fail]" + e.toString());
                AppUtils.reportDebugInfo(LOG_TAG, Log.getStackTraceString(e));
                ApiResponse response = new ApiResponse();
                response.setErrno(UNSTABLE_CODE);
                response.setErrMsg(UNSTABLE_MSG);
                callback.onError2(response);
            }

            @Override
            public void onNext(String s) {
                ApiResponse response = new ApiResponse();
                try {
                    JSONObject mainJsonObj = new JSONObject(s);

                    // 是否有req字段
                    String req = mainJsonObj.has("req") ? mainJsonObj.optString("req", "") : null;
                    // 是否有res字段
                    String res = !(mainJsonObj.has("res")) ? mainJsonObj.optString("data", "") : mainJsonObj.optString("res", "");

                    // 被踢
                    if (mainJsonObj.optInt("errno") == -1 && AppUtils.isAppOnForeground()) {
                        AppUtils.reLogin();
                        IconTextToast.create(AppUtils.getAppContext(), mainJsonObj.optString("errmsg"), Toast.LENGTH_SHORT, 1).show();
                    }

                    // Parse response to an ApiResponse object
                    response.setErrno(mainJsonObj.optInt("errno"));
                    response.setErrMsg(mainJsonObj.optString("errmsg"));
                    response.setRequest(req);
                    response.setData(res);
                } catch (Exception e) {
                    AppLogger.log(LOG_TAG, e.toString());
                    response.setErrno(NETWORK_FAIL_CODE);
                    response.setErrMsg(NETWORK_ERROR_MSG);
                }

                // The literal 0 equals OK_CODE, so routing matches createResponseSubscriber.
                if (response.getErrno() == 0) {
                    callback.onResponse(response);
                } else {
                    callback.onError2(response);
                }

            }
        };
    }
}
