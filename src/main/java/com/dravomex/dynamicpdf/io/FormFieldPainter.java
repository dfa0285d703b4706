/*
 * Builds the content stream of a form field's appearance in a box of the field's own width and
 * height. Fonts get resource names in the order of first use: the first font used is F0, the next
 * F1, and so on. A subclass implements drawContents, using these helpers together with the text
 * and path operators of OperatorWriter. The border width depends only on whether the field has a
 * border colour. drawBorderStyle relies on that width for its line width and for where it places
 * an underline.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.forms.BorderStyle;
import com.dravomex.dynamicpdf.forms.FormField;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the appearance of a form field, a form XObject of the field's width and height. Its own operators (Td,
 * the underline) take PDF coordinates, from the bottom left; what it draws through OperatorWriter (rectangles,
 * lines, text lines) measures down from the top. Font i of the appearance is the resource F<i>.
 */
public abstract class FormFieldPainter extends OperatorWriter {
    protected final float width;
    protected final float height;
    private final FormField formField;
    private final DocumentWriter writer;
    private final List<Font> fonts = new ArrayList<>();
    private boolean usesFont;
    private Font[] appearanceFonts;

    /**
     * The superclass area is built from the field's width and height. Positions passed to the
     * inherited operators are therefore converted within the field's box, not the page.
     */
    protected FormFieldPainter(FormField formField, float width, float height, DocumentWriter writer, PageContext context) {
        super(new PageDimensions(width, height, 0f));
        this.formField = formField;
        this.width = width;
        this.height = height;
        this.writer = writer;
    }

    /** Draws the appearance: background, border and value. */
    public abstract void drawContents();

    @Override
    protected String getFontResource(Font font) {
        if (!fonts.contains(font)) {
            fonts.add(font);
        }
        return "F" + fonts.indexOf(font);
    }

    List<Font> getFonts() {
        return fonts;
    }

    public FormField getFormField() {
        return formField;
    }

    public Document getDocument() {
        return writer.getDocument();
    }

    /** The width of the border in points: 1 where the field has a border colour, else none. */
    public int getBorderWidth() {
        // Returns 0 when there is no border colour. drawBorderStyle then sets a zero line width,
        // and an underline lies at y 0.
        return formField.getBorderColor() == null ? 0 : 1;
    }

    public void setUsesFont(boolean usesFont) {
        this.usesFont = usesFont;
    }

    public void setAppearanceFont(Font font) {
        // A single font fills the first slot, and the second slot (the field's own font) is left
        // null.
        appearanceFonts = new Font[] {font, null};
    }

    /** The fonts the appearance may show the text in: the form's resource font, then the field's own. */
    public void setAppearanceFonts(Font[] fonts) {
        appearanceFonts = fonts;
    }

    public Font[] getAppearanceFonts() {
        return appearanceFonts;
    }

    /** Sets the line of the border style: its width, the dash of a dashed border, the bottom line of an underline. */
    public void drawBorderStyle(BorderStyle style) {
        // Only sets state and adds path segments; stroking the path is left to the caller.
        setLineWidth(getBorderWidth());
        if (style.getType() == 'D') {
            // Writes "[3] 0 d", which gives dashes of 3 points on and 3 points off.
            write_d(3, 0);
        }
        if (style.getType() == 'U') {
            // Half the border width up from the bottom, so the 1-point line lies fully inside the
            // box: y = 0.5 from x 0 to the full width.
            write("m", 0, getBorderWidth() / 2f);
            write("l", width, getBorderWidth() / 2f);
        }
    }

    /** Opens the marked content of a text field's variable text. */
    public void write_BMC() {
        // Marks the field's variable text, which must be closed later by write_EMC.
        writeOperator("/Tx BMC");
    }

    public void write_EMC() {
        writeOperator("EMC");
    }

    /** Clips to the path. */
    public void write_W() {
        writeOperator("W");
    }

    /** Moves to the start of the next line, x, y from the start of this one (the first: from the bottom left). */
    public void write_Td_(float x, float y) {
        // Unlike write_m_ and write_l_, the offsets are passed through as PDF values without
        // conversion by the area dimensions.
        write("Td", x, y);
    }

    public void write_Tj_(char[] text, boolean rightToLeft) {
        write_Tj_(text, 0, text.length, rightToLeft);
    }

    /** Sets a dash of on and off lengths dash, starting phase into it. */
    public void write_d(int dash, int phase) {
        // A single value makes the on and off lengths equal.
        writeOperator("[" + dash + "] " + phase + " d");
    }
}
