/*
 * Replays a recorded whiteboard session in step with a playback clock. The page list is fetched
 * first and turned into MiaPageInfo time spans, one per run of a page between page switches. A 100
 * ms timer then drives playingTick, which works out the server time now being played and picks the
 * span that covers it. It gathers the vectors due by then and passes them to the
 * MiaVectorPlaybackHandler. Vectors are fetched lazily in windows of at most 60 seconds, and only
 * one request is in flight at a time, gated by loadingPage. The clock state in cumulativeDuration,
 * lastPlayTs and lastTickPlayTs is shared by play, pause, seek, setPlayState and playingTick.
 */
package com.solnevia.miastudyroom.manager;

import android.os.SystemClock;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.miastudyroom.bean.MiaPageInfo;
import com.solnevia.miastudyroom.bean.board.BoardClearBean;
import com.solnevia.miastudyroom.bean.board.BoardCursorBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramCircleBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardLineBean;
import com.solnevia.miastudyroom.bean.board.BoardMagnifierBean;
import com.solnevia.miastudyroom.bean.board.BoardMoveBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.BoardVideoBean;
import com.solnevia.miastudyroom.bean.board.WebBoardVectorBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.xutils.x;

public class MiaVectorPlaybackManager {
    private static String TAG = MiaVectorPlaybackManager.class.getSimpleName();

    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAY_Type {
    }

    /**
     * Values for playType. ALL_PREVIOUS_PAGE makes the next tick rebuild the board from earlier
     * runs of the same page number. ONLY_INCREMENT makes it send only what became due on the
     * current run.
     */
    private static final int ONLY_INCREMENT = 1;
    private static final int ALL_PREVIOUS_PAGE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAY_State {
    }

    /**
     * Play states. play() moves STOP to STARTING. A tick sets LOADING when vectors are missing and
     * WAITING when the vector clock runs ahead of media time. The first tick that completes moves
     * the state to STARTED.
     */
    private static final int PLAY_STOP = 1;
    private static final int PLAY_STARTING = 2;
    private static final int PLAY_LOADING = 3;
    private static final int PLAY_WAITING = 4;
    private static final int PLAY_STARTED = 5;
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOAD_State {
    }

    /**
     * States of the page-list fetch, as guarded by tryLoadPages.
     */
    private static final int LOAD_NONE = 1;
    private static final int LOAD_LOADING = 2;
    private static final int LOAD_SUCCESS = 3;
    private String room_code;

    /**
     * Server-time offset: playback seconds plus this value give the timestamp compared against
     * page spans and vector times.
     */
    private double startServerTs;

    private ArrayList<MiaPageInfo> pageList = new ArrayList<>();

    /**
     * Total playback length; a tick pauses once current time reaches it, but only when it is above
     * 1, so an unset 0 never stops playback.
     */
    private double duration;

    private int pageLoadState = LOAD_NONE;

    /**
     * Counts pages whose vectors are loaded up to their end; when it reaches pageList size,
     * pageVectorLoadedFinish stops all further fetches.
     */
    private int pageVectorLoadedCount;
    private boolean pageVectorLoadedFinish;

    private MiaPageInfo currentPage;

    /**
     * -1 means no page is selected; it is used with currentPage, which must be assigned before
     * this index so the page-change callback sees the new page.
     */
    private int currentPageIndex = -1;

    private int playState = PLAY_STOP;

    private int playType;
    /**
     * Position of the accompanying media, set from outside; playingTick enters WAITING when the
     * vector clock leads it by 0.5 s or more.
     */
    private double mediaCurrentTime = 0;
    /**
     * Playback seconds accumulated up to the lastPlayTs anchor.
     */
    private double cumulativeDuration = 0;

    /**
     * Device uptime in seconds (elapsedRealtime / 1000) at the last completed tick; it moves the
     * clock only while the tick finishes.
     */
    private double lastTickPlayTs = 0;

    /**
     * Uptime in seconds at which the current play segment began; time since then is added on top
     * of cumulativeDuration.
     */
    private double lastPlayTs = 0;

    /**
     * Non-null while a vector request is in flight; it blocks new requests, and the callback reads
     * it to know which page receives the result.
     */
    private MiaPageInfo loadingPage;

    private MiaVectorPlaybackHandler playbackHandler;

