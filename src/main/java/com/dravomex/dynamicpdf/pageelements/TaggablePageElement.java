/*
 * Base for page elements that carry a structure tag: it keeps each element's tag and order and
 * builds or re-parents the tag's structure tree in attachTag. A static tag state shared by all
 * subclasses, and read by other page elements, picks between branches; static setup turns an
 * initial 0 into 28, so 0 appears only after setTagState(0). getTagOffset maps state 0 to 12 and
 * any other state to 0.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.StructureContent;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.io.PageWriter;

public abstract class TaggablePageElement extends PageElement {
   private static int tagState = 0;
   private Tag tag;
   private int tagOrder = 0;

   protected TaggablePageElement() {
   }

   public static void setTagState(int tagState) {
      TaggablePageElement.tagState = tagState;
   }

   public static int getTagState() {
      return tagState;
   }

   public static int getTagOffset() {
      return getTagState() == 0?12:0;
   }

   public void attachTag(StructureElement parent, boolean replaceExistingTag, StructureElement tagToBeReplaced, boolean convertToArtifact) {
      int state = getTagState();
      if(this.tag == null) {
         byte type = this.getElementType();
         StructureElement newTag;
         // The element type code picks a default role: table, figure, note, link, form or
         // paragraph.
         switch(type) {
         case 48:
         case 80:
            newTag = Tag.getTable();
            break;
         case 32:
         case 33:
         case 49:
         case 50:
         case 54:
         case 55:
         case 56:
         case 68:
            newTag = Tag.getFigure();
            break;
         case 52:
            newTag = Tag.getNote();
            break;
         case 53:
            newTag = Tag.getLink();
            break;
         case 64:
            newTag = Tag.getForm();
            break;
         case 65:
         case 66:
         case 67:
            newTag = Tag.getParagraph();
            break;
         default:
            newTag = null;
            break;
         }

         this.tag = newTag;
         newTag.setIncludeDefaultAttributes(true);
         newTag.setOrder(this.tagOrder);
         newTag.setParent(parent);
         // With a non-zero state a newly built tag is attached and the method returns, skipping
         // the replacement steps.
         if(state != 0) {
            return;
         }
      }

      if(replaceExistingTag) {
         if(!this.tag.isStructureElement()) {
            return;
         }

         // When conversion is requested and the tag already sits under this parent, it becomes an
         // artifact instead.
         if(convertToArtifact && ((StructureElement)this.tag).getParent() == parent) {
            this.tag = Tag.getArtifact();
            if(state != 0) {
               return;
            }
         }

         StructureElement replacement = (StructureElement)tagToBeReplaced.copy();
         // When the copy has its own attribute lists, a snapshot of its attribute lists is applied
         // and that collection cleared; classes go through the same two steps.
         if(replacement.getOwnAttributeLists() != null) {
            replacement.applyAttributeLists(replacement.getAttributeLists().snapshot());
            replacement.getAttributeLists().clear();
         }

         if(replacement.getOwnClasses() != null) {
            replacement.applyClasses(replacement.getClasses().snapshot());
            replacement.getClasses().clear();
         }

         StructureElement ancestor = replacement;

         // With a non-zero state each parent link up the chain is replaced by its copy() result,
         // and the top of the chain is hung under the new parent.
         while(ancestor.getParent() != null) {
            ancestor.setParent((StructureElement)ancestor.getParent().copy());
            ancestor = ancestor.getParent();
            if(state == 0) {
               break;
            }
         }

         ancestor.setParent(parent);
         replacement.setContent((StructureContent)null);
         this.tag = replacement;
         if(state != 0) {
            return;
         }
      }

      StructureElement root = (StructureElement)this.tag;

      // With a non-zero state this climbs to the tag's topmost ancestor, and only that ancestor is
      // re-parented.
      while(root.getParent() != null) {
         root = root.getParent();
         if(state == 0) {
            break;
         }
      }

      root.setParent(parent);
   }

   @Override
   public boolean isTaggable() {
      return true;
   }

   @Override
   public void draw(PageWriter pageWriter) {
      if(pageWriter.getDocument().getTag() != null) {
         pageWriter.getDocument().requireLicense(3);
      }

   }

   public Tag getTag() {
      return this.tag;
   }

   public int getTagOrder() {
      return this.tagOrder;
   }

   public void setTag(Tag tag) {
      this.tag = tag;
   }

   public void setTagOrder(int order) {
      this.tagOrder = order;
   }

   static {
      // Runs once when the class loads, so a state still at 0 becomes 28 before the first
      // getTagState call.
      if(getTagState() == 0) {
         setTagState(28);
      }

   }
}
