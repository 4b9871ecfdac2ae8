/*
 * Static entry point that hands every request, cancel and init call to the RetrofitRequest
 * singleton. get, postFile and downloadFile pass a Context, while post, postByte, put and delete
 * pass an arbitrary Object tag; each call also passes the ResultListener that receives the
 * outcome. stopHttpRequest cancels by Context and stopAllHttpRequest cancels everything. It also
 * declares HTTPCallBack, a plain success and error callback, and ResultBuilder, the base for
 * turning a raw response into a ResultSupport.
 */
package com.solnevia.libs.net;

import android.content.Context;

import com.solnevia.libs.net.error.NetError;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest {

    private static String TAG = HttpRequest.class.getSimpleName();

    /**
     * 取消网络请求
     *
     * @param context
     */
    public static void stopHttpRequest(Context context) {
        RetrofitRequest.getInstance().stopHttpRequest(context);
    }

    /**
     * 取消网络请求
     *
     */
    public static void stopAllHttpRequest() {
        RetrofitRequest.getInstance().stopAllHttpRequest();
    }

    /**
     * @param context
     * @param url
     * @param param   get请求参数
     */
    public static void get(Context context, String url, Map<String, String> param, ResultListener mResultListener) {
        RetrofitRequest.getInstance().get(context, url, param, mResultListener);
    }

    /**
     * paramJson is sent as the body as a string rather than as form fields.
     */
    public static void post(Object tag, String url, String paramJson, ResultListener mResultListener) {
        RetrofitRequest.getInstance().post(tag, url, paramJson, mResultListener);
    }

    /**
     * Sends the raw byte array as the request body.
     */
    public static void postByte(Object tag, String url, byte[] paramData, ResultListener mResultListener) {
        RetrofitRequest.getInstance().postByte(tag, url, paramData, mResultListener);
    }

    /**
     * The third argument is a string passed unchanged, the same as for delete.
     */
    public static void put(Object tag, String url, String fileId, ResultListener mResultListener) {
        RetrofitRequest.getInstance().put(tag, url, fileId, mResultListener);
    }

    public static void delete(Object tag, String url, String fileId, ResultListener mResultListener) {
        RetrofitRequest.getInstance().delete(tag, url, fileId, mResultListener);
    }

    /**
     * 文件上传
     *
     * @param context
     * @param url
     * @param uploadFile  上传文件
     * @param fileName    文件名
     * @param req_params  携带参数
     * @param mResultListener
     */
    public static void postFile(Context context, String url, File uploadFile, String fileName, Map<String, String> req_params, ResultListener mResultListener) {
       // uploadFile is sent under fileName, and req_params travel as extra text parts of the same
       // multipart request.
       RetrofitRequest.getInstance().upload(context, url, uploadFile, fileName, req_params, mResultListener);
    }

    /**
     * 下载文件
     *
     * @param context
     * @param url
     * @param target_path
     * @param mResultListener
     */
    public static void downloadFile(Context context, String url, String target_path, ResultListener mResultListener) {
        // The response body is written to target_path, and progress may be reported through the
        // listener's onProgress.
        RetrofitRequest.getInstance().download(context, url, target_path, mResultListener);
    }

    public static void init(Context context){
        RetrofitRequest.getInstance().init(context);
    }

    /**
     * 回调接口
     */
    public interface HTTPCallBack {
        void onSuccess(JSONObject jsonObject);

        /**
         * Error codes arrive as an int with a text description.
         */
        void onError(int code, String info);
    }

    /**
     * 结果构建
     *
     * @param <T>
     */
    public abstract static class ResultBuilder<T> {
        /**
         * Implementations map the raw response of type T to a ResultSupport and throw NetError
         * when that is not possible.
         */
        protected abstract ResultSupport buildResult(T originaldata) throws NetError;
    }
}
