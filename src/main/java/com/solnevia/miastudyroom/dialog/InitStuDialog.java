/*
 * Collects a student's name and one grade from a three-column sectioned grid, then saves both to
 * the user's profile. The grade list is a JSON string: onCreate reads it from the SpUtil cache
 * under "grade_list", which loadData fills, and fetches it from levelList when the cache is empty.
 * initData parses the list, inserts header rows, shows it, then loads the profile to preselect the
 * saved grade. The selection lives in pos and in each item's choose flag, kept in step by the
 * click listener. The confirm button runs next(), which needs a name, a loaded profile and a
 * chosen grade before it sends updateUser.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.List;

import org.json.JSONObject;

public class InitStuDialog extends BaseDialog {
    List<GradeBean> listChoose;
    @BindView(R.id.rv_level)
    RecyclerView rvLevel;
    @BindView(R.id.et_name)
    EditText etName;
    UserBean user;
    /**
     * Its data holds header rows as well as grade items, so every position, pos included, counts
     * the headers.
     */
    BaseSectionQuickAdapter<GradeBean, BaseViewHolder> adapter;
    ObjListener listener;
    /**
     * Adapter position of the chosen grade item, or -1 when none is chosen; the click listener
     * only ever sets it to a non-header row.
     */
    int pos = -1;

    /**
     * Only warms the cache: the raw JSON string is stored as it came, and no dialog is touched, so
     * a dialog created later can build its grid without a network round trip.
     */
    public static void loadData() {
        NetManage.get().levelList(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                String jsonList = result.optString("grade_list");
                SpUtil.get().putString("grade_list", jsonList);
            }
        });
    }

    public void setListener(ObjListener listener) {
        this.listener = listener;
    }

    public InitStuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, R.layout.dialog_init_stu, null);
        setContentView(view);
        // Binds against the view just inflated, so rvLevel and etName exist from here on.
        ButterKnife.bind(this, view);
        setCenter();
        // Back presses and outside taps cannot close the dialog; in this class only the updateUser
        // success callback dismisses it.
        setCancelable(false);
        (adapter = new BaseSectionQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_choose_level, R.layout.item_choose_level_head, null) {
            @Override
            protected void convertHead(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_level, item.getName());
            }

            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_name, item.getName());
                // choose decides the highlight, so changing it has no visible effect until
                // notifyItemChanged redraws that row.
                if (item.choose) {
                    helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_535ef1_r_32);
                    helper.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_fff));
                } else {
                    helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_fff_r_36);
                    helper.setTextColor(R.id.tv_name, MiaUtil.color(R.color.color_5B3830));
                }
            }
        }).closeLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header taps are ignored, which keeps pos pointing at a grade item whenever it is
                // not -1.
                if (InitStuDialog.this.adapter.getItem(position).isHeader)
                    return;
                // Tapping the chosen item again does nothing, so there is no way to clear a
                // choice. Example: with pos 3, a tap on 5 clears and redraws 3, then sets pos to 5
                // and marks and redraws 5, so just one row shows as chosen.
                if (pos != position) {
                    if (pos != -1) {
                        InitStuDialog.this.adapter.getItem(pos).choose = false;
                        InitStuDialog.this.adapter.notifyItemChanged(pos);
                    }
                    pos = position;
                    InitStuDialog.this.adapter.getItem(pos).choose = true;
                    InitStuDialog.this.adapter.notifyItemChanged(pos);
                }
            }
        });
        // A zero change duration makes notifyItemChanged swap the highlight at once instead of
        // cross-fading.
        rvLevel.getItemAnimator().setChangeDuration(0);
        rvLevel.setLayoutManager(new GridLayoutManager(activity, 3));
        rvLevel.setAdapter(adapter);
        String jsonList = SpUtil.get().getString("grade_list");
        if (!TextUtils.isEmpty(jsonList)) {
            initData(jsonList);
        } else {
            // Unlike loadData, this path does not write the fetched list to the cache.
            NetManage.get().levelList(new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    String list = result.optString("grade_list");
                    initData(list);
                }
            });
        }
    }

    /**
     * Parses the grade JSON, adds header rows, shows the list, then fetches the profile and marks
     * the saved grade.
     */
    private void initData(String jsonList) {
        List<GradeBean> list = GsonUtils.getGson().fromJson(jsonList, new TypeToken<List<GradeBean>>() {
        }.getType());
        // If the JSON is null or fails to parse to a list, list stays null and the profile
        // callback below skips the preselection.
        if (list != null) {
            // Each header index is counted in the list as it stands after the earlier inserts.
            // Example: with 12 grades, a header goes at 0 (size 13), at 7 (size 14) and at 11
            // (size 15), which leaves sections of 6, 3 and 3 grades.
            if (list.size() > 0) {
                GradeBean bean = new GradeBean();
                bean.isHeader = true;
                bean.setName("\u5c0f\u5b66\u9636\u6bb5");
                list.add(0, bean);
            }
            if (list.size() > 7) {
                GradeBean bean = new GradeBean();
                bean.isHeader = true;
                bean.setName("\u521d\u4e2d\u9636\u6bb5");
                list.add(7, bean);
            }
            if (list.size() > 11) {
                GradeBean bean = new GradeBean();
                bean.isHeader = true;
                bean.setName("\u9ad8\u4e2d\u9636\u6bb5");
                list.add(11, bean);
            }
        }
        // A null list is passed through as is.
        adapter.setNewData(list);
        // The profile is loaded only after the list is shown, so the saved grade can be matched to
        // its adapter position. user is null until this returns; next() asks for it again if it is still null.
        NetManage.get().profile(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                user = GsonUtils.getGson().fromJson(result.toString(), UserBean.class);
                if (user == null)
                    user = new UserBean();
                GradeBean grade = user.getStudent_info().getGrade();
                // A grade value of 0 counts as not set. Since list includes the headers, i is
                // already an adapter position and is used as pos directly; the loop stops at the
                // first item whose grade value matches.
                if (grade != null && grade.getGrade() != 0 && list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getGrade() == grade.getGrade()) {
                            list.get(i).choose = true;
                            pos = i;
                            adapter.notifyItemChanged(pos);
                            return;
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // The ButterKnife binding routes only the tv_confirm click here.
        if (view.getId() == R.id.tv_confirm) {
            next();
        }
    }

    /**
     * Checks run in order: a non-empty name, then a loaded profile, then a chosen grade; the first
     * that fails shows a toast or waits, and the save is skipped.
     */
    private void next() {
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("\u8bf7\u586b\u5199\u59d3\u540d");
            return;
        }
        if (user == null) {
            // The profile has not come or failed: it is asked for again, and the save goes on then.
            NetManage.get().profile(new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    user = GsonUtils.getGson().fromJson(result.toString(), UserBean.class);
                    if (user != null)
                        next();
                }
            });
            return;
        }
        // The name goes onto user before the grade check, so it is set again on every confirm
        // press.
        user.setNick(name);
        if (pos == -1) {
            ToastUtil.show("\u8bf7\u9009\u62e9\u5e74\u7ea7");
            return;
        }
        // Only id and grade are copied into a fresh bean, so the adapter item's choose and header
        // state are not sent.
        GradeBean grade = new GradeBean();
        GradeBean temp = adapter.getItem(pos);
        grade.setId(temp.getId());
        grade.setGrade(temp.getGrade());
        user.getStudent_info().setGrade(grade);
        NetManage.get().updateUser(user, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                ToastUtil.show("\u4fee\u6539\u6210\u529f");
                // On success the UserBean.get() instance gets the same name and grade, and the
                // event carries the updated user to any subscribers before the dialog closes.
                UserBean.get().setNick(user.getNick());
                UserBean.get().getStudent_info().setGrade(grade);
                new MsgEvent(MsgEvent.UPDATE_USER).setData(user).post();
                dismiss();
            }
        });
    }
}
