/*
 * Abstract base that a FixedText host forwards its view work to. Subclasses supply measuring,
 * drawing, measure specs and span-touch handling, and all of them share the host reference given
 * at construction.
 */
package com.vivo.ad.text;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.vivo.ad.nativead.FixedText;

/**
 * The part of a FixedText host's work that its text delegate does: measuring, drawing and touch.
 */
public abstract class BaseFixedTextDelegate {
    protected final FixedText host;

    public BaseFixedTextDelegate(FixedText host) {
        this.host = host;
    }

    public abstract void draw(Canvas canvas);

    public abstract void onDraw(Canvas canvas, String string);

    public abstract void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public abstract int getWidthMeasureSpec();

    public abstract int getHeightMeasureSpec();

    /**
     * Hands the host's touch event to onTouchEventFixedText.
     */
    public void onTouchEvent(MotionEvent event) {
        // The boolean result is dropped here, so a caller of this method cannot learn whether the
        // event was handled.
        onTouchEventFixedText(event);
    }

    public abstract boolean onTouchEventFixedText(MotionEvent event);
}
