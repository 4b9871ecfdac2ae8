// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.TransferConfig (not served here): the copy's chunk size.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    final int sliceSize;

    TransferConfig(Builder builder) {
        this.sliceSize = builder.sliceSize;
    }

    public static class Builder {
        /**
         * Unlike the SDK's builder, it offers no setSliceSize.
         */
        private int sliceSize = 1024 * 1024;

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
