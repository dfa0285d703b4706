/*
 * Wraps an OpenType font so that form fields can use it with a line breaker of their own. Drawing,
 * the object count and every metric pass straight to the wrapped font; only getLineBreaker answers
 * from this object.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.OpenTypeFont;

/**
 * An OpenType font as a form's default resources name it for the fields that use it: the font's metrics and
 * objects, broken into lines by the given breaker. Two are equal when they stand for the same font.
 */
public class FormFieldFont extends Font {
    private final OpenTypeFont font;
    private final LineBreaker lineBreaker;

    public FormFieldFont(OpenTypeFont font, LineBreaker lineBreaker) {
        // The encoder is the wrapped font's, so text is coded the same way.
        super(font.getEncoder());
        this.font = font;
        this.lineBreaker = lineBreaker;
    }

    @Override
    public void draw(DocumentWriter writer) {
        font.draw(writer);
    }

    @Override
    public int getRequiredPdfObjects() {
        return font.getRequiredPdfObjects();
    }

    @Override
    public int getGlyphWidth(char character) {
        return font.getGlyphWidth(character);
    }

    @Override
    public short getAscender() {
        return font.getAscender();
    }

    @Override
    public short getDescender() {
        return font.getDescender();
    }

    @Override
    public float getLineGap() {
        return font.getLineGap();
    }

    @Override
    public LineBreaker getLineBreaker() {
        return lineBreaker;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the wrapped font by identity and ignores the line breaker, so two wrappers of
        // one font with different breakers are equal. hashCode follows the wrapped font to stay
        // consistent with this.
        return other instanceof FormFieldFont && ((FormFieldFont) other).font == font;
    }

    @Override
    public int hashCode() {
        return font.hashCode();
    }
}
