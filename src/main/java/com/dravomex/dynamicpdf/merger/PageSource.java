/*
 * Represents one page or page-tree node and resolves its attributes lazily. The first call to
 * getResources, getRotation or getPageBoxes parses the dictionary once. A node with a parent makes
 * the parent parse first and starts from its resources, its rotation and a copy of its boxes,
 * which the node's own entries then replace. A node without a parent starts from an empty box set,
 * null resources and rotation 0.
 */
package com.dravomex.dynamicpdf.merger;

public class PageSource {
    private PdfDocument document;
    private PdfDictionary dictionary;
    private PageSource parent;
    private PageResources resources;
    private int rotation;
    private PageBoxSet pageBoxes;
    private boolean parsed;
    /** The highest marked-content id that a merge found on the page. */
    private int maximum;

    PageSource(PdfDocument document, PdfDictionary dictionary, PageSource parent) {
        this.parsed = false;
        this.rotation = 0;
        this.document = document;
        this.dictionary = dictionary;
        this.parent = parent;
    }

    private void parse(DataSource reader) {

        if (this.parsed) {
            return;
        }
        if (this.parent == null) {
            this.pageBoxes = new PageBoxSet();
        }
        else {
            this.resources = this.parent.getResources(reader);
            this.rotation = this.parent.getRotation(reader);
            this.pageBoxes = this.parent.getPageBoxes(reader);
        }
        // Only four keys are acted on and every other entry is ignored; a repeated matching key
        // overwrites the earlier value.
        for (DictionaryNode node = this.dictionary.getFirstNode(); node != null; node = node.getNext()) {
            switch (node.getKey().getId()) {
                case 308085382: {
                    this.resources = new PageResources((PdfDictionary)node.getValue().resolve(reader), reader);
                    break;
                }
                case 314525777: {
                    // The value is cast without resolve, unlike the other entries, so it must be a
                    // direct integer in the dictionary.
                    this.rotation = ((PdfInteger)node.getValue()).getValue();
                    break;
                }
                case 227959193: {
                    final PdfArray array = (PdfArray)node.getValue().resolve(reader);
                    if (array != null) {
                        this.pageBoxes.setBaseBox(new Box(array));
                    }
                    break;
                }
                case 63633402: {
                    final PdfArray array = (PdfArray)node.getValue().resolve(reader);
                    if (array != null) {
                        this.pageBoxes.setCropBox(new Box(array));
                        break;
                    }
                    break;
                }
            }
        }
        // The flag is set only after the loop, so if a cast fails, the next call parses again from
        // the parent's values.
        this.parsed = true;
    }

    PdfDictionary getDictionary() {
        return this.dictionary;
    }

    /**
     * indexOf returns -1 when this object is not in the document's page list, and getPageNumber
     * then gives 0.
     */
    int getPageIndex() {
        return document.pages.indexOf(this);
    }

    int getPageNumber() {
        return getPageIndex() + 1;
    }

    int getMaximum() {
        return maximum;
    }

    void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    PdfDocument getDocument() {
        return this.document;
    }

    PageResources getResources(DataSource reader) {
        this.parse(reader);
        if (this.resources == null) {
            return null;
        }
        return this.resources;
    }

    /**
     * Returns a new set from copy on each call, while getResources hands back the same resources
     * object that it holds.
     */
    PageBoxSet getPageBoxes(DataSource reader) {
        this.parse(reader);
        if (this.pageBoxes == null) {
            return null;
        }
        return this.pageBoxes.copy();
    }

    int getRotation(DataSource reader) {
        this.parse(reader);
        return this.rotation;
    }
}
