/*
 * The class is final with a private constructor, so no code outside it can make an instance.
 */
package com.dravomex.dynamicpdf.pageelements;

/** Marks the word lists of a FormattedTextArea as made for it; the area passes none. */
final class AccessMarker {
    private AccessMarker() {
    }
}
