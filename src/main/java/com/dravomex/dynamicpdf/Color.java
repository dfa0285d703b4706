/*
 * Base of the paint colours, with a factory that maps one of sixteen basic names to an RgbColor.
 * Subclasses decide how fill and stroke are written.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.OperatorWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A colour that text and lines are painted in. */
public abstract class Color {
    /** The basic HTML colour names, in the order of their values below. */
    private static final List<String> names = Arrays.asList("black", "silver", "gray", "white", "maroon", "red", "purple",
        "fuchsia", "green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua");
    /**
     * Indexed like names, each entry a 24-bit 0xRRGGBB value.
     */
    private static final int[] values = {0x000000, 0xC0C0C0, 0x808080, 0xFFFFFF, 0x800000, 0xFF0000, 0x800080, 0xFF00FF,
        0x008000, 0x00FF00, 0x808000, 0xFFFF00, 0x000080, 0x0000FF, 0x008080, 0x00FFFF};

    /** The colour with the given basic HTML name (e.g. "blue"). */
    public static Color a(String name) {
        // The name is trimmed and lower-cased with the root locale, so " Blue " matches; a null
        // name throws NullPointerException.
        int at = names.indexOf(name.trim().toLowerCase(Locale.ROOT));
        if (at < 0) {
            throw new GeneratorException("Unknown colour name: " + name);
        }
        int rgb = values[at];
        // Each byte is divided by 255: teal, 0x008080, gives 0, about 0.502 and about 0.502. The
        // top byte needs no mask because the values stay within 24 bits.
        return new RgbColor((rgb >> 16) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f);
    }

    /** Makes this the colour that fills (text, shapes) from here on. */
    public abstract void drawFill(OperatorWriter writer);

    /** Makes this the colour that strokes (lines, outlines) from here on. */
    public abstract void drawStroke(OperatorWriter writer);
}
