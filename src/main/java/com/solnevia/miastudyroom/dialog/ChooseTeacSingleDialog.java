/*
 * Shows a searchable, paged list of teachers and returns the one the user checks to the caller's
 * ObjListener. Typing in the name field or pressing Go schedules a search 500 ms later; the
 * runnable resets page to 1 and calls updateData. Later pages are fetched by the adapter's
 * load-more callback. Each response either replaces or extends the adapter data. The shared fields
 * page, pos and content link these paths: a page-1 result clears pos, and confirm reads the row at
 * pos.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.doodle.doodleview.bean.RoomSubUserBean;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class ChooseTeacSingleDialog extends BaseDialog {
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Rows are bound from RoomSubUserBean; its isCheack flag drives the check icon, so selection
     * lives in the data items, not the views.
     */
    BaseQuickAdapter<RoomSubUserBean, BaseViewHolder> adapter;
    @BindView(R.id.rv_code)
    RecyclerView rvCode;
    @BindView(R.id.et_name)
    EditText etName;
    String content;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    List<RoomSubUserBean> listData=new ArrayList<>();
    /**
     * Adapter index of the checked row, or -1 when none is checked; confirm does nothing while it
     * is -1.
     */
    int pos=-1;
    /**
     * Next page to request; updateData only advances it when a full page comes back.
     */
    int page=1;
    int size=20;
    /**
     * Debounced search task: each keystroke removes the pending copy and reposts it, so only the
     * last edit within 500 ms reaches the server, always from page 1.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //请求网络
            page=1;
            updateData();
        }
    };
   ObjListener listener;
    long student_id;
    public ChooseTeacSingleDialog(Context context, long student_id,ObjListener listener) {
        super(context);
        this.listener=listener;
        this.student_id=student_id;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_teac_single);
        ButterKnife.bind(this);
        setTitle("指定批改老师");

        adapter = new BaseQuickAdapter<RoomSubUserBean, BaseViewHolder>(R.layout.item_contact) {
            @Override
            protected void convert(BaseViewHolder helper, RoomSubUserBean item) {
                helper.getAdapterPosition();

                helper.setGone(R.id.tv_item_tag, false);
                ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));

                helper.setText(R.id.tv_name, item.getNick());
                helper.setText(R.id.item_phone_tv, "+" + item.getRegion() + " " + item.getPhone());
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                helper.setImageResource(R.id.selected_iv, item.isCheack ? R.drawable.ic_checked2 : R.drawable.ic_uncheck2);

                // Grade text spans the first and last list entries, e.g. grades 3, 4, 6 give
                // "3-6年级", a single 5 gives "5年级", and a null or empty list gives an empty label.
                List<GradeBean> glist = item.grade_list;
                String grade = "";
                if(glist!=null&&glist.size()>0){
                    long grade1=glist.get(0).getGrade();
                    if(glist.size()>1){
                        long grade2=(long) glist.get(glist.size()-1).getGrade();
                        grade=grade1+"-"+grade2+"年级";
                    }else {
                        grade=grade1+"年级";
                    }
                }

                helper.setText(R.id.tv_level, grade);

                LinearLayout ll_tag = helper.getView(R.id.ll_tag);
                // Holders are recycled, so the tags from the previous item must be cleared before
                // this item's courses are added.
                ll_tag.removeAllViews();
                List<GradeBean> listCourse = item.course_list;
                if (listCourse != null && listCourse.size() > 0) {
                    for (int i = 0; i < listCourse.size(); i++) {
                        GradeBean course = listCourse.get(i);
                        View view = View.inflate(activity, R.layout.item_teac_tag, null);
                        TextView tvSubTag = view.findViewById(R.id.tv_tag);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvSubTag.getLayoutParams();
                        lp.bottomMargin = 0;
                        lp.rightMargin = MiaUtil.size(R.dimen.size_px_8_w750);
                        tvSubTag.setLayoutParams(lp);
                        tvSubTag.setText(course.getName());
                        tvSubTag.setTextColor(DpUtil.subTextColor(course.getName()));
                        tvSubTag.setBackground(DpUtil.subTextBg(course.getName()));
                        ll_tag.addView(view);
                    }
                }

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the previous check so at most one row is checked; pos is reset to -1
                // when a new search replaces the data.
                if (pos != -1) {
                    ChooseTeacSingleDialog.this.adapter.getItem(pos).isCheack = false;
                    ChooseTeacSingleDialog.this.adapter.notifyItemChanged(pos);
                }
                pos=position;
                // Because the old row was cleared first, tapping the already-checked row clears it
                // and then toggles it back on, so it stays checked.
                ChooseTeacSingleDialog.this.adapter.getItem(pos).isCheack = !ChooseTeacSingleDialog.this.adapter.getItem(position).isCheack;
                ChooseTeacSingleDialog.this.adapter.notifyItemChanged(position);
            }
        });
        // With a zero change duration, notifyItemChanged swaps the check icon at once instead of
        // cross-fading the row.
        rvCode.getItemAnimator().setChangeDuration(0);
        rvCode.setLayoutManager(new LinearLayoutManager(activity));
        rvCode.setAdapter(adapter);

        etName.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               content= s.toString();
                x.task().removeCallbacks(runnable);
                x.task().postDelayed(runnable, 500);
            }
        });
        // Go hides the keyboard, takes the current text and runs the same 500 ms debounced search;
        // returning true consumes the action, while other actions return false.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_GO){
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()){
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);

                    }
                    content=etName.getText().toString();
                    //请求网络
                    x.task().removeCallbacks(runnable);
                    x.task().postDelayed(runnable, 500);
                    return true;
                }
                return false;
            }
        });

        adapter.setEnableLoadMore(true);
        // Load more calls updateData with page already advanced by the last full response, so the
        // next slice is appended.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateData();
            }
        },rvCode);
        // Initial load runs with content still null, because content is only set by the text
        // watcher or the Go action.
        updateData();
    }

    /**
     * Requests one page using student_id, the teacher's corp_id, page, size, the search text and
     * the stored "me_rid" value.
     */
    private void updateData() {
        NetManage.get().getCorpTeaList(student_id,UserBean.get().getTeacher_info().corp_id,page, size, content,SpUtil.get().getLong("me_rid"), new NetListener() {
            // Set in onResult and read in onFinish on the same listener, then reset to false; any
            // call whose onResult did not set it ends loading.
            boolean hasMore;
            @Override
            public void onFinish() {
                if (!hasMore) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                hasMore=false;

                if(adapter.getItemCount()==0){
                    ll_no_data.setVisibility(View.VISIBLE);
                }else {
                    ll_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(JSONObject resultJson) {
                // A missing "teacher_list" or one that parses to null is treated as an empty list,
                // so replace/append and the size check below still run.
                List<RoomSubUserBean> list = GsonUtils.getGson().fromJson(resultJson.optString("teacher_list"), new TypeToken<List<RoomSubUserBean>>() {
                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    pos=-1;
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                listData=adapter.getData();
                // A full page means more may follow: with size 20, a response of 20 bumps page to
                // 2, and a response of 7 ends paging.
                if(list.size()==size){
                    page++;
                    hasMore=true;
                }else {
                    hasMore=false;
                }
            }
        });
    }


    /**
     * Confirm hands the checked item to the listener and dismisses; with nothing checked it leaves
     * the dialog open.
     */
    @OnClick({R.id.tv_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                if(pos!=-1) {
                    RoomSubUserBean roomSubUserBean=adapter.getItem(pos);
                    listener.onResult(roomSubUserBean);
                    dismiss();
                }
                break;
        }
    }
}
