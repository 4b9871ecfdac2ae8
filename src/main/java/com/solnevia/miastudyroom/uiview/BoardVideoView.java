/*
 * A video player view that replays a recorded whiteboard in step with the video.
 * initMiaVectorManager builds the drawing board and a MiaVectorPlaybackManager for the vector
 * data, then connects the two. Board records arrive through the handler's vectorInData, and
 * initDataFromWeb turns each one into a doodle item; a page change clears the board. Player
 * status, seek, progress and play/release hooks pass the video position to the manager in seconds,
 * so the board follows the video. Until initMiaVectorManager runs, manager is null and every hook
 * skips syncing. The remaining overrides set control visibility and show lazily built popups for
 * seek, volume and brightness gestures.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevia.libs.util.ViewUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.board.BoardCursorBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardLineBean;
import com.solnevia.miastudyroom.bean.board.BoardMoveBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.BoardVideoBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.doodle.doodleview.manager.BoardManagerControl;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleBitmap;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleColor;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleCursor;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleParams;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePath;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePen;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodlePrompt;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleShape;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleText;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleItem;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleSelectableItem;
import com.solnevia.miastudyroom.manager.MiaVectorPlaybackManager;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.utils.ColorUtil;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.QSVideoViewHelp;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.IMediaControl;

public class BoardVideoView extends QSVideoViewHelp {
    /**
     * Set only by initMiaVectorManager and used for dp/px conversion of stroke widths, so it is
     * null until then.
     */
    private Context mContext;
    /**
     * Shared across records: a color string longer than 7 characters is cut to all but its last
     * two characters (for example a 9-character string keeps its first 7), and a record with no
     * color leaves the previous record's value in place.
     */
    private  String  hexColor; //颜色
    /**
     * Points at the most recently replayed text item.
     */
    private IDoodleSelectableItem textItem;

    /**
     * End point of the last stroke while that stroke is still open (isEnd false); reset to 0 when
     * the stroke ends.
     */
    float mMoveX = 0f;
    float mMoveY = 0f;

    public ImageView getHelp_start() {
        return help_start;
    }

    /**
     * Start image view from the layout (R.id.help_start), exposed through getHelp_start.
     */
    private ImageView help_start;

    private RelativeLayout rl_board;


    /**
     * Public flag, true by default, returned by isShowWifiDialog().
     */
    public boolean isShowWifiDialog = true;

    public BoardVideoView(Context context) {
        this(context, null);
    }

    public BoardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView looks up children by id, so it runs after the super constructor; state 0 is then
     * applied, which shows only the start button.
     */
    public BoardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setUIWithStateAndMode(0, currentMode);
    }


    /**
     * Passes the videos straight to the base player.
     */
    @Override
    public void setUp(QSVideo... videos) {
        super.setUp(videos);
    }

    public boolean isShowWifiDialog() {
        return isShowWifiDialog;
    }

    /**
     * Each progress change also pushes the real video length to the board manager in seconds, for
     * example 90000 ms becomes 90.0; it replaces the placeholder set in initMiaVectorManager.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (manager != null) {
            double duration = getDuration() / 1000.0;
            manager.setDuration(duration);
        }
    }

    /**
     * The board replay is told to play before the base class starts the video, so both start
     * together.
     */
    @Override
    public void clickPlay() {
        if (manager != null) {
            manager.play();
        }
        super.clickPlay();

    }

    /**
     * The board replay is paused before the player is released, so strokes stop being drawn once
     * the video is gone.
     */
    @Override
    public void release() {
        if (manager != null) {
            manager.pause();
        }
        super.release();
    }

    /**
     * startCreateStr is parsed to epoch milliseconds (0 when null) and handed to the manager in
     * seconds as the vector data's start time; total, when positive, is shown as the length label
     * before the video reports its own length.
     */
    public void initMiaVectorManager(Context context, String vectorUrl, String startCreateStr, long total) {
        mContext = context;
        long beginTime = 0;
        if (startCreateStr != null) {
            beginTime = DateUtils.forStringZoneTimeToToMillis(startCreateStr);
        }

        // The board must exist before the manager is created, because the handler callbacks below
        // draw into mDoodleView.
        initBoardView(context);

        manager = new MiaVectorPlaybackManager(vectorUrl);

        Log.i("QSVideoView", "initMiaVectorManager 开始时间：" + startCreateStr + " 转换后：" + beginTime);

        //设置矢量数据初始时间
        manager.setStartServerTs(beginTime / 1000.0);
        // Total is cast to int before formatting, so values above Integer.MAX_VALUE wrap.
        if (total > 0) {
            help_total.setText(TeacClassActivity.getCurrentDurationStr((int) total));
        }
        // Placeholder duration of 1000 seconds; onProgressChanged replaces it with the video's
        // real length.
        manager.setDuration(1000f);
        manager.tryLoadPages();
        manager.setPlaybackHandler(new MiaVectorPlaybackManager.MiaVectorPlaybackHandler() {
            @Override
            public void vectorPlaybackLoadPage(boolean isInit) {

            }

            // Every record in the batch is applied first and the board is refreshed once at the
            // end, not once per record.
            @Override
            public void vectorInData(ArrayList<BoardVectorBean> arrayList) {
                //白板数据
                for (BoardVectorBean vectorBean : arrayList) {
                    initDataFromWeb(vectorBean);
                }
                mDoodleView.refresh();
            }

            @Override
            public void vectorPlaybackTimeChanged(double time) {

            }

            @Override
            public void vectorPlaybackPlayStateChanged(int state) {

            }

            // A new page clears all items and resets the vertical scroll, so the new page starts
            // unscrolled; a null page is only logged.
            @Override
            public void vectorPlaybackPageChanged(BoardSwitchPageBean pageBean) {
                if (pageBean != null && mDoodleView != null){
                    Log.e("QSVideoView", "FloatView（）收到翻页通知:"+pageBean.getCurPage());
                    mDoodleView.clear();
                    mDoodleView.setDoodleTranslation(0,0);
                }else {
                    Log.e("QSVideoView", "FloatView（）收到翻页通知为空");
                }
            }
        });

        setPlayListener(new PlayListener() {
            @Override
            public void onMode(int mode) {

            }

            // Status 2, the state in which updateViewImage shows the pause icon, seeks the board
            // to the video position and posts PLAYBACK_START; for example, at 12500 ms it calls
            // seek(12.5, true). Statuses 0 and 1 do nothing, and any other status pauses the board
            // and posts PLAYBACK_STOP.
            @Override
            public void onStatus(int status) {
                Log.i("QSVideoView", "当前视频状态：" + status);
                switch (status) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                        if (manager != null) {
                            manager.seek(getPosition() / 1000.0, true);
                            new MsgEvent(MsgEvent.PLAYBACK_START).post();
                        }
                        break;
                    default:
                        if (manager != null) {
                            manager.pause();
                            new MsgEvent(MsgEvent.PLAYBACK_STOP).post();
                        }
                        break;

                }
            }

            // While the user seeks (event 21) the board is paused; onSeekComplete re-syncs it
            // afterwards, so event 20 only logs.
            @Override
            public void onEvent(int what, Integer... extra) {

                switch (what) {
                    case 20://调节进度完成
                        Log.d("QSVideoView", "MiaVectorPlaybackManager onEvent: 调节进度完成：EVENT_SEEK_COMPLETION");
                        break;
                    case 21://调节进度
                        Log.d("QSVideoView", "MiaVectorPlaybackManager onEvent: 调节进度：EVENT_SEEK_TO");
                        if (manager != null) {
                            manager.pause();
                        }
                        break;
                    default:

                        break;

                }
            }
        });
    }

    /**
     * The stroke being built from the current line record; each line record replaces it with a new
     * DoodlePath.
     */
    private DoodlePath mInitDataDoodlePath;

    /**
     * Dispatches on the record's subtype and does nothing when the board or record is null; video
     * records are ignored, and a record matching no branch also has no effect.
     */
    public void initDataFromWeb(BoardVectorBean result) {
        if (mDoodleView != null && result != null) {

            if (result instanceof BoardVideoBean) {
                return;

            } else if (result instanceof BoardRemoveBean) {
                //删除框
                BoardRemoveBean removeBean = (BoardRemoveBean) result;
                // Removes the item whose id matches the record.
                mDoodleView.removeItem(removeBean.getRmID(), true);


            } else if (result instanceof BoardMoveBean) {
                // Scrolls the board vertically. With C the center height, F the frame height and H
                // the board height, yv = C + F - H, and the translation works out to about C times
                // the record value. For example, C=500, F=800, H=800 and value 0.4 give yv=500 and
                // centerTop=400, so trueValue=200 and the board moves by -200.
                BoardMoveBean moveBean = (BoardMoveBean)result;
                int viewTop = mDoodleView.getHeight();
                int move =(int)mDoodleView.getCenterHeight();
                float yv = fl_doodle != null?( move+fl_doodle.getHeight()-viewTop):(move-viewTop);
                float value = yv/1000f;

                int centerTop = (int)(move*moveBean.getValue()/value);

                float trueValue = (float) (move+fl_doodle.getHeight()-viewTop)*centerTop/1000f ;
                mDoodleView.setDoodleTranslation(0,-trueValue);

            }else  if (result instanceof BoardLineBean) {
                //手绘
                BoardLineBean lineBean = (BoardLineBean) result;
                // A null or empty point list draws nothing.
                if (lineBean.getPath() == null) return;
                if (lineBean.getPath().size() == 0) return;
                float startX = 0f;
                float startY = 0f;
                float endX;
                float endY;
                // Points in the record are in board coordinates and are mapped to view pixels
                // through BoardManagerControl.
                startX = BoardManagerControl.getInstance().translateFromX(mDoodleView,lineBean.getPath().get(0).get(0));
                startY = BoardManagerControl.getInstance().translateFromY(mDoodleView,lineBean.getPath().get(0).get(1));

                // Width scales with the board: default board width in dp times pixel over ps,
                // converted back to px. For example, a 400 dp board with pixel 3 and ps 1000 gives
                // 1.2 dp.
                float pixel = ViewUtils.dip2px(mContext,
                        DpUtil.px2dip(mContext, mDoodleView.mDefaultWBWidth) * lineBean.getPixel() / lineBean.getPs());
                // If the record has no color, hexColor keeps the value from an earlier record.
                if (result.getColor() != null) {
                    if (result.getColor().length() > 7) {
                        hexColor = result.getColor().substring(0, result.getColor().length() - 2);
                    } else {
                        hexColor = result.getColor();
                    }
                }
                int color = ColorUtil.hex2Int(hexColor);

                Path path = new Path();
                //第一笔
                path.moveTo(startX, startY);
                mInitDataDoodlePath = new DoodlePath(result.getID(),mDoodleView);
                mInitDataDoodlePath.setPen(DoodlePen.BRUSH);
                mInitDataDoodlePath.setShape(DoodleShape.HAND_WRITE);
                mInitDataDoodlePath.setSize(pixel);
                mInitDataDoodlePath.setColor(new DoodleColor(color));
                // markerPen strokes get alpha 76; every other type gets 0.
                if (result.getType().equalsIgnoreCase("markerPen")) {
                    mInitDataDoodlePath.setAlphas(76);
                } else {
                    mInitDataDoodlePath.setAlphas(0);
                }
                // The item is added with only the first point so it is already on the board; the
                // full path is set again after the loop.
                mInitDataDoodlePath.updatePath(path);
                mDoodleView.addItem(mInitDataDoodlePath);
                //不是第一笔
                for (int i = 1; i < lineBean.getPath().size(); i++) {
                    List<Double> pListPos = lineBean.getPath().get(i);
                    endX = BoardManagerControl.getInstance().translateFromX(mDoodleView,pListPos.get(0));
                    endY = BoardManagerControl.getInstance().translateFromY(mDoodleView,pListPos.get(1));

                    //贝塞尔曲线
                    path.quadTo(startX, startY, (endX + startX) / 2, (endY + startY) / 2);
                    mInitDataDoodlePath.setPoint(startX,startY);

                    startX = endX;
                    startY = endY;
                }
                // Remembers where an open stroke stopped; a finished stroke resets the position to
                // 0.
                if (!lineBean.isEnd()){
                    //不断笔
                    mMoveX = startX;
                    mMoveY = startY;
                }else {
                    //断笔
                    mMoveX = 0f;
                    mMoveY = 0f;
                }
                mInitDataDoodlePath.updatePath(path);

            } else if (result instanceof BoardTextBean) {
                //文本
                BoardTextBean textBean = (BoardTextBean) result;

                // A non-empty background color takes precedence over the record color when setting
                // hexColor.
                if (textBean.getBgColor() != null && !textBean.getBgColor().isEmpty() ) {
                    if (textBean.getBgColor().length() > 7) {
                        hexColor = textBean.getBgColor().substring(0, textBean.getBgColor().length() - 2);
                    } else {
                        hexColor = textBean.getBgColor();
                    }
                }else if (result.getColor() != null) {
                    if (result.getColor().length() > 7) {
                        hexColor = result.getColor().substring(0, result.getColor().length() - 2);
                    } else {
                        hexColor = result.getColor();
                    }
                }
                // The text item takes its color straight from textBean.getColor(). A background is
                // passed only when bgColor is longer than 6 characters and not "#00000000";
                // otherwise 0 is passed.
                Log.i("QSVideoView", "文字大小："+textBean.realFontSize() );
                //构建文本对象
                DoodleText doodleText = new DoodleText(result.getID(),mDoodleView,mDoodleView.getDoodleScale(), textBean.getText(), (float) textBean.realFontSize(),
                        new DoodleColor(ColorUtil.hex2Int(textBean.getColor())),
                        BoardManagerControl.getInstance().translateFromX(mDoodleView,textBean.getX()),
                        BoardManagerControl.getInstance().translateFromY(mDoodleView,textBean.getY()), true,
                        textBean != null && textBean.getBgColor() != null
                                && textBean.getBgColor().length() > 6 && !textBean.getBgColor().equalsIgnoreCase("#00000000")
                                ? ColorUtil.hex2Int(textBean.getBgColor()) : 0);
                // Keeps a reference to the text just added.
                textItem = doodleText;
                mDoodleView.addItem(doodleText);
            } else if (result instanceof BoardCursorBean) {
                //教鞭
                BoardCursorBean cursorBean = (BoardCursorBean) result;

                // Pointer items go through addCursorItem rather than addItem.
                DoodleCursor cursor = new DoodleCursor(result.getID(), mDoodleView,
                        BoardManagerControl.getInstance().translateFromX(mDoodleView,cursorBean.getX()),
                        BoardManagerControl.getInstance().translateFromY(mDoodleView,cursorBean.getY()));
                mDoodleView.addCursorItem(cursor);

            } else if (result instanceof BoardImageBean) {
                //图片
                if (result.getColor() != null) {
                    if (result.getColor().length() > 7) {
                        hexColor = result.getColor().substring(0, result.getColor().length() - 2);
                    } else {
                        hexColor = result.getColor();
                    }
                }

                // An existing item with the same id (compared case-insensitively) is treated as a
                // DoodleBitmap, and its bitmap is reused instead of being downloaded again.
                boolean isExit = false;
                DoodleBitmap doodleBitmapNew = null;
                BoardImageBean imageBean = (BoardImageBean) result;
                for (IDoodleItem doodleItem : mDoodleView.getAllItem()) {
                    if (doodleItem != null && imageBean.getID().equalsIgnoreCase(doodleItem.getId())) {
                        isExit = true;
                        doodleBitmapNew = (DoodleBitmap) doodleItem;
                        break;
                    }
                }
                if (isExit) {
                    //刷新数据：沿用已加载的图片
                    DoodleBitmap doodleBitmap = new DoodleBitmap(result.getID(),mDoodleView, imageBean.getResizeUrl(),
                            doodleBitmapNew.getBitmap(),
                            BoardManagerControl.getInstance().translateFromWidth(mDoodleView, imageBean.getW()),
                            BoardManagerControl.getInstance().translateFromHeight(mDoodleView, imageBean.getH()),
                            BoardManagerControl.getInstance().translateFromX(mDoodleView, imageBean.getX() + imageBean.getW() / 2.0F),
                            BoardManagerControl.getInstance().translateFromY(mDoodleView, imageBean.getY() - imageBean.getH() / 2.0F),
                            imageBean.getStyle());
                    // Undeletable images are placed with bottomItem, beneath the other items; all
                    // others are added normally.
                    doodleBitmap.setUndeletable(imageBean.isUndeletable());
                    //需要动态加载背景，且位置在最下方
                    if (imageBean.isUndeletable()) {
                        mDoodleView.bottomItem(doodleBitmap);
                    } else {
                        mDoodleView.addItem(doodleBitmap);
                    }

                } else {
                    //重新加载图片
                    if (mDoodleView == null) return;

                    // Loading is asynchronous, so the image can appear after records that came
                    // later in the same batch, and outside the batch's single refresh.
                    Glide.with(MiaApplication.getApp()).asBitmap()
                            .load(imageBean.getResizeUrl())
                            .centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Same geometry and layering as the reuse branch, applied once the
                            // bitmap has loaded.
                            DoodleBitmap doodleBitmap = new DoodleBitmap(result.getID(), mDoodleView, imageBean.getResizeUrl(),
                                    resource,
                                    BoardManagerControl.getInstance().translateFromWidth(mDoodleView, imageBean.getW()),
                                    BoardManagerControl.getInstance().translateFromHeight(mDoodleView, imageBean.getH()),
                                    BoardManagerControl.getInstance().translateFromX(mDoodleView, imageBean.getX() + imageBean.getW() / 2.0F),
                                    BoardManagerControl.getInstance().translateFromY(mDoodleView, imageBean.getY() - imageBean.getH() / 2.0F),
                                    imageBean.getStyle());
                            doodleBitmap.setUndeletable(imageBean.isUndeletable());
                            //需要动态加载背景，且位置在最下方
                            if (imageBean.isUndeletable()) {
                                mDoodleView.bottomItem(doodleBitmap);
                            } else {
                                mDoodleView.addItem(doodleBitmap);
                            }
                        }
                    });
                }
            }
        }
    }

    protected ViewGroup topContainer, bottomContainer, loadingContainer, errorContainer, bufferingContainer;
    protected TextView tv_current, tv_delta, tv_duration, mDialogVolumeTextView,
            mDialogBrightnessTextView;
    /**
     * Shows the total length passed to initMiaVectorManager; it is hidden once the player shows
     * its own time.
     */
    private TextView help_total;
    protected ImageView mDialogIcon, mDialogVolumeImageView;

    protected ProgressBar mDialogProgressBar, mDialogVolumeProgressBar, mDialogBrightnessProgressBar;
    protected PopupWindow mProgressDialog, mVolumeDialog, mBrightnessDialog;
    protected List<View> changeViews;
    /**
     * Null until initMiaVectorManager runs; every player hook checks it first.
     */
    MiaVectorPlaybackManager manager;

    DoodleParams mDoodleParams;
    private FrameLayout fl_doodle;
    /**
     * Created in initBoardView; null before that, and initDataFromWeb then does nothing.
     */
    private DoodleView mDoodleView;
    private DoodlePrompt mPrompt, mPromptImage;

    /**
     * Fits the board area to 4:3 inside the screen. For example, 1920x1080 has a ratio of about
     * 1.78, which is above 1.33, so the width becomes 1440; 1080x1920 keeps width 1080 and the
     * height becomes 810.
     */
    private void initBoardView(Context context) {

        // initDoodle must run first, because the scale limits at the end of this method read
        // mDoodleParams.
        initDoodle();
        float w = DpUtil.getScreenSizeWidth(context);
        float h = DpUtil.getScreenSizeHeight(context);

        if (w / h > 4f / 3) {
            w = 4 * h / 3;
        } else {
            h = 3 * w / 4;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_board.getLayoutParams();
        layoutParams.height = (int) h;
        layoutParams.width = (int) w;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_board.setLayoutParams(layoutParams);

        //初始化涂鸦板
        mDoodleView = new DoodleView(context, null, 9f, 16f, null, null);

        mDoodleView.setPadding(5,5,5,5);

        mDoodleView.setIsDrawableOutside(false);

        // Without fl_doodle the board is created but never attached, so nothing is shown.
        if (fl_doodle != null) {
            fl_doodle.addView(mDoodleView, -1, -1);
        }


        //缩放范围
        mDoodleView.setDoodleMinScale(mDoodleParams.mMinScale);
        // The scale limits come from a fresh DoodleParams, whose min and max scale initDoodle does
        // not set.
        mDoodleView.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * Fixed board settings: full screen, unit paint size, red paint and no item scaling.
     */
    private void initDoodle() {
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mPaintUnitSize = 1f;
        mDoodleParams.mPaintColor = Color.RED;
        mDoodleParams.mSupportScaleItem = false;
    }

    /**
     * changeViews is the set that showChangeViews hides before showing the requested views; the
     * start button is not in it.
     */
    protected void initView() {
        topContainer = findViewById(R.id.layout_top);
        bottomContainer = findViewById(R.id.layout_bottom);
        help_total = findViewById(R.id.tv_total);
        rl_board = findViewById(R.id.rl_board);
        help_start = findViewById(R.id.help_start);
        fl_doodle = findViewById(R.id.fl_doodle);
        bufferingContainer = findViewById(R.id.buffering_container);
        loadingContainer = findViewById(R.id.loading_container);
        errorContainer = findViewById(R.id.error_container);

        changeViews = new ArrayList<>();
        changeViews.add(topContainer);
        changeViews.add(bottomContainer);
        changeViews.add(loadingContainer);
        changeViews.add(errorContainer);
        changeViews.add(progressBar);
        // The back and title views both release the player and then finish the activity found from
        // the context.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                Util.scanForActivity(getContext()).finish();
            }
        });
        titleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                Util.scanForActivity(getContext()).finish();
            }
        });


    }

    /**
     * Layout that must contain every id looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.board_video_view;
    }


    /**
     * Left empty, so no definition picker is shown.
     */
    @Override
    protected void popDefinition(View v, List<QSVideo> definitions, int currentDefinition) {

    }

    /**
     * After a seek, the board jumps to the new video position in seconds and resumes only if the
     * video is playing.
     */
    @Override
    public void onSeekComplete(IMediaControl mp) {
        super.onSeekComplete(mp);
        if (manager != null) {
            manager.seek(getPosition() / 1000.0, isPlaying());
        }
        Log.i("QSVideoView", "MiaVectorPlaybackManager 当前进度：" + getPosition());
    }

    @Override
    protected void setProgressAndText() {
        // On every progress tick in state 2, the board receives the video time in seconds.
        if (manager != null && getCurrentState() == 2) {
            Log.i("QSVideoView", "当前进度：" + getPosition());
            manager.setMediaCurrentTime(getPosition() / 1000.0);
        }
        super.setProgressAndText();
    }

    /**
     * Double tap does nothing.
     */
    @Override
    protected void doubleClick() {

    }

    @Override
    protected void changeUiWithStateAndMode(int state, int mode) {
        // State 1 shows loading, 0 shows the start button and 6 shows the error panel. States 2, 4
        // and 5 swap the preset total label for the player's own and show the controls: the bottom
        // bar only for modes below 102, the top bar only in mode 101.
        switch (state) {
            case 1:
                showChangeViews(loadingContainer);
                break;
            case 0:
                startButton.setVisibility(VISIBLE);
                break;
            case 6:
                showChangeViews(errorContainer);
                break;
            case 2:
            case 4:
            case 5:
                help_total.setVisibility(GONE);
                totalTimeTextView.setVisibility(VISIBLE);
                showChangeViews(startButton,
                        (mode >= 102) ? null : bottomContainer,
                        (mode == 101) ? topContainer : null);
                break;
            default:
                break;
        }
        updateViewImage(state, mode);
    }

    /**
     * State 5 keeps the start button visible while the other controls are hidden.
     */
    @Override
    protected void dismissControlView(int state, int mode) {
        bottomContainer.setVisibility(INVISIBLE);
        topContainer.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        if (state != 5) {
            startButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onBuffering(boolean isBuffering) {
        // The buffering overlay is toggled independently of changeViews.
        bufferingContainer.setVisibility(isBuffering ? VISIBLE : INVISIBLE);
    }

    /**
     * Every view in changeViews is hidden first, then each given view is shown; null arguments are
     * skipped, so callers pass null to keep a bar hidden.
     */
    protected void showChangeViews(View... view) {
        for (View v : changeViews) {
            if (v != null) {
                v.setVisibility(INVISIBLE);
            }
        }
        for (View v : view) {
            if (v != null) {
                v.setVisibility(VISIBLE);
            }
        }
    }


    protected void updateViewImage(int state, int mode) {
        // The pause icon is shown only in state 2; every other state shows the play icon.
        startButton.setImageResource(state == 2
                ? R.drawable.jc_click_pause_selector
                : R.drawable.jc_click_play_selector);
    }


    /**
     * No dialog is shown: the media player is prepared at once and true is returned.
     */
    @Override
    protected boolean showWifiDialog() {
        prepareMediaPlayer();
        return true;
    }

    /**
     * The popup is built on first use and reused after that. The delta is shown in whole seconds
     * (15500 ms gives "+15s"), and progress is (position + delta) * 100 / duration, so 30000 +
     * 15000 over 90000 gives 50. The duration must be nonzero, since it is an integer divisor.
     */
    @Override
    protected boolean showProgressDialog(int deltaX, int currentPosition, int duration) {
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_dialog_progress, null);
            mDialogProgressBar = localView.findViewById(R.id.duration_progressbar);
            tv_current = localView.findViewById(R.id.tv_current);
            tv_duration = localView.findViewById(R.id.tv_duration);
            tv_delta = localView.findViewById(R.id.tv_delta);
            mDialogIcon = localView.findViewById(R.id.duration_image_tip);
            mProgressDialog = getPopupWindow(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
        tv_delta.setText(String.format("%s%ss", deltaX > 0 ? "+" : "", deltaX / 1000));
        tv_current.setText(Util.stringForTime(currentPosition + deltaX) + "/");
        tv_duration.setText(Util.stringForTime(duration));
        mDialogProgressBar.setProgress((currentPosition + deltaX) * 100 / duration);
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.jc_forward_icon);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.jc_backward_icon);
        }
        return true;
    }


    @Override
    protected boolean dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        return true;
    }

    /**
     * The bar's maximum is set from deltaY only when the popup is first built. The popup sits 25
     * dp from the top in mode 100 and 50 dp otherwise.
     */
    @Override
    protected boolean showVolumeDialog(int volume, int deltaY) {
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_dialog_volume, null);
            mDialogVolumeImageView = localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = localView.findViewById(R.id.volume_progressbar);
            mDialogVolumeProgressBar.setMax(deltaY);
            mVolumeDialog = getPopupWindow(localView);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.showAtLocation(this, Gravity.TOP, 0,
                    Util.dp2px(getContext(), currentMode == 100 ? 25 : 50));
        }
        mDialogVolumeTextView.setText(String.valueOf(volume));
        mDialogVolumeProgressBar.setProgress(volume);
        return true;
    }


    @Override
    protected boolean dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
        return true;
    }

    /**
     * Same lazy build and placement as the volume popup, with the maximum fixed from the first
     * deltaY.
     */
    @Override
    protected boolean showBrightnessDialog(int brightness, int deltaY) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jc_dialog_brightness, null);
            mDialogBrightnessTextView = localView.findViewById(R.id.tv_brightness);
            mDialogBrightnessProgressBar = localView.findViewById(R.id.brightness_progressbar);
            mDialogBrightnessProgressBar.setMax(deltaY);
            mBrightnessDialog = getPopupWindow(localView);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.showAtLocation(this, Gravity.TOP, 0,
                    Util.dp2px(getContext(), currentMode == 100 ? 25 : 50));
        }
        mDialogBrightnessTextView.setText(String.valueOf(brightness));
        mDialogBrightnessProgressBar.setProgress(brightness);
        return true;
    }

    @Override
    protected boolean dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
        return true;
    }

    /**
     * A focusable popup sized to its content, with a transparent background and outside touches
     * enabled.
     */
    private PopupWindow getPopupWindow(View v) {
        PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setAnimationStyle(R.style.jc_popup_toast_anim);
        return pop;
    }
}
