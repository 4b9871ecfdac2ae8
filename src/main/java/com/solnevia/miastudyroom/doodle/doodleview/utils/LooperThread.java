/*
 * run opens the source, resolves the destination through targetFile, and copies in 8 KB chunks,
 * posting one onProgress per chunk. After the copy it posts onSuccess with the file's absolute
 * path and the byte count; any exception posts onFailure instead. The public constructors each set
 * one source and pass null for the other, and run uses the byte array whenever it is present.
 * Callers create an instance and call start, and each run copies once.
 */
package com.solnevia.miastudyroom.doodle.doodleview.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传线程：把图片(文件或字节)存入存储桶的path下，分段回调进度，成功时回调文件id、可加载的地址和大小。
 * 这里没有云存储，存储桶是应用files目录下以桶名命名的文件夹，地址为该文件的路径。
 * 回调都在主线程。
 */
public class LooperThread extends Thread {

    private static final String TAG = "LooperThread";
    /**
     * Chunk size. For example, a 20 000-byte array reads as 8192, 8192 and 3616 bytes, giving
     * progress of 8192, 16384 and 20000 of 20000.
     */
    private static final int BUFFER = 8 * 1024;

    public interface LooperThreadCallBack {
        /**
         * @param fileId 文件id
         * @param url    上传后的地址
         * @param size   文件大小
         */
        void onSuccess(long fileId, String url, long size);

        void onFailure(String errorInfo, Object tag);

        void onProgress(long bytesWritten, long totalSize);
    }

    private final Context mContext;
    private final long mFileId;
    private final String mPath;
    private final String mFileUrl;
    private final String mLocalPath;
    private final byte[] mBytes;
    private final OssUtilConfig mConfig;
    private final LooperThreadCallBack mCallBack;
    /**
     * Callbacks are posted rather than called, so they run in order: every progress post comes
     * before the single success or failure post.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LooperThread(Context context, long fileId, String path, String fileUrl, String localPath,
                        OssUtilConfig config, LooperThreadCallBack callBack) {
        this(context, fileId, path, fileUrl, localPath, null, config, callBack);
    }

    public LooperThread(Context context, long fileId, String path, String fileUrl, byte[] bytes,
                        OssUtilConfig config, LooperThreadCallBack callBack) {
        this(context, fileId, path, fileUrl, null, bytes, config, callBack);
    }

    private LooperThread(Context context, long fileId, String path, String fileUrl, String localPath, byte[] bytes,
                         OssUtilConfig config, LooperThreadCallBack callBack) {
        // Only the application context is kept, so the thread never holds on to an activity while
        // it runs.
        mContext = context.getApplicationContext();
        mFileId = fileId;
        mPath = path;
        mFileUrl = fileUrl;
        mLocalPath = localPath;
        mBytes = bytes;
        mConfig = config;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        InputStream in = null;
        OutputStream out = null;
        try {
            long total;
            if (mBytes != null) {
                in = new java.io.ByteArrayInputStream(mBytes);
                // total is fixed before the copy starts, so progress is measured against the size
                // at open time.
                total = mBytes.length;
            } else {
                File src = new File(mLocalPath);
                in = new FileInputStream(src);
                total = src.length();
            }
            File target = targetFile();
            File parent = target.getParentFile();
            // Creates missing parent folders, including any subfolders inside path. If that fails,
            // an IOException is thrown and reaches onFailure.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new java.io.IOException("mkdirs " + parent);
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[BUFFER];
            long written = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                // The values are copied into finals because the posted Runnable runs later, and
                // written keeps changing meanwhile.
                final long w = written;
                final long t = total;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.onProgress(w, t);
                    }
                });
            }
            out.flush();
            final long size = written;
            // The success url is the absolute local path of the written file; mFileUrl is only
            // logged.
            final String url = target.getAbsolutePath();
            Log.i(TAG, "上传完成 " + mFileUrl + " -> " + url);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onSuccess(mFileId, url, size);
                }
            });
        } catch (final Exception e) {
            Log.e(TAG, "上传失败", e);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onFailure("上传失败:" + e.getMessage(), e);
                }
            });
        } finally {
            // Both streams are closed whatever the outcome, and errors from closing are ignored.
            close(in);
            close(out);
        }
    }

    /**
     * 存储桶目录下的path，没有path时用文件id
     */
    private File targetFile() {
        // Falls back to a folder named bucket when the config or its bucket name is missing or
        // empty.
        String bucket = mConfig != null && !TextUtils.isEmpty(mConfig.BUCKET_NAME) ? mConfig.BUCKET_NAME : "bucket";
        String name = !TextUtils.isEmpty(mPath) ? mPath : String.valueOf(mFileId);
        // One leading slash is dropped so the path stays inside the bucket. For example, path
        // /img/a.png with bucket b gives files/b/img/a.png.
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        return new File(new File(mContext.getFilesDir(), bucket), name);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
