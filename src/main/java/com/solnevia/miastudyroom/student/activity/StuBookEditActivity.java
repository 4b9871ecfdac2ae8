/*
 * Lets a student mark questions on a photographed homework page. It loads the picture at the
 * intent's url into a doodle view and draws question rectangles on it, which the user can move,
 * delete or add. In normal mode the rectangles come from the postCut reply and are kept in mapRect
 * as eight-number corner lists in image pixels. Selecting a rectangle places the crop frame over
 * it, frame changes rebuild that item, and ending the selection writes it back into mapRect. In
 * edit mode the frame starts over book.region, and confirming crops that area, uploads it and
 * saves it as a question.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.RectBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleOnTouchGestureListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleParams;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleRect;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleTouchDetector;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.doodle.doodleview.view.IDoodleListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.SelectionListener;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.crop.CropFrameView;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class StuBookEditActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout fl_doodle;
    @BindView(R.id.cropFrame)
    CropFrameView cropFrame;

    @BindView(R.id.tv_tip)
    View tv_tip;
    @BindView(R.id.vg_bottom)
    View vg_bottom;
    @BindView(R.id.vg_bottom_ok)
    View vg_bottom_ok;

    /**
     * Book page being worked on; its ids, region and question_id decide what the server calls send
     * and which call is made.
     */
    BookBean book;
    /**
     * Page image; only start supplies it, and postWork sends it and copies its id into the reply.
     */
    ImagesBean image;
    /**
     * True only when opened through startAdd; it switches the screen from marking many rectangles
     * to cropping and uploading a single area.
     */
    boolean is_edit;
    /**
     * Opens the marking mode; is_edit is not put in the intent, so getBooleanExtra yields false.
     */
    public static void start(Context ctx, String url, BookBean book, ImagesBean image) {
        ctx.startActivity(new Intent(ctx, StuBookEditActivity.class)
                .putExtra("url", url)
                .putExtra("book", book)
                .putExtra("image", image));
    }
    /**
     * Opens edit mode with no image extra, so image is null in that mode.
     */
    public static void startAdd(Context ctx, String url, BookBean book) {
        ctx.startActivity(new Intent(ctx, StuBookEditActivity.class)
                .putExtra("url", url)
                .putExtra("book", book)
                .putExtra("is_edit", true));
    }


    private DoodleView mDoodleView;
    /**
     * Address of the page picture; Glide loads it, postCut receives it in marking mode, and
     * postWork passes it on to the answer page.
     */
    String url;
    @Override
    public int getContentLayout() {
        // The fields are filled from the intent extras here, next to returning the layout id.
        url = getIntent().getStringExtra("url");
        is_edit = getIntent().getBooleanExtra("is_edit", false);
        book = (BookBean) getIntent().getSerializableExtra("book");
        image = (ImagesBean) getIntent().getSerializableExtra("image");
        return R.layout.act_stu_book_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
         // The crop frame is set up first; the doodle view itself is built only when Glide
         // delivers the bitmap, using the bitmap's own pixel width and height.
         cropInit();
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                initBoardView(resource.getWidth(), resource.getHeight(), resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On failure no doodle view is created; crop and openAddError then stop at their
                // null checks.
                super.onLoadFailed(errorDrawable);

            }
        });
        // Edit mode shows the confirm bar at once; otherwise the hint shows until the preference
        // first_book_edit_tip is stored as false, which the first selection does.
        if (is_edit){
            vg_bottom.setVisibility(View.INVISIBLE);
            vg_bottom_ok.setVisibility(View.VISIBLE);
        } else if (SpUtil.get().getBoolean("first_book_edit_tip",true)) {
            tv_tip.setVisibility(View.VISIBLE);
        }else{
            tv_tip.setVisibility(View.GONE);
        }
    }
    /**
     * iv_ok and tv_cancel depend on the mode: in edit mode they crop and upload or just close; in
     * marking mode they leave add mode, and iv_ok also adds the framed area as a rectangle.
     */
    @OnClick({R.id.vg_ok, R.id.ll_add_error,R.id.tv_cancel,R.id.iv_ok,R.id.vg_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_cancel:
                finish();
                break;
            case R.id.vg_ok:
                postWork();
                break;
            case R.id.ll_add_error:
                openAddError();
                break;
            case R.id.iv_ok:
                if (is_edit){
                    crop();
                }else {
                    // closeAddError runs first so the rectangles that openAddError cleared are
                    // drawn again from mapRect; addError then reads the frame's rect and adds the
                    // new one.
                    closeAddError();
                    addError();
                }
                break;
            case R.id.tv_cancel:
                if (is_edit){
                   finish();
                }else {
                    closeAddError();
                }
                break;
        }
    }
    /**
     * The frame rect is in touch coordinates; corpInDoodleView turns it into a bitmap of that
     * area, which is uploaded. After upload, the same rect is converted to image pixels and sent
     * as a new question when question_id is 0, or as a change to book.question_id otherwise.
     */
    private void crop(){
        Rect rect = cropFrame.getRect();
        if (mDoodleView == null) {
            return;
        }
        Bitmap bitmap =mDoodleView.corpInDoodleView(rect.top, rect.bottom, rect.left, rect.right);
        if (bitmap==null){
            ToastUtil.show("裁剪失败");
            return;
        }
        // The loading view is hidden in onFailure, or in the NetListener's onFinish once the
        // question call ends.
        showLoad();
        BoardManagerControl.getInstance().sendImage(activity, bitmap, new LooperThread.LooperThreadCallBack() {
            @Override
            public void onFailure(String msg, Object obj) {
                hideLoad();
                ToastUtil.show("上传失败请重新尝试");
            }
            @Override
            public void onProgress(long current, long total) {


            }
            @Override
            public void onSuccess( long fileId,String fileUrl, long messageId) {

                ImagesBean imgBean = new ImagesBean();
                // The stored width and height are those of the cropped bitmap, not of the whole
                // page.
                imgBean.setHeight(bitmap.getHeight());
                imgBean.setWidth(bitmap.getWidth());
                imgBean.setFile_id(fileId);
                imgBean.setId(fileId);
                imgBean.setFile_url(fileUrl);
                List<ImagesBean> bookList = new ArrayList<>();
                bookList.add(imgBean);

                NetListener netListener = new NetListener() {
                    @Override
                    public void onFinish() {
                        hideLoad();
                    }

                    @Override
                    public void onResult(JSONObject result) {
                        // update tells receivers of UPDATE_HW_IMG whether an existing question was
                        // replaced (question_id non-zero) or a new one was added.
                        if (book.question_id == 0){
                            imgBean.update = false;
                        }else{
                            imgBean.update = true;
                        }
                        new MsgEvent(MsgEvent.UPDATE_HW_IMG).setData(imgBean).post();
                        finish();
                    }
                };
                Rect mRect = cropFrame.getRect();
                RectBean rectBean = new RectBean();
                // Id built from a Random instance's string form, the current time and the count of
                // stored rectangles plus one.
                String itemId =  new Random().toString() + System.currentTimeMillis() + (mapRect.size()+1);
                // This item only turns the frame into doodle coordinates for toServerPos and is
                // not added to the view. For a frame from x 100 to 300 at doodle scale 2, the
                // centre is toX(200) and the width (300 - 100) / 2 = 100.
                DoodleRect errorItem = new DoodleRect(itemId,mDoodleView, rectBean,
                        mDoodleView.toX(mRect.left + (mRect.right-mRect.left)/2), mDoodleView.toY(mRect.bottom-(mRect.bottom-mRect.top)/2),
                        (int) ((mRect.right-mRect.left)/mDoodleView.getDoodleScale()), (int) ((mRect.bottom-mRect.top)/mDoodleView.getDoodleScale()));
                List<Integer> pos = toServerPos(errorItem);
                if (book.question_id == 0) {
                    NetManage.get().addHomeWorkQue(pos, book.file_id, book.homework_id, imgBean, netListener);
                } else {
                    NetManage.get().setHomeWorkQue(pos, book.file_id, book.homework_id, imgBean, book.question_id, netListener);
                }
            }
        });
    }
    /**
     * Builds a rectangle from the crop frame, stores its image-pixel corners in mapRect and draws
     * it with a number one past the stored count; with three stored, it is numbered 4.
     */
    private void addError() {
        Rect mRect = cropFrame.getRect();
        RectBean rectBean = new RectBean();
        String itemId =  new Random().toString() + System.currentTimeMillis() + (mapRect.size()+1);
        DoodleRect errorItem = new DoodleRect(itemId,mDoodleView, rectBean,
                mDoodleView.toX(mRect.left + (mRect.right-mRect.left)/2), mDoodleView.toY(mRect.bottom-(mRect.bottom-mRect.top)/2),
                (int) ((mRect.right-mRect.left)/mDoodleView.getDoodleScale()), (int) ((mRect.bottom-mRect.top)/mDoodleView.getDoodleScale()));
        List<Integer> pos = toServerPos(errorItem);
        RectBean rect = new RectBean();
        rect.region = pos;
        rect.number =  "" + (mapRect.size()+1);

        errorItem.isBook = true;
        errorItem.mBean = rect;
        // The mapRect entry is what postWork later sends for this rectangle.
        mapRect.put(errorItem.getId(),rect.region);
        mDoodleView.addRectItem(errorItem);
    }

    /**
     * Rectangles to submit, keyed by DoodleRect id, each value the eight corner numbers from
     * toServerPos. initData and addError add entries, deselecting replaces one, deleting removes
     * one, and closeAddError and postWork read them.
     */
    HashMap<String,List<Integer>> mapRect = new HashMap<>();

    /**
     * Leaves add mode and redraws every stored rectangle from mapRect, numbering them 1, 2, 3 and
     * on in the HashMap's iteration order.
     */
    private void closeAddError() {
        cropFrame.setVisibility(View.INVISIBLE);
        vg_bottom.setVisibility(View.VISIBLE);
        vg_bottom_ok.setVisibility(View.INVISIBLE);
        if (mapRect.size()>0){
            Set<String> keys = mapRect.keySet();
            int i = 0;
            for (String key : keys) {
                List<Integer> pos = mapRect.get(key);
                RectBean rect = new RectBean();
                rect.region = pos;
                rect.number = "" + (i + 1);
                // Each rectangle is rebuilt under its old key, so later edits and deletes still
                // find its mapRect entry.
                DoodleRect errorItem = DoodleRect.newDoodleRect(key, mDoodleView, rect,
                        (int) mDoodleView.mBgImgWidth, (int) mDoodleView.mBgImgHeight);
                errorItem.isBook = true;
                mDoodleView.addRectItem(errorItem);
                i++;
            }
        }
    }

    /**
     * Enters add mode: hides the main bar, shows a movable frame sized to the doodle bounds and
     * removes the drawn rectangles, while mapRect keeps their positions for closeAddError.
     */
    private void openAddError() {
        if (mDoodleView == null) {
            return;
        }
        vg_bottom.setVisibility(View.INVISIBLE);
        vg_bottom_ok.setVisibility(View.VISIBLE);
        cropFrame.setVisibility(View.VISIBLE);
        cropFrame.closeTouch(false);
        cropFrame.setMoreLen(false);
        cropFrame.setRectWidth(mDoodleView.getDoodleBound());
        cropFrame.checkUpdate();
        mDoodleView.clearRectItem();
    }

    /**
     * Sends every corner list in mapRect with the book, its course and the page image. On success
     * the reply is read as a HomeWorkBean, given image.id as its file id and passed to the answer
     * page; FINISH_LOOK_CAMERA is then posted and this screen closes.
     */
    private void postWork() {
        Collection<List<Integer>> values = mapRect.values();
        List<List<Integer>> rectList = new ArrayList<>();
        rectList.addAll(values);
        NetManage.get().postBookHomeWork(book.id,book.course.getId(), book.homework_id, image, rectList, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                HomeWorkBean homeBean = GsonUtils.getGson().fromJson(result.toString(), HomeWorkBean.class);
                homeBean.file_id = image.id;
                StuBookAnswerWebActivity.start(activity, url, homeBean);
                new MsgEvent(MsgEvent.FINISH_LOOK_CAMERA).post();
                finish();
            }
        });
    }
    /**
     * Rectangle now under the crop frame; it is rebuilt on each frame change and set back to null
     * when the selection ends.
     */
    private DoodleRect cropableItem;


    /**
     * Called from the doodle view's onReady, because the rectangles are built from its background
     * image width and height.
     */
    private void initData() {
        if (!is_edit){
            NetManage.get().postCut(url,new NetListener(){
                @Override
                public void onResult(JSONObject result) {
                    RectBean rect = GsonUtils.getGson().fromJson(result.toString(), RectBean.class);
                    // Each region from postCut becomes a rectangle numbered from 1 in reply order
                    // and is stored in mapRect under its generated id; an empty list adds nothing.
                    for (int i = 0; i < rect.regions.size(); i++) {
                        RectBean rectBean = new RectBean();
                        rectBean.region = rect.regions.get(i);
                        rectBean.number = "" + (i + 1);
                        DoodleRect errorItem = DoodleRect.newDoodleRect(new Random().toString() + System.currentTimeMillis()+i, mDoodleView, rectBean,
                                (int) mDoodleView.mBgImgWidth, (int) mDoodleView.mBgImgHeight);
                        errorItem.isBook = true;
                        mapRect.put(errorItem.getId(),rectBean.region);
                        mDoodleView.addRectItem(errorItem);
                    }
                }
            });
        }else{
            // The frame is shown over book.region after converting it from image to touch
            // coordinates; with no region it spans the whole doodle bounds.
            List<Integer> rec = book.region;
            cropFrame.setVisibility(View.VISIBLE);
            if (rec!=null) {
                RectBean rectBean = new RectBean();
                rectBean.region = rec;
                DoodleRect errorItem = DoodleRect.newDoodleRect(new Random().toString() + System.currentTimeMillis(), mDoodleView, rectBean,
                        (int) mDoodleView.mBgImgWidth, (int) mDoodleView.mBgImgHeight);

                Rect rect = errorItem.getBounds();
                //原始坐标转 真实坐标
                rect.left = (int) mDoodleView.toTouchX(rect.left);
                rect.right = (int) mDoodleView.toTouchX(rect.right);
                rect.top = (int) mDoodleView.toTouchY(rect.top);
                rect.bottom = (int) mDoodleView.toTouchY(rect.bottom);

                cropFrame.setRect(rect);
                cropFrame.setMinHeight(rect.bottom-rect.top);
                cropFrame.checkUpdate();
            }else{
                cropFrame.setRectWidth(mDoodleView.getDoodleBound());
            }

        }

    }

    /**
     * Sets the frame's look and forwards its touches to the doodle view, so the page can still be
     * panned or zoomed under it. Both change callbacks rebuild cropableItem from the frame: the
     * frame centre and size in touch units become doodle coordinates, the item keeps its id and
     * RectBean, and the new item is added to the view.
     */
    private void cropInit() {
        cropFrame.setTip("");
        cropFrame.setSkoreColor(MiaUtil.color(R.color.color_535ef1));
        cropFrame.close2Touch(true);
        cropFrame.setBgColor(MiaUtil.color(R.color.transparent));
        cropFrame.setOnChangeOverListener(new CropFrameView.OnChangeOverListener() {
            @Override
            public void onTouch(MotionEvent event) {
                mDoodleView.dispatchTouchEvent(event);
            }

            @Override
            public void onChangeOver() {
                Rect mRect = cropFrame.getRect();
                if (cropableItem != null) {
                    // For a frame from x 100 to 300 at doodle scale 2, the centre is toX(200) and
                    // the width 100; heights use the same rule.
                    float[] coverArray = {mDoodleView.toX(mRect.left + (mRect.right-mRect.left)/2),
                            mDoodleView.toY(mRect.bottom-(mRect.bottom-mRect.top)/2),
                            (int) ((mRect.right-mRect.left)/mDoodleView.getDoodleScale()),
                            (int) ((mRect.bottom-mRect.top)/mDoodleView.getDoodleScale())};

                     cropableItem = new DoodleRect(cropableItem.getId(),mDoodleView, cropableItem.getRectBean(),
                            coverArray[0],coverArray[1],(int)coverArray[2],(int)coverArray[3]);
                    cropableItem.isBook = true;
                    mDoodleView.addRectItem(cropableItem);
                }
            }

            @Override
            public void onChagne() {

                Rect mRect = cropFrame.getRect();
                if (cropableItem != null) {
                    float[] coverArray = {mDoodleView.toX(mRect.left + (mRect.right-mRect.left)/2),
                            mDoodleView.toY(mRect.bottom-(mRect.bottom-mRect.top)/2),
                            (int) ((mRect.right-mRect.left)/mDoodleView.getDoodleScale()),
                            (int) ((mRect.bottom-mRect.top)/mDoodleView.getDoodleScale())};

                    cropableItem = new DoodleRect(cropableItem.getId(),mDoodleView, cropableItem.getRectBean(),
                            coverArray[0],coverArray[1],(int)coverArray[2],(int)coverArray[3]);
                    cropableItem.isBook = true;
                    mDoodleView.addRectItem(cropableItem);
                }
            }
        });
    }
    /**
     * Maps an item's bounds to background-image pixels by scaling x by mBgImgWidth /
     * getCenterWidth and y by mBgImgHeight / getCenterHeight. For example, left 100 with image
     * width 1000 and centre width 500 gives x 200.
     */
    private List<Integer> toServerPos(DoodleRect item) {
        Rect rect = item.getBounds();
        List<Integer> posList = new ArrayList<>();
        int top = (int) ((rect.top * mDoodleView.mBgImgHeight / mDoodleView.getCenterHeight()));
        int bottom = (int) ((rect.bottom * mDoodleView.mBgImgHeight / mDoodleView.getCenterHeight()));
        int left = (int) ((rect.left * mDoodleView.mBgImgWidth / mDoodleView.getCenterWidth()));
        int right = (int) ((rect.right * mDoodleView.mBgImgWidth /mDoodleView. getCenterWidth() ));

        // Corners go clockwise from top-left as x,y pairs: (left, top), (right, top), (right,
        // bottom), (left, bottom).
        posList.add(left);
        posList.add(top);

        posList.add(right);
        posList.add(top);

        posList.add(right);
        posList.add(bottom);

        posList.add(left);
        posList.add(bottom);
        MiaLog.logE(posList.toString());
        return posList;
    }

    private DoodleParams mDoodleParams = new DoodleParams();
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Builds the doodle view for the loaded bitmap, wires the gesture listener and adds the view
     * to fl_content filling its size. The selection callback drives the crop frame, and moving or
     * scaling the page calls onChangeCropSize to keep the frame over the selected rectangle.
     */
    private void initBoardView(float width, float height, Bitmap bitmap) {
        DoodleOnTouchGestureListener.FragmentDoodleViewWrapper doodleWrapper = new DoodleOnTouchGestureListener.FragmentDoodleViewWrapper(this,
                bitmap, width,  height, new IDoodleListener() {
            @Override
            public void onSaved(Bitmap bitmap, int imgWidth, int imgHeight) {
            }

            @Override
            public void onReady(IDoodle doodle) {
                mDoodleView.setPen(DoodlePen.BRUSH);
                mDoodleView.setShape(DoodleShape.HAND_WRITE);
                mDoodleView.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodleView.changeNoInit = true;
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                mTouchGestureListener.setSelectedItem(null, 0, 0);
                initData();
            }
            @Override
            public void onRefresh(IDoodle doodle) {
            }
        }, mTouchGestureListener);
        mDoodleView = doodleWrapper;

        mTouchGestureListener = new DoodleOnTouchGestureListener(this, doodleWrapper, new SelectionListener() {
            @Override
            public void onSelectedRectItem(IDoodle doodle, int selectType, IDoodleSelectableItem selectableItem) {
                // The first selection hides the hint and stores first_book_edit_tip as false, so
                // the hint no longer shows on later visits.
                if (tv_tip.getVisibility() == View.VISIBLE){
                    tv_tip.setVisibility(View.GONE);
                    SpUtil.get().putBoolean("first_book_edit_tip",false);
                }
                // selectType -1 ends a selection: when the frame is showing, it is hidden and the
                // edited rectangle's bounds are converted to image pixels with the toServerPos
                // formula, replacing that rectangle's mapRect entry.
                if (selectType == -1){
                    if (cropFrame.getVisibility() == View.VISIBLE) {
                        cropFrame.setVisibility(View.INVISIBLE);
                        if (cropableItem!=null){
                            Rect rect = cropableItem.getBounds();
                            List<Integer> oldPos = cropableItem.getRectBean().region;
                            List<Integer> posList = new ArrayList<>();
                            int top = (int) ((rect.top * mDoodleView.mBgImgHeight / mDoodleView.getCenterHeight()));
                            int bottom = (int) ((rect.bottom * mDoodleView.mBgImgHeight / mDoodleView.getCenterHeight()));
                            int left = (int) ((rect.left * mDoodleView.mBgImgWidth / mDoodleView.getCenterWidth()));
                            int right = (int) ((rect.right * mDoodleView.mBgImgWidth /mDoodleView. getCenterWidth() ));
                            MiaLog.logE(oldPos.toString());
                            posList.add(left);
                            posList.add(top);

                            posList.add(right);
                            posList.add(top);

                            posList.add(right);
                            posList.add(bottom);

                            posList.add(left);
                            posList.add(bottom);
                            MiaLog.logE(posList.toString());
                            mapRect.put(cropableItem.getId(),posList);
                        }
                        cropableItem = null;
                    }
                }else {
                    // Selecting a rectangle limits the frame to the doodle bounds, places it over
                    // the item in touch coordinates and makes the item cropableItem, so later
                    // frame changes reshape it.
                    cropFrame.setMoreLen(true);
                    cropFrame.setVisibility(View.VISIBLE);
                    if (selectableItem instanceof DoodleRect) {
                        cropFrame.setCheck((int) mDoodleView.getDoodleBound().top,(int) mDoodleView.getDoodleBound().bottom
                                , (int) mDoodleView.getDoodleBound().left,(int) mDoodleView.getDoodleBound().right);
                        cropFrame.closeTouch(false);

                        //原始的坐标 底层图片坐标转成手势坐标
                        Rect rect =selectableItem.getBounds();
                        rect.left = (int) mDoodleView.toTouchX(rect.left);
                        rect.right = (int) mDoodleView.toTouchX(rect.right);
                        rect.top = (int) mDoodleView.toTouchY(rect.top);
                        rect.bottom = (int) mDoodleView.toTouchY(rect.bottom);

                        cropFrame.setRect(rect);
                        cropFrame.setMinHeight(rect.bottom-rect.top);
                        cropFrame.postInvalidate();
                        cropableItem = ((DoodleRect) selectableItem);
                    }
                    mDoodleView.setEditMode(false);
                }
            }

            @Override
            public void onDeleteItem( IDoodleSelectableItem selectableItem) {
                // The selection is cleared before the item is removed. The item's entry in mapRect
                // is removed too, so postWork no longer sends it.
                mTouchGestureListener.setSelectedItem(null, 0, 0);
                if (selectableItem instanceof DoodleRect) {
                    mapRect.remove(((DoodleRect) selectableItem).getId());
                }
                mDoodleView.removeItem(selectableItem);
            }

            @Override
            public void doodleMoveScale() {
                onChangeCropSize();
            }
        });

        // Touches on the doodle view are passed through this detector to mTouchGestureListener.
        DoodleTouchDetector touchDetector = new DoodleTouchDetector(this, mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(touchDetector);
        mDoodleView.setIsDrawableOutside(false);
        mDoodleView.setImgType(true);
        fl_doodle.addView(mDoodleView,-1,-1);
        // Zoom is kept between the minimum and maximum scale given in mDoodleParams.
        mDoodleView.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodleView.setDoodleMaxScale(mDoodleParams.mMaxScale);

        mDoodleView.setEditMode(false);

        // Only onMove acts; it keeps the crop frame over the selected rectangle while the page is
        // dragged.
        mDoodleView.setOnDoodleViewListener(new DoodleView.onDoodleViewListener() {

            @Override
            public void Scale(RectF rect) {
            }
            @Override
            public void onMove() {
                onChangeCropSize();
            }
            @Override
            public void onRefresh(RectF rect) {
            }
        });

    }

    /**
     * Realigns the frame after the page moves or zooms: its limits follow the doodle bounds and
     * its rect is set over cropableItem converted to touch coordinates. If that throws, for
     * example with no cropableItem, the exception is dropped and the frame keeps its last rect;
     * checkUpdate runs in every case.
     */
    private void onChangeCropSize() {
        if (cropFrame.getVisibility() == View.VISIBLE){
            if (mDoodleView != null && mDoodleView.getDoodleBound() != null) {
                Log.i(TAG, "onMove: 移动缩放中" + mDoodleView.getDoodleTranslationX() + " y :" + mDoodleView.getDoodleTranslationY() );
                try {
                    cropFrame.setCheck((int) mDoodleView.getDoodleBound().top,(int) mDoodleView.getDoodleBound().bottom
                            , (int) mDoodleView.getDoodleBound().left,(int) mDoodleView.getDoodleBound().right);
                    Rect rect = cropableItem.getBounds();
                    rect.left = (int) mDoodleView.toTouchX(rect.left);
                    rect.right = (int) mDoodleView.toTouchX(rect.right);
                    rect.top = (int) mDoodleView.toTouchY(rect.top);
                    rect.bottom = (int) mDoodleView.toTouchY(rect.bottom);
                    cropFrame.setRect(rect);
                    Log.i(TAG, "UpCropFrame:" +rect);
                    cropFrame.setMinHeight(rect.bottom-rect.top);
                } catch (Exception e) {
                }
            }
        }
        cropFrame.checkUpdate();
    }
}
