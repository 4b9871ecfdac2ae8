/*
 * Wraps one private SharedPreferences file and is the storage side of UserBean's current-user
 * handling. init() must store the Application before the first getInstance(), because the lazily
 * built singleton opens the file in its constructor. The user bean is kept as JSON under USER_BEAN
 * and the token separately under TOKEN. restoreUserBean() rejoins the two, and reset() clears both
 * before blanking the in-memory user. Login checks read through UserBean.get(), so they can
 * trigger that restore.
 */
package com.solnevia.libs.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.solnevia.libs.bean.UserBean;
import com.solnevia.miastudyroom.utils.GsonUtils;

/**
 * sharedPreference包装类, 定义了一些方便开发的函数
 */
public class SpUtil {

    public static final String TOKEN = "token";
    public static final String WX_TOKEN = "WX_TOKEN";
    public static final String IS_LOGIN = "is_login";
    public static final String ME_RID = "me_rid";
    public static final String FIRST_IN = "first_in";
    public static final String FIRST_IN_STU_HOME = "first_in_stu_home";
    public static final String GRADE_LIST = "grade_list";
    public static final String OPEN_EYA = "OPEN_EYA";
    /**
     * 用户角色
     */
    public static final String ROLE = "role";
    public static final String CONFIG_URL = "config_url";
    /**
     * 地区
     */
    public static final String REGION = "REGION";

    /**
     * access_token
     */
    public static final String ACCESS_TOKEN = "access_token";
    private SharedPreferences sp;

    // 全局Application
    private static Application mContext;

    public static void init(Application context) {
        SpUtil.mContext = context;
    }

    private SpUtil() {
        sp = mContext.getSharedPreferences("mia_data", Context.MODE_PRIVATE);
    }


    private static SpUtil util = null;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    synchronized public static SpUtil getInstance() {
        if (util == null) {
            util = new SpUtil();
        }
        return util;
    }

    // ==================== 基本存的函数 ===================
    public long ownUid() {
        return UserBean.get().getUser_id();
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk asynchronously, so a later
        // read in this process already sees the value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String value) {
        return sp.getString(key, value);
    }

    /**
     * 获取token
     */
    public String getKeyToken() {
        return UserBean.get().getToken();
    }

    /**
     * 读取sp中存的token
     */
    public String loadToken() {
        // Goes through getString(key), so it yields an empty string rather than null when no token
        // is stored.
        return getString(TOKEN);
    }

    /**
     * 设置token
     */
    public void setKeyToken(String token) {
        putString(TOKEN, token);
    }

    /**
     * 是否是正确的用户
     */
    public boolean isValideUser() {
        if (getIsLogin()) {
            String phone = UserBean.get().getPhone();
            return phone != null && phone.length() > 0;
        }
        return false;
    }

    /**
     * 判断是否登录
     */
    public boolean getIsLogin() {
        // Logged in means a positive user id plus a non-empty token; getKeyToken() already maps an
        // empty token to null.
        long uid = UserBean.get().getUser_id();
        String token = getKeyToken();
        return uid > 0 && token != null && token.length() > 0;
    }

    /**
     * 用于String类型的取值，默认为空字符串
     */
    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * 恢复用户实例
     */
    public void restoreUserBean() {
        String str = getString(USER_BEAN, null);
        // A length above 1 skips absent or near-empty stored values before Gson parses them.
        if (str != null && str.length() > 1) {
            UserBean user = GsonUtils.getGson().fromJson(str, UserBean.class);
            // The stored TOKEN entry replaces whatever token the JSON carried, then set()
            // re-persists the bean and makes it current.
            user.setToken(loadToken());
            UserBean.set(user);
        }
    }

    public static final String USER_BEAN = "user_bean";

    /**
     * 设置用户实例
     */
    public void setUserBean(UserBean userBean) {
        // Null is ignored, leaving the previously stored JSON in place.
        if (userBean != null)
            putString(USER_BEAN, GsonUtils.getGson().toJson(userBean));
    }

    public static final String LAST_PHONE = "last_phone";

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return sp.getBoolean(key, value);
    }

    public void reset() {
        // 清除会话数据
        putInt(ROLE, UserBean.ROLE_NOR);
        putLong(ME_RID, 0L);
        // Passing null to putString removes the key, so TOKEN and USER_BEAN are deleted rather
        // than set to a value.
        putString(TOKEN, null);
        putString(USER_BEAN, null);
        // Replaces the in-memory user too; without this, get() would keep returning the old bean
        // despite the cleared storage.
        UserBean.rest();
    }

}
