package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.OperatorWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines that a text (characters start to end, both included) breaks into in a width and height. The subclass
 * decides the breaks (calculateLines); the lines are computed when first asked for, and drawn from here.
 */
public abstract class TextLineList {
    /** Opaque flag that the subclasses test; null keeps them on their normal path. */
    private static int[] flags;
    private final char[] textArray;
    private final int start;
    private final int end;
    private final float width;
    private final float height;
    private final Font font;
    private final float fontSize;
    private final boolean newParagraph;
    private final float paragraphIndent;
    private final float leading;
    private List<TextLine> lines;

    protected TextLineList(char[] textArray, int start, int end, float width, float height, Font font, float fontSize, boolean newParagraph) {
        this(textArray, start, end, width, height, font, fontSize, newParagraph, 0f);
    }

    /** paragraphIndent indents the first line of each paragraph. */
    protected TextLineList(char[] textArray, int start, int end, float width, float height, Font font, float fontSize, boolean newParagraph,
            float paragraphIndent) {
        this.textArray = textArray;
        this.start = start;
        this.end = end;
        this.width = width;
        this.height = height;
        this.font = font;
        this.fontSize = fontSize;
        this.newParagraph = newParagraph;
        this.paragraphIndent = paragraphIndent;
        this.leading = font.getDefaultLeading(fontSize);
    }

    /** The rest of the parent's text, from start on, in another width and height. */
    protected TextLineList(int start, float width, float height, boolean newParagraph, TextLineList parent) {
        this(parent.textArray, start, parent.end, width, height, parent.font, parent.fontSize, newParagraph, parent.paragraphIndent);
    }

    protected TextLineList(TextLineList parent) {
        this(parent.start, parent.width, parent.height, parent.newParagraph, parent);
    }

    static int[] getFlags() {
        return flags;
    }

    /** Adds lines in the given mode; returns whether the text is used up. */
    protected abstract boolean calculateLines(CalculationMode mode);

    /** Resets the breaking state; newParagraph tells whether the first line starts a paragraph. */
    protected abstract void initializeLines(boolean newParagraph);

    public abstract boolean hasOverflow();

    /** The lines of the text that does not fit, in a new width and height, or null if all fits. */
    public abstract TextLineList getOverflow(float width, float height);

    public abstract String getOverflowText();

    public char[] getTextArray() {
        return textArray;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Font getFont() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }

    /** The distance from one line to the next. */
    public float getLeading() {
        return leading;
    }

    /** The space between paragraphs beyond the leading: none. */
    public float getParagraphSpacing() {
        return 0f;
    }

    public float getParagraphIndent() {
        return paragraphIndent;
    }

    protected void add(TextLine line) {
        lines.add(line);
    }

    public int getLineCount() {
        return lines.size();
    }

    public TextLine getTextLine(int index) {
        return lines.get(index);
    }

    /** Computes the lines the height holds, or all lines. */
    public void setLines(boolean all) {
        if (lines == null) {
            lines = new ArrayList<>();
            initializeLines(newParagraph);
        }
        calculateLines(all ? CalculationMode.THIRD : CalculationMode.SECOND);
    }

    /** The lines that start within the height; the first line always. */
    public int getVisibleLineCount() {
        setLines(false);
        int count = 0;
        while (count < lines.size() && (count == 0 || lines.get(count).getY() <= height - leading)) {
            count++;
        }
        return count;
    }

    /**
     * Draws the visible lines with their box's top left corner at x, y. The outline colour, if any, strokes the
     * text at the given width; underline and strikethrough are drawn in the text colour.
     */
    public void draw(OperatorWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth,
            boolean underline, boolean rightToLeft, boolean strikethrough) {
        int count = getVisibleLineCount();
        boolean justify = align == TextAlign.JUSTIFY || align == TextAlign.FULL_JUSTIFY;
        float[] lineLeft = new float[count];
        float[] lineWidth = new float[count];
        writer.setTextMode();
        writer.setFont(font, fontSize);
        if (textColor != null) {
            writer.setFillColor(textColor);
        }
        if (outlineColor != null) {
            writer.setStrokeColor(outlineColor);
            writer.setLineWidth(outlineWidth);
            writer.write_Tr(textColor == null ? 1 : 2);
        }
        for (int i = 0; i < count; i++) {
            TextLine line = lines.get(i);
            float indent = line.getNewParagraph() ? paragraphIndent : 0f;
            float wordSpacing = 0f;
            lineWidth[i] = line.getWidth() * fontSize / 1000f;
            lineLeft[i] = x + indent;
            if (align == TextAlign.CENTER) {
                lineLeft[i] = x + (width - lineWidth[i]) / 2f;
            } else if (align == TextAlign.RIGHT) {
                lineLeft[i] = x + width - lineWidth[i];
            } else if (justify && line.getSpaces() > 0 && (align == TextAlign.FULL_JUSTIFY || !line.getHardReturn())) {
                wordSpacing = (width - indent - lineWidth[i]) / line.getSpaces();
                lineWidth[i] = width - indent;
            }
            if (justify) {
                writer.write_Tw(wordSpacing);
            }
            writer.write_Tm(lineLeft[i], y + line.getY() + font.getAscender(fontSize));
            writer.write_Tj_(textArray, line.getStart(), line.getLength(), rightToLeft);
        }
        if (justify) {
            writer.write_Tw(0f);
        }
        if (outlineColor != null) {
            writer.write_Tr(0);
        }
        if (underline || strikethrough) {
            writer.setGraphicsMode();
            if (textColor != null) {
                writer.setStrokeColor(textColor);
            }
            writer.setLineWidth(fontSize / 20f);
            for (int i = 0; i < count; i++) {
                float baseline = y + lines.get(i).getY() + font.getAscender(fontSize);
                if (underline) {
                    drawRule(writer, lineLeft[i], lineWidth[i], baseline + fontSize / 10f);
                }
                if (strikethrough) {
                    drawRule(writer, lineLeft[i], lineWidth[i], baseline - fontSize / 4f);
                }
            }
            writer.write_S();
        }
    }

    private static void drawRule(OperatorWriter writer, float left, float width, float y) {
        writer.write_m_(left, y);
        writer.write_l_(left + width, y);
    }
}
