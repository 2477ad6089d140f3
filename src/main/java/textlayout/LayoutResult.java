package textlayout;

import decoration.Decoration;

import graphics.TextShadow;

/**
 * A text laid out in a box: what was asked (input), the paragraphs, and the box size (packed
 * whole pixels, see units.SizeUnits).
 */
public final class LayoutResult {
    /** How the text is drawn. */
    public static final class Appearance {
        public final long color;
        public final TextShadow shadow;
        public final Decoration decoration;

        public Appearance(long color, TextShadow shadow, Decoration decoration) {
            this.color = color;
            this.shadow = shadow;
            this.decoration = decoration;
        }
    }

    /** The layout request: overflow 1 clips text that does not fit, other values let it show. */
    public static final class Input {
        public final Appearance appearance;
        public final int overflow;

        public Input(Appearance appearance, int overflow) {
            this.appearance = appearance;
            this.overflow = overflow;
        }
    }

    public final Input input;
    public final ParagraphGroup paragraphs;
    public final long size;

    public LayoutResult(Input input, ParagraphGroup paragraphs, long size) {
        this.input = input;
        this.paragraphs = paragraphs;
        this.size = size;
    }
}
