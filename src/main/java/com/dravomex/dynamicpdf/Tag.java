/*
 * Offers factory methods for the common structure elements and for an artifact. Every begin
 * variant funnels through begin, which writes the opening operator through the subclass's
 * writeBegin and then marks the tag active. Subclasses decide what is written, while ending is
 * shared and goes straight to the page writer.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.ListItem;

/**
 * What marks an element's content in a tagged PDF: a structure element of the document's structure tree, or an
 * artifact (content outside it, such as page numbers). The begin methods open the tag's marked content in the page's
 * content; the static endMarkedContent closes the innermost one.
 */
public abstract class Tag {
    private boolean active;

    /**
     * Each call returns a new element with default attributes off, so none of these factories
     * share instances.
     */
    public static StructureElement getTable() {
        return new StructureElement(TagType.getTable(), false);
    }

    public static StructureElement getFigure() {
        return new StructureElement(TagType.getFigure(), false);
    }

    public static StructureElement getNote() {
        return new StructureElement(TagType.getNote(), false);
    }

    public static StructureElement getLink() {
        return new StructureElement(TagType.getLink(), false);
    }

    public static StructureElement getForm() {
        return new StructureElement(TagType.getForm(), false);
    }

    public static StructureElement getParagraph() {
        return new StructureElement(TagType.getParagraph(), false);
    }

    public static Tag getArtifact() {
        return new Artifact();
    }

    public boolean isStructureElement() {
        return false;
    }

    public abstract Tag copy();

    /** Whether the tag's marked content has been opened. */
    public boolean isActive() {
        return active;
    }

    /** Writes the operator that opens the tag's marked content. */
    protected abstract void writeBegin(PageWriter writer);

    protected void begin(PageWriter writer) {
        // active is set only after writeBegin returns, so a failing write leaves the tag inactive.
        writeBegin(writer);
        active = true;
    }

    public void beginTag(PageWriter writer, PageElement element) {
        // Subclasses may override these; here both variants reduce to begin.
        begin(writer);
    }

    public void beginAtPosition(PageWriter writer, ListItem item, float x, float y) {
        begin(writer);
    }

    public static void endMarkedContent(PageWriter writer) {
        // Static and independent of any tag: it closes whatever marked content the page opened
        // last and leaves every tag's active flag as it is.
        writer.endMarkedContent();
    }
}
