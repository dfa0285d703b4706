/*
 * Delegates draw to the wrapped entry. Subclasses keep that behaviour or override it, and reach
 * the wrapped entry through getEntry.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/** An entry that stands in for another one and draws in its place. */
abstract class MergerEntryWrapper extends MergerEntry {
    private final MergerEntry entry;

    MergerEntryWrapper(MergerEntry entry) {
        this.entry = entry;
    }

    MergerEntry getEntry() {
        return entry;
    }

    @Override
    public void draw(DocumentWriter writer) {
        entry.draw(writer);
    }
}
