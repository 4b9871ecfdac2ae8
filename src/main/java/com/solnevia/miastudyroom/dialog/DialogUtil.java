/*
 * Builds and shows the app's modal dialogs from static helpers: confirm boxes, a multi-field
 * editor, image viewers, option lists, share and profile cards, text editors, SweetAlert loading,
 * warning and error popups, and a progress dialog that uploads a list of images. Most helpers
 * inflate a layout into a BaseDialog, wire buttons that call the caller's listener and then
 * dismiss, and skip showing when the Activity context is finishing. The upload path starts in
 * showProgress, which hands off to setProgressImage on a new thread. That method walks the list
 * one item at a time through a shared index and result list, then posts a MsgEvent chosen by type
 * and dismisses. One NoticeDialog is kept in static fields and reused while callers pass the same
 * context.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.BitmapCompressFile;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuClassActivity;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.wxapi.WXUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public helper is static, and none reuses a dialog except showNoticeDialog, which keeps its
 * instance in the fields below.
 */
public class DialogUtil {

    /**
     * Shorthand for a cancelable confirm dialog. str uses the layout of the core overload: index 0
     * is the title, 1 the message, and optional 2 and 3 are the left and right button labels.
     */
    public static BaseDialog showConfirm(Context context, String[] str, ConfirmListener listener) {
        return showConfirm(context, true, str, listener);
    }

    /**
     * Wraps a single message as {null, txt}, so the title row is hidden and both buttons keep the
     * labels from the layout.
     */
    public static BaseDialog showConfirm(Context context, String txt, ConfirmListener listener) {
        return showConfirm(context, true, new String[]{null, txt}, listener);
    }

