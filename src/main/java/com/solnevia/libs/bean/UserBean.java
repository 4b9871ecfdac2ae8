/*
 * Holds the profile of the signed-in user, with nested student and teacher details, and keeps one
 * process-wide current instance in a static field. get() fills that instance on first use by
 * asking SpUtil to rebuild it from stored JSON. It falls back to a blank bean whose user id is 0
 * when nothing is stored. set() writes the bean to preferences, reconciles its token with the
 * separately stored token, and only then makes it current. rest() swaps in a blank bean without
 * touching storage. The nested-object and list getters never return null because they create or
 * substitute empty values.
 */
package com.solnevia.libs.bean;

import com.solnevia.libs.util.SpUtil;
import com.solnevia.miastudyroom.bean.GradeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, as are both nested info beans, so the whole profile can be serialised as one
 * object; role holds one of the ROLE_ constants below.
 */
public class UserBean implements Serializable {

    /**
     * 用户角色 - 普通用户
     */
    public final static int ROLE_NOR = 0;
    /**
     * 用户角色 - 学生
     */
    public final static int ROLE_STU = 1;
    /**
     * 用户角色 - 老师
     */
    public final static int ROLE_TEAC = 2;

    /**
     * 获取当前用户实例
     */
    public static UserBean get() {
        // Only a call made while the static field is still null reads preferences;
        // restoreUserBean() assigns the field through set() when stored JSON exists.
        if (user == null) {
            SpUtil.getInstance().restoreUserBean();
            // Nothing stored, or the stored text is too short to parse: fall back to a blank bean
            // with user id 0, which hasUser() and SpUtil.getIsLogin() treat as signed out.
            if (user == null) user = new UserBean();
        }
        return user;
    }

    /**
     * 设置用户实例
     */
    public static void set(UserBean user) {
        // Persists the bean as JSON before the token step below, so a token filled in from
        // preferences here is not part of that write. The argument must be non-null: setUserBean
        // skips null, but the id check dereferences it.
        SpUtil.getInstance().setUserBean(user);
        // Token reconciliation runs only for real accounts (id > 0). Example: a bean with id 42
        // and an empty token gets null from getToken(), so the token saved under SpUtil.TOKEN is
        // copied in; with token "abc" instead, "abc" is saved as the stored token.
        if (user.getUser_id() > 0) {
            if (user.getToken() != null && user.getToken().length() > 0)
                SpUtil.getInstance().setKeyToken(user.getToken());
            else
                user.setToken(SpUtil.getInstance().loadToken());
        }
        // From here on every get() returns this bean until set() or rest() replaces it.
        UserBean.user = user;
    }

    /**
     * Replaces the current user in memory only; stored data stays, but since the field is no
     * longer null get() will not reload it. SpUtil.reset() clears storage before calling this.
     */
    public static void rest() {
        user = new UserBean();
    }

    /**
     * token
     */
    public String token = null;

    /**
     * Compares against the constants above; the default role 0 equals ROLE_NOR, so a blank bean is
     * neither student nor teacher.
     */
    public boolean isStu() { return role == ROLE_STU;}
    public boolean isTeac() { return role == ROLE_TEAC;}

    /**
     * Reads the shared current user from get(), not this instance, and may therefore trigger a
     * restore from preferences; a user id of 0 means no user.
     */
    public boolean hasUser(){
        return UserBean.get().user_id != 0;
    }

    /**
     * Nested beans print through their own toString; StudentInfoBean defines none, so it appears
     * in the default Object form.
     */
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

    /**
     * 企业ID
     */
    private long corp_id;
    /**
     * 企业名称
     */
    private String corp_name;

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

