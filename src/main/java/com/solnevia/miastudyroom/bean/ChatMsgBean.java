/*
 * Serializable chat message model for a BaseRecyclerViewAdapterHelper multi-item list, holding
 * text, media URLs, sender data, linked homework and a ReplayBean.
 */
package com.solnevia.miastudyroom.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solnevia.miastudyroom.bean.board.ImagesBean;

import java.io.Serializable;

/**
 * 聊天实体类
 */
public class ChatMsgBean implements MultiItemEntity, Serializable {

    public static final int type_left = 1;//左边
    public static final int type_right = 2;//右边
    public static final int type_tip = 3;//提示栏
    public static final int type_1v1_look = 4;
    public boolean left;
    public boolean time_mark;
    public String post_time;
    public String text;
    public String img_url;
    public String file_url;
    public String voice_url;
    public long voice_time;

    public long id;
    public long user_id;
    public int type;
    public int subtype;

    public boolean show_review;

    public int role;

    public long question_order_id;
    public long audio_duration,homework_id;

    public HomeWorkBean homework_msg;
    public ImagesBean img;
    public ReplayBean replay;
    public long last_id;
    public int uiType;
    public UserBean user;
    /**
     * Builds an otherwise empty message whose only set field is uiType, the value getItemType
     * reports.
     */
    public static ChatMsgBean msg(int uiType){
        ChatMsgBean m=new ChatMsgBean();
        m.uiType=uiType;
        return m;
    }
    /**
     * Layout selection uses uiType, not the type field, so a message built with the constructor
     * reports 0 until uiType is set.
     */
    @Override
    public int getItemType() {
        return uiType;
    }
}
