/*
 * Marks every subclass as imported through isImportedFont, and leaves it to each subclass to say
 * whether it is usable and which font replaces it.
 */
package com.dravomex.dynamicpdf.merger.forms;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.text.Encoder;

/** A font of an imported document's form: it may stand for a substitute font where it cannot be used itself. */
public abstract class ImportedFont extends Font {
    protected ImportedFont(Encoder encoder) {
        super(encoder);
    }

    public abstract Font getSubstituteFont();

    public abstract boolean isFontUsable();

    @Override
    public boolean isImportedFont() {
        return true;
    }
}