    /**
     * 获取token，已经过判空处理
     */
    public String getToken() {
        // Normalises an empty token to null so callers need a single null check: an empty string
        // and null both give null, "abc" gives "abc". The public field itself can still hold an
        // empty string.
        if (token != null && token.length() > 0)
            return token;
        return null;
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 用于标识用户的唯一身份
     */
    private String wechat_union_id;

    public String getWechat_union_id() {
        return wechat_union_id;
    }

    public void setWechat_union_id(String wechat_union_id) {
        this.wechat_union_id = wechat_union_id;
    }

    private int guide;

    public int getGuide() {
        return guide;
    }

    public void setGuide(int guide) {
        this.guide = guide;
    }

    private String avatar_text;

    public String getAvatar_text() {
        return avatar_text;
    }

    public void setAvatar_text(String avatar_text) {
        this.avatar_text = avatar_text;
    }

    /**
     * 微信昵称
     */
    public String wechat_nick;
    /**
     * 头像ID
     */
    public long avatar_file_id;
    /**
     * 城市名称
     */
    public String city_name;

    /**
     * 微信昵称
     */
    public String getWechat_nick() {
        return wechat_nick;
    }

    public void setWechat_nick(String wechat_nick) {
        this.wechat_nick = wechat_nick;
    }

    /**
     * 用户头像
     */
    private String avatar_url;
    /**
     * 用户城市编号
     */
    private int city_code;
    /**
     * 用户性别
     */
    private int gender = 1;

    /**
     * 头像url
     */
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

    /**
     * 用户昵称
     */
    private String nick;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 所在地区
     */
    private String region;
    /**
     * 用户角色
     */
    private int role;
    /**
     * 个人签名
     */
    private String sign;
    /**
     * 学生信息
     */
    private StudentInfoBean student_info;
    /**
     * 教师信息
     */
    private TeacherInfoBean teacher_info;
    /**
     * 用户ID
     */
    private long user_id = 0;

    /**
     * 用户昵称
     */
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * 手机号
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 所在地区
     */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * 用户角色
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * 个人签名
     */
    public String
    getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 学生信息
     */
    public StudentInfoBean getStudent_info() {
        // Creates and stores an empty StudentInfoBean on first access, so this never returns null;
        // merely reading it leaves a non-null object in the field that later serialisation
        // includes.
        if (student_info == null)
            student_info = new StudentInfoBean();
        return student_info;
    }

    public void setStudent_info(StudentInfoBean student_info) {
        this.student_info = student_info;
    }

    /**
     * 教师信息
     */
    public TeacherInfoBean getTeacher_info() {
        // Same lazy creation as getStudent_info: the first read stores an empty TeacherInfoBean,
        // so the result is never null.
        if (teacher_info == null)
            teacher_info = new TeacherInfoBean();
        return teacher_info;
    }

    public void setTeacher_info(TeacherInfoBean teacher_info) {
        this.teacher_info = teacher_info;
    }

    /**
     * 用户ID
     */
    public long getUser_id() {
        return user_id;
    }

    /**
     * An id of 0 marks a blank or signed-out bean; set() and SpUtil.getIsLogin() require it to be
     * above 0 before treating the user as real.
     */
    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * 用户性别
     */
    public boolean getSex() {
        // True exactly when gender equals 1, which is also the value new beans start with.
        return getGender() == 1;
    }

    /**
     * Student part of the profile, serialised together with the outer bean.
     */
    public static class StudentInfoBean implements Serializable {
        /**
         * 年级
         */
        private GradeBean grade;

        public GradeBean getGrade() {
            // Lazily created and stored, so the grade is never null.
            if (grade == null) grade = new GradeBean();
            return grade;
        }

        public void setGrade(GradeBean grade) {
            this.grade = grade;
        }

        /**
         * 家长手机号
         */
        private String parent_phone;

        public String getParent_phone() {
            return parent_phone;
        }

        public void setParent_phone(String parent_phone) {
            this.parent_phone = parent_phone;
        }

        /**
         * 家长区号
         */
        private String parent_phone_region;

        public String getParent_phone_region() {
            return parent_phone_region;
        }

        public void setParent_phone_region(String parent_phone_region) {
            this.parent_phone_region = parent_phone_region;
        }

        /**
         * 家长角色
         */
        private int parent_role;

        public int getParent_role() {
            return parent_role;
        }

        public void setParent_role(int parent_role) {
            this.parent_role = parent_role;
        }

        /**
         * sms code
         */
        public int sms_code;
    }

    /**
     * Teacher part of the profile: audit states, organisation, credentials and the courses and
     * grades taught.
     */
    public static class TeacherInfoBean implements Serializable {
        /**
         * 申请时间
         */
        private String apply_time;

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        /**
         * 授权状态
         */
        private int corp_audit_status;

        public int getCorp_audit_status() {
            return corp_audit_status;
        }

        public void setCorp_audit_status(int corp_audit_status) {
            this.corp_audit_status = corp_audit_status;
        }

        /**
         * 教师审核状态
         */
        private int teacher_audit_status;

        public int getTeacher_audit_status() {
            return teacher_audit_status;
        }

        public void setTeacher_audit_status(int teacher_audit_status) {
            this.teacher_audit_status = teacher_audit_status;
        }

        /**
         * 教师身份
         */
        private int corp_role;

        public int getCorp_role() {
            return corp_role;
        }

        public void setCorp_role(int corp_role) {
            this.corp_role = corp_role;
        }

        /**
         * 企业id
         */
        private int corp_id;

        public int getCorp_id() {
            return corp_id;
        }

        public void setCorp_id(int corp_id) {
            this.corp_id = corp_id;
        }

        /**
         * 企业名称
         */
        private String corp_name;

        public String getCorp_name() {
            return corp_name;
        }

        public void setCorp_name(String corp_name) {
            this.corp_name = corp_name;
        }

        /**
         * 教师资格证
         */
        private String credential_code;

        public String getCredential_code() {
            return credential_code;
        }

        public void setCredential_code(String credential_code) {
            this.credential_code = credential_code;
        }

        /**
         * 描述
         */
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * 是否审核中
         */
        private boolean is_auditing;

        public boolean isIs_auditing() {
            return is_auditing;
        }

        public void setIs_auditing(boolean is_auditing) {
            this.is_auditing = is_auditing;
        }

        /**
         * 教龄
         */
        private int years;

        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }

        /**
         * 课程
         */
        private List<GradeBean> course_list;

        public List<GradeBean> getCourse_list() {
            // A new empty list is returned when none is set and is not stored, so items added to
            // it are lost; attach a list with setCourse_list instead.
            return course_list == null ? new ArrayList<>() : course_list;
        }

        public void setCourse_list(List<GradeBean> course_list) {
            this.course_list = course_list;
        }

        /**
         * 年级
         */
        private List<GradeBean> grade_list;

        public List<GradeBean> getGrade_list() {
            // Same null handling as getCourse_list: a throwaway empty list that is never kept in
            // the field.
            return grade_list == null ? new ArrayList<>() : grade_list;
        }

        public void setGrade_list(List<GradeBean> grade_list) {
            this.grade_list = grade_list;
        }

        /**
         * Prints the raw list fields, so unset lists show as null here even though their getters
         * return empty lists.
         */
        @Override
        public String toString() {
            return "TeacherInfoBean{" +
                    "apply_time='" + apply_time + '\'' +
                    ", corp_audit_status=" + corp_audit_status +
                    ", corp_id=" + corp_id +
                    ", corp_role=" + corp_role +
                    ", corp_name='" + corp_name + '\'' +
                    ", credential_code='" + credential_code + '\'' +
                    ", desc='" + desc + '\'' +
                    ", is_auditing=" + is_auditing +
                    ", years=" + years +
                    ", course_list=" + course_list +
                    ", grade_list=" + grade_list +
                    '}';
        }
    }

    /**
     * The single current user shared across the process; null until get(), set() or rest() first
     * assigns it.
     */
    private static UserBean user;
}
