/*
 * Lists the teachers for one company id in a two-column grid, loading pages of 20 from teacList as
 * the user scrolls. page and the listener's hasMore flag decide whether to replace or append data
 * and whether the adapter may ask for more. A shared empty view is toggled after each request, and
 * tapping a card opens a teacher-info dialog for that item.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuTeacListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    /**
     * Created in initView; getData's callback writes into it, so initView must run before any
     * request.
     */
    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter;
    /**
     * 1-based page for the next request; it advances only after a full page arrives, and size is
     * both the request size and the full-page test.
     */
    int page = 1;
    int size = 20;
    private long crop_id;

    /**
     * crop_id is passed as an extra; the list shows that company's teachers.
     */
    public static void start(Context context, long crop_id) {
        context.startActivity(new Intent(context, StuTeacListActivity.class).putExtra("crop_id", crop_id));
    }

    @Override
    public int getContentLayout() {
        // Falls back to 0 when the extra is absent.
        crop_id = getIntent().getLongExtra("crop_id", 0);
        return R.layout.act_stu_teac_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();

        adapter = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_stu_teac) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherBean item) {
                ImgUtil.get().loadCircle(item.avatar_url, ((ImageView) helper.getView(R.id.iv_head)));
                // A fixed suffix is appended to the nickname.
                helper.setText(R.id.tv_name, item.nick + "老师");
                helper.setText(R.id.tv_desc, item.desc);
                LinearLayout ll_tag = helper.getView(R.id.ll_tag);
                // Row views are recycled, so tags left from the previous item bound here must be
                // removed before adding this item's tags.
                ll_tag.removeAllViews();
                if (item.course_list != null && item.course_list.size() > 0) {
                    for (int i = 0; i < item.course_list.size(); i++) {
                        View inflate = View.inflate(activity, R.layout.item_teac_tag1, null);
                        TextView tv_tag = inflate.findViewById(R.id.tv_tag);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                        tv_tag.setLayoutParams(layoutParams);
                        tv_tag.setText(item.course_list.get(i).getName());
                        GradeBean gradeBean = item.course_list.get(i);
                        tv_tag.setBackground(DpUtil.subTextBg(gradeBean.getName()));
                        tv_tag.setTextColor(DpUtil.subTextColor(gradeBean.getName()));
                        ll_tag.addView(inflate);
                    }
                }
            }
        };
        rv_list.setLayoutManager(new GridLayoutManager(activity, 2));
        rv_list.setAdapter(adapter);

        adapter.setEnableLoadMore(true);
        // Scrolling to the end calls getData again with the current page value.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the outer field rather than the raw-typed parameter, so
                // it is returned as a TeacherBean.
                DialogUtil.showTeaInfo(activity, StuTeacListActivity.this.adapter.getItem(position), null);
            }
        });

        getData();
    }

    private void getData() {
        NetManage.get().teacList(crop_id, page, size, new NetListener() {
            // Each getData call creates a new listener, so hasMore starts false; if onResult does
            // not run before onFinish, loading is treated as finished.
            boolean hasMore;

            @Override
            public void onFinish() {
                if (!hasMore) {
                    // No more pages: with true the "no more data" footer is hidden rather than
                    // shown.
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                hasMore = false;

                // Checked after every request, so the empty view appears only when nothing has
                // loaded, including a first page with no teachers.
                if (adapter.getItemCount() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                // A missing "teacher_list" gives an empty string, for which Gson returns null;
                // that is swapped for an empty list below.
                List<TeacherBean> teacherList = GsonUtils.getGson().fromJson(jsonObject.optString("teacher_list"), new TypeToken<List<TeacherBean>>() {
                }.getType());
                if (teacherList == null) {
                    teacherList = new ArrayList<>();
                }
                // The first page replaces the adapter's data, and later pages are appended.
                if (page == 1) {
                    adapter.setNewData(teacherList);
                } else {
                    adapter.addData(teacherList);
                }
                // A full page means more may follow: 20 results move page from 1 to 2, while 13
                // end paging; if the last page is exactly full, one further request returns 0 and
                // ends it.
                if (teacherList.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }

            }
        });
    }
}
