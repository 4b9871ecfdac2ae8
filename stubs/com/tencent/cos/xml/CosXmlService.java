// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.CosXmlService (not served here). Plain stand-in: no storage service is
// reached. Buckets are folders under the app's files dir (files/cos/<region>/<bucket>/<key>), where
// TransferManager's uploads copy their files; results come back on the main thread.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.service.GetServiceRequest;
import com.tencent.cos.xml.model.service.GetServiceResult;
import com.tencent.cos.xml.model.tag.ListAllMyBuckets;
import com.tencent.cos.xml.model.tag.ListBucket;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CosXmlService {
    public static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final File regionDir;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.regionDir = new File(new File(context.getFilesDir(), "cos"), String.valueOf(config.getRegion()));
        this.credentialProvider = credentialProvider;
    }

    /** 对象在本地的文件 */
    public File objectFile(String bucket, String key) {
        return new File(new File(regionDir, String.valueOf(bucket)), key.startsWith("/") ? key.substring(1) : key);
    }

    /** 请求前取一次凭证，取不到时请求失败 */
    public void checkCredentials() throws CosXmlClientException {
        try {
            // The credentials are only fetched, never checked, so any credentials let the request
            // succeed, whereas COS rejects a request whose signature is bad.
            credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("no credentials", e);
        }
    }

    /**
     * This stub does the listing and the credential fetch on the calling thread and posts only the
     * listener call to the main thread; the COS SDK runs the request on its own threads.
     */
    public void getServiceAsync(GetServiceRequest request, CosXmlResultListener listener) {
        GetServiceResult result = new GetServiceResult();
        result.listAllMyBuckets = new ListAllMyBuckets();
        // Only buckets of the configured region are listed here, each with that region as its
        // location; COS GetService lists buckets of every region.
        File[] dirs = regionDir.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                ListAllMyBuckets.Bucket bucket = new ListAllMyBuckets.Bucket();
                bucket.name = dir.getName();
                bucket.location = regionDir.getName();
                result.listAllMyBuckets.buckets.add(bucket);
            }
        }
        answer(request, result, listener);
    }

    public void getBucketAsync(GetBucketRequest request, CosXmlResultListener listener) {
        File bucketDir = new File(regionDir, String.valueOf(request.getBucket()));
        List<String> keys = new ArrayList<>();
        // A bucket folder that does not exist gives an empty listing here, whereas COS fails with
        // a NoSuchBucket service error.
        collectKeys(bucketDir, "", keys);
        Collections.sort(keys);
        String prefix = request.getPrefix() == null ? "" : request.getPrefix();
        String delimiter = request.getDelimiter();
        ListBucket list = new ListBucket();
        list.name = request.getBucket();
        list.prefix = prefix;
        list.marker = request.getMarker();
        for (String key : keys) {
            if (!key.startsWith(prefix) || (request.getMarker() != null && key.compareTo(request.getMarker()) <= 0)) continue;
            if (list.contentsList.size() + list.commonPrefixesList.size() >= request.getMaxKeys()) {
                list.isTruncated = true;
                break;
            }
            int cut = delimiter == null || delimiter.isEmpty() ? -1 : key.indexOf(delimiter, prefix.length());
            if (cut >= 0) {
                String common = key.substring(0, cut + delimiter.length());
                int last = list.commonPrefixesList.size() - 1;
                if (last < 0 || !list.commonPrefixesList.get(last).prefix.equals(common)) {
                    ListBucket.CommonPrefixes commonPrefixes = new ListBucket.CommonPrefixes();
                    commonPrefixes.prefix = common;
                    list.commonPrefixesList.add(commonPrefixes);
                }
            } else {
                File file = new File(bucketDir, key);
                ListBucket.Contents contents = new ListBucket.Contents();
                contents.key = key;
                contents.size = file.length();
                // This stub gives milliseconds since the epoch as text, where COS returns an ISO
                // 8601 timestamp.
                contents.lastModified = String.valueOf(file.lastModified());
                list.contentsList.add(contents);
            }
            // nextMarker is set to the last key seen even when the listing is not truncated; COS
            // gives it only for a truncated listing.
            list.nextMarker = key;
        }
        GetBucketResult result = new GetBucketResult();
        result.listBucket = list;
        answer(request, result, listener);
    }

    private static void collectKeys(File dir, String path, List<String> keys) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collectKeys(file, path + file.getName() + "/", keys);
            } else {
                keys.add(path + file.getName());
            }
        }
    }

    private void answer(final CosXmlRequest request, final CosXmlResult result, final CosXmlResultListener listener) {
        CosXmlClientException error = null;
        try {
            checkCredentials();
        } catch (CosXmlClientException e) {
            error = e;
        }
        final CosXmlClientException clientException = error;
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (clientException == null) {
                    listener.onSuccess(request, result);
                } else {
                    listener.onFail(request, clientException, null);
                }
            }
        });
    }
}
