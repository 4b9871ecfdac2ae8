/*
 * Receives upload progress as complete of target bytes, COS transfer state changes, and a final
 * success or error.
 */
package com.solnevia.miastudyroom.utils;

import com.tencent.cos.xml.transfer.TransferState;

/**
 * 文件上传进度与结果回调
 */
public interface VideoFileResults {

    void refreshUploadProgress(long complete, long target);

    void refreshUploadState(TransferState state);

    void uploadSuccessful();

    void uploadErr();
}
