/*
 * Both constructors hand every argument to TextArea unchanged, the second adding a text colour;
 * Label keeps no state and draws nothing of its own, so its layout and drawing are TextArea's.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.TextAlign;

/**
 * Text in a box on the page: x, y are its top left corner in the page body. The text wraps between words to the
 * box's width and shows the lines its height holds (at least the first), as a TextArea does.
 */
public class Label extends TextArea {
    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
        super(text, x, y, width, height, font, fontSize, align);
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align, Color textColor) {
        super(text, x, y, width, height, font, fontSize, align, textColor);
    }
}
