/*
 * Supplies one shared StandardTagType per standard structure type. The getters always return the
 * same instance, so every element made through Tag's factories or these getters refers to a single
 * object per type. Subclasses only say what name the type has in the PDF.
 */
package com.dravomex.dynamicpdf;

/** The type of a structure element; the standard types are those PDF defines (StandardTagType). */
public abstract class TagType {
    private static final StandardTagType document = new StandardTagType("Document");
    /**
     * These strings are PDF's standard structure type names, written unchanged by
     * StructureElement.writeBegin; "P" is a paragraph.
     */
    private static final StandardTagType paragraph = new StandardTagType("P");
    private static final StandardTagType table = new StandardTagType("Table");
    /**
     * TH and TD are a table's header and data cells, matching the header flag that
     * StructureElement.beginCell takes.
     */
    private static final StandardTagType tableHeader = new StandardTagType("TH");
    private static final StandardTagType tableDataCell = new StandardTagType("TD");
    private static final StandardTagType figure = new StandardTagType("Figure");
    private static final StandardTagType note = new StandardTagType("Note");
    private static final StandardTagType link = new StandardTagType("Link");
    private static final StandardTagType form = new StandardTagType("Form");
    /**
     * LI, Lbl and LBody are a list item, its label and its body.
     */
    private static final StandardTagType listItem = new StandardTagType("LI");
    private static final StandardTagType label = new StandardTagType("Lbl");
    private static final StandardTagType listBody = new StandardTagType("LBody");

    /** The name of the type in the PDF. */
    public abstract String getName();

    /**
     * The type of the document's root element.
     */
    public static StandardTagType getDocument() {
        return document;
    }

    public static StandardTagType getParagraph() {
        return paragraph;
    }

    public static StandardTagType getTable() {
        return table;
    }

    public static StandardTagType getTableHeader() {
        return tableHeader;
    }

    public static StandardTagType getTableDataCell() {
        return tableDataCell;
    }

    public static StandardTagType getFigure() {
        return figure;
    }

    public static StandardTagType getNote() {
        return note;
    }

    public static StandardTagType getLink() {
        return link;
    }

    public static StandardTagType getForm() {
        return form;
    }

    public static StandardTagType getListItem() {
        return listItem;
    }

    public static StandardTagType getLabel() {
        return label;
    }

    public static StandardTagType getListBody() {
        return listBody;
    }
}
