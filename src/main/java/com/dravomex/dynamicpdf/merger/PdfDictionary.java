/*
 * Parses a dictionary from its '<<' into a linked list of key-value nodes in file order, with each
 * value parsed by the parser and keys looked up by name id. It remembers its start and the offset
 * of the next token. It draws only the entries still marked included, so a caller can drop entries
 * by clearing their flag before drawing.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** A dictionary: its entries in the order of the file. */
public class PdfDictionary extends PdfObject {
    private DictionaryNode first;
    private final int start;
    private final int next;

    PdfDictionary(PdfParser parser, byte[] data, int start) {
        super(data);
        this.start = start;
        DictionaryNode last = null;
        // start + 2 steps past '<<'.
        int position = skipWhiteSpace(start + 2);
        // Entries are read while a key name starts; any other byte ends them and must be '>>'. For
        // '<</Type/Page>>' at 0, the key is at 2, its value at 7 and '>>' at 12, so the dictionary
        // ends at 14 plus any white space.
        while (position < data.length && data[position] == '/') {
            PdfName key = new PdfName(data, position);
            PdfObject value = parser.parseObject(data, key.getEndOffset());
            DictionaryNode node = new DictionaryNode(key, value);
            if (last == null) {
                first = node;
            } else {
                last.setNext(node);
            }
            last = node;
            position = value.getEndOffset();
        }
        if (position + 1 < data.length && data[position] == '>' && data[position + 1] == '>') {
            position += 2;
        } else {
            // A dictionary that doesn't end with '>>' right after its last entry fails here,
            // naming its start offset.
            throw new MergerException("Invalid dictionary at " + start);
        }
        next = skipWhiteSpace(position);
    }

    public DictionaryNode getFirstNode() {
        return first;
    }

    /** The value of the entry with the key of that id, or null. */
    PdfObject get(int keyId) {
        // The walk stops at the first key with that id, so when a key appears twice the entry
        // earlier in the file wins.
        for (DictionaryNode node = first; node != null; node = node.getNext()) {
            if (node.getKey().getId() == keyId) {
                return node.getValue();
            }
        }
        return null;
    }

    /** Writes the included entries. */
    public void drawEntries(DocumentWriter writer) {
        for (DictionaryNode node = first; node != null; node = node.getNext()) {
            if (node.isIncluded()) {
                node.getKey().draw(writer);
                node.getValue().draw(writer);
            }
        }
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
        return PdfObjectType.DICTIONARYOBJECT;
    }

    @Override
    public void draw(DocumentWriter writer) {
        writer.writeDictionaryOpen();
        drawEntries(writer);
        writer.writeDictionaryClose();
    }
}
