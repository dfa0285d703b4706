/*
 * Lays out and draws styled text afresh on every draw. splitWords breaks the runs into paragraphs
 * of words, layout wraps those into lines and records each line's bottom, and drawRotated writes
 * the lines that fit. texts and styles are parallel lists with one entry per add call, so run n of
 * texts uses styles n. Nothing is cached, so a new width shows at the next draw.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Text in runs of different styles (fonts, sizes, colours, paragraph layouts) in a box at x, y: it wraps between
 * words (FormattedTextLine), a newline ends a paragraph, and it shows the lines that its height holds (the first
 * always). A paragraph takes the layout of the run it starts in.
 */
public class FormattedTextArea extends RotatingPageElement {
    private float width;
    private final List<char[]> texts = new ArrayList<>();
    private final List<FormattedTextAreaStyle> styles = new ArrayList<>();

    public FormattedTextArea(float x, float y, float width, float height) {
        super(x, y, height);
        this.width = width;
    }

    /** Adds text in the given style after the text added before. */
    public void add(String text, FormattedTextAreaStyle style) {
        texts.add(text.toCharArray());
        styles.add(style);
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    protected void drawRotated(PageWriter writer) {
        List<Float> bottoms = new ArrayList<>();
        List<FormattedTextLine> lines = layout(bottoms);
        // Lines are drawn in order until one's bottom passes the height; no later line is drawn
        // after that.
        for (int i = 0; i < lines.size() && (i == 0 || bottoms.get(i) <= getHeight()); i++) {
            FormattedTextLine line = lines.get(i);
            FormattedTextAreaStyle.ParagraphProperties paragraph = line.getStyle().paragraph;
            // The paragraph indent applies only to a paragraph's first line. With 40 units left on
            // a line, CENTER shifts it right by 20 and RIGHT by 40.
            float left = getX() + paragraph.leftIndent + (line.getNewParagraph() ? paragraph.indent : 0f);
            if (paragraph.align == TextAlign.CENTER) {
                left += line.getRemainingWidth() / 2f;
            } else if (paragraph.align == TextAlign.RIGHT) {
                left += line.getRemainingWidth();
            }
            writer.setTextMode();
            // Character spacing is set per line and reset to 0 afterwards, so it does not carry
            // into later text.
            writer.write_Tc(line.getCharacterSpacing());
            for (Iterator words = line.getWords().iterator(); words.hasNext();) {
                for (Iterator segments = ((TextWord) words.next()).getSegments().iterator(); segments.hasNext();) {
                    WordSegment segment = (WordSegment) segments.next();
                    writer.setFont(segment.getStyle().getFont(), segment.getStyle().font.size);
                    writer.setFillColor(segment.getStyle().font.color);
                    writer.write_Tm(left, getY() + line.getYOffset());
                    writer.write_Tj_(segment.getText(), segment.getStart(), segment.getTextLength(), false);
                    // The pen moves by the segment's width plus the extra spacing of its spaces
                    // and characters. Width 30, 1 space at word spacing 2 and 5 characters at
                    // spacing 0.5 move it 30 + 2 + 2.5 = 34.5.
                    left += segment.getWidth() + segment.getSpaceCount() * line.getWordSpacing()
                        + segment.getLength() * line.getCharacterSpacing();
                }
            }
            writer.write_Tc(0f);
        }
    }

    /** The lines of the text, with the bottom of each in bottoms. */
    private List<FormattedTextLine> layout(List<Float> bottoms) {
        List<FormattedTextLine> lines = new ArrayList<>();
        float height = 0f;
        List<List<TextWord>> paragraphs = new ArrayList<>();
        List<FormattedTextAreaStyle> paragraphStyles = new ArrayList<>();
        splitWords(paragraphs, paragraphStyles);
        for (int p = 0; p < paragraphs.size(); p++) {
            FormattedTextAreaStyle style = paragraphStyles.get(p);
            // spacingBefore goes between paragraphs, so the first paragraph gets none.
            if (p > 0) {
                height += style.paragraph.spacingBefore;
            }
            FormattedTextLine line = new FormattedTextLine(this, this, style, true);
            boolean empty = true;
            for (TextWord word : paragraphs.get(p)) {
                // A word that does not fit starts a new line unless the line is still empty, so a
                // word wider than the line still gets a line of its own.
                if (!empty && line.getWidth() + word.getWidth() > line.getMaximumWidth()) {
                    height = line.finalizeLine(height);
                    lines.add(line);
                    bottoms.add(height);
                    line = new FormattedTextLine(this, this, style, false);
                }
                line.addWord(word);
                empty = false;
            }
            // The last line of each paragraph, including an empty one, is marked as ending it, so
            // every paragraph yields at least one line.
            line.setHardReturn(true);
            line.setEndParagraph(true);
            height = line.finalizeLine(height);
            lines.add(line);
            bottoms.add(height);
        }
        for (FormattedTextLine line : lines) {
            line.calculatePlacement();
        }
        return lines;
    }

    /**
     * Splits the runs into paragraphs of words, each word a segment per run it spans; a paragraph's style is that of
     * the run its first word or its newline is in.
     */
    private void splitWords(List<List<TextWord>> paragraphs, List<FormattedTextAreaStyle> paragraphStyles) {
        List<TextWord> words = null;
        TextWord word = null;
        for (int run = 0; run < texts.size(); run++) {
            char[] text = texts.get(run);
            FormattedTextAreaStyle style = styles.get(run);
            int i = 0;
            while (i < text.length) {
                int start = i;
                while (i < text.length && text[i] != ' ' && text[i] != '\n') {
                    i++;
                }
                int end = i;
                while (i < text.length && text[i] == ' ') {
                    i++;
                }
                // A paragraph opens only on a word or on a newline. Leading spaces are therefore
                // dropped, a blank line gives an empty paragraph, and text with neither words nor
                // a newline gives none.
                if (words == null && (end > start || i < text.length && text[i] == '\n')) {
                    words = new ArrayList<>();
                    paragraphs.add(words);
                    paragraphStyles.add(style);
                }
                // Spaces that follow a word a run ended inside are added to that word as an empty
                // segment in the new run's style.
                if (end > start || word != null && i > end) {
                    if (word == null) {
                        word = new TextWord(this);
                        words.add(word);
                    }
                    word.getSegments().add(new WordSegment(text, start, end - start, i - end, style));
                }
                // Spaces close the word; without them it stays open, so runs bo and ld text give
                // the word bold in two segments, then text.
                if (i > end) {
                    word = null;
                }
                // A newline closes both the word and the paragraph; the next word or newline opens
                // a new paragraph in its own run's style.
                if (i < text.length && text[i] == '\n') {
                    words = null;
                    word = null;
                    i++;
                }
            }
        }
    }
}
