/*
 * Wraps an outline entry's destination object, of whatever type the file gives, as an Action for
 * the generator.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;

/** The destination of an outline entry of an existing file (a page and view, or a named destination). */
public class ImportedDestination extends Action {
    private final PdfObject destination;

    ImportedDestination(PdfObject destination) {
        this.destination = destination;
    }
}
