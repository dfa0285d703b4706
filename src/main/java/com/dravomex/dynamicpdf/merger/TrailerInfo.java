package com.dravomex.dynamicpdf.merger;

/** The resources that a page (or the page tree node it inherits them from) names for its content. */
class TrailerInfo {
    private final PdfDictionary resources;

    TrailerInfo(PdfDictionary resources, DataSource source) {
        this.resources = resources;
    }

    PdfDictionary getDictionary() {
        return resources;
    }
}
