/*
 * Manages cache and key-value directories under the app's cache and files folders, with one
 * subtree per API base URL named by the md5 of that URL. getTypeDir maps a type constant to its
 * directory and creates any missing levels on every call, so clearing and sizing both go through
 * it and recreate folders before working on them. clearAll empties the H5 and image caches but
 * leaves the key-value directory untouched.
 */
package app.storage;

import android.content.Context;

import assistant.common.internet.ApiClient;

import com.talritix.library.utility.CipherUtils;

import java.io.File;

/**
 * <p>Description: 缓存管理 </p>
 * 目录结构（按 type 分目录）：
 * <pre>
 * {cacheDir}/CMMManager/{md5(baseUrl)}/share/cache/h5/
 * {cacheDir}/CMMManager/{md5(baseUrl)}/share/cache/image/
 * {filesDir}/CMMManager/{md5(baseUrl)}/share/kv/h5/
 * </pre>
 */

public class CacheManager {
    public static final int TYPE_H5_CACHE = 4;
    public static final int TYPE_IMAGE_CACHE = 6;
    public static final int TYPE_KV = 8;

    private Context context = null;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile CacheManager instance;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used, reduced to its application context; later arguments
     * are ignored.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }

        return instance;
    }

    public void clearAll() {
        clearH5Cache();
        clearImages();
    }

    public void clearImages() {
        File dir = getTypeDir(TYPE_IMAGE_CACHE);
        deleteRecursive(dir);
    }

    public void clearH5Cache() {
        File dir = getTypeDir(TYPE_H5_CACHE);
        deleteRecursive(dir);
    }

    /**
     * Only the two cache types are measured; TYPE_KV or any other value yields 0.
     */
    public long getSize(int type) {
        long ret = 0L;

        switch (type) {
            case TYPE_H5_CACHE:
                ret = sizeOf(getTypeDir(TYPE_H5_CACHE));
                break;
            case TYPE_IMAGE_CACHE:
                ret = sizeOf(getTypeDir(TYPE_IMAGE_CACHE));
                break;
        }

        return ret;
    }

    /**
     * The base URL is read on each call, so changing it points to a different subtree while older
     * ones stay on disk; an unknown type returns null.
     */
    public File getTypeDir(int type) {
        File dir = null;

        switch (type) {
            case TYPE_KV:
                dir = ensureDirs(context.getFilesDir(), "CMMManager", CipherUtils.md5(ApiClient.getInstance().getBaseUrl()), "share", "kv", "h5");
                break;
            case TYPE_H5_CACHE:
                dir = ensureDirs(context.getCacheDir(), "CMMManager", CipherUtils.md5(ApiClient.getInstance().getBaseUrl()), "share", "cache", "h5");
                break;
            case TYPE_IMAGE_CACHE:
                dir = ensureDirs(context.getCacheDir(), "CMMManager", CipherUtils.md5(ApiClient.getInstance().getBaseUrl()), "share", "cache", "image");
                break;
        }

        return dir;
    }

    /**
     * Walks the segments in order, creating each level; for base X and segments a, b it returns
     * X/a/b.
     */
    private File ensureDirs(File base, String... paths) {
        File dir = base;

        if (paths != null) {
            for (String path : paths) {
                File sub = new File(dir, path);
                ensureDirectory(sub);

                dir = sub;
            }
        }

        return dir;
    }

    private void ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 递归删除文件夹
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(new File(child.getAbsolutePath()));
            }
        }

        // A directory is removed only once empty, so a child that failed to delete keeps its
        // parents; the cleared type directory itself goes too and is rebuilt by the next
        // getTypeDir.
        if (!fileOrDirectory.isDirectory()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.listFiles().length == 0) {
            fileOrDirectory.delete();
        }
    }

    private long sizeOf(File directory) {
        long ret = 0L;

        try {
            // listFiles returns null when the path is missing or unreadable; the resulting
            // exception is caught and the sum collected so far is returned.
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    ret += sizeOf(file);
                } else {
                    ret += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
