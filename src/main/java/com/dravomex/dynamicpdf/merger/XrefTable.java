/*
 * Maps object numbers to indirect objects through a list indexed by number, padded with null for
 * numbers never set.
 */
package com.dravomex.dynamicpdf.merger;

import java.util.ArrayList;
import java.util.List;

/** The indirect objects of a file by number, as its cross-reference sections list them. */
class XrefTable {
    private final PdfParser parser;
    private final List<IndirectObject> objects = new ArrayList<>();

    XrefTable(PdfParser parser) {
        this.parser = parser;
    }

    PdfParser getParser() {
        return parser;
    }

    void ensureSize(int size) {
        while (objects.size() < size) {
            objects.add(null);
        }
    }

    IndirectObject getIndirectObject(int objectNumber) {
        // A negative or too-large number gives null instead of an exception.
        return objectNumber >= 0 && objectNumber < objects.size() ? objects.get(objectNumber) : null;
    }

    void setIndirectObject(IndirectObject object, int objectNumber) {
        // Setting object 5 in an empty table grows it to 6 entries with 0 to 4 null; setting a
        // number again replaces the earlier object.
        ensureSize(objectNumber + 1);
        objects.set(objectNumber, object);
    }
}
