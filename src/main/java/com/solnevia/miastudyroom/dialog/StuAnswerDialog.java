/*
 * Shows a question's topic, text answers and answer image as a checkable list beside a web page of
 * the answer, and posts the checked rows to the board. onCreate binds the views, sets up the web
 * view and calls initAdapter. initAdapter builds the adapter and then fills it through getList,
 * either at once with the question passed in or after fetching the question by the current board
 * resource id. getList decides the row order and loads the answer page. The two tab buttons switch
 * between list and page, and the agree button sends the chosen rows as a MsgEvent before closing.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.StuAnswerChooseBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuAnswerDialog extends BaseDialog {

    @BindView(R.id.bt_1)
    TextView bt_1;
    @BindView(R.id.bt_2)
    TextView bt_2;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.web_view)
    BridgeWebView webview;
    @BindView(R.id.review)
    RecyclerView review;

    /**
     * Answer image chosen by getList: the review image when it has a non-empty URL, otherwise the
     * plain answer image, which may be null.
     */
    private ImagesBean imgbean = null;
    /**
     * Rows in display order; getList appends to this list without clearing it, so it relies on
     * getList running once per dialog.
     */
    List<StuAnswerChooseBean> queList = new ArrayList<>();
    private QuestionSubBean quesBean;
    BaseQuickAdapter<StuAnswerChooseBean, BaseViewHolder> adapter;

    public StuAnswerDialog(Context context, QuestionSubBean quesBean) {
        super(context);
        this.quesBean = quesBean;
        queList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and bound before setContentView, so the bound fields are set
        // before initAdapter uses review at the end of this method.
        View view = View.inflate(getContext(), R.layout.dialog_stu_answer, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setMatch();
        setCancelable(false);
        // Always allowing mixed content lets an HTTPS page load HTTP resources; the call is guarded because
        // the setting needs a newer API level.
        if (Build.VERSION.SDK_INT > 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setCacheMode(webview.getSettings().LOAD_NO_CACHE);
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.setBackgroundColor(Color.TRANSPARENT);
        initAdapter();
    }


    /**
     * The adapter is created before any data arrives because getList ends with adapter.setNewData,
     * and getList may run straight from this method when quesBean was given.
     */
    private void initAdapter() {
        (adapter = new BaseQuickAdapter<StuAnswerChooseBean, BaseViewHolder>(R.layout.item_choose_answer) {

            @Override
            protected void convert(BaseViewHolder helper, StuAnswerChooseBean item) {
                if (item == null) {
                    return;
                }
                //不可选取答案状态
                if (item.imgbean == null && (item.text == null || item.text.equalsIgnoreCase("") || item.text.equalsIgnoreCase("无文字答案"))) {
                    helper.setImageResource(R.id.selected_iv, R.drawable.ic_cannot_check);
                } else {
                    helper.setImageResource(R.id.selected_iv, item.choose ? R.drawable.ic_checked2 : R.drawable.ic_uncheck2);
                }
                //判断是文字内容还是图片
                if (TextUtils.isEmpty(item.text) && item.imgbean != null && !TextUtils.isEmpty(item.imgbean.getUrl())) {//图片加载
                    helper.setVisible(R.id.iv_img, true);
                    // Position 0 is the topic row that getList adds first, so it gets the topic
                    // label and later image rows get the other-answers label.
                    helper.setText(R.id.tv_txt, helper.getAdapterPosition() == 0 ? "题目：" : "其他答案：");
                    ImageView pic = helper.getView(R.id.iv_img);
                    // The image gets a fixed height and a width kept in proportion with integer
                    // division: for a 300x200 image and a height of 146 px, the width is 300 * 146
                    // / 200 = 219 px.
                    pic.getLayoutParams().height = MiaUtil.size(R.dimen.size_px_146_w750);
                    pic.getLayoutParams().width = item.imgbean.getWidth() * MiaUtil.size(R.dimen.size_px_146_w750) / item.imgbean.getHeight();
                    pic.requestLayout();
                    ImgUtil.get().load(item.imgbean.getUrl(), pic);
                } else {//无图
                    // Text rows are prefixed with textIndex and a closing parenthesis, so index 2
                    // with text "x" shows "2)x"; null or empty text shows the placeholder instead.
                    if (item.text == null || item.text.equalsIgnoreCase("")) {
                        helper.setText(R.id.tv_txt, item.textIndex + ")无文字答案");
                    } else {
                        helper.setText(R.id.tv_txt, item.textIndex + ")" + item.text);
                    }
                    // Hides the image view so that a recycled holder which earlier showed an image
                    // does not keep showing it.
                    helper.setGone(R.id.iv_img, false);
                }
            }
        }).closeLoadAnimation();
        // A tap toggles choose only on rows whose canChoose is set, then redraws that row so its
        // icon updates.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (StuAnswerDialog.this.adapter.getItem(position).canChoose) {
                    StuAnswerDialog.this.adapter.getItem(position).choose = !StuAnswerDialog.this.adapter.getItem(position).choose;
                    StuAnswerDialog.this.adapter.notifyItemChanged(position);
                }
            }
        });
        // Without a question the dialog fetches it by the id of the board's current resource and
        // builds the list in the callback; either way, review gets its adapter below.
        if (quesBean != null) {
            getList();

        } else {
            NetManage.get().quesInfo(BoardManagerControl.getInstance().getmCurrentResourceBean().id, new NetListener() {
                @Override
                public void onResult(JSONObject object) {
                    quesBean = GsonUtils.getGson().fromJson(object.toString(), QuestionSubBean.class);
                    getList();
                }
            });
        }
        review.setLayoutManager(new LinearLayoutManager(activity));
        review.setAdapter(adapter);


    }

    private void getList() {
        // The review image is used only when review, its image and the image URL are all present;
        // otherwise answer_img is used as it is.
        if (quesBean.question_answer.review != null && quesBean.question_answer.review.review_img != null && !TextUtils.isEmpty(quesBean.question_answer.review.review_img.getUrl())) {
            imgbean = quesBean.question_answer.review.review_img;
        } else {
            imgbean = quesBean.question_answer.answer_img;
        }
        // The topic row always comes first, which the position-0 label in convert relies on.
        queList.add(new StuAnswerChooseBean(quesBean.topic_img_file, true));
        //有文字答案
        if (quesBean.question_answer.answer_text_list != null && quesBean.question_answer.answer_text_list.size() > 0) {
            // Each text answer gets a running count starting at 1, so three answers get 1, 2 and
            // 3.
            int count = 1;
            for (String s : quesBean.question_answer.answer_text_list) {
                queList.add(new StuAnswerChooseBean(s, count));
                count++;
            }
        } else {
            // The placeholder row is added only when there are no text answers and no usable
            // image, and it is marked not choosable so taps ignore it.
            if (imgbean == null || TextUtils.isEmpty(imgbean.getUrl())) {//图片答案和文字答案都没有时显示
                StuAnswerChooseBean ui = new StuAnswerChooseBean("无文字答案", 1);
                ui.canChoose = false;
                queList.add(ui);
            }
        }
        // The answer image row goes last, after any text answers or the placeholder.
        if (imgbean != null && !TextUtils.isEmpty(imgbean.getUrl())) {
            queList.add(new StuAnswerChooseBean(imgbean, false));
        }
        // The answer page loads into the web view while the list is filled, so both tabs have
        // content.
        webview.loadUrl(quesBean.answer_url);
        adapter.setNewData(queList);
    }

    @OnClick({R.id.bt_1, R.id.bt_2, R.id.tv_agree, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_1:
                // Left tab: shows the list and the agree button and hides the web view.
                bt_1.setBackgroundResource(R.drawable.ic_unbg_stu_answer);
                bt_2.setBackgroundResource(R.drawable.ic_bg_stu_answer);
                webview.setVisibility(View.GONE);
                review.setVisibility(View.VISIBLE);
                tv_agree.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_2:
                bt_2.setBackgroundResource(R.drawable.ic_unbg_stu_answer);
                bt_1.setBackgroundResource(R.drawable.ic_bg_stu_answer);
                webview.setVisibility(View.VISIBLE);
                tv_agree.setVisibility(View.GONE);
                // The list is made INVISIBLE rather than GONE, so it keeps its place in the layout
                // while the page is shown.
                review.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_agree:
                //选中要发送的消息
                List<StuAnswerChooseBean> send = new ArrayList<>();
                boolean has = false;
                // Chosen rows are collected in list order, so the topic comes before any answers
                // when both are checked; has is true exactly when send is non-empty.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    StuAnswerChooseBean item = adapter.getItem(i);
                    if (item.choose) {
                        send.add(item);
                        has = true;
                    }
                }
                if (has) {
                    ToastUtil.show("已成功插入题目/答案到黑板");
                    // Posts the chosen rows as an update-to-board event and closes; with nothing
                    // chosen, the dialog stays open and only shows a prompt.
                    new MsgEvent(MsgEvent.UPDATE_STU_ANSWER_TO_BOARD).setData(send).post();
                    dismiss();
                } else {
                    ToastUtil.show("请先选中要插入黑板的题目/答案");
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
