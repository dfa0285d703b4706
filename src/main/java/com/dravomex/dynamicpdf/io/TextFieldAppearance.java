/*
 * Builds the appearance content for a text form field. drawContents paints an optional background,
 * the border and comb dividers, then calls drawText when the field has a value. drawText resolves
 * a font and picks one of four layouts from the field flags: password (asterisks), comb (one glyph
 * per cell), single line, or multiline wrapped through a TextLineList. A font size of zero or less
 * is replaced by a step search that grows the size and halves the step after each overflow. Output
 * goes through operator writers inherited from FormFieldPainter, so each q is paired with Q, BMC
 * with EMC, and setTextMode with setGraphicsMode.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.FloatReference;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.forms.BorderStyle;
import com.dravomex.dynamicpdf.forms.FormFieldFlags;
import com.dravomex.dynamicpdf.forms.TextField;
import com.dravomex.dynamicpdf.merger.forms.FontNotFoundException;
import com.dravomex.dynamicpdf.merger.forms.ImportedFont;
import com.dravomex.dynamicpdf.pageelements.forms.FormFieldFont;
import com.dravomex.dynamicpdf.text.CffFontData;
import com.dravomex.dynamicpdf.text.CoreLatinFont;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;
import com.dravomex.dynamicpdf.text.TextLineList;
import com.dravomex.dynamicpdf.text.TrueTypeFontData;

/**
 * Paints a TextField. The constructor hands the field to the base class and also keeps it here
 * typed as TextField, for the text-specific getters.
 */
public class TextFieldAppearance extends FormFieldPainter {

    private TextField textField;
    /**
     * Message for the FontNotFoundException that drawText throws when no font can be resolved; it
     * is built once at class load by unmask and then decodeString.
     */
    private static final String notFoundMessage = decodeString(
            86,
            unmask(""));

    /**
     * width and height are the widget box size and feed every layout calculation below.
     */
    public TextFieldAppearance(TextField formField, float width, float height, DocumentWriter writer,
            PageContext pageContext) {
        super(formField, width, height, writer, pageContext);
        textField = formField;
    }

    /**
     * Draws maximumLength - 1 vertical lines spaced one comb cell apart, from y = 1 up to height
     * minus half the border, and strokes them all with one s after the loop. Example: width 100
     * and maximum length 4 give interval 25 and lines at x = 25, 50 and 75. With a maximum length
     * of 1 the loop does not run.
     */
    private void drawCombDividers() {
        float interval = getCombWidth();
        float h = height - super.getBorderWidth() / 2.0f;
        int numDividers = textField.getMaximumLength() - 1;
        float offset = interval;
        for (int i = 0; i < numDividers; i++) {
            write_m_(offset, 1);
            write_l_(offset, h);
            offset += interval;
        }
        write_s_();
    }

    /**
     * Float division of the box width by the maximum length, so a length of 0 yields an infinite
     * width, not an exception.
     */
    private float getCombWidth() {
        return width / textField.getMaximumLength();
    }

