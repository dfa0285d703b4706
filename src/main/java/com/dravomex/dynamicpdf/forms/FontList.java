/*
 * Keeps fonts in first-added order so that a font's index is the number in its resource name.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Font;
import java.util.ArrayList;
import java.util.List;

/** The fonts that a document's form names as its default resources: font i is the resource F<i>. */
public class FontList {
    private final List<Font> fonts = new ArrayList<>();

    /** The font in the list that is equal to this one, or null. */
    public Font find(Font font) {
        // indexOf compares with equals, so an equal but distinct font finds the stored one.
        int at = fonts.indexOf(font);
        return at < 0 ? null : fonts.get(at);
    }

    public void add(Font font) {
        fonts.add(font);
    }

    public int size() {
        return fonts.size();
    }

    public Font get(int index) {
        return fonts.get(index);
    }

    /** The resource name of the font, added if it is not in the list. */
    public String getResourceName(Font font) {
        // The first font asked for becomes F0 and a second F1, and asking again for the first
        // still gives F0; the index is looked up after any add.
        if (find(font) == null) {
            add(font);
        }
        return "F" + fonts.indexOf(font);
    }
}
