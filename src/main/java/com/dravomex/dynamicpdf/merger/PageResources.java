/*
 * Holds a page's resource dictionary so that getDictionary can hand it to code that copies it into
 * new output.
 */
package com.dravomex.dynamicpdf.merger;

/** The resources that a page (or the page tree node it inherits them from) names for its content. */
class PageResources {
    private final PdfDictionary resources;

    PageResources(PdfDictionary resources, DataSource source) {
        this.resources = resources;
    }

    PdfDictionary getDictionary() {
        return resources;
    }
}
