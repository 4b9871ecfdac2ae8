/*
 * Holds upload target data for one file: its id, an endpoint, bucket, path and file url, plus a
 * nested role response with a request id, a role user and temporary credentials. Every nested type
 * implements Serializable, since Java serialization writes the whole object graph and throws
 * NotSerializableException on any field whose type does not. Apart from toString the classes only
 * store and return values; nothing here builds file_url from the other parts or checks the
 * credentials' expiration.
 */
package com.solnevia.miastudyroom.doodle.doodleview.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared in any of these classes, so the default computed from each
 * class's shape applies; adding, removing or renaming a field makes instances serialized before
 * the change fail to read back with InvalidClassException.
 */
public class RamuploadBean implements Serializable {

    /**
     * file_id : 1497549
     * end_point : oss-cn-hangzhou.aliyuncs.com
     * bucket : coursetest
     * path : 92/1497549/raw
     * file_url : http://oss-cn-hangzhou.aliyuncs.com/coursetest/92/1497549/raw
     * assume_role_response : {"RequestId":"<REQUEST_ID>","AssumedRoleUser":{"Arn":"<ROLE_ARN>","AssumedRoleId":"<ASSUMED_ROLE_ID>"},"Credentials":{"AccessKeySecret":"<ACCESS_KEY_SECRET>","AccessKeyId":"<ACCESS_KEY_ID>","Expiration":"<EXPIRATION>","SecurityToken":"<SECURITY_TOKEN>"}}
     */

    private long file_id;
    private String end_point;
    private String bucket;
    private String path;
    private String file_url;
    /**
     * Null until set; toString then prints null for it rather than failing.
     */
    private AssumeRoleResponseBean assume_role_response;

    @Override
    public String toString() {
        // String fields are quoted, and the nested response is printed through its own toString.
        return "RamuploadBean{" +
                "file_id=" + file_id +
                ", end_point='" + end_point + '\'' +
                ", bucket='" + bucket + '\'' +
                ", path='" + path + '\'' +
                ", file_url='" + file_url + '\'' +
                ", assume_role_response=" + assume_role_response +
                '}';
    }

    public long getFile_id() {
        return file_id;
    }

    public void setFile_id(long file_id) {
        this.file_id = file_id;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public AssumeRoleResponseBean getAssume_role_response() {
        return assume_role_response;
    }

    public void setAssume_role_response(AssumeRoleResponseBean assume_role_response) {
        this.assume_role_response = assume_role_response;
    }

    public static class AssumeRoleResponseBean implements Serializable {
        /**
         * RequestId : <REQUEST_ID>
         * AssumedRoleUser : {"Arn":"<ROLE_ARN>","AssumedRoleId":"<ASSUMED_ROLE_ID>"}
         * Credentials : {"AccessKeySecret":"<ACCESS_KEY_SECRET>","AccessKeyId":"<ACCESS_KEY_ID>","Expiration":"<EXPIRATION>","SecurityToken":"<SECURITY_TOKEN>"}
         */

        private String RequestId;
        /**
         * Field names keep the capitalized form of the keys in the sample above, and the setters
         * take parameters with the same names, so this. is needed to reach the field.
         */
        private AssumedRoleUserBean AssumedRoleUser;
        private CredentialsBean Credentials;

        @Override
        public String toString() {
            // AssumedRoleUserBean has no toString of its own, so that part prints in Object's
            // default form of class name and hash, while Credentials prints its fields.
            return "AssumeRoleResponseBean{" +
                    "RequestId='" + RequestId + '\'' +
                    ", AssumedRoleUser=" + AssumedRoleUser +
                    ", Credentials=" + Credentials +
                    '}';
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public AssumedRoleUserBean getAssumedRoleUser() {
            return AssumedRoleUser;
        }

        public void setAssumedRoleUser(AssumedRoleUserBean AssumedRoleUser) {
            this.AssumedRoleUser = AssumedRoleUser;
        }

        public CredentialsBean getCredentials() {
            return Credentials;
        }

        public void setCredentials(CredentialsBean Credentials) {
            this.Credentials = Credentials;
        }

        /**
         * Holds the Arn and AssumedRoleId values, each null until set.
         */
        public static class AssumedRoleUserBean implements Serializable {
            /**
             * Arn : <ROLE_ARN>
             * AssumedRoleId : <ASSUMED_ROLE_ID>
             */

            private String Arn;
            private String AssumedRoleId;

            public String getAssumedRoleId() {
                return AssumedRoleId;
            }

            public void setAssumedRoleId(String AssumedRoleId) {
                this.AssumedRoleId = AssumedRoleId;
            }

            public String getArn() {
                return Arn;
            }

            public void setArn(String Arn) {
                this.Arn = Arn;
            }
        }

        /**
         * Expiration is kept as a plain string; nothing here parses it or compares it with the
         * current time.
         */
        public static class CredentialsBean implements Serializable {
            /**
             * AccessKeySecret : <ACCESS_KEY_SECRET>
             * AccessKeyId : <ACCESS_KEY_ID>
             * Expiration : <EXPIRATION>
             * SecurityToken : <SECURITY_TOKEN>
             */

            private String AccessKeySecret;
            private String AccessKeyId;
            private String Expiration;
            private String SecurityToken;

            @Override
            public String toString() {
                return "CredentialsBean{" +
                        "AccessKeySecret='" + AccessKeySecret + '\'' +
                        ", AccessKeyId='" + AccessKeyId + '\'' +
                        ", Expiration='" + Expiration + '\'' +
                        ", SecurityToken='" + SecurityToken + '\'' +
                        '}';
            }

            public String getAccessKeySecret() {
                return AccessKeySecret;
            }

            public void setAccessKeySecret(String AccessKeySecret) {
                this.AccessKeySecret = AccessKeySecret;
            }

            public String getAccessKeyId() {
                return AccessKeyId;
            }

            public void setAccessKeyId(String AccessKeyId) {
                this.AccessKeyId = AccessKeyId;
            }

            public String getExpiration() {
                return Expiration;
            }

            public void setExpiration(String Expiration) {
                this.Expiration = Expiration;
            }

            public String getSecurityToken() {
                return SecurityToken;
            }

            public void setSecurityToken(String SecurityToken) {
                this.SecurityToken = SecurityToken;
            }
        }
    }
}
