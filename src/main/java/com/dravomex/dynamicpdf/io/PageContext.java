/*
 * Links a form field to its widget rectangle on a page and builds its appearance. PageWriter
 * creates one per placed field. Calling paint creates and draws the appearance, which
 * getAppearance returns afterwards; before paint it returns null.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.TextField;

/**
 * A form field's place on a page: the field, its rectangle in PDF coordinates, and its appearance once painted.
 */
public class PageContext {
    private final FormField field;
    private final float[] rectangle;
    private FormFieldPainter appearance;

    PageContext(FormField field, float left, float bottom, float right, float top) {
        this.field = field;
        // The order is left, bottom, right, top, the order of a PDF rectangle array.
        this.rectangle = new float[] {left, bottom, right, top};
    }

    FormField getField() {
        return field;
    }

    float[] getRectangle() {
        return rectangle;
    }

    /** Draws the field's appearance in its rectangle (its fonts join the form's). */
    void paint(DocumentWriter writer) {
        if (field.getFont() != null) {
            // The returned name is discarded; the call is made only for its effect on the form's
            // font list.
            writer.getDocument().getForm().getFontList().getResourceName(field.getFont());
        }
        // The cast means any field that is not a TextField fails here with ClassCastException. The
        // appearance box is right − left wide and top − bottom high.
        appearance = new TextFieldAppearance((TextField) field, rectangle[2] - rectangle[0], rectangle[3] - rectangle[1], writer, this);
        appearance.drawContents();
    }

    FormFieldPainter getAppearance() {
        return appearance;
    }
}
