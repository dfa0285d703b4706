package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public final class DataLabelAlign extends Enums {
   public static final int VAR_AUTO = 5;
   public static final int VAR_CENTER = 2;
   public static final int VAR_JUSTIFY = 4;
   public static final int VAR_LEFT = 1;
   public static final int VAR_RIGHT = 3;
   private static final String[] names;
   public static final DataLabelAlign LEFT;
   public static final DataLabelAlign CENTER;
   public static final DataLabelAlign RIGHT;
   public static final DataLabelAlign JUSTIFY;
   public static final DataLabelAlign AUTO;

   static {
      // decode the packed name table
      String[] decoded = new String[5];
      int end2 = -1;
      int end = -1;
      char len = '\u0004';
      int slot = 0;
      int next;
      try {
      while(true) {
         int start = end + 1;
         end = len + start;
         String s = decodeName(75, toKeyChars("".substring(start, end)));
         next = slot + 1;
         decoded[slot] = s;
         if(end >= 15) {
            break;
         }
         len = "".charAt(end);
         slot = next;
      }

      char len2 = '\u0007';
      while(true) {
         int start = end2 + 1;
         end2 = len2 + start;
         String s = decodeName(66, toKeyChars("".substring(start, end2)));
         int following = next + 1;
         decoded[next] = s;
         if(end2 >= 14) {
            break;
         }
         len2 = "".charAt(end2);
         next = following;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      LEFT = new DataLabelAlign(1);
      CENTER = new DataLabelAlign(2);
      RIGHT = new DataLabelAlign(3);
      JUSTIFY = new DataLabelAlign(4);
      AUTO = new DataLabelAlign(5);
   }

   private DataLabelAlign(int i) {
      super(i);
   }

   private static String decodeName(int key, char[] ac) {
      int length = ac.length;
      for(int index = 0; length > index; index++) {
         char ch = ac[index];
         int w;
         switch (index % 7) {
         case 0:
            w = 6;
            break;
         case 1:
            w = 52;
            break;
         case 2:
            w = 29;
            break;
         case 3:
            w = 110;
            break;
         case 4:
            w = 43;
            break;
         case 5:
            w = 100;
            break;
         default:
            w = 106;
            break;
         }
         ac[index] = (char)(ch ^ (w ^ key));
      }
      return (new String(ac)).intern();
   }

   private static char[] toKeyChars(String s) {
      char[] ac = s.toCharArray();
      if(ac.length < 2) {
         ac[0] ^= 0x6a;
      }

      return ac;
   }

   @Override
   public boolean equals(Object obj) {
      return obj instanceof DataLabelAlign && ((DataLabelAlign)obj).getValue() == getValue();
   }

   @Override
   public String getName() {
        String s1;
        switch (getValue()) {
		case 1:
			s1 = names[0];
			break;
		case 2:
			s1 = names[4];
			break;
		case 4:
			s1 = names[3];
			break;
		case 3:
			s1 = names[2];
			break;
		case 5:
			s1 = names[1];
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
