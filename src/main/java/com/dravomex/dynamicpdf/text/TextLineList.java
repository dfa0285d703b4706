/*
 * Lays out an inclusive character range into lines on demand. setLines creates the line list,
 * calls initializeLines once, and then asks the subclass's calculateLines for either the lines the
 * height holds or all of them. Setters that change the layout drop the lines so the next query
 * computes them again. Measuring methods turn the line offsets and widths into points, and
 * drawLines writes each line as positioned, aligned or justified text, then strokes any rules.
 * getLineCount(), getTextLine and getLineWidth read the list without computing it, so a layout
 * must come first.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.OperatorWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines that a text (characters start to end, both included) breaks into in a width and height. The subclass
 * decides the breaks (calculateLines); the lines are computed when first asked for, again after a setter changes
 * what they depend on, and drawn from here. The leading follows the font size until one is set.
 */
public abstract class TextLineList {
    /** Opaque flag that the subclasses test; null keeps them on their normal path. */
    private static int[] flags;
    private char[] textArray;
    private int start;
    /**
     * This is inclusive, so the text has end - start + 1 characters.
     */
    private int end;
    private float width;
    private float height;
    private Font font;
    private float fontSize;
    private final boolean newParagraph;
    private float paragraphIndent;
    private float paragraphSpacing;
    /**
     * This value is used only while autoLeading is false.
     */
    private float leading;
    private boolean autoLeading = true;
    private boolean cleanParagraphBreaks;
    private boolean kerningEnabled;
    private boolean tagLines = true;
    /**
     * This is null until the first setLines and after every setter that changes the layout.
     */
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
    }

    /** The rest of the parent's text, from start on, in another width and height, with the parent's settings. */
    protected TextLineList(int start, float width, float height, boolean newParagraph, TextLineList parent) {
        // The raw leading value is copied even under auto leading, where getLeading ignores it.
        // tagLines is not copied, so the new list starts out tagged.
        this(parent.textArray, start, parent.end, width, height, parent.font, parent.fontSize, newParagraph, parent.paragraphIndent);
        paragraphSpacing = parent.paragraphSpacing;
        leading = parent.leading;
        autoLeading = parent.autoLeading;
        cleanParagraphBreaks = parent.cleanParagraphBreaks;
        kerningEnabled = parent.kerningEnabled;
    }

    protected TextLineList(TextLineList parent) {
        // The copy covers the same text, start, area and paragraph state as the parent.
        this(parent.start, parent.width, parent.height, parent.newParagraph, parent);
    }

    /**
     * Nothing in this class assigns flags, so this returns null.
     */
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
        // Under auto leading, a font size change also changes the leading.
        return autoLeading ? font.getDefaultLeading(fontSize) : leading;
    }

    /** The space between paragraphs beyond the leading. */
    public float getParagraphSpacing() {
        return paragraphSpacing;
    }

    public float getParagraphIndent() {
        return paragraphIndent;
    }

    public String getText() {
        // The range is inclusive: start 0 and end 4 give five characters.
        return new String(textArray, start, end - start + 1);
    }

    public void setText(String text) {
        // The range is reset to the whole new text; an empty string gives an end of -1 and a
        // length of 0.
        textArray = text.toCharArray();
        start = 0;
        end = textArray.length - 1;
        lines = null;
    }

    public void setFont(Font font) {
        this.font = font;
        lines = null;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        lines = null;
    }

    public void setWidth(float width) {
        this.width = width;
        lines = null;
    }

    public void setHeight(float height) {
        this.height = height;
        lines = null;
    }

    /** Sets the leading, which no longer follows the font size. */
    public void setLeading(float leading) {
        this.leading = leading;
        autoLeading = false;
        lines = null;
    }

    public boolean getAutoLeading() {
        return autoLeading;
    }

    /** With auto leading, the leading is the font's default for the font size. */
    public void setAutoLeading(boolean autoLeading) {
        if (autoLeading != this.autoLeading) {
            // This reads the leading before the flag changes. Turning auto off fixes the current
            // default as the leading, for example 12 stays 12. Turning it on keeps the stored
            // value for later.
            leading = getLeading();
            this.autoLeading = autoLeading;
            lines = null;
        }
    }

    public void setParagraphIndent(float paragraphIndent) {
        this.paragraphIndent = paragraphIndent;
        lines = null;
    }

    public void setParagraphSpacing(float paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
        lines = null;
    }

    public boolean getCleanParagraphBreaks() {
        return cleanParagraphBreaks;
    }

    /** Whether a text area's overflow drops the break it starts at; the Latin line breaking does not use it. */
    public void setCleanParagraphBreaks(boolean cleanParagraphBreaks) {
        // Unlike the layout setters, this leaves the computed lines as they are; the kerning and
        // tagging setters below do too.
        this.cleanParagraphBreaks = cleanParagraphBreaks;
    }

    public boolean getKerningEnabled() {
        return kerningEnabled;
    }

    public void setKerningEnabled(boolean kerningEnabled) {
        this.kerningEnabled = kerningEnabled;
    }

    /** Whether drawTagged marks the lines as the content of the structure element it is given. */
    public boolean getTagLines() {
        return tagLines;
    }

    public void setTagLines(boolean tagLines) {
        this.tagLines = tagLines;
    }

    /** Starts the tagging of the lines afresh: drawTagged marks them, and they are laid out. */
    public void initTagging() {
        tagLines = true;
        // The lines are computed in full at once.
        layoutLines();
    }

    protected void add(TextLine line) {
        // This needs the list that setLines creates, so subclasses call it only from
        // calculateLines.
        lines.add(line);
    }

    public int getLineCount() {
        // This counts only the lines computed so far, and it fails if no layout has run.
        return lines.size();
    }

    /** Computes all the lines. */
    public void layoutLines() {
        setLines(true);
    }

    /** The number of lines of the whole text. */
    public int size() {
        setLines(true);
        return lines.size();
    }

    /** The width of a line, in points. */
    public float getLineWidth(int index) {
        // A stored width of 5000 at font size 12 is 5000 × 12 / 1000 = 60 points.
        return lines.get(index).getWidth() * fontSize / 1000f;
    }

    /** The height that the lines from the given one to the last take. */
    public float getRequiredHeight(int startLine) {
        setLines(true);
        return startLine >= lines.size() ? 0f : lines.get(lines.size() - 1).getY() - lines.get(startLine).getY() + getLeading();
    }

    /** The number of lines from the given one on that the height holds. */
    public int getLineCount(int startLine, float height) {
        setLines(true);
        int count = 0;
        // A line counts while its bottom, measured from startLine's top, is within the height.
        // With a leading of 14 and a height of 30, the bottoms are 14, 28 and 42, so 2 lines
        // count. A height below one leading gives 0.
        while (startLine + count < lines.size()
                && lines.get(startLine + count).getY() - lines.get(startLine).getY() + getLeading() <= height) {
            count++;
        }
        return count;
    }

    /** The height of the lines that show. */
    public float getTextHeight() {
        int count = getVisibleLineCount();
        // The visible count has already laid out the lines the height needs.
        return count == 0 ? 0f : lines.get(count - 1).getY() + getLeading();
    }

    /** The height of the first lineCount lines. */
    public float getTextHeight(int lineCount) {
        setLines(true);
        // The count is capped at the number of lines, so asking for too many lines gives the
        // height of them all.
        int count = Math.min(lineCount, lines.size());
        return count == 0 ? 0f : lines.get(count - 1).getY() + getLeading();
    }

    public TextLine getTextLine(int index) {
        return lines.get(index);
    }

    /** Computes the lines the height holds, or all lines. */
    public void setLines(boolean all) {
        if (lines == null) {
            lines = new ArrayList<>();
            // initializeLines runs only on a fresh list, so the breaking state carries across
            // calls until a setter drops the lines.
            initializeLines(newParagraph);
        }
        // The list is not cleared here, so calculateLines must continue from where its last run
        // stopped instead of adding lines again. THIRD is asked for when all lines are wanted, and
        // SECOND otherwise.
        calculateLines(all ? CalculationMode.THIRD : CalculationMode.SECOND);
    }

    /** The lines that start within the height; the first line always. */
    public int getVisibleLineCount() {
        setLines(false);
        int count = 0;
        // The first line always counts, even if it is taller than the height. A later line counts
        // only if it fits wholly: with a height of 30 and a leading of 14, y 0 and y 14 pass (14 ≤
        // 16), and y 28 fails.
        while (count < lines.size() && (count == 0 || lines.get(count).getY() <= height - getLeading())) {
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
        // getVisibleLineCount lays out the lines before drawLines reads them.
        drawLines(writer, x, y, align, textColor, outlineColor, outlineWidth, underline, 0, getVisibleLineCount(), rightToLeft, strikethrough);
    }

    /** Draws count lines from the first given one, that line's top at y. */
    public void draw(OperatorWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth,
            boolean underline, int startLine, int count, boolean rightToLeft, boolean strikethrough) {
        // Any startLine and count can be drawn, so all lines are computed first.
        setLines(true);
        drawLines(writer, x, y, align, textColor, outlineColor, outlineWidth, underline, startLine, count, rightToLeft, strikethrough);
    }

    /**
     * Draws the visible lines as draw does; when the lines are tagged (getTagLines), as the marked content of the
     * structure element, if one is given.
     */
    public void drawTagged(PageWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth,
            boolean underline, boolean rightToLeft, boolean strikethrough, StructureElement element, AttributeTypeList attributes,
            AttributeClassList classes) {
        drawTagged(writer, x, y, align, textColor, outlineColor, outlineWidth, underline, 0, getVisibleLineCount(), rightToLeft, strikethrough,
            element, attributes, classes, true);
    }

    /** Draws count lines from the first given one as drawTagged does; end tells whether to close the element's content. */
    public void drawTagged(PageWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth,
            boolean underline, int startLine, int count, boolean rightToLeft, boolean strikethrough, StructureElement element,
            AttributeTypeList attributes, AttributeClassList classes, boolean end) {
        // The text is marked only when tagging is on and an element is given; text mode is set
        // before the tag begins.
        boolean marked = tagLines && element != null;
        if (marked) {
            writer.setTextMode();
            element.beginTag(writer, null);
        }
        draw(writer, x, y, align, textColor, outlineColor, outlineWidth, underline, startLine, count, rightToLeft, strikethrough);
        // With end false, the marked content is left open, and the caller must end it.
        if (marked && end) {
            writer.endMarkedContent();
        }
    }

    private void drawLines(OperatorWriter writer, float x, float y, TextAlign align, Color textColor, Color outlineColor, float outlineWidth,
            boolean underline, int startLine, int count, boolean rightToLeft, boolean strikethrough) {
        // The y position is shifted by startLine's offset so that line's top lands at the given y:
        // an offset of 42 and a y of 100 give 58, and 58 + 42 = 100.
        y -= count == 0 ? 0f : lines.get(startLine).getY();
        boolean justify = align == TextAlign.JUSTIFY || align == TextAlign.FULL_JUSTIFY;
        // Each line's left edge and drawn width are kept so the underline and strikethrough match
        // the text, including a justified width.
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
            // Text rendering mode 1 only strokes the text, used when there is no fill colour; mode
            // 2 fills and strokes it.
            writer.write_Tr(textColor == null ? 1 : 2);
        }
        for (int i = 0; i < count; i++) {
            TextLine line = lines.get(startLine + i);
            // Center and right alignment replace the left edge below, so they ignore the indent.
            float indent = line.getNewParagraph() ? paragraphIndent : 0f;
            float wordSpacing = 0f;
            lineWidth[i] = line.getWidth() * fontSize / 1000f;
            lineLeft[i] = x + indent;
            if (align == TextAlign.CENTER) {
                lineLeft[i] = x + (width - lineWidth[i]) / 2f;
            } else if (align == TextAlign.RIGHT) {
                lineLeft[i] = x + width - lineWidth[i];
            } else if (justify && line.getSpaces() > 0 && (align == TextAlign.FULL_JUSTIFY || !line.getHardReturn())) {
                // The leftover width is spread over the spaces: a width of 200, no indent, a line
                // of 180 and 4 spaces give 5 per space and a drawn width of 200.
                wordSpacing = (width - indent - lineWidth[i]) / line.getSpaces();
                lineWidth[i] = width - indent;
            }
            if (justify) {
                // Tw is written for every line while justifying so one line's spacing does not
                // carry over to the next.
                writer.write_Tw(wordSpacing);
            }
            // The baseline is placed at the line's offset plus the font's ascender at this size.
            writer.write_Tm(lineLeft[i], y + line.getY() + font.getAscender(fontSize));
            writer.write_Tj_(textArray, line.getStart(), line.getLength(), rightToLeft);
        }
        if (justify) {
            // The word spacing is reset so later text on the page is not spaced.
            writer.write_Tw(0f);
        }
        if (outlineColor != null) {
            // Rendering mode 0 returns to plain filled text.
            writer.write_Tr(0);
        }
        if (underline || strikethrough) {
            writer.setGraphicsMode();
            if (textColor != null) {
                writer.setStrokeColor(textColor);
            }
            // The rule thickness is a twentieth of the size: 0.6 at size 12.
            writer.setLineWidth(fontSize / 20f);
            for (int i = 0; i < count; i++) {
                float baseline = y + lines.get(startLine + i).getY() + font.getAscender(fontSize);
                if (underline) {
                    // At size 12, the underline is drawn 1.2 past the baseline and the
                    // strikethrough 3 on the other side.
                    drawRule(writer, lineLeft[i], lineWidth[i], baseline + fontSize / 10f);
                }
                if (strikethrough) {
                    drawRule(writer, lineLeft[i], lineWidth[i], baseline - fontSize / 4f);
                }
            }
            // A single S strokes every segment that drawRule added.
            writer.write_S();
        }
    }

    private static void drawRule(OperatorWriter writer, float left, float width, float y) {
        writer.write_m_(left, y);
        writer.write_l_(left + width, y);
    }
}
