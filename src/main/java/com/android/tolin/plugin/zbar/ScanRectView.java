/*
 * Draws a frame that fills the whole view: a white outline and, at each corner, two green filled
 * bars that form an L. onDraw computes every size from the view's current width and height and
 * from the border stroke, so the frame follows any layout size without extra state.
 */
package com.android.tolin.plugin.zbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame drawn over the camera preview: a thin border with thick corner marks. Its position
 * and size on screen are the area PreviewFragment crops and decodes.
 */
public class ScanRectView extends View {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanRectView(Context context) {
        this(context, null);
    }

    public ScanRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density converts the border width to pixels. For example, on a density-2 screen the
        // border is 2 px wide.
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Kept at least 1 px so the border still shows on screens with a density below 1.
        borderPaint.setStrokeWidth(Math.max(1f, density));
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.GREEN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout, or when the view is collapsed, there is nothing to draw.
        if (w <= 0 || h <= 0) {
            return;
        }
        float stroke = borderPaint.getStrokeWidth();
        // A stroke is centred on the rectangle's edge. Insetting by half the stroke keeps the
        // whole line inside the view instead of clipping half of it.
        canvas.drawRect(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2, borderPaint);
        // Each corner bar is one eighth of the shorter side. For example, a 400 x 300 view gives
        // bars 37.5 px long.
        float len = Math.min(w, h) / 8f;
        // The bars are four border widths thick; with a 2 px border they are 8 px thick and cover
        // the border at the corners.
        float thick = stroke * 4;
        // top left, top right, bottom left, bottom right
        canvas.drawRect(0, 0, len, thick, cornerPaint);
        // Each corner is built from two rectangles, one along the horizontal edge and one along
        // the vertical edge, both anchored at the view's outer corner.
        canvas.drawRect(0, 0, thick, len, cornerPaint);
        canvas.drawRect(w - len, 0, w, thick, cornerPaint);
        canvas.drawRect(w - thick, 0, w, len, cornerPaint);
        canvas.drawRect(0, h - thick, len, h, cornerPaint);
        canvas.drawRect(0, h - len, thick, h, cornerPaint);
        canvas.drawRect(w - len, h - thick, w, h, cornerPaint);
        canvas.drawRect(w - thick, h - len, w, h, cornerPaint);
    }
}
