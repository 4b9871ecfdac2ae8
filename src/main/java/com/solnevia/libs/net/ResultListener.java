/*
 * Receives the outcome of a request: subclasses must implement onError and onSuccess, while
 * onResultBegin, onResultEnd and onProgress are empty hooks to override only when needed.
 */
package com.solnevia.libs.net;

import com.solnevia.libs.net.error.NetError;

public abstract class ResultListener {

    /**
     * 数据准备
     */
    public void onResultBegin() {
    }

    /**
     * 数据错误
     *
     * @param error
     */
    public abstract void onError(NetError error);

    /**
     * 数据返回成功
     *
     * @param support
     */
    public abstract void onSuccess(ResultSupport support);

    /**
     * 数据结束
     */
    public void onResultEnd(boolean success) {
    }

    /**
     * 进度更新
     */
    public void onProgress(long currentSize,long totalSize) {
    }
}
