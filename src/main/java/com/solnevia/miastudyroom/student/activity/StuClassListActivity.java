/*
 * Shows study rooms to a student in a two-column grid and joins the one tapped. initView sets up
 * the back action, the adapter, the layout manager and the item click, then calls roomList.
 * roomList's network callback parses the response's room_list field into RoomBean objects and puts
 * them in the adapter. Tapping an item passes that room's id to RoomManager's joinStu.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.adapter.RoomListAdapter;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.util.List;

import org.json.JSONObject;

//学生课程列表

public class StuClassListActivity extends BaseActivity {

    @BindView(R.id.rv_class_list)
    RecyclerView rvClassList;

    BaseQuickAdapter<RoomBean, BaseViewHolder> adapter;


    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        adapter = new RoomListAdapter();
        rvClassList.setLayoutManager(new GridLayoutManager(activity, 2));
        rvClassList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter hides the field, so the field is reached
                // through the outer instance. The position indexes the adapter's current data
                // list.
                RoomBean item = StuClassListActivity.this.adapter.getItem(position);
                RoomManager.getInstance().joinStu(activity, item.getId());
            }
        });

        roomList();

    }

    private void roomList() {
        // Runs once from initView, after the adapter exists. The callback writes into that
        // adapter.
        NetManage.get().roomList(0L, 1, 100, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // The TypeToken lets Gson keep RoomBean as the list's element type. setNewData
                // replaces any earlier list instead of appending to it.
                List<RoomBean> l = GsonUtils.getGson().fromJson(jsonObject.optString("room_list"), new TypeToken<List<RoomBean>>(){}.getType());
                adapter.setNewData(l);
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_class_list;
    }

}
