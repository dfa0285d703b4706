/*
 * Keeps a Table's columns in the order they were added and tells the table when they change.
 */
package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;
import java.util.List;

/** The columns of a Table, from left to right. */
public class ColumnList {
    private final Table table;
    private final List<Column> columns = new ArrayList<>();

    ColumnList(Table table) {
        this.table = table;
    }

    /** Adds a column of the given width at the right. */
    public Column add(float width) {
        Column column = new Column(width);
        columns.add(column);
        // A new column marks both the table's columns and its heights as changed.
        table.columnsChanged = true;
        table.heightsChanged = true;
        return column;
    }

    public Column getColumn(int index) {
        // An index outside 0 to size() - 1 throws IndexOutOfBoundsException.
        return columns.get(index);
    }

    public int size() {
        return columns.size();
    }
}
