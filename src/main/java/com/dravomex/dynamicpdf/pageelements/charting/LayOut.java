/*
 * Defines a two-value layout enumeration on top of Enums, where HORIZONTAL holds 0 and VERTICAL
 * holds 1. The static initializer fills the names table that getName and toString read, and any
 * other value falls back to its decimal string.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class LayOut extends Enums {
   public static final int VAR_HORIZONTAL = 0;
   public static final int VAR_VERTICAL = 1;
   private static final String[] names;
   public static final LayOut HORIZONTAL;
   public static final LayOut VERTICAL;

   static {
      // decode the packed name table
      String[] decoded = new String[2];
      char len = '\b';
      int end = -1;
      int slot = 0;
      try {
      // Each entry's length is read from the char just after the previous entry, and the first
      // length is 8; decoding stops once an entry ends at index 19 or later.
      while(true) {
         int start = end + 1;
         end = len + start;
         String s = decodeName(18, toKeyChars("".substring(start, end)));
         int next = slot + 1;
         decoded[slot] = s;
         if(end >= 19) {
            break;
         }
         len = "".charAt(end);
         slot = next;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      HORIZONTAL = new LayOut(0);
      VERTICAL = new LayOut(1);
   }

   private LayOut(int i) {
      super(i);
   }

   /**
    * XORs each char with key combined with one of seven weights chosen by the char's index mod 7,
    * then interns the result.
    */
   private static String decodeName(int key, char[] ac) {
      int length = ac.length;
      for(int j = 0; length > j; j++) {
         char c = ac[j];
         int k11;
         switch (j % 7) {
         case 0:
            k11 = 110;
            break;
         case 1:
            k11 = 52;
            break;
         case 2:
            k11 = 105;
            break;
         case 3:
            k11 = 69;
            break;
         case 4:
            k11 = 23;
            break;
         case 5:
            k11 = 53;
            break;
         default:
            k11 = 35;
            break;
         }
         ac[j] = (char)(c ^ (k11 ^ key));
      }
      return (new String(ac)).intern();
   }

   private static char[] toKeyChars(String s) {
      char[] ac = s.toCharArray();
      // A single-char input is first XORed with 0x23, the same value as the weight for index 6.
      if(ac.length < 2) {
         ac[0] ^= 0x23;
      }

      return ac;
   }

   @Override
   public boolean equals(Object obj) {
      // Equality rests only on the stored value.
      return obj instanceof LayOut && ((LayOut)obj).getValue() == getValue();
   }

   @Override
   public String getName() {
      int i = getValue();
      String s1;
      // The table order differs from the value order: 0 reads names[1] and 1 reads names[0].
      switch (i) {
      case 0:
         s1 = names[1];
         break;
      case 1:
         s1 = names[0];
         break;
      default:
         s1 = String.valueOf(getValue());
      }

      return s1;
   }

   @Override
   public String toString() {
      return getName();
   }
}
