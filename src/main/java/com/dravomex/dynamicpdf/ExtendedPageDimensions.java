/*
 * Keeps only the media box as edge and the art box as body; the crop, bleed, trim and extra boxes
 * are accepted but not stored.
 */
package com.dravomex.dynamicpdf;

/**
 * The dimensions of a page whose boxes differ from a media box at the origin: elements are placed in the art box
 * (the body); the crop, bleed, trim and extra boxes stay with the imported page that has them.
 */
public class ExtendedPageDimensions extends PageDimensions {
    public ExtendedPageDimensions(Dimensions media, Dimensions crop, Dimensions bleed, Dimensions trim, Dimensions art, Dimensions extra) {
        super(media, art);
    }
}
