/*
 * Shows a list of pending applications passed in as JSON through the launching Intent, and lets
 * the user approve or reject each one. start serializes the list with Gson into the "list" extra,
 * and getContentLayout parses it back into the list field, which initView then hands to the
 * adapter. An approve or reject tap sends reviewTeac with true or false. The row is removed only
 * when the network listener reports a result, and the empty-state layout is then shown or hidden.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.ApplocationBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.List;

import org.json.JSONObject;

public class TeacReviewListActivity extends BaseActivity {

    @BindView(R.id.ry_admin)
    RecyclerView ry_admin;
    @BindView(R.id.rl_no_proble_all)
    RelativeLayout rl_no_proble_all;


    /**
     * Holds the rows on screen; the click handlers read items from it and removeItem deletes from
     * it.
     */
    private BaseQuickAdapter<ApplocationBean, BaseViewHolder> adapter;

    /**
     * The list travels as a JSON string rather than as Parcelable objects, so ApplocationBean must
     * be something Gson can both write and read back.
     */
    public static void start(Context context, List<ApplocationBean> list) {
        Intent starter = new Intent(context, TeacReviewListActivity.class);
        starter.putExtra("list", GsonUtils.getGson().toJson(list));
        context.startActivity(starter);
    }

    /**
     * Stays null when the "list" extra is absent; both initView and removeItem check for null
     * before using it.
     */
    private List<ApplocationBean> list = null;

    @Override
    public int getContentLayout() {
        // initView reads list, so this parse has to happen before initView runs.
        String json = getIntent().getStringExtra("list");
        list = GsonUtils.getGson().fromJson(json, new TypeToken<List<ApplocationBean>>() {
        }.getType());
        return R.layout.act_review;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("待审核人员");

        adapter = new BaseQuickAdapter<ApplocationBean, BaseViewHolder>(R.layout.item_review_teac) {
            @Override
            protected void convert(BaseViewHolder helper, ApplocationBean item) {
                // An empty name, as judged by MiaUtil.isNull, is replaced by the placeholder "无".
                helper.setText(R.id.tv_name,MiaUtil.isNull(item.getName())?"无":item.getName());
                // With region "86" and phone "123" the row shows "+86 123". Without a region it
                // shows just "123". A missing phone shows "无" whatever the region is.
                if (MiaUtil.isNull(item.getRegion())){
                    helper.setText(R.id.tv_phone,MiaUtil.isNull(item.getPhone())?"无":item.getPhone());
                }else {
                    helper.setText(R.id.tv_phone,MiaUtil.isNull(item.getPhone())?"无":"+"+item.getRegion()+" "+item.getPhone());
                }
                ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                // Registers both buttons so the child-click listener below receives their taps
                // with the row position.
                helper.addOnClickListener(R.id.tv_ok,R.id.tv_no);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's current index is looked up again in the network callback, since rows
                // may shift before the reply arrives.
                ApplocationBean item=TeacReviewListActivity.this.adapter.getItem(position);
                if (view.getId()==R.id.tv_ok){
                    NetManage.get().reviewTeac(item.getId(), true, new NetListener() {
                        @Override
                        public void onResult(JSONObject data) {
                            int index = TeacReviewListActivity.this.adapter.getData().indexOf(item);
                            if (index >= 0) removeItem(index);
                        }
                    });
                }else if (view.getId()==R.id.tv_no){
                    NetManage.get().reviewTeac(item.getId(), false, new NetListener() {
                        @Override
                        public void onResult(JSONObject data) {
                            int index = TeacReviewListActivity.this.adapter.getData().indexOf(item);
                            if (index >= 0) removeItem(index);
                        }
                    });

                }
            }
        });

        ry_admin.setLayoutManager(new LinearLayoutManager(activity));
        ry_admin.setAdapter(adapter);
        // A null or empty list shows the rl_no_proble_all empty-state layout instead of rows.
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
            rl_no_proble_all.setVisibility(View.GONE);
        } else {
            rl_no_proble_all.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Deletes the row at the given adapter index, then decides the empty state from the list
     * field.
     */
    private void removeItem(int position) {
        adapter.remove(position);
        adapter.notifyDataSetChanged();
        if (list != null && list.size() > 0) {
            rl_no_proble_all.setVisibility(View.GONE);
        } else {
            rl_no_proble_all.setVisibility(View.VISIBLE);
        }
    }
}
