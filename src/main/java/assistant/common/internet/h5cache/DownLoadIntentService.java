/*
 * Runs two kinds of queued background work that fill one download_cache folder under the app's
 * files directory. startManifestDownload queues a manifest URL, and onHandleWork fetches it
 * through FileDownloader. ManifestLoader then parses it and calls startUpdate with the URLs whose
 * files are not yet on disk, which comes back here as a second job that downloads each file. Files
 * are written under a temporary ".download" name, and the listeners here rename them once written.
 * Each job blocks on a CountDownLatch until its asynchronous callbacks have run, because the job
 * counts as finished when onHandleWork returns.
 */
package assistant.common.internet.h5cache;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.JobIntentService;

import assistant.common.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class DownLoadIntentService extends JobIntentService {
    private final String LOG_TAG = "downloadservice";
    /**
     * Every enqueue uses this one job ID, so all work for this service shares a single
     * JobIntentService queue and is handled one item at a time.
     */
    public static final int JOB_ID = 1;
    private static final String ACTION_DOWNLOAD_MANIFEST = "com.talritix.assistant.service.action" +
            ".DOWNLOADMANIFEST";
    private static final String ACTION_UPDATE_H5CACHE = "com.talritix.assistant.service.action" +
            ".ACTION_UPDATEH5CACHE";

    /**
     * Read once when the class loads, so AppUtils must already hold an application context by
     * then; FileDownloader and WebResourceCache build their cache paths from this value too.
     */
    public static final String FILES_DIR = AppUtils.getAppContext().getFilesDir().getPath();
    public static final String CACHE_DIR_NAME = "download_cache";

    private static final String EXTRA_UPDATE_FILES = "updateh5files";
    private static final String EXTRA_DOWNLOAD_URL = "download_url";

    public DownLoadIntentService() {
    }

    /**
     * Only the direct children are deleted before the folder itself; File.delete does not remove a
     * non-empty subfolder, and in that case the folder stays as well.
     */
    public static void clearCache() {
        File dir = new File(FILES_DIR + "/" + CACHE_DIR_NAME);
        if (dir.exists()) {
            // A directory can only be deleted once it is empty
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    child.delete();
                }
            }
            dir.delete();
        }
    }

    public static void enqueue(Context context, Intent work) {
        enqueueWork(context, DownLoadIntentService.class, JOB_ID, work);
    }

    private void downloadFiles(ArrayList<String> urls) {
        if (urls != null && urls.size() > 0) {
            // Single-element arrays let the anonymous listener, which may only capture effectively
            // final locals, change these counters.
            final int[] success = {0};
            final int[] fail = {0};
            // One count per URL, and each success or error callback counts down once.
            final CountDownLatch done = new CountDownLatch(urls.size());
            // downloadAll only enqueues OkHttp calls. The callbacks run later on OkHttp threads,
            // so this waits for every callback before onHandleWork returns.
            FileDownloader.getInstance().downloadAll(null, CACHE_DIR_NAME, urls, new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(String path) {
                    // Strips the temporary suffix only after the body has been written, e.g.
                    // ".../download_cache/a.png.download" becomes "a.png", the name that
                    // ManifestLoader and WebResourceCache look for.
                    if (path.endsWith(".download")) {
                        File tmp = new File(path);
                        if (tmp.exists()) {
                            tmp.renameTo(new File(path.replace(".download","")));
                        }
                    }
                    success[0]++;
                    done.countDown();
                }

                @Override
                public void onProgress(int p) {
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    fail[0]++;
                    done.countDown();
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code running after this method can still see that
                // the thread was interrupted.
                Thread.currentThread().interrupt();
            }
        } else {
            Log.d(LOG_TAG, "没有需要下载的文件！");
        }
    }

    private void downloadManifest(String url) {
        if (!TextUtils.isEmpty(url)) {
            final CountDownLatch done = new CountDownLatch(1);
            // The saved name is the URL's last path segment, e.g. a URL ending in
            // "/h5/manifest.json" is stored as "manifest.json".
            FileDownloader.getInstance().downloadFile(null, url, CACHE_DIR_NAME, url.substring(url.lastIndexOf("/") + 1), new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(String path) {
                    if (path.endsWith(".download")) {
                        File tmp = new File(path);
                        // The path is switched to the new name only when the rename succeeds, so
                        // ManifestLoader reads the name the file actually has.
                        if (tmp.exists() && tmp.renameTo(new File(path.replace(".download", "")))) {
                            path = path.replace(".download", "");
                        }
                    }
                    // Runs on the OkHttp callback thread before the latch is released, so the
                    // follow-up startUpdate job is queued while this job is still active.
                    ManifestLoader.getInstance().load(path);
                    done.countDown();
                }

                @Override
                public void onProgress(int p) {}

                // An error also releases the latch, so a failed manifest fetch ends the job
                // without calling ManifestLoader.
                @Override
                public void onError(Exception e) { e.printStackTrace(); done.countDown(); }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            Log.w(LOG_TAG, "下载地址为空！");
        }
    }

    public static void startManifestDownload(Context context, String url) {
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_MANIFEST);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        enqueue(context, intent);
    }

    /**
     * Queues the download of the given H5 cache files.
     */
    public static void startUpdate(Context context, ArrayList<String> files) {
        Intent intent = new Intent(context, DownLoadIntentService.class);
        intent.setAction(ACTION_UPDATE_H5CACHE);
        intent.putStringArrayListExtra(EXTRA_UPDATE_FILES, files);
        enqueue(context, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final String action = intent.getAction();

        // Actions are matched exactly; an Intent with no action or an unknown action is only
        // logged.
        if (ACTION_DOWNLOAD_MANIFEST.equals(action)) {
            downloadManifest(intent.getStringExtra(EXTRA_DOWNLOAD_URL));
        } else if (ACTION_UPDATE_H5CACHE.equals(action)){
            downloadFiles(intent.getStringArrayListExtra(EXTRA_UPDATE_FILES));
        } else {
            Log.w(LOG_TAG, "Not yet implemented");
        }
    }
}
