package text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Builds a styled text for one TextView piece by piece: append(text) starts a piece, the public
 * style fields set right after it apply to that piece, and the next append (or the final
 * build/create/apply/commit) closes it. The finished text is set on the TextView.
 * <p>
 * Colours: textColor and color are the same setting under the two names callers use; 0 means no
 * colour span. Sizes: setTextSize, setFontSize and setSize take pixels; the size field is in dp;
 * the textSize field is in pixels, or in dp when textSizeInDp is set.
 */
public final class SpanBuilder {
    public final TextView textView;

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    /** Start of the open piece in text, or -1 before the first append. */
    private int pieceStart = -1;

    public int textColor;
    public int color;
    public int textSize;
    public boolean hasTextSize;
    public boolean textSizeInDp;
    public int size;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    /** A span (a clickable link) laid over the whole piece. */
    public Object linkSpan;

    public SpanBuilder(TextView textView) {
        this.textView = textView;
    }

    /** Closes the open piece and opens one holding the given text; a null text adds nothing. */
    public SpanBuilder append(CharSequence piece) {
        closePiece();
        pieceStart = text.length();
        if (piece != null) {
            text.append(piece);
        }
        return this;
    }

    public void setTextSize(int px) {
        this.textSize = px;
        this.hasTextSize = true;
        this.textSizeInDp = false;
    }

    public void setFontSize(int px) {
        setTextSize(px);
    }

    public void setSize(int px) {
        setTextSize(px);
    }

    /** Closes the open piece, sets the text on the TextView and returns it. */
    public SpannableStringBuilder build() {
        closePiece();
        if (textView != null) {
            textView.setText(text);
        }
        return text;
    }

    public SpannableStringBuilder create() {
        return build();
    }

    public SpannableStringBuilder apply() {
        return build();
    }

    public SpannableStringBuilder commit() {
        return build();
    }

    public SpannableStringBuilder flush() {
        return build();
    }

    // The piece's colour, size and size unit under the property names Kotlin callers use
    // (foregroundColor = color; fontSize = textSize; fontSizeInDp = textSizeInDp). Set the size
    // before its unit: setFontSize resets the unit to pixels.
    public int getForegroundColor() {
        return color;
    }

    public void setForegroundColor(int color) {
        this.color = color;
    }

    public int getFontSize() {
        return textSize;
    }

    public boolean getFontSizeInDp() {
        return textSizeInDp;
    }

    public void setFontSizeInDp(boolean inDp) {
        this.textSizeInDp = inDp;
    }

    private void closePiece() {
        if (pieceStart < 0) {
            return;
        }
        int start = pieceStart;
        int end = text.length();
        if (end > start) {
            int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            int pieceColor = color != 0 ? color : textColor;
            if (pieceColor != 0) {
                text.setSpan(new ForegroundColorSpan(pieceColor), start, end, flags);
            }
            if (hasTextSize || textSize > 0) {
                text.setSpan(new AbsoluteSizeSpan(textSize, textSizeInDp), start, end, flags);
            } else if (size > 0) {
                text.setSpan(new AbsoluteSizeSpan(size, true), start, end, flags);
            }
            if (bold && italic) {
                text.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, flags);
            } else if (bold) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
            } else if (italic) {
                text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
            }
            if (underline) {
                text.setSpan(new UnderlineSpan(), start, end, flags);
            }
            if (linkSpan != null) {
                text.setSpan(linkSpan, start, end, flags);
            }
        }
        pieceStart = -1;
        textColor = 0;
        color = 0;
        textSize = 0;
        hasTextSize = false;
        textSizeInDp = false;
        size = 0;
        bold = false;
        italic = false;
        underline = false;
        linkSpan = null;
    }
}
