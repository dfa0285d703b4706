/*
 * Holds one dictionary entry as a node of a singly linked list kept in file order. setNext is
 * package-private, so only this package links nodes. The included flag starts true, and clearing
 * it makes drawing skip the entry.
 */
package com.dravomex.dynamicpdf.merger;

/** One entry of a dictionary: its key, its value and the next entry. An entry set not included is not drawn. */
public class DictionaryNode {
    private final PdfName key;
    private final PdfObject value;
    private DictionaryNode next;
    private boolean included = true;

    DictionaryNode(PdfName key, PdfObject value) {
        this.key = key;
        this.value = value;
    }

    public PdfName getKey() {
        return key;
    }

    public PdfObject getValue() {
        return value;
    }

    public DictionaryNode getNext() {
        return next;
    }

    void setNext(DictionaryNode next) {
        this.next = next;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }
}
