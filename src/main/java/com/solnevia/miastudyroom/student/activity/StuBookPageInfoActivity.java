/*
 * Shows the questions on one page of a book, lets the student step to the previous or next page,
 * and uploads a photo of the page as homework. Every page change updates the title and calls
 * getData. getData fetches that page's questions and either renders up to two of them as HTML in a
 * fresh web view or shows the empty state. The photo button opens the camera screen, whose image
 * returns as an UPDATE_STU_WEEK_OK_BOOK event; the image is uploaded, then createHw posts the
 * homework and opens the answer screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuBookPageInfoActivity extends BaseActivity {

    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_photo_no)
    ImageView iv_photo_no;
    @BindView(R.id.tv_last)
    View tv_last;
    @BindView(R.id.tv_next)
    View tv_next;


    /**
     * Holds the current 1-based page number, which the previous and next handlers keep within
     * 1..book.end_page_no.
     */
    int bookPos;
    BookBean book;
    /**
     * Holds the questions on the current page as last returned by getData; createHw copies this
     * list for the answer screen.
     */
    List<QuestionSubBean> list;
    /**
     * Stays zero until the first homework is posted, then holds the returned id, which later
     * uploads from this screen send back.
     */
    long homework_id;

    public static void start(Context context, int pos, BookBean book) {
        context.startActivity(new Intent(context, StuBookPageInfoActivity.class)
                .putExtra("pos", pos)
                .putExtra("book", book));
    }


    @Override
    public int getContentLayout() {
        // If the "pos" extra is missing, the page number defaults to 0.
        bookPos = getIntent().getIntExtra("pos", 0);
        book = (BookBean) getIntent().getSerializableExtra("book");
        return R.layout.act_stu_book_page_info;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        if (MiaUtil.hasNotchInScreen(this)) {
            ((FrameLayout) findViewById(R.id.root)).setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
        }
        super.initView(savedInstanceState);
        tv_title.setText(String.format("第%s页", bookPos));
        getData();
    }


    @OnClick({R.id.tv_last, R.id.tv_next, R.id.iv_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                // Page 1 is the lower limit. Otherwise the page is decremented, for example from 3
                // to 2, and that page's questions are loaded.
                if (bookPos == 1) {
                    ToastUtil.show("没有上一页");
                    return;
                }
                bookPos -= 1;
                tv_title.setText(String.format("第%s页", bookPos));
                getData();
                break;
            case R.id.tv_next:
                next();
                break;
            case R.id.iv_photo:
                // The camera opens only while fl_web is visible, and the value 8 and the page
                // label are passed on to LookCameraActivity.
                if (fl_web.getVisibility() == View.VISIBLE) {
                    LookCameraActivity.startMe(activity, 8, String.format("第%s页", bookPos));
                } else {
                    ToastUtil.show("本页无题目");
                }

                break;
        }
    }


    private void next() {
        // Stops at book.end_page_no. UPDATE_NEXT_BOOK events also come through here, so the same
        // limit applies to them.
        if (bookPos == book.end_page_no) {
            ToastUtil.show("没有下一页");
            return;
        }
        bookPos += 1;
        tv_title.setText(String.format("第%s页", bookPos));
        getData();
    }


    private void getData() {
        // The previous and next buttons are dimmed to 0.7 alpha on the first and last page. They
        // stay clickable, and their handlers show a toast instead.
        if (bookPos == 1) {
            tv_last.setAlpha(0.7f);
        } else {
            tv_last.setAlpha(1f);
        }
        if (bookPos == book.end_page_no) {
            tv_next.setAlpha(0.7f);
        } else {
            tv_next.setAlpha(1f);
        }

        NetManage.get().getbookPageInfo(bookPos, book.id, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                // When "question_list" is missing, list comes back null, so it is replaced with an
                // empty list so that the loop and the copy in createHw do not meet null.
                list = new Gson().fromJson(data.optString("question_list"), new TypeToken<List<QuestionSubBean>>() {
                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                StringBuffer sb = new StringBuffer();
                sb.append("<div style='color:#5b3830'>");
                boolean hasNot = false;
                // Each question is written as "no. content". The loop stops after index 1, so at
                // most two questions are rendered, with a divider only after the first. With three
                // questions the output is "1. A", a divider, then "2. B".
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i).question_no + ". ");
                    // hasNot becomes true when any rendered question has non-empty content, and
                    // only then is the content view shown.
                    if (!TextUtils.isEmpty(list.get(i).getContent())) {
                        hasNot = true;
                    }
                    sb.append(list.get(i).getContent());
                    if (i == 1) {
                        break;
                    }
                    sb.append("</br><div style='width:100%;height:1px;background:#E7DCC6;'></div></br>");
                }
                sb.append("</div>");
                if (hasNot) {
                    ll_no_data.setVisibility(View.GONE);
                    sv.setVisibility(View.VISIBLE);
                    // Each load replaces the old MiaWebView with a new one, so the frame holds a
                    // single web view showing the current page.
                    fl_web.removeAllViews();
                    MiaWebView webView = new MiaWebView(activity);
                    fl_web.addView(webView);

                    iv_photo.setVisibility(View.VISIBLE);
                    iv_photo_no.setVisibility(View.GONE);
                    webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "UTF-8", null);
                } else {
                    iv_photo.setVisibility(View.GONE);
                    iv_photo_no.setVisibility(View.VISIBLE);
                    sv.setVisibility(View.INVISIBLE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.BOOK_CLOSE:
                finish();
                break;
            case MsgEvent.UPDATE_STU_WEEK_OK_BOOK:
                // The event carries a list of ImagesBean, and only the first image's bytes are
                // decoded and uploaded.
                List<ImagesBean> list = (List<ImagesBean>) event.getData();
                final Bitmap bitmap = BitmapUtils.byteTobitmap(list.get(0).getBitmap());
                // The loading indicator stays up until the upload reports either success or
                // failure.
                showLoad();
                BoardManagerControl.getInstance().sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onSuccess(long id, String res, long currentTime) {
                        hideLoad();
                        ImagesBean imagesBean = new ImagesBean();
                        imagesBean.id = id;
                        imagesBean.setFile_id(id);
                        imagesBean.setHeight(bitmap.getHeight());
                        imagesBean.setWidth(bitmap.getWidth());
                        imagesBean.setUrl(res);
                        createHw(imagesBean);
                    }

                    @Override
                    public void onProgress(long total, long current) {

                    }

                    @Override
                    public void onFailure(String msg, Object data) {
                        hideLoad();
                        ToastUtil.showFailed("上传失败");
                    }
                });
                break;
            case MsgEvent.UPDATE_NEXT_BOOK:
                next();
                break;
        }
    }

    /**
     * Posts the page photo as homework for this book, course and page, sending the current
     * homework_id. The returned id is stored so later uploads from this screen refer to the same
     * homework. The question list is copied into an ArrayList and passed with the homework to
     * LookAnswerActivity.
     */
    private void createHw(ImagesBean imagesBean) {
        NetManage.get().postBookHomeWork(book.id, book.course.getId(), homework_id, imagesBean, bookPos, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                HomeWorkBean homeWork = GsonUtils.getGson().fromJson(data.toString(), HomeWorkBean.class);
                homework_id = homeWork.id;
                ArrayList<QuestionSubBean> list = new ArrayList<>();
                list.addAll(StuBookPageInfoActivity.this.list);
                LookAnswerActivity.start(activity, homeWork, list, book, bookPos);
            }
        });
    }


}
