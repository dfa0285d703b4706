/*
 * Abstract base for text form fields that keeps a justification and writes the text-field entries
 * of a field's dictionary. drawDictionary adds the field type only when the parent is not a text
 * field, then delegates to FormField, then writes the justification only if it differs from the
 * document's default. Subclasses supply the maximum length, the default value and the text length.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * This is an abstract base class defines members shared by all Text fields
 */
public abstract class TextField extends FormField {

    /**
     * Field type name, written right after the field type key.
     */
    private static byte[] FIELD_TYPE = {(byte) 'T', (byte) 'x'};
    private FormFieldAlign alignment;


    /**
     * Wraps the raw flags int in a new FormFieldFlags, so OR-ed bits are kept as one value.
     */
    protected TextField(String name, FormFieldAlign alignment, int flags) {
        super(name, new FormFieldFlags(flags));
        this.alignment = alignment;
    }

    public void setAlignment(FormFieldAlign alignment) {
        this.alignment = alignment;
    }

    @Override
    protected void drawDictionary(DocumentWriter documentWriter) {
        // A field whose parent is a text field leaves out its type and takes it from that parent.
        if (getParent() == null || !(getParent() instanceof TextField)) {
            documentWriter.writeName(fieldTypeKey);
            documentWriter.writeName(FIELD_TYPE);
        }
        super.drawDictionary(documentWriter);
        // alignment must be set before drawing because its value is compared here; for example,
        // with a default of LEFT (0) a CENTER field writes Q 1, while a LEFT field writes nothing.
        int defaultAlignment = documentWriter.getDocument().getFormDefaults().getDefaultAlign().getValue();
        if (defaultAlignment != alignment.getValue()) {
            documentWriter.writeName((byte) 'Q');
            documentWriter.writeNumber(alignment.getValue());
        }
    }

    public abstract int getMaximumLength();

    public abstract String getDefaultValue();

    public Align getAlign() {
        // Any code other than 1 or 2 falls through to LEFT, together with 0.
        switch (alignment.getValue()) {
            case 0:
            default:
                return Align.LEFT;
            case 1:
                return Align.CENTER;
            case 2:
                return Align.RIGHT;
        }
    }

    @Override
    FormKind getKind() {
        return FormKind.KIND_SEVEN;
    }

    public abstract int getTextLength();

    public FormFieldAlign getAlignment() {
        return alignment;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean hasValue() {
        return true;
    }

}
