package com.dravomex.dynamicpdf.text;

/** The kerning of a text's characters, as a KerningTextLineList gives it. */
public class KerningValues {
}
