/*
 * Holds the sub-paths of a path in insertion order and draws them in that order through drawPaths.
 * Index-based reads and replacements turn ArrayList range errors into GeneratorException, using a
 * message table built when the class loads.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.util.ArrayList;
import java.util.Iterator;

public class SubPathList {
   private ArrayList paths = new ArrayList();
   private static final String[] errorMessages;

   public SubPathList() {
   }

   void drawPaths(PageWriter pageWriter) {
      int tagState = TaggablePageElement.getTagState();

      for(int i = 0; i < this.paths.size(); ++i) {
         SubPath path;
         try {
            path = (SubPath)this.paths.get(i);
         } catch (IndexOutOfBoundsException ex) {
            throw new GeneratorException(errorMessages[1] + ex);
         }

         path.draw(pageWriter);
         // A tag state of 0 stops the loop after the first path.
         if(tagState == 0) {
            break;
         }
      }

   }

   /**
    * The returned index is the one getSubPath and setSubPath accept.
    */
   public int add(SubPath path) {
      this.paths.add(path);
      return this.paths.size() - 1;
   }

   /**
    * The iterator walks the backing list itself, so adding a path while iterating makes it throw
    * ConcurrentModificationException.
    */
   public Iterator getEnumerator() {
      return this.paths.iterator();
   }

   public SubPath getSubPath(int index) {
      SubPath output = null;

      try {
         output = (SubPath)this.paths.get(index);
         return output;
      } catch (IndexOutOfBoundsException ex) {
         throw new GeneratorException(errorMessages[1] + ex);
      }
   }

   public void setSubPath(int index, SubPath subPath) {
      try {
         // Only existing slots can be replaced; an index equal to size() fails rather than
         // appending.
         this.paths.set(index, subPath);
      } catch (IndexOutOfBoundsException ex) {
         throw new GeneratorException(errorMessages[0] + ex);
      }
   }

   public int size() {
      return this.paths.size();
   }

   // XORs each character with the key and a position-dependent mask
   private static String decode(int key, char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         int mask = 36;
         switch(i % 7) {
         case 0:
            mask = 122;
            break;
         case 1:
            mask = 40;
            break;
         case 2:
            mask = 27;
            break;
         case 3:
         case 4:
            break;
         case 5:
            mask = 127;
            break;
         default:
            mask = 56;
            break;
         }

         chars[i] = (char)(c ^ (key ^ mask));
      }

      return (new String(chars)).intern();
   }

   /**
    * A one-character input has that character XORed with 0x38; longer input is returned unchanged.
    */
   private static char[] prepareChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 0x38;
      }

      return chars;
   }

   static {
      // Reads the table in segments: the first is 21 characters, each later length comes from the
      // character at the previous segment's end, and reading stops once a segment ends at offset
      // 43 or beyond.
      String[] messages = new String[2];
      int count = 0;
      char length = '\u0015';
      int start = -1;
      try {
      while(true) {
         ++start;
         int end = length + start;
         String message = decode(18, prepareChars("".substring(start, end)));
         int next = count + 1;
         messages[count] = message;
         if(end >= 43) {
            break;
         }

         length = "".charAt(end);
         start = end;
         count = next;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      errorMessages = messages;
   }
}
