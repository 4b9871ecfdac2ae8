/*
 * Wraps msg_list, whose entries pair a method name with data kept as a Gson JsonElement. Each
 * payload is left undecoded so the reader can parse it according to method.
 */
package com.solnevia.miastudyroom.bean;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

/**
 * 按 seq 拉取的历史消息
 */
public class PullMsgBean implements Serializable {

    private List<MsgListBean> msg_list;

    public List<MsgListBean> getMsg_list() {
        return msg_list;
    }

    public static class MsgListBean implements Serializable {

        private String method;
        private JsonElement data;

        public String getMethod() {
            return method;
        }

        public JsonElement getData() {
            return data;
        }
    }
}
