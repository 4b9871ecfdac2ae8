// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMCustomElem (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
