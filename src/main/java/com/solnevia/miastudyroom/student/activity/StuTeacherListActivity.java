/*
 * Shows teachers to a student in a five-column grid and opens a TeacherInfoDiaog for any tapped
 * cell. The adapter inflates item_teacher for each TeacherBean. After attaching the adapter to the
 * RecyclerView, initView fills it with twelve default-constructed TeacherBean objects.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.dialog.TeacherInfoDiaog;

//老师列表
public class StuTeacherListActivity extends BaseActivity{

    @BindView(R.id.rv_teac_list)
    RecyclerView rvTeacList;

    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter;


    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        rvTeacList.setLayoutManager(gridLayoutManager);
        adapter = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_teacher) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherBean item) {

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog opens the same way for every position, and no item data is passed to
                // it.
                new TeacherInfoDiaog(activity).show();
            }
        });

        rvTeacList.setAdapter(adapter);

        // Four passes of three addData calls give 12 items. Each call adds one item at the end of
        // the list, after the adapter is already attached.
        for (int i = 0; i <4 ; i++) {
            adapter.addData(new TeacherBean());
            adapter.addData(new TeacherBean());
            adapter.addData(new TeacherBean());
        }


    }

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_teacher_list;
    }
}
