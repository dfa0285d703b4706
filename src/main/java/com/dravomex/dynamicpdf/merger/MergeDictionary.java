/*
 * Marks a structure element's kid that is given as an object reference: the page it is on and its
 * dictionary, with no state beyond what MergeEntry holds.
 */
package com.dravomex.dynamicpdf.merger;

/** An object (an annotation, an XObject) that a structure element holds through an object reference dictionary. */
class MergeDictionary extends MergeEntry {
    MergeDictionary(PdfReference page, PdfDictionary dictionary) {
        super(page, dictionary);
    }
}
