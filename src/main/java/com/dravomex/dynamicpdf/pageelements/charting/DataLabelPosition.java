package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class DataLabelPosition extends Enums {
   public static final int VAR_ABOVE = 2;
   public static final int VAR_AUTO = 5;
   public static final int VAR_BELOW = 3;
   public static final int VAR_CENTER = 4;
   public static final int VAR_LEFT = 0;
   public static final int VAR_RIGHT = 1;
   private static final String[] names;
   public static final DataLabelPosition LEFT;
   public static final DataLabelPosition RIGHT;
   public static final DataLabelPosition ABOVE;
   public static final DataLabelPosition BELOW;
   public static final DataLabelPosition CENTER;
   public static final DataLabelPosition AUTO;

   static {
      // decode the packed name table
      String[] decoded = new String[6];
      int end2 = -1;
      int end = -1;
      char len = '\u0005';
      int slot = 0;
      int next;
      try {
      while(true) {
         int start = end + 1;
         end = len + start;
         String s = decodeName(58, toKeyChars("".substring(start, end)));
         next = slot + 1;
         decoded[slot] = s;
         if(end >= 21) {
            break;
         }
         len = "".charAt(end);
         slot = next;
      }

      char len2 = '\u0005';
      while(true) {
         int start = end2 + 1;
         end2 = len2 + start;
         String s = decodeName(13, toKeyChars("".substring(start, end2)));
         int following = next + 1;
         decoded[next] = s;
         if(end2 >= 12) {
            break;
         }
         len2 = "".charAt(end2);
         next = following;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      LEFT = new DataLabelPosition(0);
      RIGHT = new DataLabelPosition(1);
      ABOVE = new DataLabelPosition(2);
      BELOW = new DataLabelPosition(3);
      CENTER = new DataLabelPosition(4);
      AUTO = new DataLabelPosition(5);
   }

   private DataLabelPosition(int i) {
      super(i);
   }

   private static String decodeName(int key, char[] ac) {
      int length = ac.length;
      for(int i = 0; length > i; i++) {
         char c = ac[i];
         int k11;
         switch (i % 7) {
         case 0:
            k11 = 76;
            break;
         case 1:
            k11 = 50;
            break;
         case 2:
            k11 = 75;
            break;
         case 3:
            k11 = 108;
            break;
         case 4:
            k11 = 26;
            break;
         case 5:
            k11 = 100;
            break;
         default:
            k11 = 94;
            break;
         }
         ac[i] = (char)(c ^ (k11 ^ key));
      }
      return (new String(ac)).intern();
   }

   private static char[] toKeyChars(String s) {
      char[] ac = s.toCharArray();
      if(ac.length < 2) {
         ac[0] ^= 0x5e;
      }

      return ac;
   }

   @Override
   public boolean equals(Object obj) {
      return obj instanceof DataLabelPosition && ((DataLabelPosition)obj).getValue() == getValue();
   }

   @Override
   public String getName() {
      int i = getValue();
      String s1;
      switch (i) {
      case 0:
         s1 = names[2];
         break;
      case 1:
         s1 = names[4];
         break;
      case 2:
         s1 = names[1];
         break;
      case 3:
         s1 = names[0];
         break;
      case 4:
         s1 = names[5];
         break;
      case 5:
         s1 = names[3];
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
