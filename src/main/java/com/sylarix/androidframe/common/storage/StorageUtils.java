/*
 * Resolves where to write files on external storage. getStoragePath returns the external storage
 * root only when it is mounted. getFile maps FileSaveParams' type index onto a standard
 * Environment directory, picks public or app-specific storage, creates the directory if needed and
 * returns the file inside it.
 */
package com.sylarix.androidframe.common.storage;

import android.content.Context;
import android.os.Environment;

import com.sylarix.androidframe.common.file.FileSaveParams;

import java.io.File;

/**
 * 外部存储
 */
public class StorageUtils {

    /** FileSaveParams.type 对应的目录，按下标取 */
    private static final String[] DIRECTORIES = {
            Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PODCASTS, Environment.DIRECTORY_RINGTONES,
            Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DCIM};

    /** SD 卡根目录；没挂载时为空串 */
    public static String getStoragePath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /** 按参数定出要写的文件，目录不存在时建好；类型越界时放在目录根下 */
    public static File getFile(Context context, FileSaveParams params) {
        int type = params.getType();
        // Valid indices are 0 to 8, for example 8 gives DCIM. Anything outside that range gives
        // null, which means "no subdirectory" below.
        String dirType = type >= 0 && type < DIRECTORIES.length ? DIRECTORIES[type] : null;
        File dir;
        if (params.isPublicDirectory()) {
            // With no valid type, a public file goes directly under the external storage root.
            dir = dirType == null ? Environment.getExternalStorageDirectory()
                    : Environment.getExternalStoragePublicDirectory(dirType);
        } else {
            // getExternalFilesDir(null) returns the app's external files root. When external
            // storage is unavailable it returns null, and the file falls back to internal storage.
            dir = context.getExternalFilesDir(dirType);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The directory is created before the File is built. The file itself is not created here.
        return new File(dir, params.getFileName());
    }
}
