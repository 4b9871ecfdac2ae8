// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.COSXMLUploadTask (not served here; plain stand-in, see
// CosXmlService): copies the file into the bucket folder on a background thread and reports the
// state, the progress and the result (accessUrl: the copy's file Uri) on the main thread.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {
    private final CosXmlService cosXmlService;
    private final TransferConfig transferConfig;
    private final UploadRequest request;
    private final String srcPath;
    private volatile TransferState taskState = TransferState.WAITING;
    private TransferStateListener transferStateListener;
    private CosXmlProgressListener cosXmlProgressListener;
    private CosXmlResultListener cosXmlResultListener;

    COSXMLUploadTask(CosXmlService cosXmlService, TransferConfig transferConfig, String bucket, String cosPath, String srcPath) {
        this.cosXmlService = cosXmlService;
        this.transferConfig = transferConfig;
        this.request = new UploadRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.transferStateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.cosXmlProgressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.cosXmlResultListener = listener;
    }

    public TransferState getTaskState() {
        return taskState;
    }

    /**
     * Unlike the SDK's task, this one has no pause, resume or cancel, so PAUSED is never entered.
     */
    void start() {
        changeState(TransferState.WAITING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "COSXMLUploadTask").start();
    }

    private void upload() {
        File src = new File(srcPath);
        File dest = cosXmlService.objectFile(request.getBucket(), request.cosPath);
        try {
            cosXmlService.checkCredentials();
            changeState(TransferState.IN_PROGRESS);
            final long total = src.length();
            dest.getParentFile().mkdirs();
            // The whole file goes in one copy; sliceSize only sets the read buffer, not multipart
            // parts as in the SDK.
            byte[] buffer = new byte[transferConfig.sliceSize];
            long complete = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    complete += n;
                    final long done = complete;
                    CosXmlService.sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cosXmlProgressListener != null) cosXmlProgressListener.onProgress(done, total);
                        }
                    });
                }
            }
            final COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.accessUrl = Uri.fromFile(dest).toString();
            changeState(TransferState.COMPLETED);
            CosXmlService.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cosXmlResultListener != null) cosXmlResultListener.onSuccess(request, result);
                }
            });
        } catch (IOException | CosXmlClientException e) {
            final CosXmlClientException clientException = e instanceof CosXmlClientException
                    ? (CosXmlClientException) e : new CosXmlClientException("upload failed: " + srcPath, e);
            changeState(TransferState.FAILED);
            CosXmlService.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The service exception is always null here; the SDK passes one when the
                    // service rejects the request.
                    if (cosXmlResultListener != null) cosXmlResultListener.onFail(request, clientException, null);
                }
            });
        }
    }

    private void changeState(final TransferState state) {
        taskState = state;
        CosXmlService.sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (transferStateListener != null) transferStateListener.onStateChanged(state);
            }
        });
    }

    private static class UploadRequest extends CosXmlRequest {
        final String cosPath;

        UploadRequest(String bucket, String cosPath) {
            this.bucket = bucket;
            this.cosPath = cosPath;
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
