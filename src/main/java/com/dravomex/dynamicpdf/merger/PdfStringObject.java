/*
 * Represents one PDF string token inside a shared byte buffer without copying it. The constructor
 * finds where the token ends, scanning either a hex string up to '>' or a literal string with
 * balanced parentheses and backslash escapes, and records the first position after the following
 * whitespace. Decoded bytes are produced on first use and cached in rawBytes: getRawBytes
 * unescapes the token, getBytes also decrypts when the parser is encrypted and its decryptor is
 * enabled, and getString turns those bytes into text. Both byte getters fill the same cache, so
 * whichever runs first decides whether the cached bytes were decrypted.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class PdfStringObject extends PdfObject {
  /**
   * Charset used by getString for strings that begin with the FE FF byte order mark; built once
   * when the class loads.
   */
  private static final String charsetName = decodeString(18, prepareChars(""));

  private PdfParser parser;

  /**
   * Index in the data of the opening '(' or '<'.
   */
  private int startOffset;

  /**
   * Index just past the closing delimiter, so endOffset - startOffset is the token length
   * including both delimiters.
   */
  private int endOffset;

  private byte[] rawBytes;

  /**
   * First non-whitespace index after the token; getEndOffset reports this, so the parser resumes
   * at the next token.
   */
  private int next;

  private String text;

  private boolean hexEncoded;

  private boolean textDecoded;

  private int literalDepth;

  private int hexDepth;

  /**
   * A '<' byte (60) at start selects hex form; anything else is scanned as a literal string.
   */
  PdfStringObject(PdfParser parser, byte[] data, int start) {
    super(data);
    int[] flags = PdfObject.getFlags();
    this.hexEncoded = false;
    this.parser = parser;
    this.startOffset = start;
    this.hexEncoded = (data[start] == 60);
    int pos = start + 1;
    if (this.hexEncoded) {
      // The hex scan stops at the first '>' (62) and does not check that the bytes in between are
      // hex digits.
      while (data[pos] != 62) {
        pos++;
        if (flags == null)
          break;
      }
      pos++;
      if (flags != null) {
        this.endOffset = pos;
        this.next = skipWhiteSpace(this.endOffset);
        return;
      }
    }
    // literal string: track nested parentheses and skip escaped characters
    int depth = 1;
    // A backslash (92) skips the following byte, so an escaped parenthesis does not change depth.
    // For example in (a(b)c), depth goes 1, 2, 1, 0, leaving endOffset just past the last ')'.
    while (depth > 0) {
      scan: {
        if (data[pos] == 92) {
          pos++;
          if (flags != null)
            break scan;
        }
        if (data[pos] == 40) {
          depth++;
          if (flags != null)
            break scan;
        }
        if (data[pos] == 41)
          depth--;
      }
      pos++;
      if (flags == null)
        break;
    }
    this.endOffset = pos;
    this.next = skipWhiteSpace(this.endOffset);
  }

  /**
   * Packs two hex digits into one byte, high digit first; for example '4' and '1' give 0x41.
   */
  private byte combineHexDigits(byte high, byte low) {
    return (byte)(hexDigitValue(high) << 4 | hexDigitValue(low));
  }

  /**
   * Flips the first char of a one-char input with a fixed mask before decodeString runs; longer
   * inputs pass through unchanged.
   */
  private static char[] prepareChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2)
      try { chars[0] = (char)(chars[0] ^ 0x67); } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
    return chars;
  }

  private static Exception wrapException(Exception exception) {
    return exception;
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
          b = 27;
          break;
        case 2:
          b = 75;
          break;
        case 3:
          b = 117;
          break;
        case 4:
          b = 120;
          break;
        case 5:
          b = 116;
          break;
        case 0:
          b = 47;
          break;
        default:
          b = 103;
          break;
      } 
      chars[i] = (char)(c ^ b ^ key);
    } 
    return (new String(chars)).intern();
  }

  /**
   * Subtracts 48 for '0'-'9', 55 for 'A'-'F' and 87 for anything above, so 'a' (97) gives 10;
   * other input is not rejected.
   */
  private int hexDigitValue(byte digit) {
    int value = unsignedByte(digit);
    if (value <= 57) {
      value -= 48;
      return value;
    }
    if (value <= 70) {
      value -= 55;
      return value;
    }
    value -= 87;
    return value;
  }

  /**
   * Java bytes are signed, so 0xFE read as -2 becomes 254 here.
   */
  private int unsignedByte(byte value) {
    int i = value;
    if (i < 0)
      i += 256; 
    return i;
  }

  /**
   * The buffer is sized at twice the content length as a safe upper bound and trimmed to count at
   * the end. The opening '(' is skipped, and the ')' that brings depth to zero is not copied,
   * while nested parentheses are kept in the output.
   */
  private byte[] readLiteralBytes() {
    byte[] buffer = new byte[(this.endOffset - this.startOffset - 1) * 2];
    int[] flags = PdfObject.getFlags();
    int pos = this.startOffset + 1;
    int depth = 1;
    boolean escaped = false;
    int count = 0;
    scan:
    while (depth > 0) {
      if (escaped) {
        // character following a backslash: named escapes, line continuation or octal code
        byte b = getData()[pos];
        switch (b) {
          case 98:
            buffer[count++] = 8;
            pos++;
            if (flags != null)
              break;
          case 102:
            buffer[count++] = 12;
            pos++;
            if (flags != null)
              break;
          case 110:
            buffer[count++] = 10;
            pos++;
            if (flags != null)
              break;
          case 114:
            buffer[count++] = 13;
            pos++;
            if (flags != null)
              break;
          case 116:
            buffer[count++] = 9;
            pos++;
            if (flags != null)
              break;
          case 13:
            pos++;
            if (flags != null)
              break;
          default:
            // Up to three digits after the backslash are combined in base 8, for example \101
            // gives 65; a non-digit escape such as \( copies the byte itself.
            if (unsignedByte(getData()[pos]) >= 48 && unsignedByte(getData()[pos]) <= 57) {
              int value = unsignedByte(getData()[pos++]) - 48;
              if (unsignedByte(getData()[pos]) >= 48 && unsignedByte(getData()[pos]) <= 57) {
                value = value * 8 + (unsignedByte(getData()[pos++]) - 48);
                if (unsignedByte(getData()[pos]) >= 48 && unsignedByte(getData()[pos]) <= 57) {
                  value = value * 8 + (unsignedByte(getData()[pos]) - 48);
                  pos++;
                }
              }
              buffer[count++] = (byte) value;
              if (flags != null)
                break;
            }
            buffer[count++] = getData()[pos];
            pos++;
        }
        escaped = false;
        if (flags != null)
          continue;
      }
      byte b = getData()[pos];
      switch (b) {
        case 92:
          pos++;
          escaped = true;
          if (flags != null)
            continue;
        case 40:
          if (++depth <= 0)
            continue;
          buffer[count++] = getData()[pos++];
          if (flags != null)
            break;
        case 41:
          if (--depth <= 0)
            continue;
          buffer[count++] = getData()[pos++];
          if (flags != null)
            break;
        default:
          if (depth <= 0)
            continue;
          buffer[count++] = getData()[pos++];
          if (flags == null)
            break scan;
      }
    }
    byte[] result = new byte[count];
    System.arraycopy(buffer, 0, result, 0, count);
    return result;
  }

  /**
   * Whitespace between digits is skipped and each digit pair becomes one byte, so <48 65> gives
   * 0x48 0x65. The buffer holds half the content length; for <7> the content length is 2, one
   * byte, which becomes 0x70.
   */
  private byte[] readHexBytes() {
    byte[] buffer = new byte[(this.endOffset - this.startOffset - 1) / 2];
    int[] flags = PdfObject.getFlags();
    int pos = this.startOffset + 1;
    int index = 0;
    int count;
    while (true) {
      if (getData()[pos] == 62) {
        count = index;
        break;
      }
      int highPos = skipWhiteSpace(pos);
      byte high = getData()[highPos];
      int lowPos = skipWhiteSpace(highPos + 1);
      if (getData()[lowPos] == 62) {
        count = index + 1;
        // a missing final digit counts as '0'
        buffer[index] = combineHexDigits(high, (byte) 48);
        if (flags != null)
          break;
        index = count;
      }
      count = index + 1;
      buffer[index] = combineHexDigits(high, getData()[lowPos]);
      pos = skipWhiteSpace(lowPos + 1);
      if (flags == null)
        break;
      index = count;
    }
    byte[] result = new byte[count];
    System.arraycopy(buffer, 0, result, 0, count);
    return result;
  }

  /**
   * Returns the cached array when present; otherwise decodes the token and decrypts it only when
   * the parser is encrypted, the document has a decryptor and that decryptor is enabled.
   */
  public byte[] getBytes() {
    int[] flags = PdfObject.getFlags();
    byte[] bytes = this.rawBytes;
    if (bytes != null)
      return bytes;
    if (getData()[this.startOffset] == 40) {
      this.rawBytes = readLiteralBytes();
      if (flags == null)
        this.rawBytes = readHexBytes();
    } else {
      this.rawBytes = readHexBytes();
    }
    if (this.parser.isEncrypted() && this.parser.getDocument().getDecryptor() != null && this.parser.getDocument().getDecryptor().isEnabled())
      this.parser.decrypt(this.rawBytes, 0, this.rawBytes.length);
    return this.rawBytes;
  }

  @Override
  public int getEndOffset() {
    return this.next;
  }

  /**
   * Fills the same cache as getBytes but never decrypts.
   */
  public byte[] getRawBytes() {
    int[] flags = PdfObject.getFlags();
    byte[] bytes = this.rawBytes;
    if (bytes != null)
      return bytes;
    if (getData()[this.startOffset] == 40) {
      this.rawBytes = readLiteralBytes();
      if (flags == null)
        this.rawBytes = readHexBytes();
    } else {
      this.rawBytes = readHexBytes();
    }
    return this.rawBytes;
  }

  @Override
  public int getStartOffset() {
    return this.startOffset;
  }

  /**
   * For FE FF 00 41, the two marker bytes are dropped and the remaining two are decoded with the
   * Unicode charset; bytes without the mark go through PdfTextEncoding. textDecoded makes later
   * calls return the stored text without decoding again.
   */
  public String getString() {
    int[] flags = PdfObject.getFlags();
    if (this.textDecoded)
      return this.text;
    this.rawBytes = getBytes();
    int length = this.rawBytes.length;
    // a leading FE FF byte order mark selects the Unicode charset
    if (length > 1 && unsignedByte(this.rawBytes[0]) == 254 && unsignedByte(this.rawBytes[1]) == 255) {
      try {
        this.text = new String(this.rawBytes, 2, this.rawBytes.length - 2, charsetName);
      } catch (Exception exception) {
        exception.printStackTrace(System.err);
        if (flags == null)
          this.text = PdfTextEncoding.decode(this.rawBytes);
      }
    } else {
      this.text = PdfTextEncoding.decode(this.rawBytes);
    }
    this.textDecoded = true;
    return this.text;
  }

  @Override
  public PdfObjectType getObjectType() {
    return PdfObjectType.STRINGOBJECT;
  }

  /**
   * Writes nothing when the string is excluded. If the source is encrypted or the output document
   * has security settings, the decoded bytes go through writeText so the writer re-encodes them;
   * otherwise the original token, delimiters included, is copied byte for byte.
   */
  @Override
  public void draw(DocumentWriter writer) {
    int[] flags = PdfObject.getFlags();
    if (isIncluded()) {
      if (this.parser.isEncrypted() || writer.getDocument().getSecurity() != null) {
        writer.writeText(getBytes());
        if (flags != null)
          return; 
      } 
      writer.writeTextRawWithoutEncryption(getData(), this.startOffset, this.endOffset - this.startOffset);
    } 
  }
}
