/*
 * Defines six shared PageLayout instances, one per integer constant, and names them from a table
 * decoded once during class initialization. The static block reads two encoded tables as
 * length-prefixed chunks, passes each through toChars and decode, and stores the results in names
 * in read order. getName maps each constant to a fixed slot of that array. The constructor is
 * private, so the six static fields are the only instances this class creates.
 */
package com.dravomex.dynamicpdf;

public class PageLayout extends Enums {

   public static final int VAR_SINGLE_PAGE = 0;
   public static final int VAR_ONE_COLUMN = 1;
   public static final int VAR_TWO_COLUMN_LEFT = 2;
   public static final int VAR_TWO_COLUMN_RIGHT = 3;
   public static final int VAR_TWO_PAGE_LEFT = 4;
   public static final int VAR_TWO_PAGE_RIGHT = 5;

   /**
    * Filled in read order by the static block; getName picks slots by its own mapping, not by the
    * constant's value.
    */
   private static final String[] names;
   public static final PageLayout SINGLE_PAGE;
   public static final PageLayout ONE_COLUMN;
   public static final PageLayout TWO_COLUMN_LEFT;
   public static final PageLayout TWO_COLUMN_RIGHT;
   public static final PageLayout TWO_PAGE_LEFT;
   public static final PageLayout TWO_PAGE_RIGHT;

   // Decodes the name table; the second pass continues filling after the first.
   static {
      String[] decoded = new String[6];
      int pos0; int pos1 = -1;
      char q = '\r'; int i = 0;

      try {
      while (true) {
         // Each chunk starts one past the previous end, so the character at pos1 that holds the
         // next length is skipped; with q at 13 the first chunk covers indices 0 to 12.
         pos0 = pos1 + 1; pos1 = q + pos0;
         String temp = decode(17, toChars(""
            .substring(pos0, pos1)));
         decoded[i++] = temp;
         if (pos1 >= 49) break;
         q = "".charAt(pos1);
      }

      // The second table is read from its own start while i keeps counting, so its strings fill
      // the slots after the first pass.
      pos1 = -1; q = '\016';

      while (true) {
         pos0 = pos1 + 1; pos1 = q + pos0;
         String temp = decode(41, toChars("".substring(pos0, pos1)));
         decoded[i++] = temp;
         if (pos1 >= 24) break;
         q = "".charAt(pos1);
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      SINGLE_PAGE = new PageLayout(VAR_SINGLE_PAGE);
      ONE_COLUMN = new PageLayout(VAR_ONE_COLUMN);
      TWO_COLUMN_LEFT = new PageLayout(VAR_TWO_COLUMN_LEFT);
      TWO_COLUMN_RIGHT = new PageLayout(VAR_TWO_COLUMN_RIGHT);
      TWO_PAGE_LEFT = new PageLayout(VAR_TWO_PAGE_LEFT);
      TWO_PAGE_RIGHT = new PageLayout(VAR_TWO_PAGE_RIGHT);
   }

   private PageLayout(int type) {
      super(type);
   }

   @Override
   public boolean equals(Object type) {
      // Null or any other type yields false.
      return ((type instanceof PageLayout) && (((PageLayout) type).getValue() == getValue()));
   }

   @Override
   public String getName() {
      switch (getValue()) {
         case VAR_SINGLE_PAGE: return names[2];
         case VAR_ONE_COLUMN: return names[5];
         case VAR_TWO_COLUMN_LEFT: return names[0];
         case VAR_TWO_COLUMN_RIGHT: return names[4];
         case VAR_TWO_PAGE_LEFT: return names[3];
         case VAR_TWO_PAGE_RIGHT: return names[1];
         // A value outside the six constants falls back to its number as text.
         default: return String.valueOf(getValue());
      }
   }

   @Override
   public String toString() {
      return getName();
   }

   private static String decode(int key, char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char ch = chars[i]; int bits;
         // The mask repeats every seven characters and combines the entry for i % 7 with key;
         // index 8, for example, uses 69.
         switch (i % 7) {
            case 0: bits = 26; break;
            case 1: bits = 69; break;
            case 2: bits = 22; break;
            case 3: bits = 119; break;
            case 4: bits = 54; break;
            case 5: bits = 116; break;
            default: bits = 48; break;
         }
         chars[i] = (char) (ch ^ (bits ^ key));
      }

      return new String(chars).intern();
   }

   private static char[] toChars(String str) {
      char[] carr = str.toCharArray();
      // A one-character chunk gets an extra XOR with 48 before decode applies the repeating mask.
      if (carr.length < 2) {
         char ch = carr[0];
         carr[0] = (char) (ch ^ 48);
      }

      return carr;
   }
}
