/*
 * Builds the board state of one page over the time window startTs to endTs. append takes chunks of
 * board vectors and keeps each accepted vector in vectorList. It merges line and marker-pen points
 * by timestamp into lineQuery, and folds each vector into snapshot, which snapQuery indexes by ID.
 * getLine reads lineQuery to rebuild a line cut off at a given time, and loadedTs records the time
 * passed to the last append. The getters return the live collections, so callers share this state.
 */
package com.solnevia.miastudyroom.bean;

import com.solnevia.miastudyroom.bean.board.BoardClearBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramBean;
import com.solnevia.miastudyroom.bean.board.BoardDiagramCircleBean;
import com.solnevia.miastudyroom.bean.board.BoardImageBean;
import com.solnevia.miastudyroom.bean.board.BoardLineBean;
import com.solnevia.miastudyroom.bean.board.BoardMagnifierBean;
import com.solnevia.miastudyroom.bean.board.BoardRemoveBean;
import com.solnevia.miastudyroom.bean.board.BoardSwitchPageBean;
import com.solnevia.miastudyroom.bean.board.BoardTextBean;
import com.solnevia.miastudyroom.bean.board.BoardVectorBean;
import com.solnevia.miastudyroom.bean.board.BoardVideoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiaPageInfo {

    /**
     * Every vector append accepts, in arrival order; remove and clear vectors are recorded here
     * too and never taken back out.
     */
    private ArrayList<BoardVectorBean> vectorList = new ArrayList<>();
    /**
     * Current merged objects for the page, built from copies made by the newLine, newText and
     * similar factories, and changed in place as later vectors with the same ID arrive.
     */
    private ArrayList<BoardVectorBean> snapshot = new ArrayList<>();
    /**
     * ID to the snapshot object for that ID, used to find the object a new vector should merge
     * into; remove and clear vectors drop entries here and in snapshot.
     */
    private Map<String, BoardVectorBean> snapQuery = new HashMap<>();
    /**
     * Line or marker-pen ID to all its points so far, each point a list of x, y and timestamp at
     * index 2; the points are kept in timestamp order so getLine can stop at the first later
     * point.
     */
    private Map<String, ArrayList<List<Double>>> lineQuery = new HashMap<>();

    private BoardSwitchPageBean page;
    private double startTs;
    private double endTs;
    private double duration;
    private double loadedTs;

    private Integer playIndex;


    /**
     * duration is derived once here, for example startTs 10 and endTs 25 give 15; setStartTs and
     * setEndTs later leave duration unchanged.
     */
    public MiaPageInfo(BoardSwitchPageBean page, double startTs, double endTs) {
        super();
        this.page = page;
        this.startTs = startTs;
        this.endTs = endTs;
        this.duration = endTs - startTs;
        this.loadedTs = startTs; // 默认加载到这个地方，但是没加载
    }

    public BoardSwitchPageBean getPage() {
        return page;
    }

    public void setPage(BoardSwitchPageBean page) {
        this.page = page;
    }

    public double getStartTs() {
        return startTs;
    }

    public void setStartTs(double startTs) {
        this.startTs = startTs;
    }

    public double getEndTs() {
        return endTs;
    }

    public void setEndTs(double endTs) {
        this.endTs = endTs;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getLoadedTs() {
        return loadedTs;
    }

    public void setLoadedTs(double loadedTs) {
        this.loadedTs = loadedTs;
    }

    public ArrayList<BoardVectorBean> getVectorList() {
        return vectorList;
    }

    public void setVectorList(ArrayList<BoardVectorBean> vectorList) {
        this.vectorList = vectorList;
    }

    public Integer getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(Integer playIndex) {
        this.playIndex = playIndex;
    }

    public ArrayList<BoardVectorBean> getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ArrayList<BoardVectorBean> snapshot) {
        this.snapshot = snapshot;
    }

    public Map<String, BoardVectorBean> getSnapQuery() {
        return snapQuery;
    }

    public void setSnapQuery(Map<String, BoardVectorBean> snapQuery) {
        this.snapQuery = snapQuery;
    }

    /**
     * Processes the chunk in list order, then sets loadedTs to the given value whether or not the
     * loop stopped early.
     */
    public void append(List<BoardVectorBean> chunkList, double loadedTs) {
        for (BoardVectorBean vector : chunkList) {
            List<Double> startAndEndTs = vector.startAndEndTs();
            // Vectors without both a start and an end time are skipped and do not appear in any
            // collection.
            if (startAndEndTs == null || startAndEndTs.size() < 2) {
                continue;
            }
            // The first vector starting after endTs ends the whole chunk, so any later vectors in
            // the chunk are dropped even if they start earlier.
            if (startAndEndTs.get(0) > endTs) {
                break;
            }
            vectorList.add(vector);

            // Type is compared exactly for line but case-insensitively for markerPen, and the
            // vector is then cast to BoardLineBean.
            if (vector.getType().equals("line") || vector.getType().equalsIgnoreCase("markerPen")) {
                BoardLineBean newLine = (BoardLineBean) vector;
                ArrayList<List<Double>> allPath = new ArrayList<>();
                if (lineQuery.get(vector.getID()) != null) {
                    allPath = lineQuery.get(vector.getID());
                }

                List<List<Double>> path = newLine.getPath();
                // A line with no path is treated as a single point built from its x, y and ts.
                if (path == null || path.size() == 0) {
                    List<Double> pathItem = new ArrayList<>();
                    pathItem.add(newLine.getX());
                    pathItem.add(newLine.getY());
                    pathItem.add(newLine.getTs());
                    path = new ArrayList<>();
                    path.add(pathItem);
                }

                // 按开始时间把新路径插入到已有路径中，并去掉其后时间更早的点
                double start = 0;
                double end = startAndEndTs.get(0);
                // set becomes the index of the first stored point whose timestamp is above the
                // vector's start, with the previous point at or below it. For example, stored
                // timestamps 1, 2, 5, 6 and a start of 3 give set 2. The search stops at a point
                // with fewer than three values.
                int set = -1;
                for (int i = 0; i < allPath.size(); i++) {
                    List<Double> item = allPath.get(i);
                    if (item.size() <= 2) {
                        break;
                    }
                    if (start < end && end < item.get(2)) {
                        set = i;
                        break;
                    }
                    start = item.get(2);
                }
                if (set >= 0) {
                    // Continuing the example, new points at 3 and 4 go in at index 2, giving 1, 2,
                    // 3, 4, 5, 6.
                    allPath.addAll(set, path);

                    // After this, set points at the first old point after the inserted ones. From
                    // the end of the list down to just above set, points whose timestamp is below
                    // the last inserted timestamp end1 are removed.
                    set += path.size();
                    double end1 = 0;
                    List<Double> item = path.get(path.size() - 1);
                    if (item.size() > 2) {
                        end1 = item.get(2);
                    }

                    for (int i = allPath.size() - 1; i > set; i--) {
                        List<Double> item2 = allPath.get(i);
                        if (item2.size() > 2 && item2.get(2) < end1) {
                            allPath.remove(i);
                        }
                    }
                } else {
                    // When no slot is found, for example for an empty list or a start after every
                    // stored point, the new points go at the end.
                    allPath.addAll(path);
                }

                // The put is needed the first time an ID is seen, when allPath is a new list not
                // yet in the map.
                lineQuery.put(vector.getID(), allPath);
            }


            // 拼接成一张图片
            BoardVectorBean oldVec = snapQuery.get(vector.getID());
            // An existing snapshot object with this ID is merged in place. Any type mismatch or
            // unlisted type sets oldVec to null, so the vector goes through the create branch
            // below instead.
            if (oldVec != null) {
                if (oldVec.getType().equals("line") || oldVec.getType().equalsIgnoreCase("markerPen")) {
                    if (oldVec instanceof BoardLineBean && vector instanceof BoardLineBean) {
                        BoardLineBean line = (BoardLineBean) oldVec;
                        BoardLineBean newLine = BoardLineBean.newLine((BoardLineBean) vector);
                        // A line carrying an offset only updates the stored line's offset and
                        // leaves its path untouched.
                        if (newLine.getOffset() != null) {
                            line.setOffset(newLine.getOffset());
                        } else {
                            List<List<Double>> path = line.getPath();
                            List<List<Double>> path2 = new ArrayList<>();
                            if (newLine.getPath() != null) {
                                path2 = newLine.getPath();
                            } else {
                                List<Double> path2Item = new ArrayList<>();
                                path2Item.add(newLine.getX());
                                path2Item.add(newLine.getY());
                                path2Item.add(newLine.getTs());
                                path2.add(path2Item);
                            }

                            // The merge threshold starts at the stored line's ts and is replaced
                            // by its last point's timestamp when that point has one.
                            double ts = line.getTs();
                            double ts2 = newLine.getTs();
                            // 合并两个line, 按ts过滤，==没办法合并
                            if (path == null) {
                                path = new ArrayList<>();
                            } else if (path.size() > 0) {
                                List<Double> item = path.get(path.size() - 1);
                                if (item.size() > 2) {
                                    ts = item.get(2);
                                }
                            }

                            // Each new point is appended only if its timestamp is strictly above
                            // the running threshold, which then moves up. With threshold 5 and new
                            // points 4, 5, 6, 7, only 6 and 7 are added. Points without a
                            // timestamp are always added.
                            for (int i = 0; i < path2.size(); i++) {
                                List<Double> item = path2.get(i);
                                if (item.size() > 2) {
                                    double ts2_ = item.get(2);
                                    if (ts2_ > ts) {
                                        ts = ts2_;
                                        path.add(item);
                                    }
                                } else {
                                    path.add(item);
                                }
                            }

                            line.setPath(path);
                        }

                        // The stored line takes the new vector's ts in both the offset and the
                        // path case.
                        line.setTs(vector.getTs());


                    } else {
                        oldVec = null;
                    }
                } else if (oldVec.getType().equals("text")) {
                    if (oldVec instanceof BoardTextBean && vector instanceof BoardTextBean) {
                        BoardTextBean textBean = (BoardTextBean) oldVec;
                        textBean.mergeFrom((BoardTextBean) vector);
                    } else {
                        oldVec = null;
                    }
                } else if (oldVec.getType().equals("image")) {
                    if (oldVec instanceof BoardImageBean && vector instanceof BoardImageBean) {
                        BoardImageBean imageBean = (BoardImageBean) oldVec;
                        imageBean.mergeFrom((BoardImageBean) vector);
                    } else {
                        oldVec = null;
                    }
                } else if (oldVec.getType().equals("media")) {
                    if (oldVec instanceof BoardVideoBean && vector instanceof BoardVideoBean) {
                        // Removing and re-adding moves the merged media object to the end of
                        // snapshot after the merge.
                        snapshot.remove(oldVec);
                        BoardVideoBean videoBean = (BoardVideoBean) oldVec;
                        videoBean.mergeFrom((BoardVideoBean) vector);
                        snapshot.add(videoBean);
                    } else {
                        oldVec = null;
                    }
                } else if (oldVec.getType().equals("diagram")) {
                    // A stored circle merges through its own mergeFrom, and the new vector is cast
                    // to BoardDiagramCircleBean for it.
                    if (oldVec instanceof BoardDiagramBean && vector instanceof BoardDiagramBean) {
                        // 圆圈继承于 diagramBean
                        if (oldVec instanceof BoardDiagramCircleBean) {
                            ((BoardDiagramCircleBean) (oldVec)).mergeFrom((BoardDiagramCircleBean) (vector));
                        } else {
                            BoardDiagramBean diagramBean = (BoardDiagramBean) oldVec;
                            diagramBean.mergeFrom((BoardDiagramBean) vector);
                        }
                    } else {
                        oldVec = null;
                    }
                } else {
                    oldVec = null;
                }
            }

            // Vectors with no usable stored object are copied through their type's factory. The
            // copy is indexed by ID and appended to snapshot; a null copy is ignored.
            if (oldVec == null) {
                if (vector instanceof BoardLineBean) {

                    BoardLineBean newLine = BoardLineBean.newLine((BoardLineBean) vector);
                    if (newLine != null) {
                        if (newLine.getPath() == null) {
                            List<Double> path2Item = new ArrayList<>();
                            path2Item.add(newLine.getX());
                            path2Item.add(newLine.getY());
                            path2Item.add(newLine.getTs());
                            List<List<Double>> path2 = new ArrayList<>();
                            path2.add(path2Item);
                            newLine.setPath(path2);
                        }
                        snapQuery.put(newLine.getID(), newLine);
                        snapshot.add(newLine);
                    }
                } else if (vector instanceof BoardTextBean) {

                    BoardTextBean textBean = BoardTextBean.newText((BoardTextBean) vector);
                    if (textBean != null) {
                        snapQuery.put(textBean.getID(), textBean);
                        snapshot.add(textBean);
                    }
                } else if (vector instanceof BoardImageBean) {

                    BoardImageBean imageBean = BoardImageBean.newImage((BoardImageBean) vector);
                    if (imageBean != null) {
                        snapQuery.put(imageBean.getID(), imageBean);
                        snapshot.add(imageBean);
                    }
                } else if (vector instanceof BoardVideoBean) {

                    BoardVideoBean videoBean = BoardVideoBean.newVideo((BoardVideoBean) vector);
                    if (videoBean != null) {
                        snapQuery.put(videoBean.getID(), videoBean);
                        snapshot.add(videoBean);
                    }
                } else if (vector instanceof BoardMagnifierBean) {

                    BoardMagnifierBean magnifierBean = BoardMagnifierBean.newMagnifier((BoardMagnifierBean) vector);
                    if (magnifierBean != null) {
                        snapQuery.put(magnifierBean.getID(), magnifierBean);
                        snapshot.add(magnifierBean);
                    }
                } else if (vector instanceof BoardDiagramCircleBean) {

                    BoardDiagramCircleBean circleBean = BoardDiagramCircleBean.newCircle((BoardDiagramCircleBean) vector);
                    if (circleBean != null) {
                        snapQuery.put(circleBean.getID(), circleBean);
                        snapshot.add(circleBean);
                    }
                } else if (vector instanceof BoardDiagramBean) {
                    // Reached only by diagrams that are not circles, because circles are also
                    // diagrams and the circle branch is tested first.
                    BoardDiagramBean diagramBean = BoardDiagramBean.newDiagram((BoardDiagramBean) vector);
                    if (diagramBean != null) {
                        snapQuery.put(diagramBean.getID(), diagramBean);
                        snapshot.add(diagramBean);
                    }
                } else if (vector instanceof BoardRemoveBean) {
                    // Removes the map entry for the target ID and the first snapshot object with
                    // that ID; lineQuery and vectorList keep their data.
                    BoardRemoveBean rmBean = (BoardRemoveBean) vector;
                    snapQuery.remove(rmBean.getRmID());
                    for (int i = 0; i < snapshot.size(); i++) {
                        if (snapshot.get(i).getID().equals(rmBean.getRmID())) {
                            snapshot.remove(i);
                            break;
                        }
                    }
                } else if (vector instanceof BoardClearBean) {
                    // Empties the snapshot state only; vectorList and lineQuery keep everything
                    // appended so far.
                    snapQuery.clear();
                    snapshot.clear();
                }
            }
        }
        // Set even when the loop stopped at a vector beyond endTs.
        this.loadedTs = loadedTs;
    }

    private void appendLine(BoardLineBean oldVec, BoardLineBean vector) {

    }

    // 第一部分：动是 path去查询lineQuery，然后替换path
    // 第二部分：ts 切这里
    public BoardLineBean getLine(double ts, BoardLineBean vector) {
        // Returns a copy of the vector whose path is the stored points up to and including time
        // ts, or null when no points are stored for its ID. For example, stored timestamps 1, 2,
        // 3, 7 and ts 3 give the first three points.
        ArrayList<List<Double>> path = lineQuery.get(vector.getID());
        if (path != null && path.size() > 0) {
            BoardLineBean lineBean = BoardLineBean.newLine(vector);
            List<List<Double>> newPath = new ArrayList<>();
            for (List<Double> item : path) {
                double pathTs = 0;
                if (item.size() > 2) {
                    pathTs = item.get(2);
                }
                // Points without a timestamp count as time 0; the scan stops at the first later
                // point because the stored points are in time order.
                if (pathTs > ts) {
                    break;
                }
                newPath.add(item);
            }
            lineBean.setPath(newPath);
            return lineBean;
        }
        return null;
    }

}
