/*
 * No-op adapter for LooperThread callbacks. The success, failure and progress methods are all
 * empty, so subclasses override only what they need.
 */
package com.solnevia.miastudyroom.interfacebase;

import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;

/**
 * 上传监听
 */
public class UploadListener implements LooperThread.LooperThreadCallBack{

    @Override
    public void onSuccess(long time, String keyUrl, long taskId) {
    }

    @Override
    public void onFailure(String errorInfo, Object tag) {

    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {

    }
}
