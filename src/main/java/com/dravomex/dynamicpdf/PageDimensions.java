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

   private static Dimensions dimensionsOf(float width, float height) {
      return new Dimensions(width, height);
   }

   private static Dimensions dimensionsFor(PageSize size,
      PageOrientation orientation) {
      return new Dimensions(size, orientation);
   }

   /** <summary>A PageSize value specifying the page size as A4, A3,
        Letter etc. and the default orientation is Portrait.</summary> */
   public PageDimensions(PageSize size) {
      this(dimensionsFor(size, defaultOrientation), defaultMargin);
   }

   /** <summary>A PageSize value specifying the page size as A4, A3,
        Letter etc. and the default orientation is Portrait,
        and a margin value for the side of a page.</summary> 
      <param name="size">A common page size.</param>
      <param name="margin">A margin value for a single side of the page.</param> */
   public PageDimensions(PageSize size, float margin) {
      this(dimensionsFor(size, defaultOrientation), margin);
   }

   /** <summary>A PageSize value specifying the page size as A4, A3,
        Letter etc. and the default margin.</summary> */
   public PageDimensions(PageSize size, PageOrientation orientation) {
      this(dimensionsFor(size, orientation), defaultMargin);
   }

   /** <summary>The page size is determined by a PageSize object, a
         PageOrientation and a single side margin.</summary> 
<param name="size">A common page size.</param> 
      <param name="orientation">The page orientation which can be Portrait
         or Landscape.</param>
<param name="margin">A margin value for a single side of the page.</param> */
   public PageDimensions(PageSize size, PageOrientation orientation, float margin) {
      this(dimensionsFor(size, orientation), margin);
   }

   /** <summary>The width and height of the page in points with a default margin of 50 pts.</summary> 
      <param name="width">The width of the page.</param>
      <param name="height">The height of the page.</param> */
   public PageDimensions(float width, float height) {
      this(dimensionsOf(width, height), defaultMargin);
   }

   /** <summary>The width and height of the page in points and a
         margin for a single side of the page.</summary> 
      <param name="width">The width of the page.</param>
      <param name="height">The height of the page.</param>
      <param name="margin">A margin value for a single side of the page.</param> */
   public PageDimensions(float width, float height, float margin) {
      this(dimensionsOf(width, height), margin);
   }

   /** <summary>The size of the page is specified by a Dimensions object which has both width and height.
  The page margin is set default at 50 pts.</summary> 
<param name="dimensions">The Dimensions object which specifies page width and height.</param> */
   public PageDimensions(Dimensions dimensions) {
      this(dimensions, defaultMargin);
   }

   /** <summary>The size of the page is specified by a Dimensions object which
         has both width and height.</summary> 
<param name="dimensions">The Dimensions object which specifies page width and height.</param>
      <param name="margin">A margin value for a single side of the page.</param> */
   public PageDimensions(Dimensions dimensions, float margin) {
      super(dimensions.cloneMe(), new Dimensions(dimensions.cloneMe(), margin));
   }

   /** <summary>The size of the page is specified by a Dimensions object which has both
         width and height and a Dimensions object for the body.</summary> 
<param name="dimensions">The Dimensions object which specifies page width and height.</param>
      <param name="body">A Dimensions object which specifies the page body.</param> */
   public PageDimensions(Dimensions dimensions, Dimensions body) {
      super(dimensions.cloneMe(), body.cloneMe());
   }

   public void draw(DocumentWriter writer) {
      if (getEdge().getLeft() == 0f && getEdge().getTop() == 0f) {
         writer.writeName(edgeName);
         writer.writeArrayOpen();
         writer.writeNumber0();
         writer.writeNumber0();
         writer.writeNumber(getEdge().getRight());
         writer.writeNumber(getEdge().getBottom());
         writer.writeArrayClose();

         if (!getBody().equals(getEdge())) {
            writer.writeName(bodyName);
            writer.writeArrayOpen();
            writer.writeNumber(getBody().getLeft());
            writer.writeNumber(getBody().getTop());
            writer.writeNumber(getBody().getRight());
            writer.writeNumber(getBody().getBottom());
            writer.writeArrayClose();
         }
      } else {
         throw propagate(new IllegalArgumentException(strings[1]));
      }
   }

   @Override
   public AreaDimensions notSupported() {
      throw new GeneratorException(strings[0]);
   }

   public void setMargins(float margin) {
      setLeftMargin(margin);
      setTopMargin(margin);
      setRightMargin(margin);
      setBottomMargin(margin);
   }

   public void setMargins(float horizontal, float vertical) {
      setLeftMargin(horizontal);
      setTopMargin(vertical);
      setRightMargin(horizontal);
      setBottomMargin(vertical);
   }

   public void setMargins(float left, float top, float right, float bottom) {
      setLeftMargin(left);
      setTopMargin(top);
      setRightMargin(right);
      setBottomMargin(bottom);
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
   public float computeX(AreaDimensions area, float x, float y) {
      return toPdfX(x) - area.getLeftMargin();
   }

   @Override
   public float computeY(AreaDimensions area, float x, float y) {
      return area.getHeight() - area.getTopMargin() - toPdfY(y);
   }

   @Override
   public float getPdfY(float y) {
      return getEdge().getBottom() - getBody().getTop() - y;
   }

   @Override
   public float toPdfY(float y) {
      return getPdfY(y);
   }

   @Override
   public float toPdfX(float x) {
      return getPdfX(x);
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
   public void writeHeader(OperatorWriter writer) {}

   @Override
   public void writeFooter(OperatorWriter writer) {}
}
