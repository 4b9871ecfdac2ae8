/*
 * Runs a full-screen camera preview on a SurfaceView, collects captured or album-picked photos as
 * thumbnails in a horizontal strip, and sends them on in a way chosen by the launch `type`. The
 * static `startMe` overloads request camera and storage permissions, then start the activity with
 * type, num, subject and book extras. The camera is opened in onResume, previewed once the surface
 * exists, and released in onPause and surfaceDestroyed. Each new photo goes through addRecycDate
 * and then usually showReviewDialog, which either previews it, crops it, hands it to another
 * screen, or runs the book-page recognition flow. For the multi-photo types, the list is posted as
 * a MsgEvent from onDestroy when the user has confirmed.
 */
package com.solnevia.miastudyroom.student.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationBarUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.CropPhotoDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.uiview.GridRelativeLayout;
import com.solnevia.miastudyroom.uiview.photoview.PhotoView;
import com.solnevia.miastudyroom.utils.CameraUtil;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class LookCameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, BSImagePicker.OnSingleImageSelectedListener {

    /**
     * Launch modes taken from the "type" extra. They decide the labels in updateTypeUi, the photo
     * cap in addRecycDate, what showReviewDialog does with a new photo, and which event onDestroy
     * posts.
     */
    public static final int TYPE_WORK = 0;//首页作业
    public static final int TYPE_TASK_TEAC = 1;
    public static final int TYPE_TASK_STU = 2;
    public static final int TYPE_TASK_CORRECTION = 3;
    public static final int TYPE_WORK_REVIEW = 4;
    public static final int TYPE_WORK_WRONG = 5;
    public static final int TYPE_WEEK_WORK = 6;
    public static final int TYPE_WEEK_WORK_H5 = 7;
    public static final int TYPE_BOOK = 8;
    public static final int TYPE_ANSER = 9;
    public static final int TYPE_WORK_NEW = 10;

    /**
     * Open camera, or null when closed or when Camera.open failed. releaseCamera resets it to
     * null, and onResume reopens it only while it is null.
     */
    private Camera mCamera;
    /**
     * Index passed to Camera.open. switchCamera cycles it modulo the camera count, and the flash
     * button does nothing while it equals 1.
     */
    private int mCameraId = 0;
    private SurfaceHolder mHolder;
    /**
     * Display width in pixels. setupCamera uses it to give the SurfaceView the picture's aspect
     * ratio.
     */
    private int screenWidth;
    private int picHeight;
    private ImageView flash_light;                             // 闪光灯
    /**
     * Torch state toggled by the flash button: 0 means off and 1 means torch on.
     */
    private int light_num = 0;                            // 闪光灯开关
    /**
     * Shutter gate that allows one takePicture at a time. The shutter click clears it, and it is
     * set again when the picture callback or startPreview restarts the preview.
     */
    private boolean isview = true;

    /**
     * Non-book launch with a subject and no prior photo count. Unlike the two-argument overload,
     * it does not check the close1v1Service flag.
     */
    public static void startMe(Activity activity, int type, String subject) {
        startMe(activity, type, 0, subject, null);
    }

    /**
     * Book mode for the given book. In this mode getContentLayout copies homework_id from it, and
     * updateTypeUi and the book dialogs read its fields.
     */
    public static void startBook(Activity activity, BookBean book) {
        startMe(activity, TYPE_BOOK, 0, "", book);
    }

    public static void startBook(Activity activity) {
        startMe(activity, TYPE_BOOK, 0, "", null);
    }

    /**
     * Only this overload checks MiaApplication.config.close1v1Service. When the flag is set, it
     * shows a toast and opens nothing.
     */
    public static void startMe(Activity activity, int type) {
        if (MiaApplication.config.close1v1Service) {
            MiaUtil.toast("因业务调整，暂停导师1对1服务");
            return;
        }
        startMe(activity, type, 0, "", null);
    }

    /**
     * Every launcher ends here. The activity starts only after both CAMERA and
     * MANAGE_EXTERNAL_STORAGE are granted, and the book is passed as a Serializable extra that
     * getContentLayout reads back.
     */
    public static void startMe(final Activity activity, final int type, final int num, final String subject, final BookBean book) {
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // `all` is false when only some of the permissions were granted. In that
                        // case only a toast appears and no screen opens.
                        if (all) {
                            Intent intent = new Intent(activity, LookCameraActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("num", num);
                            intent.putExtra("subject", subject);
                            intent.putExtra("book", book);

                            activity.startActivity(intent);
                        } else {
                            ToastUtils.show("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // After a permanent denial, the denied permission list is handed to
                        // XXPermissions so the user lands on the app's system permission page. A
                        // plain denial only shows a toast.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予存储和拍照权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(activity, denied);
                        } else {
                            ToastUtils.show("获取存储和拍照权限失败");
                        }
                    }
                });
    }

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.img_camera)
    ImageView img_camera;
    @BindView(R.id.view_album)
    View view_album;
    /**
     * Viewfinder container. Its width and height set the aspect ratio used to crop each captured
     * picture in captrue.
     */
    @BindView(R.id.fl_camer)
    FrameLayout fl_camer;
    /**
     * Receives a rounded copy of each photo added in addRecycDate.
     */
    @BindView(R.id.cropImageView)
    ImageView cropImageView;

    @BindView(R.id.camera_tip)
    GridRelativeLayout camera_tip;          //拍题遮罩矩形框
    @BindView(R.id.cancle_button)
    TextView camera_close;
    /**
     * Hidden again, together with tv_show, whenever noShowView returns the screen to shooting
     * mode.
     */
    @BindView(R.id.iv_continue)
    ImageView iv_continue;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.ll_photo_layout)
    LinearLayout ll_photo_layout;

    @BindView(R.id.iv_gone_list)                    //收起全部
    ImageView iv_gone_list;
    @BindView(R.id.rl_image_pop)                    //弹出全部
            RelativeLayout rl_image_pop;
    @BindView(R.id.rl_pv_show)
            RelativeLayout rl_pv_show;
    @BindView(R.id.rv_image_list)                   //预览RecycView
            RecyclerView rv_image_list;
    /**
     * Thumbnail list of photos taken or picked. Each ImagesBean stores the bitmap as bytes. Its
     * size drives the upload button label, the cap in addRecycDate and the data posted from
     * onDestroy.
     */
    private BaseQuickAdapter<ImagesBean, BaseViewHolder> adapterTag;
    /**
     * Upload button. Its label carries the current photo count in brackets, or no number when the
     * list is empty.
     */
    @BindView(R.id.tv_question_ok)
    TextView tv_question_ok;
    @BindView(R.id.ivImage)
    PhotoView ivImage;

    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_subject_book)
    TextView tv_subject_book;

    @BindView(R.id.tv_camera_txt)
    TextView tv_camera_txt;
    @BindView(R.id.tv_book)
    TextView tv_book;

    /**
     * Launch mode. The commit button in showBookError can change it at runtime to TYPE_WORK_NEW.
     */
    int type;
    BookBean book;
    /**
     * Uploaded book page (file id, key and size) built in the sendImage success callback. It is
     * later submitted by chooseSub and postBookHomeWork.
     */
    ImagesBean imgBook;
    /**
     * Starts as the book's homework id and is replaced by the id returned from postBookHomeWork.
     */
    long homework_id;

    String subject = null;
    /**
     * Photos the caller says are already uploaded. For every type except TYPE_WORK it lowers the
     * cap in addRecycDate from 6 to 6 - num.
     */
    int num;
    /**
     * Page number returned by bookSearch. The view-answers button reads it, and it holds 0 until a
     * search succeeds.
     */
    int page_no;
    /**
     * Position of the last tapped thumbnail, or -1 before any tap.
     */
    int fristIndex = -1;

    /**
     * Set only when the user confirms the photos. onDestroy posts the list only when this is true.
     */
    private boolean isCommit;

    /**
     * Besides returning the layout, it copies the launch extras into fields. In book mode it also
     * takes homework_id from the book extra.
     */
    @Override
    public int getContentLayout() {
        type = getIntent().getIntExtra("type", 0);
        subject = getIntent().getStringExtra("subject");
        num = getIntent().getIntExtra("num", 0);
        if (type == TYPE_BOOK) {
            book = (BookBean) getIntent().getSerializableExtra("book");
            homework_id = book.homework_id;
        }
        return R.layout.activity_camera;
    }

    /**
     * Records the screen width, registers this activity as the surface callback so surfaceCreated
     * can start the preview, sizes the grid overlay, and then applies the type-specific UI.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        // The overlay gets a third of the screen height and a third of the width, followed by the
        // full height and width. On a 1080x2340 screen the values are 780, 360, 1080 and 2340.
        camera_tip.setInf(DpUtil.getScreenSizeHeight(this) / 3, DpUtil.getScreenSizeWidth(this) / 3, DpUtil.getScreenSizeWidth(this), DpUtil.getScreenSizeHeight(this));
        flash_light = findViewById(R.id.flash_button);
        updateTypeUi();
    }

    /**
     * Runs from initView and again when showBookError switches the type to TYPE_WORK_NEW. Apart
     * from tv_subject it only shows views or sets text, so views revealed for an earlier type stay
     * visible.
     */
    private void updateTypeUi() {
        // Book mode shows the subject text as given. Other modes wrap it in an upload prompt, and
        // an empty or null subject hides the label.
        if (!TextUtils.isEmpty(subject)) {
            tv_subject.setVisibility(View.VISIBLE);
            if (type == TYPE_BOOK) {
                tv_subject.setText(subject);
            } else {
                tv_subject.setText("请上传" + subject + "作业");
            }
        } else {
            tv_subject.setVisibility(View.GONE);
        }
        // sl_doodle_edit_r is the button whose click commits all photos. These modes hide it, so a
        // photo moves on only through the preview flow.
        if (type == TYPE_WEEK_WORK_H5 || type == TYPE_BOOK) {
            findViewById(R.id.sl_doodle_edit_r).setVisibility(View.INVISIBLE);
        }

        if (type == TYPE_BOOK) {
            tv_camera_txt.setText("请竖屏拍照\n一次拍一整页");
            tv_book.setVisibility(View.VISIBLE);
            // Books that have an origin get a course-volume-publisher line under the subject.
            if (!book.isNoOrigin) {
                String content = book.course.getName() + "-" + book.volumn_title + "-" + book.publisher;
                tv_subject_book.setText(content);
                tv_subject_book.setVisibility(View.VISIBLE);
            }
        }
        // A pending home-work image path may be waiting in shared preferences. It is cleared
        // before decoding, so it is used at most once even when decoding returns null.
        if (type == TYPE_WORK) {
            String bitmapPath = SpUtil.get().getString("home_work_bitmap_path");
            if (!TextUtils.isEmpty(bitmapPath)) {
                SpUtil.get().putString("home_work_bitmap_path", "");
                Bitmap addBitmap = BitmapFactory.decodeFile(bitmapPath);
                if (addBitmap != null) {
                    addRecycDate(addBitmap);
                }
            }
        }

        if (type == TYPE_ANSER) {
            findViewById(R.id.sl_doodle_edit_r).setVisibility(View.INVISIBLE);
            tv_book.setVisibility(View.VISIBLE);
            tv_book.setText("拍单题");
        }
        // TYPE_WORK_NEW is also the type that showBookError's commit button switches to, and this
        // label is set on that switch.
        if (type == TYPE_WORK_NEW) {
            findViewById(R.id.sl_doodle_edit_r).setVisibility(View.INVISIBLE);
            tv_book.setVisibility(View.VISIBLE);
            tv_book.setText("拍整页");
        }
    }

    /**
     * Builds the thumbnail adapter and its click handling before initView runs the type-specific
     * setup. The TYPE_WORK branch of updateTypeUi already adds data to this adapter.
     */
    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);

        adapterTag = new BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.item_image_list) {

            @Override
            protected void convert(BaseViewHolder helper, ImagesBean item) {
                // The stored bytes are decoded back into a bitmap on every bind. Both the delete
                // icon and the image are registered as child click targets.
                ImgUtil.get().loadrd(BitmapUtils.byteTobitmap(item.getBitmap()), helper.getView(R.id.iv_item_image), 6);
                helper.addOnClickListener(R.id.iv_dele, R.id.iv_item_image);
            }
        };
        rv_image_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_image_list.setAdapter(adapterTag);
        // A change duration of zero stops the notifyItemChanged calls below from cross-fading the
        // rebound thumbnails.
        rv_image_list.getItemAnimator().setChangeDuration(0);
        adapterTag.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

                // Deleting updates the count label. When the last photo is gone, noShowView also
                // puts the screen back into shooting mode.
                if (view.getId() == R.id.iv_dele) {
                    adapterTag.remove(position);
                    if (adapterTag.getData() != null && adapterTag.getData().size() > 0) {
                        tv_question_ok.setText("全部上传(" + adapterTag.getData().size() + ")");
                    } else {
                        tv_question_ok.setText("全部上传");
                        noShowView();
                    }
                } else if (view.getId() == R.id.iv_item_image) {
                    showReviewDialog(position);
                    if (fristIndex != position) {
                        int firstPos = fristIndex;
                        fristIndex = position;
                        adapter.notifyItemChanged(firstPos);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * Shows the given bitmap in a non-cancelable bottom dialog whose confirm and close views both
     * just dismiss it.
     */
    private void showBookErrorNoWork(Bitmap bitmap) {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setMatch(0.4f);
        dialog.getWindow().setWindowAnimations(R.style.window_bottom);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_book_error_no_work);
        ImageView photoView = dialog.findViewById(R.id.piv);
        photoView.setImageBitmap(bitmap);

        dialog.show();
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when bookSearch fails. Tapping any of the four sample tiles opens an enlarged example
     * image.
     */
    private void showBookError() {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setMatch(0.4f);
        dialog.getWindow().setWindowAnimations(R.style.window_bottom);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_book_error);
        dialog.show();
        dialog.findViewById(R.id.vg_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showBigImg(activity, R.drawable.ic_book_yes);
            }
        });
        dialog.findViewById(R.id.vg_error_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showBigImg(activity, R.drawable.ic_book_error_1);
            }
        });

        dialog.findViewById(R.id.vg_error_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showBigImg(activity, R.drawable.ic_book_error_2);
            }
        });
        dialog.findViewById(R.id.vg_error_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showBigImg(activity, R.drawable.ic_book_error_3);
            }
        });

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_commit = dialog.findViewById(R.id.tv_commit);
        TextView tv_couse = dialog.findViewById(R.id.tv_couse);
        TextView tv_tip_num_2 = dialog.findViewById(R.id.tv_tip_num_2);
        TextView tv_tip_num_3 = dialog.findViewById(R.id.tv_tip_num_3);

        // A book without an origin drops the first tip, renumbers the remaining tips 2 and 3 as 1
        // and 2, and hides the commit button.
        if (book.isNoOrigin) {
            dialog.findViewById(R.id.ll_tip_1).setVisibility(View.GONE);
            tv_tip_num_2.setText("1");
            tv_tip_num_3.setText("2");
            tv_commit.setVisibility(View.GONE);
        } else {
            tv_title.setText(String.format("书籍：《%s》", book.title));
            tv_couse.setText(String.format("科目：%s", book.course.getName()));
            // When 1v1 service is closed the commit button is hidden, but its listener below is
            // still attached.
            if (MiaApplication.config.close1v1Service) {
                tv_commit.setVisibility(View.GONE);
            }
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `bitmap` here is the activity field that showReviewdialogBook sets before
                    // uploading. It is saved to a cache file named after the current milliseconds
                    // and handed to StuPhotoAnserActivity.
                    if (bitmap != null) {
                        File fileDir = new File(activity.getCacheDir(), "" + System.currentTimeMillis());
                        MiaUtil.saveBitmap(fileDir.getAbsolutePath(), bitmap);
                        StuPhotoAnserActivity.start(activity, fileDir.getAbsolutePath(), 1);
                    }
                    dialog.dismiss();
                    // Switching to TYPE_WORK_NEW means later photos go through that branch of
                    // showReviewDialog, and the page labels change accordingly.
                    type = TYPE_WORK_NEW;
                    updateTypeUi();
                }
            });
        }
    }

    /**
     * Subject picker for submitting the uploaded book page. When imgBook is null, picking a
     * subject only closes the dialog.
     */
    private void chooseSub() {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setBottom();
        dialog.setContentView(R.layout.dialog_choose_up);
        dialog.show();
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView rv_class = dialog.findViewById(R.id.rv_class);
        BaseQuickAdapter<GradeBean, BaseViewHolder> adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_tag) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_text, item.getName());
            }
        };
        rv_class.setLayoutManager(new GridLayoutManager(activity, 3));
        rv_class.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                dialog.dismiss();
                GradeBean gradeBean = adapter.getItem(position);
                if (imgBook != null) {
                    List<ImagesBean> files = new ArrayList<>();
                    files.add(imgBook);
                    // Sends the single uploaded page under the chosen subject id. On success, two
                    // events are posted and the activity finishes.
                    NetManage.get().howmWork2(gradeBean.getId(),files, new NetListener() {
                        @Override
                        public void onFinish() {
                            hideLoad();
                        }

                        @Override
                        public void onFailMsg(int code) {
                            // One failure code gets its own toast; every other code falls through
                            // to the default NetListener handling.
                            if (code == 2071) {
                                ToastUtil.show("未开班，无法提交");
                            } else {
                                super.onFailMsg(code);
                            }
                        }

                        @Override
                        public void onResult(JSONObject result) {
                            HomeWorkBean homeWorkBean = GsonUtils.getGson().fromJson(result.toString(), HomeWorkBean.class);
                            new MsgEvent(MsgEvent.FINISH_STU_BOOK).post();
                            new MsgEvent(MsgEvent.SHOW_STU_HW_TIP).post();
                            finish();
                        }
                    });
                }
            }
        });

        NetManage.get().subjectList(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                String course_list = result.optString("course_list");
                List<GradeBean> gradeBeans = GsonUtils.getGson().fromJson(course_list, new TypeToken<List<GradeBean>>() {
                }.getType());
                List<GradeBean> newList = gradeBeans;
                // Only the first three subjects are offered. From a list of five, subList(0, 3)
                // keeps indices 0 to 2.
                if (gradeBeans != null && gradeBeans.size() > 3) {
                    newList = gradeBeans.subList(0, 3);
                }
                adapter.setNewData(newList);
            }
        });

    }

    /**
     * Book-page recognition dialog. It takes the single photo, uploads it after a short delay,
     * asks the server which page it shows, and lets the user open that page's answers.
     */
    private void showReviewdialogBook() {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setMatch(1.0f);
        dialog.setContentView(R.layout.dialog_review_img_book);
        dialog.findViewById(R.id.vg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_num = dialog.findViewById(R.id.tv_num);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        View vg_bottom = dialog.findViewById(R.id.vg_bottom);
        // The book-mode cap in addRecycDate is one photo, so item 0 is the photo just added.
        // Removing it frees the slot for the next shot, and the bitmap is kept in the field for
        // showBookError.
        Bitmap bitmap = BitmapUtils.byteTobitmap(adapterTag.getItem(0).getBitmap());
        adapterTag.remove(0);
        final Bitmap finalSaveBitmap = bitmap;
        this.bitmap = bitmap;
        PhotoView pv_img = dialog.findViewById(R.id.piv);
        pv_img.setImageBitmap(bitmap);
        View iv_saomiao = dialog.findViewById(R.id.iv_saomiao);
        // The scan line moves from one dimension above its start down to the app height. It
        // repeats every 3 seconds until the view is hidden after a successful search.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_saomiao, "translationY", -MiaUtil.size(R.dimen.size_px_282_w750), MiaUtil.getAppHeight(activity));
        animator.setDuration(3_000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        // The upload starts 1000 ms after the dialog appears. If the user has cancelled by then,
        // the check below skips the upload entirely.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dialog.isShowing()) {
                    return;
                }
                BoardManagerControl.getInstance().sendImage(activity, finalSaveBitmap, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onProgress(long size, long total) {
                    }

                    @Override
                    public void onSuccess(long file_id, String key, long time) {
                        hideLoad();
                        ImagesBean bean = new ImagesBean();
                        bean.id = file_id;
                        bean.setFile_id(file_id);
                        bean.setHeight(finalSaveBitmap.getHeight());
                        bean.setWidth(finalSaveBitmap.getWidth());
                        bean.setUrl(key);
                        imgBook = bean;
                        // Books without an origin skip the page search and open the edit screen
                        // with the uploaded key. The strip is cleared before this dialog closes.
                        if (book.isNoOrigin) {
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    StuBookEditActivity.start(activity, key, book, bean);
                                    adapterTag.setNewData(null);
                                    dialog.dismiss();
                                }
                            });
                            return;
                        }

                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                // bookSearch matches the uploaded image against the book. On
                                // success the page label and bottom bar appear and the scan line
                                // is hidden.
                                NetManage.get().bookSearch(book.id, key, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject result) {

                                        boolean has_answer = result.optBoolean("has_answer");
                                        String page_title = result.optString("page_title");
                                        book.has_answer = has_answer;
                                        page_no = result.optInt("page_no");
                                        // With page_no 12 the label reads "第12页" and the button
                                        // "查看答案解析(p12)". A non-empty page_title replaces the label
                                        // text.
                                        tv_num.setText(String.format("第%s页", page_no));
                                        if (!TextUtils.isEmpty(page_title)) {
                                            tv_num.setText(page_title);
                                        }
                                        tv_ok.setText(String.format("查看答案解析(p%s)", page_no));
                                        vg_bottom.setVisibility(View.VISIBLE);
                                        tv_num.setVisibility(View.VISIBLE);
                                        iv_saomiao.setVisibility(View.GONE);
                                    }

                                    // Any search failure opens the book error dialog, whose commit
                                    // button can still use the saved bitmap.
                                    @Override
                                    public void onFailMsg(int code) {
                                        showBookError();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });


                    }

                    @Override
                    public void onFailure(String code, Object data) {
                        ToastUtil.show("上传失败，请重新上传");
                        dialog.dismiss();
                    }
                });
            }
        }, 1000);
        dialog.findViewById(R.id.vg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Looks up the questions of the recognised page. Only a non-empty list leads to
                // creating the homework and opening LookAnswerActivity; otherwise a toast is
                // shown.
                NetManage.get().getbookPageInfo(page_no, book.id, new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        String questionList = result.optString("question_list");
                        Gson gson = new Gson();
                        List<QuestionSubBean> infoBeans = gson.fromJson(questionList, new TypeToken<List<QuestionSubBean>>() {
                        }.getType());
                        if (infoBeans != null && infoBeans.size() > 0) {

                            NetManage.get().postBookHomeWork(book.id, book.course.getId(), homework_id, imgBook, page_no, new NetListener() {
                                @Override
                                public void onResult(JSONObject result) {
                                    HomeWorkBean homeWorkBean = GsonUtils.getGson().fromJson(result.toString(), HomeWorkBean.class);
                                    // Keeps the server's homework id so a later submission from
                                    // this activity uses it.
                                    homework_id = homeWorkBean.id;
                                    ArrayList<QuestionSubBean> infoBeans1 = new ArrayList<>();
                                    infoBeans1.addAll(infoBeans);
                                    LookAnswerActivity.start(activity, homeWorkBean, infoBeans1, book, page_no);
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.show("本页无易错题");
                        }
                    }
                });
            }
        });
        dialog.show();

    }

    /**
     * 显示照片弹窗
     */
    private void showReviewDialog(final int position) {
        // This and the next branch read item 0 and remove it at once. Each capture and album pick
        // in these modes calls this method right after adding, so item 0 is the newest photo.
        if (type == TYPE_ANSER) {
            Bitmap bitmap = BitmapUtils.byteTobitmap(adapterTag.getItem(0).getBitmap());
            adapterTag.remove(0);
            cropPhotoDialog = new CropPhotoDialog(activity, bitmap);
            cropPhotoDialog.show();
            return;
        }

        if (type == TYPE_WORK_NEW) {
            Bitmap bitmap = BitmapUtils.byteTobitmap(adapterTag.getItem(0).getBitmap());
            adapterTag.remove(0);
            // The bitmap is written to a cache file named after the current milliseconds, and that
            // path is passed to StuPhotoAnserActivity.
            File fileDir = new File(activity.getCacheDir(), "" + System.currentTimeMillis());
            MiaUtil.saveBitmap(fileDir.getAbsolutePath(), bitmap);
            StuPhotoAnserActivity.start(activity, fileDir.getAbsolutePath(), 1);
            return;
        }

        if (type == TYPE_BOOK) {
            showReviewdialogBook();
            return;
        }


        // Plain preview for the remaining types, showing the photo at the tapped position.
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setMatch(1.0f);
        if (type == TYPE_BOOK) {
            dialog.setContentView(R.layout.dialog_review_img_book);
        } else {
            dialog.setContentView(R.layout.dialog_review_img);
        }

        // Cancelling discards the previewed photo and refreshes the count label. Unlike deletion
        // from the strip, it does not switch back to shooting mode.
        dialog.findViewById(R.id.vg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                adapterTag.remove(position);
                if (adapterTag.getData().size() > 0) {
                    tv_question_ok.setText("全部上传(" + adapterTag.getData().size() + ")");
                } else {
                    tv_question_ok.setText("全部上传");
                }
            }
        });
        Bitmap bitmap = BitmapUtils.byteTobitmap(adapterTag.getItem(position).getBitmap());
        PhotoView pv_img = dialog.findViewById(R.id.piv);
        pv_img.setImageBitmap(bitmap);
        // For TYPE_WEEK_WORK_H5, confirming sets isCommit and finishes so onDestroy posts the
        // photo. For the other types reaching this point, confirming only closes the preview.
        dialog.findViewById(R.id.vg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == TYPE_WEEK_WORK_H5 || type == TYPE_BOOK) {
                    if (adapterTag.getData() != null && adapterTag.getData().size() > 0) {
                        isCommit = true;
                        finish();
                    } else {
                        ToastUtil.show("作业照片不能为空");
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Returns the screen to shooting mode. If the preview panel is showing, it hides the panel and
     * restores the album, close and flash controls, and it always shows the shutter again.
     */
    private void noShowView() {
        if (rl_pv_show.getVisibility() == View.VISIBLE) {
            rl_pv_show.setVisibility(View.GONE);
            view_album.setVisibility(View.VISIBLE);
            camera_close.setVisibility(View.VISIBLE);
            flash_light.setVisibility(View.VISIBLE);
            ll_photo_layout.setBackgroundResource(R.color.black_60);
        }
        tv_show.setVisibility(View.GONE);
        iv_continue.setVisibility(View.GONE);
        img_camera.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the static teacher field of StuPhotoAnserActivity. Only a confirmed, non-empty list
     * is posted, and types 3, 4, 5, 9 and 10 post nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StuPhotoAnserActivity.teacher = null;

        if (isCommit && adapterTag.getData().size() > 0) {
            if (type == TYPE_WORK) {
                new MsgEvent(MsgEvent.UPLOAD_WORK_IMGS).setData(adapterTag.getData()).post();
            } else if (type == TYPE_TASK_TEAC) {
                new MsgEvent(MsgEvent.UPLOAD_TASK_IMGS).setData(adapterTag.getData()).post();
            } else if (type == TYPE_TASK_STU) {
                new MsgEvent(MsgEvent.UPDATE_STU_TASK).setData(adapterTag.getData()).post();
            } else if (type == TYPE_WEEK_WORK) {
                new MsgEvent(MsgEvent.UPDATE_STU_WEEK).setData(adapterTag.getData()).post();
            } else if (type == TYPE_WEEK_WORK_H5) {
                new MsgEvent(MsgEvent.UPDATE_STU_WEEK_H5).setData(adapterTag.getData()).post();
            } else if (type == TYPE_BOOK) {
                new MsgEvent(MsgEvent.UPDATE_STU_WEEK_OK_BOOK).setData(adapterTag.getData()).post();
            }
        }
    }

    /**
     * ButterKnife routes the listed views here.
     */
    @OnClick({R.id.flash_button, R.id.cancle_button, R.id.img_camera, R.id.iv_continue, R.id.iv_gone_list, R.id.rl_image_pop, R.id.sl_doodle_edit_r, R.id.view_album})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_button:
                releaseCamera();
                finish();
                break;
            case R.id.flash_button:                              // 闪光灯操作（开、关）
                // The flash toggles only on a camera other than index 1. Torch mode keeps the
                // light on during preview, not just at capture.
                if (mCameraId == 1 || mCamera == null) {
                    return;
                }
                Camera.Parameters parameters = mCamera.getParameters();
                switch (light_num) {
                    case 0:
                        light_num = 1;
                        flash_light.setImageResource(R.mipmap.flash_open);
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameters);
                        break;
                    case 1:
                        light_num = 0;
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameters);
                        flash_light.setImageResource(R.mipmap.flash_close);
                        break;
                }

                break;
            case R.id.img_camera:              //拍照操作
                // Pressing the shutter while the preview panel is showing first restores the
                // shooting controls. isview drops repeat taps until the preview restarts.
                if (rl_pv_show.getVisibility() == View.VISIBLE) {
                    rl_pv_show.setVisibility(View.GONE);
                    view_album.setVisibility(View.VISIBLE);
                    camera_close.setVisibility(View.VISIBLE);
                    flash_light.setVisibility(View.VISIBLE);
                    ll_photo_layout.setBackgroundResource(R.color.black_60);
                }
                if (isview) {
                    captrue();
                    isview = false;
                }
                break;
            case R.id.iv_continue:      //继续拍摄
                noShowView();
                break;
            // Collapsing hides the strip and shows rl_image_pop; tapping rl_image_pop reverses
            // this.
            case R.id.iv_gone_list:     //缩小
                iv_gone_list.setVisibility(View.GONE);
                rv_image_list.setVisibility(View.GONE);
                rl_image_pop.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_image_pop:
                iv_gone_list.setVisibility(View.VISIBLE);
                rv_image_list.setVisibility(View.VISIBLE);
                rl_image_pop.setVisibility(View.GONE);
                break;
            // Commit needs at least one photo. Finishing with isCommit set makes onDestroy post
            // the list.
            case R.id.sl_doodle_edit_r:
                if (adapterTag.getData() != null && adapterTag.getData().size() > 0) {
                    isCommit = true;
                    finish();
                } else {
                    ToastUtil.show("作业照片不能为空");
                }
                break;
            case R.id.view_album:
                showImgChoose("x", false);
                break;
        }
    }

    /**
     * Moves to the next camera index. With two cameras, id 1 becomes (1 + 1) % 2 = 0, and the
     * preview restarts on the shared holder.
     */
    public void switchCamera() {
        releaseCamera();
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        mCamera = getCamera(mCameraId);
        if (mHolder != null) {
            startPreview(mCamera, mHolder);
        }
    }

    /**
     * Handles one album pick. A null uri is ignored, and decoding runs on a background task so the
     * UI thread is not blocked.
     */
    @Override
    public void onSingleImageSelected(final Uri uri, String s) {
        if (uri == null) {
            return;
        }
        // The collapse button is revealed only when the strip is in neither its collapsed nor its
        // expanded state.
        if (rl_image_pop.getVisibility() == View.GONE && iv_gone_list.getVisibility() == View.GONE) {
            iv_gone_list.setVisibility(View.VISIBLE);
        }
        showLoad();
        x.task().run(new Runnable() {
            @Override
            public void run() {
                Bitmap fastBitmap = null;
                try {
                    fastBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    // The picked image is passed through compressImageSize with 2048, the same
                    // call captured photos go through.
                    final Bitmap finalBitmap = BitmapUtils.compressImageSize(fastBitmap, 2048);
                    if (type == TYPE_BOOK) {
                        // Book mode rejects landscape picks. A 4000x3000 image is refused, while
                        // square and portrait images pass.
                        if (finalBitmap.getWidth() > finalBitmap.getHeight()) {
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoad();
                                    ToastUtil.show("请选择竖图");
                                }
                            });
                            return;
                        }
                    }
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoad();
                            addRecycDate(finalBitmap);
                            // These types have their photo consumed right away, so the preview
                            // opens on the last index, which is the photo just added.
                            if (type == TYPE_WEEK_WORK_H5 || type == TYPE_BOOK || type == TYPE_ANSER || type == TYPE_WORK_NEW) {
                                // 这几种类型选图后直接弹出预览
                                showReviewDialog(adapterTag.getItemCount() - 1);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while opening, decoding or resizing the stream ends in this
                    // toast, with the loading view hidden.
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoad();
                            ToastUtil.show("选择图片失败!");
                        }
                    });
                }

            }
        });

    }


    /**
     * Reopens the camera only after it was released. If Camera.open failed, mCamera stays null and
     * startPreview's catch absorbs the error.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);// 获取摄像头
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    /**
     * Releasing the camera in onPause lets other apps open it; onResume opens it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }


    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            // If opening the camera fails, null is returned, and callers check for null before
            // using it.
            camera = Camera.open(id);
        } catch (Exception e) {
        }
        return camera;
    }

    /**
     * Applies parameters, attaches the surface, sets the display rotation and starts the preview,
     * then re-arms the shutter. Any exception, including a null camera, is printed and leaves
     * isview unchanged.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            setupCamera(camera);
            camera.setPreviewDisplay(holder);         // 通过surfaceview显示取景画面
            CameraUtil.getInstance().setCameraDisplayOrientation(this, mCameraId, camera);
            camera.startPreview();                              // 开始预览
            isview = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the JPEG callback is given. The preview halts after takePicture, which is why the
     * callback restarts it first.
     */
    private void captrue() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.startPreview();
                isview = true;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The picture is rotated for the current camera before being passed to
                // compressImageSize with 2048.
                final Bitmap compressImageSize = BitmapUtils.compressImageSize(CameraUtil.getInstance().setTakePicktrueOrientation(mCameraId, bitmap), 2048);
                int h = compressImageSize.getHeight();
                int w = compressImageSize.getWidth();

                int pw = fl_camer.getWidth();
                int ph = fl_camer.getHeight();

                // 按取景框宽高比裁剪高度
                int newH = ph * w / pw;
                // If the picture is 1536x2048 and the frame is 1080x1200, newH = 1200 * 1536 /
                // 1080 = 1706. A 1080x1920 frame gives 2730, which is capped at the picture height
                // of 2048.
                if (newH > h) {
                    newH = h;
                }

                // The crop keeps the top newH rows at full width.
                Bitmap saveBitmap = Bitmap.createBitmap(compressImageSize, 0, 0, w, newH);

                iv_gone_list.setVisibility(View.VISIBLE);
                addRecycDate(saveBitmap);
                showReviewDialog(adapterTag.getItemCount() - 1);
            }
        });
    }

    /**
     * Adds one photo while the cap allows it. TYPE_WORK allows 6, other types allow 6 - num, and
     * TYPE_WEEK_WORK_H5 and TYPE_BOOK allow 1. With num 2 the cap is 4, and a fifth photo is
     * dropped with a toast.
     */
    private void addRecycDate(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int picSize = 6;
        if (type != 0) {
            picSize = 6 - num;
        }
        if (type == TYPE_WEEK_WORK_H5 || type == TYPE_BOOK) {
            picSize = 1;
        }
        if (adapterTag.getData().size() >= picSize) {
            // When num is non-zero the toast counts the earlier uploads against a total of six;
            // otherwise it shows the cap itself.
            if (num != 0) {
                ToastUtil.show("已上传" + num + "张图片，最多上传6张");
            } else {
                ToastUtil.show("最多上传" + picSize + "张");
            }
            return;
        }
        ImgUtil.get().loadrd(bitmap, cropImageView, 12);
        ImagesBean imagesBean = new ImagesBean();
        imagesBean.setBitmap(bitmap);
        imagesBean.setChecked(false);
        if (adapterTag != null) {
            adapterTag.addData(imagesBean);
        }
        if (adapterTag.getData() != null && adapterTag.getData().size() > 0) {
            tv_question_ok.setText("全部上传(" + adapterTag.getData().size() + ")");
        } else {
            tv_question_ok.setText("全部上传");
        }
        // Scrolls the strip toward its end so the new thumbnail comes into view.
        rv_image_list.smoothScrollToPosition(adapterTag.getData().size());
    }

    /**
     * Uses continuous-picture focus when the camera supports it, and asks CameraUtil for a preview
     * size with 1024 as the height target.
     */
    private void setupCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        parameters.getSupportedPreviewSizes();
        Camera.Size optimalSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPreviewSizes(), 1024);
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);

        Camera.Size picturSize = null;
        boolean isCheck = false;
        List<Camera.Size> PictureSizeList = parameters.getSupportedPictureSizes();
        // Prefers a picture size identical to the preview size, so stills and preview share one
        // frame. Without a match, CameraUtil picks from the picture sizes with the same 1024
        // target.
        for (int j = 0; j < PictureSizeList.size(); j++) {
            Camera.Size size2 = PictureSizeList.get(j);
            if (optimalSize.width == size2.width) {
                if (optimalSize.height == size2.height) {
                    picturSize = size2;
                    isCheck = true;
                    break;
                }
            }

        }
        if (!isCheck) {

            picturSize = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPictureSizes(), 1024);
        }
        parameters.setPictureSize(picturSize.width, picturSize.height);
        camera.setParameters(parameters);

        // The surface height follows the picture ratio. A 1280x960 picture on a 1080-pixel-wide
        // screen gives 1080 * 1280 / 960 = 1440.
        picHeight = screenWidth * picturSize.width / picturSize.height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, picHeight);
        surfaceView.setLayoutParams(params);
    }

    /**
     * Clears the preview callback, stops and releases the camera, and nulls the field. A second
     * call does nothing once mCamera is null.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The camera may still be null here; startPreview catches that case.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(mCamera, holder);
    }

    /**
     * Stops and restarts the preview so parameters and display orientation are applied again for
     * the changed surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Kept so the PHOTO_ANSER_RESET event can close the crop dialog opened for TYPE_ANSER.
     */
    CropPhotoDialog cropPhotoDialog;

    /**
     * The navigation bar is hidden on every focus change, whether focus is gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        NavigationBarUtil.hideNavigationBar(activity, true);
    }

    /**
     * Book page photo set in showReviewdialogBook and read by showBookError's commit button.
     */
    Bitmap bitmap;

    /**
     * EventBus delivers these on the main thread. FINISH_LOOK_CAMERA releases the camera before
     * finishing, and PHOTO_ANSER_RESET closes the crop dialog if one was opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case MsgEvent.FINISH_LOOK_CAMERA:           //关闭页面
                releaseCamera();
                finish();
                break;
            case MsgEvent.PHOTO_ANSER_RESET:           //关闭裁剪弹窗
                if (cropPhotoDialog != null) {
                    cropPhotoDialog.dismiss();
                }
                break;
        }
    }
}
