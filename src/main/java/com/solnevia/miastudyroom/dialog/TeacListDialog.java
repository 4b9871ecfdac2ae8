/*
 * Bottom dialog that lists teachers in a RecyclerView and hands the tapped one to a callback.
 * onCreate picks the source: a list passed in wins, otherwise a subject triggers teacherCurrent,
 * otherwise quesTeaList runs for RoomManager's current mRid. All three paths end in setData, which
 * applies the exceptMe filter and toggles the empty label, so the adapter must exist before any
 * result arrives.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择一位老师：按科目查当前可答疑的老师、当前辅导班里的老师，或使用给定的老师列表
 */
public class TeacListDialog extends BaseDialog {

    /**
     * Receives the chosen teacher after the dialog has already been dismissed.
     */
    public interface OnClickListener {
        void onClick(TeacherBean bean);
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    OnClickListener listener;
    /**
     * Only the first constructor sets it; when it is non-null and no list was given, teachers are
     * fetched for this subject.
     */
    String subject;
    /**
     * true：去掉自己（转接时只能选别的老师）
     */
    boolean exceptMe;
    /**
     * Caller-supplied teachers; when non-null, no request is made.
     */
    List<TeacherBean> data;
    BaseQuickAdapter<TeacherBean, BaseViewHolder> adapter;

    public TeacListDialog(Activity activity, OnClickListener listener, String subject) {
        super(activity);
        this.listener = listener;
        this.subject = subject;
    }

    /**
     * Leaves subject and data null, so onCreate falls through to the room-based request.
     */
    public TeacListDialog(Activity activity, boolean exceptMe, OnClickListener listener) {
        super(activity);
        this.exceptMe = exceptMe;
        this.listener = listener;
    }

    public TeacListDialog(Activity activity, boolean exceptMe, List<TeacherBean> data, OnClickListener listener) {
        super(activity);
        this.exceptMe = exceptMe;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teac_list);
        setBottom();
        ButterKnife.bind(this);
        tv_title.setText(exceptMe ? "选择转接老师" : "选择老师");
        adapter = new BaseQuickAdapter<TeacherBean, BaseViewHolder>(R.layout.item_teac_list) {
            @Override
            protected void convert(BaseViewHolder helper, TeacherBean item) {
                ImgUtil.get().loadCircle(item.getAvatar_url(), helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getNick());
                helper.setText(R.id.tv_state, item.online ? "在线" : "离线");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Dismissing first closes this dialog before the callback runs; the adapter keeps
                // its data, so getItem still returns the tapped teacher.
                dismiss();
                if (listener != null) listener.onClick(adapter.getItem(position));
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        if (data != null) {
            setData(data);
        } else if (subject != null) {
            NetManage.get().teacherCurrent(subject, new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    List<TeacherBean> list = parse(result);
                    // 老师所在辅导班的 id 在外层
                    long rid = result.optLong("classroom_id");
                    // optLong yields 0 when the key is missing, and then nothing changes; e.g. an
                    // entry with classroom_id 0 and an outer classroom_id of 12 ends up with 12,
                    // while an entry already holding 7 keeps 7.
                    for (TeacherBean t : list) {
                        if (t.classroom_id == 0) t.classroom_id = rid;
                    }
                    setData(list);
                }
            });
        } else {
            // mRid is read once, when onCreate runs.
            NetManage.get().quesTeaList(RoomManager.getInstance().mRid, new NetListener() {
                @Override
                public void onResult(JSONObject result) {
                    setData(parse(result));
                }
            });
        }
    }

    private static List<TeacherBean> parse(JSONObject result) {
        List<TeacherBean> list = GsonUtils.getGson().fromJson(result.optString("teacher_list"), new TypeToken<List<TeacherBean>>() {
        }.getType());
        // A null parse result becomes an empty list, so setData and the classroom loop never
        // iterate null.
        return list == null ? new ArrayList<TeacherBean>() : list;
    }

    private void setData(List<TeacherBean> list) {
        List<TeacherBean> show = new ArrayList<>();
        for (TeacherBean t : list) {
            // With exceptMe, the logged-in user's own entry is skipped; if that was the only
            // teacher, the empty label shows.
            if (exceptMe && t.getUser_id() == UserBean.get().getUser_id()) continue;
            show.add(t);
        }
        adapter.setNewData(show);
        // The empty label follows the filtered list, not the raw one.
        tv_no_data.setVisibility(show.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
