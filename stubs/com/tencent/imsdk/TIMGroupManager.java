// Stand-in for the Tencent IM SDK's com.tencent.imsdk.TIMGroupManager (not served here; plain
// stand-in, see TIMManager): keeps the groups the logged-in user has joined in this process.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();
    private final Set<String> joined = new LinkedHashSet<>();

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            TIMManager.post(callback, 6014, "not logged in");
            return;
        }
        // Joins at once, with no server or approval step; any groupId is accepted and reason is
        // ignored.
        if (!joined.add(groupId)) {
            TIMManager.post(callback, 10013, "already group member");
            return;
        }
        tips(TIMGroupTipsElem.TYPE_JOIN);
        TIMManager.post(callback, 0, null);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        if (!joined.remove(groupId)) {
            TIMManager.post(callback, 10007, "not a group member");
            return;
        }
        tips(TIMGroupTipsElem.TYPE_QUIT);
        TIMManager.post(callback, 0, null);
    }

    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        final List<TIMGroupBaseInfo> list = new ArrayList<>();
        for (String groupId : joined) {
            list.add(new TIMGroupBaseInfo(groupId));
        }
        TIMManager.sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    boolean isJoined(String groupId) {
        return joined.contains(groupId);
    }

    void clear() {
        joined.clear();
    }

    private void tips(int type) {
        final TIMGroupEventListener listener = TIMManager.getInstance().getUserConfig().groupEventListener;
        if (listener == null) return;
        final TIMGroupTipsElem elem = new TIMGroupTipsElem(type);
        TIMManager.sHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGroupTipsEvent(elem);
            }
        });
    }
}
