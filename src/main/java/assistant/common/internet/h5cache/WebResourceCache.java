/*
 * Serves images to a WebView from the download cache folder that DownLoadIntentService fills,
 * picking the file by the URL's last path segment. isCacheable limits this to a few image
 * extensions on one fixed host. loadCachedResponse builds a WebResourceResponse from the stored
 * file, optionally fetching and saving the file first, and returns null whenever the WebView
 * should load the resource itself.
 */
package assistant.common.internet.h5cache;

import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class WebResourceCache {
    /**
     * Compared case-sensitively with the text after the URL's last dot, so "PNG" does not match,
     * nor does a URL with a query such as a.png?v=2, whose text is "png?v=2".
     */
    private static final Set<String> SUPPORTED_EXTENSIONS = new HashSet<String>(){
        {
            add("ico");
            add("png");
            add("jpg");
            add("jpeg");
            add("gif");
        }
    };

    private String getMimeType(String extension) {
        // Receives the whole URL rather than an extension and tests how it ends; for each of the
        // five cacheable extensions one of these branches applies.
        if(extension.endsWith(".png")){
            return "image/png";
        }
        if(extension.endsWith(".gif")){
            return "image/gif";
        }
        if(extension.endsWith("jpg") || extension.endsWith("jpeg")){
            return "image/jpeg";
        }
        if(extension.endsWith(".ico")){
            return "application/octet-stream";
        }
        return "text/html";
    }

    public boolean isCacheable(String url) {
        String ext = url.substring(url.lastIndexOf(".") + 1);
        return SUPPORTED_EXTENSIONS.contains(ext) && url.contains("cargo.example");
    }

    public WebResourceResponse loadCachedResponse(String url, boolean saveWhenError) {
        if (isCacheable(url)) {
            String mimeType = getMimeType(url);
            String dir = DownLoadIntentService.FILES_DIR;
            String fName = url.substring(url.lastIndexOf("/") + 1);
            File f = new File(dir + "/" + DownLoadIntentService.CACHE_DIR_NAME + "/" + fName);

            try {
                if (!f.exists()) {
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream is = con.getInputStream()) {
                        // With saveWhenError false, the connection is opened and closed without
                        // saving anything, so the file still does not exist and the method returns
                        // null.
                        if (saveWhenError) {
                            File tDir = new File(dir + "/" + DownLoadIntentService.CACHE_DIR_NAME);
                            if (!tDir.mkdirs()) {
                                tDir.createNewFile();
                            }
                            // A copy that fails part way is deleted, so no partial file is served.
                            try (FileOutputStream fos = new FileOutputStream(f)) {
                                byte[] buf = new byte[2048];
                                int len;
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                }
                            } catch (IOException | RuntimeException e) {
                                f.delete();
                                throw e;
                            }
                        }
                    } finally {
                        con.disconnect();
                    }
                }
                if (f.exists()) {
                    FileInputStream fis = new FileInputStream(f);
                    // The open stream is handed to the WebView, which reads it; the charset is
                    // fixed at utf-8 for every type.
                    return new WebResourceResponse(mimeType,"utf-8",fis);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
