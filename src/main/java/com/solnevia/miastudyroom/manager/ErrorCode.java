/*
 * Maps numeric server error codes to user-facing Chinese messages, and checks that a phone-number
 * field is filled in. A single lazily created instance builds its whole code table once, in the
 * constructor through init(), and getMsg then only reads that table. Any code that is not in the
 * table falls back to one generic network-error message.
 */
package com.solnevia.miastudyroom.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the code table per instance, but callers normally share the one held in sInstance.
 */
public class ErrorCode {

    /**
     * Filled only by init() during construction and only read afterwards, so each instance carries
     * its own full copy of the table.
     */
    private Map<Integer, String> error = new HashMap<>();
    /**
     * Stays null until the first getInstance() call creates it.
     */
    private static ErrorCode sInstance;

    public ErrorCode() {
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot each build a separate instance and table.
     */
    public static synchronized ErrorCode getInstance() {
        if (sInstance == null) {
            sInstance = new ErrorCode();
        }
        return sInstance;
    }

    /**
     * For example, getMsg(2000) returns the room-does-not-exist text, while an unlisted code such
     * as 7000 gets the network-error fallback. containsKey is checked instead of testing get() for
     * null, so a mapped code always returns its stored text.
     */
    public String getMsg(int code) {
        if (error.containsKey(code)) {
            return error.get(code);
        } else {
            return "网络异常，请稍后再试";
        }
    }

    /**
     * The text is trimmed before the emptiness test, so a field holding only spaces is rejected. A
     * rejected field shows a toast, takes focus and returns false. Any non-blank text passes, with
     * no format check.
     */
    public boolean judPhone(Context con, EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.show("请输入您的电话号码");
            editText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Codes are grouped by range: 1xxx general request errors, 2xxx room, whiteboard, call and
     * homework errors, 3xxx account, token and enterprise errors, 4xxx enterprise and order
     * errors, 5xxx scheduling, and 6xxx coupons. Each key appears once, so no put overwrites
     * another.
     */
    private void init() {
        error.put(1017, "");

        // This negative code sits outside the numbered server ranges.
        error.put(-999, "请求超时，请稍后再试");
        error.put(1000, "服务器内部错误");
        error.put(1001, "方法不存在");
        error.put(1002, "请求参数错误");
        error.put(1003, "访问未授权");
        error.put(1004, "用户重复登录");
        error.put(1005, "用户未连接");
        error.put(1009, "内容存在敏感词汇，请调整");
        error.put(1010, "口令码未找到");
        error.put(1015, "获取图片失败");

        error.put(2000, "房间不存在");
        error.put(2001, "房间被锁定");
        error.put(2002, "你已离开房间");
        error.put(2004, "白板共享未开始");
        error.put(2003, "白板共享进行中");
        error.put(2005, "无白板操作权限");
        error.put(2006, "屏幕共享进行中");
        error.put(2007, "屏幕共享未开始");
        error.put(2008, "无屏幕共享操作权限");
        error.put(2009, "无主持人权限");
        error.put(2010, "中不存在该成员，请稍后再试");
        error.put(2011, "不是会议创建者");
        error.put(2012, "房间未开始");
        error.put(2013, "人数达到最大值，请稍后再试");
        error.put(2014, "配置参数有误");
        error.put(2015, "视频数量达到最大值");
        error.put(2016, "白板已锁定");
        error.put(2017, "白板未锁定");
        error.put(2018, "进行中，请稍后再试");
        error.put(2019, "请求域名错误");
        error.put(2020, "白板共享数量超过最大值，请关闭不需要的白板再试");
        error.put(2021, "操作的白板不存在");
        error.put(2022, "无共享操作权限");
        error.put(2023, "没有生成回放");
        error.put(2024, "没有该权限");
        error.put(2025, "本地回放已上传，不能重复操作");
        error.put(2026, "不在成员列表中");
        error.put(2027, "用户手机号不存在");
        error.put(2028, "你被拉入了黑名单，请联系管理员");
        error.put(2029, "非录制启动者，无法进行此操作");

        error.put(2033, "课程号不存在");

        error.put(2044, "正在呼叫中");
        error.put(2046, "呼叫不存在");
        error.put(2047, "老师不在房间");

        error.put(2050, "学生正在呼叫中");
        error.put(2051, "对方将App退到了后台，请稍后再试");
        error.put(2052, "正在呼叫中");
        error.put(2054, "呼叫已被转交过");
        error.put(2055, "作业已查阅");
        error.put(2058, "来自辅导班外的呼叫,无法转交");

        error.put(2060, "作业已经被绑定老师");
        error.put(2061, "没有接单权限，请联系机构管理员处理");
        error.put(2062, "不符合接单要求，请刷新重试");

        error.put(3000, "用户不存在");
        error.put(3001, "用户密码错误");
        error.put(3002, "用户验证码错误");
        error.put(3003, "token 错误");
        error.put(3004, "手机号已经存在");
        error.put(3005, "企业已经创建");
        error.put(3006, "企业已经存在");
        error.put(3007, "手机号未注册");
        error.put(3008, "验证码短信发送太频繁");
        error.put(3009, "令牌为空");
        error.put(3010, "令牌格式错误");
        error.put(3011, "令牌失效");
        error.put(3012, "令牌错误");
        error.put(3013, "验证码错误");
        error.put(3014, "错误的用户token");
        error.put(3015, "微信已经绑定");
        error.put(3016, "余额不足");
        error.put(3017, "邮箱验证码错误");
        error.put(3018, "邮箱已经存在");
        error.put(3019, "邮箱验证码发送太频繁");
        error.put(3020, "邮箱没有找到");
        error.put(3021, "非企业企业管理员");
        error.put(3022, "该用户已在企业企业");
        error.put(3023, "邀请码错误");
        error.put(3024, "无邀请记录");

        error.put(3044, "机构简称已存在");

        error.put(3049, "账户已被锁定，请两小时后再试");
        error.put(3055, "企业未解散，注销账号失败，请解散企业后再试");

        error.put(3059, "您的申请正在审核");
        error.put(3060, "您的申请已拒绝,请联系管理员");

        error.put(4001, "不在该企业");
        error.put(4002, "企业不存在");
        error.put(4003, "订单不存在");
        error.put(4004, "订单无法取消");
        error.put(4005, "支付不存在");
        error.put(4013, "该问题已问过");

        error.put(5000, "排期冲突");
        error.put(5001, "排期已结束");
        error.put(5002, "排期进行中");
        error.put(5004, "选择的时间不得小于当前时间");
        error.put(5005, "开始时间间隔必须大于15分钟，小于24小时");

        error.put(6002, "卡券已下架");
    }
}
