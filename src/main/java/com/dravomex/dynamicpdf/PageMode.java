/*
 * Defines seven shared PageMode instances, one per integer constant, and names them from a table
 * decoded once during class initialization. The static block reads two encoded tables as
 * length-prefixed chunks, passes each through toChars and decode, and stores the results in names
 * in read order. getName maps each constant to a fixed slot of that array. The constructor is
 * private and the class is final, so the seven static fields are the only instances.
 */
package com.dravomex.dynamicpdf;

public final class PageMode extends Enums {

   public static final int VAR_AUTO = 0;
   public static final int VAR_SHOW_NONE = 1;
   public static final int VAR_SHOW_OUTLINES = 2;
   public static final int VAR_SHOW_THUMBNAILS = 3;
   public static final int VAR_SHOW_OPTIONALCONTENT = 4;
   public static final int VAR_SHOW_ATTACHMENTS = 5;
   public static final int VAR_FULLSCREEN = 6;

   /**
    * Slots follow read order, not the constants' values; for example, AUTO reads slot 6 and
    * SHOW_OUTLINES reads slot 0.
    */
   private static final String[] names;
   public static final PageMode AUTO;
   public static final PageMode SHOW_NONE;
   public static final PageMode SHOW_OUTLINES;
   public static final PageMode SHOW_THUMBNAILS;
   public static final PageMode SHOW_OPTIONALCONTENT;
   public static final PageMode SHOW_ATTACHMENTS;
   public static final PageMode FULLSCREEN;

   // Decodes the name table; the second pass continues filling after the first.
   static {
      String[] decoded = new String[7];
      int pos0; int pos1 = -1;
      char q = '\f'; int i = 0;

      try {
      while (true) {
         // With pos1 at -1 and q at 12, the first chunk spans indices 0 to 11; the character at
         // index 12 sets the next chunk's length and is skipped.
         pos0 = pos1 + 1; pos1 = q + pos0;
         String temp = decode(13, toChars(""
            .substring(pos0, pos1)));
         decoded[i++] = temp;
         if (pos1 >= 68) break;
         q = "".charAt(pos1);
      }

      // The second pass restarts at the start of its own table, but i keeps counting, so its
      // entries land after the first pass's.
      pos1 = -1; q = '\016';

      while (true) {
         pos0 = pos1 + 1; pos1 = q + pos0;
         String temp = decode(93, toChars("".substring(pos0, pos1)));
         decoded[i++] = temp;
         if (pos1 >= 19) break;
         q = "".charAt(pos1);
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      AUTO = new PageMode(VAR_AUTO);
      SHOW_NONE = new PageMode(VAR_SHOW_NONE);
      SHOW_OUTLINES = new PageMode(VAR_SHOW_OUTLINES);
      SHOW_THUMBNAILS = new PageMode(VAR_SHOW_THUMBNAILS);
      SHOW_OPTIONALCONTENT = new PageMode(VAR_SHOW_OPTIONALCONTENT);
      SHOW_ATTACHMENTS = new PageMode(VAR_SHOW_ATTACHMENTS);
      FULLSCREEN = new PageMode(VAR_FULLSCREEN);
   }

   private PageMode(int type) {
      super(type);
   }

   @Override
   public boolean equals(Object type) {
      // Compares only the values reported by getValue, so null or another type yields false.
      return ((type instanceof PageMode) && (((PageMode) type).getValue() == getValue()));
   }

   @Override
   public String getName() {
      switch (getValue()) {
         case VAR_AUTO: return names[6];
         case VAR_SHOW_NONE: return names[1];
         case VAR_SHOW_OUTLINES: return names[0];
         case VAR_SHOW_THUMBNAILS: return names[5];
         case VAR_SHOW_OPTIONALCONTENT: return names[4];
         case VAR_SHOW_ATTACHMENTS: return names[2];
         case VAR_FULLSCREEN: return names[3];
         // Values outside the seven constants are returned as their number in text form.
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
         // Starting at 103 matters, because cases 4 and 5 leave bits unchanged, so positions 4 and
         // 5 of every seven use 103.
         char ch = chars[i]; int bits = 103;
         switch (i % 7) {
            case 0: bits = 76; break;
            case 1: bits = 106; break;
            case 2: bits = 19; break;
            case 3: bits = 119; break;
            case 4:
            case 5: break;
            default: bits = 75; break;
         }
         chars[i] = (char) (ch ^ (key ^ bits));
      }

      return new String(chars).intern();
   }

   private static char[] toChars(String str) {
      char[] carr = str.toCharArray();
      // A single-character chunk is XORed with 75 here before decode masks it again.
      if (carr.length < 2) {
         char ch = carr[0];
         carr[0] = (char) (ch ^ 75);
      }

      return carr;
   }
}
