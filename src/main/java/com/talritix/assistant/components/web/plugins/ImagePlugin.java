/*
 * Serves image actions from a web page: preview, share, save to the gallery, pick from the
 * gallery, and read a picked image's compressed data. Results often arrive later and on other
 * threads: downloads complete on OkHttp threads, previews return through onActivityResult, and
 * picks come back as an ImagePickEvent over RxBus into onEvent. The callback field is shared by
 * four actions and replaced on each call. onEvent records picked paths, and getLocalImageData
 * later accepts only those paths. getLocalImageData answers through its own localCallback.
 */
package com.talritix.assistant.components.web.plugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.BitmapCallback;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.webplugin.engine.JsCallback;
import assistant.common.internet.webplugin.engine.PluginHost;
import assistant.common.internet.webplugin.engine.WebPlugin;
import assistant.common.image.compress.CompressListener;
import assistant.common.image.compress.ImageCompressor;
import assistant.common.utility.AppUtils;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.GalleryUtils;
import assistant.common.widget.gallery.ImagePreviewActivity;

import event.ImagePickEvent;

import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.IconTextToast;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePlugin extends WebPlugin implements RxBus.OnEventListener {
    /**
     * Matched in onActivityResult so that only the preview activity's result is turned into a
     * reply.
     */
    private static final int PREVIEW_REQUEST_CODE = 1001;
    /**
     * Set by preview, shareWx, saveLocal and chooseImage, so a newer call replaces the callback a
     * pending result would have used. It is cleared after a pick event or an OK preview result.
     */
    private JsCallback callback;
    /**
     * Kept apart from callback so that a data request does not replace a pending preview or pick
     * callback.
     */
    private JsCallback localCallback;
    /**
     * Echoed back as "type" in the preview reply, then reset to empty after an OK result.
     */
    private String previewType = "";
    /**
     * Created and registered with the app key in the constructor; shareWx hands it to ShareHelper.
     */
    private IWXAPI wxApi;
    /**
     * Holds the paths handed to the page by onEvent. getLocalImageData accepts only ids found
     * here, and entries are never removed.
     */
    private final Set<String> pickedImagePaths = Collections.synchronizedSet(new HashSet<String>());

    public ImagePlugin(PluginHost host) {
        super(host);
        setName("Image");
        this.wxApi = WXAPIFactory.createWXAPI(AppUtils.getAppContext(), AppUtils.getWxApiKey());
        this.wxApi.registerApp(AppUtils.getWxApiKey());
        // Subscribing to ImagePickEvent is what routes gallery results into onEvent.
        RxBus.getDefault().register(this, new Class[]{ImagePickEvent.class});
    }

    /**
     * OkHttp runs these callbacks off the main thread. If the body cannot be decoded,
     * BitmapFactory returns null, and onError2 is called instead of onBitmapLoaded.
     */
    private void fetchBitmap(String url, final BitmapCallback bitmapCallback) {
        new OkHttpClient().newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                e.printStackTrace();
                bitmapCallback.onError2(null);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    bitmapCallback.onError2(null);
                    return;
                }
                bitmapCallback.onBitmapLoaded(bitmap);
            }
        });
    }

    private void saveBitmapToGallery(Bitmap bitmap, String name) {
        // For name "123" the file is <external storage>/DCIM/123.jpg.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name + ".jpg";
        Log.d("SaveBitmap", path);
        File imageFile = new File(path);
        // If a file already exists at that path, nothing is written and no error is raised.
        if (!imageFile.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(imageFile);
                // JPEG at quality 90. The stream is always closed; the image is added to the media
                // store only when compression succeeds.
                try {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        out.flush();
                        out.close();
                        MediaStore.Images.Media.insertImage(AppUtils.getCurrentActivity().getContentResolver(), imageFile.getAbsolutePath(), name, null);
                    } else {
                        throw new IOException("compress failed");
                    }
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Both failures are rethrown as IllegalStateException, which onBitmapLoaded
                // catches as a RuntimeException and reports as 保存失败.
                throw new IllegalStateException(e);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Downloads imageUrl, writes it into the gallery under the current time in milliseconds, shows
     * a toast, and answers through the shared callback.
     */
    private void saveImageLocal(String args) {
        try {
            // Exceptions from parsing args or from building the request are thrown synchronously,
            // land in the catch below, and are reported as 参数错误.
            fetchBitmap(new JSONObject(args).optString("imageUrl", ""), new BitmapCallback() {
                private void showSavedToast() {
                    IconTextToast.create(AppUtils.getCurrentActivity(), "已保存至相册", Toast.LENGTH_SHORT, 1).show();
                }

                @Override
                public void onError2(ApiResponse error) {
                    if (ImagePlugin.this.callback != null) {
                        ImagePlugin.this.callback.error(3, "参数错误");
                    }
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    try {
                        ImagePlugin.this.saveBitmapToGallery(bitmap, String.valueOf(System.currentTimeMillis()));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        if (ImagePlugin.this.callback != null) {
                            ImagePlugin.this.callback.error(3, "保存失败");
                        }
                        return;
                    }
                    // onBitmapLoaded runs on an OkHttp thread, so the toast is posted to the UI
                    // thread of the current activity.
                    AppUtils.getCurrentActivity().runOnUiThread(() -> showSavedToast());
                    if (ImagePlugin.this.callback != null) {
                        ImagePlugin.this.callback.succeedWith("保存成功");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JsCallback jsCallback = this.callback;
            if (jsCallback != null) {
                jsCallback.error(3, "参数错误");
            }
        }
    }

    @Override
    public boolean execute(String action, final String args, JsCallback callback) {
        if ("preview".equals(action)) {
            this.callback = callback;
            try {
                JSONObject params = new JSONObject(args);
                this.previewType = params.optString("type");
                // getJSONArray throws when imgs is missing or not an array, which ends in the 参数错误
                // reply.
                JSONArray images = params.getJSONArray("imgs");
                ArrayList<GalleryImage> imgs = new ArrayList<>();
                if (images != null) {
                    for (int i = 0; i < images.length(); i++) {
                        // Each URL becomes a GalleryImage with an empty second field and zeros for
                        // the numeric ones.
                        imgs.add(new GalleryImage(images.getString(i), "", 0, 0L));
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgs", imgs);
                // A missing index gives 0, so the preview opens at the first image.
                bundle.putInt("position", params.optInt("index"));
                boolean canDelete = true;
                // Only can_delete equal to 1 enables deletion; a missing key or any other value
                // disables it.
                if (params.optInt("can_delete", 0) != 1) {
                    canDelete = false;
                }
                bundle.putBoolean("isNeedDel", canDelete);
                Intent intent = new Intent(this.host.getActivity(), ImagePreviewActivity.class);
                intent.putExtra("default_bundle_key", bundle);
                // The reply is sent later from onActivityResult, not here.
                launch(intent, PREVIEW_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
                JsCallback jsCallback = this.callback;
                if (jsCallback != null) {
                    jsCallback.error(3, "参数错误");
                }
            }
            return true;
        } else if (TextUtils.equals(action, "shareWx")) {
            this.callback = callback;
            try {
                fetchBitmap(new JSONObject(args).optString("imageUrl", ""), new BitmapCallback() {
                    @Override
                    public void onError2(ApiResponse error) {
                        if (ImagePlugin.this.callback != null) {
                            ImagePlugin.this.callback.error(3, "参数错误");
                        }
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        // Success is reported once shareImageToWx returns; this runs on the OkHttp
                        // callback thread.
                        ShareHelper.getInstance().shareImageToWx(ImagePlugin.this.wxApi, 0, bitmap);
                        if (ImagePlugin.this.callback != null) {
                            ImagePlugin.this.callback.succeedWith("分享成功");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                JsCallback jsCallback2 = this.callback;
                if (jsCallback2 != null) {
                    jsCallback2.error(3, "参数错误");
                }
            }
            return true;
        } else if (TextUtils.equals(action, "saveLocal")) {
            this.callback = callback;
            // With the storage permission already held, the save starts at once. Otherwise it
            // starts only after the grant, and a denial is answered with 无存取权限.
            if (!PermissionRequester.getInstance().isGranted(AppUtils.getAppContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                PermissionRequester.getInstance().request(AppUtils.getCurrentActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallback() {
                    @Override
                    public void onDenied(String permission) {
                        if (ImagePlugin.this.callback != null) {
                            ImagePlugin.this.callback.error(3, "无存取权限");
                        }
                    }

                    @Override
                    public void onGranted() {
                        ImagePlugin.this.saveImageLocal(args);
                    }
                });
            } else {
                saveImageLocal(args);
            }
            return true;
        } else if (TextUtils.equals(action, "chooseImage")) {
            this.callback = callback;
            try {
                JSONObject params = new JSONObject(args);
                // The count arrives as a string and defaults to "1".
                int size = NumberUtil.parseInt(params.optString("count", "1"));
                JSONArray sourceTypeArr = params.optJSONArray("sourceType");
                ArrayList<String> sourceTypes = new ArrayList<>();
                // Empty and duplicate source types are dropped; of the remaining entries, only
                // "camera" is checked.
                if (sourceTypeArr != null) {
                    for (int i = 0; i < sourceTypeArr.length(); i++) {
                        String sourceType = sourceTypeArr.optString(i, "");
                        if (!TextUtils.isEmpty(sourceType) && !sourceTypes.contains(sourceType)) {
                            sourceTypes.add(sourceType);
                        }
                    }
                }
                // The picked images come back through onEvent
                GalleryConfig config = new GalleryConfig() {
                    @Override
                    public void onCancel() {
                        // A cancel still posts an event, so the page receives an empty localIds
                        // array and callback is cleared.
                        RxBus.getDefault().post(new ImagePickEvent(new ArrayList<>()));
                    }

                    @Override
                    public void onSuccess(List<GalleryImage> images) {
                        RxBus.getDefault().post(new ImagePickEvent(new ArrayList<>(images)));
                    }
                };
                config.setShowCamera(sourceTypes.contains("camera"));
                config.setMaxSize(size);
                // The gallery opens with no preselected images.
                GalleryUtils.getInstance().startGallery(this.host.getActivity(), new ArrayList<>(), config);
            } catch (JSONException e) {
                // A malformed argument is logged and answered with an error.
                e.printStackTrace();
                JsCallback jsCallback3 = this.callback;
                if (jsCallback3 != null) {
                    jsCallback3.error(3, "参数错误");
                }
            }
            return true;
        } else if (TextUtils.equals(action, "getLocalImageData")) {
            this.localCallback = callback;
            try {
                String localId = new JSONObject(args).optString("localId", "");
                // The id must be a path returned by an earlier pick. "+" characters are turned
                // into spaces for both the lookup and the file URI, so "/a/b+c.jpg" is checked and
                // opened as "/a/b c.jpg".
                if (!TextUtils.isEmpty(localId) && this.pickedImagePaths.contains(localId.replace("+", " "))) {
                    ImageCompressor.with(AppUtils.getAppContext()).setMaxSize(200).setListener(new CompressListener() {
                        @Override
                        public void onSuccess(final byte[] data) {
                            final long tick = System.currentTimeMillis();
                            Log.d("Compress Success", String.format("tick:%d len:%d", Long.valueOf(tick), Integer.valueOf(data.length)));
                            // The compressed bytes are Base64-encoded with flags 0 and sent as
                            // {"localData": ...}. The surrounding logs time the encoding and the
                            // hand-off.
                            final String json = new JSONBuilder().putString("localData", Base64.encodeToString(data, 0)).getJson().toString();
                            final long tick2 = System.currentTimeMillis();
                            Log.d("Compress Base64 Data", String.valueOf(tick2 - tick));
                            if (ImagePlugin.this.localCallback != null) {
                                ImagePlugin.this.localCallback.succeedWith(json);
                            }
                            Log.d("Compress Exchange", String.valueOf(System.currentTimeMillis() - tick2));
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (ImagePlugin.this.localCallback != null) {
                                ImagePlugin.this.localCallback.error(3, "文件无法打开");
                            }
                        }

                        @Override
                        public void onStart() {
                            Log.d("Compress Start", String.valueOf(System.currentTimeMillis()));
                        }
                    }).compress(Uri.parse("file://" + localId.replace("+", " ")));
                } else {
                    // Reached for an empty localId or one not found in pickedImagePaths.
                    this.localCallback.error(3, "非法id");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.localCallback != null) {
                    this.localCallback.error(3, "参数错误");
                }
            }
            return true;
        } else {
            return super.execute(action, args, callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less preview leaves callback and previewType as they were.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == PREVIEW_REQUEST_CODE) {
            if (this.callback != null) {
                JsonArray imgs = new JsonArray();
                // Each path in the activity's imgs extra is returned as leftImgs; a missing extra
                // gives an empty array.
                ArrayList<GalleryImage> images = (ArrayList<GalleryImage>) data.getSerializableExtra("imgs");
                if (images != null) {
                    for (GalleryImage image : images) {
                        imgs.add(image.path);
                    }
                }
                JsonObject object = new JsonObject();
                object.add("leftImgs", imgs);
                object.addProperty("type", this.previewType);
                this.callback.succeedWith(object.toString());
            }
            this.previewType = "";
            this.callback = null;
        }
    }

    @Override
    public void onEvent(Object object) {
        // Events also come from other posters of ImagePickEvent, not only from this plugin's
        // gallery config.
        if (object instanceof ImagePickEvent) {
            JsCallback jsCallback = this.callback;
            if (jsCallback != null) {
                JSONArray images = new JSONArray();
                for (GalleryImage data : ((ImagePickEvent) object).getImages()) {
                    // Null entries and entries with empty paths are skipped and not recorded, so
                    // getLocalImageData cannot later accept them.
                    if (!(data == null || TextUtils.isEmpty(data.path))) {
                        this.pickedImagePaths.add(data.path);
                        images.put(data.path);
                    }
                }
                // The reply has the form {"localIds": ["/path/one.jpg", ...]}, holding the same
                // paths just added to pickedImagePaths.
                jsCallback.succeedWith(new JSONBuilder().putArray("localIds", images).getJson().toString());
            }
            // Cleared even when no callback was waiting, so the next event is answered only after
            // a new chooseImage or preview call.
            this.callback = null;
        }
    }
}