    /**
     * Emits the field text inside a clipped, marked block. The font, the size (fitted when zero or
     * less) and the starting offsets are resolved first; one branch then writes the glyphs, chosen
     * by the password, comb and multiline flags in that order of precedence.
     */
    private void drawText() {
        Font textFont = textField.getFont();
        float textSize = textField.getFontSize();
        DeviceColor textColor;
        // With no text color set on the field, the text is drawn in black.
        if (super.getFormField().getTextColor() != null) {
            textColor = super.getFormField().getTextColor();
        } else {
            textColor = Grayscale.getBlack();
        }
        // Inner box with the border removed from both sides; the layout branches may narrow
        // textWidth further.
        float textWidth = width - super.getBorderWidth() * 2;
        float textHeight = height - super.getBorderWidth() * 2;
        float xOffset = 0;
        // A zero border still counts as 1 here, so the text padding and the clip never sit on the
        // box edge.
        int borderWidth = (super.getBorderWidth() == 0 ? 1 : super.getBorderWidth());
        // Alignment values are 0 left, 1 center, 2 right. Left and center start two borders in;
        // center adds half the spare width later.
        switch (textField.getAlignment().getValue()) {
        case 0:
        case 1: // left, center
            xOffset = borderWidth * 2;
            break;
        case 2: // right
            xOffset = 0;
            // Right alignment keeps the inset only for a bordered single-line field. In the
            // multiline branch, x is recomputed at draw time.
            if (super.getBorderWidth() != 0 && (textField.getFlagBits() & FormFieldFlags.VAR_MULTILINE) != FormFieldFlags.VAR_MULTILINE) {
                xOffset = borderWidth * 2;
            }
            break;
        }
        // Beveled and inset borders double the padding; for example, border 2 gives xOffset 4,
        // then 8.
        if (textField.getBorderStyle() != null
                && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType() || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
            xOffset *= 2;
        }
        // Starts at the full box height; each layout branch replaces it with its own baseline or
        // line position.
        float yOffset = height;
        setUsesFont(true);
        // Without a field font, the form's substitute font is used only when the field allows
        // substitution and the form defines one; otherwise FontNotFoundException is thrown.
        if (textFont == null) {
            if (super.getFormField().getUseSubstituteFont()) {
                // getUseSubstituteFont is already true here, so only the null check on the form's
                // substitute font decides the throw.
                if ((super.getFormField().getUseSubstituteFont()
                        && (getDocument().getForm().getSubstituteFont() == null))) {
                    throw new FontNotFoundException(notFoundMessage);
                }

                textFont = getDocument().getForm().getSubstituteFont();
                super.setAppearanceFont(textFont);
            } else {
                throw new FontNotFoundException(notFoundMessage);
            }
        } else {
            // A field font is expanded into a two-slot array by getSubstituteFonts and handed to
            // the base class.
            Font[] fonts = getSubstituteFonts(textFont);
            super.setAppearanceFonts(fonts);
        }
        // Slot 1 wins, then slot 0, then the field font again. For an OpenType font, slot 1 holds
        // the font itself; for an imported font with a substitute, slot 1 holds the substitute.
        if (super.getAppearanceFonts() != null && super.getAppearanceFonts() != null) {
            if (super.getAppearanceFonts()[1] != null) {
                textFont = super.getAppearanceFonts()[1];
            } else if (super.getAppearanceFonts()[0] != null) {
                textFont = super.getAppearanceFonts()[0];
            } else {
                textFont = textField.getFont();
            }
        }
        // The clip rectangle is inset by borderWidth on every side, and W followed by n clips
        // without painting; Q and EMC at the end close this block.
        write_BMC();
        write_q_();
        write_re(borderWidth, borderWidth, width - (borderWidth * 2), height - (borderWidth * 2));
        write_W();
        write_n();
        // toCharArray returns a new array, so masking it with asterisks leaves the field's stored
        // value unchanged.
        char[] textData = textField.getTextValue().toCharArray();
        float x = xOffset;
        int formFlags = textField.getFlags().getValue();
        // Every character becomes '*', so the size and width calculations below measure the masked
        // text.
        if ((formFlags & FormFieldFlags.VAR_PASSWORD) == FormFieldFlags.VAR_PASSWORD) {
            for (int i = 0; textData.length > i; i++) {
                textData[i] = '*';
            }
            borderWidth = (super.getBorderWidth() == 0 ? 1 : super.getBorderWidth());
            if (textSize <= 0) {
                textSize = computeFontSize(textData, textFont, width - borderWidth * 2,
                        height - borderWidth * 2, false);
            }
            // Centers the ascent-to-descent band of the font vertically in the box.
            yOffset = getBaselineOffset(yOffset, textFont, textSize);
            switch (textField.getAlignment().getValue()) {
            case 1:
                // Example: textWidth 96, text width 40 and border 2 give x += (96 - 40 - 4) / 2 =
                // 26.
                x += (textWidth - textFont.getTextWidth(textData, textSize) - (borderWidth * 2)) / 2;
                break;
            case 2:
                x += (textWidth - textFont.getTextWidth(textData, textSize) - (borderWidth * 2));
                break;
            }
            setTextMode();
            setFont(textFont, textSize);
            setFillColor(textColor);
            write_Td_(x, yOffset);
            write_Tj_(textData, false);
            setGraphicsMode();
        } else if ((formFlags & FormFieldFlags.VAR_COMB) == FormFieldFlags.VAR_COMB) {
            float nextX = 0;
            int toDraw = 0;
            float alignSpace = 0;
            int numChar = textData.length;
            float charWidth = getCombWidth();
            // Starting at minus half a cell makes the first Td land at alignSpace + charWidth / 2
            // - half the glyph width, so the glyph is centered in its cell.
            nextX = -charWidth / 2;
            if (textSize <= 0) {
                // An empty char array is passed, so the size is fitted to one cell rather than to
                // the text. Fonts that use font metrics, and imported fonts, also lose the border
                // from the height.
                if ((textFont instanceof OpenTypeFont
                        && ((OpenTypeFont) textFont).getFontData().getHeader().usesFontMetrics())
                        || textFont.isImportedFont()) {
                    textSize = computeFontSize(new char[] {}, textFont,
                            charWidth - super.getBorderWidth() * 2, height - super.getBorderWidth() * 2, true);
                } else {
                    textSize = computeFontSize(new char[] {}, textFont, charWidth - super.getBorderWidth() * 2,
                            height, true);
                }
            }
            yOffset = getBaselineOffset(yOffset, textFont, textSize);
            switch (textField.getAlignment().getValue()) {
            case 1:
                x += (textWidth - textFont.getTextWidth(textData, textSize) - (borderWidth * 2)) / 2;
                // toDraw counts the empty cells before the first glyph. Example: maximum 6 and 2
                // chars give 5 / 2 = 2, halfDrawn 1 drops to 0 because both are even, so toDraw =
                // 2 and the glyphs fill cells 3 and 4 of 6. Maximum 5 and 2 chars give toDraw 1
                // and cells 2 and 3.
                toDraw = (textField.getMaximumLength() - 1) / 2;
                int halfDrawn = numChar / 2;
                if ((textField.getMaximumLength() % 2 == 0) && (numChar % 2 == 0)) {
                    halfDrawn--;
                }
                toDraw = toDraw - halfDrawn;
                break;
            case 2:
                x += (textWidth - textFont.getTextWidth(textData, textSize) - (borderWidth * 2));
                // Skips maxLength - numChar cells. If the text is longer than the maximum, this is
                // negative and the loop below adds nothing.
                toDraw = textField.getMaximumLength() - numChar;
                break;
            }
            // Equivalent to alignSpace = toDraw * charWidth; it applies only to the first glyph.
            while (toDraw > 0) {
                alignSpace += charWidth;
                toDraw--;
            }
            setTextMode();
            setFont(textFont, textSize);
            setFillColor(textColor);
            char[] printChar;
            for (int i = 0; i < numChar; i++) {
                printChar = new char[] { textData[i] };
                nextX = alignSpace + charWidth
                        - ((textFont.getGlyphWidth(textData[i]) * textSize / 1000) / 2) + nextX;
                write_Td_(nextX, yOffset);
                write_Tj_(printChar, false);
                nextX = ((textFont.getGlyphWidth(textData[i]) * textSize / 1000) / 2);
                alignSpace = 0;
                // later Td offsets are relative to the previous glyph
                yOffset = 0;
            }
            setGraphicsMode();
        } else if ((formFlags & FormFieldFlags.VAR_MULTILINE) != FormFieldFlags.VAR_MULTILINE) {
            // Falls back to Helvetica if no font has been resolved.
            if (textFont == null) {
                textFont = Font.getHelvetica();
            }
            borderWidth = (super.getBorderWidth() == 0 ? 1 : super.getBorderWidth());
            if (textSize <= 0) {
                textSize = computeFontSize(textData, textFont, width - borderWidth * 2,
                        height - borderWidth * 2, false);
            }
            // Vertically centers the single line the same way as the password branch.
            yOffset = getBaselineOffset(yOffset, textFont, textSize);
            switch (textField.getAlignment().getValue()) {
            case 1:
                x += (textWidth - textFont.getTextWidth(textData, textSize) - (borderWidth * 2)) / 2;
                break;
            case 2:
                // For beveled and inset borders, the left padding is dropped before the spare
                // width is added, so right-aligned text starts from 0.
                if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                        || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
                    x = 0;
                }
                x += (textWidth - textFont.getTextWidth(textData, textSize) - (borderWidth * 2));
                break;
            }
            // Clamps to the left padding, so text wider than the box starts at the padding rather
            // than left of it.
            if (x < xOffset) {
                x = xOffset;
            }
            setTextMode();
            setFont(textFont, textSize);
            setFillColor(textColor);
            write_Td_(x, yOffset);
            write_Tj_(textData, false);
            setGraphicsMode();
        } else {
            // Multiline: the text is wrapped into lines and drawn by TextLineList, with insets
            // that depend on the font type and border style.
            borderWidth = (super.getBorderWidth() == 0 ? 1 : super.getBorderWidth());
            if (textSize <= 0) {
                // fitFontSize clamps its result to between 4 and 12.
                textSize = fitFontSize(textData, textFont, width, height, borderWidth);
            }
            FloatReference fontAscent = new FloatReference(0);
            FloatReference fontDescent = new FloatReference(0);
            loadFontMetrics(fontAscent, fontDescent, textFont);
            // Example: ascent 718, descent -207 and size 10 give (925 * 10) / 1000 = 9.25.
            float fontHeight = (((fontAscent.value - fontDescent.value) * textSize) / 1000);
            TextLineList textLines;
            if (textFont instanceof CoreLatinFont) {
                // The border-width cases apply insets of different sizes; widths above 3 use only
                // two borders.
                if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                        || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
                    switch (borderWidth) {
                    case 1:
                        textWidth = width - borderWidth * 4;
                        break;
                    case 2:
                        textWidth = width - borderWidth * 8;
                        break;
                    case 3:
                        textWidth = width - borderWidth * 6;
                        break;
                    default:
                        textWidth = width - borderWidth * 2;
                        break;
                    }
                    // Example: border 2, descent -207 and size 10 give 8 + 2.07 = 10.07.
                    yOffset = borderWidth * 4 - fontDescent.value * textSize / 1000;
                } else {
                    textWidth = width - borderWidth * 4;
                    yOffset = borderWidth * 2 - fontDescent.value * textSize / 1000;
                }

                textLines = textFont.getTextLinesWithLeading(textData, textWidth, textHeight,
                        textSize, fontHeight);

                // If the start leaves less than one line of leading in the box, it falls back to
                // borderWidth.
                if ((yOffset) > (textHeight - textLines.getLeading())) {
                    yOffset = borderWidth;
                }
            } else if ((textFont instanceof OpenTypeFont
                    && ((OpenTypeFont) textFont).getFontData() instanceof TrueTypeFontData)) {
                if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                        || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
                    // Border widths above 3 match no case, so textWidth stays at the inner width
                    // and yOffset at the full height.
                    switch (borderWidth) {
                    case 1:
                        textWidth = width - (5 * borderWidth);
                        yOffset = borderWidth * 2 + textFont.getDefaultLeading(textSize) / 2;
                        break;
                    case 2:
                        textWidth = width - (borderWidth * 6);
                        yOffset = borderWidth * 2 + borderWidth + textFont.getDefaultLeading(textSize) / 2;
                        break;
                    case 3:
                        textWidth = width - (borderWidth * 6) - borderWidth / 2.0f;
                        yOffset = borderWidth * 2 + borderWidth + textFont.getDefaultLeading(textSize) / 2;
                        break;
                    }
                } else {
                    // Sizes of 6 and above inset the width by 2.75 borders instead of 2.
                    if (textSize >= 6) {
                        textWidth = width - 2.75f * borderWidth;
                    } else {
                        textWidth = width - borderWidth * 2;
                    }
                    yOffset = borderWidth * 2 + textFont.getDefaultLeading(textSize) / 2;
                }

