/*
 * Builds and sends the app's server requests, either over the shared WebSocket (sendMsg) or over
 * HTTP through HttpRequest. Most endpoint methods turn their arguments into a JsonObject and pass
 * it to get, post, put or del, which all end in send. send refreshes the stored token, encodes the
 * body as query parameters for GET or as a JSON string otherwise, and runs the shared result
 * handling: logout codes, an app-wide event for one code, and NetListener callbacks ending in
 * onFinish. The methods that take a Context and a ResultListener skip send and hand the caller's
 * listener straight to HttpRequest. A few wrappers add side effects such as caching the user
 * profile, navigation flags or a one-second throttle that is shared through one timestamp field.
 */
package com.solnevia.miastudyroom.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.libs.bean.DetailBean;
import com.solnevia.libs.net.HttpRequest;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.RetrofitRequest;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.bean.AddSourceBean;
import com.solnevia.miastudyroom.bean.ChangeHeadBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkPageBean;
import com.solnevia.miastudyroom.bean.KnowBean;
import com.solnevia.miastudyroom.bean.MsgVoiceBean;
import com.solnevia.miastudyroom.bean.RoomNoticeBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.board.WebBoardVectorBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.exercise.ExerciseResultBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.NetManageInferface;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.TeacherSynActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * 网络请求
 */
public class NetManage extends BasePresenter implements NetManageInferface {
    /**
     * Single shared instance, so the postPick/createOrder throttle timestamp below is also shared
     * across every caller in the process.
     */
    private static NetManage manage;

    /**
     * Double-checked creation: the first caller builds the instance inside the class lock and
     * every later call returns that same object.
     */
    public static NetManage get() {
        if (manage == null) {
            synchronized (NetManage.class) {
                if (manage == null) {
                    manage = new NetManage();
                }
            }
        }
        return manage;
    }

    private Context mContext;


    /**
     * WebSocket 方式请求
     */
    public void sendMsg(String cmd, JsonObject msg, int requestType, NetListener listener) {
        if (msg == null)
            MiaLog.logE("msg send:" + cmd + "," + "null");
        else
            MiaLog.logE("msg send:" + cmd + "," + msg.toString());
        // WebSocketUtils calls back into exactly one of the two methods below for this request.
        WebSocketUtils.getInstance().send(cmd, msg, requestType, new WebSocketUtils.OnWebRequestListener() {
            @Override
            public void onWebRequest(String msgType, Object result) {
                if (result == null)
                    MiaLog.logE("msg recv:" + msgType + "," + "null");
                else
                    MiaLog.logE("msg recv:" + msgType + "," + result.toString());
                // With no listener the reply is only logged, so callers that pass null get
                // fire-and-forget behaviour.
                if (listener == null) {
                    return;
                }
                // Catching here keeps a parsing failure in the caller's onMsg from escaping into
                // the WebSocket callback thread.
                try {
                    listener.onMsg(result);
                } catch (Exception e) {
                    MiaLog.logE("sendMsg Exception:" + e.getMessage());
                    listener.onMsgError();
                }
                listener.onFinish();
            }

            @Override
            public void onWebRequestErr(int code, String msgType, String resultErrorErr) {
                // On failure with no listener nothing is logged, because this return comes before
                // the log lines at the end.
                if (listener == null) {
                    return;
                }
                // Code 1017 is broadcast as a MsgEvent carrying the error text instead of going to
                // onFailMsg; onMsgError and onFinish are still called for it.
                if (code == 1017) {
                    new MsgEvent(MsgEvent.Error_CODE_1017).setData(resultErrorErr).post();
                } else {
                    listener.onFailMsg(code);
                }
                listener.onMsgError();
                listener.onFinish();
                // msg may be null for commands without a body, so the log line branches to avoid
                // calling toString on null.
                if (msg != null)
                    MiaLog.logE("msg fail:" + cmd + "," + "webResultErr=" + resultErrorErr + "," + msg.toString());
                else
                    MiaLog.logE("msg fail:" + cmd + "," + "webResultErr=" + resultErrorErr + "," + msg);
                MiaLog.logE("msg fail:" + code);
            }
        });
    }

    /**
     * WebSocket 方式请求
     */
    public void sendMsg(String cmd, JsonObject msg, NetListener listener) {
        // Uses request type 0, the same value the two-argument form passes.
        sendMsg(cmd, msg, 0, listener);
    }

    /**
     * WebSocket 方式请求
     */
    public void sendMsg(String cmd, JsonObject msg) {
        // Sends with a throwaway listener, so the caller gets no callbacks and the reply is only
        // logged.
        sendMsg(cmd, msg, 0, new NetListener(false));
    }


    /**
     * http get 请求
     */
    private void get(String url, JsonObject jsonObject, NetListener listener) {
        // Type 0 makes send use HttpRequest.get, which turns the JsonObject into query parameters
        // instead of a body.
        send(0, url, jsonObject, listener);
    }

    /**
     * http post 请求
     */
    private void post(String url, JsonObject jsonObject, NetListener listener) {
        // Type 1 makes send post the JsonObject as a JSON string body.
        send(1, url, jsonObject, listener);
    }

    /**
     * http put 请求
     */
    private void put(String url, JsonObject jsonObject, NetListener listener) {
        // Type 2 makes send use HttpRequest.put with the JSON string as the body.
        send(2, url, jsonObject, listener);
    }

    /**
     * http delete 请求
     */
    private void del(String url, JsonObject jsonObject, NetListener listener) {
        // Type 3 makes send use HttpRequest.delete with the JSON string as the body, even when it
        // is just {}.
        send(3, url, jsonObject, listener);
    }


    /**
     * Central HTTP path for every get/post/put/del wrapper; type picks the verb (0 GET, 1 POST, 2
     * PUT, 3 DELETE) and any other value sends nothing. listener is used without a null check, so
     * callers must pass one.
     */
    private void send(int type, String url, JsonObject jsonObject, NetListener listener) {

        // Result handling is the same for every verb: logout codes first, then onCode, then either
        // onResult or the failure callbacks, then onFinish.
        ResultListener resultListenerNew = new ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                try {
                    int code = result.getCode();
                    MiaLog.logE("net:" + url + ",req_id:" + result.req_id);
                    MiaLog.logE("net code:" + code);
                    if (result.data != null)
                        MiaLog.logE("net result:" + result.data.toString());
                    // For codes 3003 and 3014 the app logs out and the method returns at once, so
                    // the listener gets no onCode, no failure callback and no onFinish.
                    if (code == 3003 || code == 3014) {
                        MiaApplication.getApp().logout();
                        return;
                    }
                    // onCode always comes before onResult or onFailMsg, so a listener can record
                    // the raw code before handling the outcome.
                    listener.onCode(code);
                    // Only code 0 counts as success and delivers result.data to onResult.
                    if (result.getCode() == 0) {
                        listener.onResult(result.data);
                    } else {
                        // Code 3016 goes out as an app-wide MsgEvent instead of onFailMsg, so the
                        // calling screen does not see it as a normal failure message.
                        if (code == 3016) {
                            new MsgEvent(MsgEvent.Error_CODE_3016).post();
                        } else {
                            listener.onFailMsg(result.getCode());
                        }
                        MiaLog.logE("net:" + url);
                        MiaLog.logE("net fail:" + "code=" + result.getCode()
                                + "，data =" + result.data.toString()
                                + ",req_id=" + result.req_id
                        );
                        // Failure data reaches onFailMsgData only when data is non-null and its
                        // string form is not empty by MiaUtil.isNull.
                        if (result.data != null && !MiaUtil.isNull(result.data.toString())) {
                            listener.onFailMsgData(result.data);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from the listener's callbacks is only logged;
                    // execution falls through to onFinish.
                    MiaLog.logE("接口解析错误" + url + "error:" + e.getMessage());
                }
                // Runs after success, failure and caught exceptions alike, but not after the
                // logout return above.
                listener.onFinish();
            }

            @Override
            public void onError(NetError error) {
                // Transport errors have no server code, so -999 is passed to onFailMsg, followed
                // by onFinish.
                listener.onFailMsg(-999);
                listener.onFinish();
                MiaLog.logE("http请求错误" + url + "error:" + error.getMessage());
            }
        };
        // A null body becomes {}, so the GET conversion and the toString calls below always have
        // an object to work on.
        if (jsonObject == null)
            jsonObject = new JsonObject();
        // The token is read from SpUtil before every request, so a token saved after login applies
        // from the next call on.
        RetrofitRequest.getInstance().token = SpUtil.get().getKeyToken();

        if (type == 0) {
            // Gson reads the flat JsonObject as Map<String, String>, so each property becomes a
            // string query parameter; for example {"page":1,"limit":20} becomes page=1 and
            // limit=20.
            HttpRequest.get(null, url,
                    new Gson().fromJson(jsonObject, new TypeToken<Map<String, String>>() {
                    }.getType())
                    , resultListenerNew);
            MiaLog.logE("net get:" + url + "，" + jsonObject.toString());
        } else if (type == 1) {
            // POST, PUT and DELETE all send the JSON text as the body; the first argument to
            // HttpRequest is null, so no Context is passed.
            HttpRequest.post(null, url, jsonObject.toString(), resultListenerNew);
            MiaLog.logE("net post:" + url + "，" + jsonObject.toString());
        } else if (type == 2) {
            HttpRequest.put(null, url, jsonObject.toString(), resultListenerNew);
            MiaLog.logE("net put:" + url + "，" + jsonObject.toString());
        } else if (type == 3) {
            HttpRequest.delete(null, url, jsonObject.toString(), resultListenerNew);
            MiaLog.logE("net del:" + url + "，" + jsonObject.toString());
        }
    }

    /**
     * Uses the caller's ResultListener directly, so the code handling in send and the token
     * refresh do not apply here.
     */
    @Override
    public void getTimLoginInfo(
            Context context, ResultListener resultListener) {
        String url = ServiceHelper.buildUrl("api.account.tim.logininfo");
        HttpRequest.get(context, url, null, resultListener);
    }

