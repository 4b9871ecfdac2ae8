/*
 * Shows the questions one student raised during a tutoring session as a scrolling list of cards.
 * start() packs a StudyResultBean into the intent under "user", getContentLayout() unpacks it, and
 * initView() uses its nick for the title and its record, user and attendance ids for the
 * classRecordInfo request. initView() attaches an empty adapter first, the onResult callback fills
 * it from the "question_list" JSON array, and onFinish then shows or hides the empty-state panel
 * based on the adapter's item count.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StudyResultBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.adapter.StuResultAdapter;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.zhy.view.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_data)
    View  ll_no_data;
    /**
     * Activity-level empty-state text; the item layout has its own view with the same id, which
     * convert() toggles separately.
     */
    @BindView(R.id.tv_no_data)
    TextView  tv_no_data;


    /**
     * Filled in getContentLayout() and read by initView(), so initView() depends on
     * getContentLayout() having run first.
     */
    private StudyResultBean mStudy;

    public static void start(Context mContext, StudyResultBean mStudy) {
        mContext.startActivity(new Intent(mContext, QuestionActivity.class).putExtra("user", mStudy));
    }

    @Override
    public int getContentLayout() {
        mStudy = (StudyResultBean) getIntent().getSerializableExtra("user");
        // An empty bean takes the place of a missing extra, so the getters and id fields used in
        // initView() are read from a real object.
        if (mStudy == null) {
            mStudy = new StudyResultBean();
        }
        return R.layout.act_result_list_class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        tvTitle.setText(mStudy.getNick() + "的答疑问题");
        final BaseQuickAdapter<QuestionSubBean, BaseViewHolder> adapter = new BaseQuickAdapter<QuestionSubBean, BaseViewHolder>(R.layout.item_result_question) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionSubBean item) {
                // The loader is called in both branches, so every bound row hands iv_img to
                // ImgUtil, and getUrl() is only reached when a cover exists.
                if (item.getCoverImg() != null) {
                    ImgUtil.get().load(item.getCoverImg().getUrl(), helper.getView(R.id.iv_img));
                } else {
                    ImgUtil.get().load(null, helper.getView(R.id.iv_img));
                }
                // Any parse or format failure is swallowed, and tv_time is then left as it was.
                try {
                    if (!TextUtils.isEmpty(item.getCreate_time())) {
                        // The pattern wraps month, day and time in full-width parentheses; a
                        // server time for March 5 at 14:30 shows as "（03月05日 14:30）".
                        SimpleDateFormat sdf = new SimpleDateFormat("（MM月dd日 HH:mm）");
                        helper.setText(R.id.tv_time, sdf.format(AddClassDialogNew.formatServerToDate(item.getCreate_time())));
                    }
                } catch (Exception e) {

                }
                // consult_duration is narrowed to int before StuResultAdapter.getTime formats it.
                helper.setText(R.id.tv_answer_time, "答疑时长：" + StuResultAdapter.getTime((int) item.getConsult_duration()));


                List<String> knowledge_list = item.getKnowledge_list();
                FlowLayout fl_tag = helper.getView(R.id.fl_tag);
                // Holders are recycled, so old tags are cleared first; without this, tags from
                // earlier rows would pile up.
                fl_tag.removeAllViews();
                // A list made only of empty strings still hides the item's tv_no_data but adds no
                // tag views.
                if (knowledge_list.size() > 0) {
                    helper.setVisible(R.id.tv_no_data, false);
                    for (int i = 0; i < knowledge_list.size(); i++) {
                        if (!TextUtils.isEmpty(knowledge_list.get(i))) {
                            View inflate = View.inflate(mContext, R.layout.item_teac_tag1, null);
                            TextView tv = inflate.findViewById(R.id.tv_tag);
                            // -2 is WRAP_CONTENT for both width and height; the right margin
                            // spaces adjacent tags apart.
                            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-2,-2);

                            lp.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                            tv.setLayoutParams(lp);
                            tv.setText(knowledge_list.get(i));
                            fl_tag.addView(inflate);
                        }
                    }
                } else {
                    helper.setVisible(R.id.tv_no_data, true);
                }
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(adapter);

        // The request is sent after the adapter is attached, so the callbacks can fill it and
        // count its items.
        NetManage.get().classRecordInfo(mStudy.recordId, mStudy.getUser_id(), mStudy.attendance_id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // optString gives "" when the key is missing, and Gson returns null for empty
                // input, which the check below handles.
                List<QuestionSubBean> list = GsonUtils.getGson().fromJson(object.optString("question_list"), new TypeToken<List<QuestionSubBean>>() {
                }.getType());
                // A null or empty list leaves the adapter's current data in place.
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onFinish() {
                // Uses the adapter's count rather than the parsed list, so the panel reflects
                // whatever data the adapter holds.
                if(adapter.getItemCount() == 0){
                    ll_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText("无问题");
                }else{
                    ll_no_data.setVisibility(View.GONE);
                }
            }
        });
    }
}
