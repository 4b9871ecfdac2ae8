/*
 * Binds question beans to detail rows: numbered HTML question text, an answer line formatted by
 * question category, and buttons to open an analysis page, add or remove the question, and ask a
 * question. The add, remove and ask actions are not handled here; they are forwarded through
 * OnChangeListener with the row's current adapter position. Callers can refresh only the
 * add/remove state by notifying with the "btn" payload. The has_answer flag masks every answer,
 * and the needMsg field lets only a row at position 0, converted before any other row, pass true
 * to the image getter.
 */
package com.solnevia.miastudyroom.student.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSDialog;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.utils.ImageGetterUtils;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class QuesDetailsListAdapter extends BaseQuickAdapter<QuestionSubBean, BaseViewHolder> {



    private Context mContext;

    public QuesDetailsListAdapter(Context mContext) {
        super(R.layout.item_ques_details_item);
        this.mContext = mContext;

    }

    public boolean has_answer;//是否有查看答案的权限


    public void setChangeLinstener(OnChangeListener linstener) {
        this.listener = linstener;
    }

    private OnChangeListener listener;

    /**
     * Rows of view type 0 with no payload get a full bind. With a "btn" payload only the four
     * add/remove views are toggled, which avoids parsing the HTML question text again. Other view
     * types and other payload strings leave the holder untouched here.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (getItemViewType(position) == 0) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                //有数据  只刷新  btn  和tip文本
                QuestionSubBean item = getData().get(position);
                String flag = (String) payloads.get(0);
                if ("btn".equalsIgnoreCase(flag)) {
                    holder.getView(R.id.tv_add_wrong).setVisibility(item.isTemp ? View.GONE : View.VISIBLE);
                    holder.getView(R.id.ll_bottom_tip1).setVisibility(item.isTemp ? View.GONE : View.VISIBLE);
                    holder.getView(R.id.tv_is_add).setVisibility(item.isTemp ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.ll_bottom_tip2).setVisibility(item.isTemp ? View.VISIBLE : View.GONE);
                }
            }
        }
    }





    @Override
    protected void convert(final BaseViewHolder helper, QuestionSubBean item) {
        TextView tv_subject = helper.getView(R.id.tv_subject);
        View ll_look_answer = helper.getView(R.id.ll_look_answer);
        View tv_is_add = helper.getView(R.id.tv_is_add);
        View ll_bottom_tip2 = helper.getView(R.id.ll_bottom_tip2);
        View ll_bottom_tip1 = helper.getView(R.id.ll_bottom_tip1);
        View tv_add_wrong = helper.getView(R.id.tv_add_wrong);
        helper.setText(R.id.tv_title_number, item.question_no + ".");

        // This local copy shadows the field: it is true only for position 0 while the field still
        // holds its initial true, and the end of this method clears the field.
        boolean needMsg = false;
        if (helper.getAdapterPosition() == 0 && this.needMsg) {
            needMsg = true;
        }
        String s = item.getContent();

        tv_subject.setText(Html.fromHtml(s, new ImageGetterUtils.MyImageGetter(mContext, tv_subject, needMsg, s), null));

        TextView tv_answer = (TextView) helper.getView(R.id.tv_answer);
        // When isTemp is true the remove control and the second tip show; when it is false the add
        // control and the first tip show.
        tv_add_wrong.setVisibility(item.isTemp ? View.GONE : View.VISIBLE);
        ll_bottom_tip1.setVisibility(item.isTemp ? View.GONE : View.VISIBLE);
        tv_is_add.setVisibility(item.isTemp ? View.VISIBLE : View.GONE);
        ll_bottom_tip2.setVisibility(item.isTemp ? View.VISIBLE : View.GONE);

        // A null category falls through to the HTML branch.
        if (item.category != null && item.category.getName().equals("判断题")) {
            tv_answer.setText(item.answer_analysis);
        } else if (item.category != null && item.category.getName().equals("选择题")) {
            // 选项下标 0-4 转为字母 A-E
            String split = ",";
            String result = "";
            String s1 = item.answer_analysis;
            // Each character is mapped on its own. When the whole answer is longer than one
            // character, every mapped digit gets a trailing comma, so "02" becomes "A,C," and "1"
            // becomes "B"; any other character is copied without a comma.
            for (int i = 0; i < s1.length(); i++) {
                String c = s1.substring(i, i + 1);
                switch (c) {
                    case "0":
                        result += "A";
                        result = result + (s1.length() > 1 ? split : "");
                        break;
                    case "1":
                        result += "B";
                        result = result + (s1.length() > 1 ? split : "");
                        break;
                    case "2":
                        result += "C";
                        result = result + (s1.length() > 1 ? split : "");
                        break;
                    case "3":
                        result += "D";
                        result = result + (s1.length() > 1 ? split : "");

                        break;
                    case "4":
                        result += "E";
                        result = result + (s1.length() > 1 ? split : "");

                        break;
                    default:
                        result += c;

                }

            }
            tv_answer.setText(result);
        } else {
            s = item.answer_analysis;

            tv_answer.setText(Html.fromHtml(s, new ImageGetterUtils.MyImageGetter(mContext, tv_answer, needMsg, s), null));
        }

        // This runs after any category formatting, so without permission every category shows the
        // same placeholder.
        if (!has_answer) {//无权
            tv_answer.setText("****（完成作业后可查看答案）");
        }


        // Exactly one of the two right icons is shown, depending on whether the question has a
        // video URL.
        if (!TextUtils.isEmpty(item.video_url)) {
            helper.setVisible(R.id.iv_right_ico, true);
            helper.setGone(R.id.iv_right_ico1, false);
        } else {
            helper.setVisible(R.id.iv_right_ico1, true);
            helper.setGone(R.id.iv_right_ico, false);
        }


        ll_look_answer.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // 查看题目解析
                String s = ServiceHelper.buildHttpKey();
                // The HTTP key loses its last character and is URL-encoded before it goes into the
                // query along with the question id and the stored token; the page then opens
                // inside JSDialog.
                s = URLEncoder.encode(s.substring(0, s.length()-1));

                String url = String.format("https://www.studyroom-host.example/analysis?questionBankId=%s&baseUrl=%s&token=%s",item.id,s,SpUtil.get().getKeyToken());

                new JSDialog(mContext, item).showUrl(url);

            }
        });

        tv_add_wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at click time, so it stays correct after items move.
                    listener.onChanged(helper.getView(R.id.ll_main), helper.getView(R.id.tv_add_wrong), helper.getAdapterPosition());
                }

            }
        });
        tv_is_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChangedRemove(helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With billing on, the balance is fetched first. A zero total_balance shows a
                    // purchase prompt whose right button opens StuCardActivity, and the call is
                    // not forwarded; any other balance forwards it. A missing total_balance reads
                    // as 0 through optInt.
                    if (MiaApplication.config.openBilling) {
                        NetManage.get().gold(new NetListener() {
                            @Override
                            public void onResult(JSONObject jsonObject) {
                                if (jsonObject.optInt("total_balance") == 0) {
                                    DialogUtil.showConfirm(mContext, new String[]{
                                            "可用额度不足",
                                            "购买题数后，可以提问或提交作业批改",
                                            "以后再买",
                                            "立即购买"
                                    }, new ConfirmListener() {
                                        @Override
                                        public void onRight() {
                                            StuCardActivity.start(mContext);
                                        }
                                    });
                                } else {
                                    listener.onClickCall(helper.getAdapterPosition());
                                }
                            }
                        });
                    } else {
                        listener.onClickCall(helper.getAdapterPosition());
                    }
                }
            }
        });

        // quesView keeps the item view of whichever row was last converted at position 0.
        if (helper.getAdapterPosition() == 0) {
            quesView = helper.itemView;
        }

        this.needMsg = false;
    }

    boolean needMsg = true;

    public View quesView;


    /**
     * Receives the actions this adapter does not handle; onChanged also gets the row's ll_main
     * view and its add button, while the other two get only the position.
     */
    public interface OnChangeListener {
        void onChanged(View v, View tv, int pos);

        void onChangedRemove(int pos);

        void onClickCall(int pos);
    }
}