    public MiaVectorPlaybackManager(String room_code) {
        this.room_code = room_code;
    }

    /**
     * Playback seconds computed from the anchors. Example: cumulativeDuration 10, lastPlayTs 100
     * and lastTickPlayTs 102.5 give 12.5.
     */
    public double getCurrentTime() {
        return cumulativeDuration + lastTickPlayTs - lastPlayTs;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public double getStartServerTs() {
        return startServerTs;
    }

    public void setStartServerTs(double startServerTs) {
        this.startServerTs = startServerTs;
    }

    public ArrayList<MiaPageInfo> getPageList() {
        return pageList;
    }

    public void setPageList(ArrayList<MiaPageInfo> pageList) {
        this.pageList = pageList;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getPageLoadState() {
        return pageLoadState;
    }

    public void setPageLoadState(int pageLoadState) {
        this.pageLoadState = pageLoadState;
    }

    public int getPageVectorLoadedCount() {
        return pageVectorLoadedCount;
    }

    public void setPageVectorLoadedCount(int pageVectorLoadedCount) {
        this.pageVectorLoadedCount = pageVectorLoadedCount;
    }

    public boolean getPageVectorLoadedFinish() {
        return pageVectorLoadedFinish;
    }

    public void setPageVectorLoadedFinish(boolean pageVectorLoadedFinish) {
        this.pageVectorLoadedFinish = pageVectorLoadedFinish;
    }

    public MiaPageInfo getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(MiaPageInfo currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * The handler is told only when the index really changes and currentPage is set. seek clears
     * currentPage before passing -1, so no callback fires there.
     */
    public void setCurrentPageIndex(int currentPageIndex) {
        int lastPageIndex = this.currentPageIndex;
        this.currentPageIndex = currentPageIndex;
        if (lastPageIndex != currentPageIndex && this.currentPage != null && this.playbackHandler != null) {
            this.playbackHandler.vectorPlaybackPageChanged(this.currentPage.getPage());
        }
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Leaving STARTED folds the elapsed segment into cumulativeDuration and moves lastPlayTs up to
     * lastTickPlayTs. getCurrentTime keeps its value, so the clock freezes while not started. For
     * example, 10 + 102.5 - 100 becomes 12.5 + 102.5 - 102.5.
     */
    public void setPlayState(int playState) {
        Log.i(TAG, "setPlayState()" + playState);
        int lastPlayState = this.playState;
        this.playState = playState;
        if (playState != lastPlayState) {
            if (lastPlayState == PLAY_STARTED) {
                cumulativeDuration += lastTickPlayTs - lastPlayTs;
                lastPlayTs = lastTickPlayTs;
            }

            if (this.playbackHandler != null) {
                this.playbackHandler.vectorPlaybackPlayStateChanged(playState);
            }
        }
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public double getMediaCurrentTime() {
        return mediaCurrentTime;
    }

    public void setMediaCurrentTime(double mediaCurrentTime) {
        this.mediaCurrentTime = mediaCurrentTime;
    }

    public double getCumulativeDuration() {
        return cumulativeDuration;
    }

    public void setCumulativeDuration(double cumulativeDuration) {
        this.cumulativeDuration = cumulativeDuration;
    }

    public double getLastTickPlayTs() {
        return lastTickPlayTs;
    }

    public void setLastTickPlayTs(double lastTickPlayTs) {
        this.lastTickPlayTs = lastTickPlayTs;
    }

    public double getLastPlayTs() {
        return lastPlayTs;
    }

    public void setLastPlayTs(double lastPlayTs) {
        this.lastPlayTs = lastPlayTs;
    }

    public MiaPageInfo getLoadingPage() {
        return loadingPage;
    }

    public void setLoadingPage(MiaPageInfo loadingPage) {
        this.loadingPage = loadingPage;
    }

    public MiaVectorPlaybackHandler getPlaybackHandler() {
        return playbackHandler;
    }

    public void setPlaybackHandler(MiaVectorPlaybackHandler playbackHandler) {
        this.playbackHandler = playbackHandler;
    }

    /**
     * Fetches the page list with retries. loadCount starts at 0 and retries continue while it is
     * below 3, giving up to four requests. Each page_list entry may be an object or an array of
     * objects, and only entries whose type is "switchPage" are kept.
     */
    private void loadPages(int loadCount) {
        Log.i(TAG, "加载页列表，第" + loadCount + "次");

        NetManage.get().getPageList(room_code, new NetListener() {
            @Override
            public void onResult(JSONObject result) {

                JsonParser parser = new JsonParser();
                Log.i(TAG, " loadPages ()" + result.toString());
                JsonObject jsonObject = parser.parse(result.toString()).getAsJsonObject();
                if (jsonObject.has("page_list") && jsonObject.get("page_list").isJsonArray()) {
                    ArrayList<BoardSwitchPageBean> switchPageBeans = new ArrayList<>();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("page_list");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (jsonArray.get(i).isJsonArray()) {
                            JsonArray vecArray = jsonArray.get(i).getAsJsonArray();
                            for (int j = 0; j < vecArray.size(); j++) {
                                JsonObject vectorObj = vecArray.get(j).getAsJsonObject();
                                if (vectorObj.get("type").getAsString().equals("switchPage")) {
                                    BoardSwitchPageBean switchPageBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardSwitchPageBean.class);
                                    switchPageBeans.add(switchPageBean);
                                }
                            }
                        } else if (jsonArray.get(i).isJsonObject()) {
                            JsonObject vectorObj = jsonArray.get(i).getAsJsonObject();
                            if (vectorObj.get("type").getAsString().equals("switchPage")) {
                                BoardSwitchPageBean switchPageBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardSwitchPageBean.class);
                                switchPageBeans.add(switchPageBean);
                            }
                        }
                    }

                    // Builds spans from the switch events. A repeat of the page just opened is
                    // skipped, and each span ends at the next switch to a different page, or
                    // 1000000 after its start if none follows. Example: switches at 100→1, 150→1,
                    // 200→2 and 300→1 give [100,200] for page 1, [200,300] for page 2 and
                    // [300,1000300] for page 1.
                    ArrayList<MiaPageInfo> pageInfos = new ArrayList<>();
                    if (switchPageBeans.size() > 0) {
                        BoardSwitchPageBean lastPage = null;
                        for (int i = 0; i < switchPageBeans.size(); i++) {
                            BoardSwitchPageBean spb = switchPageBeans.get(i);
                            if (lastPage != null && lastPage.getCurPage() == spb.getCurPage()) {
                                continue;
                            }
                            double endTs = spb.getTs() + 1000000;
                            for (int j = i + 1; j < switchPageBeans.size(); j++) {
                                if (spb.getCurPage() != switchPageBeans.get(j).getCurPage()) {
                                    endTs = switchPageBeans.get(j).getTs();
                                    break;
                                }
                            }
                            MiaPageInfo pageInfo = new MiaPageInfo(spb, spb.getTs(), endTs);
                            pageInfos.add(pageInfo);
                            lastPage = spb;
                        }
                        if (pageInfos.size() > 0) {
                            MiaVectorPlaybackManager.this.pageList = pageInfos;
                            MiaVectorPlaybackManager.this.pageLoadState = LOAD_SUCCESS;
                            // When the start offset is already known, a tick runs at once so the
                            // first page shows without waiting for play().
                            if (MiaVectorPlaybackManager.this.startServerTs > 0) {
                                MiaVectorPlaybackManager.this.playingTick();
                            }
                        } else {
                            MiaVectorPlaybackManager.this.pageLoadState = LOAD_NONE;
                        }
                    }
                }
                // Success is judged by the pageList field, so a list set earlier still counts. No
                // retry happens and nothing is reported when no handler is set.
                if (playbackHandler != null) {
                    if (MiaVectorPlaybackManager.this.pageList.size() > 0) {
                        Log.i(TAG, "加载页完成，一共" + MiaVectorPlaybackManager.this.pageList.size() + "页");
                        playbackHandler.vectorPlaybackLoadPage(true);
                    } else {
                        Log.i(TAG, "加载页列表失败");
                        if (loadCount < 3) {
                            loadPages(loadCount + 1);
                        } else {
                            // Resetting to LOAD_NONE lets a later tryLoadPages start a fresh round
                            // of attempts.
                            MiaVectorPlaybackManager.this.pageLoadState = LOAD_NONE;
                            playbackHandler.vectorPlaybackLoadPage(false);
                        }
                    }
                }
            }

            @Override
            public void onMsgError() {
                // A transport error follows the same retry limit as an empty result, ending with a
                // failure callback.
                if (loadCount < 3) {
                    Log.i(TAG, "加载页列表失败");
                    loadPages(loadCount + 1);
                } else {
                    MiaVectorPlaybackManager.this.pageLoadState = LOAD_NONE;
                    if (playbackHandler != null) {
                        playbackHandler.vectorPlaybackLoadPage(false);
                    }
                }
            }
        });
    }

    /**
     * Starts a fetch only from LOAD_NONE; calls made while loading or after success do nothing, so
     * ticks can call this freely.
     */
    public void tryLoadPages() {
        if (this.pageLoadState != LOAD_NONE) {
            return;
        }

        this.pageLoadState = LOAD_LOADING;
        this.loadPages(0);
    }

    /**
     * Requests the vectors of one page's board between its loadedTs and endTs, sending both times
     * multiplied by 1000 and truncated to long. The requested endTs is handed back to the callback
     * so the page can advance its loaded time.
     */
    private void loadVectors(MiaPageInfo page, double endTs, LoadVectorHandler handler) {

        Log.i(TAG, "加载矢量" + page.getPage().getCurPage() + "页，已加载时间：" + (long) page.getLoadedTs() + "，本次加载时间：" + (long) endTs);

        WebBoardVectorBean boardVectorBean = new WebBoardVectorBean();
        boardVectorBean.setBoard_id(page.getPage().getWBID());
        boardVectorBean.setStart((long) (page.getLoadedTs() * 1000));
        boardVectorBean.setEnd((long) (endTs * 1000));
        boardVectorBean.setRoom_code(room_code);
        NetManage.get().getVectorList(boardVectorBean, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                Log.i(TAG, " loadVectors ()" + result.toString());
                ArrayList<BoardVectorBean> vectorBeans = new ArrayList<>();
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(result.toString()).getAsJsonObject();
                // vector_list entries, like page_list entries, may be single objects or nested
                // arrays; entries parseVector cannot map are dropped.
                if (jsonObject.has("vector_list") && jsonObject.get("vector_list").isJsonArray()) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("vector_list");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (jsonArray.get(i).isJsonArray()) {
                            JsonArray vecArray = jsonArray.get(i).getAsJsonArray();
                            for (int j = 0; j < vecArray.size(); j++) {
                                JsonObject vectorObj = vecArray.get(j).getAsJsonObject();
                                BoardVectorBean vectorBeanSub = parseVector(vectorObj);
                                if (vectorBeanSub != null) {
                                    vectorBeans.add(vectorBeanSub);
                                }
                            }
                        } else if (jsonArray.get(i).isJsonObject()) {
                            JsonObject vectorObj = jsonArray.get(i).getAsJsonObject();
                            BoardVectorBean vectorBeanSub = parseVector(vectorObj);
                            if (vectorBeanSub != null) {
                                vectorBeans.add(vectorBeanSub);
                            }
                        }
                    }
                }
                if (handler != null) {
                    handler.onLoadVectors(vectorBeans, endTs);
                }
            }

            @Override
            public void onMsgError() {
                if (handler != null) {
                    // On failure the callback gets null vectors, so the page's loaded time does
                    // not move and a later tick asks for the same window again.
                    handler.onLoadVectors(null, endTs);
                }
            }
        });
    }

    /**
     * Maps the "type" field to a bean class. "remove" and "clear" are matched case-sensitively and
     * the other types ignoring case. An unknown type, or any parse exception, gives null. A
     * "diagram" whose kind is circle or ellipse is parsed a second time as BoardDiagramCircleBean.
     */
    private BoardVectorBean parseVector(JsonObject vectorObj) {
        try {
            if (vectorObj.get("type").getAsString().equals("remove")) {
                BoardRemoveBean boardRemoveBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardRemoveBean.class);
                return boardRemoveBean;
            } else if (vectorObj.get("type").getAsString().equals("clear")) {
                BoardClearBean boardClearBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardClearBean.class);
                return boardClearBean;
            } else if (vectorObj.get("type").getAsString().equalsIgnoreCase("line")
                    || vectorObj.get("type").getAsString().equalsIgnoreCase("markerPen")) {
                BoardLineBean boardLineBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardLineBean.class);
                return boardLineBean;
            } else if (vectorObj.get("type").getAsString().equalsIgnoreCase("cursor")) {
                BoardCursorBean boardCursorBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardCursorBean.class);
                return boardCursorBean;
            } else if (vectorObj.get("type").getAsString().equalsIgnoreCase("text")) {
                BoardTextBean boardTextBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardTextBean.class);
                return boardTextBean;
            } else if (vectorObj.get("type").getAsString().equalsIgnoreCase("image")) {
                BoardImageBean boardImageBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardImageBean.class);
                return boardImageBean;
            } else if (vectorObj.get("type").getAsString().equalsIgnoreCase("magnifier")) {
                BoardMagnifierBean magnifierBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardMagnifierBean.class);
                return magnifierBean;
            } else if (vectorObj.get("type").getAsString().equalsIgnoreCase("media")) {
                BoardVideoBean boardVideoBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardVideoBean.class);
                return boardVideoBean;
            } else if (vectorObj.get("type").getAsString().equalsIgnoreCase("offset")) {
                BoardMoveBean boardMoveBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardMoveBean.class);
                return boardMoveBean;
            }
            else if (vectorObj.get("type").getAsString().equalsIgnoreCase("diagram")) {
                BoardDiagramBean diagramBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardDiagramBean.class);
                if(diagramBean.getKind().equalsIgnoreCase("circle")||diagramBean.getKind().equalsIgnoreCase("ellipse"))
                {
                    BoardDiagramCircleBean diagramCircleBean = GsonUtils.getGson().fromJson(vectorObj.toString(), BoardDiagramCircleBean.class);
                    return diagramCircleBean;
                }
                return diagramBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Issues at most one vector request, covering a window that runs up to 60 seconds past the
     * time now being played.
     */
    private void tryLoadMoreVector() {
        Log.i(TAG, "tryLoadMoreVector()");
        if (this.pageVectorLoadedFinish) {
            return;
        }
        if (this.loadingPage != null) {
            return;
        }
        // Example: current time 12 and startServerTs 1000 give a look-ahead limit of 1072.
        double loadTs = this.getCurrentTime() + this.startServerTs + 60;
        MiaPageInfo playPage = null;
        int playPageIndex = -1;
        // Prefer the current page while it is still unloaded below both its end and the limit.
        // Otherwise scan later pages in order, stopping at the first that starts after the limit.
        if (this.currentPage != null && this.currentPage.getLoadedTs() < this.currentPage.getEndTs() && this.currentPage.getLoadedTs() < loadTs) {
            playPage = this.currentPage;
            playPageIndex = this.currentPageIndex;
        } else {
            playPageIndex = this.currentPageIndex;
            for (int i = playPageIndex + 1; i < this.pageList.size(); i++) {
                MiaPageInfo page = this.pageList.get(i);
                if (page.getStartTs() > loadTs) {
                    break;
                }
                if (page.getLoadedTs() < page.getEndTs() && page.getLoadedTs() < loadTs) {
                    playPage = page;
                    playPageIndex = i;
                    break;
                }
            }
        }
        if (playPage != null) {
            // An earlier, not yet fully loaded occurrence of the same page is loaded first
            MiaPageInfo loadPage = null;
            for (int i = 0; i < this.pageList.size(); i++) {
                MiaPageInfo page = this.pageList.get(i);
                if (i >= playPageIndex) {
                    break;
                }
                if (page.getPage().getCurPage() == playPage.getPage().getCurPage() && page.getLoadedTs() < page.getEndTs()) {
                    loadPage = page;
                    break;
                }
            }
            if (loadPage != null) {
                playPage = loadPage;
            }
            // The window is 60 seconds from what is already loaded, capped at the page end.
            // Example: loadedTs 100 and endTs 130 request up to 130.
            double endTs = playPage.getLoadedTs() + 60;
            if (endTs > playPage.getEndTs()) {
                endTs = playPage.getEndTs();
            }
            this.loadingPage = playPage;
            this.loadVectors(playPage, endTs, new LoadVectorHandler() {
                @Override
                public void onLoadVectors(List<BoardVectorBean> vectorList, double newLoadedTs) {
                    // Read from the field rather than captured, so a response always lands on the
                    // page recorded as loading when the request was issued.
                    MiaPageInfo vectorPage = MiaVectorPlaybackManager.this.loadingPage;
                    if (vectorList != null) {
                        vectorPage.append(vectorList, newLoadedTs);
                    }
                    // A page counts as done only when its loaded time equals its end exactly,
                    // which happens once the capped window reaches endTs.
                    if (vectorPage.getLoadedTs() == vectorPage.getEndTs()) {
                        MiaVectorPlaybackManager.this.pageVectorLoadedCount++;
                        if (MiaVectorPlaybackManager.this.pageVectorLoadedCount == MiaVectorPlaybackManager.this.pageList.size()) {
                            MiaVectorPlaybackManager.this.pageVectorLoadedFinish = true;
                        }
                    }
                    // Clearing the marker allows the next tick to issue another request.
                    MiaVectorPlaybackManager.this.loadingPage = null;
                }
            });
        }
    }

    /**
     * Moves STOP to STARTING. A running segment is folded in before both anchors are reset to now,
     * so getCurrentTime equals cumulativeDuration and no time is lost or counted twice. The tick
     * timer is then (re)started.
     */
    public void play() {
        Log.i(TAG, "Vectorplay()");
        if (this.playState == PLAY_STOP) {
            this.setPlayState(PLAY_STARTING);
        }
        if (this.playState == PLAY_STARTED) {
            this.cumulativeDuration += this.lastTickPlayTs - this.lastPlayTs;
        }
        this.lastPlayTs = SystemClock.elapsedRealtime() / 1000.0;
        this.lastTickPlayTs = lastPlayTs;
        this.startPlayTimer(true);
    }

    /**
     * setPlayState folds the running time in first, so the clock keeps its value; the timer is
     * then removed.
     */
    public void pause() {
        this.setPlayState(PLAY_STOP);
        this.startPlayTimer(false);
    }

    /**
     * Sets the clock directly: cumulativeDuration becomes the target, and both anchors become now.
     */
    public void seek(double time, boolean autoPlay) {
        Log.i(TAG, "seek ：" + autoPlay);
        double lastCurTs = getCurrentTime();
        double streamTs = SystemClock.elapsedRealtime() / 1000.0;
        cumulativeDuration = time;
        lastPlayTs = streamTs;
        this.lastTickPlayTs = streamTs;
        // A jump of more than 0.1 s drops the current page so the next tick reselects a page from
        // the list; a tiny change keeps the page and its play position.
        if (Math.abs(lastCurTs - getCurrentTime()) > 0.1d) {
            if (this.currentPage != null) {
                currentPage.setPlayIndex(0);
                currentPage = null;
                this.setCurrentPageIndex(-1);
            }
        }

        // Without auto-play a single tick still runs, so the board reflects the new position while
        // paused.
        if (autoPlay && this.playState == PLAY_STOP) {
            this.play();
        } else {
            this.playingTick();
        }
    }

    /**
     * Re-posts itself every 100 ms on the xutils task queue, so ticks continue until the callbacks
     * are removed.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            playingTick();
            x.task().postDelayed(this, 100);
        }
    };

    /**
     * Removing before posting keeps a single chain of the runnable; calling it twice does not
     * double the tick rate.
     */
    private void startPlayTimer(boolean bool) {
        Log.i(TAG, "startPlayTimer()" + bool);
        if (bool) {
            x.task().removeCallbacks(this.runnable);
            x.task().post(this.runnable);
        } else {
            x.task().removeCallbacks(this.runnable);
        }
    }

    /**
     * One step of playback. It chooses the page covering the time now being played and fetches
     * vectors if needed. It collects vectors due by then, deduplicates images and texts, and sends
     * the result to the handler.
     */
    public void playingTick() {
        // With no page chosen, the first span is taken; if the list is still empty, page loading
        // is started and the tick ends.
        if (this.currentPage == null) {
            if (pageList.size() > 0) {
                this.currentPage = this.pageList.get(0);
                this.setCurrentPageIndex(0);
                currentPage.setPlayIndex(0);
            }
            if (this.currentPage == null) {
                if (this.playState != PLAY_STOP)
                    this.setPlayState(PLAY_LOADING);
                this.tryLoadPages();
                return;
            }
        }
        // The clock advances only in STARTED. Example: fromTime 12, lastTickPlayTs 100 and curTs
        // 100.1 give endTime 12.1 and currentPlayTs startServerTs + 12.1.
        double curTs = this.lastTickPlayTs;
        if (this.playState != PLAY_STOP) {
            curTs = SystemClock.elapsedRealtime() / 1000.0;
        }
        double fromTime = getCurrentTime();
        double endTime = (this.playState == PLAY_STARTED) ? fromTime + curTs - lastTickPlayTs : fromTime;
        double currentPlayTs = this.startServerTs + endTime;
        Log.i(TAG, "playingTick() currentPlayTs :" + (long) currentPlayTs + " endTime: " + endTime + " fromTime: " + fromTime);

        // Returning before lastTickPlayTs is updated means the waiting time is not counted; the
        // clock resumes from the same point once media catches up.
        if (this.playState != PLAY_STOP && (fromTime - mediaCurrentTime) >= 0.5) {
            setPlayState(PLAY_WAITING);
            return;
        }
        // Stored as lastTickPlayTs at the end, which is what moves the clock forward by the
        // elapsed uptime.
        double lastTs = curTs;

        if (this.currentPage != null) {
            // Spans are open at the start and closed at the end. If vectors are not yet loaded up
            // to now, the tick sets LOADING and requests more; the clock stays put because
            // lastTickPlayTs is not updated.
            if (this.currentPage.getStartTs() < currentPlayTs && this.currentPage.getEndTs() >= currentPlayTs) {
                if (this.currentPage.getLoadedTs() < currentPlayTs) {
                    if (this.playState != PLAY_STOP)
                        this.setPlayState(PLAY_LOADING);
                    this.tryLoadMoreVector();
                    return;
                }
            } else if (currentPageIndex + 1 >= pageList.size() && this.currentPage.getStartTs() <= currentPlayTs) {
                this.setPlayState(PLAY_STOP);
                return;
            } else {
                // Search forward from the next span, or from the first span when the time now is
                // before the current span, as after a backward seek.
                int nextIndex = currentPageIndex + 1;
                if (this.currentPage.getStartTs() > currentPlayTs) {
                    nextIndex = 0;
                }

                for (int i = nextIndex; i < pageList.size(); i++) {
                    MiaPageInfo page = pageList.get(i);
                    if (page.getStartTs() < currentPlayTs && page.getEndTs() >= currentPlayTs) {
                        this.currentPage = page;
                        currentPage.setPlayIndex(0);
                        this.setCurrentPageIndex(i);

                        // Entering a new span makes this tick rebuild the full board for that page
                        // number rather than only add new vectors.
                        playType = ALL_PREVIOUS_PAGE;
                        if (page.getLoadedTs() < currentPlayTs) {
                            if (this.playState != PLAY_STOP)
                                this.setPlayState(PLAY_LOADING);
                            this.tryLoadMoreVector();
                            return;
                        }
                        break;
                    }
                }
            }
        }

        ArrayList<BoardVectorBean> vectorBeans = new ArrayList<>();

        if (this.currentPage != null) {

            // Vectors from earlier fully loaded runs of the same page number are prepended so the
            // handler receives the full board state; runs not fully loaded contribute nothing.
            if (playType == ALL_PREVIOUS_PAGE) {
                for (int i = 0; i < currentPageIndex; i++) {
                    MiaPageInfo pageInfo = pageList.get(i);
                    BoardSwitchPageBean pageBean = pageInfo.getPage();
                    BoardSwitchPageBean statePage = this.currentPage.getPage();

                    if (pageBean.getCurPage() == statePage.getCurPage()) {
                        if (pageInfo.getLoadedTs() == pageInfo.getEndTs()) {
                            vectorBeans.addAll(pageInfo.getVectorList());
                        }
                    }
                }
                if (playType == ALL_PREVIOUS_PAGE) {
                    this.currentPage.getStartTs();
                    // Restarts this run's position so all its vectors due so far are re-sent along
                    // with the earlier runs.
                    this.currentPage.setPlayIndex(0);

                }
            }
            // playIndex points at the first vector not fully played. This loop relies on vectors
            // being ordered by start time, since it stops at the first one not yet started.
            int vectorIndex = Math.max(0, this.currentPage.getPlayIndex());
            for (int i = vectorIndex; i < this.currentPage.getVectorList().size(); i++) {
                BoardVectorBean vector = this.currentPage.getVectorList().get(i);
                List<Double> startAndEndTs = vector.startAndEndTs();
                double vectorStartTs = startAndEndTs.get(0);
                double vectorEndTs = startAndEndTs.get(1);
                if (vectorStartTs <= currentPlayTs) {
                    if (vector instanceof BoardLineBean && this.currentPage != null) {
                        // A line is cut to the part drawn by currentPlayTs; a null result sends
                        // nothing but still advances the index by the line's end time.
                        BoardLineBean boardLineBean = this.currentPage.getLine(currentPlayTs, (BoardLineBean) vector);
                        if (boardLineBean != null) {
                            vector = boardLineBean;
                            vectorBeans.add(vector);
                        }
                    } else {
                        if (vector instanceof BoardImageBean) {
                            BoardImageBean image = (BoardImageBean) vector;
                        }
                        vectorBeans.add(vector);
                    }
                    // A vector still in progress keeps playIndex on itself, so the next tick sends
                    // it again with more of it drawn.
                    if (vectorEndTs <= currentPlayTs) {
                        this.currentPage.setPlayIndex(i + 1);
                    } else {
                        this.currentPage.setPlayIndex(i);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        //去重
        ArrayList<BoardVectorBean> newVList = new ArrayList<>();
        Set<String> videoIds = new HashSet<>();
        // Walking backwards keeps the latest image or text per ID while inserting at the front
        // preserves order. Example: [imgA (old), line, imgA (new)] becomes [line, imgA (new)].
        // Other types pass through unfiltered.
        for (int i = vectorBeans.size() - 1; i >= 0; i--) {
            BoardVectorBean vectorBean = vectorBeans.get(i);
            if (vectorBean.getType().equalsIgnoreCase("image") || vectorBean.getType().equalsIgnoreCase("text")) {
                if (videoIds.add(vectorBean.getID())) {
                    newVList.add(0, vectorBean);
                }
            } else {
                newVList.add(0, vectorBean);
            }
        }

        vectorBeans = newVList;
        // The first completed tick after STARTING, LOADING or WAITING resets both anchors to now,
        // so time spent there is not played, then marks STARTED.
        if (this.playState != PLAY_STOP && this.playState != PLAY_STARTED) {
            lastTickPlayTs = lastTs;
            lastPlayTs = lastTs;
            this.setPlayState(PLAY_STARTED);
        }
        this.lastTickPlayTs = lastTs;
        // Later ticks send only newly due vectors until a page change sets ALL_PREVIOUS_PAGE
        // again.
        playType = ONLY_INCREMENT;
        // The handler receives vectors and the current time only when something is due, so idle
        // ticks send no callbacks.
        if (vectorBeans.size() > 0) {
            if (this.playbackHandler != null) {
                if (vectorBeans.size() > 0) {
                    Log.i(TAG, "矢量信息：>>>>>>>>>开始>>>>>>>>>");
                    for (BoardVectorBean vectorBean : vectorBeans) {
                        Log.i(TAG, "矢量信息：" + vectorBean.toString());
                    }
                    Log.i(TAG, "矢量信息：>>>>>>>>>结束>>>>>>>>>");
                    this.playbackHandler.vectorInData(vectorBeans);
                    this.playbackHandler.vectorPlaybackTimeChanged(getCurrentTime());
                }

            }
        }
        // At the end of the duration playback pauses; otherwise the tick prefetches the next
        // vector window.
        if (duration > 1 && getCurrentTime() >= duration) {
            Log.i(TAG, "当前时间大于视频总长：" + duration);
            this.pause();
        } else {
            this.tryLoadMoreVector();
        }
    }

    /**
     * Callbacks from the manager: play-state changes, time updates after vectors are sent, page
     * changes, the vectors due on each tick, and the outcome of page-list loading.
     */
    public interface MiaVectorPlaybackHandler {
        void vectorPlaybackPlayStateChanged(int state);

        void vectorPlaybackTimeChanged(double time);

        void vectorPlaybackPageChanged(BoardSwitchPageBean page);

        void vectorInData(ArrayList<BoardVectorBean> allVectorBeans);

        void vectorPlaybackLoadPage(boolean success);
    }

    /**
     * Receives the parsed vectors, or null after a failed request, together with the end time that
     * was requested.
     */
    public interface LoadVectorHandler {
        void onLoadVectors(List<BoardVectorBean> vectorBeans, double endTs);
    }
}
