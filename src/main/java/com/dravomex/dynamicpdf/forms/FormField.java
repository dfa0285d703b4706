package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;
import java.nio.charset.StandardCharsets;

/**
 * A field of a document's interactive form, placed on a page as a widget: its name, flags, font and colours. Its
 * dictionary (merged with the widget's) is written by drawDictionary.
 */
public abstract class FormField extends PageElement {
    /** The key of the field type entry (/FT). */
    protected static final byte[] fieldTypeKey = {'F', 'T'};
    private final String fieldName;
    private final FormFieldFlags flags;
    private FormField parent;
    private Font font = Font.getHelvetica();
    private float fontSize;
    private DeviceColor textColor;
    private Color backgroundColor;
    private Color borderColor = Grayscale.getBlack();
    private BorderStyle borderStyle = BorderStyle.SOLID;
    private boolean useSubstituteFont;

    protected FormField(String fieldName, FormFieldFlags flags) {
        this.fieldName = fieldName;
        this.flags = flags;
    }

    /** Writes the field's entries: its name, flags and default appearance (font, size and colour of its text). */
    protected void drawDictionary(DocumentWriter writer) {
        writer.writeName((byte) 'T');
        writer.writeText(fieldName);
        if (flags.getValue() != 0) {
            writer.writeName("Ff");
            writer.writeNumber(flags.getValue());
        }
        if (font != null) {
            OperatorWriter color = new OperatorWriter(null) {
                @Override
                protected String getFontResource(Font font) {
                    return null;
                }
            };
            color.setFillColor(textColor != null ? textColor : Grayscale.getBlack());
            writer.writeName("DA");
            writer.writeText("/" + writer.getDocument().getForm().getFontList().getResourceName(font) + " "
                + fontSize + " Tf " + new String(color.toByteArray(), StandardCharsets.ISO_8859_1).trim());
        }
    }

    /** Writes the field's entries into the dictionary of its widget. */
    public void draw(DocumentWriter writer) {
        drawDictionary(writer);
    }

    abstract FormKind getKind();

    public abstract boolean hasValue();

    /** The text the field shows. */
    public abstract String getTextValue();

    /** The field this one is a kid of, or null for a field of the form itself. */
    public FormField getParent() {
        return parent;
    }

    public String getName() {
        return fieldName;
    }

    public FormFieldFlags getFlags() {
        return flags;
    }

    public int getFlagBits() {
        return flags.getValue();
    }

    public Font getFont() {
        return font;
    }

    /** The font and its size; size 0 fits the text to the field. */
    public void setFont(Font font, float fontSize) {
        this.font = font;
        this.fontSize = fontSize;
    }

    public float getFontSize() {
        return fontSize;
    }

    public DeviceColor getTextColor() {
        return textColor;
    }

    public void setTextColor(DeviceColor textColor) {
        this.textColor = textColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** The colour of the border; null draws none. */
    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public BorderStyle getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    /** Whether a field without a font shows its text in the form's substitute font. */
    public boolean getUseSubstituteFont() {
        return useSubstituteFont;
    }

    public void setUseSubstituteFont(boolean useSubstituteFont) {
        this.useSubstituteFont = useSubstituteFont;
    }
}
