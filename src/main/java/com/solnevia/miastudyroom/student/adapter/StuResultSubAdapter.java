/*
 * Binds a sectioned list of questions grouped under dated headers. Header entries are QuestionBean
 * objects that show a date and a question count. Other entries are QuestionSubBean objects that
 * show an image, knowledge points, difficulty stars, an answer marker and a message icon. The
 * adapter starts with an empty list, so data must be supplied later through the base adapter's
 * methods.
 */
package com.solnevia.miastudyroom.student.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

public class StuResultSubAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> {
    public StuResultSubAdapter() {
        super(R.layout.item_stu_result_sub, R.layout.item_stu_result_sub_title1, new ArrayList<>());

    }


    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        // Every '-' in question_date becomes '.', and the count is shown as （共N题）.
        helper.setText(R.id.tv_day, "" + ((QuestionBean) item).getQuestion_date().replaceAll("-", "."));
        helper.setText(R.id.tv_num, "（共" + ((QuestionBean) item).getSubject_question_count() + "题）");
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntity item) {

        QuestionSubBean info = (QuestionSubBean) item;
        if (info == null) return;

        // topic_img_file's URL is used only when image_url_list is null or empty. With neither
        // available, the default image is set directly and no load happens; otherwise the first
        // URL is resized and loaded, with ic_img_error as the placeholder.
        List<String> urlList = info.getImage_url_list();
        if (urlList == null || urlList.size() == 0) {
            urlList = new ArrayList<>();
            if (info.topic_img_file != null) {
                urlList.add(info.topic_img_file.getUrl());
            }
        }

        if (urlList.isEmpty()) {
            helper.setImageResource(R.id.iv_img, R.drawable.ic_default_4);
        } else {
            ImgUtil.get().load(ImgUtil.get().getResizeUrl(urlList.get(0)), helper.getView(R.id.iv_img), R.drawable.ic_img_error);
        }


        List<String> knowledge_list = info.getKnowledge_list();
        ViewGroup fl_tag = helper.getView(R.id.fl_tag);
        String name2 = "";
        // Points are joined with 、 and no trailing separator, so a, b, c give a、b、c; an empty list
        // leaves name2 empty, and 无 is shown instead.
        for (int i = 0; i < knowledge_list.size(); i++) {
            if (i == knowledge_list.size() - 1) {
                name2 += knowledge_list.get(i);
            } else {
                name2 += knowledge_list.get(i) + "、";
            }
        }

        if (TextUtils.isEmpty(name2)) {
            helper.setText(R.id.tv_wu, "无");
        } else {
            helper.setText(R.id.tv_wu, name2);
        }

        helper.getView(R.id.vg_star);
        TextView tv_star = helper.getView(R.id.tv_star);
        LinearLayout ll_star = helper.getView(R.id.ll_star);

        int difficulty = info.difficulty;
        // Here 0 counts as unrated: only values 1 to 5 show vg_star, and 4 fills four stars and
        // reads 较难; any other value hides the whole star group.
        if (difficulty <= 5 && difficulty > 0) {
            helper.setGone(R.id.vg_star, true);
            for (int i = 0; i < ll_star.getChildCount(); i++) {
                ImageView childAt = (ImageView) ll_star.getChildAt(i);
                if (i < difficulty) {
                    childAt.setImageResource(R.drawable.ic_star);
                } else {
                    childAt.setImageResource(R.drawable.ic_star_n);
                }
            }

            String[] arr = new String[]{"", "容易", "较容易", "中等", "较难", "难"};
            tv_star.setText(arr[difficulty]);
        } else {
            helper.setGone(R.id.vg_star, false);
        }


        // tv_anser shows only for status 2; setVisible keeps the view's space when it is hidden.
        if (info.getStatus() == 2) {
            helper.setVisible(R.id.tv_anser, true);
        } else {
            helper.setVisible(R.id.tv_anser, false);
        }

        // The message icon shows whenever question_order_id is nonzero.
        if (info.question_order_id != 0) {
            helper.setVisible(R.id.iv_msg, true);
        } else {
            helper.setVisible(R.id.iv_msg, false);
        }
    }
}
