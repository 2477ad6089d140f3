package text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable piece of a SpanBuilder text: drawn in the given colour, underlined when asked, and
 * handing clicks to the listener. The TextView needs a movement method for clicks to arrive.
 */
public final class LinkSpan extends ClickableSpan {
    public final SpanBuilder builder;
    public final int color;
    public final boolean underline;
    public final View.OnClickListener listener;

    public LinkSpan(SpanBuilder builder, int color, boolean underline, View.OnClickListener listener) {
        this.builder = builder;
        this.color = color;
        this.underline = underline;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(underline);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }
}
