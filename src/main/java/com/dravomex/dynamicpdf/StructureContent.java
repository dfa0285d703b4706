/*
 * Collects, in the order they are opened, the marked content ids written for one structure
 * element; duplicates are kept.
 */
package com.dravomex.dynamicpdf;

import java.util.ArrayList;
import java.util.List;

/** The marked content of a structure element: the ids (MCID) of its marked sequences in the pages' content. */
public class StructureContent {
    private final List<Integer> ids = new ArrayList<>();

    public void add(int markedContentId) {
        ids.add(markedContentId);
    }
}
