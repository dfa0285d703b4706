/*
 * Base for pieces of a source file that draw writes into a new document.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** Something of an existing file that is merged into a new document and draws itself there. */
abstract class MergerEntry {
    public abstract void draw(DocumentWriter writer);
}
