/*
 * Defines the eight kinds of parsed object as constants numbered 0 to 7, each with the lower-case
 * name that getName returns. The constructor is private, so these are the only instances and
 * callers can compare them with ==. PdfInteger reports NUMBEROBJECT and PdfNumber reports
 * BOOLEANOBJECT.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

/** The kinds of object a PDF file holds. */
public final class PdfObjectType extends Enums {
    public static final PdfObjectType NUMBEROBJECT = new PdfObjectType(0, "number");
    public static final PdfObjectType STRINGOBJECT = new PdfObjectType(1, "string");
    public static final PdfObjectType NAMEOBJECT = new PdfObjectType(2, "name");
    public static final PdfObjectType BOOLEANOBJECT = new PdfObjectType(3, "boolean");
    public static final PdfObjectType NULLOBJECT = new PdfObjectType(4, "null");
    public static final PdfObjectType ARRAYOBJECT = new PdfObjectType(5, "array");
    public static final PdfObjectType DICTIONARYOBJECT = new PdfObjectType(6, "dictionary");
    public static final PdfObjectType REFERENCEOBJECT = new PdfObjectType(7, "reference");
    private final String name;

    private PdfObjectType(int value, String name) {
        super(value);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
