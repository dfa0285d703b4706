/*
 * Draws a text label whose pattern is filled in with page numbers and totals each time it is
 * drawn, inside a box given by position, width and height. drawRotated parses the text once into a
 * cached PageNumberingPattern, formats it with the current page number and page count adjusted by
 * the two offsets, breaks the result into lines and places them at the top, middle or bottom of
 * the box. In tagged documents the output is wrapped in the label's tag, by default a pagination
 * artifact. Changing the text through setText drops the cached pattern so the next draw parses it
 * again.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.ArtifactType;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.IntegerReference;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.LineBreaker;
import com.dravomex.dynamicpdf.text.TextLineList;

public class PageNumberingLabel extends RotatingPageElement implements IArea, ICoordinate {
   private static final float DEFAULT_FONT_SIZE = 12.0F;
   private static Font DEFAULT_FONT = Font.getHelvetica();
   private static final TextAlign DEFAULT_ALIGN;
   private static Color DEFAULT_COLOR;
   private String text;
   private Font font;
   private float fontSize;
   private TextAlign align;
   private Color textColor;
   private VAlign vAlign;
   private boolean underline;
   private float width;
   private int pageOffset;
   private int pageTotalOffset;
   private PageNumberingPattern numberingCache;
   private long elementId;

   public PageNumberingLabel(String text, float x, float y, float width, float height) {
      this(text, x, y, width, height, DEFAULT_FONT, DEFAULT_FONT_SIZE, DEFAULT_ALIGN, DEFAULT_COLOR);
   }

   public PageNumberingLabel(String text, float x, float y, float width, float height, Font font) {
      this(text, x, y, width, height, font, DEFAULT_FONT_SIZE, DEFAULT_ALIGN, DEFAULT_COLOR);
   }

   public PageNumberingLabel(String text, float x, float y, float width, float height, Font font, float fontSize) {
      this(text, x, y, width, height, font, fontSize, DEFAULT_ALIGN, DEFAULT_COLOR);
   }

   public PageNumberingLabel(String text, float x, float y, float width, float height, Font font, float fontSize, Color textColor) {
      this(text, x, y, width, height, font, fontSize, DEFAULT_ALIGN, textColor);
   }

   public PageNumberingLabel(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
      this(text, x, y, width, height, font, fontSize, align, DEFAULT_COLOR);
   }

   /**
    * Every other constructor ends here, filling in Helvetica, size 12, left alignment and black
    * for omitted arguments.
    */
   public PageNumberingLabel(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align, Color textColor) {
      super(x, y, height);
      this.vAlign = VAlign.TOP;
      this.underline = false;
      this.pageOffset = 0;
      this.pageTotalOffset = 0;
      this.numberingCache = null;
      this.elementId = 1979032355532309791L;
      this.text = text;
      this.width = width;
      this.font = font;
      this.fontSize = fontSize;
      this.align = align;
      this.textColor = textColor;
      // The fixed id is passed to the base implementation through super, because this class's own
      // setElementId ignores calls.
      super.setElementId(this.elementId);
   }

   private char[] getTextChars() {
      return this.text.toCharArray();
   }

   @Override
   protected void setElementId(long id) {
   }

   @Override
   protected void drawRotated(PageWriter pageWriter) {
      int tagState = TaggablePageElement.getTagState();
      if(pageWriter.getDocument().getTag() != null) {
         pageWriter.setTextMode();
         // A label with no tag of its own gets a pagination artifact, so in tagged output page
         // numbers are marked as artifact content.
         if(this.getTag() == null) {
            Artifact artifact = new Artifact();
            artifact.setType(ArtifactType.PAGINATION);
            this.setTag(artifact);
         }

         this.getTag().beginTag(pageWriter, this);
      }

      // Parsed once and reused on every page; setText clears it.
      if(this.numberingCache == null) {
         this.numberingCache = new PageNumberingPattern(this, this.text.toCharArray());
      }

      IntegerReference length = new IntegerReference(0);
      char[] chars;
      format: {
         // Patterns flagged for a section total get a sixth argument; with a non-zero tag state
         // that result is kept. Example: page number 3, 10 pages, pageOffset 2 and pageTotalOffset
         // 1 give number 5 and total 13.
         if(PageNumberingPattern.sectionTotalFlag(this.numberingCache)) {
            chars = this.numberingCache.format(pageWriter.getDocumentWriter().getCurrentSection(), length, pageWriter.getPageNumber() + this.pageOffset, pageWriter.getDocument().getPages().size() + this.pageOffset + this.pageTotalOffset, pageWriter.getPageNumber(), pageWriter.getDocument().getPages().size() + this.pageOffset + this.pageTotalOffset);
            if(tagState != 0) {
               break format;
            }
         }

         chars = this.numberingCache.format(pageWriter.getDocumentWriter().getCurrentSection(), length, pageWriter.getPageNumber() + this.pageOffset, pageWriter.getDocument().getPages().size() + this.pageOffset + this.pageTotalOffset, pageWriter.getPageNumber());
      }

      // format sets length to the count of usable characters, and only that many are broken into
      // lines within the label's width and height.
      TextLineList lines = LineBreaker.getDefault().getLines(chars, 0, length.value, this.width, super.getHeight(), this.font, this.fontSize);
      placement: {
         bottom: {
            // With a non-zero tag state, value 1 draws at y, 2 centres, 3 aligns to the bottom and
            // any other value draws nothing. Example: height 40 and text height 14 put centred
            // text at y + 13 and bottom text at y + 26.
            switch(this.vAlign.getValue()) {
            case 1:
               lines.draw(pageWriter, super.getX(), super.getY(), this.align, this.textColor, null, 0.0F, this.underline, false, false);
               if(tagState == 0) {
                  break;
               }
               break placement;
            case 2:
               break;
            case 3:
               break bottom;
            default:
               break placement;
            }

            float middleY = super.getY() + super.getHeight() / 2.0F - lines.getTextHeight() / 2.0F;
            lines.draw(pageWriter, super.getX(), middleY, this.align, this.textColor, null, 0.0F, this.underline, false, false);
            if(tagState != 0) {
               break placement;
            }
         }

         float bottomY = super.getY() + super.getHeight() - lines.getTextHeight();
         lines.draw(pageWriter, super.getX(), bottomY, this.align, this.textColor, null, 0.0F, this.underline, false, false);
      }

      if(pageWriter.getDocument().getTag() != null) {
         pageWriter.endMarkedContent();
      }

   }

   public TextAlign getAlign() {
      return this.align;
   }

   public Font getFont() {
      return this.font;
   }

   public float getFontSize() {
      return this.fontSize;
   }

   public int getPageOffset() {
      return this.pageOffset;
   }

   public int getPageTotalOffset() {
      return this.pageTotalOffset;
   }

   public String getText() {
      return this.text;
   }

   public Color getTextColor() {
      return this.textColor;
   }

   public boolean getUnderline() {
      return this.underline;
   }

   public VAlign getVAlign() {
      return this.vAlign;
   }

   @Override
   public float getWidth() {
      return this.width;
   }

   public void setAlign(TextAlign align) {
      this.align = align;
   }

   public void setFont(Font font) {
      this.font = font;
   }

   public void setFontSize(float fontSize) {
      this.fontSize = fontSize;
   }

   public void setPageOffset(int offset) {
      // Shifts both the printed page number and the printed total.
      this.pageOffset = offset;
   }

   public void setPageTotalOffset(int offset) {
      // Shifts only the total, on top of pageOffset.
      this.pageTotalOffset = offset;
   }

   public void setText(String text) {
      this.text = text;
      this.numberingCache = null;
   }

   public void setTextColor(Color textColor) {
      this.textColor = textColor;
   }

   public void setUnderline(boolean underline) {
      this.underline = underline;
   }

   public void setVAlign(VAlign vAlign) {
      this.vAlign = vAlign;
   }

   @Override
   public void setWidth(float width) {
      this.width = width;
   }

   static {
      DEFAULT_ALIGN = TextAlign.LEFT;
      DEFAULT_COLOR = Grayscale.getBlack();
   }
}
