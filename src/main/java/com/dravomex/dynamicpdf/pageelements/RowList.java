/*
 * Makes every row through add, bound to the table given here, and raises both of the table's
 * layout flags each time; getRow throws for an index outside 0 to size() - 1.
 */
package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;
import java.util.List;

/** The rows of a Table, from top to bottom. */
public class RowList {
    private final Table table;
    private final List<Row> rows = new ArrayList<>();

    RowList(Table table) {
        this.table = table;
    }

    /** Adds an empty row at the bottom. */
    public Row add() {
        Row row = new Row(table);
        rows.add(row);
        table.columnsChanged = true;
        table.heightsChanged = true;
        return row;
    }

    public Row getRow(int index) {
        return rows.get(index);
    }

    public int size() {
        return rows.size();
    }
}
