/*
 * Picks and creates the app's cache folder and maps a URL to a file in it with an age limit. The
 * constructor chooses external or internal storage once, getCacheDir hands that folder out, and
 * getFile names each file after url.hashCode() and deletes it when it is stale.
 */
package com.quatenia.Louise_Transports.libs;

import android.content.Context;
import android.os.Environment;

import com.quatenia.Louise_Transports.params.StaticParams;

import java.io.File;

public class FileCache {
    private File cacheDir;

    public FileCache(Context context) {
        // Same external-or-internal choice as QuateNiaApplication.onCreate and the screens.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), StaticParams.FILES_CACHE_DIR);
        else
            cacheDir = context.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * The file in the cache folder that holds url. Once older than ttlSeconds it is deleted, so it
     * counts as absent and is fetched again.
     */
    public File getFile(String url, long ttlSeconds) {
        // Two URLs with equal hashCode share one file; a negative hash gives a file name that
        // starts with "-".
        File f = new File(cacheDir, String.valueOf(url.hashCode()));
        if (f.exists() && System.currentTimeMillis() - f.lastModified() > ttlSeconds * 1000)
            f.delete();
        return f;
    }
}
