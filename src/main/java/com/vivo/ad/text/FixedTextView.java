/*
 * Draws a FixedText host's text through its own TextPaint and StaticLayout instead of the host's
 * text machinery. The text is gray, underlined and shadowed, its size is clamped to 9–12 dp, and
 * its alpha is kept at or above 0x4D. setText and the size setters rebuild the layout and ask the
 * host to re-measure and redraw. onMeasure reports the one-line text width and one font height
 * plus host padding. onTouchEventFixedText maps a finger-up position to a character offset and
 * fires the first CustomClickableSpan covering it. buildSizeLabel composes a one-line name, size,
 * version and label string with fixed gaps.
 */
package com.vivo.ad.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

public class FixedTextView extends BaseFixedTextDelegate implements ComplianceViewInterface {
    /**
     * Reused by onMeasure so no metrics object is allocated per measure pass.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    protected TextPaint textPaint;
    int textColor = 0xFF999999;
    float defaultTextSize = 12f;
    private Context hostContext;
    private View hostView;
    private StaticLayout layout;
    /**
     * Never null, because setText replaces null with an empty string.
     */
    private CharSequence text = "";
    /**
     * onMeasure stores plain pixel sizes here, not packed MeasureSpec values, and the getters
     * return them unchanged.
     */
    private int measuredWidth;
    private int measuredHeight;

    public FixedTextView(FixedText host, Context context) {
        super(host);
        this.hostView = host;
        this.hostContext = context;

        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtils.dip2px(context, defaultTextSize));
        textPaint.setColor(textColor);
        // Shadow of 1 dp radius, offset 0 horizontally and 1 dp down.
        textPaint.setShadowLayer(DensityUtils.dp2px(getHostContext(),1f), 0f, DensityUtils.dp2px(getHostContext(), 1f), Color.parseColor("#B3999999"));
        textPaint.setUnderlineText(true);

