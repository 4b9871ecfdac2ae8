/*
 * Gathers a class's name, grades, courses and region, then creates a new class or updates an
 * existing one. The mode depends on whether a RoomBean was passed: null means create, otherwise
 * the fields are prefilled from the room. Grade and province lists load asynchronously when the
 * dialog is created, and their pickers do nothing until the responses arrive. The course choices
 * are rebuilt from whichever grades are currently selected. Confirm checks that grades and courses
 * are chosen, sends the request, and on success posts an update event and closes.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.ArrayListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建辅导班或修改辅导班（名称、年级、科目、地区），对话框形式的 TeacCreateClassActivity
 */
public class CreateClassDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_pos)
    TextView tvPos;

    /**
     * Null means create mode. Otherwise this room's id is sent with updateRoom.
     */
    private RoomBean mRoom;
    /**
     * The grades the user has selected. The grade picker's result replaces the whole list.
     */
    List<GradeBean> currentGradeBean = new ArrayList<>();
    /**
     * The courses the user has selected. They are picked only from the courses of the selected
     * grades.
     */
    List<GradeBean> currentCourse = new ArrayList<>();
    /**
     * Stays null until the province request answers. The region picker checks for null first.
     */
    List<Province> listProvince;
    /**
     * Stays null until the subject-list request answers. The grade picker is a no-op until then.
     */
    List<GradeBean> listGradeBean;
    /**
     * Holds either a province or, when that province has cities, the chosen city. Its id becomes
     * the region id.
     */
    Province currentProvince;

    /**
     * Shows the dialog in create mode and returns it so the caller can keep a reference.
     */
    public static CreateClassDialog startCreate(Context context) {
        CreateClassDialog dialog = new CreateClassDialog(context, null);
        dialog.show();
        return dialog;
    }

    public static CreateClassDialog startSet(Context context, RoomBean roomBean) {
        CreateClassDialog dialog = new CreateClassDialog(context, roomBean);
        dialog.show();
        return dialog;
    }

    public CreateClassDialog(Context context, RoomBean roomBean) {
        super(context);
        mRoom = roomBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_class);
        setScreenScale(0.9, 0.8);
        ButterKnife.bind(this);
        tv_title.setText(mRoom == null ? "创建辅导班" : "修改辅导班");
        if (mRoom != null) {
            etName.setText(mRoom.getTitle());
            // The room's lists are copied into this dialog's own lists, so later clear() calls
            // leave mRoom's lists untouched.
            if (mRoom.grade_list != null) currentGradeBean.addAll(mRoom.grade_list);
            if (mRoom.course_list != null) currentCourse.addAll(mRoom.course_list);
            tvLevel.setText(names(currentGradeBean));
            tvClass.setText(names(currentCourse));
            if (mRoom.region != null) {
                currentProvince = mRoom.region;
                tvPos.setText(mRoom.region.getName());
            }
        }
        // Both requests start together and may finish in either order. Each only stores its list,
        // and the pickers read those lists later.
        NetManage.get().subjectList(new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                listGradeBean = GsonUtils.getGson().fromJson(jsonObject.optString("grade_course_list"), new TypeToken<List<GradeBean>>() {
                }.getType());
            }
        });
        NetManage.get().province(new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                listProvince = GsonUtils.getGson().fromJson(jsonObject.optString("province_list"), new TypeToken<List<Province>>() {
                }.getType());
            }
        });
    }

    /**
     * Puts a space before every name. For example, grades named A and B give " A B", and an empty
     * list gives "".
     */
    private static String names(List<GradeBean> list) {
        StringBuilder sb = new StringBuilder();
        for (GradeBean g : list) sb.append(" ").append(g.getName());
        return sb.toString();
    }

    @OnClick({R.id.vg_level, R.id.vg_class, R.id.vg_pos, R.id.tv_confirm, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_level:
                if (listGradeBean == null) return;
                Util.showLevel(activity, listGradeBean, tvLevel, new ArrayListener() {
                    @Override
                    public void onResult(boolean[] booleans) {
                        currentGradeBean.clear();
                        // The flags run parallel to listGradeBean: flag i set means
                        // listGradeBean.get(i) was chosen.
                        for (int i = 0; i < booleans.length; i++) {
                            if (booleans[i]) currentGradeBean.add(listGradeBean.get(i));
                        }
                        tvLevel.setText(names(currentGradeBean));
                    }
                });
                break;
            case R.id.vg_class:
                // 所选年级的科目，按科目id去重
                Map<Integer, GradeBean> map = new LinkedHashMap<>();
                for (GradeBean grade : currentGradeBean) {
                    if (grade.courses == null) continue;
                    for (GradeBean c : grade.courses) map.put(c.getId(), c);
                }
                // This is made final so the picker callback indexes the same list the picker was
                // shown.
                final List<GradeBean> listCourses = new ArrayList<>(map.values());
                Util.showClass(activity, listCourses, tvClass, new ArrayListener() {
                    @Override
                    public void onResult(boolean[] booleans) {
                        currentCourse.clear();
                        for (int i = 0; i < booleans.length; i++) {
                            if (booleans[i]) currentCourse.add(listCourses.get(i));
                        }
                        tvClass.setText(names(currentCourse));
                    }
                });
                break;
            case R.id.vg_pos:
                if (listProvince == null) return;
                Util.showPos(activity, listProvince, currentProvince, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes a province and options2 a city within it. A province
                        // with cities yields the province name followed by the city name, with the
                        // city as the region. A province without cities is itself the region.
                        String text = listProvince.get(options1).getName();
                        if (listProvince.get(options1).getCities() != null && listProvince.get(options1).getCities().size() > 0) {
                            currentProvince = listProvince.get(options1).getCities().get(options2);
                            text += currentProvince.getName();
                        } else {
                            currentProvince = listProvince.get(options1);
                        }
                        tvPos.setText(text);
                    }
                });
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Only grades and courses are required. The name may be empty and the region falls back to 0.
     */
    private void confirm() {
        if (currentGradeBean.isEmpty()) {
            ToastUtil.show("请选择年级");
            return;
        }
        if (currentCourse.isEmpty()) {
            ToastUtil.show("请选择科目");
            return;
        }
        List<Integer> grades = new ArrayList<>();
        // Grades are sent by getGrade() while courses are sent by getId().
        for (GradeBean g : currentGradeBean) grades.add(g.getGrade());
        List<Integer> course = new ArrayList<>();
        for (GradeBean c : currentCourse) course.add(c.getId());
        int regionId = currentProvince == null ? 0 : currentProvince.getId();
        String title = etName.getText().toString();
        NetListener netListener = new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // The UPDATE_TEACHER_CLASS event is posted before dismissing, so other screens can
                // refresh their class lists.
                new MsgEvent(MsgEvent.UPDATE_TEACHER_CLASS).post();
                dismiss();
            }
        };
        if (mRoom != null) {
            // Update takes the same arguments as create plus the room id.
            NetManage.get().updateRoom(0, grades, course, "", regionId, title, mRoom.getId(), netListener);
        } else {
            NetManage.get().createRoom(0, grades, course, "", regionId, title, netListener);
        }
    }
}
