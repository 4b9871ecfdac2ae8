/*
 * Shows a question's cover image on a doodle board inside a dialog, where the user can rotate,
 * crop and re-upload it, open the reference answer, insert the image, or hand the call to another
 * teacher. The constructor keeps the question, its id and its cover url. onCreate binds the views
 * and starts an asynchronous Glide load. Only when that bitmap arrives does initBoardView build
 * the DoodleView, so each board-dependent button first checks mDoodleView for null. Both the crop
 * save and the rotation commit go through sendImage, then putImageQuestion, then a websocket
 * "consultroom.question.update" when an RTC room code exists, or an UPDATE_STU_LIST event plus
 * "consultroom.call.update" otherwise. The crop frame's limits are re-read from the board's doodle
 * bound whenever the board reports ready or refreshed.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.lihang.ShadowLayout;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.SubmitQuestion;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleOnTouchGestureListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleText;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleTouchDetector;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.doodle.doodleview.view.IDoodleListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleTouchDetector;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.ErrorCode;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.uiview.crop.CropFrameView;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 1V1教师显示学生图片弹窗
 */
public class BigImg1v1Dialog extends BaseDialog {

    /**
     * Last answer dialog opened by getAnsweiJS; it is kept so a later call can dismiss it before a
     * new one is shown, leaving at most one open from here.
     */
    private WebAnswerDialog dialog;
    private int count = 3;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_confirm_layout)
    RelativeLayout ll_confirm_layout;
    @BindView(R.id.ll_bottom_tool)
    LinearLayout ll_bottom_tool;

    /**
     * Starts as the cover image url and is replaced by the uploaded url after each successful crop
     * or rotation save. iv_close reloads it to throw away an unsaved rotation, so it always points
     * at the last image the server accepted.
     */
    private String url = null;
    /**
     * Copied from question.id. The LoadQuestionInfo calls run only when it is above 0, while
     * putImageQuestion receives it whatever its value.
     */
    private long question_id = 0;
    private QuestionSubBean question;
    @BindView(R.id.cropFrame)
    CropFrameView cropFrame;
    @BindView(R.id.fl_doodle)
    FrameLayout fl_doodle;
    @BindView(R.id.sl_remake)
    ShadowLayout sl_remake;
    @BindView(R.id.sl_insert)
    View sl_insert;
    @BindView(R.id.sl_answer)
    ShadowLayout sl_answer;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.sl_transfer)
    ShadowLayout sl_transfer;
    /**
     * Stays null until Glide delivers the cover bitmap; initBoardView assigns it on each
     * successful load.
     */
    private DoodleView mDoodleView;
    /**
     * Assigned in initBoardView right after mDoodleView. The wrapper's setSize, setColor and clear
     * dereference it, so those overrides must not run before this assignment.
     */
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Loading overlay built lazily by the first crop save and reused afterwards. It is dismissed
     * from putImageQuestion's onFinish or from the upload failure callback.
     */
    private BaseDialog loadDialog;

    /**
     * question and its cover image must be non-null, since the id and url are read here at once.
     */
    public BigImg1v1Dialog(Context context, QuestionSubBean question) {
        super(context);
        this.question = question;
        this.question_id = question.id;
        this.url = question.getCoverImg().getUrl();
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // The isRegistered guard makes unregister run only for a dialog that is actually
        // registered, so repeated dismiss calls stay harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMatch();
        View view = View.inflate(getContext(), R.layout.dialog_1v1_tea_img, null);
        // Binding against the inflated view wires every @BindView field and the onClick handler
        // before the view becomes the content.
        ButterKnife.bind(this, view);
        setContentView(view);
        setCancelable(true);

        // Visible only when all three hold. For example, call_id 5 with answer_url set and
        // transfer_user null shows the button, while call_id 0 or an existing transfer_user hides
        // it.
        sl_transfer.setVisibility(question.call_id > 0 && question.answer_url != null && question.transfer_user == null
                ? View.VISIBLE : View.GONE);

        // Asynchronous load: until it succeeds mDoodleView is null and the rotate, crop and
        // confirm buttons do nothing. On failure only a toast is shown and no board is built.
        Glide.with(activity).asBitmap().load(this.url)
                .centerCrop().into( new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap's own pixel width and height become the board's view size, so
                        // a 1200x900 image builds a 1200x900 board.
                        initBoardView(resource.getWidth(),resource.getHeight(),resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The toast is the only reaction, and the board is never built. The
                        // rotate, crop and confirm buttons then stay inactive because mDoodleView
                        // is still null.
                        ToastUtil.show("图片加载失败,无法分享");
                    }
                });



        if (UserBean.get().isStu()) { //学生不能旋转,不能重传
            view.findViewById(R.id.sl_rate).setVisibility(View.GONE);
            view.findViewById(R.id.sl_remake).setVisibility(View.GONE);
            sl_insert.setVisibility(View.VISIBLE);
        }
        // Teachers whose question has no uploaded images, meaning img_file_list is null or empty,
        // get the same reduced toolbar as students: no rotate, no remake, insert shown.
        if (UserBean.get().isTeac() && (question.img_file_list == null || question.img_file_list.size() == 0)) {//老师学生没上传图片 不能旋转不能重传
            view.findViewById(R.id.sl_rate).setVisibility(View.GONE);
            view.findViewById(R.id.sl_remake).setVisibility(View.GONE);
            sl_insert.setVisibility(View.VISIBLE);
        }




    }

    /**
     * Order matters. The view is created first because the gesture listener takes it in its
     * constructor, and the touch detector in turn takes the gesture listener. Only after both
     * exist is the view attached to fl_doodle.
     */
    private void initBoardView(float imageWidth,float imageHeight,Bitmap bitmap){
        mDoodleView = new FragmentDoodleViewWrapper(activity,bitmap,
                imageWidth,
                imageHeight,
                new IDoodleListener() {
                    @Override
                    public void onSaved(Bitmap bitmap, int cuts, int mosaics) {
                        Log.i("DoodleView", "保存图片");
                    }

                    @Override
                    public void onReady(IDoodle doodle) {
                        // Sends the doodle bound to the crop frame as top, bottom, left, right,
                        // cast to int. Fractions are truncated, so a top of 12.7 becomes 12.
                        mTouchGestureListener.setSupportScaleItem(true);
                        cropFrame.setCheck((int)mDoodleView.getDoodleBound().top,(int)mDoodleView.getDoodleBound().bottom,(int)mDoodleView.getDoodleBound().left,(int)mDoodleView.getDoodleBound().right);
                        cropFrame.checkUpdate();
                    }

                    @Override
                    public void onRefresh(IDoodle doodle) {
                    }
                },
                null);

        // The only branch with behaviour is selected == true with the ERASER pen. It clears the
        // selection and removes the item only if it was drawn with BRUSH, so text and other items
        // survive the eraser.
        mTouchGestureListener = new DoodleOnTouchGestureListener(activity, mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected, float touchX, float touchY) {
                Log.i("DoodleView", "选中监听：是否选中：" + selectableItem.getPen() + "== item: " + selectableItem.isSelected() + " x==" + touchX + "y==" + touchY);
                if (!selected) {
                    return;
                }
                if (mDoodleView.getPen() == DoodlePen.ERASER && selectableItem != null) {
                    mTouchGestureListener.setSelectedItem(null, 0, 0);
                    if (selectableItem.getPen() != null && selectableItem.getPen() == DoodlePen.BRUSH) {
                        mDoodleView.removeItem(selectableItem);
                    }
                } else if (mDoodleView.getPen() == DoodlePen.BRUSH || mDoodleView.getPen() == DoodlePen.TEXT) {
                } else if (mDoodleView.getPen() != DoodlePen.BRUSH) {
                }

            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
            }

            @Override
            public void onTap() {

            }

            @Override
            public void onSelectedRectItem(IDoodle doodle, int actionCode, IDoodleSelectableItem
                    selectedItem) {
            }

            @Override
            public void onScroll(boolean scrollEnd) {

            }

            @Override
            public void onScrollEnd() {

            }

            @Override
            public void doodleMoveScale() {

            }

            @Override
            public void onDeleteItem(IDoodleSelectableItem selectableItem) {

            }

            @Override
            public void onEditItem(DoodleText editableItem) {

            }
        });


        mDoodleView.setOnDoodleViewListener(new DoodleView.onDoodleViewListener() {

            @Override
            public void onRefresh(RectF rectF) {
                // Re-syncs the crop limits on every board refresh, using the same top, bottom,
                // left, right order as onReady, so zooming or moving keeps the crop frame within
                // the image.
                cropFrame.setCheck((int)mDoodleView.getDoodleBound().top,(int)mDoodleView.getDoodleBound().bottom,(int)mDoodleView.getDoodleBound().left,(int)mDoodleView.getDoodleBound().right);
                cropFrame.checkUpdate();
            }

            @Override
            public void Scale(RectF rectF) {

            }

            @Override
            public void onMove() {

            }
        });

        IDoodleTouchDetector mDetector = new DoodleTouchDetector(activity, mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(mDetector);
        // Drawing is confined to the image area, and the view is attached filling fl_doodle.
        mDoodleView.setIsDrawableOutside(false);
        mDoodleView.setImgType(true);
        fl_doodle.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Zoom is limited to between 1 and 6. Edit mode starts off, and the crop frame cannot
        // shrink below 300 by 80.
        mDoodleView.setDoodleMinScale(1);
        mDoodleView.setDoodleMaxScale(6f);
        mDoodleView.setEditMode(false);
        cropFrame.setMinWH(300,80);
    }

    /**
     * One handler serves every toolbar button, dispatching on the clicked view's id.
     */
    @OnClick({R.id.sl_answer, R.id.sl_transfer, R.id.tv_rotate, R.id.iv_close, R.id.sl_remake, R.id.sl_insert, R.id.tv_ok, R.id.cancle_save_button, R.id.sl_rate, R.id.save_button})
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves crop mode without saving. The crop frame becomes INVISIBLE rather than GONE,
            // so it keeps its place in the layout.
            case R.id.cancle_save_button://取消裁剪
                ll_bottom_tool.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);
                ll_confirm_layout.setVisibility(View.GONE);
                cropFrame.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_close:
                // tv_ok is only visible after an unsaved rotation, so the close button then
                // discards the rotation by reloading the last saved image url and restoring the normal
                // toolbar instead of closing.
                if (tv_ok.getVisibility() == View.VISIBLE) {//应该是点取消 相当重置图片一样
                    mDoodleView.setViewSizeBitmap(activity,url);
                    ll_bottom_tool.setVisibility(View.VISIBLE);
                    sl_remake.setVisibility(View.VISIBLE);
                    sl_insert.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the answer button's space, so the toolbar does not shift
                    // back to another layout.
                    sl_answer.setVisibility(View.INVISIBLE);
                    tv_ok.setVisibility(View.GONE);
                } else {
                    dismiss();
                }
                break;
            case R.id.save_button://确定保存
                DialogUtil.showConfirm(activity, new String[]{null, "确认后,将替换原题目,确认替换吗？", "取消", "确定"}, new ConfirmListener() {
                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onRight() {
                        // Acts only while the crop frame is visible, which happens only after
                        // sl_remake. Confirming at any other time does nothing.
                        if (cropFrame.getVisibility() == View.VISIBLE) {
                            //先裁剪好再请求接口
                            final Rect rect = cropFrame.getRect();
                            if (mDoodleView != null) {
                                // The crop rect is passed in top, bottom, left, right order,
                                // matching setCheck. A null result toasts and returns before any
                                // loading overlay is shown.
                                final Bitmap bitmap = mDoodleView.corpDrawingCache(rect.top,rect.bottom,rect.left,rect.right);
                                if (bitmap == null) {
                                    ToastUtil.show("裁剪失败");
                                    return;
                                }
                                // The overlay is built once with decor padding removed and a 0.2
                                // dim, then reused on later saves.
                                if (loadDialog == null) {
                                    loadDialog = new BaseDialog(activity);
                                    Window window = loadDialog.getWindow();
                                    WindowManager.LayoutParams params = window.getAttributes();
                                    window.getDecorView().setPadding(0, 0, 0, 0);
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                    params.dimAmount = 0.2f;
                                    loadDialog.setContentView(R.layout.view_load);
                                }
                                if (!loadDialog.isShowing()) {
                                    loadDialog.show();
                                }

                                if (bitmap != null) {
                                    // sendImage's onSuccess supplies the image key and its url.
                                    // That url is loaded again through Glide only to learn the
                                    // pixel size stored in the ImagesBean.
                                    BoardManagerControl.getInstance().sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
                                        @Override
                                        public void onProgress(long key, long progress) {

                                        }

                                        @Override
                                        public void onSuccess(final long key, String value, long length) {
                                            Glide.with(activity).asBitmap().load(value).into( new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                    ImagesBean imgbean = new ImagesBean();
                                                    imgbean.id = key;
                                                    imgbean.setUrl(value);
                                                    imgbean.setHeight(resource.getHeight());
                                                    imgbean.setWidth(resource.getWidth());
                                                    // Attaches the cropped image to the question on the
                                                    // server. Only after the server answers does the
                                                    // dialog adopt the new url, leave crop mode and
                                                    // redraw the board.
                                                    NetManage.get().putImageQuestion(question_id, imgbean, new NetListener() {
                                                        @Override
                                                        public void onResult(JSONObject result) {
                                                            //当前是裁减的图片
                                                            url = value;
                                                            // Opens the answer if question.answer_url is set;
                                                            // otherwise it toasts and requests question info.
                                                            getAnsweiJS();
                                                            ll_bottom_tool.setVisibility(View.VISIBLE);
                                                            iv_close.setVisibility(View.VISIBLE);
                                                            ll_confirm_layout.setVisibility(View.GONE);
                                                            cropFrame.setVisibility(View.INVISIBLE);
                                                            List<ImagesBean> img = new ArrayList<>();
                                                            img.add(imgbean);
                                                            // A non-null RTC room code means a live room. There,
                                                            // the board's question is refreshed and an update
                                                            // naming the current board id and question id goes
                                                            // over the websocket. Without it, the student list
                                                            // is asked to refresh and a call update carries the
                                                            // question, user, classroom and call ids.
                                                            if (RoomManager.getInstance().mRtcCode != null) {
                                                                BoardManagerControl.getInstance().refrshQuestion(img);
                                                                SubmitQuestion submitQuestion = new SubmitQuestion();
                                                                submitQuestion.setRoom_code(RoomManager.getInstance().mRtcCode);
                                                                submitQuestion.setBoard_id(BoardManagerControl.getInstance().getmCurrentResourceBean().getBoard_id());
                                                                submitQuestion.setQuestion_id(BoardManagerControl.getInstance().getmCurrentResourceBean().getQuestion_id());
                                                                WebSocketUtils.getInstance().send("consultroom.question.update", submitQuestion,0,null);
                                                            } else {
                                                                new MsgEvent(MsgEvent.UPDATE_STU_LIST).post();
                                                                JsonObject jsonObject = new JsonObject();
                                                                jsonObject.addProperty("question_id", question_id);
                                                                jsonObject.addProperty("user_id", SpUtil.get().ownUid());
                                                                jsonObject.addProperty("classroom_id", RoomManager.getInstance().mRid);
                                                                jsonObject.addProperty("call_id", question.call_id);
                                                                NetManage.get().sendMsg("consultroom.call.update",jsonObject);
                                                            }
                                                            // The old bitmap is cleared before the downloaded
                                                            // one is installed at its own pixel size. The crop
                                                            // limits are re-read from the new bound in a
                                                            // Runnable posted with a delay of 500.
                                                            mDoodleView.clearBitmap();
                                                            mDoodleView.setViewSize(resource.getWidth(),resource.getHeight(),resource,null);
                                                            x.task().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    cropFrame.setCheck((int)mDoodleView.getDoodleBound().top,(int)mDoodleView.getDoodleBound().bottom,(int)mDoodleView.getDoodleBound().left,(int)mDoodleView.getDoodleBound().right);
                                                                    cropFrame.checkUpdate();
                                                                }
                                                            },500);
                                                        }

                                                        @Override
                                                        public void onFinish() {
                                                            // The overlay is closed in onFinish rather than in
                                                            // onResult.
                                                            if (loadDialog != null)
                                                                loadDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            });

                                        }

                                        @Override
                                        public void onFailure(String key, Object errMsg) {
                                            // An upload failure only closes the overlay, with no
                                            // toast, and the crop frame stays open for another
                                            // try.
                                            if (loadDialog != null)
                                                loadDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.sl_answer:
                // Answer button; see getAnsweiJS.
                getAnsweiJS();
                break;
            case R.id.sl_insert://插入题目
                // Insert does nothing locally; it only posts INSERT_1V1_IMG on the event bus.
                new MsgEvent(MsgEvent.INSERT_1V1_IMG).post();
                break;
            case R.id.sl_transfer://转移通话
                // The chosen teacher becomes to_user and the current user becomes transfer_user,
                // both with id, nick and avatar, alongside the classroom id and call id.
                new TeacListDialog(activity, true,new TeacListDialog.OnClickListener() {
                    @Override
                    public void onClick(TeacherBean bean) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("classroom_id",RoomManager.getInstance().mRid);
                        jsonObject.addProperty("call_id",question.call_id);

                        JsonObject to_user = new JsonObject();
                        to_user.addProperty("user_id",bean.getUser_id());
                        to_user.addProperty("nick",bean.getNick());
                        to_user.addProperty("avatar_url",bean.getAvatar_url());
                        jsonObject.add("to_user",to_user);

                        JsonObject transfer_user = new JsonObject();
                        transfer_user.addProperty("user_id",UserBean.get().getUser_id());
                        transfer_user.addProperty("nick",UserBean.get().getNick());
                        transfer_user.addProperty("avatar_url",UserBean.get().getAvatar_url());
                        jsonObject.add("transfer_user",transfer_user);

                        // The payload is round-tripped through the Gson tree before sending. On
                        // success the transfer button hides, local media stops and the student
                        // list is asked to refresh.
                        NetManage.get().sendMsg("consultroom.call.transfer", GsonUtils.getGson().toJsonTree(jsonObject).getAsJsonObject(), new NetListener() {
                            @Override
                            public void onMsg(Object result) {
                                sl_transfer.setVisibility(View.GONE);
                                RoomManager.getInstance().stopMedia();
                                new MsgEvent(MsgEvent.UPDATE_STU_LIST).post();//教师转移成功
                            }

                            @Override
                            public void onFailMsg(int code) {
                                // Codes 2046 and 2054 also close this dialog, since the call can
                                // no longer be transferred. Any other code only shows the mapped
                                // error text.
                                if (code == 2046) {//呼叫已取消
                                    MiaUtil.toast("呼叫已取消");
                                    dismiss();
                                } else if (code == 2054) {//老师已转移
                                    MiaUtil.toast("呼叫已转移");
                                    dismiss();
                                } else {
                                    MiaUtil.toast(ErrorCode.getInstance().getMsg(code));
                                }
                            }
                        });
                    }
                }).show();
                break;
            // Rotates for preview only and uploads nothing until tv_ok is pressed. Each tap starts
            // from getDoodleBitmap(), and a 270 degree turn swaps the sides, so 800x600 becomes
            // 600x800. Drawings are cleared, and the toolbar switches to the pending state where
            // tv_ok is visible, which is also what makes iv_close act as undo.
            case R.id.sl_rate://旋转270度
                if (mDoodleView == null) break;
                Bitmap rotateBitmap = BitmapUtils.rotateBitmapByDegree(mDoodleView.getDoodleBitmap(),270);
                mDoodleView.setViewSize(rotateBitmap.getWidth(),rotateBitmap.getHeight(),rotateBitmap,null);
                mDoodleView.clear();
                sl_remake.setVisibility(View.GONE);
                sl_answer.setVisibility(View.GONE);
                tv_ok.setVisibility(View.VISIBLE);
                sl_insert.setVisibility(View.GONE);


                break;
            // Rotates the same way as sl_rate but keeps the toolbar and resizes the crop frame to
            // the new bound. It also reloads question info and sets isNewQus, without uploading
            // anything.
            case R.id.tv_rotate:
                if (mDoodleView == null) break;
                Bitmap rotateBitmap2 = BitmapUtils.rotateBitmapByDegree(mDoodleView.getDoodleBitmap(),270);
                mDoodleView.setViewSize(rotateBitmap2.getWidth(),rotateBitmap2.getHeight(),rotateBitmap2,null);
                mDoodleView.clear();
                cropFrame.setRectWidth(mDoodleView.getDoodleBound());
                if (question_id > 0) {
                    BoardManagerControl.getInstance().LoadQuestionInfo(question_id);
                    RoomManager.getInstance().isNewQus = true;
                }
                break;
            case R.id.sl_remake:
                if (mDoodleView == null) break;
                // Enters crop mode. The toolbar and close button are hidden so only the confirm
                // bar can leave it, and the frame starts at the full doodle bound.
                ll_confirm_layout.setVisibility(View.VISIBLE);
                ll_bottom_tool.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                cropFrame.setTip("一次只选一题，框选越精准，更容易搜答案");
                cropFrame.setVisibility(View.VISIBLE);
                cropFrame.setRectWidth(mDoodleView.getDoodleBound());
                break;
            case R.id.tv_ok:
                if (mDoodleView == null) break;
                // Commits the pending rotation by uploading the bitmap currently shown, restores
                // the normal toolbar, and refreshes question info when the id is positive.
                rateImg(mDoodleView.getDoodleBitmap());
                sl_remake.setVisibility(View.VISIBLE);
                sl_answer.setVisibility(View.INVISIBLE);
                tv_ok.setVisibility(View.GONE);
                sl_insert.setVisibility(View.VISIBLE);
                if (question_id > 0) {
                    BoardManagerControl.getInstance().LoadQuestionInfo(question_id);
                    RoomManager.getInstance().isNewQus = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same upload, attach and notify sequence as the crop save. The difference is that the size
     * comes straight from degBitmap, file id and file url are also filled, and neither the board
     * nor the answer dialog is touched. loadDialog exists here only if a crop save built it
     * earlier.
     */
    private void rateImg(final Bitmap degBitmap) {
        BoardManagerControl.getInstance().sendImage(activity, degBitmap, new LooperThread.LooperThreadCallBack() {
            @Override
            public void onProgress(long key, long progress) {

            }
            @Override
            public void onSuccess(final long key, String value, long length) {
                final ImagesBean imgbean = new ImagesBean();
                imgbean.id = key;
                imgbean.setFile_id(key);
                imgbean.setFile_url(value);
                imgbean.setUrl(value);
                imgbean.setHeight(degBitmap.getHeight());
                imgbean.setWidth(degBitmap.getWidth());
                NetManage.get().putImageQuestion(question_id, imgbean, new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        // From here the close button's reset reloads the rotated image instead of
                        // the old one.
                        url = value;
                        List<ImagesBean> img = new ArrayList<>();
                        img.add(imgbean);
                        if (RoomManager.getInstance().mRtcCode != null) {
                            BoardManagerControl.getInstance().refrshQuestion(img);
                            SubmitQuestion submitQuestion = new SubmitQuestion();
                            submitQuestion.setRoom_code(RoomManager.getInstance().mRtcCode);
                            submitQuestion.setBoard_id(BoardManagerControl.getInstance().getmCurrentResourceBean().getBoard_id());
                            submitQuestion.setQuestion_id(BoardManagerControl.getInstance().getmCurrentResourceBean().getQuestion_id());
                            WebSocketUtils.getInstance().send("consultroom.question.update", submitQuestion,0,null);
                        } else {
                            new MsgEvent(MsgEvent.UPDATE_STU_LIST).post();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("question_id", question_id);
                            jsonObject.addProperty("user_id", SpUtil.get().ownUid());
                            jsonObject.addProperty("classroom_id", RoomManager.getInstance().mRid);
                            jsonObject.addProperty("call_id", question.call_id);
                            NetManage.get().sendMsg("consultroom.call.update",jsonObject);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (loadDialog != null)
                            loadDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String key, Object errMsg) {
            }
        });

    }



    /**
     * With an answer_url, any earlier answer dialog is dismissed and a new one is opened on that
     * url. Without one, a toast says the reference is still being fetched, and question info is
     * requested when the id is positive, so a later tap may find it.
     */
    private void getAnsweiJS() {

        if (this.question.answer_url != null) {
            if (dialog != null)
                dialog.dismiss();
            dialog = new WebAnswerDialog(activity, this.question.answer_url);
            dialog.show();
        } else {
            ToastUtil.show("相关参考正在获取中...");
            if (question_id > 0) {
                BoardManagerControl.getInstance().LoadQuestionInfo(question_id);
            }
        }
    }

    /**
     * Board subclass that logs pen, shape, size and edit-mode changes. It forwards size and color
     * changes to the currently selected item so edits apply to the selection as well as to new
     * strokes.
     */
    private class FragmentDoodleViewWrapper extends DoodleView {

        public FragmentDoodleViewWrapper(Context context, Bitmap bitmap, float viewWidth, float viewHeight, IDoodleListener listener, IDoodleTouchDetector touchDetector) {
            super(context, bitmap, viewWidth, viewHeight, listener, touchDetector);

        }

        @Override
        public void setPen(IDoodlePen pen) {
            Log.e("DoodleView", "setPen");
            super.setPen(pen);
        }


        @Override
        public void setShape(IDoodleShape shape) {
            Log.e("DoodleView", "setShape");
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            Log.e("DoodleView", "setSize" + size);
            super.setSize(size);
            // With an item selected, the new size goes to it too, read back through getSize()
            // after super has applied it.
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        @Override
        public void setColor(IDoodleColor color) {
            super.setColor(color);
            if (color instanceof DoodleColor) {
                DoodleColor colorInfo = (DoodleColor) color;
            }
            if (mTouchGestureListener.getSelectedItem() != null) {
                // The selected item gets the result of getColor().copy() instead of the color
                // argument itself.
                mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
            }
        }

        @Override
        public void clear() {
            Log.e("DoodleView", "clear");
            // Deselects before super.clear(), so the gesture listener is not left holding an item
            // the clear removes.
            mTouchGestureListener.setSelectedItem(null, 0, 0);
            super.clear();
        }

        @Override
        public void setEditMode(boolean mode) {
            Log.e("DoodleView", "setEditMode" + mode);
            super.setEditMode(mode);
        }
    }

}
