/*
 * Holds one line of a formatted text area during layout: it collects words, keeps the largest font
 * metrics among them, and later fixes its baseline and justification spacing. The constructor
 * calls setStyle, which seeds the metrics from the style's font and sets the usable width from the
 * container width less the paragraph indents. addWord grows the width and raises the metrics.
 * finalizeLine then applies the leading rule, stores the baseline as yOffset and re-measures the
 * words. calculatePlacement relies on the length and space count that only this re-measure sets.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Font;

import java.util.Iterator;

public class FormattedTextLine
{

    /**
     * containerArea and newParagraph are assigned before setStyle because it reads the container
     * width and subtracts the first-line indent; passing true keeps setStyle from reading the
     * previous style, which is still null here.
     */
    public FormattedTextLine(FormattedTextArea parent, FormattedTextArea adjustedBounds, FormattedTextAreaStyle style, boolean newParagraph)
    {
        area = parent;
        hardReturn = false;
        this.newParagraph = false;
        endParagraph = false;
        containerArea = null;
        words = new LineWordList(area, null);
        width = 0.0F;
        spaceCount = 0;
        length = 0;
        leading = 0.0F;
        ascender = 0.0F;
        descender = 0.0F;
        lineGap = 0.0F;
        maximumWidth = 0.0F;
        wordSpacing = 0.0F;
        characterSpacing = 0.0F;
        yOffset = 0.0F;
        containerArea = adjustedBounds;
        this.newParagraph = newParagraph;
        setStyle(style, true);
        words = new LineWordList(parent, null);
    }

    static float readLeading(FormattedTextLine line)
    {
        return line.leading;
    }

    /**
     * Overwrites the running width from addWord with the sum over the words' segments, and is the
     * only place spaceCount and length are set, so both stay zero until finalizeLine calls it.
     */
    private void measureWords()
    {
        width = 0.0F;
        int flag = TaggablePageElement.getTagOffset();
        spaceCount = 0;
        length = 0;
        for(Iterator iterator = getWords().iterator(); iterator.hasNext();)
        {
            Iterator segmentIterator = ((TextWord)iterator.next()).getSegments().iterator();
            do
            {
                if(!segmentIterator.hasNext())
                    break;
                WordSegment wordsegment = (WordSegment)segmentIterator.next();
                width += wordsegment.getWidth();
                spaceCount += wordsegment.getSpaceCount();
                length += wordsegment.getLength();
            } while(flag == 0);
            if(flag != 0)
                return;
        }

    }

    void setNewParagraph(boolean flag)
    {
        newParagraph = flag;
    }

    /**
     * Each word adds its width plus its space width; metrics only rise, so with ascenders of 8 and
     * 10 the line keeps 10.
     */
    public void addWord(TextWord word)
    {
        words.add(word);
        width += word.getWidth() + word.getSpaceWidth();
        if(word.getLeading() > leading)
            leading = word.getLeading();
        if(word.getAscender() > ascender)
            ascender = word.getAscender();
        if(word.getDescender() > descender)
            descender = word.getDescender();
        if(word.getLineGap() > lineGap)
            lineGap = word.getLineGap();
    }

    public void calculatePlacement()
    {
        int flag = TaggablePageElement.getTagOffset();
        // Justified lines spread the free width over the spaces, or else over the characters
        switch(getStyle().paragraph.align.getValue())
        {
        default:
            break;

        case 4: // '\004'
            // Under value 4 a line ended by a hard return or holding one character keeps its
            // natural spacing, since the align value cannot be 5 inside this case.
            if(getHardReturn() || getLength() == 1)
            {
                if(getStyle().paragraph.align.getValue() != 5)
                    break;
            }
            if(getSpaceCount() > 0)
            {
                // Example: maximum width 200, width 170 and 3 spaces give a word spacing of 10;
                // with no spaces and 7 characters the 30 points split over 6 gaps, a character
                // spacing of 5.
                wordSpacing = (getMaximumWidth() - getWidth()) / (float)getSpaceCount();
                if(flag == 0)
                    break;
            }
            characterSpacing = (getMaximumWidth() - getWidth()) / (float)(getLength() - 1);
            break;

        case 5: // '\005'
            // Here the align value is 5, so this test never holds and hard-return and
            // one-character lines are spread as well.
            if((getHardReturn() || getLength() == 1) && getStyle().paragraph.align.getValue() != 5)
                break;
            if(getSpaceCount() > 0)
            {
                wordSpacing = (getMaximumWidth() - getWidth()) / (float)getSpaceCount();
                if(flag == 0)
                    break;
            }
            characterSpacing = (getMaximumWidth() - getWidth()) / (float)(getLength() - 1);
            break;
        }
    }

    /**
     * Takes the height used so far and returns the height after this line: the baseline is the
     * input plus the ascender, saved as yOffset, with descender and line gap added below it.
     * Leading type 0 keeps the metrics as they are; any type other than 0, 1 or 2 adds no
     * ascender, so yOffset equals the input.
     */
    public float finalizeLine(float oldheight)
    {
        int flag = TaggablePageElement.getTagOffset();
        applied:
        {
            checkMinimum:
            {
                switch(style.line.leadingType.getValue())
                {
                default:
                    break applied;

                case 2: // '\002'
                    break checkMinimum;

                case 0: // '\0'
                    oldheight += ascender;
                    if(flag == 0)
                        break applied;
                    break;

                case 1: // '\001'
                    break;
                }
                // The style's leading is a minimum; the ascender takes up any extra space
                if(style.line.leading > (ascender + descender + lineGap) * 1.0F)
                {
                    // Example: metrics of 10, 3 and 1 sum to 14; a style leading of 18 sets the
                    // ascender to 18 - 3 - 1 = 14, putting the extra 4 points above the baseline.
                    leading = style.line.leading * 1.0F;
                    ascender = (leading - descender) - lineGap;
                }
                oldheight += ascender;
                if(flag == 0)
                    break applied;
            }
            // The style's leading is exact; the font metrics are scaled to fit it
            leading = style.line.leading * 1.0F;
            float ratio = leading;
            float oldAscender = ascender;
            float oldDescender = descender;
            float oldLineGap = lineGap;
            // Example: a leading of 21 over metrics of 10, 3 and 1 (sum 14) gives a ratio of 1.5,
            // so 15, 4.5 and 1.5, which again sum to 21.
            ratio /= oldAscender + oldDescender + oldLineGap;
            ascender = oldAscender * ratio;
            descender = oldDescender * ratio;
            lineGap = oldLineGap * ratio;
            oldheight += ascender;
        }
        yOffset = oldheight;
        float newHeight = oldheight + (descender + lineGap);
        getWords().finalizeWords();
        measureWords();
        return newHeight;
    }

    public float getAscender()
    {
        return ascender;
    }

    public float getCharacterSpacing()
    {
        return characterSpacing;
    }

    public float getDescender()
    {
        return descender;
    }

    public boolean getEndParagraph()
    {
        return endParagraph;
    }

    public boolean getHardReturn()
    {
        return hardReturn;
    }

    public float getLeading()
    {
        return leading;
    }

    public int getLength()
    {
        return length;
    }

    public float getLineGap()
    {
        return lineGap;
    }

    public float getMaximumWidth()
    {
        return maximumWidth;
    }

    public boolean getNewParagraph()
    {
        return newParagraph;
    }

    public float getRemainingWidth()
    {
        return maximumWidth - width;
    }

    public int getSpaceCount()
    {
        return spaceCount;
    }

    public FormattedTextAreaStyle getStyle()
    {
        return style;
    }

    public float getWidth()
    {
        return width;
    }

    public float getWordSpacing()
    {
        return wordSpacing;
    }

    public LineWordList getWords()
    {
        return words;
    }

    public float getYOffset()
    {
        return yOffset;
    }

    public void setEndParagraph(boolean val)
    {
        endParagraph = val;
    }

    public void setHardReturn(boolean hardReturn)
    {
        this.hardReturn = hardReturn;
    }

    /**
     * Replaces the metrics with those of the new font at its size, dropping larger values recorded
     * by addWord; the font's descender is stored negated because finalizeLine adds it to the
     * height. Width example: container 300, indents 20 left, 10 right and 15 first-line give 255.
     */
    public void setStyle(FormattedTextAreaStyle style, boolean updateParagraph)
    {
        // Restyling a paragraph's first line without updateParagraph shifts yOffset by the change
        // in spacing before and reads the old style, so a style must already be set on this path.
        if(newParagraph && !updateParagraph)
            yOffset += style.paragraph.spacingBefore - this.style.paragraph.spacingBefore;
        this.style = style;
        Font font = style.getFont();
        float fontSize = style.font.size;
        leading = font.getDefaultLeading(fontSize);
        ascender = font.getAscender(fontSize);
        descender = -font.getDescender(fontSize);
        lineGap = font.getLineGap(fontSize);
        maximumWidth = containerArea.getWidth() - this.style.paragraph.leftIndent - this.style.paragraph.rightIndent;
        if(newParagraph)
            maximumWidth -= this.style.paragraph.indent;
    }

    private boolean hardReturn;
    private boolean newParagraph;
    private boolean endParagraph;
    private FormattedTextAreaStyle style;
    private LineWordList words;
    private float width;
    private int length;
    private float leading;
    private float ascender;
    private float descender;
    private float lineGap;
    private int spaceCount;
    private float maximumWidth;
    private float wordSpacing;
    private float characterSpacing;
    private FormattedTextArea containerArea;
    private final FormattedTextArea area;
    private float yOffset;
}
