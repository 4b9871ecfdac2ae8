/*
 * Shows a student two teacher lists loaded from the server: a horizontal row backed by the adapter
 * field, and a tabbed ViewPager with one vertical list per course. goodList refills titles and
 * listData in step, one entry per course, then rebuilds the pager so that page i shows
 * listData.get(i). likeList replaces the row's data and hides the row when it ends up empty.
 * Tapping a teacher opens their info page, and tapping the question button, after a balance check
 * when billing is on, loads the teacher, stores it in StuPhotoAnserActivity.teacher and opens the
 * camera screen.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotoAnserActivity;
import com.solnevia.miastudyroom.student.activity.StuTeacInfoActivity;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StuTabAnserTeacFragment extends BaseFragment{
    @BindView(R.id.tab_title)
    MiaTabLayout tab_title;
    @BindView(R.id.vp_content)
    ViewPager vg_content;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_like)
    View ll_like;

    /**
     * Default tab titles, kept only until goodList gets a response and replaces the whole array
     * with the course names from the server.
     */
    String[] titles = {"数学","语文","英语"};

    /**
     * Adapter for the horizontal row; created once in initLike and reused across every likeList
     * response.
     */
    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter;

    /**
     * Outer index matches titles: listData.get(i) holds the teachers for tab i, and getItemView
     * relies on both having the same length.
     */
    List<List<TeacherBean>> listData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call; later calls reuse rootView, so
        // initLike and the row adapter are set up just once.
        if(rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_anser_teac, null);
            ButterKnife.bind(this, rootView);
            initLike();
        }
        // Both lists are requested each time the view is created, and onResume requests them
        // again.
        likeList();
        goodList();
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when no view has been built yet, since the callbacks write into the
        // bound views and adapter.
        if(rootView != null){
            getdata();
        }
    }

    /**优选老师*/
    private void goodList(){
        NetManage.get().goodTeac(new NetListener(false) {
            @Override
            public void onResult(JSONObject object) {
                JSONArray array = object.optJSONArray("course_select_list");
                int length = array.length();
                // titles is resized to the number of courses, so a response with 3 courses gives 3
                // tabs and 3 pages whatever the default array held.
                titles = new String[length];
                // Cleared before refilling so that a repeated response does not append a second
                // set of pages after the first.
                listData.clear();
                for (int i = 0; i < length; i++) {
                    JSONObject selectObject = array.optJSONObject(i);
                    titles[i] = selectObject.optJSONObject("course").optString("name");
                    String teachers = selectObject.optString("select_teacher_list");
                    // The teacher list arrives as a JSON string inside the course object and is
                    // parsed by Gson into one list per course.
                    List<TeacherBean> list = GsonUtils.getGson().fromJson(teachers, new TypeToken<List<TeacherBean>>() {}.getType());
                    listData.add(list);
                }
                // Builds a fresh PagerAdapter only after titles and listData are complete, so
                // getCount and getItemView see matching data.
                intContent();
            }
        });
    }

    public void getdata(){
        likeList();
        goodList();
    }

    /**猜你喜欢*/
    private void likeList(){
        NetManage.get().likeTeac(new NetListener(false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // ll_like is null once the binding is cleared, so a response that arrives after
                // that does nothing here.
                if(ll_like == null) return;
                // With 0 teachers the whole row is hidden; with 1 or more it is shown.
                if(adapter.getItemCount() > 0){
                    ll_like.setVisibility(View.VISIBLE);
                }else {
                    ll_like.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(JSONObject object) {
                // setNewData swaps the adapter's list for the parsed teacher_list.
                List<TeacherBean> list = GsonUtils.getGson().fromJson(object.optString("teacher_list"),new TypeToken<List<TeacherBean>>(){}.getType());
                adapter.setNewData(list);
            }
        });
    }

    /**猜你喜欢部分*/
    private void initLike(){
        (adapter = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_teac_a) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherBean item) {
                helper.setText(R.id.tv_name, item.nick);
                ImgUtil.get().loadCircle(item.avatar_url, (ImageView) helper.getView(R.id.iv_head));
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the field adapter explicitly because the callback's own adapter parameter
                // shadows it.
                StuTeacInfoActivity.start(activity, StuTabAnserTeacFragment.this.adapter.getItem(position).user_id);
            }
        });
        // Horizontal layout, so the row scrolls sideways.
        rv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        rv_list.setAdapter(adapter);
    }


    /**页面*/
    private void intContent() {
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Read at call time, so it follows whatever array goodList last assigned to
                // titles.
                return titles.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = getItemView(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the whole match
                // test.
                return view == object;
            }
        };
        vg_content.setAdapter(pagerAdapter);
        // Links the tab strip to the pager with the same titles array, so tab i and page i stay
        // paired.
        tab_title.setViewPager(vg_content,titles);
    }

    /**条目*/
    private View getItemView(int i){
        // Each page gets a new RecyclerView and adapter built in code, and destroyItem removes the
        // view when the pager lets it go.
        RecyclerView view = new RecyclerView(activity);
        BaseQuickAdapter<TeacherBean,BaseViewHolder> adapter = new BaseQuickAdapter<TeacherBean,BaseViewHolder>(R.layout.item_teac_a_b) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherBean item) {
                helper.setText(R.id.tv_name,item.nick);
                helper.setText(R.id.tv_title,item.tag);
                ImgUtil.get().loadCircle(item.avatar_url, (ImageView) helper.getView(R.id.iv_head));
                // Registers tv_ques for child clicks, so a tap on it goes to the child listener
                // below rather than to the item click.
                helper.addOnClickListener(R.id.tv_ques);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // adapter here is this page's local adapter, so the position maps into this
                // course's teacher list.
                StuTeacInfoActivity.start(activity, adapter.getItem(position).user_id);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_ques:
                        // With billing off the balance check is skipped and the teacher is loaded
                        // at once.
                        if (MiaApplication.config.openBilling) {
                            NetManage.get().gold(new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    // optInt gives 0 when total_balance is missing, so a missing
                                    // balance is treated like an empty one and shows the purchase
                                    // prompt.
                                    if(object.optInt("total_balance") == 0){
                                        DialogUtil.showConfirm(activity, new String[]{"可用额度不足", "购买题数后，可以提问或提交作业批改", "以后再买", "立即购买"}, new ConfirmListener() {
                                            @Override
                                            public void onRight() {
                                                // The right-hand button of the dialog opens the card
                                                // purchase screen.
                                                StuCardActivity.start(activity);
                                            }
                                        });
                                    }else{
                                        NetManage.get().getTeaInfo((adapter.getItem(position)).user_id,new NetListener() {
                                            @Override
                                            public void onResult(JSONObject object) {
                                                // Passes the chosen teacher on through the static
                                                // field, set before the camera screen starts.
                                                StuPhotoAnserActivity.teacher = GsonUtils.getGson().fromJson(object.toString(), TeacherBean.class);
                                                LookCameraActivity.startMe(activity, 9);
                                            }
                                        });
                                    }
                                }
                            });
                        }else{
                            NetManage.get().getTeaInfo((adapter.getItem(position)).user_id,new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    StuPhotoAnserActivity.teacher = GsonUtils.getGson().fromJson(object.toString(), TeacherBean.class);
                                    LookCameraActivity.startMe(activity, 9);
                                }
                            });
                        }
                        break;
                }
            }
        });
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        // Selects this page's teachers by the position the pager asked for.
        adapter.setNewData(listData.get(i));
        return view;
    }

}
