package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class DataLabelLocation extends Enums {
   public static final int VAR_BASE = 2;
   public static final int VAR_DEFAULT = 3;
   public static final int VAR_END = 0;
   public static final int VAR_MIDDLE = 1;
   private static final String[] names;
   public static final DataLabelLocation END;
   public static final DataLabelLocation MIDDLE;
   public static final DataLabelLocation BASE;
   public static final DataLabelLocation DEFAULT;

   static {
      // decode the packed name table
      String[] decoded = new String[4];
      int end2 = -1;
      int end = -1;
      char len = '\u0004';
      int slot = 0;
      int next;
      try {
      while(true) {
         int start = end + 1;
         end = len + start;
         String s = decodeName(59, toKeyChars("".substring(start, end)));
         next = slot + 1;
         decoded[slot] = s;
         if(end >= 11) {
            break;
         }
         len = "".charAt(end);
         slot = next;
      }

      char len2 = '\u0003';
      while(true) {
         int start = end2 + 1;
         end2 = len2 + start;
         String s = decodeName(81, toKeyChars("".substring(start, end2)));
         int following = next + 1;
         decoded[next] = s;
         if(end2 >= 11) {
            break;
         }
         len2 = "".charAt(end2);
         next = following;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      END = new DataLabelLocation(0);
      MIDDLE = new DataLabelLocation(1);
      BASE = new DataLabelLocation(2);
      DEFAULT = new DataLabelLocation(3);
   }

   private DataLabelLocation(int i) {
      super(i);
   }

   private static String decodeName(int key, char[] ac) {
      int length = ac.length;
      for(int index = 0; length > index; index++) {
         char ch = ac[index];
         int w;
         switch (index % 7) {
         case 0:
            w = 56;
            break;
         case 1:
            w = 119;
            break;
         case 2:
            w = 27;
            break;
         case 3:
            w = 19;
            break;
         case 4:
            w = 50;
            break;
         case 5:
            w = 120;
            break;
         default:
            w = 54;
            break;
         }
         ac[index] = (char)(ch ^ (w ^ key));
      }
      return (new String(ac)).intern();
   }

   private static char[] toKeyChars(String s) {
      char[] ac = s.toCharArray();
      if(ac.length < 2) {
         ac[0] ^= 0x36;
      }

      return ac;
   }

   @Override
   public boolean equals(Object obj) {
      return obj instanceof DataLabelLocation && ((DataLabelLocation)obj).getValue() == getValue();
   }

   @Override
   public String getName() {
        String s1;
        switch (getValue()) {
		case 0:
			s1 = names[2];
			break;
		case 1:
			s1 = names[1];
			break;
		case 2:
			s1 = names[0];
			break;
		case 3:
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