    /**
     * Core confirm dialog; str needs at least two entries. Either button calls its listener method
     * first and then dismisses, so the listener runs while the dialog is still on screen. A null
     * listener just dismisses.
     */
    public static BaseDialog showConfirm(Context context, boolean cancel, String[] str, ConfirmListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCenter();
        View root = View.inflate(context, R.layout.dialog_confirm, null);
        dialog.setContentView(root);
        dialog.setCancelable(cancel);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_msg = root.findViewById(R.id.tv_msg);
        TextView tv_left = root.findViewById(R.id.tv_left);
        TextView tv_right = root.findViewById(R.id.tv_right);
        // TextUtils.isEmpty hides the title for "" as well as for null, unlike showConfirmUpDown,
        // which hides it only for null.
        if (TextUtils.isEmpty(str[0])) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(str[0]);
        }
        tv_msg.setText(str[1]);
        // Labels are replaced only when the slot exists and is non-null, so {"Title", "Body"}
        // keeps both default labels and {null, "Body", null, "OK"} changes only the right one.
        if (str.length > 2 && str[2] != null) {
            tv_left.setText(str[2]);
        }
        if (str.length > 3 && str[3] != null) {
            tv_right.setText(str[3]);
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeft();
                }
                dialog.dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRight();
                }
                dialog.dismiss();
            }
        });
        // The dialog is fully built before this check, but for a finishing Activity it is never
        // shown and null is returned, so callers must handle a null result.
        if (context instanceof Activity) {
            if (context != null && ((Activity) context).isFinishing()) {
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Shows one EditText per entry of str, prefilled with that entry, followed by the two-button
     * row. Concatenating with "" turns a null entry into the text "null". The left button calls
     * onLeft and dismisses. A finishing Activity yields null without showing, as in showConfirm.
     */
    public static BaseDialog showMultiEdt(Context context, String[] str, ConfirmListener listener) {
        EditText[] edts = new EditText[str.length];
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCenter();
        View root = View.inflate(context, R.layout.dialog_mult_edt, null);
        View btnView = View.inflate(context, R.layout.dialog_mult_btn, null);
        dialog.setContentView(root);
        LinearLayout ll_root = root.findViewById(R.id.root);
        for (int i = 0; i < str.length; i++) {
            edts[i] = new EditText(context);
            edts[i].setBackgroundResource(R.drawable.edit_background);
            edts[i].setTextColor(MiaUtil.color(R.color.color_5B3830));
            edts[i].setText(str[i] + "");
            ll_root.addView(edts[i]);
            // The field is added to ll_root before its params are read, because the LinearLayout
            // parent supplies the LinearLayout.LayoutParams that this cast expects. setMargins
            // takes pixels, so each field gets a 25 px gap below it.
            LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) edts[i].getLayoutParams();
            margin.setMargins(0, 0, 0, 25);
            edts[i].setLayoutParams(margin);
        }
        // The button row is appended after the loop so it sits below the last field.
        ll_root.addView(btnView);
        TextView tv_left = btnView.findViewById(R.id.tv_left);
        TextView tv_right = btnView.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeft();
                dialog.dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // edts was sized from str, so index i pairs each field with the array slot it
                    // was built from.
                    for (int i = 0; i < edts.length; i++) {
                        if (edts[i].getText().toString() != null && edts[i].getText().toString().length() > 0) {
                            // The caller's own array is overwritten in place. A filled field
                            // replaces str[i] and an empty one becomes null, so {"a", "b"} edited
                            // to {"c", ""} comes back to onEdtList as {"c", null}.
                            str[i] = String.valueOf(edts[i].getText().toString());
                        } else {
                            str[i] = null;
                        }
                    }
                    listener.onEdtList(str);
                }
                dialog.dismiss();
            }
        });
        if (context instanceof Activity) {
            if (context != null && ((Activity) context).isFinishing()) {
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * The three showBigImg overloads pass a URL, a Bitmap or a drawable resource id to
     * BigImgDialog and show it at once, with no finishing-Activity check.
     */
    public static BigImgDialog showBigImg(Context context, String url) {
        BigImgDialog dialog = new BigImgDialog(context, url);
        dialog.show();
        return dialog;
    }

    public static BigImgDialog showBigImg(Context context, Bitmap url) {
        BigImgDialog dialog = new BigImgDialog(context, url);
        dialog.show();
        return dialog;
    }

    public static BigImgDialog showBigImg(Context context, int resId) {
        BigImgDialog dialog = new BigImgDialog(context, resId);
        dialog.show();
        return dialog;
    }

    /**
     * Refuses to open when the question bean or its cover image is missing. It shows a toast and
     * returns null instead of a dialog.
     */
    public static BigImg1v1Dialog show1v1TeaImg(Context context, QuestionSubBean itmebean) {
        if (itmebean == null || itmebean.getCoverImg() == null) {
            ToastUtil.show("题目为空");
            return null;
        }
        BigImg1v1Dialog dialog = new BigImg1v1Dialog(context, itmebean);
        dialog.show();
        return dialog;
    }

    /**
     * Does nothing for a null or empty image list. Otherwise the viewer opens at position with the
     * given title, and the dialog is not returned.
     */
    public static void showImgList(Context context, String title, List<ImagesBean> imgs, int position) {
        if (imgs == null || imgs.size() <= 0) return;
        ImgListDialog dialog = new ImgListDialog(context, title, imgs, position);
        dialog.show();
    }

    /**
     * Unlike the confirm helpers, the finishing check runs before anything is built. The two flags
     * show or hide the two option rows independently. The first row calls onLeft, the second calls
     * onRight, and each then dismisses; the close icon dismisses without a callback.
     */
    public static void show1v1More(Context context, boolean isShowLater, boolean isShowCo, ConfirmListener listener) {
        if (context instanceof Activity) {
            if (context != null && ((Activity) context).isFinishing()) {
                return;
            }
        }
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCenter();
        View root = View.inflate(context, R.layout.dialog_1v1_more, null);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        View close = root.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        LinearLayout ll_later = root.findViewById(R.id.ll_later);
        ll_later.setVisibility(isShowLater ? View.VISIBLE : View.GONE);
        LinearLayout ll_co = root.findViewById(R.id.ll_co);
        ll_co.setVisibility(isShowCo ? View.VISIBLE : View.GONE);
        ll_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLeft();
                }
                dialog.dismiss();
            }
        });
        ll_co.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRight();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists tags as tappable rows. Tapping a row passes its string to listener.onClick and
     * dismisses; the close icon dismisses without a callback. The data is handed to the adapter
     * only after the RecyclerView has its layout manager and adapter.
     */
    public static void showQuickList(Context context, List<String> tags, ConfirmListener listener) {
        if (context instanceof Activity) {
            if (context != null && ((Activity) context).isFinishing()) {
                return;
            }
        }
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCenter();
        View view = View.inflate(context, R.layout.dialog_quick_list, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        RecyclerView rl_quick_list = view.findViewById(R.id.rl_quick_list);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_quick) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Appending "" shows a null tag as the text "null".
                helper.setText(R.id.tv_txt, item + "");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The string is read from the adapter's current data at the tapped position,
                    // which is the tags list set by setNewData.
                    listener.onClick(adapter.getData().get(position));
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rl_quick_list.setLayoutManager(new LinearLayoutManager(context));
        rl_quick_list.setAdapter(adapter);
        adapter.setNewData(tags);
        dialog.show();
    }


    /**
     * Same contract as the core showConfirm, but with the dialog_up_down layout. The title is
     * hidden only when str[0] is null, so an empty string leaves an empty title row visible.
     */
    public static BaseDialog showConfirmUpDown(Context context, boolean cancel, String[] str, ConfirmListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCenter();
        View root = View.inflate(context, R.layout.dialog_up_down, null);
        dialog.setContentView(root);
        dialog.setCancelable(cancel);
        TextView tv_msg = root.findViewById(R.id.tv_msg);
        TextView tv_left = root.findViewById(R.id.tv_left);
        TextView tv_right = root.findViewById(R.id.tv_right);
        TextView tv_title = root.findViewById(R.id.tv_title);
        if (str[0] == null) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(str[0]);
        }
        tv_msg.setText(str[1]);
        if (str.length > 2 && str[2] != null) {
            tv_left.setText(str[2]);
        }
        if (str.length > 3 && str[3] != null) {
            tv_right.setText(str[3]);
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeft();
                }
                dialog.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRight();
                }
                dialog.dismiss();
            }
        });
        if (context instanceof Activity) {
            if (context != null && ((Activity) context).isFinishing()) {
                return null;
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Opens a non-cancelable progress dialog and starts uploading img_pathlist on a new thread.
     * type picks both the title and message set here and the MsgEvent posted when setProgressImage
     * finishes. Types 0 to 7 are handled; any other value keeps the layout's texts and posts no
     * event. For type 0 the message depends on StuClassActivity.isLastGtade.
     */
    public static BaseDialog showProgress(final Context context, List<ImagesBean> img_pathlist, int type) {
        // index is a one-element array so the anonymous callbacks can advance the shared position.
        // fileList collects one result per input item in order.
        int[] index = {0};
        List<ImagesBean> fileList = new ArrayList<>();
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCenter();
        View view = View.inflate(context, R.layout.dialog_progress, null);
        dialog.setContentView(view);
        // With cancelling off, the dialog closes only where setProgressImage dismisses it, on
        // completion or on a failed upload, or through the returned reference.
        dialog.setCancelable(false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        if (type == 3) {
            tv_title.setText("上传审批");
            tv_msg.setText("正在上传");
        } else if (type == 0) {
            tv_title.setText("上传作业中");
            if (StuClassActivity.isLastGtade) {
                tv_msg.setText("上传成功后你本次的目标就达成了");
            } else
                tv_msg.setText("上传成功后可继续下一科作业");
        } else if (type == 1) {
            tv_title.setText("上传练习");
            tv_msg.setText("正在上传...");
        } else if (type == 2) {
            tv_title.setText("上传练习答案");
            tv_msg.setText("正在上传...");
        } else if (type == 4) {
            tv_title.setText("上传批改");
            tv_msg.setText("正在上传...");
        } else if (type == 5) {
            tv_title.setText("上传作业错题集");
            tv_msg.setText("正在上传...");
        } else if (type == 6) {
            tv_title.setText("上传周测答案");
            tv_msg.setText("正在上传...");
        } else if (type == 7) {
            tv_title.setText("上传周测答案");
            tv_msg.setText("正在上传...");
        }
        TextView tv_progress_num = view.findViewById(R.id.tv_progress_num);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setProgressImage(context, img_pathlist, fileList, index, dialog, progressBar, tv_progress_num, type);
            }
        };
        // The worker starts before show(). setProgressImage touches the progress views only
        // through runOnUiThread, so those updates are queued on the main thread.
        new Thread(runnable).start();
        dialog.show();
        return dialog;
    }

    //内嵌式弹框
    private static NoticeDialog mNoticeDialog;
    /**
     * Set true whenever the notice dialog is shown, and nothing in this class sets it back to
     * false. It affects showNoticeDialog only together with a finishing Activity.
     */
    private static boolean isNoticeShow;
    /**
     * Holds the context mNoticeDialog was built with; a call with a different context builds a new
     * NoticeDialog.
     */
    private static Context mNoticeContext;

    /**
     * Returns early only when the Activity is finishing and a notice has been shown before;
     * otherwise it shows. While the same context is passed, the cached dialog is reused and only
     * its text is refreshed through setMsgShow. create() runs once for each new instance before
     * its first use.
     */
    public static void showNoticeDialog(Context context, int commentCount, String titleTxt, String dayTxt, NoticeDialog.OnClickListener listener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() && isNoticeShow) {
                return;
            }
        }

        if (mNoticeDialog == null || mNoticeContext != context) {
            mNoticeDialog = new NoticeDialog(context);
            mNoticeDialog.create();
            mNoticeContext = context;
        }
        mNoticeDialog.setMsgShow(commentCount, titleTxt, dayTxt);
        // Each call installs a fresh wrapper around the given listener. With a null listener,
        // onDismiss does nothing.
        mNoticeDialog.setOnClickListener(new NoticeDialog.OnClickListener() {
            @Override
            public void onDismiss(int index) {
                if (listener != null) {
                    listener.onDismiss(index);
                }
            }
        });
        isNoticeShow = true;
        mNoticeDialog.show();
    }

    /**
     * Uploads img_pathlist by recursion. Each step handles the item at index[0], appends an
     * ImagesBean to fileList, advances index[0], posts a percentage update and calls itself again.
     * When index[0] reaches the list size, the type's MsgEvent is posted with fileList and the
     * dialog is dismissed. The context must be an Activity, because it is cast for runOnUiThread.
     */
    private static void setProgressImage(Context context, List<ImagesBean> img_pathlist, List<ImagesBean> fileList,
                                         int[] index, BaseDialog dialog, ProgressBar progressBar, TextView tv_progress_num, int type) {
        if (img_pathlist != null && img_pathlist.size() > 0) {
            // Stop condition: with three images, the steps run at index 0, 1 and 2, and the call
            // with index 3 posts the event.
            if (img_pathlist.size() <= index[0]) {
                if (type == 0) {//提交作业
                    new MsgEvent(MsgEvent.UP_IMAGE_WORK).setData(fileList).post();//上传图片
                } else if (type == 1) {//提交练习
                    new MsgEvent(MsgEvent.UP_IMAGE_TASK_TEAC).setData(fileList).post();//上传图片
                } else if (type == 2) {//提交练习答案
                    new MsgEvent(MsgEvent.UP_IMAGE_TASK_STU).setData(fileList).post();//上传图片
                } else if (type == 3) {//上传审批
                    new MsgEvent(MsgEvent.UPDATE_IMAGE_TEA_COR).setData(fileList).post();
                } else if (type == 4) {//上传批改
                    new MsgEvent(MsgEvent.UPDATE_IMAGE_TEA_WORK_REVIEW).setData(fileList).post();
                } else if (type == 5) {//上传作业错题
                    new MsgEvent(MsgEvent.UPDATE_IMAGE_TEA_WORK_WRONG).setData(fileList).post();
                } else if (type == 6) {//上传周测
                    new MsgEvent(MsgEvent.UPDATE_STU_WEEK_OK).setData(fileList).post();
                } else if (type == 7) {//上传周测
                    new MsgEvent(MsgEvent.UPDATE_STU_WEEK_OK_H5).setData(fileList).post();
                }
                dialog.dismiss();
                return;
            }

            // An item whose stored bytes decode to a null bitmap is recorded from its existing
            // fields, with no network call. An item that decodes is sent through
            // BoardManagerControl and recorded from the callback.
            Bitmap bitmap = BitmapUtils.byteTobitmap(img_pathlist.get(index[0]).getBitmap());
            if (bitmap == null) {
                ImagesBean fileBean = new ImagesBean();
                fileBean.id = img_pathlist.get(index[0]).id;
                fileBean.setFile_id(img_pathlist.get(index[0]).getFile_id());
                fileBean.setHeight(img_pathlist.get(index[0]).getHeight());
                fileBean.setWidth(img_pathlist.get(index[0]).getWidth());
                fileBean.setUrl(img_pathlist.get(index[0]).getUrl());
                fileList.add(fileBean);
                // The index advances before the UI update is queued, so the percentage counts this
                // item as done.
                index[0] = index[0] + 1;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The percentage uses integer division: after 2 of 3 items, 2*100/3 gives
                        // 66, and the last item gives exactly 100.
                        tv_progress_num.setText(((index[0] * 100) / img_pathlist.size()) + "%");
                        progressBar.setProgress((index[0] * 100) / img_pathlist.size());
                    }
                });
                // The next step runs at once on the same thread, so a run of items that need no
                // upload is walked without waiting.
                setProgressImage(context, img_pathlist, fileList, index, dialog, progressBar, tv_progress_num, type);
            } else {
                // The next item is handled only from onSuccess, so uploads run one after another
                // and fileList keeps the input order.
                BoardManagerControl.getInstance().sendImage(context, bitmap, new LooperThread.LooperThreadCallBack() {
                    @Override
                    public void onSuccess(long id, String imgUrl, long size) {
                        Log.i("TAG", "上传成功：" + index[0]);
                        ImagesBean fileBean = new ImagesBean();
                        fileBean.id = id;
                        fileBean.setFile_id(id);
                        // The width and height come from the decoded bitmap rather than from the
                        // stored bean.
                        fileBean.setHeight(bitmap.getHeight());
                        fileBean.setWidth(bitmap.getWidth());
                        fileBean.setUrl(imgUrl);
                        fileList.add(fileBean);
                        index[0] = index[0] + 1;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_progress_num.setText(((index[0] * 100) / img_pathlist.size()) + "%");
                                progressBar.setProgress((index[0] * 100) / img_pathlist.size());
                            }
                        });
                        // Recursing from the callback chains the remaining items on whichever
                        // thread delivers onSuccess.
                        setProgressImage(context, img_pathlist, fileList, index, dialog, progressBar, tv_progress_num, type);
                    }

                    // A failure shows a toast and dismisses without posting a MsgEvent. Items
                    // after the failed one are not handled, and the caller receives no list.
                    @Override
                    public void onFailure(String msg, Object obj) {
                        ToastUtil.showFailed("上传失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                    }
                });
            }
        } else {
            // A null or empty list goes straight to completion: the type's event is posted with
            // the still-empty fileList and the dialog is dismissed.
            if (type == 0) {//提交作业
                new MsgEvent(MsgEvent.UP_IMAGE_WORK).setData(fileList).post();
            } else if (type == 1) {//提交练习
                new MsgEvent(MsgEvent.UP_IMAGE_TASK_TEAC).setData(fileList).post();//上传图片
            } else if (type == 2) {//提交答案
                new MsgEvent(MsgEvent.UP_IMAGE_TASK_STU).setData(fileList).post();//上传图片
            } else if (type == 3) {//上传审批
                new MsgEvent(MsgEvent.UPDATE_IMAGE_TEA_COR).setData(fileList).post();
            } else if (type == 4) {//上传批改
                new MsgEvent(MsgEvent.UPDATE_IMAGE_TEA_WORK_REVIEW).setData(fileList).post();
            } else if (type == 5) {//上传作业错题
                new MsgEvent(MsgEvent.UPDATE_IMAGE_TEA_WORK_WRONG).setData(fileList).post();
            } else if (type == 6) {//上传周测
                new MsgEvent(MsgEvent.UPDATE_STU_WEEK_OK).setData(fileList).post();
            } else if (type == 7) {//上传周测
                new MsgEvent(MsgEvent.UPDATE_STU_WEEK_OK_H5).setData(fileList).post();
            }
            dialog.dismiss();
        }
    }

    /**
     * Reuses the confirm layout but hides the two-button row and shows a single button. The dialog
     * is non-cancelable, so this button is its visible way out. Returns null without building
     * anything when the Activity is finishing.
     */
    public static BaseDialog showTipOneBtn(Context context, String title, String msg, String btnTxt, DialogOneBtnListener listener) {
        if (context instanceof Activity) {
            if (context != null && ((Activity) context).isFinishing()) {
                return null;
            }
        }
        BaseDialog dialog = new BaseDialog(context);
        dialog.setCenter();
        View root = View.inflate(context, R.layout.dialog_confirm, null);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView tv_msg = root.findViewById(R.id.tv_msg);
        View fl_btns = root.findViewById(R.id.fl_two_btn);
        TextView tv_ok = root.findViewById(R.id.tv_ok);
        fl_btns.setVisibility(View.GONE);
        tv_ok.setVisibility(View.VISIBLE);
        tv_msg.setText(msg);
        // A null title hides the row. An empty title still shows it, with no text.
        if (title == null) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        // A null btnTxt falls back to the fixed default label. The click calls onBtnClick before
        // dismissing.
        tv_ok.setText(btnTxt == null ? "确定" : btnTxt);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnClick();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows static help content that only the close icon dismisses.
     */
    public static void showQuestionList(Activity context) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.dialog_common_question);
        dialog.setCancelable(false);
        dialog.setTitle("常见问题");
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Copies a room's company logo and name into a CompanyBean, then delegates. The short name
     * falls back to the full company name when it is null or empty.
     */
    public static void JoinCorp(Activity context, RoomBean data, ConfirmListener listener) {
        CompanyBean item = new CompanyBean();
        item.setLogo_url(data.corp_logo);
        item.setShort_name(TextUtils.isEmpty(data.corp_short_name)?data.corp_name:data.corp_short_name);
        JoinCorp(context,item,listener);
    }

    /**
     * Shows the join invitation with the short name placed before the fixed invitation text.
     * tv_next dismisses first and then calls onRight; the close icon dismisses with no callback.
     */
    public static void JoinCorp(Activity context, CompanyBean data, ConfirmListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.dialog_join_corp);
        dialog.setCancelable(false);
        dialog.setTitle("常见问题");
        ImageView iv_title = dialog.findViewById(R.id.iv_title);
        // The logo is loaded as a circle only when a URL is present, with ic_nor_company_c as the
        // fallback image.
        if (data.getLogo_url() != null) {
            ImgUtil.get().loadCircle(data.getLogo_url(), iv_title, R.drawable.ic_nor_company_c);
        }
        TextView tv_txt = dialog.findViewById(R.id.tv_txt);
        tv_txt.setText(data.getShort_name() + "邀您加入机构享作业辅导权益");
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onRight();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the image at UserBean's xcxUrl with rounded corners and offers two share targets plus
     * saving to storage. The image shown and the bitmap used for sharing come from two separate
     * loads of the same URL.
     */
    public static void JoinShareM(Activity context) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.dialog_corp_share_m);
        dialog.setCancelable(false);
        String xcxUrl = UserBean.get().getXcxUrl();
        ImageView iv_title = dialog.findViewById(R.id.iv_title);
        GlideManager.loadRoundImg(xcxUrl, iv_title, 6);

        // The share and save rows get click listeners only inside onResourceReady. Until the
        // bitmap arrives, and after a failed load, this code gives them no action; a failed load
        // shows a toast instead.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                dialog.findViewById(R.id.ll_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        WXUtils.getInstance().WXBitmapShare(resource, context, "pyq");
                    }
                });

                dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        WXUtils.getInstance().WXBitmapShare(resource, context, "wx");
                    }
                });

                dialog.findViewById(R.id.ll_loc).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On SDK 30 and above, the app requests MANAGE_EXTERNAL_STORAGE, saves
                        // with saveBitmapToSdCard and dismisses. Below that, it requests the
                        // storage group, saves with saveSignImage and leaves the dialog open. A
                        // denial shows a toast in both branches.
                        if (Build.VERSION.SDK_INT >= 30) {
                            XXPermissions.with(context).
                                    permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean all) {
                                            dialog.dismiss();
                                            BitmapCompressFile.saveBitmapToSdCard(context, resource);
                                            ToastUtils.show("已保存到相册");
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean never) {
                                            ToastUtil.show("请打开存储权限");
                                        }
                                    });

                        } else {
                            XXPermissions.with(context).permission(Permission.Group.STORAGE).request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    BitmapCompressFile.saveSignImage(context, resource);
                                    ToastUtils.show("已保存到相册");
                                }
                                @Override
                                public void noPermission(List<String> denied, boolean never) {
                                    ToastUtil.show("请打开存储权限");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtil.show("图片加载失败,无法分享");
            }
        };

        // centerCrop applies to the bitmap delivered to simpleTarget, so the shared and saved
        // image is the cropped one.
        Glide.with(context)
                .asBitmap()
                .load(xcxUrl)
                .centerCrop()
                .into((simpleTarget));
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Edits a short text. Confirm dismisses and passes the raw text to listener, which is called
     * without a null check and so must be non-null.
     */
    public static void showEditSign(Activity context, String str, String title, StringListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.dialog_edit_status);
        dialog.setCancelable(false);
        dialog.setTitle(title);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        EditText et_text = dialog.findViewById(R.id.et_text);
        TextView tv_name_num = dialog.findViewById(R.id.tv_name_num);
        // The watcher is attached before setText, so the prefilled text already updates the
        // counter. For example, a 12-character text shows 12/30.
        et_text.addTextChangedListener(new EtWathcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_name_num.setText(String.format("%s/30", s.length()));
            }
        });
        // A null or empty str leaves the field blank. A longer one is cut to its first 30
        // characters before display, and the cursor is placed after the last one.
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 30) {
                str = str.substring(0, 30);
            }
            et_text.setText(str);
            et_text.setSelection(str.length());
        }
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String str = et_text.getText().toString();
                listener.onResult(str);
            }
        });
        dialog.show();
    }

    /**
     * Shows a teacher card with a rounded avatar, a host badge only when is_host is set, one tag
     * per course, the name with a fixed suffix, and the description.
     */
    public static void showTeaInfo(Activity context, TeacherBean data, StringListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.dialog_tea_info);
        dialog.setCancelable(false);
        dialog.setTitle("老师资料");
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ImageView imageView = dialog.findViewById(R.id.iv_head);
        ImgUtil.get().loadrd(data.avatar_url, imageView, MiaUtil.size(R.dimen.size_px_24_w750), ImgUtil.defHead());
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        TextView tv_host = dialog.findViewById(R.id.tv_host);
        TextView tv_desc = dialog.findViewById(R.id.tv_desc);
        LinearLayout ll_tag = dialog.findViewById(R.id.ll_tag);
        tv_host.setVisibility(data.is_host ? View.VISIBLE : View.GONE);
        // Existing tags are removed first, so only data.course_list's entries appear.
        ll_tag.removeAllViews();
        // Each tag gets the same right margin from size_px_12_w750. Its background and text colour
        // are picked from the course name through DpUtil.
        if (data.course_list != null && data.course_list.size() > 0) {
            for (int i = 0; i < data.course_list.size(); i++) {
                View viwe = View.inflate(context, R.layout.item_teac_tag1, null);
                TextView tv_tag = viwe.findViewById(R.id.tv_tag);
                //在代码里对控件属性重新赋值
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = MiaUtil.size(R.dimen.size_px_12_w750);
                tv_tag.setLayoutParams(lp);
                tv_tag.setText(data.course_list.get(i).getName());

                GradeBean item = data.course_list.get(i);
                tv_tag.setBackground(DpUtil.subTextBg(item.getName()));
                tv_tag.setTextColor(DpUtil.subTextColor(item.getName()));
                ll_tag.addView(viwe);
            }
        }
        tv_name.setText(data.nick + "老师");
        // Appending "" shows a null description as the text "null".
        tv_desc.setText(data.desc + "");
        // The confirm button is active only for non-teacher users who pass a listener while
        // RoomManager's isFloatCall is false; it dismisses and calls onResult(null). In every
        // other case the button and its divider line are hidden.
        if (!UserBean.get().isTeac() && listener != null && !RoomManager.getInstance().isFloatCall) {
            dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onResult(null);
                }
            });
        } else {
            dialog.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
            dialog.findViewById(R.id.line).setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * A full-size editor titled with title. The left title button cancels; the right one dismisses
     * and passes the text to listener, which must be non-null.
     */
    public static BaseDialog showEditAbout(Activity context, String txt, String title, StringListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.ppw_edit_sign);
        dialog.setCancelable(false);
        dialog.setMatch();
        dialog.setTitle(title);
        dialog.findViewById(R.id.tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        EditText et_text = dialog.findViewById(R.id.et_msg);
        et_text.setText(txt);
        // A drag inside the field clears focus and hides the soft keyboard. Returning false leaves
        // the touch to the EditText, so it still scrolls and takes taps.
        et_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    et_text.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                }
                return false;
            }
        });
        dialog.findViewById(R.id.tv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String str = et_text.getText().toString();
                listener.onResult(str);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Works like showEditAbout, but uses the ppw_edit_txt layout and sets no title. tv_left
     * cancels and tv_right returns the text.
     */
    public static BaseDialog showEditTxt(Activity context, String txt, StringListener listener) {
        BaseDialog dialog = new BaseDialog(context);
        dialog.setContentView(R.layout.ppw_edit_txt);
        dialog.setCancelable(false);
        dialog.setMatch();
        dialog.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        EditText et_text = dialog.findViewById(R.id.et_msg);
        et_text.setText(txt);
        et_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    et_text.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(et_text.getWindowToken(), 0);
                }
                return false;
            }
        });
        dialog.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String str = et_text.getText().toString();
                listener.onResult(str);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A null showTxt becomes "Loading...", and a null context returns null. The dialog is built
     * while holding the SweetAlertDialog class lock. Any exception is printed and swallowed: if
     * construction failed the result is null, and if a later step failed, the partly set-up dialog
     * is still returned. It is non-cancelable, so the caller must dismiss it.
     */
    public static SweetAlertDialog showLoading(Context context, String showTxt) {
        if (showTxt == null) showTxt = "Loading...";
        SweetAlertDialog dialog = null;
        if (context == null) return dialog;
        try {
            synchronized (SweetAlertDialog.class) {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            }
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setTitleText(showTxt);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Uses the same null-context check, locking and exception handling as showLoading, with the
     * warning style, a fixed title and fixed cancel and confirm labels. Only the confirm button
     * gets the caller's listener.
     */
    public static SweetAlertDialog showWarning(Context context, String showTxt, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        SweetAlertDialog dialog = null;
        if (context == null) return dialog;
        try {
            synchronized (SweetAlertDialog.class) {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            }
            dialog.setTitleText("提示");
            dialog.setContentText(showTxt);
            dialog.setCancelText("取消");
            dialog.setConfirmText("确认");
            dialog.setConfirmClickListener(onSweetClickListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Identical to showWarning apart from the error style.
     */
    public static SweetAlertDialog showError(Context context, String showTxt, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        SweetAlertDialog dialog = null;
        if (context == null) return dialog;
        try {
            synchronized (SweetAlertDialog.class) {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
            }
            dialog.setTitleText("提示");
            dialog.setContentText(showTxt);
            dialog.setCancelText("取消");
            dialog.setConfirmText("确认");
            dialog.setConfirmClickListener(onSweetClickListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Reports a page view with id 1001 through NetManage, shows no dialog, and returns false on
     * every call.
     */
    public static boolean show1v1Tip(Activity context) {
        NetManage.get().pageview(1001, new NetListener(false));
        return false;
    }
}
