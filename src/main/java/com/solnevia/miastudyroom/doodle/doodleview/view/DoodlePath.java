/*
 * Line and shape item whose path is stored in absolute canvas coordinates, with the location left
 * at (0,0) as a shift of the whole stroke. Factories copy pen, shape, size, color and alpha from
 * the doodle. updateXY and the polygon methods rebuild the path from defining points. mPoints
 * feeds both resetBounds and contains, so any update meant to be selectable must record its
 * points. An arrow keeps its head in a second path that doDraw fills.
 */
package com.solnevia.miastudyroom.doodle.doodleview.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodle;
import com.solnevia.miastudyroom.doodle.doodleview.view.core.IDoodleShape;

import java.util.ArrayList;
import java.util.List;

/**
 * 线条及图形item。路径坐标为画布坐标，位置(初始0,0)为整条线的平移
 */
public class DoodlePath extends DoodleRotatableItemBase {

    /**
     * Replaced on every update, and updatePath stores the caller's Path object itself rather than
     * a copy.
     */
    private Path mPath = new Path();
    private final Path mArrowPath = new Path();
    /**
     * 经过的点(手绘)或图形的定义点，用于点中判断和bounds
     */
    private final List<PointF> mPoints = new ArrayList<>();
    private PointF mOffset = new PointF();
    private final Paint mPaint = new Paint();
    private final RectF mTempRect = new RectF();

    public DoodlePath(String id, IDoodle doodle) {
        super(doodle, 0, 0, 0);
        setId(id);
        setNeedClipOutside(true);
    }

    /**
     * 手绘线条，画笔属性取自涂鸦当前设置
     */
    public static DoodlePath toPath(String id, IDoodle doodle, Path p) {
        DoodlePath path = new DoodlePath(id, doodle);
        // Always HAND_WRITE whatever the doodle's shape; mPoints stays empty, so bounds come from
        // the path until points are recorded.
        path.configFromDoodle(doodle, DoodleShape.HAND_WRITE);
        path.updatePath(p);
        return path;
    }

    /**
     * 图形，画笔属性取自涂鸦当前设置
     */
    public static DoodlePath toShape(String id, IDoodle doodle, float sx, float sy, float dx, float dy) {
        DoodlePath path = new DoodlePath(id, doodle);
        path.configFromDoodle(doodle, doodle.getShape());
        path.updateXY(sx, sy, dx, dy);
        return path;
    }

    private void configFromDoodle(IDoodle doodle, IDoodleShape shape) {
        setPen(doodle.getPen());
        setShape(shape);
        setSize(doodle.getSize());
        // copy() is used so the item does not share the doodle's color object.
        setColor(doodle.getColor() == null ? null : doodle.getColor().copy());
        setAlphas(doodle.getAlphas());
    }

    public PointF getmOffset() {
        return mOffset;
    }

    public void setmOffset(PointF offset) {
        mOffset = offset == null ? new PointF() : offset;
    }

    public Path getPath() {
        return mPath;
    }

    public void updatePath(Path path) {
        mPath = path;
        refresh();
    }

    /**
     * 更新路径，(x,y)为新的终点
     */
    public void updatePath(Path path, float x, float y) {
        mPath = path;
        // Points only accumulate here; they are cleared only when a shape method rebuilds the
        // path.
        mPoints.add(new PointF(x, y));
        refresh();
    }

    /**
     * 记录经过的点
     */
    public void setPoint(float x, float y) {
        mPoints.add(new PointF(x, y));
    }

    /**
     * 按当前图形从起点(sx,sy)到终点(dx,dy)重建路径
     */
    public void updateXY(float sx, float sy, float dx, float dy) {
        DoodleShape shape = getShape() instanceof DoodleShape ? (DoodleShape) getShape() : DoodleShape.LINE;
        updateXY(shape, sx, sy, dx, dy);
    }