    @Override
    public void getCorpInfo(Context context, String corp_id, ResultListener resultListener) {
        // corp_id is appended with no separator, so for corp 42 the URL is the built base followed
        // at once by 42.
        String url = ServiceHelper.buildUrl("api.account.corporation") + corp_id;
        HttpRequest.get(context, url, null, resultListener);
    }

    @Override
    public void postJoinCorp(Context context, long corp_id, ResultListener resultListener) {
        // The id goes in the JSON body, and the caller's ResultListener receives the raw
        // HttpRequest result.
        String url = ServiceHelper.buildUrl("api.account.corporation.teacher.application");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);

        HttpRequest.post(context, url, jsonObject.toString(), resultListener);
    }

    public void postAnswerReview(
            Context context,
            ExerciseResultBean bean, ResultListener listener) {
        // The whole ExerciseResultBean is serialised by the shared Gson as the POST body.
        String url = ServiceHelper.buildUrl("api.answer.review");
        HttpRequest.post(context, url, GsonUtils.getGson().toJson(bean), listener);
    }


    public void getAnswerDetail(long answer_id, NetListener listener) {
        // The answer id goes in the path after a slash, and the GET carries no query parameters.
        String url = ServiceHelper.buildUrl("api.classroom.answer") + "/" + answer_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * version is sent as a query parameter.
     */
    public void getQuickComment(String version, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.quick_comment");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", version);
        get(url, jsonObject, listener);
    }

    /**
     * The share key is sent as a query parameter.
     */
    public void getHomeworkReport(String share_key, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework.report");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("share_key", share_key);
        get(url, jsonObject, listener);
    }

    /**
     * Posts the image URL as image_url; postCut2 sends the same body to a different endpoint.
     */
    public void postCut(String imgUrl, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.cut");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("image_url", imgUrl);
        post(url, jsonObject, listener);
    }

    /**
     * The category argument is sent as "stars", and type is always 1.
     */
    public void postComment(String content, int category, long target_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.comment");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("stars", category);
        jsonObject.addProperty("target_id", target_id);
        jsonObject.addProperty("type", 1);
        post(url, jsonObject, listener);
    }

    /**
     * Same body as postCut, sent to the cut_bin endpoint.
     */
    public void postCut2(String imgUrl, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.cut_bin");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("image_url", imgUrl);
        post(url, jsonObject, listener);
    }

    /**
     * The exercise id is part of the path, and no query parameters are sent.
     */
    public void getExercise(long exercise_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.exercise") + "/" + exercise_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * The test id is part of the path; weekWrokInfo builds the same request.
     */
    public void getQuesTest(long test_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.test") + "/" + test_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * The image list is serialised as a JSON array under image_file_list, next to test_id.
     */
    public void postQuesTestAnswer(long test_id, List<ImagesBean> imgFiles, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.test") + "/answer";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("test_id", test_id);
        jsonObject.add("image_file_list", GsonUtils.getGson().toJsonTree(imgFiles));
        post(url, jsonObject, listener);
    }

    @Override
    public void putJoinCorp(Context context, ResultListener listener) {
        String url = ServiceHelper.buildUrl("api.account.corporation.teacher.application");
        HttpRequest.put(context, url, null, listener);
    }

    /**
     * Posts the new corporation's fields; every field is sent whatever its value, and the body is
     * also written to the Android log.
     */
    public void getCreatCorp(String admin_name, int city_code, String corp_name, String short_name, long logo_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.password.post.application");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("admin_name", admin_name);
        jsonObject.addProperty("city_code", city_code);
        jsonObject.addProperty("corp_name", corp_name);
        jsonObject.addProperty("short_name", short_name);
        jsonObject.addProperty("logo_id", logo_id);
        Log.i("TAG", "postQuestion () ：" + jsonObject.toString());
        post(url, jsonObject, listener);
    }

    /**
     * category is always 2; corp_name and short_name are sent only when non-null and logo_id only
     * when above 0, so the update leaves other fields out.
     */
    public void putCorpInfo(long corp_id, String corp_name, String short_name, long logo_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.company");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", 2);
        jsonObject.addProperty("corp_id", corp_id);
        if (corp_name != null) {
            jsonObject.addProperty("corp_name", corp_name);
        }
        if (short_name != null) {
            jsonObject.addProperty("short_name", short_name);
        }
        if (logo_id > 0) {
            jsonObject.addProperty("logo_id", logo_id);
        }
        Log.i("TAG", "postQuestion () ：" + jsonObject.toString());
        put(url, jsonObject, listener);
    }

    /**
     * size is sent as a decimal string, for example 2048 becomes "2048", and user_id comes from
     * SpUtil.ownUid.
     */
    @Override
    public void getMaterialUpload(
            Context context, String name, long size, String ext, String type, ResultListener resultListener) {
        String url = ServiceHelper.buildUrl("api.account.ramupload");
        ChangeHeadBean headBean = new ChangeHeadBean();
        headBean.setName(name);
        headBean.setType(type);
        headBean.setSize(size + "");
        headBean.setExt(ext);
        headBean.setUser_id(SpUtil.get().ownUid());
        HttpRequest.post(context, url, GsonUtils.getGson().toJson(headBean), resultListener);
    }

    /**
     * record_id goes in the path before /image; the images are sent as img_file_list.
     */
    public void postImageQuestion(
            Context context,
            List<ImagesBean> imgFiles, long record_id, ResultListener resultListener) {
        String url = ServiceHelper.buildUrl("api.classroom.question") + "/" + record_id + "/image";
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("img_file_list", GsonUtils.getGson().toJsonTree(imgFiles));
        Log.i("TAG", "postImageQuestion () ：" + jsonObject.toString());
        HttpRequest.post(context, url, jsonObject.toString(), resultListener);
    }

    /**
     * Sent as GET, so region, phone, type and the fixed ver "1" travel as query parameters.
     */
    public void sendSms(String region, String phone, int type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.sms_code");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("region", region);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("ver", "1");
        get(url, jsonObject, listener);
    }

    /**
     * The bean is turned into a JSON tree and cast to JsonObject, so it must serialise to an
     * object; its fields become the query parameters.
     */
    public void getVectorList(WebBoardVectorBean boardVectorBean, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.board.vectorlist");
        get(url, (JsonObject) GsonUtils.getGson().toJsonTree(boardVectorBean), listener);
    }

    /**
     * room_code is the only query parameter.
     */
    public void getPageList(String room_code, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.board.pagelist");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("room_code", room_code);
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters; the server picks the current user from the token.
     */
    public void getMineCall(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.usercall.mine");
        get(url, new JsonObject(), listener);
    }

    /**
     * code is sent as a number when it parses; otherwise the field is left out and the request
     * still goes.
     */
    public void validateCode(String region, String phone, int type, String code, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.pauth.validate");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("region", region);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("type", type);
        try {
            // Integer.valueOf drops leading zeros, so "0123" is sent as 123, while "12a4" or null
            // leaves "code" out.
            jsonObject.addProperty("code", Integer.valueOf(code));
        } catch (Exception e) {
        }
        post(url, jsonObject, listener);
    }

    /**
     * Code login that also passes an access token; password and email stay null.
     */
    public void loginAccessToken(String phone, String code, String region, String accessToken, NetListener listener) {
        login(region, phone, null, code, null, accessToken, listener);
    }

    /**
     * Code login: password, email and access token are null, so login leaves out the password
     * hash.
     */
    public void loginPhone(String phone, String code, String region, NetListener listener) {
        login(region, phone, null, code, null, null, listener);
    }

    /**
     * Password login: code is null, so the parse in login fails and no code field is sent.
     */
    public void loginPd(String phone, String password, String region, NetListener listener) {
        login(region, phone, password, null, null, null, listener);
    }

    /**
     * Shared login body; app_type is always 1, and the password is sent only as an MD5 hash when
     * it is non-empty.
     */
    public void login(String region, String phone, String password, String code, String email, String accessToken, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.login");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("region", region);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("app_type", 1);
        jsonObject.addProperty("email", email);
        if (!TextUtils.isEmpty(password)) {
            // The MD5 hex of the password is sent instead of the plain text.
            jsonObject.addProperty("password", MD5.md5(password));
        }
        try {
            // A null or non-numeric code leaves the code field out, the same rule as validateCode.
            jsonObject.addProperty("code", Integer.valueOf(code));
        } catch (Exception e) {
        }
        jsonObject.addProperty("access_token", accessToken);
        post(url, jsonObject, listener);
    }

    /**
     * Register with code only; password, name and token are null and picture_id is 0.
     */
    public void register(String phone, String code, String region, NetListener listener) {
        register(phone, code, region, null, null, null, 0, listener);
    }

    /**
     * Register that also links the given access token.
     */
    public void registerWX(String phone, String code, String region, String accessToken, NetListener listener) {
        register(phone, code, region, null, null, accessToken, 0, listener);
    }

    /**
     * Full registration body; app_type is always 1, and the code follows the same parse-or-omit
     * rule as login.
     */
    public void register(String phone, String code, String region, String password, String name, String accessToken, int picture_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.register");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("region", region);
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("app_type", 1);
        jsonObject.addProperty("password", password);
        try {
            jsonObject.addProperty("code", Integer.valueOf(code));
        } catch (Exception e) {
        }
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("access_token", accessToken);
        jsonObject.addProperty("picture_id", picture_id);
        post(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void levelList(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.grade");
        get(url, new JsonObject(), listener);
    }

    /**
     * Grades are joined into one comma string; null or empty input leaves grade_list out so the
     * server gets the unfiltered list.
     */
    public void subjectList(List<Integer> gradesLists, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.course");
        JsonObject jsonObject = new JsonObject();
        if (gradesLists != null && gradesLists.size() > 0) {
            StringBuilder sb = new StringBuilder();
            // The comma is added after every element except the last, so [3, 5, 7] becomes
            // "3,5,7".
            for (int i = 0; i < gradesLists.size(); i++) {
                if (i == gradesLists.size() - 1) {
                    sb.append(gradesLists.get(i));
                } else {
                    sb.append(gradesLists.get(i));
                    sb.append(",");
                }
            }
            jsonObject.addProperty("grade_list",sb.toString());
        }
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void stuSubject(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.student.subjects");
        get(url, new JsonObject(), listener);
    }

    /**
     * GET with no parameters, to the test variant of the subjects endpoint.
     */
    public void stuSubjectTest(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.student.subjects.test");
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * Same as passing null grades, so no grade_list is sent.
     */
    public void subjectList(NetListener listener) {
        subjectList(null, listener);
    }

    /**
     * Plain fetch: the result goes to the caller and the stored UserBean is not updated.
     */
    public void profile(NetListener listener) {
        profile(listener, false);
    }

    /**
     * Refresh-only form: updates the stored user and posts UPDATE_USER with no caller listener.
     */
    public void profile() {
        profile(null, true);
    }

    /**
     * With needUp the response is parsed into a UserBean, stored and broadcast before the caller's
     * onResult runs.
     */
    public void profile(NetListener listener, boolean needUp) {
        String url = ServiceHelper.buildUrl("api.profile");
        JsonObject jsonObject = new JsonObject();
        if (needUp) {
            get(url, jsonObject, new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    // A null parse result stops here, so neither the stored user nor the caller is
                    // updated.
                    UserBean userBean = GsonUtils.getGson().fromJson(result.toString(), UserBean.class);
                    if (userBean == null) {
                        return;
                    }
                    // UserBean.set comes before the event so that subscribers reading UserBean.get
                    // see the new data.
                    UserBean.set(userBean);

                    new MsgEvent(MsgEvent.UPDATE_USER).setData(userBean).post();

                    if (listener != null)
                        listener.onResult(result);
                }
            });
        } else {
            get(url, jsonObject, listener);
        }
    }


    /**
     * GET with no parameters.
     */
    public void province(NetListener listener) {
        get(ServiceHelper.buildUrl("api.province"), new JsonObject(), listener);
    }


    /**
     * grades and subjects are sent as JSON arrays (course_ids for subjects), and province is sent
     * as region_id.
     */
    public void createRoom(int corp_id, List<Integer> grades, List<Integer> subjects, String desc, int province, String title, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.classroom");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("region_id", province);
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("description", desc);
        jsonObject.add("grades", GsonUtils.getGson().toJsonTree(grades));
        jsonObject.add("course_ids", GsonUtils.getGson().toJsonTree(subjects));
        post(url, jsonObject, listener);
    }

    /**
     * PUT with only homework_id; the full form below sends the same id plus review content.
     */
    public void homeWorkReview(long homework_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.homework.review");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("homework_id", homework_id);
        put(url, jsonObject, listener);
    }

    /**
     * Audio fields are sent only when audio_file_id is non-zero; images, comment text and result
     * are always sent.
     */
    public void homeWorkReview(List<ImagesBean> image_file_list, int audio_file_id, long homework_id, int result, int audio_duration, String comment_text, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.homework.review");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("homework_id", homework_id);
        jsonObject.add("image_file_list", GsonUtils.getGson().toJsonTree(image_file_list));
        // 0 means no audio, so audio_duration is left out with the file id.
        if (audio_file_id != 0) {
            jsonObject.addProperty("audio_duration", audio_duration);
            jsonObject.addProperty("audio_file_id", audio_file_id);
        }
        jsonObject.addProperty("comment_text", comment_text);
        jsonObject.addProperty("result", result);
        put(url, jsonObject, listener);
    }

    /**
     * Replaces only the question image, sending img_file, with the question id in the path.
     */
    public void putImageQuestion(long question_id, ImagesBean imagesBean, NetListener listener) {
            String url = ServiceHelper.buildUrl("api.classroom.question") + "/" + question_id;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("img_file", GsonUtils.getGson().toJsonTree(imagesBean));
            put(url, jsonObject, listener);

    }

    /**
     * Both ids are sent in the body of the PUT.
     */
    public void putPageReset(long homeworkId, long pageId, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.page.reset");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("homework_id", homeworkId);
        jsonObject.addProperty("homework_page_id", pageId);
        put(url, jsonObject, listener);
    }

    /**
     * The homework id is in the path with /review/details; there are no query parameters.
     */
    public void getReviewDetails(long homework_id,NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework") + "/" + homework_id + "/review/details";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }


    /**
     * The homework id is in the path with /page.
     */
    public void getReviewPage(long homework_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework") + "/" + homework_id + "/page";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * Copies the page counts, wrong question ids and image from the bean; not_notice is passed
     * through unchanged.
     */
    public void putPageReview(HomeWorkPageBean bean, boolean not_notice, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.page.review");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("not_notice", not_notice);
        jsonObject.addProperty("homework_id", bean.homework_id);
        jsonObject. addProperty("homework_page_id", bean. homework_page_id);
        jsonObject.addProperty("total_mark_count", bean.total_mark_count);
        jsonObject.addProperty("wrong_mark_count", bean.wrong_mark_count);
        jsonObject.add("wrong_question_ids", GsonUtils.getGson().toJsonTree(bean.wrong_question_ids));
        jsonObject.add("image_file", GsonUtils.getGson().toJsonTree(bean. image_file));
        put(url, jsonObject, listener);
    }


    /**
     * Splits the KnowBean list into two lists where index i holds the content and id of the same
     * item.
     */
    public void putKnow(long question_id,List< KnowBean> knowledgeBean, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.question") + "/" + question_id;
        JsonObject jsonObject = new JsonObject();
        List<String> contentsL = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (knowledgeBean != null) {
            // Null knowledge_id values are still added to ids, so a list with only null ids is
            // still sent.
            for (int i = 0; i < knowledgeBean.size(); i++) {
                contentsL.add(knowledgeBean.get(i).content);
                ids.add(knowledgeBean.get(i).knowledge_id);
            }
        }
        // Both fields are left out for a null or empty list, so the PUT then carries an empty
        // body.
        if (knowledgeBean != null && knowledgeBean.size() > 0)
            jsonObject.add("knowledges", GsonUtils.getGson().toJsonTree(contentsL));
        if (ids.size() > 0)
            jsonObject.add("knowledge_id_list", GsonUtils.getGson().toJsonTree(ids));
        put(url, jsonObject, listener);
    }

    /**
     * Only img_file is always sent; knowledge lists go only when non-empty, category only for a
     * non-null GradeBean, course_id and difficulty only when above 0.
     */
    public void putImageQuestion(
            GradeBean gradeBean,
            long question_id, ImagesBean imagesBean, long course_id,int difficulty,
            List<String> knowledgeBean,
            List<String> knowledge_id_list,NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.question") + "/" + question_id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("img_file", GsonUtils.getGson().toJsonTree(imagesBean));

        if (knowledgeBean != null && knowledgeBean.size() > 0)
            jsonObject.add("knowledges", GsonUtils.getGson().toJsonTree(knowledgeBean));
        if (knowledge_id_list != null && knowledge_id_list.size() > 0)
            jsonObject.add("knowledge_id_list", GsonUtils.getGson().toJsonTree(knowledge_id_list));

        // The whole GradeBean is serialised under "category".
        if (gradeBean!=null)
            jsonObject.add("category", GsonUtils.getGson().toJsonTree(gradeBean));
        if (course_id>0)
        jsonObject.addProperty("course_id",course_id);
        if (difficulty>0)
            jsonObject.addProperty("difficulty",difficulty);
        put(url, jsonObject, listener);
    }


    /**
     * Argument names differ from the fields sent: source goes as "grade", sticky as "is_tmp" and
     * category as "type"; type is left out when category is -1.
     */
    public void postImageQuestion(int source,String subject,int category,boolean sticky, long bank_id,long student_id, List<ImagesBean> imgFiles, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.question");
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("img_file_list", GsonUtils.getGson().toJsonTree(imgFiles));
        jsonObject.addProperty("is_tmp",  sticky);
        jsonObject.addProperty("grade",  source);
        // bank_id is sent only when positive, but student_id is always sent, even as 0.
        if (bank_id>0){
            jsonObject.addProperty("bank_id",bank_id);
        }
        jsonObject.addProperty("student_id",student_id);
        if (subject != null && !TextUtils.isEmpty(subject))
        jsonObject.addProperty("subject",subject);
        if(category!=-1)
        jsonObject.addProperty("type",category);

        post(url, jsonObject, listener);
    }


    /**
     * Always sends analyze=true; course_id is added only when positive.
     */
    public void putImageQuestion(long question_id, long course_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.question") + "/" + question_id;
        JsonObject jsonObject = new JsonObject();
        if (course_id>0)
        jsonObject.addProperty("course_id",course_id);
        jsonObject.addProperty("analyze",true);

        put(url, jsonObject, listener);
    }

    /**
     * Posts the images with record_id in the body, through HttpRequest and the caller's
     * ResultListener.
     */
    @Override
    public void postQuestion(Context context, List<ImagesBean> imgFiles, long record_id, ResultListener resultListener) {
        String url = ServiceHelper.buildUrl("api.classroom.question");
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("img_file_list", GsonUtils.getGson().toJsonTree(imgFiles));
        jsonObject.addProperty("record_id", record_id);
        Log.i("TAG", "postQuestion () ：" + jsonObject.toString());
        HttpRequest.post(context, url, jsonObject.toString(), resultListener);
    }


    /**
     * Same body as createRoom, but sent as PUT with the room id in the path.
     */
    public void updateRoom(int corp_id, List<Integer> grades, List<Integer> subjects, String desc, int province, String title, long room_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.classroom") + "/" + room_id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("region_id", province);
        jsonObject.addProperty("title", title);
        jsonObject.addProperty("description", desc);
        jsonObject.add("grades", GsonUtils.getGson().toJsonTree(grades));
        jsonObject.add("course_ids", GsonUtils.getGson().toJsonTree(subjects));
        put(url, jsonObject, listener);
    }

    /**
     * Same as the five-argument form with is_miatms false, so review is not sent.
     */
    public void roomList(long corp_id, int page, int limit, NetListener listener) {
        roomList(corp_id, page, limit, false, listener);
    }

    /**
     * corp_id is sent as "cid"; review=true is added only when is_miatms is set.
     */
    public void roomList(long corp_id, int page, int limit, boolean is_miatms, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.classroom");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cid", corp_id);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        if (is_miatms) {
            jsonObject.addProperty("review", true);
        }
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void roomListMe(NetListener listener) {
        get(ServiceHelper.buildUrl("api.stu.classroom"), new JsonObject(), listener);
    }

    /**
     * The room id is in the path, and no query parameters are sent.
     */
    public void roomInfo(long room_id, NetListener listener) {
        get(ServiceHelper.buildUrl("api.class.classroom") + "/" + room_id, new JsonObject(), listener);
    }

    /**
     * Same file fields as getMaterialUpload but without user_id, and sent through send so the
     * shared result handling applies.
     */
    public void getVideoPermission(
            Context context,
            String name,
            long size,
            String ext,
            String type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.file");
        ChangeHeadBean headBean = new ChangeHeadBean();
        headBean.setName(name);
        headBean.setType(type);
        headBean.setSize(size + "");
        headBean.setExt(ext);
        MiaLog.logE("TAG", "获取視頻上传权限:" + GsonUtils.getGson().toJson(headBean));
        post(url, (JsonObject) GsonUtils.getGson().toJsonTree(headBean), listener);
    }

    /**
     * Sends the signature text as sign_content in a PUT.
     */
    public void setSign(String content, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.sign");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sign_content", content);
        put(url, jsonObject, listener);
    }

    /**
     * GET with no parameters, to the class.mine endpoint.
     */
    public void roomInfo(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.mine");
        get(url, new JsonObject(), listener);
    }

    /**
     * role is always 1; parent_role is sent only when non-zero and parent_phone only when
     * non-empty; sex is sent as gender.
     */
    public void iniStu(int city_id, int grade, String nick, int sex, int parent_role, String parent_phone, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.user");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("city_id", city_id);
        jsonObject.addProperty("grade", grade);
        jsonObject.addProperty("nick", nick);
        jsonObject.addProperty("gender", sex);
        if (parent_role != 0) {
            jsonObject.addProperty("parent_role", parent_role);
        }
        if (!TextUtils.isEmpty(parent_phone)) {
            jsonObject.addProperty("parent_phone", parent_phone);
        }
        jsonObject.addProperty("role", 1);
        put(url, jsonObject, listener);
    }

    /**
     * role is always 2; picture_id is sent only when non-zero, and the grade and course lists go
     * as JSON arrays.
     */
    public void iniTeac(long picture_id,  String nick, int city_id, List<Integer> grades, List<Integer> subjects, int year, String desc, int sex, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.user");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("city_id", city_id);
        if (picture_id != 0)
            jsonObject.addProperty("picture_id", picture_id);
        jsonObject.addProperty("years", year);
        jsonObject.addProperty("desc", desc);
        jsonObject.add("grade_list", GsonUtils.getGson().toJsonTree(grades));
        jsonObject.add("course_list", GsonUtils.getGson().toJsonTree(subjects));
        jsonObject.addProperty("nick", nick);
        jsonObject.addProperty("gender", sex);
        jsonObject.addProperty("role", 2);
        put(url, jsonObject, listener);
    }

    /**
     * The whole UserBean tree becomes the PUT body, so every field Gson serialises is sent.
     */
    public void updateUser(UserBean userBean, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.profile");
        JsonObject jsonObject = (JsonObject) GsonUtils.getGson().toJsonTree(userBean);
        put(url, jsonObject, listener);
    }

    /**
     * count, teacher ids and weekdays are optional; classroom_id always comes from the stored
     * "me_rid" value.
     */
    public void addClassTime(
            String begin_time,
            String end_time,
            int count,
            List<Integer> weekDays,
            List<Long> teaIds, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.schedule");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("begin_time", begin_time);
        jsonObject.addProperty("end_time", end_time);
        if (count > 0)
            jsonObject.addProperty("count", count);
        if (teaIds != null && teaIds.size() > 0)
            jsonObject.add("consult_teacher_id_list", GsonUtils.getGson().toJsonTree(teaIds));
        if (weekDays != null && weekDays.size() > 0)
            jsonObject.add("weekday_list", GsonUtils.getGson().toJsonTree(weekDays));
        // The room id is read from SpUtil, not from an argument, so "me_rid" must already be
        // stored for the right room.
        jsonObject.addProperty("classroom_id", Long.valueOf(SpUtil.get().getLong("me_rid")));
        post(url, jsonObject, listener);
    }

    /**
     * classroom_id and date are sent as query parameters.
     */
    public void classTime(long room_id, String day, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.schedule");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("classroom_id", room_id);
        jsonObject.addProperty("date", day);
        get(url, jsonObject, listener);
    }

    /**
     * The schedule id is in the path before /teacher.
     */
    public void getTeaList(long schedule_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.schedule") + "/" + schedule_id + "/teacher";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * DELETE with the schedule id in the path and classroom_id from "me_rid" in the query string;
     * the body is {}.
     */
    public void delClassTime(long schedule_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.schedule") + "/" + schedule_id + "?classroom_id=" + SpUtil.get().getLong("me_rid");
        del(url, new JsonObject(), listener);
    }

    /**
     * except is sent only when positive and search only when the name is non-empty.
     */
    public void getCoachingTeaList(long corp_id, int page, int limit, String name, long except, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.employee");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        if (except > 0) {
            jsonObject.addProperty("except", except);
        }
        if (!TextUtils.isEmpty(name)) {
            jsonObject.addProperty("search", name);
        }
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("page", page);
        get(url, jsonObject, listener);
    }

    /**
     * classroom_id is sent only when positive and search only when non-empty; student_id and
     * corp_id are always sent.
     */
    public void getCorpTeaList(long student_id, long corp_id, int page, int limit, String name, long classroom_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.teacher");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("student_id", student_id);
        if (classroom_id > 0) {
            jsonObject.addProperty("classroom_id", classroom_id);
        }
        if (!TextUtils.isEmpty(name)) {
            jsonObject.addProperty("search", name);
        }
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("page", page);
        get(url, jsonObject, listener);
    }

    /**
     * The schedule id goes in the path; classroom_id again comes from "me_rid".
     */
    public void updateClassTime(long schedule_id, String begimTime, String endTime, List<Long> teaIds, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.schedule") + "/" + schedule_id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("begin_time", begimTime);
        jsonObject.addProperty("end_time", endTime);
        if (teaIds != null && teaIds.size() > 0)
            jsonObject.add("consult_teacher_id_list", GsonUtils.getGson().toJsonTree(teaIds));
        jsonObject.addProperty("classroom_id", Long.valueOf(SpUtil.get().getLong("me_rid")));
        put(url, jsonObject, listener);
    }

    /**
     * The user id is sent under the key "UserId" and only when non-zero.
     */
    public void roomRank(long record_id, long user_id, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.rank") + "/" + record_id + "/study/top";
        JsonObject jsonObject = new JsonObject();
        if (user_id != 0)
            jsonObject.addProperty("UserId", user_id);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * Page 0 means no page or limit fields are sent.
     */
    public void quesList(long record_id, long attendance_id, long user_id, NetListener listener) {
        quesList(0, 0, record_id, attendance_id, user_id, listener);

    }

    /**
     * page and limit are sent only when page is non-zero; attendance_id and record_id are left out
     * when 0, but user_id is always sent.
     */
    public void quesList(int page, int limit, long record_id, long attendance_id, long user_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.student.question");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_id);
        if (page != 0) {
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("limit", limit);
        }
        if (attendance_id != 0) {
            jsonObject.addProperty("attendance_id", attendance_id);
        }
        if (record_id != 0)
            jsonObject.addProperty("record_id", record_id);
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void teacSummary(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.lesson.summary");
        get(url, new JsonObject(), listener);
    }

    /**
     * limit and page are sent as query parameters.
     */
    public void teacSummaryList(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.lesson.history");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("page", page);
        get(url, jsonObject, listener);
    }

    /**
     * classroom_id is sent only when record_id is non-zero, so 0 asks for all rooms.
     */
    public void calendarMine(long record_id, String beginDate, String endDate, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.calendar.mine");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("begin_date", beginDate);
        jsonObject.addProperty("end_date", endDate);
        if (record_id != 0)
            jsonObject.addProperty("classroom_id", record_id);
        get(url, jsonObject, listener);
    }

    /**
     * date is the only query parameter.
     */
    public void scheduleMine(String date, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.schedule.mine");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date", date);
        get(url, jsonObject, listener);
    }

    /**
     * Fills an AddSourceBean, sets its category from the title, and posts it with the caller's
     * ResultListener.
     */
    @Override
    public void addMaterialSource(Context context,
                                  long corpId,
                                  String room_Code,
                                  String title,
                                  long file_id,
                                  int type,
                                  List<ImagesBean> images,
                                  long length,
                                  ResultListener listener) {
        String url = ServiceHelper.buildUrl("api.account.material.add");
        AddSourceBean addSourceBean = new AddSourceBean();
        addSourceBean.setCorp_id(corpId);
        addSourceBean.setRoom_code(room_Code);
        addSourceBean.setTitle(title);
        addSourceBean.setType(type);
        addSourceBean.setFile_id(file_id);
        addSourceBean.setImages(images);
        // duration is set only for a positive length, so 0 leaves the bean's default.
        if (length > 0)
            addSourceBean.setDuration(length);
        // 按文件名判断类别：3 视频，2 音频，1 其它
        if (title.indexOf("mp4") != -1
                || title.indexOf("flv") != -1
                || title.indexOf(".avi") != -1
                || title.indexOf(".mov") != -1) {
            // Matching is a substring test anywhere in the title, so "lesson.mov" gives 3,
            // "song.wav" gives 2 and "notes.pdf" gives 1; title must not be null.
            addSourceBean.setCategory(3);
        } else if (title.indexOf("mp3") != -1
                || title.indexOf("m4a") != -1
                || title.indexOf("wav") != -1) {
            addSourceBean.setCategory(2);
        } else {
            addSourceBean.setCategory(1);
        }

        // The bean's toString is written to the Android log before sending.
        Log.i("TAG", "添加素材传入：" + addSourceBean.toString());
        HttpRequest.post(context, url, GsonUtils.getGson().toJson(addSourceBean), listener);
    }

    /**
     * Wraps the id in a DetailBean and POSTs it, so this detail lookup is a POST, not a GET.
     */
    @Override
    public void getMaterialResult(
            final Context context, long mterialId, ResultListener resultListener) {
        String url = ServiceHelper.buildUrl("api.account.material.detail");
        DetailBean bean = new DetailBean();
        bean.setMaterial_id(mterialId);
        HttpRequest.post(context, url, GsonUtils.getGson().toJson(bean), resultListener);
    }


    /**
     * Dates are sent only when both are non-null; one date alone is dropped.
     */
    public void stuResultList(String beginDate, String endDate, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.student.study");
        JsonObject jsonObject = new JsonObject();
        if (beginDate != null && endDate != null) {
            jsonObject.addProperty("begin_date", beginDate);
            jsonObject.addProperty("end_date", endDate);
        }
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * The date pair follows the same both-or-neither rule; subject is always sent, even as null.
     */
    public void stuResultQuestionList(String subject, String beginDate, String endDate, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.student.question");
        JsonObject jsonObject = new JsonObject();
        if (beginDate != null && endDate != null) {
            jsonObject.addProperty("begin_date", beginDate);
            jsonObject.addProperty("end_date", endDate);
        }
        jsonObject.addProperty("subject", subject);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * course_id is sent under the key "subject".
     */
    public void stuWeekWorkList(String course_id, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.test");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subject", course_id);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * A non-positive id sends nothing, and the listener is never called.
     */
    public void quesInfo(long question_id, NetListener listener) {
        if (question_id > 0) {
            String url = ServiceHelper.buildUrl("api.class.question") + "/" + question_id + "/details";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("simplified", true);
            get(url, jsonObject, listener);
        }
    }

    /**
     * An empty or null test id sends nothing and calls no callback.
     */
    public void quesTestInfo(String test_id, NetListener listener) {
        if (!TextUtils.isEmpty(test_id)) {
            String url = ServiceHelper.buildUrl("api.class.test.question") + "/" + test_id;
            JsonObject jsonObject = new JsonObject();
            get(url, jsonObject, listener);
        }
    }


    /**
     * A non-positive id sends nothing and calls no callback.
     */
    public void quesSimilar(long question_id, NetListener listener) {
        if (question_id > 0) {
            String url = ServiceHelper.buildUrl("api.class.question.similar");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("question_id", question_id);
            get(url, jsonObject, listener);
        }
    }

    /**
     * A non-positive record id sends nothing; the id is sent as classroom_id.
     */
    public void quesTeaList(long record_id, NetListener listener) {
        if (record_id > 0) {
            String url = ServiceHelper.buildUrl("api.classroom.question.teacher");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("classroom_id", record_id);
            get(url, jsonObject, listener);
        }
    }


    /**
     * The schedule id is sent both in the path and as a query parameter.
     */
    public void classRecord(long schedule_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.schedule") + "/" + schedule_id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("schedule_id", schedule_id);
        get(url, jsonObject, listener);
    }

    /**
     * source is sent as "type", next to record_id and paging.
     */
    public void getHomeworkList(long record_id, int source, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.homework");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("type", source);
        get(url, jsonObject, listener);
    }

    /**
     * The classroom id is sent under the key "record_id".
     */
    public void getConsultList(long classroom_id, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.consult");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", classroom_id);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * The record id is in the path and also sent as a query parameter.
     */
    public void recordListOver(long record_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.rank") + "/" + record_id + "/attendance";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        get(url, jsonObject, listener);
    }

    /**
     * source is sent as "type".
     */
    public void recordStudentList(long record_id, int source, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.student");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        jsonObject.addProperty("type", source);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * Same id in the path and the query, ending in /study.
     */
    public void recordList(long record_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.rank") + "/" + record_id + "/study";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        get(url, jsonObject, listener);
    }

    /**
     * attendance_id is the only query parameter.
     */
    public void attendanceStats(long attendance_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.attendance.stats");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("attendance_id", attendance_id);
        get(url, jsonObject, listener);
    }

    /**
     * All three ids are sent, even when 0; record_id also appears in the path.
     */
    public void classRecordInfo(long record_id, long user_id, long attendance_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.rank") + "/" + record_id + "/question";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        jsonObject.addProperty("user_id", user_id);
        jsonObject.addProperty("attendance_id", attendance_id);
        get(url, jsonObject, listener);
    }

    /**
     * The new password is sent as an MD5 hash and secret as the numeric code, with the same
     * parse-or-omit rule as login.
     */
    public void setPd(String phone, String region, String password, String secret, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.password");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("region", region);
        jsonObject.addProperty("password", MD5.md5(password));
        try {
            jsonObject.addProperty("code", Integer.valueOf(secret));
        } catch (Exception e) {
        }
        put(url, jsonObject, listener);
    }

    /**
     * POST with the verification code parsed as a number, or left out when it does not parse.
     */
    public void delUser(String region, String phone, String code, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.del");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("region", region);
        try {
            jsonObject.addProperty("code", Integer.valueOf(code));
        } catch (Exception e) {
        }
        post(url, jsonObject, listener);
    }

    /**
     * secret is sent only on step 2; step is always sent so the server knows which stage this is.
     */
    public void updatePhone(String region, String phone, String code, String keySecret, int step, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.phone");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("region", region);
        jsonObject.addProperty("app_type", 1);
        if (step == 2) {
            jsonObject.addProperty("secret", keySecret);
        }
        jsonObject.addProperty("step", step);
        try {
            jsonObject.addProperty("code", Integer.valueOf(code));
        } catch (Exception e) {
        }
        put(url, jsonObject, listener);
    }

    /**
     * status_type is sent as "result" and content as review_text.
     */
    public void answerCheck(long quesId, int status_type, ImagesBean imagesBean, String content, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.check");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", quesId);
        jsonObject.addProperty("result", status_type);
        jsonObject.addProperty("review_text", content);
        jsonObject.add("review_image_file", GsonUtils.getGson().toJsonTree(imagesBean));
        put(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void stuCompany(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.stu.company");
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * The company id is in the path.
     */
    public void companyInfo(long corp_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.company") + "/" + corp_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * Always asks for page 1 with a limit of 20; there is no paging argument.
     */
    public void companyList(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.company");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", 1);
        jsonObject.addProperty("limit", 20);
        get(url, jsonObject, listener);
    }

    /**
     * classroom_id is sent only when positive; the device fields are fixed values.
     */
    public void joinCompany(long corp_id, long classroom_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.compan.join");
        JsonObject jsonObject = new JsonObject();
        if (classroom_id > 0) {
            jsonObject.addProperty("classroom_id", classroom_id);
        }
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("device_type", "phone");
        jsonObject.addProperty("endtype", "Android");

        // The wrapper forwards only onFinish and onResult; failures use the NetListener defaults
        // and do not reach the caller.
        post(url, jsonObject, new NetListener() {
            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onFinish();
            }

            @Override
            public void onResult(JSONObject result) {
                if (listener != null)
                    listener.onResult(result);
                // The flag is set after the caller's onResult, on every success, whatever the corp
                // id.
                TeacherSynActivity.backToHome = true;
                // updateCompany is called only for a non-zero corp id.
                if (corp_id != 0) {
                    StuHomeActivity.updateCompany();
                }
            }
        });
    }

    /**
     * GET with no parameters.
     */
    public void stuStudy(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.stu.study");
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * version is sent as a query parameter.
     */
    public void region(String version, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.get.region");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", version);
        get(url, jsonObject, listener);
    }

    /**
     * attendance_id is sent only when non-zero; the other ids are always sent.
     */
    public void stuWorkInfo(long user_id, long classroom_id, long study_goal_id, long attendance_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.study");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", user_id);
        jsonObject.addProperty("classroom_id", classroom_id);
        jsonObject.addProperty("study_goal_id", study_goal_id);
        if (attendance_id != 0)
            jsonObject.addProperty("attendance_id", attendance_id);
        get(url, jsonObject, listener);
    }

    /**
     * study_goal_id is the only query parameter.
     */
    public void study_goal(long study_goal_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.study_goal");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("study_goal_id", study_goal_id);
        get(url, jsonObject, listener);
    }

    /**
     * Posts the study goal, course and classroom ids with the images as image_file_list.
     */
    public void howmWork(long study_goal_id, long classroom_id, long course_id,List<ImagesBean> imagesBeans, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("study_goal_id", study_goal_id);
        jsonObject.addProperty("course_id", course_id);
        jsonObject.addProperty("classroom_id", classroom_id);
        jsonObject.add("image_file_list", GsonUtils.getGson().toJsonTree(imagesBeans));
        post(url, jsonObject, listener);
    }

    /**
     * The v2 endpoint takes only the course id and the images.
     */
    public void howmWork2(long course_id, List<ImagesBean> imagesBeans, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework")+"/v2";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("course_id", course_id);
        jsonObject.add("image_file_list", GsonUtils.getGson().toJsonTree(imagesBeans));
        post(url, jsonObject, listener);
    }

    /**
     * PUT with a null body and the caller's ResultListener, outside send.
     */
    public void unbind(Context context, ResultListener resultListener) {
        String url = ServiceHelper.buildUrl("api.account.wechat.unbind");
        HttpRequest.put(context, url, null, resultListener);
    }

    /**
     * The job id is in the path before /pick, and the body is {}.
     */
    public void pick(long id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.job") +
                "/" + id + "/pick";
        JsonObject jsonObject = new JsonObject();
        put(url, jsonObject, listener);
    }

    /**
     * page and limit are the query parameters.
     */
    public void pickList(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.job");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }
    /**
     * Time in ms of the last accepted postPick or createOrder(questionId) call; it starts at 0, so
     * the first call always passes.
     */
    long time_postPick=0;

    public void postPick(long target_id, int type, NetListener listener) {
        // 1秒内重复调用直接忽略
        if ((System.currentTimeMillis()-time_postPick)<1000){
            // A dropped call returns without calling the listener, so no onFinish arrives; for
            // example after a call at 5000 ms, one at 5600 is dropped and one at 6000 is sent.
            return;
        }
        // The timestamp is updated before sending, so a call that later fails still blocks a retry
        // for one second.
        time_postPick=System.currentTimeMillis();
        String url = ServiceHelper.buildUrl("api.class.job");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("target_id", target_id);
        jsonObject.addProperty("type", type);
        post(url, jsonObject, listener);
    }

    /**
     * POST to /mine with the same target_id and type as postPick, but without the throttle.
     */
    public void pickMine(long target_id, int type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.job") + "/mine";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("target_id", target_id);
        jsonObject.addProperty("type", type);
        post(url, jsonObject, listener);
    }

    /**
     * code follows the parse-or-omit rule; is_force is sent as a JSON boolean.
     */
    public void bindPhone(String code, String phone, String region, boolean isForce, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.phone.bind");
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("code", Integer.valueOf(code));
        } catch (Exception e) {
        }
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("region", region);
        jsonObject.addProperty("is_force", isForce);
        put(url, jsonObject, listener);
    }

    /**
     * Posts the access token to bind it to the current account.
     */
    public void bind(String token, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.wechat.bind");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("access_token", token);
        post(url, jsonObject, listener);
    }

    /**
     * type is "valid" or "invalid" from the flag, and device_type is always "android".
     */
    public void pushToken(String token, boolean isValid, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.pushtoken");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("device_type", "android");
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("type", isValid ? "valid" : "invalid");
        put(url, jsonObject, listener);
    }

    /**
     * Chains three requests: the WeChat OAuth token exchange, the WeChat user info fetch, then the
     * app's wechat login; only the last one reports to the caller's listener.
     */
    public void loginWX(final String code, final NetListener listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appid", "YOUR_WECHAT_APP_ID");
        jsonObject.addProperty("secret", "YOUR_WECHAT_APP_SECRET");
        jsonObject.addProperty("code", code);
        jsonObject.addProperty("grant_type", "authorization_code");
        get("https://api.weixin.qq.com/sns/oauth2/access_token", jsonObject, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // The first step's failures go to this anonymous listener's defaults, so the
                // caller gets no callback if it fails.
                JsonObject jsonObject = new JsonObject();
                String access_token = result.optString("access_token");
                // The access token is stored in SpUtil before the user info call, so it is saved
                // even if later steps fail.
                SpUtil.get().putString("access_token", access_token);
                jsonObject.addProperty("access_token", access_token);
                jsonObject.addProperty("openid", result.optString("openid"));
                get("https://api.weixin.qq.com/sns/userinfo", jsonObject, new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        // Built inside the second callback so it can use the token from step one
                        // and the profile fields from step two.
                        String url = ServiceHelper.buildUrl("api.account.wechat");
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("access_token", access_token);
                        jsonObject.addProperty("avatar", result.optString("headimgurl"));
                        jsonObject.addProperty("nick", result.optString("nickname"));
                        // session_key is always an empty string and app_type is always 1.
                        jsonObject.addProperty("session_key", "");
                        jsonObject.addProperty("app_type", 1);
                        jsonObject.addProperty("open_id", result.optString("openid"));
                        jsonObject.addProperty("union_id", result.optString("unionid"));
                        post(url, jsonObject, listener);
                    }
                });
            }
        });
    }

    /**
     * attendance_id is the only query parameter.
     */
    public void shareKey(long attendance_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.study.share_key");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("attendance_id", attendance_id);
        get(url, jsonObject, listener);
    }

    /**
     * Latitude and longitude are sent only when a location is known; otherwise the server gets no
     * coordinates.
     */
    public void gpsCity(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.city");
        JsonObject jsonObject = new JsonObject();
        // loca[0] is sent as latitude and loca[1] as longitude.
        double[] loca = MiaUtil.getLoca();
        if (loca != null) {
            jsonObject.addProperty("latitude", loca[0]);
            jsonObject.addProperty("longitude", loca[1]);
        }
        get(url, jsonObject, listener);
    }

    /**
     * The member id is in the path; is_agree carries the accept or reject choice.
     */
    public void reviewTeac(long id, boolean is_agree, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.corporation.member") + "/" + id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_agree", is_agree);
        post(url, jsonObject, listener);
    }


    /**
     * is_handle is always false, so only unhandled applications are asked for.
     */
    public void getReviewList(long corp_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.corporation.member");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("is_handle", false);
        get(url, jsonObject, listener);
    }


    /**
     * corp_id is the only query parameter.
     */
    public void getCouponInfo(long corp_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.coupon.notice");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        get(url, jsonObject, listener);
    }

    //优惠券
    public void getPurchaseDiscount(long corp_id, NetListener listener) {
        // corp_id is the only query parameter.
        String url = ServiceHelper.buildUrl("api.account.purchase.discount");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        get(url, jsonObject, listener);
    }

    /**
     * corp_id is the only query parameter.
     */
    public void getCouponMessage(long corp_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.coupon.message");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        get(url, jsonObject, listener);
    }


    /**
     * corp_id is the only query parameter.
     */
    public void getCouponList(long corp_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.user.coupon");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        get(url, jsonObject, listener);
    }

    /**
     * 标记已领取（已查看）优惠券
     */
    public void putCouponList(boolean isView, long[] ids, NetListener listener) {
        // action is "view" when isView is set and "get" otherwise; the id array goes as a JSON
        // array.
        String url = ServiceHelper.buildUrl("api.account.user.coupon");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", isView ? "view" : "get");
        jsonObject.add("ids", GsonUtils.getGson().toJsonTree(ids));
        put(url, jsonObject, listener);
    }

    /**
     * corp_id is the only query parameter.
     */
    public void getOrderList(long corp_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.user.order");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        get(url, jsonObject, listener);
    }

    /**
     * 班课提醒详情
     */
    public void classNotice(long record_id, NetListener listener) {
        // record_id is the only query parameter.
        String url = ServiceHelper.buildUrl("api.class.notice");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        get(url, jsonObject, listener);
    }

    /**
     * 标记提醒已读
     */
    public void classNoticeView(long notice_id, NetListener listener) {
        // The notice id is in the path after /view/, and the PUT body is {}.
        String url = ServiceHelper.buildUrl("api.class.notice") + "/view/" + notice_id;
        JsonObject jsonObject = new JsonObject();
        put(url, jsonObject, listener);
    }

    /**
     * 发布班课提醒
     */
    public void addClassNotice(RoomNoticeBean roomNoticeBean, NetListener listener) {
        // The whole RoomNoticeBean tree is the POST body.
        String url = ServiceHelper.buildUrl("api.class.notice");
        JsonObject jsonObject = (JsonObject) GsonUtils.getGson().toJsonTree(roomNoticeBean);
        post(url, jsonObject, listener);
    }

    /**
     * is_on is sent as "subscribe".
     */
    public void openRoomTip(long classroom_id, boolean is_on, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.tip");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subscribe", is_on);
        jsonObject.addProperty("classroom_id", classroom_id);
        put(url, jsonObject, listener);
    }

    /**
     * The timestamp query value makes each request URL different from the last one.
     */
    public void getConfig(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.config") + "?ts=" + System.currentTimeMillis();
        get(url, new JsonObject(), listener);
    }

    /**
     * GET on the answer endpoint filtered by record_id; sendTaskAnswer POSTs to the same URL.
     */
    public void taskList(long record_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.answer");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        get(url, jsonObject, listener);
    }


    /**
     * Posts the images with exercise_id.
     */
    public void sendTaskAnswer(long exerciseId, List<ImagesBean> imgFiles, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.answer");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("exercise_id", exerciseId);
        jsonObject.add("image_file_list", GsonUtils.getGson().toJsonTree(imgFiles));
        post(url, jsonObject, listener);
    }



    /**
     * record_id is sent as classroom_id, next to the title and images.
     */
    public void sendRoomTask(long record_id, List<ImagesBean> imgFiles,String title, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.exercise");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("classroom_id", record_id);
        jsonObject.addProperty("title",title);
        jsonObject.add("image_file_list", GsonUtils.getGson().toJsonTree(imgFiles));
        post(url, jsonObject, listener);
    }




    /**
     * GET on the exercise endpoint filtered by record_id; sendRoomTask POSTs to the same URL.
     */
    public void roomTask(long record_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.exercise");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        get(url, jsonObject, listener);
    }

    /**
     * categor is sent as the string "type".
     */
    public void consultation(long record_id, String categor, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.consultation");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        jsonObject.addProperty("type", categor);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * Same as consultation but without record_id.
     */
    public void tutorConsultation(String categor, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.tutor.consultation");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", categor);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * Dates follow the both-or-neither rule used by stuResultList.
     */
    public void stuResultTaskList(String beginDate, String endDate, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.student.answer");
        JsonObject jsonObject = new JsonObject();
        if (beginDate != null && endDate != null) {
            jsonObject.addProperty("begin_date", beginDate);
            jsonObject.addProperty("end_date", endDate);
        }
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * Wraps the listener so that the expiry error codes are shown as a toast here.
     */
    public void putQrcode(String ident, int status, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.user.qrcode");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ident", ident);
        jsonObject.addProperty("status", status);
        // onFinish and onResult are forwarded unchanged.
        put(url, jsonObject, new NetListener() {
            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onFinish();
            }

            @Override
            public void onResult(JSONObject result) {
                if (listener != null)
                    listener.onResult(result);
            }

            @Override
            public void onFailMsg(int code) {
                // For status 3 every failure is silent: no toast, no default handling and no
                // forwarding.
                if (status == 3) {
                    return;
                }
                // Codes 8000 to 8004 all show the same toast, and the caller's onFailMsg is not
                // called for them.
                switch (code) {
                    case 8000:
                        MiaUtil.toastTop("二维码唯一标识符过期失效");
                        break;
                    case 8001:
                        MiaUtil.toastTop("二维码唯一标识符过期失效");
                        break;
                    case 8002:
                        MiaUtil.toastTop("二维码唯一标识符过期失效");
                        break;
                    case 8003:
                        MiaUtil.toastTop("二维码唯一标识符过期失效");
                        break;
                    case 8004:
                        MiaUtil.toastTop("二维码唯一标识符过期失效");
                        break;
                    // Other codes go to NetListener's default onFailMsg, not to the caller's
                    // listener.
                    default:
                        super.onFailMsg(code);
                }
            }
        });
    }

    /**
     * page and limit are the query parameters.
     */
    public void tutor(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.tutor.classroom");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * The schedule id is sent both in the path and as a query parameter.
     */
    public void classInfo(long schedule_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.schedule") + "/" + schedule_id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("schedule_id", schedule_id);
        get(url, jsonObject, listener);
    }

    /**
     * Like the two-argument form, with student_id added only when positive.
     */
    public void classInfo(long schedule_id, long studengtId, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.schedule") + "/" + schedule_id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("schedule_id", schedule_id);
        if (studengtId > 0) {
            jsonObject.addProperty("student_id", studengtId);
        }
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void recentRoom(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.schedule.recent");
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * The teacher id is in the path.
     */
    public void getTeaInfo(long teacher_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.teacher") + "/" + teacher_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * record_id and receiver_id are both always sent.
     */
    public void voiceList(long record_id, long receiver_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.message");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("record_id", record_id);
        jsonObject.addProperty("receiver_id", receiver_id);
        get(url, jsonObject, listener);
    }

    /**
     * The message id is in the path before /view, with an empty PUT body.
     */
    public void putViewedMsg(long message_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.message") + "/" + message_id + "/view";
        JsonObject jsonObject = new JsonObject();
        put(url, jsonObject, listener);
    }

    /**
     * The MsgVoiceBean tree is the POST body.
     */
    public void postMsg(MsgVoiceBean msg, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.message");
        JsonObject jsonObject = (JsonObject) GsonUtils.getGson().toJsonTree(msg);
        post(url, jsonObject, listener);
    }

    /**
     * The student id is in the path.
     */
    public void stuInfo(long student_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.student") + "/" + student_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * is_refresh is sent as a boolean query value.
     */
    public void cropCode(int corp_id, boolean is_refresh, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.corporation.verifycode");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("is_refresh", is_refresh);
        get(url, jsonObject, listener);
    }

    /**
     * type is always 2; status selects which messages to list.
     */
    public void userMsg(int status, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.user.message");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("type", 2);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * Sets status to 1 for all the given ids in one PUT.
     */
    public void viewUserMsg(List<Long> ids, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.user.message");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", 1);
        jsonObject.add("ids", GsonUtils.getGson().toJsonTree(ids));
        put(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void cheackCallMe(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.call.to_me");
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void checkWaitWork(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.count");
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * homework_id, page and limit are the query parameters.
     */
    public void wrongQues(long homework_id, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.classroom.wrong_question");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("homework_id", homework_id);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * search is sent only when kw is non-empty; grade and subject are always sent.
     */
    public void knowList(boolean enable, int key_grade, String subject, String kw, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.knowledge");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("enable_grade", enable);
        jsonObject.addProperty("grade", key_grade);
        jsonObject.addProperty("subject", subject);
        if (!TextUtils.isEmpty(kw)) {
            jsonObject.addProperty("search", kw);
        }
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void preHomeWork(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework.preview");
        get(url, new JsonObject(), listener);
    }

    /**
     * The homework id is in the path before /finish, with an empty PUT body.
     */
    public void finishHomeWork(long homework_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework") + "/" + homework_id + "/finish";
        put(url, new JsonObject(), listener);
    }

    /**
     * corp_id, page and limit are the query parameters.
     */
    public void teacList(long corp_id, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.corporation.teacher");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * begin_date is sent only when non-empty.
     */
    public void howmWorkCalendar(String begin_date, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework.calendar");
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(begin_date))
            jsonObject.addProperty("begin_date", begin_date);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * date is the only query parameter.
     */
    public void howmWorkMine(String date, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework.mine");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date", date);
        get(url, jsonObject, listener);
    }

    /**
     * date is the only query parameter.
     */
    public void studentReport(String date, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.student.report");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date", date);
        get(url, jsonObject, listener);
    }

    /**
     * page and limit are the query parameters.
     */
    public void classConsult(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.consult");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * classroom_id is left out when 0, so all rooms are asked for.
     */
    public void myHomeWork(long classroom_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.homework");
        JsonObject jsonObject = new JsonObject();
        if (classroom_id != 0) {
            jsonObject.addProperty("classroom_id", classroom_id);
        }
        get(url, jsonObject, listener);
    }

    /**
     * All four values are always sent, including a course_id of 0.
     */
    public void myHomeWork2(int page, int limit, int type, long course_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.homework") + "/v2";
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("course_id", course_id);
        jsonObject.addProperty("type", type);
        get(url, jsonObject, listener);
    }

    /**
     * All three values are always sent.
     */
    public void getWeekMine(int page, int limit, long course_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.student.week.mine");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("course_id", course_id);
        get(url, jsonObject, listener);
    }

    /**
     * id is sent as "target_id".
     */
    public void otherJob(long corp_id, long id, long teacher_id, int type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.other");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", corp_id);
        jsonObject.addProperty("target_id", id);
        jsonObject.addProperty("teacher_id", teacher_id);
        jsonObject.addProperty("type", type);
        post(url, jsonObject, listener);
    }

    /**
     * student_id is the only query parameter.
     */
    public void subTypeList(long student_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.category");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("student_id", student_id);
        get(url, jsonObject, listener);
    }

    /**
     * Posts test_id with the images as image_file_list.
     */
    public void postWeekWork(long test_id, List<ImagesBean> imgFiles, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.test.answer");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("test_id", test_id);
        jsonObject.add("image_file_list", GsonUtils.getGson().toJsonTree(imgFiles));
        post(url, jsonObject, listener);
    }


    /**
     * date is sent as begin_date.
     */
    public void weekResult(String date, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.report.week");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("begin_date", date);
        get(url, jsonObject, listener);
    }

    /**
     * Same request as getQuesTest.
     */
    public void weekWrokInfo(long test_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.test") + "/" + test_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * Audio fields are sent only for a non-zero audio_file_id, the same rule as homeWorkReview.
     */
    public void homeWorkComment(int audio_duration, int audio_file_id, String comment_text, long homework_id, int result, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework.comment");
        JsonObject jsonObject = new JsonObject();
        if (audio_file_id != 0) {
            jsonObject.addProperty("audio_duration", audio_duration);
            jsonObject.addProperty("audio_file_id", audio_file_id);
        }
        jsonObject.addProperty("comment_text", comment_text);
        jsonObject.addProperty("homework_id", homework_id);
        jsonObject.addProperty("result", result);
        put(url, jsonObject, listener);
    }

    /**
     * Both tag lists are sent as JSON arrays, overall_tag and wrong_tag.
     */
    public void commentFormat(long homework_id, List<String> tag, List<String> wrong_tags, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework.comment.format");
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("overall_tag", GsonUtils.getGson().toJsonTree(tag));
        jsonObject.addProperty("homework_id", homework_id);
        jsonObject.add("wrong_tag", GsonUtils.getGson().toJsonTree(wrong_tags));
        post(url, jsonObject, listener);
    }

    /**
     * The need flag is sent as not_consult.
     */
    public void setQueStatus(boolean need, long user_que_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.status.consult");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("not_consult", need);
        jsonObject.addProperty("user_question_id", user_que_id);
        put(url, jsonObject, listener);
    }


    /**
     * subject is the only query parameter.
     */
    public void teacherCurrent(String subject, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.teacher.current");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subject", subject);
        get(url, jsonObject, listener);
    }

    /**
     * source is sent as "status" and questionorder_id as "id"; end_type is always "android".
     */
    public void putBilling(long question_id, long questionorder_id, int source, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.billing");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("end_type", "android");
        jsonObject.addProperty("question_id", question_id);
        jsonObject.addProperty("status", source);
        jsonObject.addProperty("id", questionorder_id);
        put(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void getbook(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book");
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void getbookF(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/favorite";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * book_id is in the URL query string because the body is {}.
     */
    public void getbookPage(long book_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/trial/page?book_id=" + book_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * Both parameters are in the URL query string, and the body is empty.
     */
    public void getbookPageInfo(long page_no, long book_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/page/question?book_id=" + book_id + "&page_no=" + page_no;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * chapter_id is sent as page_no; homework_id is sent only when positive.
     */
    public void postBookHomeWork(long book_id, long course_id, long home_work_id, ImagesBean imgFiles, long chapter_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/homework";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("book_id", book_id);
        jsonObject.addProperty("course_id", course_id);
        jsonObject.addProperty("page_no", chapter_id);
        jsonObject.add("image", GsonUtils.getGson().toJsonTree(imgFiles));
        if (home_work_id > 0) {
            jsonObject.addProperty("homework_id", home_work_id);
        }
        post(url, jsonObject, listener);
    }

    /**
     * book_id and homework_id are sent only when positive; crop_slice carries the nested position
     * lists as arrays of arrays.
     */
    public void postBookHomeWork(long book_id, long course_id, long home_work_id, ImagesBean imgFiles, List<List<Integer>> posList, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/homework";
        JsonObject jsonObject = new JsonObject();
        if (book_id > 0)
            jsonObject.addProperty("book_id", book_id);
        jsonObject.addProperty("course_id", course_id);
        jsonObject.add("image", GsonUtils.getGson().toJsonTree(imgFiles));
        jsonObject.add("crop_slice", GsonUtils.getGson().toJsonTree(posList));
        if (home_work_id > 0) {
            jsonObject.addProperty("homework_id", home_work_id);
        }
        post(url, jsonObject, listener);
    }

    /**
     * result is 1 when isRight is false and 0 when it is true.
     */
    public void postBookWrong(long book_id, long home_work_id, long page_question_id, long page_no, boolean isRight, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/question/wrong";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("book_id", book_id);
        jsonObject.addProperty("page_no", page_no);
        jsonObject.addProperty("result", !isRight ? 1 : 0);
        jsonObject.addProperty("page_question_id", page_question_id);
        if (home_work_id > 0) {
            jsonObject.addProperty("homework_id", home_work_id);
        }
        post(url, jsonObject, listener);
    }

    /**
     * url is always an empty string; end_system and end_type are fixed.
     */
    public void pageview(int pageType, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.pageview");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("end_system", "android");
        jsonObject.addProperty("end_type", "app");
        jsonObject.addProperty("type", pageType);
        jsonObject.addProperty("url", "");
        post(url, jsonObject, listener);

    }

    /**
     * The homework id is in the path.
     */
    public void homeWorkInfo(long homework_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework") + "/" + homework_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * The url argument is the image URL sent as img_url; the request URL is finUrl.
     */
    public void bookSearch(int bookId, String url, NetListener listener) {
        String finUrl = ServiceHelper.buildUrl("api.book") + "/page/search";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("book_id", bookId);
        jsonObject.addProperty("img_url", url);
        post(finUrl, jsonObject, listener);
    }

    /**
     * POST creates a question from the crop list; setHomeWorkQue PUTs the same body plus
     * question_id.
     */
    public void addHomeWorkQue(List<Integer> list, long fileId, long homeworkId, ImagesBean imgFiles, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/homework/img/question";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("file_id", fileId);
        jsonObject.addProperty("homework_id", homeworkId);
        jsonObject.add("image", GsonUtils.getGson().toJsonTree(imgFiles));
        jsonObject.add("crop_slice", GsonUtils.getGson().toJsonTree(list));
        post(url, jsonObject, listener);
    }

    /**
     * Same URL as addHomeWorkQue but PUT, with the existing question id.
     */
    public void setHomeWorkQue(List<Integer> list, long fileId, long homeworkId, ImagesBean imgFiles, long queId, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.book") + "/homework/img/question";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("file_id", fileId);
        jsonObject.addProperty("homework_id", homeworkId);
        jsonObject.addProperty("question_id", queId);
        jsonObject.add("image", GsonUtils.getGson().toJsonTree(imgFiles));
        jsonObject.add("crop_slice", GsonUtils.getGson().toJsonTree(list));
        put(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void homeworkToday(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.homework") + "/report/today";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void weekToday(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.question") + "/test/recent";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * All four values are always sent.
     */
    public void questionorder(int page, int limit, int course_id, int type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("course_id", course_id);
        jsonObject.addProperty("type", type);
        get(url, jsonObject, listener);
    }

    /**
     * type is the only query parameter.
     */
    public void orderExample(int type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/example";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        get(url, jsonObject, listener);
    }

    /**
     * GET on /like, the same path that follow POSTs to.
     */
    public void likeTeac(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.teacher") + "/like";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void goodTeac(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.teacher") + "/select";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * category is sent as grade_id and type as order_type; teacher_id is sent only when positive.
     */
    public void createOrder(
            long teacher_id,
            int course_id,
            ImagesBean imgFiles,
            int category,
            int type,
            NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("course_id", course_id);
        jsonObject.add("image", GsonUtils.getGson().toJsonTree(imgFiles));
        jsonObject.addProperty("grade_id", category);
        jsonObject.addProperty("order_type", type);
        if (teacher_id > 0) {
            jsonObject.addProperty("teacher_id", teacher_id);
        }
        post(url, jsonObject, listener);
    }

    /**
     * Checks the service switch, then the one-second throttle shared with postPick, then posts an
     * order with order_type 0.
     */
    public void createOrder(long questionId, long teacher_id, NetListener listener) {
        // When the switch is on, the user sees a toast and nothing is sent, and the listener is
        // not called.
        if(MiaApplication.config.close1v1Service) {
            MiaUtil.toast("因业务调整，暂停导师1对1服务");
            return;
        }
        // 1秒内重复调用直接忽略
        if ((System.currentTimeMillis()-time_postPick)<1000){
            // Uses the same timestamp as postPick, so a postPick within the last second also
            // blocks this call.
            return;
        }
        time_postPick=System.currentTimeMillis();

        String url = ServiceHelper.buildUrl("api.class.questionorder");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("question_id", questionId);
        jsonObject.addProperty("order_type", 0);
        if (teacher_id > 0) {
            jsonObject.addProperty("teacher_id", teacher_id);
        }
        post(url, jsonObject, listener);
    }

    /**
     * The order id is in the path.
     */
    public void orderInfo(long order_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/" + order_id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * The order id is sent in the body of the PUT.
     */
    public void cancelOrder(long question_order_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/cancel";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("question_order_id", question_order_id);
        put(url, jsonObject, listener);
    }

    /**
     * page and limit are the query parameters.
     */
    public void orderMarket(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/market";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * page and limit are the query parameters.
     */
    public void orderWait(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/unhandle";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * page and limit are the query parameters.
     */
    public void orderFinish(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/handle";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * The order id is sent in the PUT body.
     */
    public void orderGet(int question_order_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/accept";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("question_order_id", question_order_id);
        put(url, jsonObject, listener);
    }

    /**
     * questionorder_id, page and limit are the query parameters.
     */
    public void orderMsgList(long questionorder_id, int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/message";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("questionorder_id", questionorder_id);
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }


    /**
     * Marks messages up to last_msg_id as viewed.
     */
    public void orderRead(long questionorder_id, long lastMsgId, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/message/view";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("questionorder_id", questionorder_id);
        jsonObject.addProperty("last_msg_id", lastMsgId);
        post(url, jsonObject, listener);
    }

    /**
     * The order id is sent as question_order_id.
     */
    public void orderClose(int questionorder_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/close";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("question_order_id", questionorder_id);
        put(url, jsonObject, listener);
    }

    /**
     * Same body as orderClose, sent to /reopen.
     */
    public void orderOpen(int questionorder_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/reopen";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("question_order_id", questionorder_id);
        put(url, jsonObject, listener);
    }

    /**
     * The path ends in /like when isfollow is true and /unlike otherwise; the body is the same.
     */
    public void follow(long teacher_id, boolean isfollow, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.teacher") + "/like";
        if (!isfollow) {
            url = ServiceHelper.buildUrl("api.account.teacher") + "/unlike";
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("teacher_id", teacher_id);
        post(url, jsonObject, listener);

    }

    /**
     * The same score is sent as both star and score.
     */
    public void orderScore(int score, int questionorder_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/score";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("question_order_id", questionorder_id);
        jsonObject.addProperty("star", score);
        jsonObject.addProperty("score", score);
        post(url, jsonObject, listener);
    }

    /**
     * teacher_id is sent only when non-zero.
     */
    public void getSroce(long teacher_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/stats";
        JsonObject jsonObject = new JsonObject();
        if (teacher_id != 0) {
            jsonObject.addProperty("teacher_id", teacher_id);
        }
        get(url, jsonObject, listener);

    }

    /**
     * The id string is in the path before /replay.
     */
    public void replayInfo(String id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.consultroom") + "/" + id + "/replay";
        JsonObject jsonObject = new JsonObject();

        get(url, jsonObject, listener);
    }

    /**
     * status is sent as order_status.
     */
    public void unviewCount(int status, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/unview/count";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("order_status", status);
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void gold(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.gold") + "/balance";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * page, limit and type are the query parameters.
     */
    public void goldList(int page, int limit, int type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.gold") + "/waterlog";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("type", type);
        get(url, jsonObject, listener);
    }

    /**
     * The water log id is in the path.
     */
    public void goldInfo(long waterId, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.gold") + "/waterlog/" + waterId;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * The order id is in the path before /brief.
     */
    public void purchaseInfo(String id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.purchase") + "/order/" + id + "/brief";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * Like purchaseInfo, without /brief.
     */
    public void purchaseInfoDe(String id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.purchase") + "/order/" + id;
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void fansList(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.account.teacher") + "/student/liked";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * page and limit are the query parameters.
     */
    public void orderTeacList(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/forteacher";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * corp_id comes from the stored user's teacher info, so the profile must be loaded with
     * teacher_info set.
     */
    public void orderWaitMaster(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/unhandle/formanager";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("corp_id", UserBean.get().getTeacher_info().corp_id);
        get(url, jsonObject, listener);
    }

    /**
     * Reads corp_id from the stored user the same way as orderWaitMaster.
     */
    public void orderFinishMaster(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/handle/formanager";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("corp_id", UserBean.get().getTeacher_info().corp_id);
        get(url, jsonObject, listener);
    }

    /**
     * desc is sent as "text".
     */
    public void report(long orderId, String desc, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/feedback";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("questionorder_id", orderId);
        jsonObject.addProperty("text", desc);
        post(url, jsonObject, listener);


    }

    /**
     * GET with no parameters.
     */
    public void orderPoint(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/point";
        JsonObject jsonObject = new JsonObject();
        get(url, jsonObject, listener);
    }

    /**
     * Reads corp_id from the stored teacher info, the same as the other manager lists.
     */
    public void orderMarketMaster(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/market/formanager";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("corp_id", UserBean.get().getTeacher_info().corp_id);
        get(url, jsonObject, listener);
    }

    /**
     * type is the only query parameter.
     */
    public void shortComment(int type, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/quickly/comment";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        get(url, jsonObject, listener);
    }

    /**
     * GET on this path lists comments; this POST adds one.
     */
    public void addShortComment(int type, String text, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/quickly/comment";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("comment", text);
        post(url, jsonObject, listener);
    }

    /**
     * The comment id is in the path, and the DELETE body is {}.
     */
    public void delShortComment(long comment_id, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.questionorder") + "/quickly/comment/" + comment_id;
        JsonObject jsonObject = new JsonObject();

        del(url, jsonObject, listener);
    }


    /**
     * GET with no parameters.
     */
    public void knowTest(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.student.knowledge") + "/current";
        JsonObject jsonObject = new JsonObject();

        get(url, jsonObject, listener);
    }

    /**
     * courseId is sent as course_id.
     */
    public void knowTestAll(long courseId, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.student.knowledge") + "/all";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("course_id", courseId);
                get(url, jsonObject, listener);
    }

    /**
     * GET with no parameters.
     */
    public void exerciseStat(NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.question") + "/test/exercise/stat";
        JsonObject jsonObject = new JsonObject();

        get(url, jsonObject, listener);
    }

    /**
     * page and limit are the query parameters.
     */
    public void exercise(int page, int limit, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.question") + "/test/exercise";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", limit);
        get(url, jsonObject, listener);
    }

    /**
     * testId is sent as test_id.
     */
    public void testStat(long testId, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.class.question") + "/test/stat";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("test_id", testId);
        get(url, jsonObject, listener);
    }

    /**
     * POST on the question.test endpoint creates a test for the knowledge number.
     */
    public void addTest(String knowledgeNo, NetListener listener) {
        String url = ServiceHelper.buildUrl("api.question.test");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("knowledge_no", knowledgeNo);
        post(url, jsonObject, listener);
    }
}
