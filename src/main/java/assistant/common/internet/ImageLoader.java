/*
 * Loads bitmaps from http(s) urls, or from local Uris through the ContentResolver, decodes them
 * down-sampled to a resize, view or screen size, and puts them into ImageViews or hands them to a
 * callback. One ImageLoader holds an LRU memory cache sized in bytes and a map of the ImageViews
 * waiting on each url, so requests for one http url share a single download. Callers get an
 * ImageRequest from load(), set options on it, and finish with into() or fetch(). Work is
 * subscribed on RxJava's computation scheduler, and downloads use one lazily built OkHttpClient
 * with a disk cache and a cookie jar. Async results come back on the Android main thread and pass
 * through deliverResult and then deliverBitmap.
 */
package assistant.common.internet;

import androidx.annotation.NonNull;

import com.talritix.assistant.R;
import app.storage.CacheManager;

import assistant.common.utility.AppUtils;
import assistant.common.utility.log.AppLogger;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class ImageLoader {

    /**
     * Resource id used as the View tag key under which each ImageView records the url it is
     * waiting for; it is set in the static block at the end.
     */
    private final static int viewTagKey;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built loader.
     */
    private static volatile ImageLoader instance;
    /**
     * Shared by all downloads and built on first use in downloadBytes under the class lock.
     */
    private static OkHttpClient httpClient;
    private final File cacheDir;
    /**
     * Size limit of the OkHttp response cache: 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private final int diskCacheSize = 100 * 1024 * 1024;
    /**
     * Maps a url string to the ImageViews waiting for it and is guarded by the ImageLoader.class
     * lock. An entry lives from registerView until deliverBitmap removes it. While it exists,
     * later http requests for that url join the list instead of downloading again.
     */
    private HashMap<String, ArrayList<ImageView>> pendingViews = new HashMap<>();
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Screen size in pixels, read once in the constructor; calculateInSampleSize uses it as the
     * fallback decode target.
     */
    private int screenWidth;
    private int screenHeight;

    private ImageLoader(Context context) {
        // sizeOf receives each bitmap's byte count, the same unit calculateMemoryCacheSize returns.
        memoryCache = new LruCache<String, Bitmap>(calculateMemoryCacheSize(context)) {
            @Override
            protected int sizeOf(@NonNull String s, @NonNull Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        // Created up front because the OkHttp disk cache built in downloadBytes is rooted in this
        // directory.
        cacheDir = CacheManager.getInstance(context).getTypeDir(6);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Hands a finished bitmap to every view waiting on resUrl and then caches it. A view is set
     * only if its tag still holds resUrl, so a recycled view that was since bound to another url
     * keeps its newer image. On a null bitmap the views are left alone but the entry is still
     * removed, so the next request for that url downloads again. Nothing is cached when resUrl has
     * no pending entry, as with fetch() on a url no view is waiting for.
     */
    private synchronized void deliverBitmap(String resUrl, Bitmap bitmap, ImageRequest imageRequest) {
        synchronized (ImageLoader.class) {
            if (pendingViews.containsKey(resUrl)) {
                ArrayList<ImageView> imageViews = pendingViews.get(resUrl);
                if (imageViews != null) {
                    if (bitmap != null) {
                        for (ImageView imageView : imageViews) {
                            if (imageView != null && TextUtils.equals(String.valueOf(imageView.getTag(viewTagKey)), resUrl)) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setScaleType(imageRequest.scaleType);
                            }
                        }
                        imageViews.clear();
                    }
                }
                pendingViews.remove(resUrl);
                // The cache key also carries size and scale options, so one url can be cached
                // several times. The identity check skips the put when the cache already holds
                // this exact bitmap, as on a cache hit.
                if (bitmap != null && memoryCache.get(imageRequest.cacheKey()) != bitmap) {
                    memoryCache.put(imageRequest.cacheKey(), bitmap);
                }
            }
        }
    }

    /**
     * Sizes the memory cache at one eighth of the app's memory class in megabytes, capped at 6,
     * and returns the result in bytes. Example: a memory class of 256 gives min(32, 6) = 6, so 6 *
     * 1024 * 1024 = 6,291,456 bytes; a class of 32 gives 4 MB.
     */
    private int calculateMemoryCacheSize(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        int memoryClass = am.getMemoryClass();
        int memClassMegs = Math.min(memoryClass / 8, 6);
        Log.d("QiBaiShi", "Memory " + memClassMegs + "MB");
        return 1024 * 1024 * memClassMegs;
    }

    // Returns true when no request for this url is pending yet
    private boolean registerView(String resUrl, @NonNull ImageView imageView) {
        synchronized (ImageLoader.class) {
            boolean firstRequest = false;
            ArrayList<ImageView> imageViews = null;
            // An empty url always counts as a first request, so it never waits on another one, and
            // its list is replaced by a new list holding only this view.
            if (!pendingViews.containsKey(resUrl) || TextUtils.isEmpty(resUrl)) {
                firstRequest = true;
            } else {
                imageViews = pendingViews.get(resUrl);
            }

            if (imageViews == null) {
                imageViews = new ArrayList<>();
            }
            // The tag is set even for a first request, so deliverBitmap can later tell whether
            // this view still wants this url.
            imageView.setTag(viewTagKey, resUrl);

            imageViews.add(imageView);
            pendingViews.put(resUrl, imageViews);

            return firstRequest;
        }
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the loader exists, and the
     * locked check stops two threads from building two loaders. The loader is built from the
     * application context, so it does not depend on an activity's context.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns a new request; requests share only the loader's caches and pending map.
     */
    public ImageRequest load(Uri uri) {
        return new ImageRequest(uri);
    }

    public ImageRequest load(String strUrl) {
        return new ImageRequest(strUrl);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Applied to every call on the shared OkHttpClient. It replaces the User-Agent and asks for a
     * long max-age, adds query parameters for GET, and logs the request and the time taken until
     * the response.
     */
    private static class RequestInterceptor implements Interceptor {

        /**
         * Appends a "logid" timestamp and each of ApiClient's extra parameters to the url, then
         * builds the final request from builder, so the header changes made in intercept travel
         * with it.
         */
        private Request addQueryParams(Request originalRequest, Request.Builder builder) {
            HttpUrl.Builder newBuilder = originalRequest.url().newBuilder().scheme(originalRequest.url().scheme()).host(originalRequest.url().host());
            newBuilder.addQueryParameter("logid", AppUtils.getTimestamp());
            if (ApiClient.getInstance().getExtraParams() != null) {
                for (Map.Entry<String, String> set : ApiClient.getInstance().getExtraParams().entrySet()) {
                    newBuilder.addQueryParameter(set.getKey(), set.getValue());
                }
            }
            return builder.url(newBuilder.build()).build();
        }

        @NonNull
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder builder = originalRequest.newBuilder();
            builder.removeHeader("User-Agent").addHeader("User-Agent", AppUtils.getUserAgent());
            builder.addHeader("Cache-Control", "max-age=2147483647");
            // Only the GET path proceeds with the rebuilt request; other methods proceed as they
            // came in, without the new headers. Downloads in this class always use GET.
            if (originalRequest.method().equals("GET")) {
                originalRequest = addQueryParams(originalRequest, builder);
            }
            String url = originalRequest.url().toString();
            AppLogger.debug("TAG", String.format(Locale.getDefault(), "[URL][Request] %s %s\n[Header] %n%s",
                    originalRequest.method(), url, originalRequest.headers()));
            // The elapsed nanoseconds are divided by 1e6 for the log; for example, 12,500,000 ns
            // prints as 12.5ms.
            long startNs = System.nanoTime();

            Response response = chain.proceed(originalRequest);
            long endNs = System.nanoTime();
            Log.d("QiBaiShi", String.format(Locale.getDefault(),
                    "[URL Response] %s\n[Time] %.1fms\n[Header] %n%s",
                    response.request().url(), (endNs - startNs) / 1e6,
                    response.headers()));
            return response;
        }
    }

    /**
     * Holds one load and its options, and its setters return this for chaining. A width or height
     * of -1 means no resize was asked for.
     */
    public class ImageRequest {
        private Uri uri;
        private BitmapCallback listener;
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private Drawable placeholder;
        private Drawable errorDrawable;
        private int targetWidth;
        private int targetHeight;
        private ImageView target;
        /**
         * When true, calculateInSampleSize uses only the screen size and ignores both resize and
         * the view's layout.
         */
        private boolean fullScale;

        public ImageRequest(Uri uri) {
            placeholder = null;
            errorDrawable = null;
            targetWidth = -1;
            targetHeight = -1;
            target = null;
            fullScale = false;
            // A null uri becomes an empty Uri whose scheme is null, so loadInto sends it down the
            // ContentResolver path rather than the http one.
            if (uri == null) {
                this.uri = Uri.parse("");
            } else {
                this.uri = uri;
            }
        }

        public ImageRequest(String url) {
            placeholder = null;
            errorDrawable = null;
            targetWidth = -1;
            targetHeight = -1;
            target = null;
            fullScale = false;
            // If parsing throws, the request falls back to the same empty Uri that the other
            // constructor uses for a null Uri.
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
                uri = Uri.parse("");
            }
        }

        /**
         * Decodes downloaded bytes in two passes: the first, with inJustDecodeBounds, only fills
         * outWidth and outHeight, and the second decodes the pixels. The sample size is set only
         * when a target view exists, so fetch() decodes downloads at full size.
         */
        private void decodeAndDeliver(byte[] bytes) {
            if (bytes != null && bytes.length > 0) {
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inPreferredConfig = this.config;
                o2.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o2);
                if (this.target != null) {
                    o2.inSampleSize = this.calculateInSampleSize(o2.outWidth, o2.outHeight);
                }
                o2.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o2);
                this.deliverResult(bitmap);
            } else {
                this.deliverResult(null);
            }
        }

        /**
         * noTargetView separates fetch() from into(null): into(null) returns at once, while
         * fetch() goes on without a view. The view is registered before the cache lookup because
         * deliverBitmap only sets views found in the pending map, so a cache hit reaches the view
         * through that same list. target is reset first so that a reused request does not keep the
         * view from an earlier call.
         */
        private void loadInto(ImageView imageView, boolean noTargetView) {
            if (imageView == null && !noTargetView) {
                return;
            }

            target = null;
            boolean shouldLoad = true;
            if (imageView != null) {
                target = imageView;
                shouldLoad = registerView(this.uri.toString(), imageView);
                if (placeholder != null) {
                    imageView.setImageDrawable(placeholder);
                }
            }

            Bitmap cachedBitmap = memoryCache.get(cacheKey());

            // A cache hit is delivered at once on the calling thread, with no scheduler hop.
            if (cachedBitmap != null) {
                this.deliverResult(cachedBitmap);
            } else if (TextUtils.equals(this.uri.getScheme(), "http") || TextUtils.equals(this.uri.getScheme(), "https")) {
                // Only the first request for a url downloads; later ones were just added to the
                // pending list and receive the bitmap when deliverBitmap runs for the first.
                // fetch() never registers, so it always downloads.
                if (shouldLoad) {
                    createDownloadObservable(this.uri.toString())
                            .subscribeOn(rx.schedulers.Schedulers.computation())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<byte[]>() {
                                // Set by onNext so that onCompleted can tell when a stream
                                // finished without bytes and still report a null result.
                                boolean received = false;

                                @Override
                                public void onNext(byte[] bytes) {
                                    received = true;
                                    decodeAndDeliver(bytes);
                                }

                                @Override
                                public void onCompleted() {
                                    if (!received) {
                                        deliverResult(null);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    deliverResult(null);
                                    AppUtils.reportDebugInfo("QiBaiShi", Log.getStackTraceString(e));
                                }
                            });
                }
            } else {
                // Every other scheme, including the empty Uri, is read through the
                // ContentResolver. shouldLoad is not consulted, so each request here decodes on
                // its own.
                createUriObservable(this.uri)
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {
                                deliverResult(bitmap);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                deliverResult(null);
                                AppUtils.reportDebugInfo("QiBaiShi", Log.getStackTraceString(e));
                            }
                        });
            }
        }

        /**
         * Observable.create defers the work until subscribe, so the subscribeOn in loadInto
         * decides where emitBitmapFromUri runs.
         */
        private Observable<Bitmap> createUriObservable(final Uri uri) {
            return Observable.create(subscriber -> emitBitmapFromUri(uri, subscriber));
        }

        /**
         * For downloads the subscribe step only enqueues the OkHttp call. The bytes then arrive on
         * OkHttp's callback threads, and observeOn in loadInto moves them to the main thread.
         */
        private Observable<byte[]> createDownloadObservable(final String strUrl) {
            return Observable.create(subscriber -> downloadBytes(strUrl, subscriber));
        }

        private Bitmap decodeBytes(byte[] bytes) {
            if (bytes != null && bytes.length > 0) {
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inPreferredConfig = this.config;
                o2.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o2);
                o2.inSampleSize = this.calculateInSampleSize(o2.outWidth, o2.outHeight);
                o2.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o2);
            } else {
                return null;
            }
        }

        /**
         * Picks a decode sample size from the first usable target: an explicit resize, else the
         * view's positive layout width and height (MATCH_PARENT and WRAP_CONTENT are negative and
         * skipped), else the screen size, else 1. Taking the smaller of the two rounded-up ratios
         * lets the side that needs less reduction set the size. Example: 4000x3000 into 500x500
         * gives 8 and 6, so 6; BitmapFactory then uses the power of two 4 and decodes 1000x750.
         */
        private int calculateInSampleSize(int imageWidth, int imageHeight) {
            int inSampleSize;
            if (!this.fullScale) {
                // no target view when only fetching
                ViewGroup.LayoutParams params = this.target != null ? this.target.getLayoutParams() : null;
                if (this.targetWidth > 0 && this.targetHeight > 0) {
                    inSampleSize = (int) Math.min(Math.ceil((float) imageWidth / this.targetWidth), Math.ceil((float) imageHeight / this.targetHeight));
                } else if (params != null && params.width > 0 && params.height > 0) {
                    inSampleSize = (int) Math.min(Math.ceil((float) imageWidth / params.width), Math.ceil((float) imageHeight / params.height));
                } else if (ImageLoader.this.screenWidth > 0 && ImageLoader.this.screenHeight > 0) {
                    inSampleSize = (int) Math.min(Math.ceil((float) imageWidth / ImageLoader.this.screenWidth), Math.ceil((float) imageHeight / ImageLoader.this.screenHeight));
                } else {
                    inSampleSize = 1;
                }
            } else {
                inSampleSize = (int) Math.min(Math.ceil((float) imageWidth / ImageLoader.this.screenWidth), Math.ceil((float) imageHeight / ImageLoader.this.screenHeight));
            }

            // The floor of 1 matters because a failed bounds decode leaves outWidth at -1, and
            // ceil(-1/500.0) becomes 0 after the cast.
            inSampleSize = Math.max(1, inSampleSize);

            return inSampleSize;
        }

        /**
         * Emits the local bitmap, which is null on any failure, and then completes. A null reaches
         * deliverResult and shows the error drawable.
         */
        private void emitBitmapFromUri(Uri uri, Subscriber subscriber) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(this.loadLocalBitmap(uri));
                subscriber.onCompleted();
            }
        }

        /**
         * Builds the shared OkHttpClient on first use under the class lock. It retries on
         * connection failure and uses the interceptor above, the disk cache in cacheDir and
         * cookies kept by CookiesManager. The method then enqueues a GET for strUrl.
         */
        private void downloadBytes(String strUrl, final Subscriber subscriber) {
            if (!subscriber.isUnsubscribed()) {
                synchronized (ImageLoader.class) {
                if (httpClient == null) {
                    httpClient = (new OkHttpClient.Builder())
                            .retryOnConnectionFailure(true)
                            .addInterceptor(new RequestInterceptor())
                            .cache(new Cache(cacheDir, diskCacheSize))
                            .cookieJar(new CookieJar() {
                                @NonNull
                                @Override
                                public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                                    return CookiesManager.getInstance().getCookies(url);
                                }

                                @Override
                                public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
                                    CookiesManager.getInstance().setCookies(url, list);
                                }
                            })
                            .build();
                }
                }

                httpClient
                        .newCall((new Request.Builder())
                                .url(strUrl)
                                .get()
                                .build())
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                subscriber.onError(e);
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                // A success with a readable body emits its bytes and completes. A
                                // read failure, a missing body or an unsuccessful status ends in
                                // onError, which loadInto's subscriber turns into a null result.
                                if (response.isSuccessful()) {
                                    byte[] bytes = null;
                                    if (response.body() != null) {
                                        try {
                                            bytes = response.body().bytes();
                                        } catch (IOException e) {
                                            subscriber.onError(e);
                                            return;
                                        }
                                    }
                                    if (bytes != null) {
                                        subscriber.onNext(bytes);
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(null);
                                    }
                                } else {
                                    // The body is closed here because this path never reads it.
                                    response.close();
                                    subscriber.onError(null);
                                }
                            }
                        });
            }
        }

        /**
         * Shrinks the bitmap by the larger of the two target ratios, so it still covers both
         * target sides, and never enlarges it; filtering is off. Example: 800x600 to 200x200 gives
         * 0.25 and 0.333, so 0.333 and 266x200. A cached 266x200 gives 0.75 and 1.0 and keeps its
         * size. Without a resize the factor stays 1.
         */
        private Bitmap scaleBitmap(Bitmap origin) {
            double scaleFactor = 1.0D;
            if (origin.getWidth() > 0 && origin.getHeight() > 0 && this.targetWidth > 0 && this.targetHeight > 0) {
                scaleFactor = Math.max(0.0D, Math.max((double) this.targetWidth / (double) origin.getWidth(), (double) this.targetHeight / (double) origin.getHeight()));
                if (scaleFactor > 1.0D) {
                    scaleFactor = 1.0D;
                }
            }
            return Bitmap.createScaledBitmap(origin, (int) ((double) origin.getWidth() * scaleFactor),
                    (int) ((double) origin.getHeight() * scaleFactor), false);
        }

        /**
         * Opens the Uri twice because the bounds-only decode consumes the first stream. It decodes
         * as ARGB_8888 whatever config was set, and deliverResult converts afterward. It returns
         * null when there is no app context or on any exception.
         */
        private Bitmap loadLocalBitmap(Uri uri) {
            try {
                if (AppUtils.getAppContext() != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    try (InputStream in = AppUtils.getAppContext().getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(in, null, options);
                    }
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    options.inSampleSize = this.calculateInSampleSize(options.outWidth, options.outHeight);
                    options.inJustDecodeBounds = false;
                    try (InputStream in = AppUtils.getAppContext().getContentResolver().openInputStream(uri)) {
                        return BitmapFactory.decodeStream(in, null, options);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Calls the listener first, with the decoded bitmap before resize or conversion, or with
         * null. It stops there when no view was given, as for fetch().
         */
        private void deliverResult(Bitmap bitmap) {
            if (this.listener != null) {
                this.listener.onBitmapLoaded(bitmap);
            }

            if (this.target == null) {
                return;
            }

            if (bitmap != null) {
                Bitmap targetBitmap = bitmap;
                if (targetWidth > 0 && targetHeight > 0) {
                    targetBitmap = scaleBitmap(bitmap);
                }

                // Converts to the requested config by copying every pixel as an ARGB int; a
                // 100x100 bitmap, for example, needs a 10,000-int array.
                if (targetBitmap.getConfig() != config) {
                    int[] pixels = new int[targetBitmap.getWidth() * targetBitmap.getHeight()];
                    targetBitmap.getPixels(pixels, 0, targetBitmap.getWidth(), 0, 0,
                            targetBitmap.getWidth(), targetBitmap.getHeight());
                    targetBitmap = Bitmap.createBitmap(pixels, targetBitmap.getWidth(), targetBitmap.getHeight(), config);
                }
                deliverBitmap(this.uri.toString(), targetBitmap, this);
            } else {
                // The error drawable goes only to a view still tagged with this url. deliverBitmap
                // then drops the pending entry so that a later request tries again.
                if (errorDrawable != null && TextUtils.equals(String.valueOf(this.target.getTag(viewTagKey)), this.uri.toString())) {
                    this.target.setImageDrawable(errorDrawable);
                }
                deliverBitmap(this.uri.toString(), null, this);
            }
        }

        public ImageRequest setFullScale(boolean fullScale) {
            this.fullScale = fullScale;
            return this;
        }

        public ImageRequest centerCrop() {
            this.scaleType = ImageView.ScaleType.CENTER_CROP;
            return this;
        }

        public ImageRequest centerInside() {
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
            return this;
        }

        public ImageRequest setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public ImageRequest setErrorDrawable(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public ImageRequest fitCenter() {
            this.scaleType = ImageView.ScaleType.FIT_CENTER;
            return this;
        }

        public ImageRequest setListener(BitmapCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds the memory cache key from the url plus the size and scale options, so one url
         * decoded for different targets gets separate entries. Example: url U with no resize and
         * fullScale false gives U followed by "-1x-1is full scalefalse".
         */
        String cacheKey() {
            return this.uri.toString() + this.targetWidth + "x" + this.targetHeight + "is full scale" + this.fullScale;
        }

        public void into(ImageView imageView) {
            loadInto(imageView, false);
        }

        /**
         * The result reaches only the listener. Downloads decode at full size, and local Uris
         * decode at the resize or the screen size.
         */
        public void fetch() {
            loadInto(null, true);
        }

        public ImageRequest setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Both values must be above 0 for calculateInSampleSize, scaleBitmap and deliverResult to
         * use them; anything else leaves resizing off.
         */
        public ImageRequest resize(int targetWidth, int targetHeight) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            return this;
        }

        /** The names several screens call: placeholder, error, fit, preload, and dontAnimate (this loader never animates). */
        public ImageRequest placeholder(Drawable placeholder) {
            return setPlaceholder(placeholder);
        }

        public ImageRequest error(Drawable errorDrawable) {
            return setErrorDrawable(errorDrawable);
        }

        public ImageRequest fit() {
            return fitCenter();
        }

        public ImageRequest dontAnimate() {
            return this;
        }

        public void preload() {
            fetch();
        }
    }

    static {
        {
            // Runs at class load: the tag key comes from a generated resource id, and instance and
            // httpClient start null so that both are built lazily.
            viewTagKey = R.id.image_url_tag;
            instance = null;
            httpClient = null;
        }
    }
}
