/*
 * Weekly test answered on paper. It lists the test's question images, collects photos of the
 * student's answer sheets and submits them. initView builds both grids, then asks the server for
 * the test. If an answer exists and has not been returned, it fills the answer grid and hides the
 * add and submit buttons. Picked or camera photos are decoded to a Bitmap and passed to upload,
 * which sends the image and appends an ImagesBean to adapterAnswer. Submitting posts a copy of
 * that adapter's list and closes the screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.util.ToastUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 周周测线下作答：查看本周题目，拍照上传答案后提交；已提交的显示我的答案
 */
public class StuWeekWorkInfoActivity extends BaseActivity implements BSImagePicker.OnSingleImageSelectedListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_question)
    RecyclerView rv_question;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_add_img)
    TextView tv_add_img;

    /**
     * The bean from the launching Intent; only its id and title are read, and the server copy
     * fetched in initView is never stored back into it.
     */
    WeekWorkBean weekWork;
    BaseQuickAdapter<QuestionSubBean, BaseViewHolder> adapterQues;
    /**
     * adapterAnswer's data is the single source for both the answer previews and the submitted
     * image list.
     */
    BaseQuickAdapter<ImagesBean, BaseViewHolder> adapterAnswer;

    public static void start(Context context, WeekWorkBean bean) {
        context.startActivity(new Intent(context, StuWeekWorkInfoActivity.class).putExtra("week", bean));
    }

    @Override
    public int getContentLayout() {
        weekWork = (WeekWorkBean) getIntent().getSerializableExtra("week");
        return R.layout.act_stu_week_work_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTitleTop();
        tv_title.setText(weekWork.title);
        // Each question cell shows that question's cover image; a missing cover passes a null URL
        // to the loader.
        adapterQues = new BaseQuickAdapter<QuestionSubBean, BaseViewHolder>(R.layout.item_task_img) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionSubBean item) {
                ImagesBean img = item.getCoverImg();
                ImgUtil.get().loadrd(img == null ? null : img.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
            }
        };
        adapterQues.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagesBean img = adapterQues.getItem(position).getCoverImg();
                // Questions without a cover image ignore taps.
                if (img != null) DialogUtil.showBigImg(activity, img.getUrl());
            }
        });
        rv_question.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_question.setAdapter(adapterQues);

        adapterAnswer = new BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.item_task_img) {
            @Override
            protected void convert(BaseViewHolder helper, ImagesBean item) {
                ImgUtil.get().loadrd(item.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
            }
        };
        adapterAnswer.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the adapter's live list, so photos uploaded since the screen opened are
                // included.
                DialogUtil.showImgList(activity, "我的答案", adapterAnswer.getData(), position);
            }
        });
        rv_answer.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_answer.setAdapter(adapterAnswer);

        NetManage.get().weekWrokInfo(weekWork.id, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                WeekWorkBean bean = GsonUtils.getGson().fromJson(object.toString(), WeekWorkBean.class);
                // A null question list leaves the grid as it was.
                if (bean.question_list != null) adapterQues.setNewData(bean.question_list);
                // 已提交且不是被退回（review_status 4）的，只能查看答案
                if (bean.answer != null && bean.answer.review_status != 4) {
                    // With no answer, or with review_status 4, the grid stays empty and both
                    // buttons stay visible, so a returned answer is redone from new photos.
                    if (bean.answer.image_file_list != null) adapterAnswer.setNewData(bean.answer.image_file_list);
                    tv_add_img.setVisibility(View.GONE);
                    tv_commit.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_add_img, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_img:
                showImgChooseHasCamera("answer");
                break;
            case R.id.tv_commit:
                // Submitting needs at least one uploaded photo.
                if (adapterAnswer.getData().isEmpty()) {
                    ToastUtil.show("请先拍照上传答案");
                    return;
                }
                // The list is copied, so later changes to the adapter do not alter what was handed
                // to the request.
                NetManage.get().postWeekWork(weekWork.id, new ArrayList<>(adapterAnswer.getData()), new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        ToastUtil.show("提交成功");
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        if (uri == null) return;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // decodeStream yields null for data it cannot decode, and upload then returns without
            // any message.
            upload(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            // Any failure opening or reading the Uri ends here with a toast, and nothing is
            // uploaded.
            ToastUtil.show("图片读取失败");
        }
    }

    @Override
    public void cameraResult(String path) {
        upload(BitmapFactory.decodeFile(path));
    }

    private void upload(final Bitmap bitmap) {
        // A null bitmap means the decode failed in either caller.
        if (bitmap == null) return;
        // Whichever of onSuccess or onFailure runs dismisses this dialog.
        final SweetAlertDialog dialog = DialogUtil.showLoading(activity, "正在上传");
        BoardManagerControl.getInstance().sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
            @Override
            public void onProgress(long total, long progress) {
            }

            @Override
            public void onSuccess(long file_id, String key, long size) {
                if (dialog != null) dialog.dismiss();
                ImagesBean bean = new ImagesBean();
                // The server file id fills both id and file_id. Width and height come from the
                // decoded bitmap, and url takes the returned key.
                bean.id = file_id;
                bean.setFile_id(file_id);
                bean.setHeight(bitmap.getHeight());
                bean.setWidth(bitmap.getWidth());
                bean.setUrl(key);
                // Appending here is the only way images reach adapterAnswer before submit.
                adapterAnswer.addData(bean);
            }

            @Override
            public void onFailure(String extraMsg, Object errorBundle) {
                if (dialog != null) dialog.dismiss();
                ToastUtil.show("上传失败请重新尝试");
            }
        });
    }
}
