/*
 * Downloads a URL over HTTP into the app's download folder and reports progress on a dialog. The
 * response must be 200. The body is copied in 8 KB chunks while the dialog shows the kilobytes
 * written, and the saved file is returned.
 */
package com.sylarix.androidframe.Component.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件（在后台线程调用），进度以 KB 显示在 ProgressDialog 上
 */
public class DownloadUtils {

    public static File downloadFile(String url, ProgressDialog progressDialog) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
        }
        // A missing length comes back as -1, which leaves the dialog's maximum as it was. Example:
        // 3,145,728 bytes gives a maximum of 3072.
        long total = connection.getContentLength();
        if (total > 0) {
            progressDialog.setMax((int) (total / 1024));
        }

        File file = new File(getDownloadDir(progressDialog.getContext()), getFileName(url));
        InputStream in = connection.getInputStream();
        // An existing file with the same name is overwritten.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                progressDialog.setProgress((int) (done / 1024));
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
        return file;
    }

    private static File getDownloadDir(Context context) {
        // This is null when external storage is unavailable, hence the fallback to the internal
        // cache.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 取地址最后一段作文件名，没有时用 update.apk */
    private static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.length() == 0 ? "update.apk" : name;
    }
}
