/*
 * Keeps the current app user as a process-wide singleton backed by a local cache through SpUtil,
 * together with that user's profile, role and nested student or teacher details. get() restores
 * the user from the cache on first use and falls back to a blank bean; set() writes the cache,
 * then swaps in the new object; rest() clears only the in-memory copy. The token comes from the
 * field or, when that is empty, from the cache. Two methods build mini-program page URLs from the
 * current user's ids.
 */
package com.solnevia.miastudyroom.bean;

import android.text.TextUtils;
import android.util.Log;

import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.io.Serializable;
import java.net.URLEncoder;

public class UserBean implements Serializable {
    /**
     * The shared current user; once it is non-null, get() returns it without reading the cache
     * again, and only set() and rest() replace it.
     */
    private static UserBean user;

    /**
     * On first use asks SpUtil to restore the saved bean; if user is still null after that, a
     * blank UserBean with user_id 0 is installed, so the result is never null.
     */
    public static UserBean get() {
        if (user == null) {
            SpUtil.get().restoreUserBean();
            if (user == null) {
                user = new UserBean();
            }
        }
        return user;
    }

    public static void set(UserBean userBean) {
        //本地缓存
        SpUtil.get().setUserBean(userBean);
        // For a logged-in user (user_id above 0) the incoming token is overwritten with the one
        // SpUtil returns from getKeyToken, after setUserBean has already been called; with user_id
        // 0 the bean keeps whatever token it came with. userBean must be non-null, since
        // getUser_id is called on it.
        if (userBean.getUser_id() > 0) {
            userBean.setToken(SpUtil.get().getKeyToken());
        }
        user = userBean;
    }

    /**
     * Replaces the in-memory user with a blank one and leaves the local cache alone; because user
     * is then non-null, later get() calls return this blank bean and do not restore from the
     * cache.
     */
    public static void rest() {
        user = new UserBean();
    }

    /**
     * Compared against role by isStu and isTeac; 0 is also the int field's default, so a fresh
     * bean is neither student nor teacher.
     */
    public static final int ROLE_NOR = 0;
    public static final int ROLE_STU = 1;
    public static final int ROLE_TEAC = 2;

    public boolean isStu() {
        return role == ROLE_STU;
    }

    public boolean isTeac() {
        return role == ROLE_TEAC;
    }

    public String token = null;
    public String wechat_nick;
    public long avatar_file_id;
    public String city_name;
    private String avatar_url;
    private int city_code;
    /**
     * Defaults to 1, so isBoy() is true for a bean whose gender was never set.
     */
    private int gender = 1;
    private String nick;
    private String phone;
    private String region;
    private int role;
    private String sign;
    private StudentInfoBean student_info;
    private TeacherBean teacher_info;
    /**
     * 0 means no user: hasUser checks against it, and set() fetches a token only when the id is
     * above 0.
     */
    private long user_id = 0L;
    private long corp_id;
    private String corp_name;
    private String wechat_union_id;
    private int guide;
    public boolean is_paid;
    public boolean has_password;
    private String avatar_text;

    public UserBean() {

    }

    /**
     * Checks the shared current user from get(), not this instance, so every UserBean gives the
     * same answer, and the call may trigger the cache restore.
     */
    public boolean hasUser() {
        return get().getUser_id() != 0;
    }

    /**
     * True only when teacher_info exists and its corp_role is 1 or 2; 0, negatives and 3 or more
     * give false. Reads the field directly, so unlike getTeacher_info it never creates a
     * TeacherBean.
     */
    public boolean isMaster() {
        TeacherBean teacher_info = this.teacher_info;
        if (teacher_info == null) {
            return false;
        }
        int corp_role = teacher_info.corp_role;
        if (corp_role <= 0 || corp_role >= 3) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "token='" + token + '\'' +
                ", wechat_nick='" + wechat_nick + '\'' +
                ", avatar_file_id=" + avatar_file_id +
                ", city_name='" + city_name + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", city_code=" + city_code +
                ", gender=" + gender +
                ", nick='" + nick + '\'' +
                ", phone='" + phone + '\'' +
                ", region='" + region + '\'' +
                ", role=" + role +
                ", sign='" + sign + '\'' +
                ", student_info=" + student_info +
                ", teacher_info=" + teacher_info +
                ", user_id=" + user_id +
                ", corp_id=" + corp_id +
                ", corp_name='" + corp_name + '\'' +
                ", wechat_union_id='" + wechat_union_id + '\'' +
                ", guide=" + guide +
                ", avatar_text='" + avatar_text + '\'' +
                '}';
    }

