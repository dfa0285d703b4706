/*
 * Holds the settings for one run of formatted text in three public holder objects: font properties
 * fixed at construction, and paragraph and line properties that start from their defaults. The
 * holder references are final but every field inside them is public and mutable, so assigning
 * style.paragraph.align changes this style in place.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.LineLeadingType;
import com.dravomex.dynamicpdf.TextAlign;

/** How a run of a FormattedTextArea's text looks: its font, its paragraph's layout and its lines' leading. */
public class FormattedTextAreaStyle {
    public final FontProperties font;
    public final ParagraphProperties paragraph = new ParagraphProperties();
    public final LineProperties line = new LineProperties();

    public FormattedTextAreaStyle(Font face, float size) {
        font = new FontProperties(face, size);
    }

    /**
     * A shortcut to font.face; it reflects any later assignment to that field.
     */
    public Font getFont() {
        return font.face;
    }

    /** The font, its size and the text's colour. */
    public static class FontProperties {
        public Font face;
        public float size;
        public Color color = Grayscale.getBlack();

        FontProperties(Font face, float size) {
            this.face = face;
            this.size = size;
        }
    }

    /** The paragraph's alignment, the space above it, its indents left and right, and its first line's indent. */
    public static class ParagraphProperties {
        public TextAlign align = TextAlign.LEFT;
        public float spacingBefore;
        public float leftIndent;
        public float rightIndent;
        public float indent;
    }

    /** The leading: the font's (AUTO), at least the given one (ATLEAST), or exactly it (EXACTLY). */
    public static class LineProperties {
        public LineLeadingType leadingType = LineLeadingType.AUTO;
        /**
         * Read together with leadingType; it is 0 until assigned.
         */
        public float leading;
    }
}
