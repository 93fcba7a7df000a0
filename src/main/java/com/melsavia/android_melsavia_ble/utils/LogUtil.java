/*
 * Sends messages either to the Android log under one fixed tag or, through file, as appended lines
 * in a text file under external storage.
 */
package com.melsavia.android_melsavia_ble.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtil {
    private static final String TAG = "Melsavia";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /** appends one line to dir/fileName under the external storage directory */
    public static void file(String msg, String fileName, String dir) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // The result of mkdirs is not checked; if the folder cannot be made, the FileWriter below
        // throws an IOException.
        folder.mkdirs();
        FileWriter writer = new FileWriter(new File(folder, fileName), true);
        try {
            writer.write(msg + "\n");
        } finally {
            // Closing in finally releases the file even when write throws.
            writer.close();
        }
    }
}
