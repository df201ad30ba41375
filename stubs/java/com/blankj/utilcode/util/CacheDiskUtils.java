// Stand-in for com.blankj.utilcode.util.CacheDiskUtils (utilcode, not served here in a support-library
// build): only the members this app calls.
package com.blankj.utilcode.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A disk cache of serialized objects, one file per key, in the folder "cacheUtils" of the app's
 * cache directory.
 */
public final class CacheDiskUtils {

    private static final String TAG = "CacheDiskUtils";
    static CacheDiskUtils sDefault;

    private final File mDir;

    private CacheDiskUtils(File dir) {
        mDir = dir;
    }

    public static synchronized CacheDiskUtils getInstance() {
        File dir = new File(Utils.getApp().getCacheDir(), "cacheUtils");
        if (sDefault == null || !sDefault.mDir.equals(dir)) {
            sDefault = new CacheDiskUtils(dir);
        }
        return sDefault;
    }

    /** Stores the value under the key, replacing what was there. */
    public synchronized void put(String key, Serializable value) {
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            Log.w(TAG, "cannot create " + mDir);
            return;
        }
        File file = fileOf(key);
        File tmp = new File(mDir, file.getName() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + key, e);
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    /** The value stored under the key, or null when there is none (or it cannot be read). */
    public synchronized Object getSerializable(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.w(TAG, "cannot read " + key, e);
            return null;
        }
    }

    /** Total size in bytes of the cached files. */
    public synchronized long getCacheSize() {
        long size = 0;
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /** Removes every cached value. */
    public synchronized boolean clear() {
        boolean ok = true;
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                ok &= file.delete();
            }
        }
        return ok;
    }

    private File fileOf(String key) {
        return new File(mDir, "c_" + EncryptUtils.encryptMD5ToString(key));
    }
}
