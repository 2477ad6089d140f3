package textlayout;

import java.util.List;

/** The paragraphs of a laid-out text, their overall size and whether lines were cut off. */
public final class ParagraphGroup {
    public final List<ParagraphEntry> entries;
    public final float width;
    public final float height;
    public final boolean didExceedMaxLines;

    public ParagraphGroup(List<ParagraphEntry> entries, float width, float height, boolean didExceedMaxLines) {
        this.entries = entries;
        this.width = width;
        this.height = height;
        this.didExceedMaxLines = didExceedMaxLines;
    }
}
