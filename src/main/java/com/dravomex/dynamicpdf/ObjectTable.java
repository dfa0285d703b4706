package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.merger.IndirectObject;

/** The objects of a document by their object numbers. */
public interface ObjectTable {
    /** The object of that number, or null. */
    IndirectObject lookup(int objectNumber);
}
