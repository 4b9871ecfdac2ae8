/*
 * Shows one homework's page images in a full-screen pager with a horizontal thumbnail strip kept
 * in step with it, and lets a teacher grade the work with a result level and a recorded voice
 * comment. The static start methods fill the shared imagesList before launching. getContentLayout
 * reads the launch extras, and initView then builds both adapters over that same list. In grading
 * mode, clicking the comment area opens RecordDialog, whose result is stored in fields and handed
 * to DialogUtil.showProgress. The chain then continues through onMessage events, which replace the
 * static image and wrong-question lists. It ends in review(), which uploads the audio, posts the
 * review, notifies the student and closes the screen. Only-watch mode hides the grading controls
 * and, when a comment audio exists, shows the stored result and a play button instead.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.RecordDialog;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.adapter.ImageListBigAdapter;
import com.solnevia.miastudyroom.student.adapter.ImageLookListAdapter;
import com.solnevia.miastudyroom.student.adapter.OnImageItemClickListener;
import com.solnevia.miastudyroom.uiview.photoview.CustomViewPager;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MsgUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Has two modes chosen by the onlyWatch extra: read-only viewing, or grading, which ends in
 * review(). Several lists live in static fields, so screens opened from here and event handlers
 * work on the same instances.
 */
public class TeacLookWorkActivity extends BaseActivity {

    /**
     * Shared through static fields so other screens and event handlers can read and replace these
     * lists. onDestroy clears both and sets them to null; initView creates them again for the
     * next opening.
     */
    public static ArrayList<ImagesBean> image_file_list = new ArrayList<>();
    public static ArrayList<ImagesBean> wrong_question_file_list = new ArrayList<>();
    /**
     * Filled by start or startOnlyWatch just before launch. The pager adapter and the thumbnail
     * adapter both receive this same instance.
     */
    public static List<ImagesBean> imagesList;

