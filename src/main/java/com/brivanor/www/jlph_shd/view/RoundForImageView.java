/*
 * Clips the image's drawing to a circle centred in the view with a radius of half the shorter
 * side; a 100×80 view shows a circle of radius 40. The path is rebuilt on every draw, so size
 * changes apply.
 */
package com.brivanor.www.jlph_shd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cut to a circle (the avatar).
 */
public class RoundForImageView extends ImageView {

    private Path mPath = new Path();

    public RoundForImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
