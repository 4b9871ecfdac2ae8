/*
 * Wraps a private SharedPreferences file named "mia_data" behind a lazily created singleton and
 * defines its key names. init must receive the Application before the first get(), because the
 * constructor opens the file from that stored context. The user record is saved as Gson JSON under
 * USER_BEAN and rebuilt by restoreUserBean, with the token kept under its own key. The login
 * checks combine that token with the UserBean singleton.
 */
package com.solnevia.miastudyroom.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.solnevia.miastudyroom.bean.UserBean;

public class SpUtil {
    private static SpUtil util;
    private static Application mContext;

    public static void init(Application context) {
        mContext = context;
    }

    public static final String FIRST_IN_STU_HOME = "first_in_stu_home";
    public static final String USER_BEAN = "user_bean";
    public static final String IS_LOGIN = "is_login";
    public static final String GRADE_LIST = "grade_list";
    public static final String ROLE = "role";
    public static final String ME_RID = "me_rid";
    public static final String ME_ROOM_NAME = "ME_ROOM_NAME";
    public static final String TOKEN = "token";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String LAST_PHONE = "last_phone";
    public static final String CURRENT_SCHEDULE_ID = "current_schedule_id";
    public static final String CURRENT_ROOM_ID = "current_room_id";
    public static final String CURRENT_RECORD_ID = "current_record_id";
    public static final String click_share_tip = "click_share_tip";
    public static final String FIRST_IN = "first_in";
    public static final String FIRST_JOIN_CALL = "FIRST_JOIN_CALL";
    public static final String FIRST_CLASS_TIP = "FIRST_CLASS_TIP";
    public static final String FIRST_JOIN_CLASS = "FIRST_JOIN_CLASS";
    public static final String FIRST_JOIN_STUDY = "FIRST_JOIN_STUDY";
    public static final String FIRST_OPEN_PLAY = "FIRST_OPEN_PLAY";
    public static final String HOME_WORK_BITMAP_PATH = "home_work_bitmap_path";
    public static final String LAST_COMPSNY_ID = "LAST_COMPSNY_ID";
    public static final String LAST_COMPSNY_LIST = "LAST_COMPSNY_LIST";
    public static final String OPEN_EYA = "OPEN_EYA";
    public static final String REGION = "REGION";
    public static final String CONFIG_URL = "config_url";
    public static final String WX_TOKEN = "WX_TOKEN";

    private SharedPreferences sp;

    private SpUtil() {
        sp = mContext.getSharedPreferences("mia_data", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil get() {

        if (util == null) {
            util = new SpUtil();
        }
        return util;
    }

    public long ownUid() {
        return UserBean.get().getUser_id();
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a following read
     * already sees the new value. Passing null as the value removes the key.
     */
    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * Reads through the one-argument getString, so a missing token comes back as an empty string,
     * not null.
     */
    public String getKeyToken() {
        return getString(TOKEN);
    }

    /**
     * Requires a login plus a non-empty phone number on the current UserBean.
     */
    public boolean isValideUser() {
        if (getIsLogin()) {
            String phone = UserBean.get().getPhone();
            if (phone != null && phone.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both a positive user id on UserBean and a non-empty stored token; uid 0 gives false
     * whatever the token.
     */
    public boolean getIsLogin() {
        long uid = UserBean.get().getUser_id();
        String token = getKeyToken();
        return uid > 0 && token != null && token.length() > 0;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Does nothing when no JSON is stored or it is one character long. The token stored under
     * TOKEN replaces whatever token the JSON held, before the bean becomes the current UserBean.
     */
    public void restoreUserBean() {
        String json = getString(USER_BEAN, null);
        if (json != null && json.length() > 1) {
            UserBean bean = GsonUtils.getGson().fromJson(json, UserBean.class);
            bean.setToken(getString(TOKEN));
            UserBean.set(bean);
        }
    }

    public void setUserBean(UserBean bean) {
        if (bean != null) {
            putString(USER_BEAN, GsonUtils.getGson().toJson(bean));
        }
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Clears the role, own room id, token and saved user JSON, where null removes those keys, and
     * then resets the in-memory UserBean. With the token gone, getIsLogin returns false
     * afterwards.
     */
    public void reset() {
        putInt(ROLE, 0);
        putLong(ME_RID, 0L);
        putString(TOKEN, null);
        putString(USER_BEAN, null);
        UserBean.rest();
    }

}
