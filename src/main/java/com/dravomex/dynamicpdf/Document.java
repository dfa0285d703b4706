/*
 * Holds a document's pages, information strings, security and tagging settings, plus a form and
 * form defaults created with it. draw opens a file and hands the whole document to DocumentWriter,
 * which reads these getters. The structure root comes into being only when first asked for.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.forms.Form;
import com.dravomex.dynamicpdf.forms.FormDefaults;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A PDF document: its pages and its information (creator, author, title), written out by draw. */
public class Document {
    /**
     * getPages returns this list itself, so pages are added by changing it directly.
     */
    private final List<Page> pages = new ArrayList<>();
    private String creator;
    private String author;
    private String title;
    private Security security;
    /**
     * The form and its defaults are made once here and never replaced; callers configure them
     * through their getters.
     */
    private final Form form = new Form();
    private final FormDefaults formDefaults = new FormDefaults();
    private TagOptions tag;
    private StructureElement structureRoot;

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

    /** The document's interactive form: its fonts. */
    public Form getForm() {
        return form;
    }

    public FormDefaults getFormDefaults() {
        return formDefaults;
    }

    /** The document's encryption (its passwords), or null: written unencrypted. */
    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    /** The tagging options: set, they ask for a tagged PDF; null (the default) for an untagged one. */
    public TagOptions getTag() {
        return tag;
    }

    public void setTag(TagOptions tag) {
        this.tag = tag;
    }

    /** The root of a tagged PDF's structure tree. */
    public StructureElement getStructureRoot() {
        // Made lazily on the first call and then returned unchanged, so every caller shares one
        // root.
        if (structureRoot == null) {
            structureRoot = new StructureElement(TagType.getDocument(), false);
        }
        return structureRoot;
    }

    /**
     * Checks for the licence that the given feature needs. This library has none, so the feature is refused.
     *
     * @throws GeneratorException always
     */
    public void requireLicense(int feature) {
        // GeneratorException is unchecked, so callers see no throws clause; the feature number
        // appears only in the message.
        throw new GeneratorException("This feature (" + feature + ") needs a licence, and there is none");
    }

    /** Writes the document as a PDF file at the given path. */
    public void draw(String filePath) throws IOException {
        // try-with-resources closes the file even when writing throws; FileOutputStream replaces
        // any existing file at that path.
        try (OutputStream out = new FileOutputStream(filePath)) {
            new DocumentWriter(this).draw(out);
        }
    }
}
