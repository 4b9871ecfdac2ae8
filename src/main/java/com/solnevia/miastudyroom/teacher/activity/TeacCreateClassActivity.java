/*
 * Lets a teacher create a class room or edit an existing one by choosing a name, grades, courses
 * and a region, then sending them to the server. initView reads the launch extras and prefills the
 * form in edit mode. It also asynchronously loads the grade-with-courses list and the province
 * list that the pickers later index into. The picker callbacks keep the current choices in
 * currentGradeBean, currentCourse and currentProvince, and the confirm click turns them into id
 * lists for createRoom or updateRoom. A successful response posts an update event and closes the
 * screen.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.CreateClassDialog;
import com.solnevia.miastudyroom.interfacebase.ArrayListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TeacCreateClassActivity extends BaseActivity {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_pos)
    TextView tvPos;

    /**
     * Opens CreateClassDialog for a new class instead of launching this activity directly.
     */
    public static void startCreate(Context context) {
        CreateClassDialog.startCreate(context);
    }

    /**
     * Opens CreateClassDialog to edit the given room; start is the method that launches this
     * activity itself.
     */
    public static void startSet(Context context, RoomBean roomBean) {
        CreateClassDialog.startSet(context, roomBean);
    }
    /**
     * A non-null roomBean puts the screen in edit mode by setting key_set to true and attaching
     * the room; null launches it in create mode.
     */
    public static void start(Context context, RoomBean roomBean) {
        Intent intent = new Intent(context, TeacCreateClassActivity.class);
        if (roomBean != null) {
            intent.putExtra(key_set, true).putExtra(key_room, roomBean);
        } else {
            intent.putExtra(key_set, false);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_create_class;
    }

    /**
     * Intent extra keys read back in initView: key_set selects edit mode, and key_room carries the
     * serialized RoomBean being edited.
     */
    public static final String key_set = "key_set";
    public static final String key_room = "key_room";
    /**
     * True when editing mRoom; on confirm it decides between updateRoom and createRoom.
     */
    private boolean isSet;
    private RoomBean mRoom;
    /**
     * Current grade and course choices. In edit mode they start as the room's own lists, so
     * confirming works without reopening either picker.
     */
    List<GradeBean> currentGradeBean = new ArrayList<>();
    List<GradeBean> currentCourse = new ArrayList<>();
    /**
     * Filled by the network callbacks in initView; both stay null until those responses arrive.
     */
    List<Province> listProvince;
    List<GradeBean> listGradeBean;
    /**
     * Selected region, which may be a city from a province's cities list; only its id is sent.
     */
    Province currentProvince;
    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setRootHeight();
        Intent intent = getIntent();
        isSet = intent.getBooleanExtra(key_set, false);
        // In edit mode each label puts a space before every name, so grades "A" and "B" show as "
        // A B".
        if (isSet) {
            mRoom = (RoomBean) intent.getSerializableExtra(key_room);
            etName.setText(mRoom.getTitle());
            List<GradeBean> grade_list = mRoom.grade_list;
            if (grade_list != null && grade_list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                currentGradeBean.addAll(grade_list);
                for (int i = 0; i < grade_list.size(); i++) {
                    sb.append(" ").append(grade_list.get(i).getName());
                }
                tvLevel.setText(sb.toString());
            }
            List<GradeBean> course_list = mRoom.course_list;
            if (course_list != null && course_list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                currentCourse.addAll(course_list);
                for (int i = 0; i < course_list.size(); i++) {
                    sb.append(" ").append(course_list.get(i).getName());
                }
                tvClass.setText(sb.toString());
            }
            if (mRoom.region != null) {
                currentProvince = mRoom.region;
                tvPos.setText(mRoom.region.getName());
            }
        }

        // Parses grade_course_list as a list of grades, each carrying its own courses list that
        // showClass merges.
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

    @OnClick({R.id.iv_head, R.id.vg_level, R.id.vg_class, R.id.vg_pos, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_level:
                showLevel();
                break;
            case R.id.vg_class:
                showClass();
                break;
            case R.id.vg_pos:
                showPos();
                break;
            case R.id.tv_confirm:
                // A grade and a course are both required. The name and region are not checked: an
                // empty name is sent as it is, and a missing region is sent as 0.
                if (currentGradeBean.isEmpty()) {
                    ToastUtil.show("请选择年级");
                    return;
                }
                if (currentCourse.isEmpty()) {
                    ToastUtil.show("请选择科目");
                    return;
                }
                // Grades are sent by getGrade(), while courses are sent by getId().
                List<Integer> grades = new ArrayList<>();
                for (int i = 0; i < currentGradeBean.size(); i++) {
                    grades.add(currentGradeBean.get(i).getGrade());
                }
                List<Integer> course = new ArrayList<>();
                for (int i = 0; i < currentCourse.size(); i++) {
                    course.add(currentCourse.get(i).getId());
                }
                int regionId = 0;
                if (currentProvince != null) {
                    regionId = currentProvince.getId();
                }
                String title = etName.getText().toString();
                // Shared by both requests: on a result it posts UPDATE_TEACHER_CLASS so listeners
                // can refresh, then finishes this activity.
                NetListener netListener = new NetListener() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        new MsgEvent(MsgEvent.UPDATE_TEACHER_CLASS).post();
                        finish();
                    }
                };
                if (isSet) {
                    // The edit request adds the room id after the title; its other arguments match
                    // createRoom.
                    NetManage.get().updateRoom(0, grades, course, "", regionId, title, mRoom.getId(), netListener);
                } else {
                    NetManage.get().createRoom(0, grades, course, "", regionId, title, netListener);
                }
                break;
        }
    }

    /**
     * The chosen city, or the province itself when it has no cities, is stored as currentProvince.
     */
    private void showPos() {
        // Example: if options1 picks a province with cities and options2 is 1, currentProvince
        // becomes that province's second city, and the label is the province name followed
        // directly by the city name with no space. For a province without cities, options2 is
        // ignored and the label is just the province name.
        Util.showPos(activity, listProvince, currentProvince, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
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
    }

    /**
     * Picker results come as one boolean per row of listGradeBean, index for index. For example,
     * [false, true, true] selects entries 1 and 2 and replaces any earlier selection.
     */
    private void showLevel() {
        Util.showLevel(activity, listGradeBean, tvLevel, new ArrayListener() {
            @Override
            public void onResult(boolean[] booleans) {
                currentGradeBean.clear();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < booleans.length; i++) {
                    if (booleans[i]) {
                        currentGradeBean.add(listGradeBean.get(i));
                        sb.append(" ").append(listGradeBean.get(i).getName());
                    }
                }
                tvLevel.setText(sb.toString());
            }
        });
    }

    /**
     * Offers only the courses of the currently selected grades, so grades must be chosen first;
     * with no grades the picker gets an empty list.
     */
    private void showClass() {
        if (currentGradeBean == null) {
            return;
        }
        // Courses of all selected grades, de-duplicated by course id
        Map<Integer, GradeBean> list = new HashMap<>();
        // If two grades hold the same course id, the later grade's item replaces the earlier one,
        // so course ids 1,2 and 2,3 give three courses.
        for (int i = 0; i < currentGradeBean.size(); i++) {
            List<GradeBean> courses = currentGradeBean.get(i).courses;
            if (courses != null) {
                for (int j = 0; j < courses.size(); j++) {
                    GradeBean item = courses.get(j);
                    list.put(item.getId(), item);
                }
            }
        }
        // Order follows the map's iteration, not the grade order. The callback indexes this same
        // local list, so its booleans line up with the rows the picker showed.
        List<GradeBean> listCourses = new ArrayList<>();
        if (list.size() > 0) {
            listCourses.addAll(list.values());
        }
        Util.showClass(activity, listCourses, tvClass, new ArrayListener() {
            @Override
            public void onResult(boolean[] booleans) {
                currentCourse.clear();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < booleans.length; i++) {
                    if (booleans[i]) {
                        currentCourse.add(listCourses.get(i));
                        sb.append(" ").append(listCourses.get(i).getName());
                    }
                }
                tvClass.setText(sb.toString());
            }
        });
    }
}
