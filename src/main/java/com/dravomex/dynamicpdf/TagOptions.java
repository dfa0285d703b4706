package com.dravomex.dynamicpdf;

/** Set on a Document (setTag), asks for a tagged PDF: content marked and placed in a structure tree. */
public class TagOptions {
}
