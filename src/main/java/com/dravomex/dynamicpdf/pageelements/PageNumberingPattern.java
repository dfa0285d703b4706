/*
 * Turns a page-numbering pattern into text for a given page. The constructor splits the pattern
 * once into segments, each a run of literal characters optionally followed by a token, and format
 * copies each literal and fills its token on every call. Tokens sit between doubled percent signs:
 * CP, TP, SP and ST, each optionally with a one-character style in parentheses, and PR. The
 * constructor also keeps a size estimate in resultLength and counts PR tokens; format sizes its
 * buffer from both and grows it when a number does not fit.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.IntegerReference;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.PageNumberFormatter;
import com.dravomex.dynamicpdf.Section;

import java.util.ArrayList;

class PageNumberingPattern
{

    /**
     * The scan starts at index 1 and reacts when the current and previous characters are both
     * percent signs, so i rests on the second '%' of an opening pair and literal lengths of (i -
     * offset) - 1 exclude the first. Example: for "Page %%CP%%" the pair sits at 5 and 6, the
     * literal is offset 0 length 5 ("Page "), and i moves to 11, the end, leaving no trailing
     * literal.
     */
    PageNumberingPattern(PageNumberingLabel parent, char pattern[])
    {
        segments = new ArrayList();
        resultLength = 0;
        hasSectionTotal = false;
        pageReferenceCount = 0;
        formatter = null;
        label = parent;
        this.pattern = pattern;
        int flag = TaggablePageElement.getTagOffset();
        int i = 1;
        int offset = 0;
        while(i < pattern.length)
        {
            tokenCheck:
            {
                if(pattern[i] == '%' && pattern[i - 1] == '%')
                {
                    tokenRead:
                    {
                        // "%%%" drops its middle percent sign
                        if(i + 1 < pattern.length && pattern[i + 1] == '%')
                        {
                            // The literal keeps the first '%' and offset moves to the third, so
                            // "a%%%b" is stored as "a%" and "%b".
                            segments.add(new PatternSegment(offset, i - offset));
                            i++;
                            if(flag == 0)
                                break tokenRead;
                            offset = i;
                        }
                        // %%CP%% or %%CP(x)%%
                        if(i + 4 < pattern.length && pattern[i + 1] == 'C' && pattern[i + 2] == 'P')
                        {
                            // The plain form spans five characters from the second '%', so i + 5
                            // lands just past the closing pair; the parenthesised form spans
                            // eight, with the style character at i + 4, and addCodeLength adds
                            // extra room for it.
                            if(pattern[i + 3] == '%' && pattern[i + 4] == '%')
                            {
                                segments.add(new PatternSegment(offset, (i - offset) - 1, NumberingType.NUMERIC, BulletAlign.CURRENT_PAGE));
                                i += 5;
                                if(flag == 0)
                                    break tokenRead;
                                offset = i;
                            }
                            // An opening pair followed by CP that fits neither form skips the
                            // update of offset, so its characters stay in the literal text and the
                            // scan resumes one character later.
                            if(i + 7 >= pattern.length || pattern[i + 3] != '(' || pattern[i + 5] != ')' || pattern[i + 6] != '%' || pattern[i + 7] != '%')
                                break tokenCheck;
                            segments.add(new PatternSegment(offset, (i - offset) - 1, pattern[i + 4], BulletAlign.CURRENT_PAGE));
                            addCodeLength(pattern[i + 4]);
                            i += 8;
                            if(flag == 0)
                                break tokenRead;
                            offset = i;
                        }
                        // %%TP%% or %%TP(x)%%
                        if(i + 4 < pattern.length && pattern[i + 1] == 'T' && pattern[i + 2] == 'P')
                        {
                            if(pattern[i + 3] == '%' && pattern[i + 4] == '%')
                            {
                                segments.add(new PatternSegment(offset, (i - offset) - 1, NumberingType.NUMERIC, BulletAlign.TOTAL_PAGES));
                                i += 5;
                                if(flag == 0)
                                    break tokenRead;
                                offset = i;
                            }
                            if(i + 7 >= pattern.length || pattern[i + 3] != '(' || pattern[i + 5] != ')' || pattern[i + 6] != '%' || pattern[i + 7] != '%')
                                break tokenCheck;
                            segments.add(new PatternSegment(offset, (i - offset) - 1, pattern[i + 4], BulletAlign.TOTAL_PAGES));
                            addCodeLength(pattern[i + 4]);
                            i += 8;
                            if(flag == 0)
                                break tokenRead;
                            offset = i;
                        }
                        // %%SP%% or %%SP(x)%%
                        if(i + 4 < pattern.length && pattern[i + 2] == 'P' && pattern[i + 1] == 'S')
                        {
                            if(pattern[i + 3] == '%' && pattern[i + 4] == '%')
                            {
                                segments.add(new PatternSegment(offset, (i - offset) - 1, NumberingType.NONE, BulletAlign.SECTION_PAGE));
                                i += 5;
                                if(flag == 0)
                                    break tokenRead;
                                offset = i;
                            }
                            if(i + 7 >= pattern.length || pattern[i + 3] != '(' || pattern[i + 5] != ')' || pattern[i + 6] != '%' || pattern[i + 7] != '%')
                                break tokenCheck;
                            segments.add(new PatternSegment(offset, (i - offset) - 1, pattern[i + 4], BulletAlign.SECTION_PAGE));
                            addCodeLength(pattern[i + 4]);
                            i += 8;
                            if(flag == 0)
                                break tokenRead;
                            offset = i;
                        }
                        // %%ST%% or %%ST(x)%%
                        if(i + 4 < pattern.length && pattern[i + 2] == 'T' && pattern[i + 1] == 'S')
                        {
                            if(pattern[i + 3] == '%' && pattern[i + 4] == '%')
                            {
                                segments.add(new PatternSegment(offset, (i - offset) - 1, NumberingType.NONE, BulletAlign.SECTION_TOTAL));
                                i += 5;
                                hasSectionTotal = true;
                                if(flag == 0)
                                    break tokenRead;
                                offset = i;
                            }
                            if(i + 7 >= pattern.length || pattern[i + 3] != '(' || pattern[i + 5] != ')' || pattern[i + 6] != '%' || pattern[i + 7] != '%')
                                break tokenCheck;
                            segments.add(new PatternSegment(offset, (i - offset) - 1, pattern[i + 4], BulletAlign.SECTION_TOTAL));
                            addCodeLength(pattern[i + 4]);
                            i += 8;
                            hasSectionTotal = true;
                            if(flag == 0)
                                break tokenRead;
                            offset = i;
                        }
                        // %%PR%%
                        if(i + 4 >= pattern.length || pattern[i + 1] != 'P' || pattern[i + 2] != 'R' || pattern[i + 3] != '%' || pattern[i + 4] != '%')
                            break tokenCheck;
                        // Each PR token bumps pageReferenceCount so format can reserve one section
                        // prefix per occurrence.
                        segments.add(new PatternSegment(offset, (i - offset) - 1, NumberingType.NONE, BulletAlign.PREFIX));
                        i += 5;
                        pageReferenceCount++;
                    }
                    offset = i;
                }
            }
            i++;
            if(flag != 0)
                break;
        }

        // Copies the text after the last token; when a token ends the pattern, offset equals its
        // length and nothing is added.
        if(offset < pattern.length)
            segments.add(new PatternSegment(offset, i - offset));
        // The estimate starts at the whole pattern length, so each token's own five or eight
        // characters count as room for its number.
        resultLength += pattern.length;
    }

    /**
     * Values 1 to 4 pick alphabetic or roman types; every other value, including 0, falls back to
     * numeric.
     */
    private NumberingType toNumberingType(NumberingStyle style)
    {
        switch(style.getValue())
        {
        default:
            return NumberingType.NUMERIC;

        case 1: // '\001'
            return NumberingType.ALPHABETIC_LOWER_CASE;

        case 2: // '\002'
            return NumberingType.ALPHABETIC_UPPER_CASE;

        case 3: // '\003'
            return NumberingType.ROMAN_LOWER_CASE;

        case 4: // '\004'
            return NumberingType.ROMAN_UPPER_CASE;
        }
    }

    /**
     * 'I' always adds 6; when getTagOffset returns zero, 'A' and 'a' add 2 and 'i' adds 6, each
     * then returning, and other characters add nothing.
     */
    private void addCodeLength(char type)
    {
        int flag = TaggablePageElement.getTagOffset();
        switch(type)
        {
        case 73: // 'I'
            resultLength += 6;
            return;

        case 65: // 'A'
            resultLength += 2;
            if(flag == 0)
                return;
            // fall through

        case 97: // 'a'
            resultLength += 2;
            if(flag == 0)
                return;
            // fall through

        case 105: // 'i'
            resultLength += 6;
            if(flag == 0)
                return;
            resultLength += 6;
            break;

        default:
            break;
        }
    }

    /**
     * Reports the flag the constructor sets when an ST token, in either form, was parsed.
     */
    static boolean sectionTotalFlag(PageNumberingPattern pattern)
    {
        return pattern.hasSectionTotal;
    }

    boolean isSectionTotal()
    {
        return hasSectionTotal;
    }

    /**
     * Uses docPageNum for pageCount as well.
     */
    char[] format(Section section, IntegerReference numLength, int sectionPageNum, int docPageNum, int sectionTotal)
    {
        return format(section, numLength, sectionPageNum, docPageNum, sectionTotal, docPageNum);
    }

    /**
     * Each segment's literal is copied first, then its token: value 0 formats sectionPageNum, 1
     * docPageNum, 2 sectionTotal, 3 pageCount, and 4 writes the section prefix. The returned array
     * may be longer than the text, so only the first numLength.value characters are meaningful.
     */
    char[] format(Section section, IntegerReference numLength, int sectionPageNum, int docPageNum, int sectionTotal, int pageCount)
    {
        int flag = TaggablePageElement.getTagOffset();
        int resultOffset = 0;
        int infixLength = 0;
        if(section != null)
            infixLength = section.getPrefix().length() * pageReferenceCount;
        char result[] = new char[resultLength + infixLength];
        int n = segments.size();
        for(int i = 0; i < n; i++)
        {
            PatternSegment seg = (PatternSegment)segments.get(i);
            System.arraycopy(pattern, seg.offset, result, resultOffset, seg.length);
            resultOffset += seg.length;
            char el[] = null;
            switch(seg.token.getValue())
            {
            case 0: // '\0'
                // A new formatter is built for each number token; the field keeps only the last
                // one.
                formatter = new PageNumberFormatter(seg.numberingType);
                el = formatter.getNumber(sectionPageNum);
                break;

            case 1: // '\001'
                formatter = new PageNumberFormatter(seg.numberingType);
                el = formatter.getNumber(docPageNum);
                break;

            case 2: // '\002'
                NumberingType type = seg.numberingType;
                // A numbering type with value 7 defers to the section's NumberingStyle, mapped by
                // toNumberingType, or to numeric when no section is given.
                if(type.getValue() == 7)
                {
                    if(section == null)
                    {
                        NumberingType numbering = NumberingType.NUMERIC;
                        if(flag != 0)
                            numbering = toNumberingType(section.getNumberingStyle());
                        type = numbering;
                    } else
                    {
                        type = toNumberingType(section.getNumberingStyle());
                    }
                }
                formatter = new PageNumberFormatter(type);
                el = formatter.getNumber(sectionTotal);
                break;

            case 3: // '\003'
                NumberingType type2 = seg.numberingType;
                // Same deferral as for sectionTotal, applied to the pageCount number.
                if(type2.getValue() == 7)
                {
                    if(section == null)
                    {
                        NumberingType numbering = NumberingType.NUMERIC;
                        if(flag != 0)
                            numbering = toNumberingType(section.getNumberingStyle());
                        type2 = numbering;
                    } else
                    {
                        type2 = toNumberingType(section.getNumberingStyle());
                    }
                }
                formatter = new PageNumberFormatter(type2);
                el = formatter.getNumber(pageCount);
                break;

            case 4: // '\004'
                if(section != null)
                {
                    char prefix[] = section.getPrefix().toCharArray();
                    System.arraycopy(prefix, 0, result, resultOffset, prefix.length);
                    resultOffset += prefix.length;
                }
                break;
            }
            if(el != null)
            {
                // A number longer than the estimate grows the buffer, keeping room for the rest of
                // the pattern and the section prefixes, and resultLength is raised too, so later calls start with the larger size.
                int rest = pattern.length - seg.offset - seg.length;
                if(resultOffset + el.length + rest + infixLength > result.length)
                {
                    char newBuffer[] = new char[resultOffset + el.length + rest + infixLength];
                    System.arraycopy(result, 0, newBuffer, 0, result.length);
                    resultLength = newBuffer.length - infixLength;
                    result = newBuffer;
                }
                System.arraycopy(el, 0, result, resultOffset, el.length);
                resultOffset += el.length;
            }
            if(flag != 0)
                break;
        }

        // Example: for "Page %%CP%%" the buffer has 11 slots; a one-character number fills 6 of
        // them, so numLength.value is 6.
        numLength.value = resultOffset;
        return result;
    }

    private final PageNumberingLabel label;
    private char pattern[];
    private ArrayList segments;
    /**
     * Estimated output size without section prefixes; format only ever raises it.
     */
    private int resultLength;
    private boolean hasSectionTotal;
    private int pageReferenceCount;
    private PageNumberFormatter formatter;
}
