/*
 * Reads a downloaded manifest, turns each entry into a URL on the API host, and queues downloads
 * for entries whose file name is not already in the manifest's folder. load runs parseManifest to
 * fill a shared map and compares the entries against the folder listing. It then hands the missing
 * URLs to DownLoadIntentService.startUpdate and empties the map for the next call.
 */
package assistant.common.internet.h5cache;

import android.util.Log;

import assistant.common.utility.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class ManifestLoader {
    private final HashMap<String, String> entries = new HashMap<>();
    private static ManifestLoader instance;

    /**
     * Returns only regular file names, without subfolders, or null when the path is not a folder
     * that can be listed.
     */
    private List<String> listFileNames(String path) {
        File f = new File(path);
        File[] files = f.listFiles();
        if (files == null) return null;
        List<String> fNames = new ArrayList<>();
        for (File f2 : files) {
            if (f2.isFile()) {
                fNames.add(f2.getName());
            }
        }
        return fNames;
    }

    public static ManifestLoader getInstance() {
        if (instance == null) {
            instance = new ManifestLoader();
        }
        return instance;
    }

    private boolean containsName(String fileName, List<String> names) {
        if (names != null && fileName != null) {
            for (int i = 0 ; i < names.size(); i++) {
                if (names.get(i).equals(fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void parseManifest(String manifestPath) {
        File f = new File(manifestPath);
        try (FileInputStream fis = new FileInputStream(f);
             BufferedReader br = new BufferedReader(new InputStreamReader(new BufferedInputStream(fis), Charset.forName("UTF-8")))) {
            String line = br.readLine();
            while (line != null) {
                // Expects one "key": "value" pair per line, e.g. the line  "logo":
                // "/img/logo.png",  gives key logo and value /img/logo.png, each taken from
                // between the first and last double quote of its side. A line without a colon is
                // skipped; a side without two quotes makes substring throw, and the catch then
                // stops reading but keeps the entries parsed so far.
                String[] s = line.split(":");
                if (s.length > 1) {
                    String key = s[0].substring(s[0].indexOf("\"") + 1, s[0].lastIndexOf("\""));
                    String value = s[1].substring(s[1].indexOf("\"") + 1, s[1].lastIndexOf("\""));
                    entries.put(key, value);
                }
                line = br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load(String manifestFilePath) {
        parseManifest(manifestFilePath);
        if (entries.size() > 0) {
            Set<String> keys = entries.keySet();
            Iterator<String> iterator = keys.iterator();
            List<String> fNames = listFileNames(manifestFilePath.substring(0, manifestFilePath.lastIndexOf("/")));
            ArrayList<String> urls = new ArrayList<>();
            String hostPath = AppUtils.getApiHost();
            while( iterator.hasNext()) {
                String k = iterator.next();
                String n = entries.get(k);
                // Matching is by final name only, e.g. /img/logo.png is skipped when logo.png
                // already sits beside the manifest, whatever folder the URL names.
                if(!containsName(n.substring(n.lastIndexOf("/") + 1), fNames)) {
                    // Drops a leading slash before joining, so a value /img/logo.png becomes the
                    // host string followed by img/logo.png.
                    if(n.startsWith("/")) {
                        urls.add(hostPath + n.substring(1));
                    } else {
                        urls.add(hostPath + n);
                    }
                }
            }
            // Clearing the key set view empties the entries map itself, so entries do not carry
            // over into the next load.
            keys.clear();
            if (urls.size() > 0) {
                DownLoadIntentService.startUpdate(AppUtils.getAppContext(), urls);
            } else {
                Log.d("loadmanifest", "没有需要下载的文件！");
            }
        }
    }
}
