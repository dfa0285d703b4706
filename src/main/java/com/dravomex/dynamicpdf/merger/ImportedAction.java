/*
 * Wraps an outline entry's action dictionary so that it can stand wherever the generator expects
 * an Action.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;

/** The action of an outline entry of an existing file, as its dictionary holds it. */
public class ImportedAction extends Action {
    private final PdfDictionary dictionary;

    ImportedAction(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }
}
