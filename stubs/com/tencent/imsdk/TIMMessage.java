// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMMessage (not served here; plain stand-in, see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender;
    long timestamp;

    /** 0 为成功 */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    @Override
    public String toString() {
        return "TIMMessage{sender=" + sender + ", elements=" + elements.size() + ", timestamp=" + timestamp + "}";
    }
}
