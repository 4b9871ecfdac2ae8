/*
 * Lets a teacher compose an exercise from a title and up to 20 images, shown in a six-column grid
 * whose last cell is always an empty add tile. Picked images arrive as an UPLOAD_TASK_IMGS
 * MsgEvent and are put in front of that tile. The send button checks the title and image count,
 * asks for confirmation, then opens a progress dialog with the images minus the tile. A later
 * UP_IMAGE_TASK_TEAC event carrying an image list triggers sendRoomTask for the current room; on
 * success the screen closes and a "classroom.exercise.add" message with the new task id is sent.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.MsgUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeacSendTaskActivity extends BaseActivity {

    @BindView(R.id.fl_send)
    FrameLayout flSend;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    /**
     * Holds the picked images followed by one empty ImagesBean used as the add tile; every path
     * that edits the list keeps that tile last, and the position and size checks below rely on it.
     */
    BaseQuickAdapter<ImagesBean, BaseViewHolder> adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        adapter = new BaseQuickAdapter<ImagesBean, BaseViewHolder>(R.layout.item_send_task_img) {
            @Override
            protected void convert(BaseViewHolder helper, ImagesBean item) {
                // The last position is the add tile, so it shows the add icon and upload label and
                // hides delete; iv_del gets a click listener on every cell but is only visible on
                // real images.
                if (helper.getAdapterPosition() == adapter.getItemCount() - 1) {
                    helper.setVisible(R.id.iv_del, false);
                    helper.setVisible(R.id.tv_up, true);
                    helper.setImageResource(R.id.iv_img, R.drawable.ic_add_img);
                } else {
                    helper.setVisible(R.id.iv_del, true);
                    helper.setVisible(R.id.tv_up, false);
                    // Real images keep raw bytes, decoded to a bitmap on each bind and loaded with
                    // the size from size_px_12_w750.
                    ImgUtil.get().loadrd(BitmapUtils.byteTobitmap(item.getBitmap()), (ImageView) helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_12_w750));
                }
                helper.addOnClickListener(R.id.iv_del);
            }
        };
        // Six columns, so the maximum of 20 images plus the tile fills three rows and three cells
        // of a fourth.
        rvImg.setLayoutManager(new GridLayoutManager(activity, 6));
        rvImg.setAdapter(adapter);
        // Seeds the add tile, so the list is never empty and its last item is never a real image.
        adapter.addData(new ImagesBean());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == adapter.getItemCount() - 1) {
                    // The count includes the tile, so below 21 means at most 19 images are
                    // present; for example 5 images give a count of 6, and the camera screen
                    // receives 5, the current number of real images.
                    if (adapter.getItemCount() < 21) {
                        LookCameraActivity.startMe(activity, 1, adapter.getItemCount() - 1, null, null);
                    } else {
                        ToastUtil.show("最多上传20张");
                    }
                } else {
                    // Copies the list without the tile; because the tile is last, the tapped
                    // position still indexes the same image in the copy.
                    if (adapter.getData() != null) {
                        List<ImagesBean> list = new ArrayList<>();
                        list.addAll(adapter.getData());
                        list.remove(list.size() - 1);
                        DialogUtil.showImgList(activity, null, list, position);
                    }
                }
            }

        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_del) {
                    // Only real image cells show iv_del, so the tile is never removed here and
                    // stays last.
                    adapter.remove(position);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        //接收消息
        int id = event.getCode();
        switch (id) {
            case MsgEvent.UPLOAD_TASK_IMGS:
                //添加选好的图片
                List<ImagesBean> bitmaps = (List<ImagesBean>) event.getData();
                // Takes off the tile, appends the new images, then re-adds the tile; for example 3
                // images plus tile and 2 picked give 5 images plus tile.
                adapter.remove(adapter.getItemCount() - 1);
                adapter.addData(bitmaps);
                adapter.addData(new ImagesBean());
                break;
            case MsgEvent.UP_IMAGE_TASK_TEAC:
                List<ImagesBean> data = (List<ImagesBean>) event.getData();
                Log.i(TAG, "上传的图片数组：" + data.toString());
                //发送作业
                showLoad();
                String title = etTitle.getText().toString();
                NetManage.get().sendRoomTask(RoomManager.getInstance().mRid, data, title, new NetListener() {
                    @Override
                    public void onFinish() {
                        hideLoad();
                    }

                    @Override
                    public void onResult(JSONObject js) {
                        // Closes the screen, then broadcasts the new task id; optLong yields 0 if
                        // the response has no "id".
                        finish();
                        NetManage.get().sendMsg("classroom.exercise.add", MsgUtil.addTask(js.optLong("id")));
                    }
                });
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_send_task;
    }

    @OnClick(R.id.fl_send)
    public void onViewClicked() {
        // The title is trimmed, so a title of only spaces counts as empty.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入标题");
            return;
        }
        List<ImagesBean> data = adapter.getData();
        // The size includes the tile, so 1 means no real image has been picked.
        if (data.size() <= 1) {
            ToastUtil.show("请选择练习图片");
            return;
        }
        DialogUtil.showConfirm(activity, new String[]{null, "练习将会发送给班级所有学员，\n确认发布？", "取消", "发布"}, new ConfirmListener() {
            @Override
            public void onRight() {
                // The progress dialog gets a copy without the add tile; the adapter keeps its tile
                // for a screen that stays open after a failed send.
                List<ImagesBean> images = new ArrayList<>(data);
                images.remove(images.size() - 1);
                DialogUtil.showProgress(activity, images, 1);
            }
        });
    }
}
