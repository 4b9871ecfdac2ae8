/*
 * Keeps one process-wide whiteboard state for a room and moves board vectors between the local
 * drawing code, TIM messages and a websocket server. Local edits are built by the save and
 * addVectorImage methods and go through addNewVector, which merges them into the tail of an
 * outgoing TIM queue and, through saveNewVec, into per-page stores keyed by board id and page
 * number. A Timer drains the TIM queue in size-limited batches every 100 ms; batches TIM accepts
 * move to a second queue that another task posts to the server once a second. Remote TIM messages
 * and server page replies are replayed through the same saveNewVec merging and then fanned out to
 * the registered OnVectorListener instances. startRoom stores the room and starts loading, while
 * resetShare and stopRoom clear the state and cancel the timer.
 */
package com.solnevia.miastudyroom.doodle.doodleview.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.solnevia.libs.bean.DetailBean;
import com.solnevia.libs.net.ResultListener;
import com.solnevia.libs.net.ResultSupport;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.bean.DetailRequestBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.VideoBean;
import com.solnevia.miastudyroom.bean.board.BoardClearBean;
import com.solnevia.miastudyroom.bean.board.BoardCursorBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramCircleBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardLineBean;
import com.solnevia.miastudyroom.bean.board.BoardMagnifierBean;
import com.solnevia.miastudyroom.bean.board.BoardMoveBean;
import com.solnevia.miastudyroom.bean.board.BoardQuestionListBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSendTimBaseBean;
import com.solnevia.miastudyroom.bean.board.BoardStartQuestionBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardTimBaseBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.BoardVideoBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.tim.TimMessageDataBaseBean;
import com.solnevia.miastudyroom.bean.tim.TimReceiveMessageBaseBean;
import com.solnevia.miastudyroom.bean.tim.TimSwitchPageDataBaseBean;
import com.solnevia.miastudyroom.bean.tim.TimVectorDataBaseBean;
import com.solnevia.miastudyroom.constant.MimeTypeS;
import com.solnevia.miastudyroom.doodle.doodleview.bean.RamuploadBean;
import com.solnevia.miastudyroom.doodle.doodleview.bean.UndoBean;
import com.solnevia.miastudyroom.doodle.doodleview.bean.WebBoardPageBean;
import com.solnevia.miastudyroom.doodle.doodleview.bean.WebOperationBean;
import com.solnevia.miastudyroom.doodle.doodleview.bean.WebResBoardStartBean;
import com.solnevia.miastudyroom.doodle.doodleview.utils.LooperThread;
import com.solnevia.miastudyroom.doodle.doodleview.utils.OssUtilConfig;
import com.solnevia.miastudyroom.doodle.doodleview.view.DoodleView;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.utils.CosServiceFactory;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.VideoFileResults;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.imsdk.TIMCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Handle the whiteboard content, and data transmission of the whiteboard
 */
public class BoardManagerControl {

    /**
     * Set while a TIM batch or page switch is in flight, so the 100 ms task does not start
     * another. Being static, it outlives deInit and is shared with any later instance; the TIM and
     * server callbacks and setBusy clear it.
     */
    private static boolean isBusy = false;
    private static String TAG = BoardManagerControl.class.getSimpleName();

    /**
     * Metadata of the page on screen. It stays null until the first switch or page reply, and
     * several methods return early or skip their page checks while it is null.
     */
    private BoardSwitchPageBean mCurrentPage;

    /**
     * Board id of the current page; together with mPageIndex it forms the key of every per-page
     * map, so board 12 page 3 gives "12_3".
     */
    private long mCurrentWbid = 0;
    private int mPageIndex = 0;
    /**
     * When true, a page with no local list counts as empty instead of being fetched from the
     * server in loadLocalVectors. It is set for boards created in this session and cleared when
     * switchToPage moves to another board.
     */
    private boolean mIsNewBoard = false;
    /**
     * Set while a batch is being posted to the server; MyTimer2 starts no other post until the
     * reply, the end of the retry chain or its own tick counter clears it.
     */
    private boolean isSendingVectorToMia = false;
    /**
     * Ticks of MyTimer2 seen while a server post is in flight; reset when a post starts or when
     * the flag is force-cleared.
     */
    private int sendingVectorToMiaCounter = 0;

    private QuestionSubBean mCurrentResourceBean = null;
    private QuestionSubBean mCurrentQuestionDetail = null;
    /**
     * Makes loadDefaultResource ask for the board list even when one is already held; it is
     * cleared only after a reply that carries a non-null question list.
     */
    private boolean forceRefreshWbList = false;
    /**
     * Boards of the room in list order, kept in step with mResourceMap, which indexes the same
     * beans by board id; both are changed under the lock of this list.
     */
    private ArrayList<QuestionSubBean> mResourcesList = new ArrayList<>();
    private Map<Long, QuestionSubBean> mResourceMap = new HashMap<>();
    /**
     * Boards whose question details still have to be fetched; obtainDetails takes them one at a
     * time from the head.
     */
    private ArrayList<QuestionSubBean> mDetailList = new ArrayList<>();
    private String mRoomCode = "";
    /**
     * Record id passed to postQuestion when a blank board is created.
     */
    private long mRecordId = 0;

    /**
     * Wall-clock millis of the last refresh request the translateToWB methods sent to the
     * activity, so a view narrower or shorter than 1 asks again only after more than 5 ms.
     */
    private long lastTriggleWbUpdateDate = 0;

    private int mBoardWidth;
    private int mBoardHeight;
    /**
     * Per-page vector lists in arrival order, keyed as in getCurPageID; listeners redraw from
     * these and sendMiaSnapsHotVector builds its snapshot from them.
     */
    private Map<String, List<BoardVectorBean>> mListMap = new HashMap<String, List<BoardVectorBean>>();
    /**
     * Per-page index from vector ID to stored vector. saveNewVec puts the same object into this
     * map and into the matching list, so a merge through the index also changes the list entry.
     */
    private Map<String, Map<String, BoardVectorBean>> mAllCurrentBoardVector = new HashMap<>();
    //tim temporary cache
    private List<TimMessageDataBaseBean> mPreServerCacheBoard1 = new ArrayList<TimMessageDataBaseBean>();
    /**
     * Outgoing TIM queue: local vectors and switchPage beans wait here until MyTimer1 sends them,
     * and a failed batch is put back at its head.
     */
    private List<BoardVectorBean> mPreTimCacheBoardVector = new ArrayList<BoardVectorBean>();
    /**
     * Vectors TIM has accepted, waiting for MyTimer2 to post them to the server; consecutive
     * pieces of one line are merged here as well.
     */
    private List<BoardVectorBean> mPreMiaBoardVector = new ArrayList<BoardVectorBean>();
    /**
     * Successful server posts per page key. The count only goes up, so once a page passes 50,
     * every MyTimer2 tick on that page also posts a snapshot.
     */
    private Map<String, Integer> mVectorOperateCountPerPage = new HashMap<String, Integer>();

    /**
     * Listeners keyed by the caller's object; registering again with the same key replaces the
     * earlier listener, and events here go to every entry.
     */
    private Map<Object, OnVectorListener> mVectorListeners = new HashMap<Object, OnVectorListener>();
    /**
     * Maps a vector ID to the sender that last added or removed it; filled from remote vectors and
     * cleared when a remote page switch arrives.
     */
    private Map<String, String> vectorOwner = new HashMap<>();
    /**
     * Runs MyTimer1 and MyTimer2; null until startTimer and again after resetShare.
     */
    private Timer mTimer;
    private Handler handler = null;
    private Runnable switchPageRun = null;
    public float defaultFontSize = 20;
    /**
     * Written as the pixel width of every line that saveVectorLine builds.
     */
    public int currentLineWidth = 2;
    /**
     * Written as ps on every line that saveVectorLine builds.
     */
    private int currentPixelSize = 960;
    /**
     * Local undo history, guarded by its own lock. In undo, type 1 entries are added back, type 2
     * entries are removed, and type 3 entries are added back under a fresh ID.
     */
    private List<UndoBean> undoList = new ArrayList<UndoBean>();
    /**
     * Background image vector waiting for listeners; loadLocalVectors hands it out once and clears
     * it, and switchToPage queues it again.
     */
    private BoardImageBean bgImageBean;
    private DoodleView mDoodleView;
    private ShareStateListener mStateListener;
    /**
     * Latest offset vector of the current page; it is sent to listeners after each page load and
     * reset when the board or page changes.
     */
    private BoardMoveBean boardMoveBean;
    /**
     * Latest media vector of the current page that no later remove or clear has cancelled.
     */
    private BoardVideoBean boardVideoBean;
    private DetailBean convertingResource;
    /**
     * Allows one loadDefaultSnap request at a time; cleared on either reply.
     */
    private boolean isLoadingDefault = false;

    /**
     * Get the current page index
     *
     * @return
     */
    public int getmPageIndex() {
        return mPageIndex;
    }

    /**
     * Get the current whiteboard information bean
     */
    public QuestionSubBean getmCurrentResourceBean() {
        return mCurrentResourceBean;
    }

    /**
     * Get topic details
     */
    public QuestionSubBean getQuestionDetail() {
        return mCurrentQuestionDetail;
    }

    public int getBoardHeight() {
        return mBoardHeight;
    }

    public void setBoardHeight(int mBoardHeight) {
        this.mBoardHeight = mBoardHeight;
    }

    public int getBoardWidth() {
        return mBoardWidth;
    }

    public void setBoardWidth(int mBoardWidth) {
        this.mBoardWidth = mBoardWidth;
    }

    public AppCompatActivity getOssUpActivity() {
        return OssUpActivity;
    }

    public void setOssUpActivity(AppCompatActivity ossUpActivity) {
        OssUpActivity = ossUpActivity;
    }

    public BoardVideoBean getBoardVideoBean() {
        return boardVideoBean;
    }

    private AppCompatActivity OssUpActivity;
    /**
     * Base time in millis that getmSendID subtracts, so generated IDs count from this moment.
     */
    private long activate_time;
    /**
     * Top-level activity used to load background images, to read the screen height and to ask
     * StuPhotographActivity for a whiteboard refresh.
     */
    private Activity activity;

    /**
     * Set up top-level Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;

    }

    /**
     * Adds an entry and tells the state listener whether anything can be undone; the list lock is
     * held only while adding.
     */
    public void appendUndoList(UndoBean bean) {

        synchronized (undoList) {
            undoList.add(bean);
        }
        if (undoList.size() > 0) {
            if (mStateListener != null)
                mStateListener.onUndoChange(true);
        } else {
            if (mStateListener != null) {
                mStateListener.onUndoChange(false);
            }
        }
    }

    /**
     * Remove the undo items of the given vector
     *
     * @param ID
     */
    public void removeUndoItem(String ID) {
        // Drops every undo entry whose vector ID equals the given one, ignoring case. The index is
        // not advanced after a removal, so adjacent matches are all caught. Remote vectors call
        // this so a local undo cannot act on a vector someone else has changed.
        synchronized (undoList) {
            int i = 0;
            while (i < undoList.size()) {
                if (ID.equalsIgnoreCase(undoList.get(i).item.getID())) {
                    undoList.remove(i);
                    continue;
                }
                i++;
            }
            if (undoList.size() > 0) {
                if (mStateListener != null)
                    mStateListener.onUndoChange(true);
            } else {
                if (mStateListener != null)
                    mStateListener.onUndoChange(false);
            }
        }
    }

    /**
     * Clear all undo lists
     */
    public void clearAllOndoList() {
        synchronized (undoList) {
            undoList.clear();
            if (mStateListener != null)
                mStateListener.onUndoChange(false);
        }
    }

    /**
     * Undo the last operation
     */
    public void undo() {
        // Pops the newest entry, stamps it with the current server time and replays it. Types 1
        // and 3 queue the vector again and pass it to undoVector; type 2 queues a remove for its
        // ID and passes that to onReceiveRemove. The state listener then learns whether more can
        // be undone.
        synchronized (undoList) {
            if (undoList != null && undoList.size() > 0) {
                UndoBean bean = undoList.get(undoList.size() - 1);
                undoList.remove(undoList.size() - 1);
                bean.item.setTs(MiaApplication.doubleServerTimeStamp());
                if (bean.type == 3) {
                    // Type 3 needs a fresh ID, and older entries still naming the old ID are
                    // renamed too, so later undos act on the re-added vector; "7_500" becoming
                    // "7_900" changes every remaining entry that held "7_500".
                    String oldID = bean.item.getID();
                    bean.item.setID(getmSendID());
                    for (UndoBean oneBean : undoList) {
                        if (oneBean.item.getID().equalsIgnoreCase(oldID)) {
                            oneBean.item.setID(bean.item.getID());
                        }
                    }
                    addNewVector(bean.item);
                    for (Object o : mVectorListeners.keySet()) {
                        mVectorListeners.get(o).undoVector(bean.item);
                    }

                } else if (bean.type == 1) {
                    addNewVector(bean.item);
                    for (Object o : mVectorListeners.keySet()) {
                        mVectorListeners.get(o).undoVector(bean.item);
                    }
                } else if (bean.type == 2) {
                    BoardRemoveBean remove = onRemoveVectorById(bean.item.getID());
                    for (Object o : mVectorListeners.keySet()) {
                        mVectorListeners.get(o).onReceiveRemove(remove);
                    }
                }

                if (undoList.size() > 0) {
                    if (mStateListener != null)
                        mStateListener.onUndoChange(true);
                } else {
                    if (mStateListener != null)
                        mStateListener.onUndoChange(false);
                }
            } else {
                if (mStateListener != null)
                    mStateListener.onUndoChange(false);
            }

        }
    }

    /**
     * Find the vector information by ID
     */
    public BoardVectorBean findVectorById(String ID) {
        // Searches only the current page's index; returns null when MiaUtil.isNull rejects the ID
        // or the page has no index yet.
        if (!MiaUtil.isNull(ID) && mAllCurrentBoardVector.get(getCurPageID()) != null) {
            return mAllCurrentBoardVector.get(getCurPageID()).get(ID);
        } else {
            return null;
        }
    }

