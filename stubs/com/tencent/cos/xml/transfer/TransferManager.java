// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.TransferManager (not served here; plain stand-in, see
// CosXmlService): starts uploads.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService cosXmlService;
    private final TransferConfig transferConfig;

    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
        this.transferConfig = transferConfig;
    }

    /** uploadId 为 null 时是新的上传 */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        // uploadId is ignored here, so every call starts a fresh copy; the SDK uses it to resume
        // that multipart upload.
        COSXMLUploadTask task = new COSXMLUploadTask(cosXmlService, transferConfig, bucket, cosPath, srcPath);
        task.start();
        return task;
    }
}
