package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Enums;

public class DateTimeType extends Enums {
   public static final int VAR_DAY = 2;
   public static final int VAR_HOUR = 3;
   public static final int VAR_MINUTE = 4;
   public static final int VAR_MONTH = 1;
   public static final int VAR_SECOND = 5;
   public static final int VAR_UNDEFINED = 6;
   public static final int VAR_YEAR = 0;
   private static final String[] names;
   public static final DateTimeType YEAR;
   public static final DateTimeType MONTH;
   public static final DateTimeType DAY;
   public static final DateTimeType HOUR;
   public static final DateTimeType MINUTE;
   public static final DateTimeType SECOND;
   public static final DateTimeType UNDEFINED;

   static {
      // decode the packed name table
      String[] decoded = new String[7];
      int end2 = -1;
      int end = -1;
      char len = '\u0005';
      int slot = 0;
      int next;
      try {
      while(true) {
         int start = end + 1;
         end = len + start;
         String s = decodeName(79, toKeyChars("".substring(start, end)));
         next = slot + 1;
         decoded[slot] = s;
         if(end >= 26) {
            break;
         }
         len = "".charAt(end);
         slot = next;
      }

      char len2 = '\t';
      while(true) {
         int start = end2 + 1;
         end2 = len2 + start;
         String s = decodeName(69, toKeyChars("".substring(start, end2)));
         int following = next + 1;
         decoded[next] = s;
         if(end2 >= 16) {
            break;
         }
         len2 = "".charAt(end2);
         next = following;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      names = decoded;
      YEAR = new DateTimeType(0);
      MONTH = new DateTimeType(1);
      DAY = new DateTimeType(2);
      HOUR = new DateTimeType(3);
      MINUTE = new DateTimeType(4);
      SECOND = new DateTimeType(5);
      UNDEFINED = new DateTimeType(6);
   }

   private DateTimeType(int i) {
      super(i);
   }

   private static String decodeName(int key, char[] ac) {
      int length = ac.length;
      for(int i = 0; length > i; i++) {
         char c = ac[i];
         int k11;
         switch (i % 7) {
         case 0:
            k11 = 46;
            break;
         case 1:
            k11 = 14;
            break;
         case 2:
            k11 = 72;
            break;
         case 3:
            k11 = 101;
            break;
         case 4:
            k11 = 28;
            break;
         case 5:
            k11 = 10;
            break;
         default:
            k11 = 107;
            break;
         }
         ac[i] = (char)(c ^ (k11 ^ key));
      }
      return (new String(ac)).intern();
   }

   private static char[] toKeyChars(String s) {
      char[] ac = s.toCharArray();
      if(ac.length < 2) {
         ac[0] ^= 0x6b;
      }

      return ac;
   }

   @Override
   public boolean equals(Object obj) {
      return obj instanceof DateTimeType && ((DateTimeType)obj).getValue() == getValue();
   }

   @Override
   public String getName() {
      int i = getValue();
      String s1;
      switch (i) {
      case 0:
         s1 = names[1];
         break;
      case 1:
         s1 = names[0];
         break;
      case 2:
         s1 = names[4];
         break;
      case 3:
         s1 = names[2];
         break;
      case 4:
         s1 = names[6];
         break;
      case 5:
         s1 = names[3];
         break;
      case 6:
         s1 = names[5];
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
