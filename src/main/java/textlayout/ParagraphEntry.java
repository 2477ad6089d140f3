package textlayout;

import decoration.Decoration;

import graphics.DrawCanvas;
import graphics.TextShadow;

/** One laid-out paragraph of a text and where it starts. */
public final class ParagraphEntry {
    /** A paragraph that can paint itself. */
    public interface Paragraph {
        float getHeight();

        void paint(DrawCanvas canvas, long color, TextShadow shadow, Decoration decoration);
    }

    public final Paragraph paragraph;

    public ParagraphEntry(Paragraph paragraph) {
        this.paragraph = paragraph;
    }
}
