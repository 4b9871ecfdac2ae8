/*
 * Shows the student a server-loaded list of books to pick one to check. A footer instead opens a
 * subject picker for uploading homework images. initView builds the book adapter and starts the
 * book request, and tapping a book or a subject hands off to LookCameraActivity. Image results
 * come back as MsgEvent posts handled in onMessage. There, UP_IMAGE_WORK submits them under the
 * subject that the dialog stored in currentUpGrade, and a successful submit posts SHOW_STU_HW_TIP
 * and closes this screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuBookActivity extends BaseActivity {

  /**
   * Replaced as a whole by the network result; the item-click handler reads from it, so it must
   * stay the same list the adapter shows.
   */
  List<BookBean> list = new ArrayList<>();
  @BindView(R.id.rv_list)
  RecyclerView rv_list;
  /**
   * Null until a subject is tapped in the dialog; read when uploaded images arrive.
   */
  GradeBean currentUpGrade;
  @Override
  public int getContentLayout() {
    return R.layout.act_stu_book;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    initTitleTop();
    iniBack();
    setTitle("选择检查的书籍");
    BaseQuickAdapter<BookBean, BaseViewHolder> adapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_choose_book) {
      @Override
      protected void convert(BaseViewHolder helper, BookBean item) {
        helper.setText(R.id.tv_book, item.title);
        helper.setText(R.id.tv_tip, item.volumn_title);
        // The tag's text, colour and background are all taken from the course name through DpUtil.
        GradeBean course = item.course;
        TextView view = helper.getView(R.id.tv_tag);
        view.setBackground(DpUtil.subTextBg(course.getName()));
        view.setTextColor(DpUtil.subTextColor(course.getName()));
        view.setText(course.getName());
        // Books without a cover get the default drawable instead of a URL load.
        if (item.cover_img == null) {
          helper.setImageResource(R.id.iv_book, R.drawable.ic_default_image);
        } else {
          String url = item.cover_img.getUrl();
          ImageView view11 = helper.getView(R.id.iv_book);
          ImgUtil.get().load(url, view11);
        }

      }
    };
    rv_list.setLayoutManager(new LinearLayoutManager(activity));
    rv_list.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the activity's list rather than the adapter; after setNewData both refer to
        // the same list.
        BookBean bean = list.get(position);
        LookCameraActivity.startBook(activity, bean);
      }
    });
    // Sits below the last book and has its own click listener on ll_bottom, separate from the item
    // clicks.
    View view = View.inflate(activity, R.layout.view_book_bottom, null);
    adapter.addFooterView(view);
    view.findViewById(R.id.ll_bottom).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StuBookActivity.this.chooseSub();
      }
    });
    // Books load asynchronously; until onResult runs, the list shows only the footer.
    NetManage.get().getbookF(new NetListener() {
      @Override
      public void onResult(JSONObject data) {
        String book_list = data.optString("book_list");
        // Reassigning list here keeps the item-click lookups in step with what setNewData
        // displays.
        list = new Gson().fromJson(book_list, new TypeToken<List<BookBean>>() {
        }.getType());
        adapter.setNewData(list);
      }
    });
  }
  /**
   * Bottom dialog of subjects; picking one closes it, records the subject in currentUpGrade and
   * opens LookCameraActivity with 0 and the subject name.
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
    RecyclerView view1 = dialog.findViewById(R.id.rv_class);
    BaseQuickAdapter<GradeBean, BaseViewHolder> adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_tag) {
      @Override
      protected void convert(BaseViewHolder helper, GradeBean gradeBean) {
        helper.setText(R.id.tv_text, gradeBean.getName());
      }
    };

    // With three columns and at most three subjects, the grid fits on one row.
    view1.setLayoutManager(new GridLayoutManager(activity, 3));
    view1.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        dialog.dismiss();
        GradeBean gradeBean = adapter.getItem(position);
        currentUpGrade = gradeBean;
        LookCameraActivity.startMe(activity, 0, gradeBean.getName());
      }
    });
    NetManage.get().subjectList(new NetListener() {
      @Override
      public void onResult(JSONObject object) {
        String course_list = object.optString("course_list");
        List<GradeBean> list = GsonUtils.getGson().fromJson(course_list, new TypeToken<List<GradeBean>>() {
        }.getType());
        // only the first three subjects are offered
        List<GradeBean> data = list;
        // For example, five subjects show the first three, while three or fewer pass through
        // unchanged; subList is a view backed by the parsed list.
        if (list != null && list.size() > 3) {
          data = list.subList(0, 3);
        }
        adapter.setNewData(data);
      }
    });
  }


  /**
   * Runs on the main thread because the handlers touch views and call finish.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(MsgEvent msgEvent) {
    switch (msgEvent.getCode()) {

      case MsgEvent.UPLOAD_WORK_IMGS:
        List<ImagesBean> listPath2 = (List<ImagesBean>) msgEvent.getData();
        // Shows upload progress for the received image list, starting from 0.
        DialogUtil.showProgress(activity, listPath2, 0);
        break;
      case MsgEvent.FINISH_STU_BOOK:
        finish();
        break;
      case MsgEvent.UP_IMAGE_WORK:
        List<ImagesBean> listPath = (List<ImagesBean>) msgEvent.getData();
        Log.i(TAG, "上传的图片数组：" + listPath.toString());
        // Ignored if no subject was chosen in this activity's lifetime, since currentUpGrade is
        // only set by the dialog.
        if (currentUpGrade == null) {
          break;
        }
        // The loading indicator shown here is hidden again in onFinish, which runs whether the
        // request succeeds or fails.
        showLoad();
        int id = currentUpGrade.getId();
        NetManage.get().howmWork2(id, listPath, new NetListener() {
          @Override
          public void onFinish() {
            hideLoad();
          }
          @Override
          public void onFailMsg(int result) {
            // Server result 2071 gets its own message; every other failure code falls back to
            // NetListener's default handling.
            if (result == 2071) {
              ToastUtil.show("未开班，无法提交");
            } else {
              super.onFailMsg(result);
            }
          }

          @Override
          public void onResult(JSONObject jsonObject) {
            Gson gson = GsonUtils.getGson();
            HomeWorkBean bean = gson.fromJson(jsonObject.toString(), HomeWorkBean.class);
            // On success, tells other screens to show the homework tip, then closes this one.
            new MsgEvent(MsgEvent.SHOW_STU_HW_TIP).post();
            finish();
          }
        });

        break;
    }
  }
}
