/*
 * Small working replacement for the gift animation library (gift bar module): only what the
 * project's callers use. The gift count text of a bar: a TextView whose glyphs get a dark edge
 * (a tight shadow) so the count reads on any background.
 */
package cn.qssq666.giftmodule.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(3f, 0f, 0f, Color.BLACK);
    }
}