    public long getCorp_id() {
        return corp_id;
    }

    public void setCorp_id(long corp_id) {
        this.corp_id = corp_id;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public String getToken() {
        // A null or empty field falls back to the string cached under the key "token"; otherwise
        // the field's own value is returned.
        if (TextUtils.isEmpty(token)) {
            return SpUtil.get().getString("token");
        }
        if (token == null || token.length() <= 0) {
            return null;
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWechat_union_id() {
        return wechat_union_id;
    }

    public void setWechat_union_id(String wechat_union_id) {
        this.wechat_union_id = wechat_union_id;
    }

    public int getGuide() {
        return guide;
    }

    public void setGuide(int guide) {
        this.guide = guide;
    }

    public String getAvatar_text() {
        return avatar_text;
    }

    public void setAvatar_text(String avatar_text) {
        this.avatar_text = avatar_text;
    }

    public String getWechat_nick() {
        return wechat_nick;
    }

    public void setWechat_nick(String wechat_nick) {
        this.wechat_nick = wechat_nick;
    }



    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getCity_code() {
        return city_code;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public StudentInfoBean getStudent_info() {
        // Creates and stores an empty StudentInfoBean on first call, so the getter never returns
        // null but does change the bean; toString shows null before that call and an object after
        // it.
        if (student_info == null) {
            student_info = new StudentInfoBean();
        }
        return student_info;
    }

    public void setStudent_info(StudentInfoBean student_info) {
        this.student_info = student_info;
    }

    public TeacherBean getTeacher_info() {
        // Creates and stores an empty TeacherBean when none is set; its corp_role is 0, so
        // isMaster stays false for such a created bean.
        if (teacher_info == null) {
            teacher_info = new TeacherBean();
        }
        return teacher_info;
    }

    public void setTeacher_info(TeacherBean teacher_info) {
        this.teacher_info = teacher_info;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Only gender 1 counts; any other value, including 0, returns false.
     */
    public boolean isBoy() {
        return getGender() == 1;
    }

    public Province city;


    // 获取老师主页小程序的Url
    public String getXcxUrl() {
        // Example: with me_rid 12 and user id 34, "classroomId=12&shareUserId=34" encodes to
        // "classroomId%3D12%26shareUserId%3D34", so the whole pair travels as one value after
        // query=. Both ids come from shared state, SpUtil and get(), not from this instance; the
        // one-argument URLEncoder.encode uses the platform default charset.
        String encode = URLEncoder.encode("classroomId=" + SpUtil.get().getLong("me_rid") + "&shareUserId=" + get().getUser_id());
        Log.i("TAG", "encode:" + encode);
        // The base comes from ServiceHelper's "api.wechat.mini" entry; trim() strips surrounding
        // whitespace from the joined string.
        String xcxUrl = ServiceHelper.buildUrl("api.wechat.mini") + "/teacherIndex/index&width=320&query=" + encode;
        return xcxUrl.trim();
    }

    // 获取机构主页小程序的Url
    public String getCropXcxUrl() {
        // Reads corp_id through getTeacher_info on the current user, which creates an empty
        // TeacherBean when none exists; in that case corpId is 0.
        String encode = URLEncoder.encode("corpId=" + UserBean.get().getTeacher_info().getCorp_id()
                + "&shareUserId=" + get().getUser_id());
        Log.i("TAG", "encode:" + encode);
        String xcxUrl = ServiceHelper.buildUrl("api.wechat.mini") + "/corpIndex/index&width=320&query=" + encode;
        return xcxUrl.trim();
    }

    public GradeBean grade;
    public String mood;

    /**
     * getGrade creates and stores a GradeBean on first call, in the same way UserBean creates its
     * nested beans; sms_code is a public field with no accessors.
     */
    public static class StudentInfoBean implements Serializable {
        private GradeBean grade;
        private String parent_phone;
        private String parent_phone_region;
        private int parent_role;

        public GradeBean getGrade() {
            if (grade == null) {
                grade = new GradeBean();
            }
            return grade;
        }

        public void setGrade(GradeBean grade) {
            this.grade = grade;
        }

        public String getParent_phone() {
            return parent_phone;
        }

        public void setParent_phone(String parent_phone) {
            this.parent_phone = parent_phone;
        }

        public String getParent_phone_region() {
            return parent_phone_region;
        }

        public void setParent_phone_region(String parent_phone_region) {
            this.parent_phone_region = parent_phone_region;
        }

        public int getParent_role() {
            return parent_role;
        }

        public void setParent_role(int parent_role) {
            this.parent_role = parent_role;
        }

        public int sms_code;
    }
}
