/*
 * A feedback dialog for one homework_id: the user picks one to five stars, can type up to 1000
 * characters, and submits them with postComment. start keeps a single instance in RoomManager and
 * only builds a new one when none is showing. The dialog is not cancelable, so closing goes
 * through a confirm prompt. Both the close prompt and the submit check use one test: no stars and
 * text equal, ignoring case, to the text captured at creation.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;

import org.json.JSONObject;

public class CommentDialog extends BaseDialog implements View.OnClickListener {


    /**
     * If the stored dialog exists and is showing, the call is ignored and no second dialog opens.
     */
    public static void start(Context mContext, long homework_id) {
        if (RoomManager.getInstance().mCommentDialog == null || !RoomManager.getInstance().mCommentDialog.isShowing()) {
            RoomManager.getInstance().mCommentDialog = new CommentDialog(mContext, homework_id);
            RoomManager.getInstance().mCommentDialog.show();
        }
    }

    LinearLayout ll_star;
    TextView tv_star;
    ImageView iv_star;
    EditText et_comment;
    TextView tv_edt_num;
    TextView tv_commit_btn;
    ImageView iv_dissmiss;
    /**
     * Number of filled stars, 0 until a star is tapped.
     */
    private int starCount = 0;
    private Context mContext;
    private long homework_id;
    private CharSequence temp;//输入框当前文本
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置
    /**
     * Field text at creation; close and commit compare against it to decide whether the user wrote
     * anything.
     */
    private String oldText;

    public CommentDialog(Context context, long homework_id) {
        super(context);
        this.mContext = context;
        this.homework_id = homework_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.act_commet, null);
        setContentView(view);
        setCancelable(false);
        ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
        tv_star = (TextView) view.findViewById(R.id.tv_star);
        iv_star = (ImageView) view.findViewById(R.id.iv_star);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        tv_edt_num = (TextView) view.findViewById(R.id.tv_edt_num);
        tv_commit_btn = (TextView) view.findViewById(R.id.tv_commit_btn);
        iv_dissmiss = (ImageView) view.findViewById(R.id.iv_dissmiss);
        tv_commit_btn.setOnClickListener(this);
        iv_dissmiss.setOnClickListener(this);
        ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.ic_comment_bi_min, ImageSpan.ALIGN_BOTTOM);
        String str = "  有什么建议或意见的，可以给我们提哦，这将帮助我们为您提供更好的服务";
        SpannableString spanString = new SpannableString(str);
        // The span covers only index 0, so the first of the two leading spaces in the hint is
        // drawn as the icon.
        spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_comment.setHint(spanString);
        oldText = et_comment.getText().toString();
        et_comment.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                editStart = et_comment.getSelectionStart();
                editEnd = et_comment.getSelectionEnd();
// 显示字数，超过最大长度时删除超出部分
                tv_edt_num.setText(temp.length() + "/1000");
                if (temp.length() > 1000) {
                    ToastUtil.show("你输入的字数已经超过了1000字");
                    // Removes from just before the cursor to the selection end. For example,
                    // typing the 1001st character at the end deletes index 1000. The setText below
                    // fires the watcher again at length 1000, so no further deletion happens.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_comment.setText(s);
                    et_comment.setSelection(tempSelection);
                }
            }
        });

        // Initial pass draws every star empty because starCount starts at 0; tapping later redraws
        // them all.
        for (int i = 0; i < ll_star.getChildCount(); i++) {
            final ImageView iv = (ImageView) ll_star.getChildAt(i);

            if (i < starCount) {
                iv.setImageResource(R.drawable.ic_star);
            } else {
                iv.setImageResource(R.drawable.ic_star_n);
            }
            final int finalI = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the star at index 2 sets starCount to 3, fills indices 0 to 2 and
                    // shows levelNames[2].
                    starCount = finalI + 1;
                    for (int i = 0; i < ll_star.getChildCount(); i++) {

                        final ImageView iv = (ImageView) ll_star.getChildAt(i);
                        if (i < starCount) {
                            iv.setImageResource(R.drawable.ic_star);
                        } else {
                            iv.setImageResource(R.drawable.ic_star_n);
                        }
                    }
                    String[] levelNames = {"非常差", "差", "一般", "好", "非常好"};
                    // starCount runs 1..5 here, mapping to levelNames 0..4; more than five star views
                    // would overrun the array.
                    tv_star.setText(levelNames[starCount - 1]);
                    iv_star.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dissmiss:
                String msg = "";
                // The message only picks the wording; the right button, "退出评价", dismisses
                // whichever text is shown.
                if (starCount == 0 && (et_comment.getText() == null || et_comment.getText() != null && oldText.equalsIgnoreCase(et_comment.getText().toString()))) {
                    msg = "你还没有评价，确定退出评价吗？";
                }else {
                    msg = "你正在评价，确定退出评价吗？";
                }
                DialogUtil.showConfirm(mContext, false, new String[]{"提示", msg, "继续评价", "退出评价"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        dismiss();
                    }
                });
                break;
            case R.id.tv_commit_btn:
                // Commit needs either a star or changed text; text alone is sent with starCount 0.
                if (starCount == 0 && (et_comment.getText() == null || et_comment.getText() != null && oldText.equalsIgnoreCase(et_comment.getText().toString()))) {
                    DialogUtil.showTipOneBtn(activity, "提示", "提交失败,你还没有评价报告哦!", "我知道了", null);
                    return;
                }
                NetManage.get().postComment(et_comment.getText().toString(), starCount, homework_id, new NetListener() {
                    @Override
                    public void onResult(JSONObject resultJson) {
                        ToastUtil.show("评价成功");
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses in onFinish, so the dialog closes whether or not onResult ran.
                        dismiss();
                    }
                });
                break;
        }
    }


}