        host.setClickable(true);
        host.setLongClickable(true);
        // Host size is applied only when positive and host color only when non-zero, both through
        // the clamping setters.
        if (host.size > 0) setTextSize(host.size);
        if (host.color != 0) setTextColorRaw(host.color);
    }

    private void buildLayout() {
        // The layout is exactly as wide as the unwrapped text, so it breaks lines only at explicit
        // newlines.
        int boundedWidth = Math.round(Layout.getDesiredWidth(text, textPaint));
        this.layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, boundedWidth).build();
    }

    private Context getHostContext() {
        return hostContext;
    }

    public void setText(CharSequence text) {
        if (text == null) text = "";
        this.text = text;
        // The layout is rebuilt before requestLayout so the next measure and draw see the new
        // text.
        updateLayout();
        if (hostView != null) {
            hostView.requestLayout();
            hostView.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until setText or a size change has built the first layout.
        if (layout != null) layout.draw(canvas);
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float width) {
        return TextUtils.ellipsize(text, textPaint, width, TextUtils.TruncateAt.END);
    }

    @Override
    public int getHeightMeasureSpec() {
        return this.measuredHeight;
    }

    @Override
    public String getText() {
        return text != null ? text.toString() : "";
    }

    @Override
    public int getTextColor() {
        return this.textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return this.textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return this.measuredWidth;
    }

    /**
     * Left empty; all drawing goes through draw(Canvas).
     */
    @Override
    public void onDraw(Canvas canvas, String string) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hostWidthPadding = 0;
        int hostHeightPadding = 0;

        if (hostView != null) {
            hostWidthPadding = this.hostView.getPaddingLeft() + this.hostView.getPaddingRight();
            hostHeightPadding = this.hostView.getPaddingTop() + this.hostView.getPaddingBottom();
        }
        // Incoming specs are ignored; for example, text 80 px wide with 8 px padding on each side
        // gives 96.
        this.measuredWidth = Math.round(Layout.getDesiredWidth(this.text, this.textPaint)) + hostWidthPadding;
        this.textPaint.getFontMetrics(this.fontMetrics);
        // Only one line of font height is counted, so text with newlines is under-measured.
        this.measuredHeight = Math.round(this.fontMetrics.bottom - this.fontMetrics.top) + hostHeightPadding;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        boolean handled = false;
        // Only ACTION_UP is examined; every other action returns false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (layout != null && text instanceof Spannable) {
                Spannable spannableText = (Spannable) text;
                FixedText.CustomClickableSpan[] spans = spannableText.getSpans(0, text.length(), FixedText.CustomClickableSpan.class);
                for (FixedText.CustomClickableSpan span : spans) {
                    int start = spannableText.getSpanStart(span);
                    int end = spannableText.getSpanEnd(span);
                    int line = layout.getLineForVertical((int) event.getY());
                    int offset = layout.getOffsetForHorizontal(line, event.getX());
                    // The end is inclusive, so a tap on the first character after a span still
                    // triggers it.
                    if (offset >= start && offset <= end) {
                        // 处理点击事件
                        span.onClick(hostView);
                        handled = true;
                        break;
                    }
                }
            }
        }
        return handled;
    }

    @Override
    public void setTextColorRaw(int color) {
        // Alpha below 0x4D is raised to 0x4D with the RGB unchanged, so 0x10FF0000 becomes
        // 0x4DFF0000.
        if (Color.alpha(color) < 0x4D) {
            color = Color.argb(0x4D, Color.red(color), Color.green(color), Color.blue(color));
        }
        this.textPaint.setColor(color);
        if (hostView != null) hostView.invalidate();
    }

    @Override
    public void setTextSize(float size) {
        // The size in dp is clamped first, so 20 becomes 12 and 5 becomes 9; at density 3, 12 dp
        // gives 36 px.
        float clampedSize = Math.min(12f, Math.max(9f, size));
        Context context = getHostContext();
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, clampedSize, resources.getDisplayMetrics());
        setTextSizeRaw(px);
    }

    @Override
    public void setTextSizeRaw(float size) {
        // The comparison happens before clamping, so an out-of-range request that clamps to the
        // current size still rebuilds the layout.
        if (size == this.textPaint.getTextSize()) {
            return;
        }
        Context context = getHostContext();
        // Clamping again in pixels keeps callers of the raw setter inside the same 9–12 dp band.
        int pxMax = DensityUtils.dip2px(context, 12f);
        int pxMin = DensityUtils.dip2px(context, 9f);
        float clampedSize = Math.min(pxMax, Math.max(pxMin, size));
        this.textPaint.setTextSize(clampedSize);
        updateLayout();
        if (hostView != null) {
            hostView.requestLayout();
            hostView.invalidate();
        }
    }

    public CharSequence buildSizeLabel(String nameText, long sizeBytes, String versionText, String labelText) {
        int shift = 10;
        // Sizes above 1,048,576 bytes shift right by 20 and read MB, others by 10 and read KB.
        // For example, 3,145,728 gives 3MB and 2,048 gives 2KB.
        if (sizeBytes > 1024 * 1024) shift = 20;
        // The shift truncates, so 1,572,864 bytes reads 1MB, and exactly 1,048,576 is not above
        // the limit and reads 1024KB.
        long sizeValue = sizeBytes >> shift;

        // nameText, size with unit, "v" + versionText, labelText, separated by blank spans
        int offset = DensityUtils.dip2px(getHostContext(), 6.67f);
        // Each piece is end-ellipsized to its own budget (67, 45, 60 and 125 dp) before the pieces
        // are joined.
        CharSequence name = ellipsize(nameText, DensityUtils.dip2px(getHostContext(), 67.0f));
        CharSequence size = ellipsize(String.valueOf(sizeValue), DensityUtils.dip2px(getHostContext(), 45.0f));
        CharSequence version = ellipsize(versionText, DensityUtils.dip2px(getHostContext(), 60.0f));
        CharSequence label = ellipsize(labelText, DensityUtils.dip2px(getHostContext(), 125.0f));

        // The unit and the "v" prefix are appended after ellipsizing, so they are never truncated.
        CharSequence line = new SpannableStringBuilder(name)
                .append(" ", new BlankReplacementSpan(offset), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(size)
                .append(sizeBytes > 1024 * 1024 ? "MB" : "KB")
                .append(" ", new BlankReplacementSpan(offset), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append("v")
                .append(version)
                .append(" ", new BlankReplacementSpan(offset), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(label);

        return line;
    }

    private void updateLayout() {
        buildLayout();
    }
}
