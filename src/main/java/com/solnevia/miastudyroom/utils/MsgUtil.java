/*
 * Builds the JSON payloads for room, study, call, one-to-one room and homework messages as Gson
 * JsonObjects, with one static method per message. Each method starts from a new empty object and
 * returns it to the caller to send, so no state is shared between calls. Identity fields are read
 * at call time from the UserBean singleton, either directly or through SpUtil.ownUid. Several
 * methods take the room id from RoomManager.mRid instead of a parameter, so the user and the
 * current room must be set before those builders run.
 */
package com.solnevia.miastudyroom.utils;

import android.util.Log;

import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.manager.RoomManager;

import java.util.List;

public class MsgUtil {

    /**
     * Besides the room id, sends the current user's id, nick, gender and avatar URL as UserBean
     * holds them at this moment.
     */
    public static JsonObject joinRoom(long room_id) {

        JsonObject data = new JsonObject();

        data.addProperty("room_id", room_id);

        // Both "system" and "endtype" carry the same platform string.
        data.addProperty("system", "android");

        data.addProperty("user_id", SpUtil.get().ownUid());
        data.addProperty("nick", UserBean.get().getNick());
        data.addProperty("gender", UserBean.get().getGender());
        data.addProperty("avatar_url", UserBean.get().getAvatar_url());

        data.addProperty("endtype", "android");

        return data;
    }