    public void updateXY(DoodleShape shape, float sx, float sy, float dx, float dy) {
        setShape(shape);
        Path path = new Path();
        // Cleared first so switching away from ARROW drops the old head.
        mArrowPath.reset();
        switch (shape) {
            case HOLLOW_RECT:
            case FILL_RECT:
                path.addRect(Math.min(sx, dx), Math.min(sy, dy), Math.max(sx, dx), Math.max(sy, dy), Path.Direction.CW);
                break;
            case ELLIPSE:
                path.addOval(new RectF(Math.min(sx, dx), Math.min(sy, dy), Math.max(sx, dx), Math.max(sy, dy)), Path.Direction.CW);
                break;
            case HOLLOW_CIRCLE:
            case FILL_CIRCLE:
                // The start is the center and the drag length the radius: (0,0) to (3,4) gives
                // radius 5 and points (-5,-5) and (5,5). It returns early so resetPoints below
                // does not overwrite them.
                float r = (float) Math.hypot(dx - sx, dy - sy);
                path.addCircle(sx, sy, r, Path.Direction.CW);
                resetPoints(sx - r, sy - r, sx + r, sy + r);
                mPath = path;
                refresh();
                return;
            case ARROW:
                path.moveTo(sx, sy);
                path.lineTo(dx, dy);
                buildArrowHead(sx, sy, dx, dy);
                break;
            case HAND_WRITE:
            case LINE:
            default:
                path.moveTo(sx, sy);
                path.lineTo(dx, dy);
                break;
        }
        // For lines and arrows these are the segment's ends; for boxes and ellipses they are
        // opposite corners, which contains treats as a box.
        resetPoints(sx, sy, dx, dy);
        mPath = path;
        refresh();
    }

    /**
     * 圆(椭圆)：圆心和x、y方向半径
     */
    public void updateCirclePathTo(float cx, float cy, float radiusX, float radiusY) {
        setShape(DoodleShape.ELLIPSE);
        Path path = new Path();
        path.addOval(new RectF(cx - radiusX, cy - radiusY, cx + radiusX, cy + radiusY), Path.Direction.CW);
        resetPoints(cx - radiusX, cy - radiusY, cx + radiusX, cy + radiusY);
        mPath = path;
        refresh();
    }

    public void updateTriangleRectPath(float x1, float y1, float x2, float y2, float x3, float y3) {
        setShape(DoodleShape.TRIANGLE);
        updatePolygon(x1, y1, x2, y2, x3, y3);
    }

