package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A PDF document: its pages and its information (creator, author, title), written out by draw. */
public class Document {
    private final List<Page> pages = new ArrayList<>();
    private String creator;
    private String author;
    private String title;

    public List<Page> getPages() {
        return pages;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Writes the document as a PDF file at the given path. */
    public void draw(String filePath) throws IOException {
        try (OutputStream out = new FileOutputStream(filePath)) {
            new DocumentWriter(this).draw(out);
        }
    }
}
