/*
 * Holds one user message; getData parses the JSON in content into data on the first call and keeps
 * the result.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.utils.GsonUtils;

import java.io.Serializable;

public class UserMsgBean implements Serializable {
    public UserMsgContentBean data;
    public long id;
    public int status;
    public long user_id;
    public String content;

    public UserMsgContentBean getData() {
        if (data==null){
            // When content is null, Gson returns null, so data stays null and parsing runs again
            // on the next call.
            data = GsonUtils.getGson().fromJson(content, UserMsgContentBean.class);
        }
        return data;
    }

    public int type;
}
