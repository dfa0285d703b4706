package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import java.util.ArrayList;
import java.util.List;

/** Writes the content of a page and keeps the fonts it uses: font i is the resource named F<i>. */
public class PageWriter extends OperatorWriter {
    private final List<Font> fonts = new ArrayList<>();

    public PageWriter(Page page) {
        super(page.getDimensions());
    }

    public List<Font> getFonts() {
        return fonts;
    }

    @Override
    protected String getFontResource(Font font) {
        if (!fonts.contains(font)) {
            fonts.add(font);
        }
        return "F" + fonts.indexOf(font);
    }
}
