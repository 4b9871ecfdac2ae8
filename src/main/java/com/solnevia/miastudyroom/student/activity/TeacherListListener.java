/*
 * Handles the teacher-list response for StuResultInfoActivity. With exactly one teacher, it stamps
 * that teacher with the response's classroom id and calls them directly. Otherwise it shows a
 * picker dialog, labelled with the question's subject, whose selection is passed to the same call
 * method.
 */
package com.solnevia.miastudyroom.student.activity;

import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.dialog.TeacListDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.util.List;

import org.json.JSONObject;

class TeacherListListener extends NetListener {
    final StuResultInfoActivity owner;

    TeacherListListener(StuResultInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        List<TeacherBean> teacherList = GsonUtils.getGson().fromJson(jsonObject.optString("teacher_list"), new TypeToken<List<TeacherBean>>() {
        }.getType());
        // Only the single-teacher path copies classroom_id onto the teacher. Teachers chosen from
        // the dialog keep whatever classroom_id they were parsed with.
        if (teacherList.size() == 1) {
            TeacherBean teac = teacherList.get(0);
            teac.classroom_id = jsonObject.optLong("classroom_id");
            owner.call(teac);
        } else {
            TeacListDialog teacListDialog
                    = new TeacListDialog(owner.activity, new TeacListDialog.OnClickListener() {
                @Override
                public void onClick(TeacherBean teac) {
                    owner.call(teac);
                }
            }, owner.mQuestion.getQuestion_analysis().getSubject());
            teacListDialog.show();
        }
    }
}
