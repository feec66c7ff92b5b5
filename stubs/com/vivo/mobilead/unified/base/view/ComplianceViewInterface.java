// Stand-in for the vivo ad SDK's compliance text interface: the text members of a FixedText
// delegate that BaseFixedTextDelegate does not hold.
package com.vivo.mobilead.unified.base.view;

public interface ComplianceViewInterface {
    CharSequence ellipsize(CharSequence text, float width);

    String getText();

    int getTextColor();

    float getTextSize();

    void setTextColorRaw(int color);

    void setTextSize(float size);

    void setTextSizeRaw(float size);
}
