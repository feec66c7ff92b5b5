// Stand-in for the vivo ad SDK's FixedText view (not served by any registry): the host View that
// makes its FixedTextView and hands it its text, measuring, drawing and touch events.
package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.text.FixedTextView;

public class FixedText extends View {
    /** Text size in dp; 0 or less keeps the delegate's default. */
    public final float size;
    /** Text colour; 0 keeps the delegate's default. */
    public final int color;
    private final FixedTextView textView;

    public FixedText(Context context, float size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        textView = new FixedTextView(this, context);
    }

    public FixedTextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textView.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(textView.getWidthMeasureSpec(), textView.getHeightMeasureSpec());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textView.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        textView.onTouchEvent(event);
        return true;
    }

    /** A clickable span that runs the listener it was given with the host view. */
    public static class CustomClickableSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public CustomClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }
    }
}