    public void updateRhombusPath(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        setShape(DoodleShape.RHOMBUS);
        updatePolygon(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    private void updatePolygon(float... xy) {
        Path path = new Path();
        // Vertices replace the old points, and the first vertex is appended again after closing so
        // the closing edge counts in the hit test, e.g. A,B,C becomes A,B,C,A.
        mPoints.clear();
        path.moveTo(xy[0], xy[1]);
        for (int i = 0; i < xy.length; i += 2) {
            if (i > 0) {
                path.lineTo(xy[i], xy[i + 1]);
            }
            mPoints.add(new PointF(xy[i], xy[i + 1]));
        }
        path.close();
        mPoints.add(new PointF(xy[0], xy[1]));
        mPath = path;
        refresh();
    }

    private void resetPoints(float sx, float sy, float dx, float dy) {
        mPoints.clear();
        mPoints.add(new PointF(sx, sy));
        mPoints.add(new PointF(dx, dy));
    }

    private void buildArrowHead(float sx, float sy, float dx, float dy) {
        double len = Math.hypot(dx - sx, dy - sy);
        // A zero-length arrow gets no head.
        if (len == 0) {
            return;
        }
        // The head is four strokes long, at least 10, and as wide as it is long: a line (0,0) to
        // (100,0) at size 5 gets length 20, base (80,0) and corners (80,10) and (80,-10).
        float headLen = Math.max(getSize() * 4, 10);
        float ux = (float) ((dx - sx) / len);
        float uy = (float) ((dy - sy) / len);
        float bx = dx - ux * headLen;
        float by = dy - uy * headLen;
        float half = headLen / 2;
        mArrowPath.moveTo(dx, dy);
        mArrowPath.lineTo(bx - uy * half, by + ux * half);
        mArrowPath.lineTo(bx + uy * half, by - ux * half);
        mArrowPath.close();
    }

    @Override
    public void doDraw(Canvas canvas) {
        mPaint.reset();
        // The pen configures the paint when set, and the color only when there is no pen; style
        // and stroke are set afterwards and override both.
        if (getPen() != null) {
            getPen().config(this, mPaint);
        } else if (getColor() != null) {
            getColor().config(this, mPaint);
        }
        // Only FILL_RECT and FILL_CIRCLE are filled; every other shape is stroked.
        mPaint.setStyle(getShape() == DoodleShape.FILL_RECT || getShape() == DoodleShape.FILL_CIRCLE
                ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(getSize());
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        canvas.drawPath(mPath, mPaint);
        if (getShape() == DoodleShape.ARROW) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mArrowPath, mPaint);
        }
    }

    @Override
    protected void resetBounds(Rect bounds) {
        // With no recorded points, as for a freshly hand-written path, the path's own bounds are
        // used.
        if (mPoints.isEmpty()) {
            mPath.computeBounds(mTempRect, false);
        } else {
            mTempRect.set(mPoints.get(0).x, mPoints.get(0).y, mPoints.get(0).x, mPoints.get(0).y);
            for (PointF p : mPoints) {
                mTempRect.union(p.x, p.y);
            }
        }
        // Grown by half the stroke, with right and bottom rounded; points (10,10) and (50,30) at
        // size 4 give (8,8,52,32).
        float half = getSize() / 2;
        bounds.set((int) (mTempRect.left - half), (int) (mTempRect.top - half),
                (int) (mTempRect.right + half + 0.5f), (int) (mTempRect.bottom + half + 0.5f));
    }

    /**
     * 点是否在线上：到任一线段的距离不超过线宽一半加上容差
     */
    @Override
    public boolean contains(float x, float y) {
        PointF p = translatePoint(x, y);
        // Half the stroke plus ten times getUnitSize(), or plus 10 with no doodle.
        float tolerance = getSize() / 2 + (getDoodle() != null ? getDoodle().getUnitSize() * 10 : 10);
        // Rectangles, circles, ellipses and any other non-null area shape are hit anywhere inside
        // the bounds grown by the tolerance.
        if (getShape() != null && getShape() != DoodleShape.HAND_WRITE && getShape() != DoodleShape.LINE
                && getShape() != DoodleShape.ARROW && getShape() != DoodleShape.TRIANGLE && getShape() != DoodleShape.RHOMBUS) {
            // 矩形、圆等按区域判断
            Rect r = getBounds();
            return p.x >= r.left - tolerance && p.x <= r.right + tolerance && p.y >= r.top - tolerance && p.y <= r.bottom + tolerance;
        }
        if (mPoints.size() == 1) {
            return Math.hypot(p.x - mPoints.get(0).x, p.y - mPoints.get(0).y) <= tolerance;
        }
        // With no recorded points the loop never runs and nothing is hit.
        for (int i = 1; i < mPoints.size(); i++) {
            if (distanceToSegment(p, mPoints.get(i - 1), mPoints.get(i)) <= tolerance) {
                return true;
            }
        }
        return false;
    }

    private static double distanceToSegment(PointF p, PointF a, PointF b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float len2 = dx * dx + dy * dy;
        // t locates the closest point along the segment, 0 at a and 1 at b; a zero-length segment
        // uses a.
        float t = len2 == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2;
        // Clamping measures points past an end from that end: a (0,0), b (10,0), p (15,3) gives t
        // 1.5, clamped to 1, and a distance of about 5.83.
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }
}
