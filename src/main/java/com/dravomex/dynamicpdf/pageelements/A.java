package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.io.PageWriter;

/** What a table's cells are drawn with: the writer, the table, and the top left corner of the next cell. */
public class A {
    private final Table table;
    private final PageWriter writer;
    private float x;
    private float y;

    A(Table table, PageWriter writer) {
        this.table = table;
        this.writer = writer;
    }

    /** The x of the next cell. */
    public float a() {
        return x;
    }

    public void a(float x) {
        this.x = x;
    }

    /** The y of the row's top. */
    public float b() {
        return y;
    }

    void b(float y) {
        this.y = y;
    }

    public PageWriter c() {
        return writer;
    }

    public Table d() {
        return table;
    }
}
