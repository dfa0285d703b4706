/*
 * Records indices in push order and reads them back from the front through a cursor without
 * removing them, so a clone can resume from the same point.
 */
package com.dravomex.dynamicpdf;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a list's drawing resumes on the next page: the path of indices that its layout pushed (an item's index at
 * each level, then a line index), read back from the front by pop as the nested lists draw.
 */
public class PositionStack {
    /**
     * Entries are never removed; pop only moves front forward.
     */
    private final List<Object> entries = new ArrayList<>();
    /** The index of the entry popped last; -1 before the first. */
    private int front = -1;

    public void push(Integer entry) {
        entries.add(entry);
    }

    /** The next entry, or null (staying at the end) once all are read. */
    public Object pop() {
        // At the end it returns null and leaves front where it was.
        return front < entries.size() - 1 ? entries.get(++front) : null;
    }

    /** The next entry without reading it, or null. */
    public Object getNext() {
        return front < entries.size() - 1 ? entries.get(front + 1) : null;
    }

    public int getFront() {
        return front;
    }

    /**
     * Counts every entry pushed, whether read or not.
     */
    public int length() {
        return entries.size();
    }

    public PositionStack cloneMe() {
        // The copy gets its own list and the same front, so each reads on independently.
        PositionStack copy = new PositionStack();
        copy.entries.addAll(entries);
        copy.front = front;
        return copy;
    }
}
