/*
 * Draws light grey lines along each visible child's right and bottom edges. onDrawOver runs after
 * the items are drawn, so the lines lie on top of the item content.
 */
package com.brivanor.www.jlph_shd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line on the right and bottom edge of every grid cell.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint = new Paint();

    public GridItemDecoration(Context context) {
        mPaint.setColor(0xFFE5E5E5);
        // The stroke is half the density but at least 1 px. For example, density 3 gives 1.5 px,
        // and density 1.5 gives 1 px.
        mPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density / 2));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the child's layout bounds, which ignore translation, so during item animations
            // the lines stay at the layout position.
            c.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mPaint);
            c.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mPaint);
        }
    }
}
