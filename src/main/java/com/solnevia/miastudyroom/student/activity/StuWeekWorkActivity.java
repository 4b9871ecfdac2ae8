/*
 * Hosts the weekly-test screen: a tab strip above a pager with one StuWeekWrokFragment per
 * subject. initView starts a single request. Its reply stores course_list_test in SpUtil and fills
 * listGrade from subject_list, and only then builds the pager, because both the adapter and the
 * tab titles read listGrade. A main-thread EventBus handler opens the comment dialog for the id
 * carried by a comment-update event.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.CommentDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.fragment.StuWeekWrokFragment;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuWeekWorkActivity extends BaseActivity {

    /**
     * Null until the subject request replies, so initContent and the adapter must not run before
     * that.
     */
    List<GradeBean> listGrade;

    @BindView(R.id.vg_content)
    ViewPager vg_content;

    @BindView(R.id.stab_room)
    MiaTabLayout tabRooms;

    public static void start(Context context) {
        Intent i = new Intent(context, StuWeekWorkActivity.class);
        context.startActivity(i);
    }
    @Override
    public int getContentLayout() {
        return R.layout.act_week_work;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        setTitle("周周测");
        initCourse();
    }


    private void initCourse() {
        NetManage.get().stuSubjectTest(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                String list =result.optString("course_list_test");
                // The course list is stored as the raw JSON text from the reply, not as parsed
                // objects.
                SpUtil.get().putString("course_list_test",list);
                listGrade = GsonUtils.getGson().fromJson(result.optString("subject_list"), new TypeToken<List<GradeBean>>() {
                }.getType());
                initContent();
            }
        });
    }


    private void initContent() {
        // FragmentStatePagerAdapter calls getItem only when a page is needed and may drop
        // fragments that are off screen, keeping only their saved state. Each page is therefore
        // rebuilt from the subject name alone.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return listGrade.size();
            }

            @Override
            public Fragment getItem(int position) {
                StuWeekWrokFragment myFragment = StuWeekWrokFragment.getInstance(listGrade.get(position).getName());
                return myFragment;
            }
        };
        vg_content.setAdapter(adapter);
        // Titles are filled in the same order as the pages, so tab i selects the fragment built
        // from listGrade.get(i).
        String[] mTitles = new String[listGrade.size()];
        for (int i = 0; i < listGrade.size(); i++) {
            mTitles[i] = listGrade.get(i).getName();
        }
        tabRooms.setViewPager(vg_content, mTitles);
    }

    /**
     * Shows a bottom-anchored dialog. Only tapping tv_confirm writes week_first as false, so
     * closing the dialog any other way leaves the flag as it was.
     */
    public void showTipDialog(){
        final BaseDialog dialog=new BaseDialog(activity);
        dialog.setContentView(R.layout.dialog_week_more);
        dialog.setBottom();
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.get().putBoolean("week_first",false);
                dialog.dismiss();
            }
        });

    }


    private void addWeek() {
        NetManage.get().getQuesTest(0l, new NetListener(false) {
            @Override
            public void onResult(JSONObject result) {

            }

            @Override
            public void onFinish() {

                DialogUtil.showConfirm(activity, false, new String[]{"提示", "手动刷新列表？"}, new ConfirmListener() {
                    @Override
                    public void onRight() {

                    }

                    @Override
                    public void onLeft() {

                    }
                });

            }

        });

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        if (event.getCode() == MsgEvent.UPDATE_COMMENT) {
            // The event data must be a boxed Long: the cast unboxes it, so null or another type
            // throws here.
            long id = (long) event.getData();
            CommentDialog.start(activity, id);
        }
    }
}
