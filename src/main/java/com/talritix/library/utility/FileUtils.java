package com.talritix.library.utility;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copy an asset out to a file, make a directory.
 */
public class FileUtils {

    /** Copies the asset to targetPath; an existing file is kept unless overwrite is set. */
    public static void copyAsset(AssetManager assets, String assetName, String targetPath, boolean overwrite) throws IOException {
        File target = new File(targetPath);
        if (target.exists() && !overwrite) {
            return;
        }
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