    /**
     * Refresh the topic picture
     */
    public void refrshQuestion(List<ImagesBean> list) {
        // Puts the new image list on the detail and the current resource, reloads the question
        // detail, rebuilds the background from the first image and reloads the page's vectors.
        if (mCurrentQuestionDetail != null) {
            mCurrentQuestionDetail.setImg_file_list(list);
            LoadQuestionInfo(mCurrentQuestionDetail.getQuestion_id());
        }
        if (mCurrentResourceBean != null)
            mCurrentResourceBean.setImg_file_list(list);
        refreshBgImage(1);
        loadLocalVectors();
    }

    private CosServiceFactory cosFac;
    private String mSendID;

    /**
     * Upload the file and get the address of the file
     */
    public void sendFile(Activity mContext, String imagePath, final ObjListener listener) {
        // Asks the server for upload permission, then uploads through a new CosServiceFactory kept
        // in cosFac. The listener gets the VideoBean after a successful upload and null when the
        // permission request or the upload fails.
        cosFac = new CosServiceFactory();
        File file = new File(imagePath);
        // Name, extension and type come from the path: "/data/a/pic.png" gives the name "pic.png"
        // and the extension "png"; the size is read from the file on disk.
        NetManage.get().getVideoPermission(mContext, imagePath.substring(imagePath.lastIndexOf("/") + 1), file.length(),
                imagePath.substring(imagePath.lastIndexOf(".") + 1), MimeTypeS.getFileType(imagePath), new NetListener() {
                    @Override
                    public void onResult(JSONObject data) {
                        VideoBean mVideoBean = GsonUtils.getGson().fromJson(data.toString(), VideoBean.class);
                        MiaLog.logE("TAG", "获取上传权限:" + mVideoBean.toString());
                        if (mVideoBean != null) {
                            if (imagePath != null) {
                                cosFac.uploadCos(imagePath, mVideoBean, new VideoFileResults() {
                                    @Override
                                    public void refreshUploadProgress(long complete, long target) {

                                    }

                                    @Override
                                    public void refreshUploadState(TransferState state) {

                                    }

                                    @Override
                                    public void uploadSuccessful() {
                                        listener.onResult(mVideoBean);
                                    }

                                    @Override
                                    public void uploadErr() {
                                        listener.onResult(null);
                                    }
                                });
                            } else {
                                ToastUtils.show("路径为空，请选择文件");
                            }
                        }
                    }

                    @Override
                    public void onFailMsg(int code) {
                        super.onFailMsg(code);
                        listener.onResult(null);
                    }


                });
    }


    public void setmStateListener(ShareStateListener mStateListener) {
        this.mStateListener = mStateListener;
    }

    public String getmSendID() {
        // Builds an ID from the user id, an underscore, and millis since activate_time times 100;
        // user 42 with 1234 ms elapsed gives "42_123400". The result is also kept in mSendID.
        if (UserBean.get().getUser_id() != 0) {
            mSendID = UserBean.get().getUser_id() + "_" + ((System.currentTimeMillis() - getActivate_time()) * 100);
        } else {
            mSendID = "0_" + ((System.currentTimeMillis() - getActivate_time()) * 100);
        }
        return mSendID;

    }

    public long getActivate_time() {
        return activate_time;
    }

    public void setActivate_time(long activate_time) {
        this.activate_time = activate_time;
    }

    /**
     * Set page information
     */
    private void setSwitchPage(BoardSwitchPageBean bean) {
        // A page with a non-positive width or height gets 9 and 16 before being stored; a null
        // bean is stored as it is.
        if (bean != null) {
            if (bean.getW() <= 0 || bean.getH() <= 0) {
                bean.setW(9);
                bean.setH(16);
            }
        }
        mCurrentPage = bean;
    }


    /**
     * Callbacks for board list, resource and undo changes; a single listener is held, set through
     * setmStateListener.
     */
    public interface ShareStateListener {
        void onShareStateChange(BoardManagerControl mManager);

        void onResourceChange(BoardManagerControl mManager);

        void onUndoChange(boolean canUndo);
    }

    private static BoardManagerControl sInstance;

    public static BoardManagerControl getInstance() {
        // Lazily creates the singleton; the second null check inside the class lock keeps two
        // threads from both creating one.
        if (sInstance == null) {
            synchronized (BoardManagerControl.class) {
                if (sInstance == null) {
                    sInstance = new BoardManagerControl();
                }
            }
        }
        return sInstance;
    }

    public static void deInit() {
        Log.e(TAG, "BoardManagerControl deInit");
        // Only drops the reference, so the next getInstance builds a fresh instance with empty
        // state, while the static isBusy flag keeps its value.
        if (sInstance != null) {
            Log.e("TAG", "BoardManagerControl deInit " + sInstance.mRoomCode);
            synchronized (BoardManagerControl.class) {
                sInstance = null;
            }
        }
    }
    /**
     * Get the context object of the whiteboard
     *
     * @return
     */
    public DoodleView getDoodleView() {
        return mDoodleView;
    }

    /**
     * Set the context object of the whiteboard
     */
    public void setDoodleView(DoodleView mDoodleView) {
        this.mDoodleView = mDoodleView;
    }

