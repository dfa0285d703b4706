package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * Text in a box on the page: x, y are its top left corner in the page body. The text wraps between words to the
 * box's width and shows the lines its height holds (at least the first).
 */
public class Label extends PageElement {
    private static final Color defaultColor = Grayscale.getBlack();
    private final String text;
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final Font font;
    private final float fontSize;
    private final TextAlign align;
    private final Color textColor;

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
        this(text, x, y, width, height, font, fontSize, align, defaultColor);
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align, Color textColor) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.font = font;
        this.fontSize = fontSize;
        this.align = align;
        this.textColor = textColor;
    }

    @Override
    public void draw(PageWriter writer) {
        font.getTextLines(text.toCharArray(), width, height, fontSize)
            .draw(writer, x, y, align, textColor, null, 0f, false, false, false);
    }
}
