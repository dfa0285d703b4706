/*
 * Holds per-document form state: the shared FontList and an optional substitute font that is null
 * until set. Field appearances add their fonts to the FontList, and the form's /DR resources are
 * written from it.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Font;

/** A document's interactive form: the fonts its fields use, and the font that stands in for a field without one. */
public class Form {
    private final FontList fontList = new FontList();
    private Font substituteFont;

    public FontList getFontList() {
        return fontList;
    }

    public Font getSubstituteFont() {
        return substituteFont;
    }

    public void setSubstituteFont(Font substituteFont) {
        this.substituteFont = substituteFont;
    }
}
