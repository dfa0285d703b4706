/*
 * Gives the alignment that fields fall back to, which is always FormFieldAlign.LEFT.
 */
package com.dravomex.dynamicpdf.forms;

/** What the fields of a document's form have unless they say otherwise: left-aligned text. */
public class FormDefaults {
    public FormFieldAlign getDefaultAlign() {
        return FormFieldAlign.LEFT;
    }
}
