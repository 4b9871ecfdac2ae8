/*
 * Plain holder of six public string fields (bucket, key id, key secret, token, expiration,
 * endpoint) with no behavior.
 */
package com.solnevia.miastudyroom.doodle.doodleview.utils;

/**
 * 上传用的临时凭证(来自获取上传权限接口)
 */
public class OssUtilConfig {
    public String BUCKET_NAME;
    public String OSS_ACCESS_KEY_ID;
    public String OSS_ACCESS_KEY_SECRET;
    public String OSS_ACCESS_KEY_TOKEN;
    public String OSS_ACCESS_KEY_EXPIRATION;
    public String OSS_ENDPOINT;
}
