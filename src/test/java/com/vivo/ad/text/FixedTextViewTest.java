/*
 * Tests FixedText and its FixedTextView: measuring and drawing, the bounds on text size and
 * colour, span clicks and the size label. Tests run with native graphics so pixels really render,
 * and at xhdpi so one dp is two pixels.
 */
package com.vivo.ad.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.utils.BlankReplacementSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class FixedTextViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int dp(float dp) {
        // Converts dp to pixels at xhdpi's density 2, rounding half up. dp(12) is 24.5 truncated
        // to 24, dp(9) is 18, and dp(6.67f) is 13.84 truncated to 13.
        return (int) (dp * 2 + 0.5f);
    }

    private static boolean drawsAnything(FixedText host) {
        // Returns true if any pixel of a transparent 200×60 bitmap changes when the host draws
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        host.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void touch(FixedText host, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Every touch lands at height 5; only x varies.
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    @Test
    public void hostShowsAndMeasuresItsText() {
        FixedText host = new FixedText(app, 0, 0);
        // A host with no text draws nothing, and setText(null) leaves empty text rather than null.
        assertTrue(!drawsAnything(host));
        host.setText(null);
        assertEquals("", host.getTextView().getText());

        host.setPadding(3, 4, 5, 6);
        host.setText("下载应用");
        host.measure(0, 0);
        FixedTextView text = host.getTextView();
        Paint.FontMetrics metrics = text.textPaint.getFontMetrics();
        // Measured width is the text's desired width plus left and right padding, 3 + 5 = 8.
        // Measured height is the font height plus top and bottom padding, 4 + 6 = 10.
        assertEquals(Math.round(Layout.getDesiredWidth("下载应用", text.textPaint)) + 8, host.getMeasuredWidth());
        assertEquals(Math.round(metrics.bottom - metrics.top) + 10, host.getMeasuredHeight());
        assertTrue(host.getMeasuredWidth() > 8);
        assertTrue(drawsAnything(host));
    }

    @Test
    public void sizeAndColourStayInTheirBounds() {
        FixedTextView defaults = new FixedText(app, 0, 0).getTextView();
        assertEquals(dp(12), defaults.getTextSize(), 0f);
        assertEquals(0xFF999999, defaults.getTextColor());

        // Worked bounds at density 2. Sizes are in dp and kept between 9 dp (18 px) and 12 dp (24
        // px), so 20 gives 24, 5 gives 18 and 10 gives 20, and the raw setter is clamped the same
        // way. Colour alpha 0x10 is raised to 0x4D, while setTextColorRaw keeps alpha 0x80.
        FixedTextView text = new FixedText(app, 20, 0x10FF0000).getTextView();
        assertEquals(dp(12), text.getTextSize(), 0f);
        assertEquals(0x4DFF0000, text.getTextColor());
        text.setTextSize(5);
        assertEquals(dp(9), text.getTextSize(), 0f);
        text.setTextSize(10);
        assertEquals(20f, text.getTextSize(), 0f);
        text.setTextSizeRaw(100);
        assertEquals(dp(12), text.getTextSize(), 0f);
        text.setTextSizeRaw(1);
        assertEquals(dp(9), text.getTextSize(), 0f);
        text.setTextColorRaw(0x80123456);
        assertEquals(0x80123456, text.getTextColor());
    }

    @Test
    public void anUpOverASpanClicksItWithTheHostFirstSpanWinning() {
        FixedText host = new FixedText(app, 0, 0);
        View[] clicked = new View[2];
        SpannableString text = new SpannableString("隐私 权限");
        text.setSpan(new FixedText.CustomClickableSpan(v -> clicked[0] = v), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new FixedText.CustomClickableSpan(v -> clicked[1] = v), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        host.setText(text);
        // The width of the first four characters puts x at the end of the fourth, inside the span
        // over characters 3 to 5.
        float overSpan = Layout.getDesiredWidth("隐私 权", host.getTextView().textPaint);

        touch(host, MotionEvent.ACTION_DOWN, overSpan);
        // The click follows where the up lands. An up at x = 1 misses the span, and the next up
        // over it clicks even without a fresh down.
        touch(host, MotionEvent.ACTION_UP, 1);
        assertNull(clicked[0]);
        touch(host, MotionEvent.ACTION_UP, overSpan);
        // The span's listener receives the host view. Of two spans on the same range, only the
        // first one set fires.
        assertSame(host, clicked[0]);
        assertNull(clicked[1]);
    }

    @Test
    public void sizeLabelReadsMegabytesOrKilobytesBetweenBlankSpans() {
        FixedTextView text = new FixedText(app, 0, 0).getTextView();
        // 3,145,728 bytes is exactly 3 × 1024 × 1024, shown as 3MB. 2048 bytes shows as 2KB, and
        // the version gets a v prefix.
        CharSequence label = text.buildSizeLabel("游戏", 3_145_728, "1.2", "隐私");
        assertEquals("游戏 3MB v1.2 隐私", label.toString());
        BlankReplacementSpan[] blanks = ((Spanned) label).getSpans(0, label.length(), BlankReplacementSpan.class);
        // The three separators are BlankReplacementSpans, each 6.67 dp wide, which is 13 px here.
        assertEquals(3, blanks.length);
        assertEquals(dp(6.67f), blanks[0].getSize(text.textPaint, label, 0, 1, null));

        assertEquals("游戏 2KB v1.2 隐私", text.buildSizeLabel("游戏", 2048, "1.2", "隐私").toString());
        String longName = "一个名字很长很长很长很长很长很长的游戏";
        String shown = text.buildSizeLabel(longName, 2048, "1.2", "隐私").toString();
        // A long name is cut with an ellipsis and keeps at least its first two characters.
        assertTrue(shown, shown.startsWith(longName.substring(0, 2)) && shown.contains("…") && !shown.contains(longName));
    }
}
