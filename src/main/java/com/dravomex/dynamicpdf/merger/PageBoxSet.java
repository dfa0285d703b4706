/*
 * Holds the boxes read for one page and turns them into page dimensions. Each setter converts a
 * Box to Dimensions and marks that box as present. selectBox picks one box by option, falling back
 * to the crop box and then the base box, and build fills every missing box in the same way before
 * choosing between a plain and an extended result. copy builds a new set that holds cloneMe of
 * each box and the same flags, so a child page can start from its parent's boxes.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Dimensions;
import com.dravomex.dynamicpdf.ExtendedPageDimensions;
import com.dravomex.dynamicpdf.PageDimensions;

class PageBoxSet {
    private Dimensions baseBox;
    private Dimensions cropBox;
    private Dimensions bleedBox;
    private Dimensions trimBox;
    private Dimensions artBox;
    private Dimensions extraBox;

    /**
     * The has flags, not null checks, decide every fallback, because build assigns the missing box
     * fields but leaves these flags false.
     */
    private boolean hasCrop;
    private boolean hasBleed;
    private boolean hasTrim;
    private boolean hasArt;
    private boolean hasExtra;

    /**
     * Reads the four Box values as floats and passes them in the order width, height, left, top.
     */
    private Dimensions toDimensions(Box box) {
        float width = box.getWidth().floatValue();
        float height = box.getHeight().floatValue();
        float left = box.getLeft().floatValue();
        float top = box.getTop().floatValue();
        return new Dimensions(width, height, left, top);
    }

    /**
     * Options 2, 3 and 4 return their own box only when it was set; otherwise, as with option 1,
     * they return the crop box, or the base box when there is no crop box. Any other value returns
     * the base box. Example: option 3 with neither a trim box nor a crop box gives baseBox.
     */
    Dimensions selectBox(OptionEnum option) {
        switch (option.getValue()) {
            case 2:
                if (!hasBleed) {
                    return hasCrop ? cropBox : baseBox;
                }
                return bleedBox;
            case 3:
                if (!hasTrim) {
                    return hasCrop ? cropBox : baseBox;
                }
                return trimBox;
            case 4:
                if (!hasArt) {
                    return hasCrop ? cropBox : baseBox;
                }
                return artBox;
            case 1:
                return hasCrop ? cropBox : baseBox;
            default:
                return baseBox;
        }
    }

    PageBoxSet copy() {
        PageBoxSet copy = new PageBoxSet();
        if (baseBox != null) {
            copy.baseBox = baseBox.cloneMe();
        }
        if (cropBox != null) {
            copy.cropBox = cropBox.cloneMe();
        }
        if (bleedBox != null) {
            copy.bleedBox = bleedBox.cloneMe();
        }
        if (trimBox != null) {
            copy.trimBox = trimBox.cloneMe();
        }
        if (artBox != null) {
            copy.artBox = artBox.cloneMe();
        }
        if (extraBox != null) {
            copy.extraBox = extraBox.cloneMe();
        }
        copy.hasCrop = hasCrop;
        copy.hasBleed = hasBleed;
        copy.hasTrim = hasTrim;
        copy.hasArt = hasArt;
        copy.hasExtra = hasExtra;
        return copy;
    }

    void setBaseBox(Box box) {
        baseBox = toDimensions(box);
    }

    /**
     * baseBox must be set first, by setBaseBox or ensureDefaults, since it is read here without a
     * null check. The missing fields are assigned in place, so later calls see them.
     */
    public PageDimensions build() {
        if (!hasCrop) {
            cropBox = baseBox;
        }
        if (!hasTrim) {
            trimBox = cropBox;
        }
        if (!hasBleed) {
            bleedBox = cropBox;
        }
        if (!hasArt) {
            artBox = cropBox;
        }
        if (!hasExtra) {
            extraBox = artBox;
        }
        // A set in which only the art box was given, with the base at offset zero, still yields
        // the plain form, which keeps only the base and art boxes.
        if (baseBox.getLeft() != 0.0f || baseBox.getTop() != 0.0f || hasExtra || hasTrim || hasBleed || hasCrop) {
            return new ExtendedPageDimensions(baseBox, cropBox, bleedBox, trimBox, artBox, extraBox);
        }
        return new PageDimensions(baseBox, artBox);
    }

    void setCropBox(Box box) {
        cropBox = toDimensions(box);
        hasCrop = true;
    }

    /**
     * Replaces a width or height of zero or less in place with 612 or 792. A missing base box
     * therefore ends up as 612 by 792 at offset zero.
     */
    void ensureDefaults() {
        if (baseBox == null) {
            baseBox = new Dimensions(0.0f, 0.0f, 0.0f, 0.0f);
        }
        if (baseBox.getWidth() <= 0.0f) {
            baseBox.setWidth(612.0f);
        }
        if (baseBox.getHeight() <= 0.0f) {
            baseBox.setHeight(792.0f);
        }
    }

    void setBleedBox(Box box) {
        bleedBox = toDimensions(box);
        hasBleed = true;
    }

    void setTrimBox(Box box) {
        trimBox = toDimensions(box);
        hasTrim = true;
    }

    void setArtBox(Box box) {
        artBox = toDimensions(box);
        hasArt = true;
    }

    void setExtraBox(Box box) {
        extraBox = toDimensions(box);
        hasExtra = true;
    }
}
