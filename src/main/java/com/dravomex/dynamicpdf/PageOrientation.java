/*
 * Defines the two shared PageOrientation instances, portrait and landscape, and names them from a
 * table decoded once during class initialization. The static block reads a single encoded table as
 * length-prefixed chunks and fills names in order. Unlike the other name tables, slot 0 names
 * PORTRAIT and slot 1 names LANDSCAPE.
 */
package com.dravomex.dynamicpdf;

public final class PageOrientation extends Enums {

   public static final int VAR_PORTRAIT = 0;
   public static final int VAR_LANDSCAPE = 1;

   private static final String[] names;
   public static final PageOrientation PORTRAIT;
   public static final PageOrientation LANDSCAPE;

   // Decodes the name table.
   static {
      String[] decoded = new String[2];
      int pos0; int pos1 = -1;
      char q = '\b'; int i = 0;

      try {
      while (true) {
         // With q at 8 the first chunk covers indices 0 to 7; the character at index 8 gives the
         // next length and is skipped.
         pos0 = pos1 + 1; pos1 = q + pos0;
         String temp = decode(52, toChars("".substring(pos0, pos1)));
         decoded[i++] = temp;
         // Reading stops once a chunk ends at index 18 or later.
         if (pos1 >= 18) break;
         q = "".charAt(pos1);
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      PORTRAIT = new PageOrientation(VAR_PORTRAIT);
      LANDSCAPE = new PageOrientation(VAR_LANDSCAPE);
   }

   private PageOrientation(int type) {
      super(type);
   }

   @Override
   public boolean equals(Object type) {
      // Equality rests on getValue alone; null or another type yields false.
      return ((type instanceof PageOrientation) && (((PageOrientation) type).getValue() == getValue()));
   }

   @Override
   public String getName() {
      switch (getValue()) {
         case VAR_PORTRAIT: return names[0];
         case VAR_LANDSCAPE: return names[1];
         // Any value other than 0 or 1 comes back as its number in text form.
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
         switch (i % 7) {
            case 0: bits = 75; break;
            case 1: bits = 89; break;
            case 2: bits = 24; break;
            case 3: bits = 80; break;
            case 4: bits = 84; break;
            case 5: bits = 26; break;
            default: bits = 6; break;
         }
         chars[i] = (char) (ch ^ (bits ^ key));
      }

      return new String(chars).intern();
   }

   private static char[] toChars(String str) {
      char[] carr = str.toCharArray();
      if (carr.length < 2) {
         char ch = carr[0];
         // A single-character chunk is XORed with 6 before decode applies the seven-step mask.
         carr[0] = (char) (ch ^ 6);
      }

      return carr;
   }
}
