/*
 * RelativeLayout that paints a grid of translucent lines in its own onDraw, beneath its children.
 * setInf stores the spacing and the area and redraws. clearLine removes the lines by zeroing the
 * spacing.
 */
package com.solnevia.miastudyroom.uiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 拍照辅助网格：setInf 给出行高、列宽和画布大小后画出网格线，clearLine 清除
 */
public class GridRelativeLayout extends RelativeLayout {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rowHeight, columnWidth, gridWidth, gridHeight;

    public GridRelativeLayout(Context context) {
        this(context, null);
    }

    public GridRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so without this no grid would appear.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#80FFFFFF"));
        paint.setStrokeWidth(2);
    }

    public void setInf(int rowHeight, int columnWidth, int width, int height) {
        this.rowHeight = rowHeight;
        this.columnWidth = columnWidth;
        this.gridWidth = width;
        this.gridHeight = height;
        invalidate();
    }

    public void clearLine() {
        // gridWidth and gridHeight are kept, so only a later setInf brings the lines back.
        rowHeight = 0;
        columnWidth = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rowHeight > 0) {
            // Lines are drawn only between cells, never on the edges: rowHeight 100 and gridHeight
            // 350 give lines at 100, 200 and 300. A zero or negative spacing draws nothing in that
            // direction, which also keeps the loop from running forever.
            for (int y = rowHeight; y < gridHeight; y += rowHeight) {
                canvas.drawLine(0, y, gridWidth, y, paint);
            }
        }
        if (columnWidth > 0) {
            for (int x = columnWidth; x < gridWidth; x += columnWidth) {
                canvas.drawLine(x, 0, x, gridHeight, paint);
            }
        }
    }
}
