/*
 * Extends a board diagram with horizontal and vertical radii and keeps them through merging and
 * parcelling. mergeFrom lets a partial update override only the radii it carries, and newCircle
 * uses it to build an independent object from another circle. Parcelling writes the parent's
 * fields before the two radii and reads them back in the same order.
 */
package com.solnevia.miastudyroom.bean.board;

import android.os.Parcel;

/**
 * Circle or ellipse diagram: points holds the centre, radiusX and radiusY are fractions of the
 * board width and height.
 */
public class BoardDiagramCircleBean extends BoardDiagramBean {
    private float radiusX;
    private float radiusY;

    public float getRadiusX() {
        return radiusX;
    }

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
    }

    public float getRadiusY() {
        return radiusY;
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
    }

    /**
     * Copies the diagram fields as BoardDiagramBean.mergeFrom does; the radii are kept unless the
     * source has positive ones.
     */
    public void mergeFrom(BoardDiagramCircleBean bean) {
        if (bean == null) return;
        super.mergeFrom(bean);
        // A zero or negative radius in the source counts as absent: merging radiusX 0 and radiusY
        // 0.2 into a circle that has 0.1 and 0.1 gives 0.1 and 0.2.
        if (bean.getRadiusX() > 0) {
            setRadiusX(bean.getRadiusX());
        }
        if (bean.getRadiusY() > 0) {
            setRadiusY(bean.getRadiusY());
        }
    }

    /**
     * Returns null for a null source, otherwise a fresh circle filled by mergeFrom.
     */
    public static BoardDiagramCircleBean newCircle(BoardDiagramCircleBean bean) {
        if (bean == null) return null;
        // The new circle starts with both radii at 0, so a source with non-positive radii yields a
        // copy whose radii stay 0.
        BoardDiagramCircleBean circle = new BoardDiagramCircleBean();
        circle.mergeFrom(bean);
        return circle;
    }

    public BoardDiagramCircleBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The radii follow the parent's fields; the Parcel constructor must read them in this same
        // order after super(in).
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.radiusX);
        dest.writeFloat(this.radiusY);
    }

    protected BoardDiagramCircleBean(Parcel in) {
        super(in);
        this.radiusX = in.readFloat();
        this.radiusY = in.readFloat();
    }

    public static final Creator<BoardDiagramCircleBean> CREATOR = new Creator<BoardDiagramCircleBean>() {
        @Override
        public BoardDiagramCircleBean createFromParcel(Parcel source) {
            return new BoardDiagramCircleBean(source);
        }

        @Override
        public BoardDiagramCircleBean[] newArray(int size) {
            return new BoardDiagramCircleBean[size];
        }
    };
}
