package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Enums;

final class OptionEnum extends Enums {
  private static final String[] names;

  static {
    String[] decoded = new String[5];
    int secondEnd = -1;
    int firstEnd = -1;
    char firstLength = '\u0007';
    int index = 0;
    int nextIndex;
    try {
    while (true) {
      int start = firstEnd + 1;
      firstEnd = firstLength + start;
      String s = decodeString(21, prepareChars("".substring(start, firstEnd)));
      nextIndex = index + 1;
      decoded[index] = s;
      if (firstEnd >= 25)
        break;
      firstLength = "".charAt(firstEnd);
      index = nextIndex;
    }
    char secondLength = '\u0006';
    while (true) {
      int start = secondEnd + 1;
      secondEnd = secondLength + start;
      String s = decodeString(38, prepareChars("".substring(start, secondEnd)));
      int following = nextIndex + 1;
      decoded[nextIndex] = s;
      if (secondEnd >= 14)
        break;
      secondLength = "".charAt(secondEnd);
      nextIndex = following;
    }
    } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
    names = decoded;
  }

  public static final OptionEnum ZERO = new OptionEnum(0);

  public static final OptionEnum ONE = new OptionEnum(1);

  public static final OptionEnum TWO = new OptionEnum(2);

  public static final OptionEnum THREE = new OptionEnum(3);

  public static final OptionEnum FOUR = new OptionEnum(4);

  public static final int VAR_ZERO = 0;

  public static final int VAR_ONE = 1;

  public static final int VAR_TWO = 2;

  public static final int VAR_THREE = 3;

  public static final int VAR_FOUR = 4;

  private static String decodeString(int key, char[] chars) {
    int j = chars.length;
    for (int i = 0; j > i; i++) {
      char c = chars[i];
      byte b;
      switch (i % 7) {
        case 2:
          b = 120;
          break;
        case 3:
          b = 9;
          break;
        case 4:
          b = 46;
          break;
        case 5:
          b = 22;
          break;
        case 0:
          b = 86;
          break;
        default:
          b = 76;
          break;
      } 
      chars[i] = (char)(c ^ b ^ key);
    } 
    return (new String(chars)).intern();
  }

  private OptionEnum(int value) {
    super(value);
  }

  private static char[] prepareChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2)
      chars[0] = (char)(chars[0] ^ 0x4C); 
    return chars;
  }

  @Override
  public boolean equals(Object other) {
    boolean bool = (other instanceof OptionEnum && ((OptionEnum)other).getValue() == getValue()) ? true : false;
    return bool;
  }

  @Override
  public String getName() {
    String str;
    switch (getValue()) {
      case 0:
        str = names[2];
        return str;
      case 1:
        str = names[4];
        return str;
      case 2:
        str = names[1];
        return str;
      case 3:
        str = names[0];
        return str;
      case 4:
        str = names[3];
        return str;
    } 
    return String.valueOf(getValue());
  }

  @Override
  public String toString() {
    return getName();
  }
}
