/*
 * Writes a bitmap to a file as a JPEG at quality 100 and reports success as a boolean instead of
 * throwing.
 */
package com.sylarix.androidframe.common.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图存文件
 */
public class BitmapUtils {

    /** 存成 JPEG（质量 100），成功返回 true */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails, and that value is returned as it is. A
            // FileNotFoundException from opening the file is an IOException, so it lands in the
            // catch and yields false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path after the return value is settled. A failure to
            // close is only logged and does not change the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
