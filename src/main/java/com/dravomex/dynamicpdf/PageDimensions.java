package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.OperatorWriter;

public class PageDimensions extends AreaDimensions {

   /** <summary>Default margin for a single side of the page.</summary> */
   private static final float defaultMargin = 50f;
   private static final PageOrientation defaultOrientation;
   private static final String[] strings;
   private static byte[] edgeName;
   private static byte[] bodyName;

   // Decodes the string table.
   static {
      String[] decoded = new String[2];
      int pos0 = -1; int pos1;
      char q = '$'; int i = 0;

      try {
      while (true) {
         pos0++; pos1 = q + pos0;
         String temp = decode(25, toChars(""
            .substring(pos0, pos1)));
         decoded[i++] = temp;
         if (pos1 >= 121) break;
         q = "".charAt(pos1); pos0 = pos1;
      }
      } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

      strings = decoded;
      defaultOrientation = PageOrientation.PORTRAIT;
      edgeName = new byte[] {};
      bodyName = new byte[] {};
   }

   private static Dimensions dimensionsOf(float top, float bottom) {
      return new Dimensions(top, bottom);
   }

   private static Dimensions dimensionsFor(PageSize amount,
      PageOrientation transactions) {
      return new Dimensions(amount, transactions);
   }

   /** <summary>A PageSize value specifying the page size as A4, A3,
        Letter etc. and the default orientation is Portrait.</summary> */
   public PageDimensions(PageSize amount) {
      this(dimensionsFor(amount, defaultOrientation), defaultMargin);
   }

   /** <summary>A PageSize value specifying the page size as A4, A3,
        Letter etc. and the default orientation is Portrait,
        and a margin value for the side of a page.</summary> 
      <param name="amount">A common page size.</param>
      <param name="transactions">A margin value for a single side of the page.</param> */
   public PageDimensions(PageSize amount, float transactions) {
      this(dimensionsFor(amount, defaultOrientation), transactions);
   }

   /** <summary>A PageSize value specifying the page size as A4, A3,
        Letter etc. and the default margin.</summary> */
   public PageDimensions(PageSize amount, PageOrientation transactions) {
      this(dimensionsFor(amount, transactions), defaultMargin);
   }

   /** <summary>The page size is determined by a PageSize object, a
         PageOrientation and a single side margin.</summary> 
<param name="amount">A common page size.</param> 
      <param name="transactions">The page orientation which can be Portrait
         or Landscape.</param>
<param name="connections">A margin value for a single side of the page.</param> */
   public PageDimensions(PageSize amount, PageOrientation transactions, float connections) {
      this(dimensionsFor(amount, transactions), connections);
   }

   /** <summary>The width and height of the page in points with a default margin of 50 pts.</summary> 
      <param name="top">The width of the page.</param>
      <param name="bottom">The height of the page.</param> */
   public PageDimensions(float top, float bottom) {
      this(dimensionsOf(top, bottom), defaultMargin);
   }

   /** <summary>The width and height of the page in points and a
         margin for a single side of the page.</summary> 
      <param name="top">The width of the page.</param>
      <param name="bottom">The height of the page.</param>
      <param name="err">A margin value for a single side of the page.</param> */
   public PageDimensions(float top, float bottom, float err) {
      this(dimensionsOf(top, bottom), err);
   }

   /** <summary>The size of the page is specified by a Dimensions object which has both width and height.
  The page margin is set default at 50 pts.</summary> 
<param name="top">The Dimensions object which specifies page width and height.</param> */
   public PageDimensions(Dimensions top) {
      this(top, defaultMargin);
   }

   /** <summary>The size of the page is specified by a Dimensions object which
         has both width and height.</summary> 
<param name="top">The Dimensions object which specifies page width and height.</param>
      <param name="bottom">A margin value for a single side of the page.</param> */
   public PageDimensions(Dimensions top, float bottom) {
      super(top.cloneMe(), new Dimensions(top.cloneMe(), bottom));
   }

   /** <summary>The size of the page is specified by a Dimensions object which has both
         width and height and a Dimensions object for the body.</summary> 
<param name="top">The Dimensions object which specifies page width and height.</param>
      <param name="bottom">A Dimensions object which specifies the page body.</param> */
   public PageDimensions(Dimensions top, Dimensions bottom) {
      super(top.cloneMe(), bottom.cloneMe());
   }

   public void draw(DocumentWriter top) {
      if (getEdge().getLeft() == 0f && getEdge().getTop() == 0f) {
         top.writeName(edgeName);
         top.writeArrayOpen();
         top.writeNumber0();
         top.writeNumber0();
         top.writeNumber(getEdge().getRight());
         top.writeNumber(getEdge().getBottom());
         top.writeArrayClose();

         if (!getBody().equals(getEdge())) {
            top.writeName(bodyName);
            top.writeArrayOpen();
            top.writeNumber(getBody().getLeft());
            top.writeNumber(getBody().getTop());
            top.writeNumber(getBody().getRight());
            top.writeNumber(getBody().getBottom());
            top.writeArrayClose();
         }
      } else {
         throw propagate(new IllegalArgumentException(strings[1]));
      }
   }

   @Override
   public AreaDimensions notSupported() {
      throw new GeneratorException(strings[0]);
   }

   public void setMargins(float util) {
      setLeftMargin(util);
      setTopMargin(util);
      setRightMargin(util);
      setBottomMargin(util);
   }

   public void setMargins(float text, float min) {
      setLeftMargin(text);
      setTopMargin(min);
      setRightMargin(text);
      setBottomMargin(min);
   }

   public void setMargins(float util, float text, float min, float def) {
      setLeftMargin(util);
      setTopMargin(text);
      setRightMargin(min);
      setBottomMargin(def);
   }

   private static String decode(int key, char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         char ch = chars[i]; int bits;
         switch (i % 7) {
            case 0: bits = 87; break;
            case 1: bits = 25; break;
            case 2: bits = 9; break;
            case 3: bits = 10; break;
            case 4: bits = 17; break;
            case 5: bits = 62; break;
            default: bits = 105; break;
         }
         chars[i] = (char) (ch ^ (bits ^ key));
      }

      return new String(chars).intern();
   }

   private static char[] toChars(String str) {
      char[] carr = str.toCharArray();
      if (carr.length < 2) {
         char ch = carr[0];
         carr[0] = (char) (ch ^ 105);
      }

      return carr;
   }

   private static IllegalArgumentException propagate(IllegalArgumentException err) {
      return err;
   }

   @Override
   public float computeX(AreaDimensions def, float size, float type) {
      float str = toPdfX(size);
      return str - def.getLeftMargin();
   }

   @Override
   public float computeY(AreaDimensions pos, float start, float bottom) {
      return pos.getHeight() - pos.getTopMargin() - toPdfY(bottom);
   }

   @Override
   public float getPdfY(float cur) {
      return getEdge().getBottom() - getBody().getTop() - cur;
   }

   @Override
   public float toPdfY(float finish) {
      return getPdfY(finish);
   }

   @Override
   public float toPdfX(float curX) {
      return getPdfX(curX);
   }

   @Override
   public float scaleX() {
      return 1f;
   }

   @Override
   public float scaleY() {
      return 1f;
   }

   @Override
   public void writeHeader(OperatorWriter util) {}

   @Override
   public void writeFooter(OperatorWriter util) {}
}
