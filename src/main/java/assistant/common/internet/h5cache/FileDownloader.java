/*
 * Downloads URLs with one shared OkHttpClient and writes each response body into a folder under
 * the app's files directory, reporting through a DownloadListener. Calls are asynchronous:
 * downloadFile returns at once, and the listener methods run later on OkHttp's threads, so a
 * caller that needs the result must wait for them. Each body is written as the file name plus
 * ".download", and the listener receives that temporary path, which leaves the rename to the
 * caller.
 */
package assistant.common.internet.h5cache;

import androidx.annotation.NonNull;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class FileDownloader {
    private static FileDownloader instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        void onSuccess(String path);
        void onProgress(int p);
        void onError(Exception e);
    }

    private FileDownloader() {}

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private Context context;
    /**
     * mkdirs returns false when the folder already exists; createNewFile then finds the path taken
     * and leaves it alone, so the existing path is returned.
     */
    private String createCacheDir(String dirName) throws IOException {
        File dir = new File(DownLoadIntentService.FILES_DIR + "/", dirName);
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    public void downloadFile(Context context, String url, final String dirName, final String fileName, final DownloadListener listener) {
        this.context = context;
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                String dirPath = createCacheDir(dirName);
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    final long total = response.body().contentLength();
                    long sum =0;
                    // Written under a temporary ".download" name; listeners rename it when complete
                    File file = new File(dirPath, normalizeName(fileName) + ".download");
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of the declared length, e.g. 1,024 of 4,096 bytes gives 25; when
                        // the server sends no length, contentLength is -1 and the value is
                        // negative.
                        final int p = (int) ((sum * 1.0f / total) * 100);
                        listener.onProgress(p);
                    }
                    fos.flush();
                    listener.onSuccess(file.getPath());
                } catch (Exception e) {
                    listener.onError(e);
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Starts one asynchronous download per URL and returns without waiting; the same listener gets
     * the callbacks of every download, in whatever order they finish. A null or empty list starts
     * nothing and so triggers no callback.
     */
    public void downloadAll(Context context, String dirName, ArrayList<String> files, DownloadListener listener) {
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                String url = files.get(i);
                downloadFile(context, url, dirName, url.substring(url.lastIndexOf("/") + 1), listener);
            }
        }
    }

    @NonNull
    public String normalizeName(String rawName) {
        return rawName;
    }
}