    @BindView(R.id.brViewPager)
    CustomViewPager brViewPager;
    @BindView(R.id.rvImageList)
    RecyclerView rvImageList;
    @BindView(R.id.rl_rv)
    RelativeLayout rlRv;
    @BindView(R.id.ly_comment)
    LinearLayout lyComment;
    @BindView(R.id.ly_result)
    View ly_result;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_review_current)
    ImageView iv_review_current;
    @BindView(R.id.iv_work_result)
    ImageView iv_work_result;
    @BindView(R.id.tv_work_result)
    TextView tv_work_result;
    @BindView(R.id.iv_edit_rec)
    ImageView iv_edit_rec;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tv_show_sum)
    TextView tv_show_sum;
    @BindView(R.id.ll_wrong)
    View ll_wrong;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_wrong_txt)
    TextView tv_wrong_txt;

    /**
     * Full-size pager adapter. Its data is replaced by image_file_list on UPDATE_WORK_IMG.
     */
    private ImageListBigAdapter previewAdapter;

    /**
     * Thumbnail strip adapter. Each item carries a checked flag that marks the page shown in the
     * pager.
     */
    private ImageLookListAdapter adapterTag;
    /**
     * Index of the currently checked thumbnail, or -1 before any selection. It is used to uncheck
     * the previous item and as the start index for the edit screen.
     */
    private int fristIndex = -1;
    HomeWorkBean homeWork;
    boolean onlyWatch;
    /**
     * filePath, audio_duration and result_finish come back from RecordDialog and are passed into
     * it again on the next open. result_finish 0 means no grade has been picked, and review()
     * refuses it.
     */
    String filePath;
    int audio_duration;
    int result_finish;
    /**
     * Initial pager page. Only startOnlyWatch sets it; otherwise the getIntExtra default gives 0.
     */
    int pos;

    /**
     * Read-only entry. Reviewed images are preferred over the submitted ones: with 3 reviewed
     * images and 5 originals, the pager shows the 3 reviewed ones.
     */
    public static void startOnlyWatch(Context m, HomeWorkBean homeWork, int pos) {
        imagesList = new ArrayList<>();
        List<ImagesBean> images = null;
        if (homeWork.review_image_file_list != null && homeWork.review_image_file_list.size() > 0) {
            images = homeWork.review_image_file_list;
        } else {
            images = homeWork.image_file_list;
        }
        imagesList.clear();
        imagesList.addAll(images);
        Intent intent = new Intent(m, TeacLookWorkActivity.class);
        intent.putExtra("homeWork", homeWork);
        intent.putExtra("onlyWatch", true);
        intent.putExtra("pos", pos);
        m.startActivity(intent);
    }

    /**
     * Grading entry: a null bean or an empty submission list only shows a toast. onlyWatch is not
     * passed, so it reads false, and pos reads 0.
     */
    public static void start(Context m, HomeWorkBean bean, long user_id) {
        if (bean == null || bean.image_file_list == null || bean.image_file_list.size() == 0) {
            ToastUtil.show("无作业数据");
            return;
        }
        // Stored on the bean so initView can load the student's nickname for the title.
        bean.user_id = user_id;
        imagesList = new ArrayList<>();
        List<ImagesBean> images = null;
        if (bean.review_image_file_list != null && bean.review_image_file_list.size() > 0) {
            images = bean.review_image_file_list;
        } else {
            images = bean.image_file_list;
        }
        imagesList.addAll(images);
        Intent intent = new Intent(m, TeacLookWorkActivity.class);
        intent.putExtra("homeWork", bean);
        m.startActivity(intent);
    }

    /**
     * Reads the extras here, alongside returning the layout. initView uses homeWork, onlyWatch and
     * pos afterwards. If deserialization throws, the exception is swallowed and homeWork stays
     * null.
     */
    @Override
    public int getContentLayout() {
        try {
            homeWork = (HomeWorkBean) getIntent().getSerializableExtra("homeWork");
        } catch (Exception e) {
        }
        onlyWatch = getIntent().getBooleanExtra("onlyWatch", false);
        pos = getIntent().getIntExtra("pos", 0);
        return R.layout.act_look_work;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Recreated because onDestroy of an earlier instance, or the close button, may have left
        // these static fields null.
        if (imagesList == null) imagesList = new ArrayList<>();
        if (image_file_list == null) image_file_list = new ArrayList<>();
        if (wrong_question_file_list == null) wrong_question_file_list = new ArrayList<>();
        // The nickname lookup is asynchronous, so both title views are filled in whenever the
        // response arrives. A user_id of 0 skips the request and keeps the layout's titles.
        if (homeWork.user_id > 0) {
            NetManage.get().stuInfo(homeWork.user_id, new NetListener(false) {
                @Override
                public void onResult(JSONObject jsonObject) {
                    UserBean user = GsonUtils.getGson().fromJson(jsonObject.toString(), UserBean.class);
                    tv_title.setText(user.getNick() + "的作业详情");
                    tv_title1.setText(user.getNick() + "的作业详情");
                }
            });
        }
        // Read-only mode hides the grading controls. The result panel appears only when a comment
        // audio URL exists; otherwise the submitted images are shown without a result.
        if (onlyWatch) {
            lyComment.setVisibility(View.GONE);
            iv_review_current.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(homeWork.comment_audio_url)) {
                iv_close.setImageResource(R.drawable.ic_close_ff);
                ll_wrong.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                tv_title1.setVisibility(View.VISIBLE);
                ly_result.setVisibility(View.VISIBLE);
                int[] receImgs = new int[]{R.drawable.ic_very_good, R.drawable.ic_good, R.drawable.ic_good_ok, R.drawable.ic_come_on};
                String[] receTxt = new String[]{"非常棒！", "棒棒哒！", "继续努力！", "加油！"};
                // status 1 to 4 indexes both arrays at status - 1; for example, status 2 selects
                // the second image and text. Any other value leaves the layout defaults.
                if (homeWork.status > 0 && homeWork.status < 5) {
                    tv_work_result.setText(receTxt[homeWork.status - 1]);
                    iv_work_result.setImageResource(receImgs[homeWork.status - 1]);
                }
                tv_text.setText(homeWork.audio_duration + "''");
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // play returns whether audio is now playing, which picks the pause or play
                        // icon. The callback resets the icon only when it reports this homework's
                        // URL. iv_play is null-checked because unbind clears it when the screen
                        // goes away.
                        boolean play = RecordPlayUtil.get().play(homeWork.comment_audio_url, new StringListener() {
                            @Override
                            public void onResult(String jsonObject) {
                                if (TextUtils.equals(jsonObject, homeWork.comment_audio_url)) {
                                    if (iv_play != null)
                                        iv_play.setImageResource(R.drawable.ic_record_play);
                                }
                            }
                        });
                        iv_play.setImageResource(play ? R.drawable.ic_record_pause : R.drawable.ic_record_play);
                    }
                });
            }

        }
        // The counter starts at 1 of the list size; later changes come from thumbnail taps and
        // page selection.
        tv_show_sum.setText("1/" + imagesList.size());
        // The thumbnail adapter must exist before the pager is set up, because the page-change
        // listener uses adapterTag.
        initRecyc();
        initViewPage();
    }


    private void initRecyc() {
        adapterTag = new ImageLookListAdapter();
        rvImageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImageList.setAdapter(adapterTag);
        // With a zero change duration, toggling an item's checked flag redraws at once instead of
        // cross-fading.
        rvImageList.getItemAnimator().setChangeDuration(0);
        adapterTag.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_item_image) {
                    // 取消上一次选中，选中当前项
                    if (adapterTag != null && position != fristIndex && fristIndex != -1) {
                        adapterTag.getItem(fristIndex).setChecked(false);
                        adapterTag.notifyItemChanged(fristIndex);
                    }
                    tv_show_sum.setText((position + 1) + "/" + adapterTag.getData().size());
                    brViewPager.setCurrentItem(position);
                    adapterTag.getItem(position).setChecked(true);
                    adapterTag.notifyItemChanged(position);
                    fristIndex = position;
                }
            }
        });
        // Uses the same list instance the pager adapter receives, so both show pages at matching
        // positions.
        adapterTag.setNewData(imagesList);
    }

    private void initViewPage() {
        previewAdapter = new ImageListBigAdapter(this, imagesList);
        brViewPager.setAdapter(previewAdapter);
        // pos is applied before the page-change listener is attached, so this initial jump does
        // not update the counter or the thumbnails.
        brViewPager.setCurrentItem(pos);
        previewAdapter.setListener(new OnImageItemClickListener() {
            @Override
            public void onImageClick(int position, ImagesBean o) {
                // Tapping an image toggles the top bar and thumbnail strip together. In read-only
                // mode it also toggles the result panel, but only if one is shown; in grading mode
                // it toggles the comment bar.
                rl_top.setVisibility(rl_top.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                rlRv.setVisibility(rlRv.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (onlyWatch) {
                    if (!TextUtils.isEmpty(homeWork.comment_audio_url)) {
                        ly_result.setVisibility(ly_result.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    }

                } else {
                    lyComment.setVisibility(lyComment.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            }
        });
        brViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 取消上一次选中，选中当前项
                if (adapterTag != null && position != fristIndex && fristIndex != -1) {
                    adapterTag.getItem(fristIndex).setChecked(false);
                    adapterTag.notifyItemChanged(fristIndex);
                }
                tv_show_sum.setText((position + 1) + "/" + adapterTag.getData().size());
                brViewPager.setCurrentItem(position);
                adapterTag.getItem(position).setChecked(true);
                adapterTag.notifyItemChanged(position);
                rvImageList.smoothScrollToPosition(position);
                fristIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * The ll_wrong id is bound here but has no case in the switch, so its clicks fall through
     * without effect.
     */
    @OnClick({R.id.iv_close, R.id.iv_review_current, R.id.ll_wrong, R.id.iv_edit_rec, R.id.ly_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                imagesList = new ArrayList<>();
                imagesList = null;
                finish();
                break;
            case R.id.ly_comment:
            case R.id.iv_edit_rec:
                // Stops any playing comment audio before the record dialog opens.
                RecordPlayUtil.get().clearPlayer();
                RecordDialog.start(activity, result_finish, filePath, audio_duration, new ObjListener() {
                    @Override
                    public void onResult(Object jsonObject) {
                        // The dialog result is a Gson JsonObject with the keys result_finish,
                        // filePath and audio_duration. Each is read with getAs*, which needs the
                        // key to be present.
                        JsonObject resule = (JsonObject) jsonObject;
                        result_finish = resule.get("result_finish").getAsInt();
                        filePath = resule.get("filePath").getAsString();
                        audio_duration = resule.get("audio_duration").getAsInt();
                        // Hands the current image_file_list to the progress dialog with code 4.
                        // The grading chain then continues in onMessage.
                        DialogUtil.showProgress(activity, image_file_list, 4);
                    }
                });
                break;
            case R.id.iv_review_current:
                // Copies the original submission images into the shared static list, then opens
                // the editor at the checked thumbnail. This is -1 if nothing has been selected
                // yet.
                List<ImagesBean> imagesBeans = homeWork.image_file_list;
                if (image_file_list == null) image_file_list = new ArrayList<>();
                image_file_list.clear();
                image_file_list.addAll(imagesBeans);
                TeacTestEdtActivity.start(activity, fristIndex, null, false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume because another screen may have replaced the shared
        // wrong-question list while this one was hidden.
        if (wrong_question_file_list != null && wrong_question_file_list.size() > 0) {
            tv_wrong_txt.setText("错题集(" + wrong_question_file_list.size() + ")");
        } else {
            tv_wrong_txt.setText("错题集(0)");
        }
    }

    /**
     * Runs on the main thread. The handlers replace the static lists with the event payload rather
     * than copying it, so later reads see the sender's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msgEvent) {
        switch (msgEvent.getCode()) {
            case MsgEvent.UPDATE_IMAGE_TEA_WORK_REVIEW:
                image_file_list = (ArrayList<ImagesBean>) msgEvent.getData();
                // After the reviewed images arrive, the wrong-question list goes to the progress
                // dialog with code 5.
                DialogUtil.showProgress(activity, wrong_question_file_list, 5);
                break;
            case MsgEvent.UPDATE_IMAGE_TEA_WORK_WRONG:
                wrong_question_file_list = (ArrayList<ImagesBean>) msgEvent.getData();
                // Once the wrong-question list arrives, the collected grading data is submitted.
                review();
                break;
            case MsgEvent.UPDATE_WORK_IMG:
                // Both adapters are switched to image_file_list, so the pager and strip now show
                // the reviewed images instead of imagesList.
                previewAdapter.setImages(image_file_list);
                adapterTag.setNewData(image_file_list);
                previewAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Checks run in order: grade chosen, then recording path present, then file on disk. Each
     * failure shows a toast and stops before the loading indicator appears.
     */
    public void review() {
        if (result_finish == 0) {
            ToastUtil.show("请点评作业完成情况");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show("请录制语音评语");
            return;
        }
        String path = filePath;
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show("本地音频文件已被删除，请重新录制");
            return;
        }
        showLoad();
        // First uploads the audio file. Only its returned file id goes into the review request;
        // its URL goes into the message sent to the student.
        BoardManagerControl.getInstance()
                .sendFile(activity, path, new ObjListener() {
                    @Override
                    public void onResult(Object o) {
                        // A null result means the upload failed. The loading indicator is hidden
                        // here because no later step will hide it.
                        if (o == null) {
                            hideLoad();
                            ToastUtil.show("上传语音评语失败");
                            return;
                        }
                        VideoBean videoBean = (VideoBean) o;
                        NetManage.get().homeWorkReview(image_file_list, videoBean.getFile_id(), homeWork.getId(), result_finish,
                                audio_duration, null, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject jsonObject) {
                                        String comment_audio_url = videoBean.getFile_url();
                                        // After the server accepts the review, the student is
                                        // messaged and a TEAC_HOME_WORK event is posted before the
                                        // screen closes.
                                        MsgUtil.review(homeWork.user_id, homeWork.getId(), comment_audio_url, result_finish);
                                        hideLoad();
                                        ToastUtil.show("已查阅");
                                        new MsgEvent(MsgEvent.TEAC_HOME_WORK).post();
                                        finish();
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops playback, then clears both static lists before nulling them. Anyone else holding
        // the same instances therefore sees them empty.
        RecordPlayUtil.get().clearPlayer();
        if (wrong_question_file_list != null) wrong_question_file_list.clear();
        if (image_file_list != null) image_file_list.clear();
        image_file_list = null;
        wrong_question_file_list = null;
        super.onDestroy();

    }
}
