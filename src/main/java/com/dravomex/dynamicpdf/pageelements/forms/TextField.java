/*
 * Holds a text field's placement, value, default value and length limit. draw hands the field and
 * its rectangle to the page writer, and drawDictionary adds the value entries after the inherited
 * field dictionary. The text, default and length getters override the base field's accessors with
 * these stored values.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.forms.FormFieldAlign;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A text field placed on a page: x, y are its top left corner in the page body. Its value is shown in an
 * appearance drawn by io.TextFieldAppearance (one line, several, a password or a comb of maximumLength cells, as
 * its flags say); readers let the user edit it.
 */
public class TextField extends com.dravomex.dynamicpdf.forms.TextField {
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    /**
     * Starts empty, so getTextLength is 0 before setValue is called; a null value would make
     * getTextLength throw.
     */
    private String value = "";
    private String defaultValue;
    private int maximumLength;

    /** flags are the FormFieldFlags values (MULTILINE, PASSWORD, COMB …) added together. */
    public TextField(String name, float x, float y, float width, float height, FormFieldAlign alignment, int flags) {
        // Name, alignment and flags go to the base field; the rectangle is kept here for draw.
        super(name, alignment, flags);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTextValue() {
        return value;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    /** The most characters the field takes, 0 for no limit; a comb field has that many cells. */
    public void setMaximumLength(int maximumLength) {
        this.maximumLength = maximumLength;
    }

    @Override
    public int getMaximumLength() {
        return maximumLength;
    }

    @Override
    public int getTextLength() {
        return value.length();
    }

    @Override
    public void draw(PageWriter writer) {
        writer.addField(this, x, y, width, height);
    }

    @Override
    protected void drawDictionary(DocumentWriter writer) {
        // The inherited entries come first; V is always written, even when empty.
        super.drawDictionary(writer);
        writer.writeName((byte) 'V');
        writer.writeText(value);
        // DV is written only when a default was set, and MaxLen only when the limit is positive,
        // so 0 writes no limit.
        if (defaultValue != null) {
            writer.writeName("DV");
            writer.writeText(defaultValue);
        }
        if (maximumLength > 0) {
            writer.writeName("MaxLen");
            writer.writeNumber(maximumLength);
        }
    }
}
