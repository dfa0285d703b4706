package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

public class SignatureFieldFlatteningOptions extends Enums {
  private static final String[] strings;

  static {
    String[] decoded = new String[3];
    char chunkLength = '\u0006';
    int end = -1;
    int index = 0;
    try {
    while (true) {
      int start = end + 1;
      end = chunkLength + start;
      String s = decodeString(100, prepareChars("".substring(start, end)));
      int nextIndex = index + 1;
      decoded[index] = s;
      if (end >= 21)
        break;
      chunkLength = "".charAt(end);
      index = nextIndex;
    }
    } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
    strings = decoded;
  }

  public static final SignatureFieldFlatteningOptions FLATTEN = new SignatureFieldFlatteningOptions(0);

  public static final SignatureFieldFlatteningOptions REMOVE = new SignatureFieldFlatteningOptions(1);

  public static final SignatureFieldFlatteningOptions RETAIN = new SignatureFieldFlatteningOptions(2);

  public static final int VAR_FLATTEN = 0;

  public static final int VAR_REMOVE = 1;

  public static final int VAR_RETAIN = 2;

  private static String decodeString(int key, char[] chars) {
    int j = chars.length;
    for (int i = 0; j > i; i++) {
      char c = chars[i];
      byte b;
      switch (i % 7) {
        case 1:
          b = 117;
          break;
        case 2:
          b = 50;
          break;
        case 3:
          b = 18;
          break;
        case 4:
          b = 23;
          break;
        case 5:
          b = 62;
          break;
        case 0:
          b = 108;
          break;
        default:
          b = 98;
          break;
      }
      chars[i] = (char)(c ^ b ^ key);
    }
    return (new String(chars)).intern();
  }

  private SignatureFieldFlatteningOptions(int value) {
    super(value);
  }

  private static char[] prepareChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2)
      chars[0] = (char)(chars[0] ^ 0x62); 
    return chars;
  }

  @Override
  public boolean equals(Object other) {
    boolean bool = (other instanceof SignatureFieldFlatteningOptions && ((SignatureFieldFlatteningOptions)other).getValue() == getValue()) ? true : false;
    return bool;
  }

  @Override
  public String getName() {
    String str;
    switch (getValue()) {
      case 0:
        str = strings[1];
        return str;
      case 1:
        str = strings[2];
        return str;
      case 2:
        str = strings[0];
        return str;
    } 
    return String.valueOf(getValue());
  }

  @Override
  public String toString() {
    return getName();
  }
}
