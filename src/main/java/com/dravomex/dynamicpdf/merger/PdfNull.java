/*
 * Represents a parsed null token; PdfParser keeps one shared instance of it as its NULL.
 */
package com.dravomex.dynamicpdf.merger;

/** The null object, also what a reference to a missing object resolves to. */
class PdfNull extends PdfToken {
    PdfNull(byte[] data, int start) {
        super(data, start);
    }

    @Override
    public PdfObjectType getObjectType() {
        return PdfObjectType.NULLOBJECT;
    }
}
