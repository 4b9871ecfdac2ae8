/*
 * Sends log messages to Logcat and to TLogService, cutting long ones into 4000-character pieces.
 * Every accepted message is also appended with a time stamp to the application's shared cacheLog
 * buffer. Once that buffer exceeds 50000 characters, saveLog appends it to a text file on external
 * storage named after the current date and time and clears it. It also removes the oldest file
 * when the folder holds more than 100.
 */
package com.solnevia.miastudyroom.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.solnevia.miastudyroom.MiaApplication;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

/**
 * desc : 日志
 */
public class MiaLog {

    public static void logE(String message) {
        logE(0, "hy", message);
    }

    public static void logE(String tag, String message) {
        logE(0, tag, message);
    }

    public static void logi(String tag, String message) {
        logE(1, tag, message);
    }

    /**
     * When false, every logE call returns before logging or buffering.
     */
    static boolean debug = true;

    /**
     * t picks the level: 0 is error and 1 is info, while other values skip console output but are
     * still buffered. Null or empty messages are dropped entirely.
     */
    public static void logE(int t, String tag, String message) {
        if (!debug) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.length() > 4000) {
            // 按4000字符分段输出
            for (int i = 0; 4000 * i < message.length(); i++) {
                int max = 4000 * (i + 1);
                if (max < message.length()) {
                    log(t, tag, message.substring(4000 * i, max));
                } else {
                    log(t, tag, message.substring(4000 * i, message.length()));
                }
            }
        } else {
            log(t, tag, message);
        }


        //保存本地日志--------------------------------------------------------------------
        Calendar c = Calendar.getInstance();
        String sss = c.get(Calendar.HOUR_OF_DAY)
                + ":" + c.get(Calendar.MINUTE)
                + ":" + c.get(Calendar.SECOND);
        // The buffered form is hour:minute:second:t,tag,message followed by a blank line, with
        // fields not zero-padded.
        sss = sss + ":" + t + "," + tag + "," + message + "\r\n\r\n";

        MiaApplication.getApp().cacheLog.append(sss);
        // saveLog may itself log a deletion through logE, which appends to the freshly cleared
        // buffer and stays far below the threshold.
        if (MiaApplication.getApp().cacheLog.length() > 50000) {
            saveLog();
        }
    }

    private static void log(int t, String tag, String message) {
        if (t == 0) {
            Log.e(tag, message);
            TLogService.loge("MODEL", tag, message);
        } else if (t == 1) {
            Log.i(tag, message);
            TLogService.logi("MODEL", tag, message);
        }
    }

    public static void saveLog() {
        Calendar c = Calendar.getInstance();
        String sss = c.get(Calendar.YEAR)
                + "-" + (c.get(Calendar.MONTH) + 1)
                + "-" + c.get(Calendar.DAY_OF_MONTH)
                + " " + c.get(Calendar.HOUR_OF_DAY)
                + ":" + c.get(Calendar.MINUTE)
                + ":" + c.get(Calendar.SECOND);

        try {
            String fileName = sss + ".txt";
            // If storage is not mounted or writing throws, the buffer is not cleared and keeps
            // growing, so every later logE over the threshold tries to save again.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                MiaUtil.fileRootPath();
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/study/test_log";
                File dir = new File(path);

                if (!dir.exists()) dir.mkdirs();

                File file = new File(path + File.separator + fileName);
                if (!file.exists()) file.createNewFile();

                // Append mode, so two saves in the same second write into the same file.
                FileWriter writer = new FileWriter(file, true);  //追加
                StringBuffer sb = MiaApplication.getApp().cacheLog;
                writer.write(sb.toString());
                // sb is the same buffer object, so this clears everything that was just written.
                MiaApplication.getApp().cacheLog.delete(0, sb.length());
                writer.close();

                File[] files = orderByDate(dir.getAbsolutePath());
                // Files are sorted oldest first by lastModified, and only one is deleted per save.
                if (files != null && files.length > 100) {
                    File file1 = files[0];
                    if (files[0].delete()) {
                        logE(file1.getAbsolutePath() + "已删除");
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public static File[] orderByDate(String dir) {

        File fileDir = new File(dir);
        File[] files = fileDir.listFiles();

        Arrays.sort(files, new Comparator<File>() {

            @Override
            public int compare(File o1, File o2) {

                // Compares the sign of the long difference instead of casting it to int, which
                // could overflow and flip the order.
                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }

        });

        return files;
    }
}
