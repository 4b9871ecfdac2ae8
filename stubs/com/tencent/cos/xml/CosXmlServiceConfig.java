// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.CosXmlServiceConfig (not served here): the region of the service; https and
// debug logging have no meaning for the local stand-in.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;

    CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private String region;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
