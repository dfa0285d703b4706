/*
 * Stands for an n 0 R reference in parsed file data. It looks its target up by object number in
 * the parser's cross-reference table on every call, and a number the table lacks behaves as the
 * null object. When drawn into a new document, it writes a reference to a reserved object instead
 * of the target itself.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** A reference (12 0 R) to an indirect object of the same file. */
public class PdfReference extends PdfObject {
    private final PdfParser parser;
    private final int start;
    private final int objectNumber;
    private final int next;

    /** start is at the object number, end after the R. */
    PdfReference(PdfParser parser, byte[] data, int start, int objectNumber, int end) {
        super(data);
        this.parser = parser;
        this.start = start;
        this.objectNumber = objectNumber;
        // next is past the white space after the R, so getEndOffset gives where the following
        // object starts.
        this.next = skipWhiteSpace(end);
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    /** The indirect object referred to, or null where the file has none of that number. */
    public IndirectObject getTarget() {
        return parser.getXrefTable().getIndirectObject(objectNumber);
    }

    @Override
    public PdfObject resolve(DataSource source) {
        IndirectObject target = getTarget();
        // source is not used; the lookup goes through the cross-reference table alone.
        return target == null ? PdfParser.NULL : target.getObject();
    }

    @Override
    public int getStartOffset() {
        return start;
    }

    @Override
    public int getEndOffset() {
        return next;
    }

    @Override
    public PdfObjectType getObjectType() {
        return PdfObjectType.REFERENCEOBJECT;
    }

    /** Writes a reference to the object's copy in the new document, which is written with the document's other objects. */
    @Override
    public void draw(DocumentWriter writer) {
        IndirectObject target = getTarget();
        if (target == null) {
            PdfParser.NULL.draw(writer);
        } else {
            // The target's own draw is handed over as the callback that writes the reserved
            // object, and the number returned goes into the reference.
            writer.writeReference(writer.reserveObjects(target, 1, target::draw));
        }
    }
}