    /**
     * leaveRoom and closeRoom build identical objects, room id plus own user id. Only the message
     * the caller sends them with tells them apart.
     */
    public static JsonObject leaveRoom(long room_id) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        data.addProperty("user_id", SpUtil.get().ownUid());
        return data;
    }

    public static JsonObject closeRoom(long room_id) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        data.addProperty("user_id", SpUtil.get().ownUid());
        return data;
    }


    /**
     * Unlike the room messages, this one is keyed by classroom_id and question_id and carries no
     * user id.
     */
    public static JsonObject startRoom(long cid, long qid) {

        JsonObject data = new JsonObject();
        data.addProperty("classroom_id", cid);
        data.addProperty("question_id", qid);

        return data;
    }

    public static JsonObject memberlist(long room_id) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        return data;
    }


    /**
     * Gson serializes the list into a JSON array, so choice [3, 5] with del 30 gives course_ids
     * [3,5] and duration 30. A null list becomes a JSON null.
     */
    public static JsonObject goalAdd(long room_id, List<Integer> choice, int del) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        data.addProperty("user_id", SpUtil.get().ownUid());
        data.add("course_ids", GsonUtils.getGson().toJsonTree(choice));
        data.addProperty("duration", del);
        return data;
    }

    public static JsonObject studyStart(long room_id) {

        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        data.addProperty("user_id", SpUtil.get().ownUid());

        return data;
    }


    /**
     * A feed_id of 0 leaves the key out: feedList(7, 0, 20) yields {room_id:7, limit:20}, while
     * feedList(7, 42, 20) adds feed_id 42.
     */
    public static JsonObject feedList(long room_id, long feed_id, int limit) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        data.addProperty("limit", limit);
        if (feed_id != 0) {
            data.addProperty("feed_id", feed_id);
        }
        return data;
    }

    public static JsonObject moodSet(long room_id, String mood) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        data.addProperty("user_id", SpUtil.get().ownUid());
        data.addProperty("mood", mood);
        return data;
    }

    /**
     * The boolean is sent as a word, "studying" for true and "resting" for false, not as a JSON
     * boolean.
     */
    public static JsonObject memberstatus(long room_id, boolean status) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        data.addProperty("user_id", SpUtil.get().ownUid());
        data.addProperty("study_status", status ? "studying" : "resting");
        return data;
    }

    /**
     * Optional fields are dropped rather than sent as zero. classroom_id is added only when mRid
     * is positive, and any other value is just logged. question_id is added only when qid is
     * non-zero. to_user_id is always sent.
     */
    public static JsonObject call(long mRid, long qid, long to_id) {
        JsonObject data = new JsonObject();
        if (mRid > 0) {
            data.addProperty("classroom_id", mRid);
        } else {
            Log.i("TAG", "mRid 为0");
        }
        data.addProperty("user_id", SpUtil.get().ownUid());
        data.addProperty("to_user_id", to_id);
        if (qid != 0) {
            data.addProperty("question_id", qid);
        }
        data.addProperty("nick", UserBean.get().getNick());
        data.addProperty("avatar_url", UserBean.get().getAvatar_url());

        // auto_cancel is added, as true, only while RoomManager has no current room. Otherwise the
        // key is absent rather than false.
        if (RoomManager.getInstance().mRoom == null) {
            data.addProperty("auto_cancel", true);
        }

        return data;
    }

    public static JsonObject callList(long room_id) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", room_id);
        return data;
    }


    public static JsonObject callpause(long cid, long qid) {
        JsonObject data = new JsonObject();
        data.addProperty("classroom_id", cid);
        data.addProperty("question_id", qid);
        return data;
    }


    /**
     * call_id names the call; the own id goes in user_id and the other party, to, goes in
     * to_user_id.
     */
    public static JsonObject accept(long cid, long to, long call_id) {
        JsonObject data = new JsonObject();
        data.addProperty("classroom_id", cid);
        data.addProperty("call_id", call_id);
        data.addProperty("user_id", SpUtil.get().ownUid());
        data.addProperty("to_user_id", to);
        return data;
    }


    public static JsonObject callCancel(long cid, long call_id) {
        JsonObject data = new JsonObject();
        data.addProperty("classroom_id", cid);
        data.addProperty("call_id", call_id);
        return data;
    }


    /**
     * The one-to-one messages are keyed by the string room code instead of a numeric room id, and
     * only the join carries nick and avatar.
     */
    public static JsonObject join1v1(String code) {
        JsonObject data = new JsonObject();
        data.addProperty("room_code", code);
        data.addProperty("user_id", SpUtil.get().ownUid());
        data.addProperty("nick", UserBean.get().getNick());
        data.addProperty("avatar_url", UserBean.get().getAvatar_url());
        return data;
    }

    public static JsonObject restart1v1(String code) {
        JsonObject data = new JsonObject();
        data.addProperty("room_code", code);
        data.addProperty("user_id", SpUtil.get().ownUid());
        return data;
    }

    public static JsonObject close1v1(String code) {
        JsonObject data = new JsonObject();
        data.addProperty("room_code", code);
        data.addProperty("user_id", SpUtil.get().ownUid());
        return data;
    }


    /**
     * The user id comes from the parameter, not from the current user, so the payload can name any
     * user.
     */
    public static JsonObject studyStatus(long id) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", id);
        return data;
    }

    /**
     * Question and classroom come from RoomManager's current state, so this depends on RoomManager
     * holding question info and a room id when it is called.
     */
    public static JsonObject callUpdate(long call_id) {
        JsonObject data = new JsonObject();
        data.addProperty("question_id", RoomManager.getInstance().getQuestionInfo().getId());
        data.addProperty("user_id", SpUtil.get().ownUid());
        data.addProperty("classroom_id", RoomManager.getInstance().mRid);
        data.addProperty("call_id", call_id);
        return data;
    }

    public static JsonObject homeWork(long value) {

        JsonObject object = new JsonObject();
        object.addProperty("user_id", SpUtil.get().ownUid());
        object.addProperty("room_id", RoomManager.getInstance().mRid);
        object.addProperty("homework_id", value);

        return object;
    }


    /**
     * The same id is written under both homework_id and id. uid is the user the caller passes, not
     * the current user, and status is passed through as a plain number.
     */
    public static JsonObject review(long uid, long id, String url, int status) {
        JsonObject object = new JsonObject();
        object.addProperty("room_id", RoomManager.getInstance().mRid);
        object.addProperty("user_id", uid);
        object.addProperty("homework_id", id);
        object.addProperty("id", id);
        object.addProperty("comment_audio_url", url);
        object.addProperty("status", status);
        return object;
    }

    /**
     * addTask and addTaskResult both take the room from RoomManager.mRid and the user from
     * UserBean. They differ only in whether the value goes out as exercise_id or answer_id.
     */
    public static JsonObject addTask(long value) {
        JsonObject object = new JsonObject();
        object.addProperty("room_id", RoomManager.getInstance().mRid);
        object.addProperty("user_id", UserBean.get().getUser_id());
        object.addProperty("exercise_id", value);
        return object;
    }


    public static JsonObject addTaskResult(long value) {

        JsonObject object = new JsonObject();
        object.addProperty("room_id", RoomManager.getInstance().mRid);
        object.addProperty("user_id", UserBean.get().getUser_id());
        object.addProperty("answer_id", value);
        return object;
    }


    /**
     * Sends the full current profile for the room in RoomManager.mRid, including the mood field
     * held on UserBean; nothing comes from parameters.
     */
    public static JsonObject updateUser() {
        JsonObject object = new JsonObject();
        object.addProperty("room_id", RoomManager.getInstance().mRid);
        object.addProperty("user_id", UserBean.get().getUser_id());
        object.addProperty("gender", UserBean.get().getGender());
        object.addProperty("avatar_url", UserBean.get().getAvatar_url());
        object.addProperty("nick", UserBean.get().getNick());
        object.addProperty("mood", UserBean.get().mood);
        return object;
    }

}
