/*
 * Shows a searchable, paged list of teachers on the left and the current selection on the right,
 * and hands the selection back on confirm. Typing, or pressing Go in the name box, schedules
 * updateData after a 500 ms pause. Each response is marked against listChoose and shown in
 * adapter, and more pages are fetched as the list scrolls. Tapping a left row toggles its check
 * and adds or removes that teacher in adapterRight, which was given listChoose as its data. The
 * delete icon on the right clears the matching left check, and the confirm label and empty views
 * are refreshed after each change.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 选择老师弹窗
 */
public class ChooseTeacDialog extends BaseDialog {

    @BindView(R.id.et_name)
    EditText etName;
    BaseQuickAdapter<RoomSubUserBean, BaseViewHolder> adapter;

    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_data_left)
    LinearLayout ll_no_data_left;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.rv_code)
    RecyclerView rvCode;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;

    //关键字
    String content;
    /**
     * Set in onResult to the left adapter's getData(); the right-side delete handler searches it
     * by user_id to find the row to uncheck.
     */
    List<RoomSubUserBean> listData = new ArrayList<>();
    /**
     * Last tapped left-row position, written in onItemClick.
     */
    int pos = -1;
    /**
     * Selected teachers: seeded in the constructor, handed to adapterRight.setNewData in onCreate,
     * counted on the confirm label and passed to the listener on confirm.
     */
    List<RoomSubUserBean> listChoose = new ArrayList<>();
    /**
     * Next page number to request; reset to 1 by runnable and advanced in onResult only after a
     * full page.
     */
    int page = 1;
    /**
     * Page size; a response with exactly this many items, e.g. 20, is taken as a sign that another
     * page may exist.
     */
    int size = 20;

    /**
     * Debounced search: restarting at page 1 makes onResult replace the left list rather than
     * append to it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            page = 1;
            updateData();

        }
    };
    /**
     * Receives listChoose when confirm is tapped.
     */
    ObjListener listener;

    /**
     * @param ctx
     * @param data 已选择的老师
     */
    public ChooseTeacDialog(Context ctx, List<RoomSubUserBean> data, ObjListener listener) {
        super(ctx);
        this.listener=listener;
        // Entries are copied into the dialog's own ArrayList, so adding or removing here does not
        // change the caller's list object.
        listChoose.addAll(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_teac);
        // Binding must run before any @BindView field below is used.
        ButterKnife.bind(this);


        adapter = new BaseQuickAdapter<RoomSubUserBean, BaseViewHolder>(R.layout.item_contact) {
            @Override
            protected void convert(BaseViewHolder holder, RoomSubUserBean item) {
                // Section headers: the letter shows only when this item's first pinyin letter
                // differs from the previous item's. For example, Li, Liu, Wang show L on the first
                // row, nothing on the second and W on the third; the first row compares against an
                // empty string, so it always gets a letter.
                int pos = holder.getAdapterPosition();
                try {
                    String prev = "";
                    String curr = item.getPinyin().substring(0, 1).toUpperCase();
                    if (pos > 0) {
                        prev = adapter.getItem(pos - 1).getPinyin().substring(0, 1).toUpperCase();
                    }

                    if (TextUtils.equals(prev, curr)) {
                        holder.setGone(R.id.tv_item_tag, false);
                    } else {
                        holder.setText(R.id.tv_item_tag, curr);
                        holder.setGone(R.id.tv_item_tag, true);
                    }
                } catch (Exception e) {

                }


                ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, item.getNick());
                // For example, region 86 and phone 12345 are shown as "+86 12345".
                holder.setText(R.id.item_phone_tv, "+" + item.getRegion() + " " + item.getPhone());
                holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                holder.setImageResource(R.id.selected_iv, item.isCheack ? R.drawable.ic_checked2 : R.drawable.ic_uncheck2);


                // Only the first and last entries are used: grades [3, 4, 6] give "3-6年级", a
                // single [5] gives "5年级", and a null or empty list leaves the text empty.
                List<GradeBean> grade_list = item.grade_list;
                String grade = "";
                if (grade_list != null && grade_list.size() > 0) {
                    long grad = grade_list.get(0).getGrade();
                    if (grade_list.size() > 1) {
                        grade = grad + "-" + ((long) grade_list.get(grade_list.size() - 1).getGrade()) + "年级";
                    } else {
                        grade = grad + "年级";
                    }
                }
                holder.setText(R.id.tv_level, grade);
                LinearLayout linearLayout = holder.getView(R.id.ll_tag);
                //标签
                linearLayout.removeAllViews();
                List<GradeBean> course_list = item.course_list;
                if (course_list != null && course_list.size() > 0) {
                    for (int i = 0; i < course_list.size(); i++) {
                        GradeBean bean = course_list.get(i);
                        View tagView = View.inflate(activity, R.layout.item_teac_tag, null);
                        TextView tv_tag = tagView.findViewById(R.id.tv_tag);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_tag.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        layoutParams.rightMargin = MiaUtil.size(R.dimen.size_px_8_w750);
                        tv_tag.setLayoutParams(layoutParams);
                        tv_tag.setText(bean.getName());
                        tv_tag.setTextColor(DpUtil.subTextColor(bean.getName()));
                        tv_tag.setBackground(DpUtil.subTextBg(bean.getName()));
                        linearLayout.addView(tagView);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Toggles the row's check, then looks up the same user_id in listChoose to decide
                // whether the right list needs an add or a remove.
                ChooseTeacDialog.this.pos = pos;
                ChooseTeacDialog.this.adapter.getItem(pos).isCheack = !ChooseTeacDialog.this.adapter.getItem(pos).isCheack;
                ChooseTeacDialog.this.adapter.notifyItemChanged(pos);


                boolean isContianis = false;
                int index = 0;
                for (int i = 0; i < listChoose.size(); i++) {
                    if (listChoose.get(i).getUser_id() == ChooseTeacDialog.this.adapter.getItem(pos).getUser_id()) {
                        isContianis = true;
                        index = i;
                        break;
                    }
                }


                // Adds only when the row is newly checked and absent, and removes only when it is
                // unchecked and present, so a teacher already in the selection is not added again.
                if (ChooseTeacDialog.this.adapter.getItem(pos).isCheack) {
                    if (!isContianis) {
                        adapterRight.addData(ChooseTeacDialog.this.adapter.getItem(pos));
                        // The count is read from listChoose, the list handed to
                        // adapterRight.setNewData in onCreate.
                        tv_confirm.setText(String.format("确定(%s)",listChoose.size()));
                        if (adapterRight.getItemCount() == 0) {
                            ll_no_data_left.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data_left.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (isContianis) {
                        adapterRight.remove(index);
                        if (adapterRight.getItemCount() == 0) {
                            ll_no_data_left.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data_left.setVisibility(View.GONE);
                        }
                        tv_confirm.setText(String.format("确定(%s)",listChoose.size()));
                    }
                }


            }
        });
        // A zero change duration keeps notifyItemChanged on a check toggle from cross-fading the
        // row.
        rvCode.getItemAnimator().setChangeDuration(0);

        rvCode.setLayoutManager(new LinearLayoutManager(activity));

        rvCode.setAdapter(adapter);

        // Keeps the floating tv_tag letter in step with the first visible row; any exception here
        // only leaves the letter unchanged.
        rvCode.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvCode.getLayoutManager();
                try {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    RoomSubUserBean item = adapter.getItem(firstVisibleItemPosition);
                    tv_tag.setText(item.getPinyin().substring(0, 1).toUpperCase());
                } catch (Exception e) {
                }


            }
        });

        // Each keystroke cancels the pending search and reposts it 500 ms later, so several quick
        // characters send one request with the final text.
        etName.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = s.toString();
                x.task().removeCallbacks(runnable);
                x.task().postDelayed(runnable, 500);
            }
        });

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go hides the keyboard and schedules the same delayed search; returning true
                // consumes the action, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    content = etName.getText().toString();
                    x.task().removeCallbacks(runnable);
                    x.task().postDelayed(runnable, 500);
                    return true;
                }
                return false;
            }
        });

        // Load-more calls updateData with the page number already advanced by the last full
        // onResult.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateData();
            }
        }, rvCode);


        // Selected teachers are laid out in two columns.
        rv_right.setLayoutManager(new GridLayoutManager(activity, 2));
        adapterRight = new BaseQuickAdapter<RoomSubUserBean, BaseViewHolder>(R.layout.item_teac_choose) {
            @Override
            protected void convert(BaseViewHolder holder, RoomSubUserBean item) {
                holder.setText(R.id.tv_name, item.getNick());
                holder.setImageResource(R.id.iv_sex, ImgUtil.getSex(item.gender));
                ImgUtil.get().loadCircle(item.getAvatar_url(), (ImageView) holder.getView(R.id.iv_head));
                holder.addOnClickListener(R.id.iv_del);
            }
        };
        // position is used as an index into listChoose, the right adapter's data, to read the
        // teacher before removal; the matching left row in listData is then unchecked and redrawn.
        adapterRight.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    RoomSubUserBean item = listChoose.get(position);
                    adapterRight.remove(position);
                    if (adapterRight.getItemCount() == 0) {
                        ll_no_data_left.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data_left.setVisibility(View.GONE);
                    }
                    tv_confirm.setText(String.format("确定(%s)",listChoose.size()));
                    for (int i = 0; i < listData.size(); i++) {
                        if (listData.get(i).getUser_id() == item.getUser_id()) {
                            listData.get(i).isCheack = false;
                            ChooseTeacDialog.this.adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        });

        rv_right.setAdapter(adapterRight);

        // Initial state: the right list shows the passed-in selection, the empty view and count
        // follow it, and then the first page loads.
        adapterRight.setNewData(listChoose);
        if (adapterRight.getItemCount() == 0) {
            ll_no_data_left.setVisibility(View.VISIBLE);
        } else {
            ll_no_data_left.setVisibility(View.GONE);
        }
        tv_confirm.setText(String.format("确定(%s)",listChoose.size()));
        updateData();
    }

    BaseQuickAdapter<RoomSubUserBean, BaseViewHolder> adapterRight;

    private void updateData() {
        // Requests one page for the current user's teacher corp, filtered by content, which stays
        // null until the search box changes.
        long corp_id = UserBean.get().getTeacher_info().corp_id;

        NetManage.get().getCoachingTeaList(corp_id, page, size, content, UserBean.get().getUser_id(), new NetListener() {
            // hasMore carries onResult's page-size check to onFinish; it is reset after use, so
            // when onResult does not set it, onFinish ends load-more.
            boolean hasMore = false;

            @Override
            public void onFinish() {
                if (!hasMore) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                hasMore = false;

                // With no rows, the floating letter is hidden and the empty view is shown.
                if (adapter.getItemCount() == 0) {
                    tv_tag.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    tv_tag.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onResult(JSONObject jsonObject) {
                // A missing or null employee_list becomes an empty list, so the page-size check
                // below sees 0 and paging stops.
                List<RoomSubUserBean> list = GsonUtils.getGson().fromJson(jsonObject.optString("employee_list"), new TypeToken<List<RoomSubUserBean>>() {
                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Rows already in listChoose are pre-checked by user_id, so a new page shows
                // earlier selections.
                if (listChoose != null && listChoose.size() > 0 && list != null) {
                    for (int i = 0; i < listChoose.size(); i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getUser_id() == listChoose.get(i).getUser_id()) {
                                list.get(j).isCheack = true;
                                break;
                            }
                        }
                    }
                }
                // Page 1 replaces the list, which a new search needs; later pages are appended.
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }

                listData = adapter.getData();
                // With size 20, a 20-item page advances page and keeps load-more open, while a
                // 7-item page marks the end.
                if (list.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }

            }
        });
    }


    /**
     * Confirm returns listChoose to the listener before closing; close dismisses without calling
     * it.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                listener.onResult(listChoose);
                dismiss();
                break;
        }
    }
}
