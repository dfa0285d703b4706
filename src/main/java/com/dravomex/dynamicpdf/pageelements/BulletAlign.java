package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

final class BulletAlign extends Enums {
   private static final String[] names;
   public static final BulletAlign ALIGN_0;
   public static final BulletAlign ALIGN_1;
   public static final BulletAlign ALIGN_2;
   public static final BulletAlign ALIGN_3;
   public static final BulletAlign ALIGN_4;
   public static final BulletAlign ALIGN_5;
   public static final int CODE_0 = 0;
   public static final int CODE_1 = 1;
   public static final int CODE_2 = 2;
   public static final int CODE_3 = 3;
   public static final int CODE_4 = 4;
   public static final int CODE_5 = 5;

   private BulletAlign(int value) {
      super(value);
   }

   public boolean equals(Object alignment) {
      return alignment instanceof BulletAlign && ((BulletAlign)alignment).getValue() == this.getValue();
   }

   public String getName() {
      String name;
      switch(this.getValue()) {
      case 0:
         name = names[0];
         break;
      case 1:
         name = names[5];
         break;
      case 2:
         name = names[4];
         break;
      case 3:
         name = names[2];
         break;
      case 4:
         name = names[3];
         break;
      case 5:
         name = names[1];
         break;
      default:
         name = String.valueOf(this.getValue());
      }

      return name;
   }

   public String toString() {
      return this.getName();
   }

   // Decodes an obfuscated string with a rotating XOR key.
   private static String decodeString(int key, char[] data) {
      int i = 0;

      for(int len = data.length; len > i; ++i) {
         char cipher = data[i];
         switch(i % 7) {
         case 0:
            cipher = (char)(cipher ^ 120 ^ key);
            break;
         case 1:
            cipher = (char)(cipher ^ 5 ^ key);
            break;
         case 2:
            cipher = (char)(cipher ^ 23 ^ key);
            break;
         case 3:
            cipher = (char)(cipher ^ 107 ^ key);
            break;
         case 4:
            cipher = (char)(cipher ^ 90 ^ key);
            break;
         case 5:
            cipher = (char)(cipher ^ 126 ^ key);
            break;
         default:
            cipher = (char)(cipher ^ 102 ^ key);
         }

         data[i] = cipher;
      }

      return (new String(data)).intern();
   }

   private static char[] decodeChars(String data) {
      char[] dataChars = data.toCharArray();
      if (dataChars.length < 2) {
         dataChars[0] = (char)(dataChars[0] ^ 102);
      }

      return dataChars;
   }

   static {
      // The names are packed in two tables; each entry is preceded by its length.
      String[] decoded = new String[6];
      int secondEnd = -1;
      char secondLength = '\u000b';
      int firstEnd = -1;
      char firstLength = '\u000b';
      int index = 0;
      int nextIndex;
      try {
      while (true) {
         int start = firstEnd + 1;
         firstEnd = firstLength + start;
         String value = decodeString(85, decodeChars("".substring(start, firstEnd)));
         nextIndex = index + 1;
         decoded[index] = value;
         if (firstEnd >= 36) {
            break;
         }
         firstLength = "".charAt(firstEnd);
         index = nextIndex;
      }

      while (true) {
         int start = secondEnd + 1;
         secondEnd = secondLength + start;
         String value = decodeString(32, decodeChars("".substring(start, secondEnd)));
         int following = nextIndex + 1;
         decoded[nextIndex] = value;
         if (secondEnd >= 22) {
            break;
         }
         secondLength = "".charAt(secondEnd);
         nextIndex = following;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      ALIGN_0 = new BulletAlign(0);
      ALIGN_1 = new BulletAlign(1);
      ALIGN_2 = new BulletAlign(2);
      ALIGN_3 = new BulletAlign(3);
      ALIGN_4 = new BulletAlign(4);
      ALIGN_5 = new BulletAlign(5);
   }

   /** The tokens of a page numbering pattern, by the values that PageNumberingPattern.format switches on. */
   static final BulletAlign CURRENT_PAGE = ALIGN_0;
   static final BulletAlign TOTAL_PAGES = ALIGN_1;
   static final BulletAlign SECTION_PAGE = ALIGN_2;
   static final BulletAlign SECTION_TOTAL = ALIGN_3;
   static final BulletAlign PREFIX = ALIGN_4;
   static final BulletAlign none = ALIGN_5;
}