                textLines = textFont.getTextLinesWithLeading(textData, textWidth, textHeight,
                        textSize, fontHeight);

                // If both the first line and the start exceed the available height, the start is
                // pulled down to textHeight minus one leading.
                if (textLines.getLeading() + yOffset > textHeight - borderWidth * 2
                        && (yOffset) > (textHeight - textLines.getLeading())) {
                    yOffset = (textHeight - textLines.getLeading());
                }
            } else {
                // The remaining fonts use the default leading plus a gap as their line spacing,
                // and the line start is computed here as lineTop.
                float lineTop;
                if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                        || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
                    switch (borderWidth) {
                    case 1:
                        textWidth = width - (borderWidth * 5);
                        break;
                    case 2:
                        textWidth = width - (borderWidth * 8);
                        break;
                    case 3:
                        textWidth = width - (borderWidth * 6) - borderWidth / 2.0f;
                        break;
                    }
                    lineTop = (borderWidth == 1 ? borderWidth * 2 : (borderWidth * 3));
                } else {
                    textWidth = width - borderWidth * 2;
                    // Example: border 2 gives 2 / 2 * 2 = 2, and border 3 gives 4.5.
                    lineTop = borderWidth / 2.0f * borderWidth;
                }

                // The gap is half the absolute difference between the ascent-descent height and
                // the default leading. Example: height 9.25 and leading 12 give gap 1.375 and
                // spacing 13.375.
                float gap = (fontAscent.value - fontDescent.value) * textSize / 1000;
                float leading = textFont.getDefaultLeading(textSize);
                if (gap > leading) {
                    gap -= leading;
                } else {
                    gap = leading - gap;
                }
                gap /= 2;

                textLines = textFont.getTextLinesWithLeading(textData, textWidth, textHeight,
                        textSize, leading + gap);

                // Same fallback as the core-font branch: less than one line of room resets the
                // start to borderWidth.
                if (lineTop > (textHeight - textLines.getLeading())) {
                    lineTop = borderWidth;
                }
                yOffset = lineTop;
            }
            switch (textField.getAlignment().getValue()) {
            // default covers left alignment and any other value.
            default:
                textLines.draw(this, x, yOffset, TextAlign.LEFT, textColor, null, 0.0f,
                        false, false, false);
                break;
            case 1:
                textLines.draw(this, x, yOffset, TextAlign.CENTER, textColor,
                        null, 0.0f, false, false, false);
                break;
            case 2:
                // Right-aligned lines start at half the width the text column leaves unused.
                x = (width - textWidth) / 2;
                textLines.draw(this, x, yOffset, TextAlign.RIGHT, textColor,
                        null, 0.0f, false, false, false);
                break;
            }
        }
        write_Q();
        write_EMC();
    }

    /**
     * Line height at a size: (ascent - descent) scaled from thousandths by fontSize / 1000.
     */
    private float getFontHeight(float fontSize, Font font) {
        FloatReference fontAscent = new FloatReference(0);
        FloatReference fontDescent = new FloatReference(0);
        loadFontMetrics(fontAscent, fontDescent, font);

        return ((fontAscent.value - fontDescent.value) * (fontSize / 1000));
    }

    /**
     * Returns the y that centers the midpoint of ascent and descent in height. Example: height 20,
     * ascent 718, descent -207 and size 10 give 10 - 255.5 * 0.01 = 7.445.
     */
    private float getBaselineOffset(float height, Font font, float textSize) {
        FloatReference fontAscent = new FloatReference(0);
        FloatReference fontDescent = new FloatReference(0);
        loadFontMetrics(fontAscent, fontDescent, font);
        return height / 2 - (fontAscent.value + fontDescent.value) / 2
                * (textSize / 1000);
    }

    /**
     * Shrinks the box by font type and border style, then searches for the largest size whose
     * wrapped lines do not overflow, clamped to between 4 and 12.
     */
    private float fitFontSize(char[] textData, Font font, float textWidth, float textHeight,
            float borderWidth) {
        boolean invisible;
        float textSize = 1;
        float sizeIncrement = 5;
        if (font instanceof CoreLatinFont) {
            if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                    || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
                switch ((int) borderWidth) {
                case 1:
                    textWidth -= borderWidth * 4;
                    textHeight -= borderWidth * 2;
                    break;
                case 2:
                    textWidth -= borderWidth * 6;
                    textHeight -= borderWidth * 4;
                    break;
                case 3:
                    textWidth = textWidth - (borderWidth * 5) - borderWidth;
                    textHeight -= (borderWidth * 5);
                    break;
                }
                // After the per-width cases, beveled and inset core fonts lose two more borders of
                // height, keep 92% of it, and lose two borders of width.
                textHeight = (textHeight - borderWidth * 2) * .92f;
                textWidth -= (borderWidth * 2);
            } else {
                textWidth -= borderWidth * 4;
                textHeight -= borderWidth * 2;
                textHeight *= .9f;
            }
        } else if ((font instanceof OpenTypeFont
                && ((OpenTypeFont) font).getFontData() instanceof CffFontData)) {
            if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                    || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
                switch ((int) borderWidth) {
                case 1:
                    textWidth -= borderWidth * 4;
                    textHeight -= borderWidth;
                    break;
                case 2:
                    textWidth -= borderWidth * 6;
                    textHeight -= borderWidth * 2;
                    break;
                case 3:
                    textWidth = textWidth - (borderWidth * 6) - borderWidth;
                    textHeight -= (borderWidth * 3);
                    break;
                }
            }
            // CFF fonts always lose two borders on each axis, then 85% of the height is kept for
            // tall boxes and 92% otherwise.
            textWidth -= borderWidth * 2;
            textHeight -= borderWidth * 2;
            if (textHeight > textWidth) {
                textHeight = (textHeight * 0.85f);
            } else {
                textHeight = (textHeight * 0.92f);
            }
        } else {
            if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                    || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
                switch ((int) borderWidth) {
                case 1:
                    textWidth -= (borderWidth * 6);
                    textHeight -= (borderWidth * 2);
                    break;
                case 2:
                    textWidth -= (borderWidth * 6);
                    textHeight -= (borderWidth * 6);
                    break;
                case 3:
                    textHeight = textHeight - (borderWidth * 5);
                    textWidth = textWidth - (borderWidth * 7);
                    break;
                }
                textHeight *= .85f;
            } else {
                // Plain borders scale the height by the box's aspect ratio. Example: width 200 and
                // height 15 match 10 * 15 < 200, so the height becomes 7.5.
                if (textHeight > textWidth) {
                    textHeight -= textHeight * 0.175f;
                } else if (textHeight == textWidth) {
                    textHeight *= 0.9f;
                } else if (10 * textHeight < textWidth) {
                    textHeight *= 0.5f;
                } else if (9 * textHeight < textWidth) {
                    textHeight *= 0.55f;
                } else if (6 * textHeight < textWidth) {
                    textHeight *= 0.83f;
                } else if (4 * textHeight < textWidth) {
                    textHeight *= 0.78f;
                } else if (3 * textHeight < textWidth) {
                    textHeight *= 0.8f;
                } else if (2 * textHeight < textWidth) {
                    textHeight *= 0.81f;
                } else if (textHeight <= textWidth / 2) {
                    textHeight *= 0.71f;
                } else {
                    textHeight *= 0.82f;
                }
                textWidth -= borderWidth * 2.5f;
            }
        }
        FloatReference fontAscent = new FloatReference(0);
        FloatReference fontDescent = new FloatReference(0);
        loadFontMetrics(fontAscent, fontDescent, font);

        TextLineList textLines;
        // Starts at size 1 with step 5 and grows while the lines fit. On overflow it steps back
        // and halves the step, and stops once an overflow happens with a step of at most .01, or
        // at size 1600. Example: 1, 6, then 11 overflows, so it rechecks 6 and continues from 8.5
        // with step 2.5.
        do {
            invisible = false;
            for (invisible = true; invisible && textSize < 1600;) {
                float fontHeight = ((fontAscent.value - fontDescent.value) * textSize / 1000);
                // CFF fonts wrap with their own leading; the others use ascent minus descent as
                // the line height.
                if ((font instanceof OpenTypeFont
                        && ((OpenTypeFont) font).getFontData() instanceof CffFontData)) {
                    textLines = font.getTextLines(textData, textWidth, textHeight, textSize);
                } else {
                    textLines = font.getTextLinesWithLeading(textData, textWidth, textHeight, textSize,
                            fontHeight);
                }
                if (textLines.hasOverflow()) {
                    if (sizeIncrement <= .01f) {
                        textSize -= sizeIncrement;
                        invisible = false;
                        break;
                    }
                    textSize -= sizeIncrement;
                    sizeIncrement = sizeIncrement / 2;
                    continue;
                }
                textSize += sizeIncrement;
            }
        } while (invisible && textSize < 1600);
        // Auto sizing for multiline fields never goes below 4 or above 12 points.
        if (textSize < 4) {
            textSize = 4;
        }
        if (textSize > 12) {
            textSize = 12;
        }
        return textSize;
    }

    /**
     * Fits a single run of text to a box. Beveled and inset borders remove one border from each
     * side, and non-comb widths shrink by 1% to 3% depending on the border. Fonts that use font
     * metrics, and imported fonts, go to findFitFontSize; the others search inline.
     */
    private float computeFontSize(char[] textData, Font font, float textWidth, float textHeight,
            boolean combStyle) {
        float textSize = 1;
        float sizeIncrement = 5;
        if (textField.getBorderStyle() != null && (textField.getBorderStyle().getType() == BorderStyle.BEVELED.getType()
                || textField.getBorderStyle().getType() == BorderStyle.INSET.getType())) {
            float borderWidth = (super.getBorderWidth() == 0 ? 1 : super.getBorderWidth());
            textWidth -= borderWidth * 2;
            textHeight -= borderWidth * 2;
        }
        if (!combStyle) {
            if (super.getBorderWidth() == 1) {
                textWidth *= .99f;
            } else if (super.getBorderWidth() == 2) {
                textWidth *= .98f;
            } else if (super.getBorderWidth() == 3) {
                textWidth *= .97f;
            } else {
                textWidth *= .99f;
            }
        }
        if ((font instanceof OpenTypeFont && ((OpenTypeFont) font).getFontData().getHeader().usesFontMetrics())
                || font.isImportedFont()) {
            return findFitFontSize(textData, font, textWidth, textHeight, false);
        } else {
            boolean invisible = false;
            invisible = true;
            textHeight *= .85f;
            // Same grow-and-halve search as fitFontSize, but limited by text width and by the
            // default leading within 85% of the height.
            while (invisible && textSize < 1600) {
                float textWidthAtSize = font.getTextWidth(textData, textSize);
                float lineHeightAtSize = font.getDefaultLeading(textSize);
                if (textWidthAtSize < textWidth && lineHeightAtSize < textHeight) {

                } else {
                    if (sizeIncrement <= .01f) {
                        textSize -= sizeIncrement;
                        invisible = false;
                        break;
                    }
                    textSize -= sizeIncrement;
                    sizeIncrement = sizeIncrement / 2;
                    continue;
                }
                textSize += sizeIncrement;
            }
            // Only a lower bound of 4 applies here, so single-line and comb sizes can exceed 12.
            if (textSize < 4) {
                textSize = 4;
            }
            return textSize;
        }
    }

    /**
     * Returns ascender and descender through the two FloatReference holders, since Java has no out
     * parameters.
     */
    private void loadFontMetrics(FloatReference fontAscent, FloatReference fontDescent, Font font) {
        fontAscent.value = font.getAscender();
        fontDescent.value = font.getDescender();
    }

    /**
     * Only strings shorter than two characters are altered, by XOR-ing the first char with 33;
     * longer strings come back unchanged as a char array.
     */
    private static char[] unmask(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
            try { c[0] = (char) (c[0] ^ 33); } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        }
        return c;
    }

    /**
     * Same search as computeFontSize, but the line height is ascent minus descent from
     * getFontHeight, and the box is used as given.
     */
    private float findFitFontSize(char[] textData, Font font, float textWidth, float textHeight,
            boolean combStyles) {
        float textSize = 1;
        float sizeIncrement = 5;
        boolean invisible = true;
        while (invisible && textSize < 1600) {
            float textWidthAtSize = font.getTextWidth(textData, textSize);
            float lineHeightAtSize = getFontHeight(textSize, font);
            if (textWidthAtSize < textWidth && lineHeightAtSize < textHeight) {

            } else {
                if (sizeIncrement <= .01f) {
                    textSize -= sizeIncrement;
                    invisible = false;
                    break;
                }
                textSize -= sizeIncrement;
                sizeIncrement /= 2;
                continue;
            }

            textSize += sizeIncrement;

        }
        if (textSize < 4) {
            textSize = 4;
        }
        return textSize;
    }

    /**
     * XORs each char in place with a key picked by its index mod 7, itself XOR-ed with decode;
     * index 6 keeps the default 33. The result is interned.
     */
    private static String decodeString(int decode, char[] inputData) {
        int length = inputData.length;
        for (int i = 0; length > i; i++) {
            char temp = inputData[i];
            int bit = 33;
            switch (i % 7) {
            case 0:
                bit = 12;
                break;
            case 1:
                bit = 53;
                break;
            case 2:
                bit = 49;
                break;
            case 3:
                bit = 55;
                break;
            case 4:
                bit = 95;
                break;
            case 5:
                bit = 7;
                break;
            }
            temp = (char) (temp ^ (bit ^ decode));
            inputData[i] = temp;
        }
        return new String(inputData).intern();
    }

    /**
     * Fills slot 0 and slot 1, which drawText reads as fallback and preferred font. Any font
     * registered here goes into the form's font list at most once: an equal entry found there is
     * reused instead.
     */
    private Font[] getSubstituteFonts(Font font) {
        Font[] fonts = new Font[2];

        if (font != null) {
            if (font instanceof OpenTypeFont) {
                // OpenType fonts that do not use font metrics get a FormFieldFont wrapper in slot
                // 0, while the original font always goes in slot 1.
                if (!((OpenTypeFont) font).getFontData().getHeader().usesFontMetrics()) {
                    Font temp = new FormFieldFont((OpenTypeFont) font,
                            LineBreaker.getDefault());
                    if ((getDocument().getForm().getFontList()
                            .find(temp) == null)) {
                        getDocument().getForm().getFontList()
                                .add(temp);
                    } else {
                        temp = getDocument().getForm().getFontList()
                                .find(temp);
                    }
                    fonts[0] = temp;
                }
                fonts[1] = font;
                return fonts;

            } else if (font.isImportedFont()) {
                // An imported font with a substitute keeps itself in slot 0 only if it is usable,
                // and the registered substitute takes slot 1. Without a substitute, it goes in
                // slot 0 alone.
                if (((ImportedFont) font).getSubstituteFont() != null) {
                    Font temp = ((ImportedFont) font)
                            .getSubstituteFont();
                    if (((ImportedFont) font).isFontUsable()) {
                        fonts[0] = font;
                    }
                    if ((getDocument().getForm().getFontList()
                            .find(temp) == null)) {
                        getDocument().getForm().getFontList()
                                .add(temp);
                    } else {
                        temp = getDocument().getForm().getFontList()
                                .find(temp);
                    }
                    fonts[1] = temp;
                } else
                    fonts[0] = font;

            } else {
                // Any other font goes in slot 0 only, so drawText uses it directly.
                fonts[0] = font;
            }
        }

        return fonts;
    }

    /**
     * Paints in fixed order: background fill, stroke color, border, comb dividers, then text.
     */
    @Override
    public void drawContents() {
        if (getFormField().getBackgroundColor() != null) {
            getFormField().getBackgroundColor().drawFill(this);
            // The background covers the full box from the origin.
            write_re(0, 0, width, height);
            write_f();
        }
        if (getFormField().getBorderColor() != null) {
            getFormField().getBorderColor().drawStroke(this);
        }
        // A border is drawn only when both a style and a color are set.
        if (getFormField().getBorderStyle() != null && getFormField().getBorderColor() != null) {
            drawBorderStyle(getFormField().getBorderStyle());
            // For underline, only the closing stroke is written here. Other styles add a rectangle
            // inset by half the border width, so the stroke lies inside the box.
            if (getFormField().getBorderStyle().getType() == BorderStyle.UNDERLINE.getType()) {
                write_s_();
            } else {
                write_re(getBorderWidth() / 2.0f, getBorderWidth() - getBorderWidth() / 2.0f,
                        width - getBorderWidth(), height - getBorderWidth());
                write_s_();
            }
            // Comb dividers are drawn only for solid and dashed borders; dashed first writes a d
            // operator with (3, 0).
            if ((textField.getFlags().getValue()
                    & FormFieldFlags.VAR_COMB) == FormFieldFlags.VAR_COMB) {
                if (getFormField().getBorderStyle().getType() == BorderStyle.SOLID.getType()
                        || getFormField().getBorderStyle().getType() == BorderStyle.DASHED.getType()) {
                    if (getFormField().getBorderStyle().getType() == BorderStyle.DASHED.getType()) {
                        write_d(3, 0);
                    }
                    drawCombDividers();
                }
            }
        }
        // drawText calls toCharArray on the value, so it runs only when a value is present.
        if (textField.getTextValue() != null) {
            drawText();
        }
    }
}
