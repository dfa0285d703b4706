/*
 * Describes and draws the bullet of an unordered list item. A bullet is either one of the
 * predefined single-character bullets in a fixed font, or caller-supplied text in a
 * caller-supplied font. drawBullet reads colours, outline, sizes, alignment, indents and direction
 * from the ListItem. It then sets the writer's rendering mode and font, computes the bullet's x
 * and baseline, writes the text, and closes marked content when the document is tagged.
 * bulletFontSize is recomputed and stored on every draw, so a shared instance such as DISC is
 * written by each call.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TextRenderingMode;
import com.dravomex.dynamicpdf.io.PageWriter;

public class UnorderedListStyle {
   /**
    * Custom bullet text; null for the predefined styles, which use bulletText instead.
    */
   private String text;
   private Font font;
   private float bulletFontSize;
   private String bulletText;
   public static final UnorderedListStyle NONE;
   public static final UnorderedListStyle ASTERISK;
   public static final UnorderedListStyle CIRCLE;
   public static final UnorderedListStyle DASH;
   public static final UnorderedListStyle DISC;
   public static final UnorderedListStyle SQUARE;

   /**
    * Predefined bullet: bulletText is the single char with this code, and both text and font stay
    * null.
    */
   private UnorderedListStyle(int code) {
      this.bulletText = (new StringBuffer()).append("").append((char)code).toString();
   }

   private UnorderedListStyle(int code, Font font) {
      this.bulletText = (new StringBuffer()).append("").append((char)code).toString();
      this.font = font;
   }

   /**
    * Custom bullet: text is drawn in place of bulletText, which stays null.
    */
   public UnorderedListStyle(String text, Font font) {
      this.text = text;
      this.font = font;
   }

   /**
    * bullet supplies the character written when this style has no custom text; this style supplies
    * the font used to measure and write it.
    */
   void drawBullet(PageWriter writer, float allX, float y, ListItem item, UnorderedListStyle bullet) {
      int boolStart = TaggablePageElement.getTagState();
      writer.setTextMode();
      if (writer.getDocument().getTag() != null) {
         writer.setTextMode();
         // Bumps the marked-content id before beginning the bullet's own tag at its position, so
         // the bullet gets a new id; the matching end is at the bottom of the method.
         writer.getDocumentWriter().setMarkedContentId(writer.getDocumentWriter().getMarkedContentId() + 1);
         item.getBulletTag().beginAtPosition(writer, item, allX, y);
      }

      Color textOutlineColor = item.getTextOutlineColor();
      float textOutlineWidth = item.getTextOutlineWidth();
      Color textColor = item.getTextColor();
      // An outline colour with a positive width strokes the glyphs, adding a fill when a text
      // colour is set. Without an outline, a text colour gives a plain fill, and no colour leaves
      // the glyphs invisible.
      renderMode: {
         if (textOutlineColor != null && textOutlineWidth > 0.0F) {
            if (textColor != null) {
               writer.setTextRenderingMode(TextRenderingMode.FILL_AND_STROKE);
               writer.setStrokeColor(textOutlineColor);
               writer.setFillColor(textColor);
               if (boolStart == 0) {
                  writer.setTextRenderingMode(TextRenderingMode.STROKE);
                  writer.setStrokeColor(textOutlineColor);
               }
            } else {
               writer.setTextRenderingMode(TextRenderingMode.STROKE);
               writer.setStrokeColor(textOutlineColor);
            }

            writer.setLineWidth(textOutlineWidth);
            if (boolStart != 0) {
               break renderMode;
            }
         }

         if (textColor != null) {
            writer.setTextRenderingMode(TextRenderingMode.FILL);
            writer.setFillColor(textColor);
            if (boolStart == 0) {
               writer.setTextRenderingMode(TextRenderingMode.INVISIBLE);
            }
         } else {
            writer.setTextRenderingMode(TextRenderingMode.INVISIBLE);
         }
      }

      // A bullet size of 0 means the bullet follows the item's font size.
      if (item.getBulletSize() == 0.0F) {
         this.bulletFontSize = item.getFontSize();
         if (boolStart == 0) {
            this.bulletFontSize = item.getBulletSize();
         }
      } else {
         this.bulletFontSize = item.getBulletSize();
      }

      writer.setFont(this.font, this.bulletFontSize);
      // The bullet alignment adjusts x within the bullet area. Case 2 pushes the bullet to the far
      // edge: allX 50, area width 20 and bullet width 6 give 50 + 20 - 6 = 64. Case 1 centres it,
      // giving 50 + 10 - 3 = 57. Right-to-left items subtract the area width and add the bullet
      // width instead. Case 0 and other values leave x as it is.
      switch(item.getBulletAlign().getValue()) {
      case 2:
         if (this.text == null) {
            if (!item.getRightToLeft()) {
               allX = allX + item.getBulletAreaWidth() - this.font.getTextWidth(bullet.getBulletText(), this.bulletFontSize);
               if (boolStart != 0) {
                  break;
               }
            }

            allX = allX - item.getBulletAreaWidth() + this.font.getTextWidth(bullet.getBulletText(), this.bulletFontSize);
            if (boolStart != 0) {
               break;
            }
         }

         if (!item.getRightToLeft()) {
            allX = allX + item.getBulletAreaWidth() - this.font.getTextWidth(this.text, this.bulletFontSize);
            if (boolStart != 0) {
               break;
            }
         }

         allX = allX - item.getBulletAreaWidth() + this.font.getTextWidth(this.text, this.bulletFontSize);
         if (boolStart != 0) {
            break;
         }
      case 1:
         if (this.text == null) {
            if (!item.getRightToLeft()) {
               allX = allX + item.getBulletAreaWidth() / 2.0F - this.font.getTextWidth(bullet.getBulletText(), this.bulletFontSize) / 2.0F;
               if (boolStart != 0) {
                  break;
               }
            }

            allX = allX - item.getBulletAreaWidth() / 2.0F + this.font.getTextWidth(bullet.getBulletText(), this.bulletFontSize) / 2.0F;
            if (boolStart != 0) {
               break;
            }
         }

         if (!item.getRightToLeft()) {
            allX = allX + item.getBulletAreaWidth() / 2.0F - this.font.getTextWidth(this.text, this.bulletFontSize) / 2.0F;
            if (boolStart == 0) {
               allX = allX - item.getBulletAreaWidth() / 2.0F + this.font.getTextWidth(this.text, this.bulletFontSize) / 2.0F;
            }
         } else {
            allX = allX - item.getBulletAreaWidth() / 2.0F + this.font.getTextWidth(this.text, this.bulletFontSize) / 2.0F;
         }
         break;
      case 0:
      default:
         break;
      }

      // Starts from the baseline of the item's text and subtracts 0.43 of the gap between the item
      // font's ascender and 2.95/3 of the bullet font's ascender. With ascenders 9 and 6 the gap
      // is 9 - 5.9 = 3.1, so 1.333 is subtracted.
      float bulletY = y + item.getFont().getBaseLine(item.getFontSize(), item.getLeading()) - (item.getFont().getAscender(item.getFontSize()) - this.font.getAscender(this.bulletFontSize) * 2.95F / 3.0F) * 0.43F;
      if (item.getRightToLeft()) {
         // Right-to-left bullets end at the far edge of the item: allX plus both indents plus the
         // item width, e.g. 50 + 10 + 5 + 200 = 265. The text starts at that edge minus its width,
         // 259 for a width of 6.
         float tempX = allX + item.getLeftIndent() + item.getRightIndent() + item.getWidth();
         if (this.text != null) {
            writer.write_Tm(tempX - this.font.getTextWidth(this.text, this.bulletFontSize), bulletY);
            if (boolStart == 0) {
               writer.write_Tm(tempX - this.font.getTextWidth(bullet.getBulletText(), this.bulletFontSize), bulletY);
               writer.write_Tm(tempX, bulletY);
            }
         } else {
            writer.write_Tm(tempX - this.font.getTextWidth(bullet.getBulletText(), this.bulletFontSize), bulletY);
            if (boolStart == 0) {
               writer.write_Tm(tempX, bulletY);
            }
         }
      } else {
         writer.write_Tm(allX, bulletY);
      }

      // Without custom text, the bullet parameter's character is written; otherwise the custom
      // text is written. Either way the item's direction is passed on.
      if (this.text == null) {
         writer.write_Tj_(bullet.getBulletText().toCharArray(), 0, bullet.getBulletText().length(), item.getRightToLeft());
         if (boolStart == 0) {
            writer.write_Tj_(this.text.toCharArray(), 0, this.text.length(), item.getRightToLeft());
         }
      } else {
         writer.write_Tj_(this.text.toCharArray(), 0, this.text.length(), item.getRightToLeft());
      }

      // Closes the marked content begun for the bullet tag above.
      if (writer.getDocument().getTag() != null) {
         Tag.endMarkedContent(writer);
      }

   }

   String getBulletText() {
      return this.bulletText;
   }

   static {
      // NONE holds character 0 with no font; the others pair a character code with Helvetica or
      // with the font returned by getCeTeBullets.
      NONE = new UnorderedListStyle(0);
      ASTERISK = new UnorderedListStyle(42, Font.getHelvetica());
      CIRCLE = new UnorderedListStyle(97, Font.getCeTeBullets());
      DASH = new UnorderedListStyle(45, Font.getHelvetica());
      DISC = new UnorderedListStyle(98, Font.getCeTeBullets());
      SQUARE = new UnorderedListStyle(100, Font.getCeTeBullets());
   }
}