    /**
     * Send a picture file and get the address of the picture
     */
    public void sendImage(Context mContext, String imagePath, final LooperThread.LooperThreadCallBack callBack) {
        // Asks the server for upload credentials for the file, builds an OssUtilConfig from the
        // returned bucket, temporary key, token, expiry and endpoint, and starts a LooperThread
        // that uploads and reports to callBack. A non-zero code or a network error reaches
        // onFailure without any upload starting.
        File file = new File(imagePath);
        NetManage manage = new NetManage();
        manage.getMaterialUpload(mContext, imagePath.substring(imagePath.lastIndexOf("/") + 1), file.length(),
                imagePath.substring(imagePath.lastIndexOf(".") + 1), MimeTypeS.getFileType(imagePath), new ResultListener() {
                    @Override
                    public void onSuccess(ResultSupport t) {
                        if (t.getCode() == 0) {
                            RamuploadBean bean = GsonUtils.getGson().fromJson(t.getData().toString(), RamuploadBean.class);
                            Log.e(TAG, "获取上传权限:" + bean.toString());

                            OssUtilConfig config = new OssUtilConfig();
                            config.BUCKET_NAME = bean.getBucket();
                            config.OSS_ACCESS_KEY_ID = bean.getAssume_role_response().getCredentials().getAccessKeyId();
                            config.OSS_ACCESS_KEY_SECRET = bean.getAssume_role_response().getCredentials().getAccessKeySecret();
                            config.OSS_ACCESS_KEY_TOKEN = bean.getAssume_role_response().getCredentials().getSecurityToken();
                            config.OSS_ACCESS_KEY_EXPIRATION = bean.getAssume_role_response().getCredentials().getExpiration();
                            // The endpoint host is built from the returned end_point name, with
                            // https as scheme.
                            config.OSS_ENDPOINT = "https://" + bean.getEnd_point() + ".aliyuncs.com";
                            LooperThread looper = new LooperThread(mContext, bean.getFile_id(), bean.getPath(), bean.getFile_url(), imagePath, config, callBack);
                            looper.start();
                        } else {
                            callBack.onFailure("获取上传权限失败" + t.getCode(), null);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        Log.e(TAG, "获取上传权限失败:" + error.getMessage());
                        callBack.onFailure("获取上传权限失败", null);
                    }
                });

    }

    /**
     * Upload the Bitmap image and get the image address
     */
    public void sendImage(Context mContext, Bitmap bitmap, final LooperThread.LooperThreadCallBack callBack) {

        NetManage manage = new NetManage();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 80 in memory; the byte count of that buffer is the size in
        // the permission request, and the upload sends those bytes rather than a file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        final byte[] bytes = outputStream.toByteArray();

        Log.i("TAG", "上传图片大小:" + (bytes.length / 1024.0 / 1024.0) + " 长 ：" + bitmap.getWidth() + " 高：" + bitmap.getHeight());
        // The current millis serve as the file name, and the type is fixed to jpeg.
        manage.getMaterialUpload(mContext, "" + System.currentTimeMillis(), bytes.length,
                "jpeg", "image/jpeg", new ResultListener() {
                    @Override
                    public void onSuccess(ResultSupport t) {
                        if (t.getCode() == 0) {
                            RamuploadBean bean = GsonUtils.getGson().fromJson(t.getData().toString(), RamuploadBean.class);
                            Log.e(TAG, "获取上传权限:" + bean.toString());
                            OssUtilConfig config = new OssUtilConfig();
                            config.BUCKET_NAME = bean.getBucket();
                            config.OSS_ACCESS_KEY_ID = bean.getAssume_role_response().getCredentials().getAccessKeyId();
                            config.OSS_ACCESS_KEY_SECRET = bean.getAssume_role_response().getCredentials().getAccessKeySecret();
                            config.OSS_ACCESS_KEY_SECRET = bean.getAssume_role_response().getCredentials().getAccessKeySecret();
                            config.OSS_ACCESS_KEY_TOKEN = bean.getAssume_role_response().getCredentials().getSecurityToken();
                            config.OSS_ACCESS_KEY_EXPIRATION = bean.getAssume_role_response().getCredentials().getExpiration();
                            config.OSS_ENDPOINT = "https://" + bean.getEnd_point() + ".aliyuncs.com";
                            LooperThread looper = new LooperThread(mContext, bean.getFile_id(), bean.getPath(), bean.getFile_url(), bytes, config, callBack);
                            looper.start();
                        } else {
                            callBack.onFailure("获取上传权限失败" + t.getCode(), null);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        Log.e(TAG, "获取上传权限失败:" + error.getMessage());
                        callBack.onFailure("获取上传权限失败", null);
                    }
                });
    }

    public interface FileCallBack {
        void onSuccess(DetailRequestBean detailRequestBean);

        void onFailure();
    }

    /**
     * Register a vector listener under the given key
     */
    public void setVectorListener(Object key, OnVectorListener mListener) {
        synchronized (mVectorListeners) {
            mVectorListeners.put(key, mListener);
        }
    }

    /**
     * Cancel the monitor by removing related objects
     */
    public void removeBoardListener(Object key) {
        synchronized (mVectorListeners) {
            mVectorListeners.remove(key);
        }
    }

    /**
     * Vector listener
     */
    public interface OnVectorListener {
        /**
         * Receive whiteboard vector content
         */
        void onReceiveVector(BoardVectorBean vector);

        /**
         * receive remove content
         */
        void onReceiveRemove(BoardRemoveBean vector);

        /**
         * Sending failed repeatedly
         */
        void onSendError();

        /**
         * Cancel operations
         *
         * @param vector
         */
        void undoVector(BoardVectorBean vector);

        void onClearBoard();

        /**
         * Switch pages
         *
         * @param page
         */
        void onSwitchPage(BoardSwitchPageBean page);

        /**
         * Offset distance
         *
         * @param bean
         */
        void onMove(BoardMoveBean bean);
    }

    /**
     * Runs on the Timer thread every 100 ms and hands control to sendTimVector.
     */
    class MyTimer1 extends TimerTask {
        @Override
        public void run() {
            sendTimVector();
        }
    }

    /**
     * Runs every 1000 ms: posts what TIM has already accepted to the server, watches the in-flight
     * flag, and posts a page snapshot once the page has passed 50 posts.
     */
    class MyTimer2 extends TimerTask {
        @Override
        public void run() {
            if (mPreMiaBoardVector.size() > 0 && !isSendingVectorToMia) {
                isSendingVectorToMia = true;
                sendingVectorToMiaCounter = 0;
                // The queue is copied and emptied under its lock, so vectors that arrive during
                // the post wait for a later tick.
                final List<BoardVectorBean> vectors = new ArrayList<BoardVectorBean>();
                synchronized (mPreMiaBoardVector) {
                    vectors.addAll(mPreMiaBoardVector);
                    mPreMiaBoardVector.clear();
                    for (BoardVectorBean bean : vectors) {
                        Log.i(TAG, "矢量：" + bean.toString());
                    }
                }
                sendMiaServerVector(vectors, 0);
            } else if (isSendingVectorToMia) {
                // Prevent a deadlock
                sendingVectorToMiaCounter += 1;
                // With the flag still set, the eleventh tick (about 11 s) clears it so the queue
                // can drain again.
                if (sendingVectorToMiaCounter > 10) {
                    sendingVectorToMiaCounter = 0;
                    isSendingVectorToMia = false;
                }
            }
            if (mVectorOperateCountPerPage.get(getCurPageID()) != null) {
                Integer xx = mVectorOperateCountPerPage.get(getCurPageID());
                if (xx == null)
                    xx = 0;
                if (xx > 50) {
                    sendMiaSnapsHotVector();
                }
            }

        }
    }

    /**
     * Send vector content to mia webservice
     */
    private synchronized void sendMiaServerVector(final List<BoardVectorBean> vectors, final int counter) {

        // Wraps the batch as a "vector" operation with board id, room code, server time and page
        // number. On success, the count of the page key current when the reply arrives goes up and
        // the flag clears. On failure it retries with counter+1 while counter is below 2, so a
        // batch gets three attempts before it is dropped and the flag cleared.
        WebOperationBean bean = new WebOperationBean();
        bean.setBoard_id(mCurrentWbid);
        bean.setType("vector");
        bean.setRoom_code(mRoomCode);
        bean.setTimestamp(MiaApplication.serverTimeStamp());
        bean.setPage_no(mPageIndex);
        bean.setContent(vectors);
        Log.e(TAG, "ServerVector = " + "consultroom.board.operation" + " bean = " + bean.toString());
        WebSocketUtils.getInstance().send("consultroom.board.operation", bean, 0, new WebSocketUtils.OnWebRequestListener() {
            @Override
            public void onWebRequest(String method, Object obj) {
                Log.e(TAG, "ServerVector = " + method);
                if (mVectorOperateCountPerPage.get(getCurPageID()) == null) {
                    mVectorOperateCountPerPage.put(getCurPageID(), 0);
                }
                int sl = mVectorOperateCountPerPage.get(getCurPageID()) + 1;
                mVectorOperateCountPerPage.put(getCurPageID(), sl);
                isSendingVectorToMia = false;

            }

            @Override
            public void onWebRequestErr(int errCode, String errMsg, String method) {
                if (counter < 2) {
                    sendMiaServerVector(vectors, counter + 1);
                } else {
                    isSendingVectorToMia = false;
                }
            }
        });
    }

    /**
     * Send a snapshot of all vectors on the current page to the server
     */
    private synchronized void sendMiaSnapsHotVector() {

        // Builds the snapshot from the line, text and image vectors of the current page through
        // newLine, newText and newImage; other stored types such as media, diagram and magnifier
        // are left out. The snapshot is sent without a reply handler.
        final List<BoardVectorBean> vectors = new ArrayList<BoardVectorBean>();
        synchronized (mListMap) {
            List<BoardVectorBean> list = mListMap.get(getCurPageID());
            for (BoardVectorBean vec : list) {
                if (vec instanceof BoardLineBean) {
                    BoardLineBean line = BoardLineBean.newLine((BoardLineBean) vec);
                    if (line != null) {
                        vectors.add(line);
                    }
                } else if (vec instanceof BoardTextBean) {
                    BoardTextBean text = BoardTextBean.newText((BoardTextBean) vec);
                    if (text != null) {
                        vectors.add(text);
                    }
                } else if (vec instanceof BoardImageBean) {
                    BoardImageBean image = BoardImageBean.newImage((BoardImageBean) vec);
                    if (image != null) {
                        vectors.add(image);
                    }
                }
            }
        }
        WebOperationBean bean = new WebOperationBean();
        bean.setBoard_id(mCurrentWbid);
        bean.setType("snapshot");
        bean.setTimestamp(MiaApplication.serverTimeStamp());
        bean.setRoom_code(mRoomCode);
        bean.setPage_no(mPageIndex);
        bean.setContent(vectors);
        Log.e(TAG, "snapshot = " + GsonUtils.getGson().toJson(bean));
        WebSocketUtils.getInstance().send("consultroom.board.operation", bean, 0, null);
    }

    /**
     * Retry counters for TIM and Mia sends
     */
    int mSendCount = 0;
    /**
     * Server retries used by the current page switch; reset on success or when the retries run
     * out.
     */
    int mMiaCount = 0;

    /**
     * Second half of a page switch, reached after the server has accepted it: the switch goes to
     * TIM, and on success it is taken out of the TIM queue and applied locally.
     */
    private void sendTimSwitchPage(final BoardSwitchPageBean bean) {
        TimSwitchPageDataBaseBean base = new TimSwitchPageDataBaseBean();
        base.setType(TimMessageDataBaseBean.TYPE_SWITCHPAGE);
        base.setData(bean);
        // Vectors still waiting for the server are dropped here, so none of them is posted after
        // the switch.
        mPreMiaBoardVector.clear();


        TimUtils.getInstance().sendVectors(GsonUtils.getGson().toJson(base), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // A failure clears isBusy, so the next 100 ms tick meets the switch again at the
                // queue head and resends it through the server. The count rises on every failure;
                // the fourth in a row (count already 3) notifies onSendError, leaves the count at
                // 1 and keeps isBusy set, so sending stops until setBusy clears it.
                isBusy = false;
                if (mSendCount >= 3) {
                    isBusy = true;
                    synchronized (mVectorListeners) {
                        for (Object key : mVectorListeners.keySet()) {
                            mVectorListeners.get(key).onSendError();
                        }
                    }
                    mSendCount = 0;
                }

                mSendCount++;
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "isBusy " + isBusy + " mPreTimCacheBoardVector.size()" + mPreTimCacheBoardVector.size());
                // Removing the bean lets the vectors queued behind the switch go out on later
                // ticks.
                mPreTimCacheBoardVector.remove(bean);
                setSwitchPage(bean);
                isBusy = false;
                // The key uses mPageIndex, which onSwitchPage set before queuing the switch, so
                // this creates the new page's index when it is missing.
                if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
                    Map<String, BoardVectorBean> vector = new HashMap<String, BoardVectorBean>();
                    mAllCurrentBoardVector.put(getCurPageID(), vector);
                }
                if (switchPageRun != null && handler != null) {
                    handler.removeCallbacks(switchPageRun);
                }
                switchPageRun = null;
                pageInfoChanged();
            }
        });
    }

    /**
     * Send the page switch to the Mia webservice
     *
     * @param bean
     */
    private void sendMiaSwitchPage(final BoardSwitchPageBean bean) {

        // First half of a page switch: posts a "switchpage" operation, and only when the server
        // replies is the same bean handed to sendTimSwitchPage, so the TIM message follows the
        // server update.
        final WebOperationBean bean1 = new WebOperationBean();
        bean1.setBoard_id(mCurrentWbid);
        bean1.setRoom_code(mRoomCode);
        bean1.setType("switchpage");
        bean1.setTimestamp(MiaApplication.serverTimeStamp());
        bean1.setPage_no(mPageIndex);
        bean1.setContent(bean);
        WebSocketUtils.getInstance().send("consultroom.board.operation", bean1, 0, new WebSocketUtils.OnWebRequestListener() {
            @Override
            public void onWebRequest(String method, Object obj) {
                Log.e(TAG, "SwitchPage method = " + method + " bean = " + obj.toString());
                sendTimSwitchPage(bean);
                mMiaCount = 0;

            }

            @Override
            public void onWebRequestErr(int errCode, String errMsg, String method) {
                // Up to three retries. After the last one the count restarts and sending goes on,
                // so the switch, still first in the queue, goes out again on a later tick.
                if (mMiaCount < 3) {
                    sendMiaSwitchPage(bean);
                    mMiaCount++;
                } else {
                    mMiaCount = 0;
                    isBusy = false;
                }

            }
        });
    }

    /**
     * Send the cached vectors through TIM
     */
    private synchronized void sendTimVector() {
        // Builds one TIM batch from the head of the queue while no send is in flight. A switchPage
        // bean ends the batch, or, at the head, is handed to sendMiaSwitchPage and left in the
        // queue with isBusy still set. Each vector's JSON counts against a 7680-character budget;
        // a single vector over it is split if it is a line and dropped otherwise. Sent vectors
        // leave the head, and a TIM failure puts them back.
        if (mPreTimCacheBoardVector.size() > 0 && !isBusy) {
            isBusy = true;
            final List<BoardVectorBean> vectors = new ArrayList<BoardVectorBean>();
            synchronized (mPreTimCacheBoardVector) {
                int count = mPreTimCacheBoardVector.size();
                int len = 0;
                String str = null;
                for (int i = 0; i < count; i++) {
                    BoardVectorBean father = mPreTimCacheBoardVector.get(i);
                    if (father.getType().equals("switchPage")) {
                        if (vectors.size() > 0)
                            break;
                        else {
                            sendMiaSwitchPage((BoardSwitchPageBean) father);
                            return;
                        }
                    }
                    str = GsonUtils.getGson().toJson(father);
                    // A single vector over the budget: a line is cut into pieces of 30 points that
                    // replace it at the same place in the queue, and only the first piece joins
                    // this batch; any other type is removed and not sent.
                    if (str.length() > 1024 * 7.5) {// if the amount is too large, a split vector will be sent
                        Log.i(TAG, "数量过多丢弃矢量");
                        if (father instanceof BoardLineBean) {
                            //The broken vector
                            List<BoardVectorBean> tempsLine = new ArrayList<BoardVectorBean>();
                            BoardLineBean lineBean = (BoardLineBean) father;
                            List<List<Double>> paths = lineBean.getPath();
                            // A 75-point line becomes pieces of 30, 30 and 15 points; each piece
                            // takes its ts from the third element of its first point, and the
                            // source path is emptied as the pieces are cut.
                            int add = 30;
                            Double maxTs = lineBean.getTs();
                            while (paths.size() > 0) {
                                if (paths.size() < add) {
                                    add = paths.size();
                                }
                                List<List<Double>> subpath = new ArrayList<List<Double>>(paths.subList(0, add));
                                paths.subList(0, add).clear();

                                BoardLineBean temp1 = BoardLineBean.newLine(lineBean);
                                List<Double> p1 = subpath.get(0);
                                if (p1.size() >= 3)
                                    maxTs = p1.get(2);
                                temp1.setTs(maxTs);

                                temp1.setPath(subpath);
                                tempsLine.add(temp1);
                            }
                            // A line that also carries an offset is kept after the pieces with its
                            // path removed, and its ts is raised just past the ts given to the
                            // last piece when that one is later.
                            if (lineBean.getOffset() != null) {
                                lineBean.setPath(null);
                                if (maxTs > lineBean.getTs())
                                    lineBean.setTs(maxTs + 0.001);
                                tempsLine.add(lineBean);
                            }
                            mPreTimCacheBoardVector.remove(i);
                            mPreTimCacheBoardVector.addAll(i, tempsLine);
                            vectors.add(tempsLine.get(0));
                        } else {
                            mPreTimCacheBoardVector.remove(i);
                        }
                        break;
                    }
                    // Batches stop before the budget is passed: queued vectors of 3000, 3000 and
                    // 2000 characters send the first two (6000) and leave the third for the next
                    // tick, since 8000 exceeds 7680.
                    if (str.length() + len > 1024 * 7.5)// limits
                        break;
                    len += str.length();
                    Log.e(TAG, "send id = " + father.getID() + " length " + str.length() + " str " + str);
                    vectors.add(father);

                }
                // Nothing fit, for example when the only item was dropped, so the flag is released
                // and the tick ends.
                if (vectors.size() <= 0) {
                    isBusy = false;
                    return;
                }

                //remove
                for (int i = 0; i < vectors.size(); i++) {
                    // The batch is a prefix of the queue, a first split piece sitting where its
                    // line was, so removing that many items from the head takes out exactly the
                    // batch.
                    if (mPreTimCacheBoardVector.size() > 0)
                        mPreTimCacheBoardVector.remove(0);
                }
            }
            // The batch is wrapped with the current page and board id as a TYPE_VECTOR message.
            BoardSendTimBaseBean bean = new BoardSendTimBaseBean();
            bean.setPage(mPageIndex);
            bean.setWbid(mCurrentWbid);
            bean.setVectors(vectors);
            //set message
            final TimVectorDataBaseBean base = new TimVectorDataBaseBean();
            base.setData(bean);
            base.setType(TimMessageDataBaseBean.TYPE_VECTOR);

            //send to TIM
            TimUtils.getInstance().sendVectors(GsonUtils.getGson().toJson(base), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    isBusy = false;
                    // On failure the batch goes back to the head in its original order and isBusy
                    // clears, so the next tick retries it. The fifth failure in a row (count above
                    // 3) notifies onSendError, leaves the count at 1 and keeps isBusy set.
                    mPreTimCacheBoardVector.addAll(0, vectors);
                    if (mSendCount > 3) {
                        isBusy = true;
                        synchronized (mVectorListeners) {
                            for (Object key : mVectorListeners.keySet()) {
                                mVectorListeners.get(key).onSendError();
                            }
                        }
                        mSendCount = 0;
                    }
                    mSendCount++;
                }

                @Override
                public void onSuccess() {
                    isBusy = false;
                    Log.e(TAG, "send str " + GsonUtils.getGson().toJson(base));
                    // Vectors are queued for the server only after TIM accepts them, and the
                    // shared failure count resets.
                    addVectorToMiaCache(vectors);
                    mSendCount = 0;
                }
            });
        }
    }

    public void clearView() {
        Log.e(TAG, "clearView");
        // Drops unsent TIM vectors, queued switches included, by putting a new list in place of
        // the queue.
        if (mPreTimCacheBoardVector != null) {
            mPreTimCacheBoardVector = new ArrayList<BoardVectorBean>();
        }
        if (mPreServerCacheBoard1 != null && !mPreServerCacheBoard1.isEmpty()) {
            mPreServerCacheBoard1.clear();
        }
    }

    /**
     * switch page
     */
    public void switchToPage(BoardSwitchPageBean bean) {
        // Applies a page that came from TIM or from a server reply. Unsent local vectors are
        // dropped first; board and page are then taken from the bean, page-scoped state is reset
        // when either changes, the page store is prepared, listeners are refreshed through
        // pageInfoChanged and the send timers are started.
        clearView();
        long preID = mCurrentWbid;
        int prePage = mPageIndex;
        // The pending background image is queued before the page index changes, so it is stored
        // under the key of the page being left.
        if (bgImageBean != null)
            addNewVector(bgImageBean);
        //Switch the page number
        mPageIndex = bean.getCurPage();
        setSwitchPage(bean);

        mCurrentWbid = bean.getWBID();
        // Moving to another board ends new-board mode, so its pages are fetched from the server
        // instead of starting empty.
        if (preID != mCurrentWbid) {
            mIsNewBoard = false;
        }
        if (preID != mCurrentWbid || prePage != mPageIndex) {
            //Switch pages and update the video
            boardVideoBean = null;
            //Switch pages and update the offset vector
            boardMoveBean = null;

        }
        // On a new board a missing page starts as an empty list, which loadLocalVectors then
        // treats as already loaded.
        if (mIsNewBoard && mListMap.get(getCurPageID()) == null) {
            List<BoardVectorBean> list = new ArrayList<BoardVectorBean>();
            mListMap.put(getCurPageID(), list);

        }
        if (mVectorOperateCountPerPage.get(getCurPageID()) == null)
            mVectorOperateCountPerPage.put(getCurPageID(), 0);

        pageInfoChanged();
        //Start the send timers
        startTimer();

    }

    /**
     * Get the currently displayed page
     */
    public BoardSwitchPageBean getCurrentSwitchPage() {
        return mCurrentPage;
    }

    private String getCurPageID() {
        return mCurrentWbid + "_" + mPageIndex;
    }

    /**
     * Gets the vector set of the given page
     */
    public List<BoardVectorBean> getCurrentPageBoard(int page) {
        // Returns the live list for the given page of the current board, the same object
        // saveNewVec changes, or null when that page has none.
        if (mListMap.get(mCurrentWbid + "_" + page) != null) {
            return mListMap.get(mCurrentWbid + "_" + page);
        } else
            return null;
    }

    /**
     * Remove the specified vector
     */
    public BoardRemoveBean onRemoveVectorById(String ID) {
        // Builds a remove vector with its own fresh ID that names the target in rmID, queues it
        // for sending and applies it locally, which deletes the target from the current page's
        // stores.
        BoardRemoveBean bean = new BoardRemoveBean();
        bean.setRmID(ID);
        bean.setID(getmSendID());
        Log.i(TAG, "删除的ts:" + MiaApplication.doubleServerTimeStamp());
        bean.setTs(MiaApplication.doubleServerTimeStamp());
        bean.setType("remove");
        addNewVector(bean);
        return bean;
    }

    /**
     * Handle a message received through TIM
     */
    public void onFromDataTim(final TimReceiveMessageBaseBean preBase, final String from) {


        Log.e(TAG, "onFromDataTim " + preBase.toString());
        if (preBase.getData() != null) {
            // A page switch is applied and the owner map cleared; the page's vectors are reloaded
            // even when the switch could not be parsed.
            if (preBase.isType(TimMessageDataBaseBean.TYPE_SWITCHPAGE)) {
                try {
                    BoardSwitchPageBean bean = GsonUtils.getGson().fromJson(preBase.getData(), BoardSwitchPageBean.class);
                    switchToPage(bean);
                    //Reset the vector owners for the new page
                    synchronized (vectorOwner) {
                        vectorOwner.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadLocalVectors();
            } else if (preBase.isType(TimMessageDataBaseBean.TYPE_VECTOR)) {
                // The sender is passed along so OnReceiveRemoteVectors can record owners.
                OnReceiveRemoteVectors(preBase.getData(), from);
            }
        }
    }

    /**
     * Reload the vectors of the current page
     */
    public void loadVetors() {
        loadLocalVectors();
    }

    /**
     * Load the default page snapshot of the room
     */
    private void loadDefaultSnap() {
        // Asks for the room's page data with only the room code set, unlike RoomBoradPageGet,
        // which also sends board and page; the reply goes to analysisPageInfo.
        if (isLoadingDefault)
            return;
        isLoadingDefault = true;
        WebBoardPageBean bean = new WebBoardPageBean();
        bean.setRoom_code(mRoomCode);

        WebSocketUtils.getInstance().send("consultroom.board.page.get", bean, 0, new WebSocketUtils.OnWebRequestListener() {
            @Override
            public void onWebRequest(String method, Object obj) {
                analysisPageInfo(obj.toString());
                isLoadingDefault = false;
            }

            @Override
            public void onWebRequestErr(int errCode, String errMsg, String method) {
                isLoadingDefault = false;

            }
        });
    }

    /**
     * Read the contents of the corresponding page
     */
    private void loadLocalVectors() {
        // If this page has no local list and the board is not new, the page is fetched from the
        // server, and analysisPageInfo calls back here when the reply stored vectors for it.
        // Otherwise, with a known page, the media vector is recomputed and each listener gets the
        // page, then the pending background image and the current offset.
        if (!mIsNewBoard && mListMap.get(getCurPageID()) == null) {
            RoomBoradPageGet();

        } else if (mCurrentPage != null) {
            synchronized (mVectorListeners) {
                //Find the current media vector
                tryLoadMediaBean();

                //Refresh the page
                for (Object key : mVectorListeners.keySet()) {
                    mVectorListeners.get(key).onSwitchPage(mCurrentPage);
                    //Returns to the page that currently has a vector and determines if a background image needs to be added
                    if (bgImageBean != null) {
                        // The background image goes to every listener during the first pass of the
                        // outer loop and is then cleared, so later passes skip it.
                        synchronized (mVectorListeners) {
                            for (Object key1 : mVectorListeners.keySet()) {
                                mVectorListeners.get(key1).onReceiveVector(bgImageBean);
                            }
                        }
                        bgImageBean = null;
                    }
                    //Returns to the page that currently has a vector and determines if an offset vector needs to be added
                    if (boardMoveBean != null) {
                        for (Object key1 : mVectorListeners.keySet()) {
                            Log.i(TAG, "偏移百分比矢量2：" + boardMoveBean.toString());
                            mVectorListeners.get(key1).onMove(boardMoveBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the snap information for a room
     */
    private void RoomBoradPageGet() {
        // Requests page data for the room code held by RoomManager; once a page is known, the
        // current board id and page number are added to the request. Errors are ignored.
        WebBoardPageBean bean = new WebBoardPageBean();
        bean.setRoom_code(RoomManager.getInstance().mRtcCode);
        if (mCurrentPage != null) {
            bean.setPage_no(mPageIndex);
            bean.setWb_id(mCurrentWbid);
        }
        WebSocketUtils.getInstance().send("consultroom.board.page.get", bean, 0, new WebSocketUtils.OnWebRequestListener() {
            @Override
            public void onWebRequest(String method, Object obj) {
                analysisPageInfo(obj.toString());
            }

            @Override
            public void onWebRequestErr(int errCode, String errMsg, String method) {
            }
        });
    }

    /**
     * Parse the page info and its vectors
     *
     * @param content
     */
    public synchronized void analysisPageInfo(String content) {
        // Parses a page reply with optional currpage, snapshot and vector_list fields. A reply for
        // another board or page than the one shown is dropped whole; with no page shown yet, its
        // currpage is applied. Snapshot entries and then each inner array of vector_list are
        // replayed in order without listener events, and a parse error stops the replay while
        // keeping what was already applied.
        try {
            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
            if (json.has("currpage")) {
                BoardSwitchPageBean page = GsonUtils.getGson().fromJson(json.get("currpage").getAsJsonObject().toString(), BoardSwitchPageBean.class);
                if (mCurrentPage != null) {
                    if ((mCurrentPage.getWBID() == page.getWBID()) && (mCurrentPage.getCurPage() == page.getCurPage())) {

                    } else {
                        return;
                    }

                }
                if (mCurrentPage == null) {
                    switchToPage(page);

                }
            }
            if (json.has("snapshot") && !json.get("snapshot").isJsonNull()) {
                JsonArray snapshot = json.getAsJsonArray("snapshot");
                for (int i = 0; i < snapshot.size(); i++) {
                    JsonObject obj = snapshot.get(i).getAsJsonObject();

                    // remove, clear and offset entries go straight to saveNewVec; every other type
                    // goes through parseReceiveVector, which picks the bean class.
                    if (obj.get("type").getAsString().equals("remove")) {
                        saveNewVec(GsonUtils.getGson().fromJson(obj.toString(), BoardRemoveBean.class));
                    } else if (obj.get("type").getAsString().equals("clear")) {
                        saveNewVec(GsonUtils.getGson().fromJson(obj.toString(), BoardClearBean.class));
                    } else if (obj.get("type").getAsString().equals("offset")) {
                        saveNewVec(GsonUtils.getGson().fromJson(obj.toString(), BoardMoveBean.class));
                    } else {
                        parseReceiveVector(obj, false);
                    }
                }
            }
            if (json.has("vector_list") && !json.get("vector_list").isJsonNull()) {
                JsonArray vector_list = json.getAsJsonArray("vector_list");
                for (int i = 0; i < vector_list.size(); i++) {
                    JsonArray list = vector_list.get(i).getAsJsonArray();
                    for (int j = 0; j < list.size(); j++) {
                        JsonObject obj = list.get(j).getAsJsonObject();

                        if (obj.get("type").getAsString().equals("remove")) {
                            BoardRemoveBean remove = GsonUtils.getGson().fromJson(obj.toString(), BoardRemoveBean.class);
                            // Unlike the snapshot pass, these entries also forget the media vector
                            // when it is removed or the page is cleared.
                            if (boardVideoBean != null && remove.getRmID().equalsIgnoreCase(boardVideoBean.getID())) {
                                boardVideoBean = null;
                            }
                            saveNewVec(remove);
                        } else if (obj.get("type").getAsString().equals("clear")) {
                            BoardClearBean clear = GsonUtils.getGson().fromJson(obj.toString(), BoardClearBean.class);
                            boardVideoBean = null;
                            saveNewVec(clear);
                        } else if (obj.get("type").getAsString().equals("offset")) {
                            saveNewVec(GsonUtils.getGson().fromJson(obj.toString(), BoardMoveBean.class));
                        } else {
                            parseReceiveVector(obj, false);
                        }
                    }
                }

            }
            // A page left with no list gets an empty one; otherwise the replayed vectors reach
            // listeners through loadLocalVectors.
            if (mCurrentPage != null) {
                if (mListMap.get(getCurPageID()) == null) {
                    List<BoardVectorBean> list = new ArrayList<BoardVectorBean>();
                    mListMap.put(getCurPageID(), list);
                } else {
                    loadLocalVectors();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add a clear vector
     */
    public void sendClearVector(long RoomID, long timeKey, int pageIndex, int size) {
        // Builds a clear vector whose ID is the room id and whose ts is timeKey in seconds, so
        // 12345 ms gives 12.345. It is queued for sending and empties the stores of the current
        // page key, whatever pageIndex says.
        BoardClearBean clear = new BoardClearBean();
        clear.setClearPage(pageIndex);
        clear.setResource(size);
        clear.setID(String.valueOf(RoomID));
        clear.setTs(timeKey / 1000.0);
        clear.setType("clear");
        addNewVector(clear);
    }


    /**
     * Start the timers that send the cached vectors
     */
    public void startTimer() {
        // Does nothing while a timer exists, so calling it on every page switch keeps one pair of
        // tasks; resetShare cancels the timer and lets the next call start a new one. Both tasks
        // start at once, the TIM one every 100 ms and the server one every 1000 ms.
        if (mTimer == null) {
            mTimer = new Timer();
            //The timing sends the data to Tencent
            mTimer.schedule(new MyTimer1(), 0, 100);
            // timed send to the Mia webservice
            mTimer.schedule(new MyTimer2(), 0, 1000);
        }
    }

    /**
     * Reset all whiteboard data and get information again
     */
    public void startRoom(String roomCode, Long recordId, List<Long> question_list, boolean isClean) {
        // Starts a room session: earlier state is reset, the room and record are stored, a handler
        // for server pushes of new boards is registered, and an initial load is chosen from the
        // arguments. A null room code changes nothing.
        if (roomCode == null)
            return;

        Log.e(TAG, "BoardManagerControl startMeeting " + roomCode);
        resetShare();
        mRecordId = recordId;
        mRoomCode = roomCode;

        WebSocketUtils.getInstance().addServerRequestListener(this, "consultroom.question.add", new WebSocketUtils.OnServiceRequest() {
            @Override
            public void onServiceResponse(String mtd, Object obj) {
                // A new board pushed by the server becomes current and new, is queued for detail
                // loading and added to the list if unknown; the list is reloaded, the board
                // selected without a page switch, and its page fetched after 500 ms.
                QuestionSubBean bean = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                mIsNewBoard = true;
                long preID = mCurrentWbid;
                mCurrentWbid = bean.getBoard_id();
                if (preID != mCurrentWbid) {
                    boardVideoBean = null;
                }

                synchronized (mDetailList) {
                    mDetailList.add(bean);
                }
                synchronized (mResourcesList) {
                    if (mResourceMap.get(bean.getBoard_id()) == null) {
                        mResourcesList.add(bean);
                        mResourceMap.put(bean.getBoard_id(), bean);
                    }
                }
                forceRefreshWbList = true;
                loadDefaultResource(0);
                switchWhiteboard(bean, true, false);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RoomBoradPageGet();
                    }
                }, 500);
            }
        });
        // With questions, the board list and a page snapshot are requested; with none and isClean,
        // a blank board is created instead; otherwise nothing loads until the fallback below.
        if (question_list != null && question_list.size() > 0) {
            loadDefaultResource(0);
            loadDefaultSnap();
        } else if (isClean) {
            appendPureWhiteboard(null);
        }
        // Fallback: if no page is known 3 seconds later, the list and snapshot are requested
        // anyway.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mCurrentPage == null) {
                    loadDefaultResource(0);
                    loadDefaultSnap();
                }
            }
        }, 3000);

    }

    public void stopRoom() {
        Log.e(TAG, "BoardManagerControl stopMeeting " + mRoomCode);
        // Removes every server push handler registered under this instance, then resets state and
        // forgets the room code.
        WebSocketUtils.getInstance().removeServerRequestListener(this, null);
        resetShare();
        mRoomCode = "";
    }

    public void resetShare() {
        // Clears boards, details, pages, stores, queues, undo history and owners, and cancels the
        // timer. The room code, record id, registered listeners, per-page post counts and the
        // isBusy flag are left as they are.
        synchronized (mResourcesList) {
            mResourceMap.clear();
            mResourcesList.clear();
        }
        synchronized (mDetailList) {
            mDetailList.clear();
            currentObtainDetail = null;
        }

        mCurrentQuestionDetail = null;

        boardMoveBean = null;
        mCurrentPage = null;
        clearAllOndoList();
        mCurrentResourceBean = null;
        mPreTimCacheBoardVector.clear();
        mPreServerCacheBoard1.clear();
        Log.i(TAG, "resetShare()");
        mAllCurrentBoardVector.clear();
        mCurrentWbid = 0;
        mPageIndex = 0;
        mIsNewBoard = false;
        boardVideoBean = null;
        bgImageBean = null;
        mPreMiaBoardVector.clear();
        vectorOwner.clear();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mListMap.clear();

    }

    /**
     * Question whose details are currently being loaded
     */
    private QuestionSubBean currentObtainDetail = null;

    /**
     * Fetches the question by id and stores it as the current detail; if the current resource is
     * that question, its image list is replaced with the fetched one, and the state listener hears
     * onResourceChange.
     */
    public void LoadQuestionInfo(final long questionId) {
        Log.i(TAG, "LoadQuestionInfo () :" + questionId);
        NetManage.get().quesInfo(questionId, new NetListener() {
            @Override
            public void onResult(JSONObject data) {
                mCurrentQuestionDetail = GsonUtils.getGson().fromJson(data.toString(), QuestionSubBean.class);
                if (mCurrentResourceBean != null && mCurrentResourceBean.getId() == questionId) {
                    mCurrentResourceBean.setImg_file_list(mCurrentQuestionDetail.img_file_list);
                }

                Log.i(TAG, "quesInfo () +" + mCurrentQuestionDetail.toString());
                if (mStateListener != null) {
                    mStateListener.onResourceChange(getInstance());
                }
            }

        });
    }

    private interface LoadResourceHandler {
        void onFinishLoad(QuestionSubBean detail);
    }

    private void loadResource(QuestionSubBean resource, final LoadResourceHandler handler) {
        // Asks for one board's question by board id. A null resource or a board id of zero or less
        // sends nothing and the handler is not called; errors call the handler with null.
        if (resource != null && resource.getBoard_id() > 0) {
            WebResBoardStartBean bean = new WebResBoardStartBean();
            bean.setWb_id(resource.getBoard_id());
            WebSocketUtils.getInstance().send("consultroom.question.list", bean, 0, new WebSocketUtils.OnWebRequestListener() {
                @Override
                public void onWebRequest(String method, Object obj) {
                    Log.e(TAG, "getResource = " + obj.toString());
                    QuestionSubBean bean = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                    if (handler != null) {
                        handler.onFinishLoad(bean);
                    }
                }

                @Override
                public void onWebRequestErr(int errCode, String errMsg, String method) {
                    if (handler != null) {
                        handler.onFinishLoad(null);
                    }
                }
            });

        }
    }


    /**
     * Load the details of the queued questions one by one
     */

    private void obtainDetails() {
        // Loads queued details one at a time: each reply removes the first queued entry with the
        // same board id and refreshes page info, then the next one is requested. With the queue
        // empty and nothing loading, the state listener is told. A failed load leaves the entry at
        // the head, so the next call asks for it again.
        if (mDetailList.size() == 0 && currentObtainDetail == null) {
            if (mStateListener != null) {
                mStateListener.onShareStateChange(this);
            }
        } else {
            QuestionSubBean bean = mDetailList.get(0);
            currentObtainDetail = bean;
            if (bean != null) {
                loadResource(bean, new LoadResourceHandler() {

                    @Override
                    public void onFinishLoad(QuestionSubBean bean) {
                        if (bean != null) {
                            synchronized (mDetailList) {
                                for (QuestionSubBean sub : mDetailList) {
                                    if (sub.getBoard_id() == bean.getBoard_id()) {
                                        mDetailList.remove(sub);
                                        break;
                                    }
                                }
                                currentObtainDetail = null;
                            }
                            pageInfoChanged();
                        }
                        obtainDetails();
                    }
                });

            }
        }
    }

    /**
     * Get the initialization information
     *
     * @param retryCount number of retries
     */
    private void loadDefaultResource(final int retryCount) {

        // Requests the room's board list when none is held or a refresh is forced. A reply with a
        // question list replaces the list and the id map, empties the detail queue, clears the
        // force flag, refreshes page info and runs obtainDetails; errors retry while retryCount is
        // below 2, three attempts in all.
        if (mResourcesList.size() == 0 || forceRefreshWbList) {
            WebBoardPageBean bean = new WebBoardPageBean();
            bean.setRoom_code(mRoomCode);

            WebSocketUtils.getInstance().send("consultroom.question.list", bean, 0, new WebSocketUtils.OnWebRequestListener() {
                @Override
                public void onWebRequest(String method, Object obj) {
                    Log.e(TAG, "getResource = " + obj.toString());
                    BoardQuestionListBean list = GsonUtils.getGson().fromJson(obj.toString(), BoardQuestionListBean.class);
                    if (list.getQuestion_list() != null) {
                        List<QuestionSubBean> subs = list.getQuestion_list();
                        synchronized (mResourcesList) {
                            mResourcesList.clear();
                            mResourcesList.addAll(subs);
                            //Update resource Map
                            mResourceMap.clear();
                            for (QuestionSubBean sub : subs) {
                                mResourceMap.put(sub.getBoard_id(), sub);
                            }
                        }
                        synchronized (mDetailList) {
                            mDetailList.clear();
                        }

                        forceRefreshWbList = false;
                        pageInfoChanged();
                        obtainDetails();
                    }
                }

                @Override
                public void onWebRequestErr(int errCode, String errMsg, String method) {
                    if (retryCount < 2) {
                        loadDefaultResource(retryCount + 1);
                    }
                }
            });
        }
    }

    private void tryLoadMediaBean() {
        // Replays the page list in order to find the media vector still in effect: a media entry
        // sets it, a remove naming it or a clear unsets it. [media A, remove A, media B] gives B;
        // [media A, clear] gives null.
        boardVideoBean = null;
        if (mCurrentPage != null) {
            List<BoardVectorBean> list = getCurrentPageBoard(mCurrentPage.getCurPage());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    BoardVectorBean bean = list.get(i);
                    if (bean.getType().equalsIgnoreCase("clear")) {
                        boardVideoBean = null;
                    } else if (bean.getType().equalsIgnoreCase("remove")) {
                        BoardRemoveBean remove = (BoardRemoveBean) bean;
                        if (boardVideoBean != null && boardVideoBean.getID().equalsIgnoreCase(remove.getRmID())) {
                            boardVideoBean = null;
                        }
                    } else if (bean.getType().equalsIgnoreCase("media")) {
                        boardVideoBean = (BoardVideoBean) bean;
                    }
                }
            }
        }
    }

    /**
     * Update the current resource after a page change
     */
    public void pageInfoChanged() {
        // Matches the current page's board id to a known board. If found, it becomes the current
        // resource, its question detail is reloaded when its id is positive and mCurrentWbid
        // follows it; if not, the board list is reloaded. Listeners are then told, and the page's
        // vectors are reloaded only when a state listener is set.
        if (mCurrentPage == null) {
            return;
        }
        MiaLog.logi(TAG, "pageInfoChanged() \uff1a" + mCurrentPage.getWBID());
        QuestionSubBean bean = mResourceMap.get(mCurrentPage.getWBID());
        if (bean != null) {
            MiaLog.logi(TAG, "pageInfoChanged()2 \uff1a" + bean.getId());
            mCurrentResourceBean = bean;
            mCurrentQuestionDetail = null;
            if (bean.getId() > 0) {
                MiaLog.logi(TAG, "pageInfoChanged()3\uff1a" + mCurrentResourceBean.getId());
                LoadQuestionInfo(mCurrentResourceBean.getId());
            }
            mCurrentWbid = bean.getBoard_id();
        } else {
            forceRefreshWbList = true;
            loadDefaultResource(0);
        }
        if (mStateListener != null) {
            mStateListener.onShareStateChange(this);
        }
        if (mStateListener != null) {
            mStateListener.onResourceChange(this);
            loadLocalVectors();
        }
    }

    public void switchWhiteboard(QuestionSubBean resource, boolean isNew, boolean switchToDefaultPage) {
        if (resource != null && resource.getBoard_id() > 0) {
            // Does nothing for a missing board id or for the board already current. Otherwise the
            // board is added to the list if unknown, made current with its question detail
            // reloaded, new-board mode is taken from isNew, and switchToDefaultPage moves to page
            // 1.
            if (mCurrentResourceBean == null || mCurrentResourceBean.getBoard_id() != resource.getBoard_id()) {
                //Add to the whiteboard list
                synchronized (mResourcesList) {
                    if (mResourceMap.get(resource.getBoard_id()) == null) {
                        mResourcesList.add(resource);
                        mResourceMap.put(resource.getBoard_id(), resource);
                    }
                }
                mCurrentResourceBean = resource;
                mCurrentQuestionDetail = null;
                LoadQuestionInfo(resource.getId());

                mIsNewBoard = isNew;
                mCurrentWbid = mCurrentResourceBean.getBoard_id();
                boardVideoBean = null;
                if (switchToDefaultPage) {
                    onSwitchPage(1);
                }
                if (mStateListener != null) {
                    mStateListener.onShareStateChange(this);
                }
                if (mStateListener != null) {
                    mStateListener.onResourceChange(this);
                }
            }
        }
    }

    /**
     * Add a pure blank whiteboard
     *
     */
    public void appendPureWhiteboard(final ShareControlHandler cb) {
        // Requests are refused once five or more boards are listed; failures here and below report
        // code -999 with an empty message. Otherwise an empty question is posted for the record
        // and the returned question is added as a board.
        if (mResourcesList.size() > 4) {
            Log.i(TAG, "最多只能同时共享4个白板");
            if (cb != null) {
                cb.onFailed(-999, "");
            }
            return;
        }
        NetManage.get().postQuestion(MiaApplication.getApp(), new ArrayList<>(), mRecordId, new ResultListener() {
            @Override
            public void onSuccess(ResultSupport t) {
                if (t.getCode() == 0) {
                    QuestionSubBean bean = GsonUtils.getGson().fromJson(t.getData().toString(), QuestionSubBean.class);
                    appendWhiteboard(bean, cb);
                } else {
                    if (cb != null) {
                        cb.onFailed(-999, "");
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                if (cb != null) {
                    cb.onFailed(-999, "");
                }
            }
        });
    }


    public void appendWhiteboard(QuestionSubBean resource, final ShareControlHandler cb) {

        MiaLog.logE("TAG", " appendWhiteboard1111() question_id:" + resource.getQuestion_id());

        startNewWhiteboard(resource, cb);

    }

    /**
     * Request to add a new whiteboard
     */
    private void startNewWhiteboard(final QuestionSubBean resource, final ShareControlHandler cb) {
        // Asks the server to add the question to the room, using question_id when positive and id
        // otherwise. On success the returned board id is written into the caller's resource, which
        // then becomes the current new board on page 1; errors pass the server's code and message
        // to cb.
        BoardStartQuestionBean bean = new BoardStartQuestionBean();

        MiaLog.logE(TAG, "startNewWhiteboard 添加白板 question_id：" + resource.getQuestion_id());

        bean.setQuestion_id(resource.getQuestion_id() > 0 ? resource.getQuestion_id() : resource.getId());
        bean.setRoom_code(mRoomCode);
        WebSocketUtils.getInstance().send("consultroom.question.add", bean, 0, new WebSocketUtils.OnWebRequestListener() {
            @Override
            public void onWebRequest(String method, Object obj) {
                Log.e(TAG, "白板启动 = " + obj.toString());
                QuestionSubBean bean = GsonUtils.getGson().fromJson(obj.toString(), QuestionSubBean.class);
                resource.setBoard_id(bean.getBoard_id());
                switchWhiteboard(resource, true, true);
                if (mStateListener != null) {
                    mStateListener.onShareStateChange(BoardManagerControl.this);
                }
                if (cb != null) {
                    cb.onSuccess();
                }

            }

            @Override
            public void onWebRequestErr(int errCode, String errMsg, String method) {
                if (cb != null) {
                    cb.onFailed(errCode, errMsg);
                }
            }
        });
    }

    public interface ShareControlHandler {
        void onSuccess();

        void onFailed(int errCode, String errMessage);
    }

    /**
     * Queue the vectors sent through TIM for the Mia webservice
     */
    private void addVectorToMiaCache(List<BoardVectorBean> vectors) {
        // Merges TIM-accepted vectors into the server queue. A piece of the same line or markerPen
        // as the queue tail adds its points to the tail while the tail holds fewer than 30, and is
        // queued on its own after that; a text with the same ID replaces the tail. Anything else
        // is appended. A tail line with 12 points and a new piece of 8 become one entry of 20.
        synchronized (mPreMiaBoardVector) {
            for (BoardVectorBean bean : vectors) {
                //Try merging
                BoardVectorBean pre = null;
                if (mPreMiaBoardVector.size() > 0) {
                    pre = mPreMiaBoardVector.get(mPreMiaBoardVector.size() - 1);
                    if (pre.getType().equals(bean.getType()) && pre.getID().equals(bean.getID())) {
                        if (pre.getType().equals("line") || pre.getType().equals("markerPen")) {
                            if (pre != null && pre instanceof BoardLineBean && bean instanceof BoardLineBean) {
                                BoardLineBean preLine = (BoardLineBean) pre;
                                if (preLine.getPath() != null) {
                                    if (preLine.getPath().size() >= 30) {
                                        mPreMiaBoardVector.add(bean);
                                    } else {
                                        preLine.getPath().addAll(((BoardLineBean) bean).getPath());
                                    }
                                }
                                preLine.setX(bean.getX());
                                preLine.setY(bean.getY());
                                preLine.setTs(bean.getTs());
                            } else
                                pre = null;
                        } else if (pre.getType().equals("text")) {
                            if (pre != null && pre instanceof BoardTextBean && bean instanceof BoardTextBean) {
                                mPreMiaBoardVector.remove(pre);
                                mPreMiaBoardVector.add(bean);
                            } else
                                pre = null;
                        } else
                            pre = null;
                    } else
                        pre = null;
                }

                if (pre == null) {
                    mPreMiaBoardVector.add(bean);
                }
            }
        }
    }

    /**
     * Temporary cache vector, wait until the transmission
     */
    private void addNewVector(BoardVectorBean bean) {
        // Entry point for every local edit: merges the vector into the tail of the TIM queue when
        // the tail has the same type and ID, otherwise appends it, then applies it to the current
        // page's stores unless it is a page switch. Only the tail is compared, so edits of two
        // vectors interleaved in the queue stay separate entries.
        Log.i(TAG, "addNewVector :" + bean.toString());
        synchronized (mPreTimCacheBoardVector) {

            //Try merging
            BoardVectorBean pre = null;
            if (mPreTimCacheBoardVector.size() > 0) {
                pre = mPreTimCacheBoardVector.get(mPreTimCacheBoardVector.size() - 1);
                // Lines and markerPen add points while the tail holds fewer than 30, then start a
                // new entry; cursors do the same and carry the end flag; text and image use
                // mergeFrom. In every merge case the tail's ts is set to the new vector's, even
                // when the new piece was appended separately.
                if (pre.getType().equals(bean.getType()) && pre.getID().equals(bean.getID())) {
                    if (pre.getType().equals("line") || pre.getType().equals("markerPen")) {
                        if (pre != null && pre instanceof BoardLineBean && bean instanceof BoardLineBean) {
                            BoardLineBean preLine = (BoardLineBean) pre;

                            if (preLine.getPath() != null) {
                                if (preLine.getPath().size() >= 30) {
                                    mPreTimCacheBoardVector.add(bean);
                                } else {
                                    preLine.getPath().addAll(((BoardLineBean) bean).getPath());
                                }
                            }
                            preLine.setX(bean.getX());
                            preLine.setY(bean.getY());
                            preLine.setOffset(((BoardLineBean) bean).getOffset());
                            preLine.setTs(bean.getTs());
                        } else
                            pre = null;
                    } else if (pre.getType().equals("cursor")) {
                        if (pre instanceof BoardCursorBean && bean instanceof BoardCursorBean) {
                            BoardCursorBean preCursor = (BoardCursorBean) pre;
                            if (preCursor.getPath().size() >= 30) {
                                mPreTimCacheBoardVector.add(bean);
                            } else {
                                preCursor.getPath().addAll(((BoardCursorBean) bean).getPath());
                            }
                            preCursor.setX(bean.getX());
                            preCursor.setY(bean.getY());
                            preCursor.setTs(bean.getTs());
                            preCursor.setEnd(bean.isEnd());
                        } else {
                            pre = null;
                        }
                    } else if (pre.getType().equals("text")) {
                        if (pre instanceof BoardTextBean && bean instanceof BoardTextBean) {
                            BoardTextBean oldBean = (BoardTextBean) pre;
                            BoardTextBean newBean = (BoardTextBean) bean;
                            oldBean.mergeFrom(newBean);

                        } else
                            pre = null;
                    } else if (pre.getType().equals("image")) {
                        if (pre instanceof BoardImageBean && bean instanceof BoardImageBean) {
                            BoardImageBean oldBean = (BoardImageBean) pre;
                            BoardImageBean newBean = (BoardImageBean) bean;
                            oldBean.mergeFrom(newBean);
                        } else
                            pre = null;
                    } else
                        pre = null;
                } else {
                    pre = null;
                }
            }
            if (pre == null) {
                mPreTimCacheBoardVector.add(bean);
            } else {
                pre.setTs(bean.getTs());
            }
        }

        if (!(bean instanceof BoardSwitchPageBean)) {
            // add to current vector list
            saveNewVec(bean);
        }

    }

    /**
     * Store the vector in the current page
     *
     * @param bean
     */
    private void saveNewVec(BoardVectorBean bean) {
        // Applies one vector to the current page's list and index, creating both when missing. A
        // vector whose ID is already indexed is merged into the stored object by type; otherwise
        // the type's factory result is stored, or, for remove, clear and offset, the stores are
        // changed instead.
        synchronized (mListMap) {


            if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
                Map<String, BoardVectorBean> vector = new HashMap<String, BoardVectorBean>();
                mAllCurrentBoardVector.put(getCurPageID(), vector);
            }
            if (mListMap.get(getCurPageID()) == null) {
                List<BoardVectorBean> list = new ArrayList<BoardVectorBean>();
                mListMap.put(getCurPageID(), list);

            }
            BoardVectorBean pre = mAllCurrentBoardVector.get(getCurPageID()).get(bean.getID());
            if (pre != null) {
                if (pre.getType().equals("line") || pre.getType().equalsIgnoreCase("markerPen")) {
                    if (pre instanceof BoardLineBean && bean instanceof BoardLineBean) {
                        BoardLineBean oldLine = (BoardLineBean) pre;
                        BoardLineBean newLine = (BoardLineBean) bean;
                        // An offset update only replaces the stored offset. Otherwise new points
                        // are appended when their ts, the third element, is later than the last
                        // stored point's, so repeated points are skipped; points without a ts are
                        // appended as they are. With a last stored ts of 10.2, incoming 10.1, 10.3
                        // and 10.4 keep only 10.3 and 10.4.
                        if (newLine.getOffset() != null) {
                            oldLine.setOffset(newLine.getOffset());
                        } else {
                            List<List<Double>> prePath = oldLine.getPath();
                            List<List<Double>> newsPath = new ArrayList<>();
                            if (newLine.getPath() != null) {
                                newsPath = newLine.getPath();
                            } else {
                                newsPath.add(addPath(newLine.getX(),
                                        newLine.getY(),
                                        newLine.getTs()));
                            }
                            // Starts from the line's own ts and moves to the last stored point's
                            // ts when that point has one.
                            double oldMax = oldLine.getTs();
                            if (prePath == null) {
                                prePath = new ArrayList<>();
                            } else if (prePath.size() > 0) {
                                List<Double> po1 = prePath.get(prePath.size() - 1);
                                if (po1.size() > 2) {
                                    oldMax = po1.get(2);
                                }
                            }
                            for (int i = 0; i < newsPath.size(); i++) {
                                List<Double> p = newsPath.get(i);
                                if (p.size() > 2) {
                                    double ts = p.get(2);
                                    if (ts > oldMax) {
                                        prePath.add(p);
                                        oldMax = ts;
                                    }
                                } else {
                                    prePath.add(p);
                                }
                            }
                            oldLine.setPath(prePath);
                        }
                        oldLine.setTs(bean.getTs());
                    } else
                        pre = null;
                } else if (pre.getType().equals("text")) {
                    if (pre instanceof BoardTextBean && bean instanceof BoardTextBean) {
                        BoardTextBean oldBean = (BoardTextBean) pre;
                        BoardTextBean newBean = (BoardTextBean) bean;
                        oldBean.mergeFrom(newBean);
                    } else
                        pre = null;
                } else if (pre.getType().equals("image")) {
                    if (pre instanceof BoardImageBean && bean instanceof BoardImageBean) {
                        BoardImageBean oldBean = (BoardImageBean) pre;
                        BoardImageBean newBean = (BoardImageBean) bean;
                        oldBean.mergeFrom(newBean);
                    } else
                        pre = null;
                } else if (pre.getType().equals("media")) {
                    if (pre instanceof BoardVideoBean && bean instanceof BoardVideoBean) {
                        // A media update is taken out of the list and put back at its end after
                        // merging.
                        mListMap.get(getCurPageID()).remove(pre);
                        BoardVideoBean oldBean = (BoardVideoBean) pre;
                        oldBean.mergeFrom(((BoardVideoBean) bean));
                        mListMap.get(getCurPageID()).add(oldBean);
                    } else
                        pre = null;
                } else if (pre.getType().equals("diagram")) {
                    if (pre instanceof BoardDiagramBean && bean instanceof BoardDiagramBean) {
                        if (pre instanceof BoardDiagramCircleBean) {
                            ((BoardDiagramCircleBean) pre).mergeFrom(((BoardDiagramCircleBean) bean));
                        } else {
                            ((BoardDiagramBean) pre).mergeFrom(((BoardDiagramBean) bean));
                        }

                    } else {
                        pre = null;
                    }
                } else {
                    pre = null;
                }
            }

            //No existing vector to merge with
            if (pre == null) {
                // Do different things depending on the vector type
                if (bean instanceof BoardLineBean) {
                    BoardLineBean temp = BoardLineBean.newLine((BoardLineBean) bean);
                    if (temp != null) {
                        // A line without a path gets a one-point path from its x, y and ts, so
                        // later merges have a last point to compare with.
                        if (temp.getPath() == null)//If there is no path, generate a path
                        {
                            List<Double> segment = addPath(temp.getX(), temp.getY(), temp.getTs());
                            List<List<Double>> vSeg = new ArrayList<>();
                            vSeg.add(segment);
                            temp.setPath(vSeg);
                        }
                        mAllCurrentBoardVector.get(getCurPageID()).put(temp.getID(), temp);
                        mListMap.get(getCurPageID()).add(temp);
                    }

                } else if (bean instanceof BoardTextBean) {
                    BoardTextBean temp = BoardTextBean.newText((BoardTextBean) bean);
                    if (temp != null) {
                        mAllCurrentBoardVector.get(getCurPageID()).put(temp.getID(), temp);
                        mListMap.get(getCurPageID()).add(temp);
                    }
                } else if (bean instanceof BoardImageBean) {
                    BoardImageBean temp = BoardImageBean.newImage((BoardImageBean) bean);
                    if (temp != null) {
                        mAllCurrentBoardVector.get(getCurPageID()).put(temp.getID(), temp);
                        mListMap.get(getCurPageID()).add(temp);
                    }
                } else if (bean instanceof BoardVideoBean) {
                    BoardVideoBean temp = BoardVideoBean.newVideo((BoardVideoBean) bean);
                    if (temp != null) {
                        mAllCurrentBoardVector.get(getCurPageID()).put(temp.getID(), temp);
                        mListMap.get(getCurPageID()).add(temp);
                    }
                } else if (bean instanceof BoardMagnifierBean) {
                    BoardMagnifierBean temp = BoardMagnifierBean.newMagnifier((BoardMagnifierBean) bean);
                    if (temp != null) {
                        mAllCurrentBoardVector.get(getCurPageID()).put(temp.getID(), temp);
                        mListMap.get(getCurPageID()).add(temp);
                    }
                } else if (bean instanceof BoardDiagramCircleBean) {
                    BoardDiagramCircleBean temp = BoardDiagramCircleBean.newCircle((BoardDiagramCircleBean) bean);
                    if (temp != null) {
                        mAllCurrentBoardVector.get(getCurPageID()).put(temp.getID(), temp);
                        mListMap.get(getCurPageID()).add(temp);
                    }
                } else if (bean instanceof BoardDiagramBean) {
                    BoardDiagramBean temp = BoardDiagramBean.newDiagram((BoardDiagramBean) bean);
                    if (temp != null) {
                        mAllCurrentBoardVector.get(getCurPageID()).put(temp.getID(), temp);
                        mListMap.get(getCurPageID()).add(temp);
                    }
                } else if (bean instanceof BoardRemoveBean) {

                    BoardRemoveBean temp = (BoardRemoveBean) bean;
                    // Deletes the target from the index and the first list entry with that ID; the
                    // remove vector itself is not stored.
                    mAllCurrentBoardVector.get(getCurPageID()).remove(temp.getRmID());
                    List<BoardVectorBean> list = mListMap.get(getCurPageID());
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getID().equals(temp.getRmID())) {
                            list.remove(i);
                            break;
                        }
                    }
                    mListMap.put(getCurPageID(), list);

                } else if (bean instanceof BoardClearBean) {

                    // Empties both stores of the current page key.
                    mAllCurrentBoardVector.get(getCurPageID()).clear();
                    mListMap.get(getCurPageID()).clear();
                } else if (bean instanceof BoardMoveBean) {

                    BoardMoveBean temp = (BoardMoveBean) bean;
                    List<BoardVectorBean> list = mListMap.get(getCurPageID());
                    // The offset becomes the page's current offset; earlier offset entries are
                    // taken out of the list and this one is not added to it.
                    boardMoveBean = temp;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getType().equals(temp.getType())) {
                            list.remove(i);
                        }
                    }
                    mListMap.put(getCurPageID(), list);

                }


            }
        }
    }

    /**
     * Builds a point as [x, y, ts]; index 2 is the timestamp that saveNewVec and the TIM splitter
     * read.
     */
    private List<Double> addPath(double x, double y, double ts) {
        List<Double> segment = new ArrayList<>();
        segment.add(x);
        segment.add(y);
        segment.add(ts);
        return segment;
    }

    /**
     * parse the vector
     *
     * @param object
     * @param isReceive
     */
    public void parseReceiveVector(JsonObject object, boolean isReceive) {
        // Turns one JSON vector into its bean by type, ignoring case, stores it through saveNewVec
        // and, when isReceive is true, passes the stored object to listeners, so they get the
        // merged state such as a line's full path rather than the received piece. Cursors are only
        // forwarded, not stored; unknown types are ignored, and parse errors are printed and
        // swallowed.
        try {
            if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
                Map<String, BoardVectorBean> vector = new HashMap<String, BoardVectorBean>();
                mAllCurrentBoardVector.put(getCurPageID(), vector);
            }

            if (object.get("type").getAsString().equalsIgnoreCase("line")
                    || object.get("type").getAsString().equalsIgnoreCase("markerPen")) {
                BoardLineBean remote = GsonUtils.getGson().fromJson(object.toString(), BoardLineBean.class);
                saveNewVec(remote);
                //Return to other people's line
                if (isReceive && mAllCurrentBoardVector.get(getCurPageID()).get(remote.getID()) != null) {
                    BoardLineBean pre = (BoardLineBean) mAllCurrentBoardVector.get(getCurPageID()).get(remote.getID());
                    synchronized (mVectorListeners) {
                        for (Object key : mVectorListeners.keySet()) {
                            mVectorListeners.get(key).onReceiveVector(pre);
                        }
                    }
                }

            } else if (object.get("type").getAsString().equalsIgnoreCase("cursor")) {
                //Receive someone else's mouse
                BoardCursorBean remote = GsonUtils.getGson().fromJson(object.toString(), BoardCursorBean.class);
                if (isReceive) {
                    synchronized (mVectorListeners) {
                        for (Object key : mVectorListeners.keySet()) {
                            mVectorListeners.get(key).onReceiveVector(remote);
                        }
                    }
                }

            } else if (object.get("type").getAsString().equalsIgnoreCase("text")) {

                BoardTextBean text = GsonUtils.getGson().fromJson(object.toString(), BoardTextBean.class);
                saveNewVec(text);
                if (isReceive && mAllCurrentBoardVector.get(getCurPageID()).get(text.getID()) != null) {
                    BoardTextBean pre = (BoardTextBean) mAllCurrentBoardVector.get(getCurPageID()).get(text.getID());

                    synchronized (mVectorListeners) {
                        for (Object key : mVectorListeners.keySet()) {
                            mVectorListeners.get(key).onReceiveVector(pre);
                        }
                    }
                }
            } else if (object.get("type").getAsString().equalsIgnoreCase("image")) {

                BoardImageBean image = GsonUtils.getGson().fromJson(object.toString(), BoardImageBean.class);
                saveNewVec(image);
                if (isReceive && mAllCurrentBoardVector.get(getCurPageID()).get(image.getID()) != null) {
                    BoardImageBean pre = (BoardImageBean) mAllCurrentBoardVector.get(getCurPageID()).get(image.getID());

                    synchronized (mVectorListeners) {
                        for (Object key : mVectorListeners.keySet()) {
                            mVectorListeners.get(key).onReceiveVector(pre);
                        }
                    }
                }
            } else if (object.get("type").getAsString().equalsIgnoreCase("magnifier")) {

                BoardMagnifierBean image = GsonUtils.getGson().fromJson(object.toString(), BoardMagnifierBean.class);
                saveNewVec(image);
                if (isReceive && mAllCurrentBoardVector.get(getCurPageID()).get(image.getID()) != null) {
                    BoardMagnifierBean pre = (BoardMagnifierBean) mAllCurrentBoardVector.get(getCurPageID()).get(image.getID());
                    synchronized (mVectorListeners) {
                        for (Object key : mVectorListeners.keySet()) {
                            mVectorListeners.get(key).onReceiveVector(pre);
                        }
                    }
                }
            } else if (object.get("type").getAsString().equalsIgnoreCase("media")) {

                BoardVideoBean media = GsonUtils.getGson().fromJson(object.toString(), BoardVideoBean.class);
                saveNewVec(media);
                // The stored media also becomes the current media vector during snapshot replay,
                // not only for received messages.
                boardVideoBean = (BoardVideoBean) mAllCurrentBoardVector.get(getCurPageID()).get(media.getID());
                if (isReceive && boardVideoBean != null) {

                    synchronized (mVectorListeners) {
                        for (Object key : mVectorListeners.keySet()) {
                            mVectorListeners.get(key).onReceiveVector(boardVideoBean);
                        }
                    }
                }
            } else if (object.get("type").getAsString().equalsIgnoreCase("diagram")) {
                BoardDiagramBean diagram = GsonUtils.getGson().fromJson(object.toString(), BoardDiagramBean.class);
                // Diagrams of kind circle or ellipse are parsed again as BoardDiagramCircleBean;
                // other kinds stay BoardDiagramBean.
                if (diagram.getKind().equalsIgnoreCase("circle") || diagram.getKind().equalsIgnoreCase("ellipse")) {
                    BoardDiagramCircleBean circle = GsonUtils.getGson().fromJson(object.toString(), BoardDiagramCircleBean.class);
                    saveNewVec(circle);
                    if (isReceive && mAllCurrentBoardVector.get(getCurPageID()).get(circle.getID()) != null) {
                        BoardDiagramCircleBean pre = (BoardDiagramCircleBean) mAllCurrentBoardVector.get(getCurPageID()).get(circle.getID());
                        synchronized (mVectorListeners) {
                            for (Object key : mVectorListeners.keySet()) {
                                mVectorListeners.get(key).onReceiveVector(pre);
                            }
                        }
                    }
                } else {
                    saveNewVec(diagram);

                    if (isReceive && mAllCurrentBoardVector.get(getCurPageID()).get(diagram.getID()) != null) {
                        BoardDiagramBean pre = (BoardDiagramBean) mAllCurrentBoardVector.get(getCurPageID()).get(diagram.getID());
                        synchronized (mVectorListeners) {
                            for (Object key : mVectorListeners.keySet()) {
                                mVectorListeners.get(key).onReceiveVector(pre);
                            }
                        }
                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle vectors received from a remote user
     */
    public void OnReceiveRemoteVectors(String data, String from) {
        // Applies a TIM vector message from another user. Messages for another board are ignored;
        // for the current board but another page, they trigger a snapshot reload instead. Each
        // vector drops local undo entries for its ID, and the sender is recorded as owner of added
        // and removed vectors.
        try {
            BoardTimBaseBean base = GsonUtils.getGson().fromJson(data, BoardTimBaseBean.class);
            if (base.getWbid() == mCurrentWbid) {
                if (mCurrentPage != null && base.getPage() != mCurrentPage.getCurPage()) {
                    loadDefaultSnap();
                    return;
                }
                JsonArray vectors = base.getVectors();
                for (JsonElement element : vectors) {
                    String str = element.toString();
                    JsonObject json = new JsonParser().parse(str).getAsJsonObject();
                    if (json.get("type").getAsString().equalsIgnoreCase("clear")) {
                        // A clear wipes the whole local undo history, the page's stores and the
                        // media vector, then tells listeners.
                        clearAllOndoList();
                        saveNewVec(GsonUtils.getGson().fromJson(json.toString(), BoardClearBean.class));
                        boardVideoBean = null;
                        synchronized (mVectorListeners) {
                            for (Object key : mVectorListeners.keySet()) {
                                mVectorListeners.get(key).onClearBoard();
                            }
                        }
                    } else if (json.get("type").getAsString().equalsIgnoreCase("remove")) {
                        BoardRemoveBean remove = GsonUtils.getGson().fromJson(json.toString(), BoardRemoveBean.class);
                        // A remove also forgets the media vector when that was the target, and
                        // records the sender as the target's owner.
                        removeUndoItem(remove.getRmID());
                        saveNewVec(remove);
                        if (boardVideoBean != null && boardVideoBean.getID().equalsIgnoreCase(remove.getRmID())) {
                            boardVideoBean = null;
                        }
                        synchronized (vectorOwner) {
                            vectorOwner.put(remove.getRmID(), from);
                        }
                        synchronized (mVectorListeners) {
                            for (Object key : mVectorListeners.keySet()) {
                                mVectorListeners.get(key).onReceiveRemove(remove);
                            }
                        }
                    } else if (json.get("type").getAsString().equalsIgnoreCase("offset")) {
                        BoardMoveBean move = GsonUtils.getGson().fromJson(json.toString(), BoardMoveBean.class);
                        // An offset drops undo entries for its own ID, becomes the page offset and
                        // reaches listeners through onMove.
                        removeUndoItem(move.getID());
                        saveNewVec(move);
                        Log.i(TAG, "偏移百分比矢量1：" + move.toString());
                        synchronized (mVectorListeners) {
                            for (Object key : mVectorListeners.keySet()) {
                                mVectorListeners.get(key).onMove(move);
                            }
                        }
                    } else {
                        try {
                            BoardVectorBean vector = GsonUtils.getGson().fromJson(json.toString(), BoardVectorBean.class);
                            // Only the base fields are parsed here, to read the ID; if that fails,
                            // the owner and undo steps are skipped but the vector is still applied
                            // below.
                            removeUndoItem(vector.getID());
                            synchronized (vectorOwner) {
                                vectorOwner.put(vector.getID(), from);
                            }
                        } catch (Exception e) {

                        }
                        parseReceiveVector(json, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared static flag that gates TIM sending; true stops MyTimer1's sends until it is
     * cleared.
     */
    public void setBusy(boolean busy) {
        isBusy = busy;
    }

    /**
     * Convert whiteboard coordinates to view coordinates
     */
    public float translateFromX(DoodleView mDoodleView, double x) {
        // Maps a whiteboard x to view x: the default width scales it around 0.5, and half the gap
        // between the default and centre widths shifts it. With width 1000 and centre width 800, x
        // = 0 gives 400 and x = 0.5 gives 900.
        float centerX = mDoodleView.mDefaultWBWidth;
        float ret = (float) (x + 0.5) * centerX - (mDoodleView.mDefaultWBWidth - mDoodleView.getCenterWidth()) / 2f;
        return ret;
    }

    public float translateFromY(DoodleView mDoodleView, double y) {
        float centerY = mDoodleView.mDefaultWBHeight;
        // The y axis is flipped, larger whiteboard y being higher on screen. With height 1600 and
        // centre height 1400, y = 0 gives 700 and y = 0.5 gives -100.
        float ret = (float) (0.5 - y) * centerY - (mDoodleView.mDefaultWBHeight - mDoodleView.getCenterHeight()) / 2f;
        return ret;
    }

    public float translateFromWidth(DoodleView mDoodleView, float width) {
        return width * mDoodleView.mDefaultWBWidth;
    }

    public float translateFromHeight(DoodleView mDoodleView, float height) {
        return height * mDoodleView.mDefaultWBHeight;
    }

    /**
     * Convert a whiteboard offset to view units
     */
    public PointF translateFromOffset(DoodleView mDoodleView, float x, float y) {
        // Offsets are plain fractions of the default whiteboard size, with no centring shift.
        PointF ret = new PointF();
        ret.x = x * mDoodleView.mDefaultWBWidth;
        ret.y = y * mDoodleView.mDefaultWBHeight;
        return ret;
    }

    /**
     * Convert view coordinates to whiteboard coordinates
     */
    public float translateToWBX(DoodleView mDoodleView, double x) {
        // Inverse of translateFromX; a missing view gives 0. With width 1000 and centre width 800,
        // view x 400 gives 0. A width below 1 also asks StuPhotographActivity to refresh the
        // whiteboard, at most once per interval of more than 5 ms, and the conversion still uses
        // that width.
        if (mDoodleView == null)
            return 0;
        float centerX = mDoodleView.mDefaultWBWidth;
        if (centerX < 1 && MiaApplication.getApp() != null && mCurrentPage != null) {

            Long date = new Date().getTime();
            if (date - lastTriggleWbUpdateDate > 5) {
                lastTriggleWbUpdateDate = date;
                if (activity instanceof StuPhotographActivity) {

                    ((StuPhotographActivity) activity).refreshWhiteboardView(mCurrentPage);

                }
            }
        }
        float ret = ((float) x + (mDoodleView.mDefaultWBWidth - mDoodleView.getCenterWidth()) / 2f) / centerX - 0.5f;
        return ret;
    }

    public float translateToWBY(DoodleView mDoodleView, double y) {
        float centerY = mDoodleView.mDefaultWBHeight;
        if (centerY < 1 && MiaApplication.getApp() != null && mCurrentPage != null) {

            Long date = new Date().getTime();
            if (date - lastTriggleWbUpdateDate > 5) {
                lastTriggleWbUpdateDate = date;
                if (activity instanceof StuPhotographActivity) {

                    ((StuPhotographActivity) activity).refreshWhiteboardView(mCurrentPage);
                }
            }
        }
        // Inverse of translateFromY: with height 1600 and centre height 1400, view y 700 gives
        // (700 + 100) / 1600 = 0.5, and 0.5 - 0.5 = 0.
        float ret = ((float) y + (mDoodleView.mDefaultWBHeight - mDoodleView.getCenterHeight()) / 2f) / centerY;
        return 0.5f - ret;
    }

    public float translateToWBWidth(DoodleView mDoodleView, float width) {
        float centerX = mDoodleView.mDefaultWBWidth;
        if (centerX < 1 && MiaApplication.getApp() != null && mCurrentPage != null) {
            Long date = new Date().getTime();
            if (date - lastTriggleWbUpdateDate > 5) {
                lastTriggleWbUpdateDate = date;
                if (activity instanceof StuPhotographActivity) {
                    ((StuPhotographActivity) activity).refreshWhiteboardView(mCurrentPage);
                }
            }
        }
        // Sizes become fractions of the default width, so 200 of 1000 gives 0.2; the refresh
        // request works as in translateToWBX.
        return width / centerX;
    }

    public float translateToWBHeight(DoodleView mDoodleView, float height) {
        float centerY = mDoodleView.mDefaultWBHeight;
        if (centerY < 1 && MiaApplication.getApp() != null && mCurrentPage != null) {
            Long date = new Date().getTime();
            if (date - lastTriggleWbUpdateDate > 5) {
                lastTriggleWbUpdateDate = date;
                if (activity instanceof StuPhotographActivity) {

                    ((StuPhotographActivity) activity).refreshWhiteboardView(mCurrentPage);
                }
            }
        }
        return height / centerY;
    }

    /**
     * Text position in view coordinates
     */
    public float translateTextX(DoodleView mDoodleView, double x) {

        float mTextX = 0f;
        // Scales by the view's right edge rather than the default whiteboard width, then maps
        // through the view's toX.
        mTextX = mDoodleView.toX(Float.valueOf("" + (x + 0.5) * mDoodleView.getRight()));
        return mTextX;
    }

    public float translateTextY(DoodleView mDoodleView, double y) {
        float mTextY = 0f;
        // Centres the page height within the view's bottom edge and flips y as translateFromY
        // does.
        double offYset = (mDoodleView.getBottom() - mDoodleView.getCenterHeight()) / 2f;
        mTextY = Float.valueOf("" + ((0.5 - y) * mDoodleView.getCenterHeight() + offYset));

        return mTextY;
    }

    /**
     * Whiteboard width in view units
     */
    public float getWBWidth() {
        // Falls back to 512 when no view is set.
        if (mDoodleView != null) {
            Log.e(TAG, mDoodleView.mDefaultWBWidth + "");
            return mDoodleView.mDefaultWBWidth;
        } else
            return 512f;
    }

    public float getScale() {
        if (mDoodleView != null) {
            Log.e(TAG, "getDoodleScale " + mDoodleView.getDoodleScale());
            return mDoodleView.getDoodleScale();
        } else
            return 1.0f;
    }

    /**
     * Add Vector Image
     */
    public BoardImageBean addVectorImage(ImagesBean info, float x, float y) {
        // Fits the image into the view's centre area keeping its aspect ratio: a wider image fills
        // the width, otherwise the height. With an 800 x 600 area and a 1600 x 900 image, w is 800
        // and h is 450. The top-left goes at (x, y) in view coordinates and the vector is queued
        // under a fresh ID.
        if (mDoodleView != null) {
            float scale = 0;
            if (info.getHeight() > 0) {
                scale = (float) info.getWidth() / info.getHeight();
            }
            float w;
            float h;
            if (scale > mDoodleView.getCenterWidth() / mDoodleView.getCenterHeight()) {
                w = mDoodleView.getCenterWidth();
                h = (int) (info.getHeight() * w / info.getWidth());
            } else {
                h = mDoodleView.getCenterHeight();
                w = (int) (info.getWidth() * h / info.getHeight());
            }
            if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
                Map<String, BoardVectorBean> vector = new HashMap<String, BoardVectorBean>();
                mAllCurrentBoardVector.put(getCurPageID(), vector);
            }
            BoardImageBean image = new BoardImageBean();
            image.setID(getmSendID());//Generate image id
            image.setType("image");
            image.setTs(MiaApplication.doubleServerTimeStamp());
            image.setUndeletable(false);
            image.setH(translateToWBHeight(mDoodleView, h));
            image.setW(translateToWBWidth(mDoodleView, w));
            image.setX(translateToWBX(mDoodleView, x));
            image.setY(translateToWBY(mDoodleView, y));
            image.setUrl(info.getUrl());
            image.setEnd(true);
            addNewVector(image);
            return image;
        } else {
            return null;
        }
    }

    /**
     * Add Vector Image
     *
     * @return
     */
    public BoardImageBean addVectorImage(String url, Bitmap bitmap, boolean undeletable) {
        if (bitmap == null) {
            return null;
        }
        // Height is passed before width, matching the parameter order of the next overload.
        return addVectorImage(url, bitmap.getHeight(), bitmap.getWidth(), undeletable);
    }

    public BoardImageBean addVectorImage(String url, float height, float width, boolean undeletable) {
        if (mDoodleView != null) {
            float centerWidth = mDoodleView.getCenterWidth();
            float w;
            float h;
            if (width / height > mDoodleView.getCenterWidth() / mDoodleView.getCenterHeight()) {
                w = mDoodleView.getCenterWidth();
                h = (int) (height * w / width);
            } else {
                h = mDoodleView.getCenterHeight();
                w = (int) (width * h / height);
            }
            // Centred across the centre width and on the screen height, less the view's vertical
            // translation: width 800 and w 800 give x 0; a 2000 screen, h 450 and translation 100
            // give y 775 - 100 = 675.
            float x = (centerWidth - w) / 2f;
            float y = (DpUtil.getScreenSizeHeight(activity) - h) / 2f -
                    mDoodleView.getDoodleTranslationY();
            if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
                Map<String, BoardVectorBean> vector = new HashMap<String, BoardVectorBean>();
                mAllCurrentBoardVector.put(getCurPageID(), vector);
            }
            BoardImageBean image = new BoardImageBean();
            image.setID(getmSendID());//Generate image id
            image.setType("image");
            image.setTs(MiaApplication.doubleServerTimeStamp());
            image.setUndeletable(undeletable);
            image.setH(translateToWBHeight(mDoodleView, h));
            image.setW(translateToWBWidth(mDoodleView, w));
            image.setX(translateToWBX(mDoodleView, x));
            image.setY(translateToWBY(mDoodleView, y));
            image.setUrl(url);
            image.setEnd(true);
            addNewVector(image);
            return image;
        } else {
            return null;
        }
    }

    /**
     * Add a bitmap image vector
     */
    public BoardImageBean addVectorImage(Bitmap bitmap, float x, float y, int ps) {
        // Keeps the bitmap's own pixel size and treats (x, y) as its centre; the half sizes use
        // integer division, so a 301-pixel width shifts by 150. The bitmap is attached, the URL
        // left null and ps used as style.
        if (mDoodleView != null) {
            float height = bitmap.getHeight();
            float width = bitmap.getWidth();

            if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
                Map<String, BoardVectorBean> vector = new HashMap<>();
                mAllCurrentBoardVector.put(getCurPageID(), vector);
            }
            BoardImageBean image = new BoardImageBean();
            image.setID(getmSendID());
            image.setType("image");
            image.setTs(MiaApplication.doubleServerTimeStamp());
            image.setUndeletable(false);
            image.setH(translateToWBHeight(mDoodleView, height));
            image.setW(translateToWBWidth(mDoodleView, width));
            image.setX(translateToWBX(mDoodleView, x - bitmap.getWidth() / 2));
            image.setY(translateToWBY(mDoodleView, y - bitmap.getHeight() / 2));
            image.setBitmap(bitmap);
            image.setStyle(ps);
            image.setUrl(null);//给image设置地址
            image.setEnd(true);
            addNewVector(image);
            return image;
        } else {
            return null;
        }
    }

    public BoardImageBean addVectorImage2(ImagesBean info, int page, boolean undeletable) {
        if (this.mDoodleView != null) {
            float scale = 0;
            if (info.getHeight() > 0) {
                scale = (float) info.getWidth() / info.getHeight();
            }
            float w;
            float h;
            if (scale > mDoodleView.getCenterWidth() / mDoodleView.getCenterHeight()) {
                w = mDoodleView.getCenterWidth();
                h = (int) (info.getHeight() * w / info.getWidth());
            } else {
                h = mDoodleView.getCenterHeight();
                w = (int) (info.getWidth() * h / info.getHeight());
            }
            if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
                Map<String, BoardVectorBean> vector = new HashMap<String, BoardVectorBean>();
                mAllCurrentBoardVector.put(getCurPageID(), vector);
            }

            BoardImageBean image = new BoardImageBean();
            // The ID is built from the room's rtc code, the resource id and the page, so adding
            // the same page's image again reuses the ID and saveNewVec merges it into the stored
            // image instead of adding a second one.
            image.setID(RoomManager.getInstance().mRtcCode + "_" + getmCurrentResourceBean().getId() + "_" + page);//Generate image id
            image.setType("image");
            image.setTs(MiaApplication.doubleServerTimeStamp());
            image.setUndeletable(undeletable);
            image.setH(translateToWBHeight(mDoodleView, h));
            image.setW(translateToWBWidth(mDoodleView, w));
            // The image's top-left is placed at view origin (0, 0).
            image.setX(translateToWBX(mDoodleView, 0));
            image.setY(translateToWBY(mDoodleView, 0));
            image.setUrl(info.getUrl());//给image设置地址
            image.setEnd(true);
            addNewVector(image);
            return image;
        } else {
            return null;
        }
    }

    public BoardImageBean saveVectorImage(String id, float x, float y, float height, float width) {
        double translateToWBX = translateToWBX(mDoodleView, x);
        double translateToWBY = translateToWBY(mDoodleView, y);
        double translateToWBHeight = translateToWBHeight(mDoodleView, height);
        double translateToWBWidth = translateToWBWidth(mDoodleView, width);
        double ts = MiaApplication.doubleServerTimeStamp();

        if (mAllCurrentBoardVector.get(getCurPageID()) == null) {
            Map<String, BoardVectorBean> vector = new HashMap<>();
            mAllCurrentBoardVector.put(getCurPageID(), vector);
        }
        // Only an image already on the current page can change: a bean from newImage takes the new
        // geometry and ts and is queued; an unknown ID returns null and sends nothing.
        if (mAllCurrentBoardVector.get(getCurPageID()).get(id) != null) {

            BoardImageBean image = BoardImageBean.newImage((BoardImageBean) mAllCurrentBoardVector.get(getCurPageID()).get(id));
            if (image != null) {
                image.setH((float) translateToWBHeight);
                image.setW((float) translateToWBWidth);
                image.setTs(ts);
                image.setX(translateToWBX);
                image.setY(translateToWBY);
                addNewVector(image);
                return image;
            }
        }
        return null;
    }

    /**
     * Move the line vector
     */
    public void saveVectorMoveLine(String id, float x, float y) {
        // x and y are movement deltas, so they are converted as sizes, not positions.
        float translateToWBWidth = translateToWBWidth(mDoodleView, x);
        float translateToWBHeight = translateToWBHeight(mDoodleView, y);
        BoardVectorBean beanNew = mAllCurrentBoardVector.get(getCurPageID()).get(id);

        if (beanNew != null && beanNew instanceof BoardLineBean) {
            BoardLineBean lineBean = (BoardLineBean) beanNew;
            // The move is a pathless line with the same ID carrying the offset [dx, dy];
            // saveNewVec then only replaces the stored line's offset.
            List<Float> moveOffset = new ArrayList<>();
            moveOffset.add(translateToWBWidth);
            moveOffset.add(translateToWBHeight);
            double ts = MiaApplication.doubleServerTimeStamp();
            BoardLineBean move = new BoardLineBean();
            move.setEnd(true);
            move.setPixel(lineBean.getPixel());
            move.setPs(lineBean.getPs());
            move.setColor(lineBean.getColor());
            move.setID(String.valueOf(id));
            move.setTs(ts);
            move.setType(lineBean.getType());
            move.setOffset(moveOffset);
            addNewVector(move);
        }
    }

    /**
     * Add a text vector
     */
    public void saveTextVector(String textObjectId, String text,
                               String color, String fontName, double fontSize, int ps,
                               float x, float y, int h, int w, String bgColor, boolean isUndeletable) {
        Log.i(TAG, "矢量发送文本字体大小：" + fontSize + " == " + x);
        // Negative sizes are made positive before conversion.
        if (w < 0) {
            w = -w;
        }
        if (h < 0) {
            h = -h;
        }
        double translateToWBX = translateToWBX(mDoodleView, x);//获取相对白板的位置x
        double translateToWBY = translateToWBY(mDoodleView, y);//获取相对白板的位置y
        double translateToWBHeight = translateToWBHeight(mDoodleView, h);
        double translateToWBWidth = translateToWBWidth(mDoodleView, w);
        double tss = MiaApplication.doubleServerTimeStamp();
        BoardTextBean textBean = new BoardTextBean();
        textBean.setFontName("Arial");
        textBean.setFontSize(fontSize);
        textBean.setH(translateToWBHeight);
        textBean.setText(text);
        textBean.setW(translateToWBWidth);
        textBean.setColor(color);
        textBean.setEnd(false);
        textBean.setID(textObjectId);//文字id
        textBean.setTs(tss);
        textBean.setPs(ps);//linewidth
        textBean.setFontName(fontName);
        textBean.setType("text");
        //Fix loc
        textBean.setX(translateToWBX);
        textBean.setY(translateToWBY);
        // A missing background colour is sent as an empty string.
        if (bgColor != null && bgColor.length() > 0) {
            textBean.setBgColor(bgColor);
        } else {
            textBean.setBgColor("");
        }
        addNewVector(textBean);

    }

    public BoardTextBean textVectorByID(String id) {
        if (mAllCurrentBoardVector != null && mAllCurrentBoardVector.get(getCurPageID()) != null) {
            BoardVectorBean bb = mAllCurrentBoardVector.get(getCurPageID()).get(id);
            if (bb instanceof BoardTextBean) {
                return (BoardTextBean) bb;
            }
        }

        return null;
    }

    /**
     * Add a line point vector
     */
    public void saveVectorLine(String uid, String color,
                               String type, float x, float y, boolean isEnd) {
        // Adds one point of a stroke; calls with the same uid merge in the TIM queue and in the
        // page store, so a stroke builds up point by point. Width and ps come from
        // currentLineWidth and currentPixelSize.
        double translateToWBX = translateToWBX(mDoodleView, x);//获取相对白板的位置x
        double translateToWBY = translateToWBY(mDoodleView, y);//获取相对白板的位置y
        double tss = MiaApplication.doubleServerTimeStamp();

        List<List<Double>> path = new ArrayList<>();
        List<Double> segment = addPath(translateToWBX, translateToWBY, tss);
        path.add(segment);

        BoardLineBean line = new BoardLineBean();
        line.setEnd(isEnd);
        line.setPixel(currentLineWidth);
        line.setPs(currentPixelSize);
        line.setColor(color);
        line.setID(String.valueOf(uid));//线id
        line.setTs(tss);
        line.setType(type);
        line.setX(translateToWBX);
        line.setY(translateToWBY);
        line.setPath(path);
        addNewVector(line);
    }

    /**
     * Add an offset vector
     */
    public void saveVectorMove(float value) {
        Log.i(TAG, "生成移动矢量");
        double ts = MiaApplication.doubleServerTimeStamp();
        BoardMoveBean move = new BoardMoveBean();
        // Each offset gets a fresh ID and direction 2; value is sent as given.
        move.setDirection(2);
        move.setID(String.valueOf(getInstance().getmSendID()));
        move.setTs(ts);
        move.setType("offset");
        move.setValue(value);
        addNewVector(move);
    }

    /**
     * Add a cursor vector
     */
    public void saveVectorCursor(String uid, float x, float y, boolean isEnd) {
        // Adds one cursor position with a one-point path; consecutive calls with the same uid
        // merge at the tail of the TIM queue.
        double translateToWBX = translateToWBX(mDoodleView, x);//获取相对白板的位置x
        double translateToWBY = translateToWBY(mDoodleView, y);//获取相对白板的位置y
        double tss = MiaApplication.doubleServerTimeStamp();

        List<List<Double>> path = new ArrayList<>();
        List<Double> segment = addPath(translateToWBX, translateToWBY, tss);
        path.add(segment);
        BoardCursorBean cursor = new BoardCursorBean();
        cursor.setRotation(0);
        cursor.setH(0);
        cursor.setUrl("");
        cursor.setW(0);
        cursor.setColor("");
        cursor.setID(String.valueOf(uid));//线id
        cursor.setTs(tss);
        cursor.setEnd(isEnd);
        cursor.setType("cursor");
        cursor.setX(translateToWBX);
        cursor.setY(translateToWBY);
        cursor.setPath(path);
        addNewVector(cursor);
    }


    /**
     * Switch pages
     */
    public void onSwitchPage(int counts) {
        // Starts a local page switch on the current board; without a current resource nothing
        // happens. The switchPage bean is queued for the server and TIM; mCurrentPage is set here
        // only when no page exists yet, and otherwise after TIM accepts the switch.
        if (mCurrentResourceBean == null)
            return;
        BoardSwitchPageBean beans = new BoardSwitchPageBean();
        double ts = MiaApplication.doubleServerTimeStamp();
        beans.setCurPage(counts);
        beans.setResource(mCurrentResourceBean.getId());
        beans.setWBID(mCurrentWbid);
        beans.setID(String.valueOf(getmSendID()));
        beans.setTs(ts);
        beans.setType("switchPage");
        // Page totals and size are fixed here: one page, width 9, height 32.
        beans.setTotalPage(1);
        beans.setW(9);
        beans.setH(32);
        beans.setUrl("");
        beans.setImageMode(false);
        // The index changes first, so the background image and zero offset queued below are stored
        // under the new page key.
        mPageIndex = counts;
        if (mCurrentPage == null) {
            setSwitchPage(beans);
            if (mIsNewBoard && mListMap.get(getCurPageID()) == null) {
                List<BoardVectorBean> list = new ArrayList<BoardVectorBean>();
                mListMap.put(getCurPageID(), list);
            }
        }
        addNewVector(beans);

        refreshBgImage(counts);
        saveVectorMove(0);
        pageInfoChanged();
        //Start the send timers
        startTimer();
    }

    /**
     * Background picture
     */
    public BoardImageBean getBgImageBean() {
        return bgImageBean;
    }

    /**
     * Replace the background image
     */
    public void refreshBgImage(int pageIndex) {
        // Uses the first image of the resource, or the topic image when the list is empty, and
        // only when pageIndex is between 1 and the image count. Known dimensions build the
        // background at once; otherwise Glide loads the bitmap to measure it and the background is
        // built when the bitmap is ready.
        if (mCurrentResourceBean == null)
            return;
        List<ImagesBean> apiQuestion = mCurrentResourceBean.getImg_file_list();

        if (apiQuestion == null || apiQuestion.size() == 0) {
            if (mCurrentResourceBean.topic_img_file != null && !TextUtils.isEmpty(mCurrentResourceBean.topic_img_file.getUrl())) {
                apiQuestion = new ArrayList<>();
                apiQuestion.add(mCurrentResourceBean.topic_img_file);
            }
        }


        if (apiQuestion != null && apiQuestion.size() > 0) {
            final ImagesBean infoBean = apiQuestion.get(0);
            if (pageIndex > 0 && pageIndex <= apiQuestion.size()) {

                if (infoBean.getHeight() > 0 && infoBean.getWidth() > 0) {
                    bgImageBean = addVectorImage2(infoBean, 1, true);
                } else {
                    Glide.with(activity).asBitmap().load(infoBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            infoBean.setHeight(resource.getHeight());
                            infoBean.setWidth(resource.getWidth());
                            bgImageBean = addVectorImage2(infoBean, 1, true);
                        }
                    });
                }
            }
        }
    }
}
