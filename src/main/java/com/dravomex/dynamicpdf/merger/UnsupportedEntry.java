/*
 * Wraps a merger entry that cannot be written: getEntry still returns the wrapped entry for
 * inspection, while draw throws MergerException with a fixed message built once when the class
 * loads.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

class UnsupportedEntry extends MergerEntryWrapper {
  private static final String message = decodeString(4, prepareChars(""));

  private MergerEntry entry;

  UnsupportedEntry(MergerEntry entry) {
    super(entry);
    this.entry = entry;
  }

  /**
   * XORs each char with a byte chosen by its position modulo 7 and with the key, then interns the
   * result.
   */
  private static String decodeString(int key, char[] chars) {
    int j = chars.length;
    for (int i = 0; j > i; i++) {
      char c = chars[i];
      byte b;
      switch (i % 7) {
        case 1:
          b = 56;
          break;
        case 2:
          b = 30;
          break;
        case 3:
          b = 61;
          break;
        case 4:
          b = 8;
          break;
        case 5:
          b = 36;
          break;
        case 0:
          b = 53;
          break;
        default:
          b = 127;
          break;
      } 
      chars[i] = (char)(c ^ b ^ key);
    } 
    return (new String(chars)).intern();
  }

  private static char[] prepareChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2)
      try { chars[0] = (char)(chars[0] ^ 0x7F); } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
    return chars;
  }

  @Override
  public void draw(DocumentWriter writer) {
    // Throws on every call, so any writer pass that reaches this entry stops here and writes
    // nothing for it.
    throw new MergerException(message);
  }

  @Override
  MergerEntry getEntry() {
    return this.entry;
  }
}
