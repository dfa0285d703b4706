/*
 * Lays out an ordered list's items on a page, drawing a number label beside each item and ending
 * at the first item that cannot be drawn whole. When a PositionStack from an earlier pass is
 * given, layout pops the item index to restart at, starts the numbering there, and reads a resume
 * state that decides whether that item's label is drawn again. For each drawn label, drawBullet
 * takes the colours, font size, alignment and reading direction from the item, and the item then
 * draws itself and returns the new y.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.NumberSequence;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.PositionStack;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TextRenderingMode;
import com.dravomex.dynamicpdf.io.PageWriter;

public class OrderedListItemList extends ListItemList {
   private OrderedSubList subList;
   private float bulletFontSize;
   OrderedListItemList(OrderedSubList subList) {
      super(subList);
      this.subList = subList;
   }

   @Override
   float layout(PageWriter pageWriter, float x, float y, PositionStack pos, float maxY) {
      NumberSequence bullet = new NumberSequence(this.subList.getBulletType());
      int tagOffset = TaggablePageElement.getTagOffset();
      PositionStack posToPass;
      int index;
      // the bullet is only drawn while resumeState is 0
      int resumeState;
      // A non-null pos means an earlier pass broke off inside this list; the popped value is the
      // restart index, and a null pop restarts at item 0.
      if(pos != null) {
         Integer inner = (Integer)pos.pop();
         if(inner != null) {
            index = inner.intValue();
            bullet.setStart(index);
         } else {
            index = 0;
         }

         posToPass = pos.cloneMe();
         // Only when the front equals length minus 2 does getNext supply a saved resume state; any
         // other depth starts at 0, the state in which labels are drawn.
         if(pos.length() - 2 == pos.getFront()) {
            resumeState = ((Integer)pos.getNext()).intValue();
         } else {
            resumeState = 0;
         }
      } else {
         posToPass = pos;
         index = 0;
         resumeState = 0;
      }

      while(index <= super.size() - 1) {
         ListItem listItem = super.getItem(index);
         nestedCheck: {
            if(pos != null) {
               // A front more than two below the length puts the resumed position in a deeper
               // level, so the label is suppressed with state -1; once the front reaches length -
               // 1 the state returns to 0.
               if(pos.getFront() < pos.length() - 2) {
                  resumeState = -1;
                  if(tagOffset == 0) {
                     resumeState = -1;
                     break nestedCheck;
                  }
               }

               if(pos.length() - 1 == pos.getFront()) {
                  resumeState = 0;
               }
            }
         }

         if(pageWriter.getDocument().getTag() != null) {
            this.tagItem(pageWriter, listItem, x, y, listItem.size() == 1 && listItem.getLeading() + listItem.getListItemTopMargine() + listItem.getListItemBottomMargine() > maxY && resumeState == 0);
         }

         float requiredHeight = listItem.getRequiredHeight(posToPass);
         // An item is drawn whole if it fits, or if maxY equals the sub-list's full height and the
         // item reports layout state 1. Example: maxY 100 and requiredHeight 40 draw the item and
         // leave maxY 60; a next item needing 70 goes to the partial check below.
         if(requiredHeight < maxY || maxY == this.subList.getHeight() && listItem.getLayoutState() == 1) {
            // The number is taken before the resume-state check, so it is used up even when the
            // label is suppressed, keeping numbers in step with item indexes. With a next number
            // of "4", an empty prefix and suffix ".", the label is "4.".
            String bulletText = this.subList.getBulletPrefix() + new String(bullet.getNextNumber()) + this.subList.getBulletSuffix();
            if(resumeState == 0 && this.subList.getBulletType() != NumberingStyle.NONE) {
               this.drawBullet(pageWriter, x, y + listItem.getListItemTopMargine(), bulletText, listItem);
            }

            y = listItem.draw(pageWriter, x, y, maxY, pos);
            maxY -= requiredHeight;
            // With tag offset 0, which follows from the non-zero tag state set by
            // TaggablePageElement's static setup, the loop moves on to the next item; otherwise
            // control falls to the partial draw.
            if(tagOffset == 0) {
               ++index;
               if(tagOffset != 0) {
                  return y;
               }
               continue;
            }
         }

         // Each clause refuses a partial draw when the first line cannot fit: leading plus top
         // margin for a multi-line item, leading plus both margins for a single-line item, leading
         // alone for a resumed item with state above 0. All three are waived when maxY equals a
         // non-negative sub-list height, so an item meeting a full-height area is drawn whatever
         // it needs.
         if((listItem.size() <= 1 || !(listItem.getLeading() + listItem.getListItemTopMargine() > maxY) || resumeState != 0 || maxY == this.subList.getHeight() && !(this.subList.getHeight() < 0.0F))
               && (listItem.size() != 1 || !(listItem.getLeading() + listItem.getListItemTopMargine() + listItem.getListItemBottomMargine() > maxY) || resumeState != 0 || maxY == this.subList.getHeight() && !(this.subList.getHeight() < 0.0F))
               && (resumeState <= 0 || !(listItem.getLeading() > maxY) || maxY == this.subList.getHeight() && !(this.subList.getHeight() < 0.0F))) {
            if(resumeState == 0 && this.subList.getBulletType() != NumberingStyle.NONE) {
               String bulletText = this.subList.getBulletPrefix() + new String(bullet.getNextNumber()) + this.subList.getBulletSuffix();
               this.drawBullet(pageWriter, x, y + listItem.getListItemTopMargine(), bulletText, listItem);
            }

            listItem.setMaxHeight(this.subList.getHeight());
            y = listItem.draw(pageWriter, x, y, maxY, pos);
         }
         break;
      }

      return y;
   }

   void drawBullet(PageWriter pageWriter, float x, float y, String text, ListItem listItem) {
      int tagState = TaggablePageElement.getTagState();
      pageWriter.setTextMode();
      if(pageWriter.getDocument().getTag() != null) {
         pageWriter.setTextMode();
         pageWriter.getDocumentWriter().setMarkedContentId(pageWriter.getDocumentWriter().getMarkedContentId() + 1);
         listItem.getBulletTag().beginAtPosition(pageWriter, listItem, x, y);
      }

      Color outlineColor = listItem.getTextOutlineColor();
      float outlineWidth = listItem.getTextOutlineWidth();
      Color textColor = listItem.getTextColor();
      renderMode: {
         // With a non-zero tag state: an outline colour with a width above 0 plus a text colour
         // gives fill-and-stroke, the outline alone gives stroke, a text colour alone gives fill,
         // and neither gives invisible text.
         if(outlineColor != null && outlineWidth > 0.0F) {
            if(textColor != null) {
               pageWriter.setTextRenderingMode(TextRenderingMode.FILL_AND_STROKE);
               pageWriter.setStrokeColor(outlineColor);
               pageWriter.setFillColor(textColor);
               if(tagState == 0) {
                  pageWriter.setTextRenderingMode(TextRenderingMode.STROKE);
                  pageWriter.setStrokeColor(outlineColor);
               }
            } else {
               pageWriter.setTextRenderingMode(TextRenderingMode.STROKE);
               pageWriter.setStrokeColor(outlineColor);
            }

            pageWriter.setLineWidth(outlineWidth);
            if(tagState != 0) {
               break renderMode;
            }
         }

         if(textColor != null) {
            pageWriter.setTextRenderingMode(TextRenderingMode.FILL);
            pageWriter.setFillColor(textColor);
            if(tagState == 0) {
               pageWriter.setTextRenderingMode(TextRenderingMode.INVISIBLE);
            }
         } else {
            pageWriter.setTextRenderingMode(TextRenderingMode.INVISIBLE);
         }
      }

      if(listItem.getBulletSize() == 0.0F) {
         this.bulletFontSize = listItem.getFontSize();
         if(tagState == 0) {
            this.bulletFontSize = listItem.getBulletSize();
         }
      } else {
         this.bulletFontSize = listItem.getBulletSize();
      }

      pageWriter.setFont(listItem.getFont(), this.bulletFontSize);
      alignment: {
         // Value 1 leaves the switch into the centring code below, value 2 right-aligns, and any
         // other value keeps x at the bullet area's left edge. Example: area width 20 and label
         // width 8 shift a right-aligned label by 12 and a centred one by 6; right-to-left items
         // shift the other way.
         switch(listItem.getBulletAlign().getValue()) {
         case 1:
            break;
         case 2:
            if(!listItem.getRightToLeft()) {
               x = x + listItem.getBulletAreaWidth() - listItem.getFont().getTextWidth(text, this.bulletFontSize);
               if(tagState != 0) {
                  break alignment;
               }
            }

            x = x - listItem.getBulletAreaWidth() + listItem.getFont().getTextWidth(text, this.bulletFontSize);
            if(tagState == 0) {
               break;
            }
            break alignment;
         default:
            break alignment;
         }

         // centred bullet
         if(!listItem.getRightToLeft()) {
            x = x + listItem.getBulletAreaWidth() / 2.0F - listItem.getFont().getTextWidth(text, this.bulletFontSize) / 2.0F;
            if(tagState == 0) {
               x = x - listItem.getBulletAreaWidth() / 2.0F + listItem.getFont().getTextWidth(text, this.bulletFontSize) / 2.0F;
            }
         } else {
            x = x - listItem.getBulletAreaWidth() / 2.0F + listItem.getFont().getTextWidth(text, this.bulletFontSize) / 2.0F;
         }
      }

      y += listItem.getFont().getBaseLine(listItem.getFontSize(), listItem.getLeading());
      // Right-to-left labels move x past both indents and the item width, then back by the label
      // width, so the label ends at the item's right edge.
      if(listItem.getRightToLeft()) {
         x = x + listItem.getLeftIndent() + listItem.getRightIndent() + listItem.getWidth();
         pageWriter.write_Tm(x - listItem.getFont().getTextWidth(text, this.bulletFontSize), y);
         if(tagState == 0) {
            pageWriter.write_Tm(x, y);
         }
      } else {
         pageWriter.write_Tm(x, y);
      }

      pageWriter.write_Tj_(text.toCharArray(), 0, text.length(), listItem.getRightToLeft());
      if(pageWriter.getDocument().getTag() != null) {
         Tag.endMarkedContent(pageWriter);
      }

   }
}
