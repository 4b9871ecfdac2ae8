/*
 * Uploads a local file to COS using temporary credentials carried by a VideoBean, and reports
 * upload state, progress and outcome through a VideoFileResults callback. The class is itself the
 * credential provider handed to every CosXmlService it creates, so the SDK obtains credentials
 * through fetchNewCredentials, which reads the bean stored by uploadCos. uploadCos must therefore
 * set mbean before any request needs credentials. Services are cached per region and reused unless
 * the caller asks for a fresh one. The class also holds bucket-listing and service-listing calls
 * whose failures are only printed.
 */
package com.solnevia.miastudyroom.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.service.GetServiceRequest;
import com.tencent.cos.xml.model.service.GetServiceResult;
import com.tencent.cos.xml.model.tag.ListAllMyBuckets;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CosServiceFactory extends BasicLifecycleCredentialProvider {
    private static final String defaultRegion = "ap-guangzhou";
    /**
     * Region string to service cache; HashMap accepts a null region, so a null key still caches
     * one service.
     */
    private Map<String, CosXmlService> cosXmlServiceMap = new HashMap<>();
    /**
     * Holds the single active upload; while it is non-null, further uploadCos calls start no new
     * upload.
     */
    private COSXMLUploadTask cosxmlTask;
    /**
     * Public and overwritten on each uploadCos call; fetchNewCredentials reads it, so later
     * credential fetches use the newest bean.
     */
    public VideoBean mbean;
    private TransferManager transferManager;
    private CosXmlService cosXmlService;
    private String marker;

    /**
     * Builds or reuses the service for the bean's region, wraps it in a new TransferManager and,
     * if no task is pending, starts an upload of filePath to the bean's bucket and key with
     * listeners that forward events to results.
     */
    public void uploadCos(String filePath, VideoBean mBean, VideoFileResults results) {
        mbean = mBean;
        // The id and key arguments are not read by getCosXmlService; credentials come from
        // fetchNewCredentials via this provider, which is why mbean is assigned first.
        cosXmlService = getCosXmlService(MiaApplication.getApp(),mbean.getRegion() , mbean.getTmp_secret_id() , mbean.getTmp_secret_key(), false);

        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // A new TransferManager is built on every call, even when the path is empty or a task is
        // already pending and nothing is uploaded.
        transferManager = new TransferManager(cosXmlService, transferConfig);
        if (TextUtils.isEmpty(filePath)) {
            return;
        } else {
            if (cosxmlTask == null) {
                // A null upload id asks the TransferManager for a fresh upload rather than
                // resuming a previous multipart one.
                cosxmlTask = transferManager.upload(mBean.getBucket(), mbean.getKey(), filePath, null);
                cosxmlTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(final TransferState state) {
                        Log.i("TAG", "刷新上传状态:" + state);
                        results.refreshUploadState(state);
                    }
                });
                cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(final long complete, final long target) {
                        Log.i("TAG", "cos上传中:" + complete);
                        results.refreshUploadProgress(complete, target);
                    }
                });
                cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        // Clearing the task lets the next uploadCos call start a new upload.
                        cosxmlTask = null;
                        Log.i("TAG", "cos上传成功");
                        results.uploadSuccessful();
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        // A paused task stays referenced, so a following uploadCos call creates no
                        // new task; any other failure clears it so the next call starts afresh.
                        if (cosxmlTask.getTaskState() != TransferState.PAUSED){
                            cosxmlTask = null;
                        }
                        Log.i("TAG", "cos上传失败");
                        // The callback fires before the stack traces are printed, and both
                        // exceptions may be examined independently since either can be null.
                        results.uploadErr();

                        if (clientException != null) {
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    // 获取CosXmlService（需要传入地域参数、密钥的SecreId、SecretKey等参数）
    public CosXmlService getCosXmlService(Context context, String region,
                                          final String secretId, final String secretKey, boolean isCOSXml) {
        // Passing true drops the cached service for this region so the lookup below misses and a
        // new one is built with a fresh config.
        if (isCOSXml) {
            cosXmlServiceMap.remove(region);
        }
        CosXmlService mCosXmlService = cosXmlServiceMap.get(region);
        if (mCosXmlService == null) {
            // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
            CosXmlServiceConfig serviceConfig = getCosXmlServiceConfig(region);
            // Passing this as the credential provider means every cached service, whatever its
            // region, draws credentials from the current mbean.
            mCosXmlService = new CosXmlService(context, serviceConfig, this);
            cosXmlServiceMap.put(region, mCosXmlService);
        }
        return mCosXmlService;
    }

    /**
     * Lists one page of at most 100 entries; with the "/" delimiter, keys below a deeper "/" are
     * grouped instead of listed individually, and a non-empty marker continues after the last key
     * of an earlier page.
     */
    private void getObject(CosXmlService mCosXmlService) {
        GetBucketRequest getBucketRequest = new GetBucketRequest(null);
        // 设置 bucket 下的 prefix 前缀的对象，就是某个路径的对象
        if (!TextUtils.isEmpty(null)) {
            getBucketRequest.setPrefix((String) null);
        }
        // 继续上次列出来，设置这次列出来的起点
        if (!TextUtils.isEmpty(marker)) {
            getBucketRequest.setMarker(marker);
        }
        // 设置最大遍历出多少个对象
        getBucketRequest.setMaxKeys(100);
        // 设置需要列出的对象，一般设置 “/”，如果 list 多层目录就只列出某一层
        getBucketRequest.setDelimiter("/");

        mCosXmlService.getBucketAsync(getBucketRequest, new CosXmlResultListener() { // 不处理结果
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The cast holds because getBucketAsync reports a GetBucketResult on success.
                final GetBucketResult listResult = (GetBucketResult)result;
                // 对象列表转换为本地的 ObjectEntity
                ObjectEntity.listBucket2ObjectList(listResult.listBucket, (String) null);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the account's bucket list through the default-region service; the four-argument
     * overload supplies the region.
     */
    public void initCosService() {
        CosXmlService cosXmlService = getCosXmlService(MiaApplication.getApp(), null, null, false);
        GetServiceRequest getServiceRequest = new GetServiceRequest();
        cosXmlService.getServiceAsync(
                getServiceRequest,
                new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request,
                                          CosXmlResult result){
                        GetServiceResult getServiceResult = (GetServiceResult)result;
                        // The bucket list is read into a local and nothing else is done with it.
                        final List<ListAllMyBuckets.Bucket> buckets = getServiceResult.listAllMyBuckets.buckets;
                    }

                    @Override
                    public void onFail(CosXmlRequest request,
                                       CosXmlClientException exception,
                                       CosXmlServiceException serviceException) {
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Delegates with defaultRegion, so for example initCosService's call caches and reuses the
     * service under the "ap-guangzhou" key.
     */
    public CosXmlService getCosXmlService(Context context,
                                          String secretId, String secretKey, boolean isCOSXml) {
        return getCosXmlService(context, defaultRegion, secretId, secretKey, isCOSXml);
    }


    // 创建cos配置参数
    private CosXmlServiceConfig getCosXmlServiceConfig(String region) {
        return new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .setDebuggable(true) // 显示日志
                .isHttps(true) // 使用https请求
                .builder();
    }

    // 使用永久密钥及其他参数构造永久密钥证书对象
    private QCloudCredentialProvider getCredentialProviderWithIdAndKey(
            String secretId, String secretKey) {
        //初始化密钥信息
        QCloudCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, 300);
        return credentialProvider;
    }

    /**
     * Called by the base lifecycle provider when the SDK needs credentials; it builds session
     * credentials from the bean's temporary id, key and token, with the bean's start and expiry
     * times bounding their validity, after which the base provider fetches again.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        String tmpSecretId = mbean.getTmp_secret_id();
        String tmpSecretKey = mbean.getTmp_secret_key();
        String sessionToken = mbean.getToken();
        // Expiry and start are read as longs from the bean and passed in the order the
        // SessionQCloudCredentials constructor expects: start before expiry.
        long expiredTime = mbean.getExpired_time();
        long startTime = mbean.getStart_time();
        Log.i("TAG", "fetchNewCredentials（）：" + tmpSecretId);
        SessionQCloudCredentials qCloudCredentials = new SessionQCloudCredentials(
                tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        return qCloudCredentials;
    }
}
