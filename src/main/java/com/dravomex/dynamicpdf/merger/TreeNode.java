/*
 * Holds one structure element while a tagged file's structure tree is rebuilt. The parent link,
 * kid list and root flag are filled in as elements are found, while the dictionary supplies the
 * original kids (/K) and page (/Pg). initialize with a parent appends this node to that parent's
 * kids, so kids appear in the order initialize is called.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.ObjectTable;
import java.util.ArrayList;
import java.util.List;

/**
 * A structure element of a tagged file being merged: its dictionary, the element it is a kid of, and the kids that
 * the merge keeps in the order it finds them (elements, marked content and object references; null for a kid left
 * out).
 */
class TreeNode {
    private static final int K = PdfName.idOf("K");
    private static final int PG = PdfName.idOf("Pg");
    final PdfDictionary dictionary;
    final int depth;
    final List<Object> kids = new ArrayList<>();
    TreeNode parent;
    IndirectObject object;
    boolean root;
    int index;

    TreeNode(PdfDictionary dictionary, DataSource source, int depth) {
        this.dictionary = dictionary;
        this.depth = depth;
    }

    /** The element is the object, a kid of parent (none for a kid of the structure tree root). */
    void initialize(TreeNode parent, IndirectObject object, int start, int length, ObjectTable table) {
        this.parent = parent;
        this.object = object;
        if (parent != null) {
            parent.add(this);
        }
    }

    /** The element is a kid of the structure tree root. */
    void markAsRoot() {
        root = true;
    }

    /** Its place among its parent's kids. */
    void setIndex(int index) {
        this.index = index;
    }

    /** Its kids as the file holds them (/K), or null. */
    PdfObject getContent() {
        return dictionary.get(K);
    }

    void add(Object kid) {
        kids.add(kid);
    }

    /** The page that its marked content is on (/Pg), or null. */
    PdfReference getReference() {
        PdfObject page = dictionary.get(PG);
        // A /Pg that is not a reference, such as a direct dictionary, yields null.
        return page instanceof PdfReference ? (PdfReference) page : null;
    }
}
