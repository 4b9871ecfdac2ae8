/*
 * Shows a checked homework page with its questions listed over the page photo. The student can add
 * each question to or remove it from a wrong-question book on the server, and can open an order to
 * find a teacher for one. Extras packed by start are read back in getContentLayout. initView then
 * fills the list and wires the adapter callbacks, which call NetManage and update the shared
 * wronglist, number and per-question order cache. A drag that starts on rl_down resizes the list
 * through onTouchEvent, and after two image-loaded events an onboarding guide is shown over the
 * first question.
 */
package com.solnevia.miastudyroom.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.GuidePage;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.utils.BitmapCompressFile;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.adapter.QuesDetailsListAdapter;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.x;

public class LookAnswerActivity extends BaseActivity {

    @BindView(R.id.tv_wrong)
    TextView tv_wrong;
    @BindView(R.id.tv_wrong_bg)
    ImageView tv_wrong_bg;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_wrong_count)
    TextView tv_wrong_count;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_look_report)
    TextView tv_look_report;
    @BindView(R.id.rv_ques)
    RecyclerView rv_ques;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.tv_jiantou)
    TextView tv_jiantou;
    @BindView(R.id.rl_down)
    View rl_down;

    HomeWorkBean homeWork;
    /**
     * Questions shown in the list; the adapter callbacks index it by the positions the adapter
     * reports, so it must stay in step with the adapter's data.
     */
    ArrayList<QuestionSubBean> list;
    BookBean book;
    int bookPos;
    LinearLayoutManager linearLayoutManager;
    QuesDetailsListAdapter detailsListAdapter;
    /**
     * Maps a question_id, written as a decimal string, to the order already created for it, so a
     * second teacher request for the same question reopens that order instead of creating another;
     * question_id 57 gives the key "57".
     */
    HashMap<String,Long> hashMap=new HashMap<>();

    /**
     * Order id from the latest createOrder reply and the question it was for; only question_id_c
     * is removed from hashMap on CANCEL_ORDER, so only the most recent order can be evicted that
     * way.
     */
    long question_order_id,question_id_c;
    /**
     * Packs the four extras under the keys getContentLayout reads back; pos arrives there as
     * bookPos and becomes 0 if missing.
     */
    public static void start(Activity activity, HomeWorkBean homeWorkBean, ArrayList<QuestionSubBean> list,BookBean book,int pos) {
        activity.startActivity(new Intent(activity, LookAnswerActivity.class)
                .putExtra("homework", homeWorkBean).putExtra("list",list)
                .putExtra("bookPos",pos).putExtra("book",book));
    }

    /**
     * isShow picks the direction of the next toggle after a drag; isMove records whether any move
     * happened since the last down.
     */
    boolean isShow = false;
    boolean isMove = false;
    /**
     * Questions added to the wrong-question book on this screen; number is successful adds minus
     * successful removals and is shown in tv_wrong_count.
     */
    ArrayList<QuestionSubBean> wronglist=new ArrayList<>();
    int number=0;
    /**
     * True only between a down and an up on rl_down; it gates the resize in onTouchEvent, and
     * because rl_down's down also fetches layoutParams, that field is never null while this is
     * true.
     */
    boolean isChcek=false;

    /**
     * Resizes rv_ques while a drag that began on rl_down is in progress, then on release snaps it
     * to 160 px or to WRAP_CONTENT; gestures that did not start on rl_down leave the list alone.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // Without a later move, this raw Y is what the up branch compares against half the
                // app height.
                lastY=(int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if(isChcek) {
                    isMove = true;
                    int y = (int) event.getRawY();
                    // The height grows as the finger rises: with an app height of 1920 and the
                    // finger at raw Y 1200, the list becomes 1920 - 1200 - 160 = 560 px tall.
                    lastY = MiaUtil.getAppHeight(activity) - y - 160;
                    layoutParams.height = lastY;
                    rv_ques.setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Without a drag from rl_down, layoutParams may still be null, so the event goes
                // straight to the default handling.
                if(!isChcek){
                    return super.onTouchEvent(event);
                }
                // After a drag the list toggles, either collapsing to 160 px with no backdrop and
                // an up arrow, or expanding to -2, which is WRAP_CONTENT, with the dim backdrop
                // and a down arrow.
                if (isMove) {
                    if (!isShow) {
                        layoutParams.height = 160;
                        ll_top.setBackground(null);
                        tv_jiantou.setBackgroundResource(R.drawable.ic_small_up);
                        isShow = true;
                    } else {
                        ll_top.setBackgroundResource(R.color.black_50);
                        tv_jiantou.setBackgroundResource(R.drawable.ic_small_down);
                        layoutParams.height = -2;
                        isShow = false;
                    }
                } else {
                    // After a plain tap the release point picks the state: with an app height of
                    // 1920, a lastY of 500 collapses the list to 160 px and a lastY of 1500
                    // expands it to WRAP_CONTENT.
                    if(lastY<MiaUtil.getAppHeight(activity)/2){
                        layoutParams.height = 160;
                        ll_top.setBackground(null);
                        tv_jiantou.setBackgroundResource(R.drawable.ic_small_up);
                        isShow = false;
                    }else {
                        ll_top.setBackgroundResource(R.color.black_50);
                        tv_jiantou.setBackgroundResource(R.drawable.ic_small_down);
                        layoutParams.height = -2;
                        isShow = true;
                    }
                }
                // Setting the params again applies the new height; the flags are then cleared so
                // the next gesture starts fresh.
                rv_ques.setLayoutParams(layoutParams);
                isMove = false;
                isChcek=false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    GuidePage guidePage,guidePage2;

    @Override
    public int getContentLayout() {
        // initView dereferences homeWork, list, book and bookPos, so they have to be set from the
        // extras before it runs; book in particular is used there without a null check.
        homeWork = (HomeWorkBean) getIntent().getSerializableExtra("homework");
        list = (ArrayList<QuestionSubBean>) getIntent().getSerializableExtra("list");
        bookPos=getIntent().getIntExtra("bookPos",0);
        book= (BookBean) getIntent().getSerializableExtra("book");
        return R.layout.act_look_answer;
    }

    /**
     * The guide points at the first question, whose pictures have all loaded by now (its 621
     * events), with the arrows just below it.
     */
    public void initGuid() {
        View view = detailsListAdapter.quesView;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The y passed along is the view's bottom edge in window coordinates, for example a top of
        // 300 plus a height of 450 gives 750; posting to the view runs the guide setup later on
        // the UI queue.
        view.post(new LookAnswerGuideRunnable(this, view, location[1] + view.getHeight()));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        // A loading indicator covers the first second and is then hidden by a delayed xUtils task,
        // whatever state the list is in.
        showLoad();
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoad();
            }
        },1000);
        if(homeWork!=null){
            // The last entry of image_file_list becomes the background, so that list must be
            // non-empty whenever homeWork is present.
            int p = homeWork.image_file_list.size() - 1;
            GlideManager.loadImg(homeWork.image_file_list.get(p).getUrl(), iv_bg);
        }
        // The report shortcut appears only for books without answers.
        if(book.has_answer){
            tv_look_report.setVisibility(View.GONE);
        }else {
            tv_look_report.setVisibility(View.VISIBLE);
        }


        detailsListAdapter=new QuesDetailsListAdapter(activity);
        // The adapter gets the answer flag before setNewData, so rows bind with it from the start.
        detailsListAdapter.has_answer=book.has_answer;
        // Keeps up to 20 off-screen rows bound, and the zero change duration stops the partial
        // "btn" refreshes below from cross-fading the row.
        rv_ques.setItemViewCacheSize(20);
        rv_ques.getItemAnimator().setChangeDuration(0);
        linearLayoutManager=new LinearLayoutManager(activity);
        rv_ques.setLayoutManager(linearLayoutManager);
        rv_ques.setAdapter(detailsListAdapter);
        detailsListAdapter.setNewData(list);
        detailsListAdapter.setChangeLinstener(new QuesDetailsListAdapter.OnChangeListener() {
            @Override
            public void onChanged(View fromView, View toView, int position) {
                BitmapCompressFile.startAnim(activity, fromView, toView, tv_wrong_bg);
                // The true flag asks the server to add this page question to the wrong-question
                // book; the question_id in the reply is stored on the bean and is what later
                // createOrder calls and hashMap keys use.
                NetManage.get().postBookWrong(book.id,homeWork.id,list.get(position).page_question_id,bookPos,true, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        ToastUtil.show("已成功加入错题本");
                        long id=object.optLong("question_id");
                        QuestionSubBean bean=list.get(position);
                        bean.question_id=id;
                        wronglist.add(bean);
                        list.get(position).isTemp=true;
                        // The "btn" payload tells the adapter to refresh only the button part of
                        // this row.
                        detailsListAdapter.notifyItemChanged(position,"btn");
                        number++;
                        tv_wrong_count.setText("" + number);
                    }

                    @Override
                    public void onFailMsg(int code) {
                        super.onFailMsg(code);
                        ToastUtil.show("加入失败");
                    }
                });
            }

            @Override
            public void onChangedRemove(int position) {
                // The false flag asks the server to remove the question; after a successful
                // removal the counter is hidden once number reaches zero.
                NetManage.get().postBookWrong(book.id,homeWork.id,list.get(position).page_question_id,bookPos,false, new NetListener() {
                    @Override
                    public void onResult(JSONObject object) {
                        ToastUtil.show("已移出错题本");
                        list.get(position).isTemp=false;
                        // ArrayList.remove drops the first element equal to this bean, which is
                        // the same object added in onChanged.
                        wronglist.remove(list.get(position));
                        detailsListAdapter.notifyItemChanged(position,"btn");
                        number--;
                        if(number>0){
                            tv_wrong_count.setText("" + number);
                        }else{
                            tv_wrong_count.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailMsg(int code) {
                        super.onFailMsg(code);
                        ToastUtil.show("加入失败");
                    }
                });
            }

            @Override
            public void onClickCall(int position) {
                QuestionSubBean questionSubBean=detailsListAdapter.getItem(position);
                if(questionSubBean.isTemp){
                    // A cached order for this question is reused; only on a miss is createOrder
                    // called, and its id is cached before StuFindTeacActivity opens.
                    if(hashMap.get(""+questionSubBean.question_id)!=null){
                        StuFindTeacActivity.start(activity,hashMap.get(""+questionSubBean.question_id));
                    }else {
                        NetManage.get().createOrder(questionSubBean.question_id, 0, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                question_order_id = object.optLong("id");
                                question_id_c=questionSubBean.question_id;
                                hashMap.put(""+questionSubBean.question_id,question_order_id);
                                StuFindTeacActivity.start(activity, question_order_id);
                            }
                        });
                    }
                }else {
                    NetManage.get().postBookWrong(book.id, homeWork.id, list.get(position).page_question_id, bookPos, true, new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            long id = object.optLong("question_id");
                            QuestionSubBean bean = list.get(position);
                            bean.question_id = id;
                            wronglist.add(bean);
                            list.get(position).isTemp = true;
                            detailsListAdapter.notifyItemChanged(position,"btn");
                            number++;
                            tv_wrong_count.setText("" + number);

                            if(hashMap.get(""+bean.question_id)!=null){
                                StuFindTeacActivity.start(activity,hashMap.get(""+bean.question_id));
                            }else {
                                NetManage.get().createOrder(bean.question_id, 0, new NetListener() {
                                    @Override
                                    public void onResult(JSONObject object) {
                                        question_order_id = object.optLong("id");
                                        question_id_c=bean.question_id;
                                        hashMap.put(""+bean.question_id,question_order_id);
                                        StuFindTeacActivity.start(activity, question_order_id);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailMsg(int code) {
                            super.onFailMsg(code);
                            ToastUtil.show("加入失败");
                        }
                    });
                }
            }
        });
        // Touches on rl_down only arm the drag by fetching rv_ques's current params and setting
        // isChcek; returning false leaves the event unconsumed here.
        rl_down.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutParams=rv_ques.getLayoutParams();
                        isChcek=true;
                        break;
                    case MotionEvent.ACTION_UP:
                        isChcek=false;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Null until the first down on rl_down; lastY holds either the raw Y of the last down or the
     * height computed during a drag.
     */
    ViewGroup.LayoutParams layoutParams=null;
    /**
     * Counts IMG_TEXT_OK events; the guide is scheduled only on the second one, so later events
     * never show it again.
     */
    int msgCount=0;
    int  lastY=0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()) {
            case MsgEvent.IMG_TEXT_OK:
                msgCount++;
                if(msgCount==2){
                    // initGuid runs 200 ms after the second event, on the xUtils task queue.
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initGuid();
                        }
                    }, 200);
                }
                break;
            case MsgEvent.CANCEL_ORDER:
                // Forgets the order cached for the last question that got one, so the next request
                // for it creates a new order.
                hashMap.remove(""+question_id_c);
                break;
        }
    }

    /**
     * The three wrong-book views only close the screen; tv_close asks for confirmation, posts
     * BOOK_CLOSE and closes. tv_next asks for confirmation and tv_look_report does not, but both
     * pass the book to LookCameraActivity before closing; in each dialog only the right-hand
     * choice acts.
     */
    @OnClick({R.id.tv_wrong, R.id.tv_wrong_count, R.id.tv_wrong_bg, R.id.tv_next, R.id.tv_close,R.id.tv_look_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wrong:
            case R.id.tv_wrong_count:
            case R.id.tv_wrong_bg:
                finish();
                break;
            case R.id.tv_close:
                DialogUtil.showConfirm(activity, new String[]{"提示", "确定要结束检查作业吗？", "取消", "确定"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        new MsgEvent(MsgEvent.BOOK_CLOSE).post();
                        finish();
                    }
                });
                break;
            case R.id.tv_next:
                DialogUtil.showConfirm(activity, new String[]{"提示", "请确保完成了本页作业检查后，再进入下一页", "取消", "再拍一页"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        // The book carries this homework's id into LookCameraActivity.
                        book.homework_id = homeWork.id;
                        LookCameraActivity.startBook(activity, book);
                        finish();
                    }
                });

                break;
            case R.id.tv_look_report:
                book.homework_id = homeWork.id;
                LookCameraActivity.startBook(activity, book);
                finish();
                break;
        }
    }
}
