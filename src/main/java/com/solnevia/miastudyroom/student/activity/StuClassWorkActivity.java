/*
 * Shows the student's uploaded homework and lets them start a new upload for a chosen subject. The
 * subject comes from the "sub" intent extra or from the picker in chooseSub, and is kept in
 * currentUpGrade. The camera screen opened for it later sends a MsgEvent with the images, and
 * onMessage uploads them under that subject's id. The list is reloaded from myHomeWork on every
 * onResume and after each successful upload.
 */
package com.solnevia.miastudyroom.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuClassWorkActivity extends BaseActivity {

	@BindView(R.id.rv_list)
	RecyclerView rv_list;
	@BindView(R.id.ll_no_data)
	View ll_no_data;
	BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapter;
	/**
	 * Subject that the next image upload is filed under. It stays null until the intent extra or
	 * the picker sets it.
	 */
	GradeBean currentUpGrade;

	/**
	 * Passes the subject as a Serializable extra under "sub", which getContentLayout reads back.
	 */
	public static void start(Activity context, GradeBean subBean) {
		context.startActivity(new Intent(context, StuClassWorkActivity.class).putExtra("sub", subBean));
	}

	@Override
	public int getContentLayout() {
		// Read here because initView calls checkGo first, and checkGo needs the subject already
		// set.
		if (getIntent() != null && getIntent().hasExtra("sub"))
			currentUpGrade = (GradeBean) getIntent().getSerializableExtra("sub");
		return R.layout.act_class_up_work;
	}

	/**
	 * When the screen was opened with a subject, it jumps straight to the camera screen for that
	 * subject.
	 */
	private void checkGo() {
		if (currentUpGrade != null)
			LookCameraActivity.startMe(activity, 0, currentUpGrade.getName());
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		checkGo();
		iniBack();
		setTitle("上传作业");
		initTitleTop();
		(adapter = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_class_hw) {
			@Override
			protected void convert(BaseViewHolder helper, HomeWorkBean item) {
				// post_time is parsed by AddClassDialogNew.formatServerToDate and shown only as
				// hours and minutes, so uploads on different days can show the same time.
				String createDate = item.post_time;
				SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
				String time_str = sdf1.format(AddClassDialogNew.formatServerToDate(createDate));
				helper.setText(R.id.tv_time, time_str);
				// If the course or its name is missing, the exception is swallowed and the title
				// and tint are left unchanged.
				try {
					helper.setText(R.id.tv_title, item.course.getName());
					ImageView iv_title_bg = (ImageView) helper.getView(R.id.iv_title_bg);
					iv_title_bg.setColorFilter(DpUtil.subTextColor(item.course.getName()));
				} catch (Exception e) {
				}
				// An empty or null review_time means the item has not been reviewed yet, so the
				// pending label is shown; any value shows the done label.
				if (TextUtils.isEmpty(item.review_time)) {
					helper.setText(R.id.tv_tag, "等待批改");
					helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_714b42));
				} else {
					helper.setText(R.id.tv_tag, "批改完成");
					helper.setTextColor(R.id.tv_tag, MiaUtil.color(R.color.color_E15231));

				}
			}
		}).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				HomeWorkBean item = StuClassWorkActivity.this.adapter.getItem(position);
				// Only an item that has both a share URL and a review time opens the report page.
				// Every other item shows its uploaded images, starting from the first.
				if (!TextUtils.isEmpty(item.share_url) && !TextUtils.isEmpty(item.review_time)) {
					JSActivity.startMe(activity, item, UserBean.get().getNick());
				} else {
					ArrayList<ImagesBean> list = item.image_file_list;
					DialogUtil.showImgList(activity, "", list, 0);
				}
			}
		});
		rv_list.setLayoutManager(new LinearLayoutManager(activity));
		rv_list.setAdapter(adapter);
	}

	private void getMyHomeWork() {
		NetManage.get().myHomeWork(0, new NetListener() {
			@Override
			public void onFinish() {
				// Sets the empty-state view from whatever the adapter holds when the request ends,
				// so a failed request leaves the previous rows in place.
				if (adapter.getItemCount() == 0)
					ll_no_data.setVisibility(View.VISIBLE);
				else ll_no_data.setVisibility(View.GONE);
			}

			@Override
			public void onResult(JSONObject object) {
				List<HomeWorkBean> list = GsonUtils.getGson().fromJson(object.optString("homework_list"), new TypeToken<List<HomeWorkBean>>() {
				}.getType());
				adapter.setNewData(list);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also picks up items added while the camera screen was in
		// front.
		getMyHomeWork();
	}

	@OnClick({R.id.iv_up})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_up:
				chooseSub();
				break;
		}
	}

	/**
	 * Bottom sheet that lists subjects in a three-column grid. Picking one closes it, records the
	 * subject as currentUpGrade and opens the camera screen.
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
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				dialog.dismiss();
				GradeBean bean = (GradeBean) adapter.getItem(position);
				StuClassWorkActivity.this.currentUpGrade = bean;
				LookCameraActivity.startMe(activity, 0, bean.getName());

			}
		});
		// The dialog is already showing, so the grid stays empty until this reply arrives.
		NetManage.get().subjectList(new NetListener() {
			@Override
			public void onResult(JSONObject object) {
				List<GradeBean> list = GsonUtils.getGson().fromJson(object.optString("course_list"), new TypeToken<List<GradeBean>>() {
				}.getType());
				// Only the first three subjects are offered; for example, a reply with five
				// courses shows one row of three.
				if (list != null && list.size() > 3)
					list = list.subList(0, 3);
				adapter.setNewData(list);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(MsgEvent event) {
		switch (event.getCode()) {
			// Code 111 carries the image paths to upload; it is ignored if no subject was chosen here.
			case MsgEvent.UP_IMAGE_WORK:
				// The event data for this code is cast, unchecked, to a list of ImagesBean.
				List<ImagesBean> list = (List<ImagesBean>) event.getData();
				Log.i(TAG, "上传的图片数组：" + list.toString());
				if (currentUpGrade == null) {
					break;
				}
				// The loading view shown here is hidden in onFinish.
				showLoad();
				int id = currentUpGrade.getId();
				NetManage.get().howmWork2(id, list, new NetListener() {
					@Override
					public void onFinish() {
						hideLoad();
					}

					@Override
					public void onFailMsg(int code) {
						// Failure code 2071 gets its own toast; every other code falls back to
						// NetListener's default handling.
						if (code == 2071) {
							ToastUtil.show("未开班，无法提交");
						} else super.onFailMsg(code);
					}

					@Override
					public void onResult(JSONObject object) {
						HomeWorkBean bean = GsonUtils.getGson().fromJson(object.toString(), HomeWorkBean.class);
						DialogUtil.showTipOneBtn(activity, "上传成功", "作业上传成功。待老师批改完后，你可以在“首页>作业报告”查看批改结果", "我知道了", null);
						// Refreshes the list so the new item appears with the pending tag.
						getMyHomeWork();
					}
				});
				break;
			case MsgEvent.UPLOAD_WORK_IMGS:
				// Shows the progress dialog for the image list carried by the event, starting at
				// index 0.
				DialogUtil.showProgress(activity, (List<ImagesBean>) event.getData(), 0);
				break;
		}
	}
}
