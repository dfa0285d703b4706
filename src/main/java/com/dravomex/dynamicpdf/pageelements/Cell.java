/*
 * Models one table cell that holds wrapped text, a page element, or both, and draws it onto a
 * page. Style values (padding, font, font size, colors, alignment) start unset as NaN, null or
 * INHERIT, and are resolved on demand by falling back from the cell to its Row and then to the
 * table. Layout calls computeWidth and then layoutHeight to size the cell. Drawing calls
 * drawBackground, which alone sets spanHeight, before drawPlain or drawTagged places the content;
 * each of these three advances the drawing context's x by the cell width. Size-affecting setters
 * raise the table's change flags so the public getters can re-run column and height layout lazily.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeOwner;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.PageElement;
import com.dravomex.dynamicpdf.StandardTagType;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagOptions;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

public class Cell 
{   
    /**
     * Wrapped text content; it stays null for a cell built around a page element, and the text
     * getters then throw TableException.
     */
    private TextLineList textLines = null;
    private PageElement element = null;    
    /**
     * Spans count columns and rows from columnIndex and rowIndex; computeWidth and computeHeight
     * sum across them.
     */
    private int columnSpan;
    private int rowSpan;    
    private float width; //computed during layout
    private float cellHeight; //computed during layout
    /**
     * Height across every spanned row, used to place content vertically in drawPlain and
     * drawTagged.
     */
    private float spanHeight; //computed during drawing
    private Color backgroundColor = null;    
    private Color textColor = null;    
    private Font font = null;    
    /**
     * NaN marks the size as unset, so resolveFontSize falls back to the row and then the table.
     */
    private float fontSize = Float.NaN;
    /**
     * NaN marks padding as unset; setPadding stores 0 for non-positive input, which is not NaN and
     * so overrides the row.
     */
    private float padding = Float.NaN;    
    private boolean rightToLeft = false;
    private boolean underline = false;
    /**
     * A resolved value of 0 counts as unset in resolveVAlign and resolveAlign, which then defer to
     * the row and then the table.
     */
    private CellVAlign vAlign = CellVAlign.INHERIT;
    private CellAlign align = CellAlign.INHERIT;
    /**
     * Starting column and row of the cell, set from outside through setColumnIndex and
     * setRowIndex.
     */
    private int columnIndex;
    private int rowIndex;
    /**
     * Passed to setOrder on every structure element this cell creates.
     */
    private int tagOrder = 0; 
    /**
     * Either a StructureElement or, when isStructureElement is false, an Artifact that drawTagged
     * casts and begins around the content.
     */
    private Tag tag; 
    /**
     * The element's own tag, cached on the first tagged draw so it is kept, while tags attached
     * during drawing are cleared afterwards.
     */
    private Tag elementTag = null; 
    /**
     * Becomes true after the first drawTagged call; later calls pass it to attachTag and mark
     * repeated text in a tagged row as an untyped artifact.
     */
    private boolean drawn = false; 
    private Row row;    
    Cell(Row row, PageElement element, int columnSpan, int rowSpan)
    {
        this.row = row;
        this.element = element;        
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
    }    
    /**
     * The initial line breaking uses Helvetica at width 100 and size 12; layoutHeight reapplies
     * the resolved font, size and width before measuring, and the draw methods reapply font and
     * size. A null text throws NullPointerException when toCharArray is called.
     */
    Cell(Row row, String text, Font font, float fontSize, Color textColor, Color backgroundColor, int columnSpan, int rowSpan)
    {
        this.row = row;         
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.font = font;
        this.fontSize = fontSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;         
        this.textLines = Font.getHelvetica().getTextLines((text).toCharArray(), 100, 12F);       
    }    
    /**
     * Returns the row's layout height for a single-row cell; otherwise it sums the rows from
     * rowIndex across rowSpan and skips indexes past the table's row count. Example: rowIndex 3
     * and rowSpan 3 in a five-row table add rows 3 and 4 only.
     */
    private float computeHeight()
    {
        if(rowSpan == 1)
        {
            return this.row.getLayoutHeight();
        }    
        
        float h = 0;
        for(int i = this.rowIndex; i <  this.rowIndex + this.rowSpan; i++)
        {
            if(i < this.row.getTable().rows.size())
            {
                 h += this.row.getTable().rows.getRow(i).getLayoutHeight();
            }
        }        
        return h;
    }
    /**
     * Cell value first, then row, then table, with NaN meaning unset at the cell and row levels.
     * The table value is returned without a check.
     */
    private float resolvePadding()
    {
        if(!Float.isNaN(this.padding))
        {
            return this.padding;
        }
        else if(!Float.isNaN(this.row.getPadding()))
        {
            return this.row.getPadding();
        }
        return this.row.getTable().padding;
    }
    private float resolveFontSize()
    {
        if(!Float.isNaN(this.fontSize))
        {
            return this.fontSize;
        }
        else if(!Float.isNaN(this.row.getFontSize()))
        {
            return this.row.getFontSize();
        }
        return this.row.getTable().fontSize;
    }
    private Font resolveFont()
    {     
        if(this.font != null)
        {
            return this.font;
        }
        else if(this.row.getFont() != null)
        {
            return this.row.getFont();
        }
        return this.row.getTable().font;
    }
    /**
     * Returns null when no level sets a color; drawBackground then paints no fill and only strokes
     * if there is a border.
     */
    private Color resolveBackgroundColor()
    {
        if(this.backgroundColor != null)
        {
            return this.backgroundColor;
        }
        else if(this.row.getBackgroundColor() != null)
        {
            return this.row.getBackgroundColor();
        }
        else if(this.row.getTable().backgroundColor != null)
        {
            
            return this.row.getTable().backgroundColor;
        }
        return null;
    }
    private Color resolveTextColor()
    {        
        if(this.textColor != null)
        {
            return this.textColor;
        }
        else if(this.row.getTextColor() != null)
        {
            return this.row.getTextColor();
        }
        else if(this.row.getTable().textColor != null)
        {
            return this.row.getTable().textColor;
        }
        return null;
    }
    /**
     * Maps the numeric values 1 to 5 to TextAlign, with 3 meaning RIGHT and 2 meaning CENTER. A
     * nonzero value outside that range skips the row and goes straight to the table's textAlign.
     * Example: cell 0 and row 3 give RIGHT.
     */
    private TextAlign resolveAlign()
    {        
        if(this.align.getValue() != 0)
        {
            switch(this.align.getValue())
            {
               case 1:
                    return TextAlign.LEFT;
               case 3:
                     return TextAlign.RIGHT;
               case 2:
                    return TextAlign.CENTER;
               case 4:
                    return TextAlign.JUSTIFY;
               case 5:
                    return TextAlign.FULL_JUSTIFY;
               default:
               {
                   return this.row.getTable().textAlign;
               }
            }
        }
        else if(this.row.getAlign().getValue() != 0)
        {
            switch(this.row.getAlign().getValue())
            {
               case 1:
                    return TextAlign.LEFT;
               case 3:
                     return TextAlign.RIGHT;
               case 2:
                    return TextAlign.CENTER;
               case 4:
                    return TextAlign.JUSTIFY;
               case 5:
                    return TextAlign.FULL_JUSTIFY;
               default:
               {
                   return this.row.getTable().textAlign;
               }
            }
        }
        else
        {
            return this.row.getTable().textAlign;
        }
    }
    /**
     * Same cascade as resolveAlign for vertical placement: 1 is TOP, 3 is BOTTOM and 2 is CENTER.
     * Any other nonzero value falls to the table's vAlign.
     */
    private VAlign resolveVAlign()
    {        
        
        if(this.vAlign.getValue() != 0)
        {
            switch(this.vAlign.getValue())
            {
               case 1:
                    return VAlign.TOP;
               case 3:
                     return VAlign.BOTTOM;
               case 2:
                    return VAlign.CENTER;
               default:
               {
                   return this.row.getTable().vAlign;
               }
            }
        }
        else if(this.row.getVAlign().getValue() != 0)
        {
            switch(this.row.getVAlign().getValue())
            {
               case 1:
                    return VAlign.TOP;
               case 3:
                     return VAlign.BOTTOM;
               case 2:
                    return VAlign.CENTER;
               default:
               {
                   return this.row.getTable().vAlign;
               }
            }
        }
        else
        {
            return this.row.getTable().vAlign;
        }
    }     
    
    /**
     * With withPadding false this only returns the cellHeight stored by the last measuring call.
     * With true, it measures the element (only if it is an IArea) and the text, adds twice the
     * padding to each, and keeps the larger. Example: padding 4, element height 20 and text height
     * 30 give 28 and 38, so cellHeight is 38. With neither content it is 0.
     */
    float layoutHeight(boolean withPadding)
    {        
        if(withPadding == true)
        {
            float padding = this.resolvePadding();
            float elementHeight = 0;
            if(this.element != null && this.element instanceof IArea)
            {
               elementHeight = ((IArea)this.element).getHeight() + padding * 2;
            }
            
            float paragraphHeight = 0; 
            
            if(this.textLines != null)
            {
                this.textLines.setFont(this.resolveFont());
                this.textLines.setFontSize(this.resolveFontSize());
                // Text wraps to the inner width, so computeWidth must have run first or the stale
                // width is used.
                this.textLines.setWidth(this.width - padding * 2);
                paragraphHeight = this.textLines.getRequiredHeight(0) + padding * 2;               
            }            
            // A non-IArea element contributes 0 here, so such a cell takes its height from its
            // text or from other cells in the row.
            if(paragraphHeight >= elementHeight)
            {
                
                this.cellHeight = paragraphHeight;
            }
            else
            {
                this.cellHeight = elementHeight;
            }
        }
        return this.cellHeight;
    }
    /**
     * A single-column cell reads its column width directly. A spanning cell sums widths from
     * columnIndex and stops at the last column. Example: columnIndex 2 and columnSpan 3 in a
     * four-column table add columns 2 and 3.
     */
    void computeWidth()
    {
        if(this.columnSpan == 1)
        {
            this.width = this.row.getTable().columns.getColumn(this.columnIndex).getWidth();
            return;
        }       
       
        float w = 0;
        for(int i = this.columnIndex; i <  this.columnIndex + this.columnSpan; i++)
        {
            if(i < this.row.getTable().columns.size())
            {
                w += this.row.getTable().columns.getColumn(i).getWidth();
            }
            else
            {
                break;
            }
        }        
        this.width = w;
    }
    void setColumnIndex(int i)
    {
        this.columnIndex = i;
    }  
    protected void onLayout(long layoutId)
    {        
    }
    /**
     * Records spanHeight, then strokes and/or fills a rectangle of the cell's width and span
     * height at the context's position. A border needs a table border width above 0, and a fill
     * needs a resolved background color. With neither, nothing is painted, but x still advances.
     */
    void drawBackground(CellDrawingContext drawingContext, int x)
    {           
        Color fillColor = this.resolveBackgroundColor();       
        // Set before the early-out so drawPlain and drawTagged always see the spanned height.
        this.spanHeight = computeHeight();
        
        // Border width and color come from the table's column layout, shared by every cell.
        float borderWidth = drawingContext.getTable().layoutColumns().borderWidth;
        if(borderWidth > 0 || fillColor != null)
        {
            drawingContext.getWriter().setGraphicsMode();
            
            boolean fill = false;
            boolean stroke = false;
            if(borderWidth > 0 && fillColor != null)//both border and fill
            {
                //write rectangle with border and fill
                drawingContext.getWriter().setLineWidth(borderWidth);
                drawingContext.getWriter().setLineStyle(LineStyle.getSolid());
                fill = true;
                stroke = true;
            }            
            else if(borderWidth > 0 && fillColor == null)
            {
                //write only border
                drawingContext.getWriter().setLineWidth(borderWidth);
                drawingContext.getWriter().setLineStyle(LineStyle.getSolid());
                stroke = true;
            }
            else
            {
                //write only fill
                fill = true;
            }
             
            if((fill == true && stroke == true) || (fill == true))
            {
                drawingContext.getWriter().setFillColor(fillColor);
            }         
            
            drawingContext.getWriter().setStrokeColor(drawingContext.getTable().layoutColumns().borderColor);
            // The rectangle path is painted by exactly one of the three operators below:
            // fill-and-stroke, fill only, or stroke only, matching the flags chosen above.
            drawingContext.getWriter().write_re(drawingContext.getX(), drawingContext.getY(), this.width, this.spanHeight);   
                    
            if(fill == true)
            {
                if(stroke == true)
                {
                    drawingContext.getWriter().write_b_();    
                }
                else
                {
                    drawingContext.getWriter().write_f();  
                } 
            }  
            else
            {
                drawingContext.getWriter().write_s_();  
            }
        }
        // Moves the drawing position to the cell's right edge so the next cell in the row starts
        // there.
        drawingContext.setX(drawingContext.getX() + this.width); 
    }   
    /**
     * Draws the content like drawPlain but also builds the tag structure when the document has a
     * current tag. A cell structure element is created or reused, the element's tags are attached
     * under it, and the text goes into a paragraph element or an artifact. An artifact cell tag
     * instead wraps the content as marked content and suspends the document tag while drawing.
     */
    void drawTagged(CellDrawingContext drawingContext, int x, StructureElement paragraphParent)
    {        
        StructureElement cellElement = null;
        StructureElement paragraphElement = null;
        // Captures any tag the element already had before this method attaches its own, so the
        // cleanup after drawing can tell them apart.
        if(this.elementTag == null && this.element != null && this.element.isTaggable() == true)
        {
            this.elementTag = ((TaggablePageElement)this.element).getTag();
        }
        PageWriter pageWriter = drawingContext.getWriter();         
        if(pageWriter.getDocument().getTag() != null) 
        {
                       
            // Without a stored tag, a fresh cell element is built on each call. It is kept in
            // this.tag only when the row is tagged, so later calls reuse it.
            if(this.tag == null)
            { 
                //create a new tag for the cell
                
                StandardTagType type = ((this.row.getTable().B) && (this.row.getTable().A)) ?  TagType.getTableDataCell() : TagType.getTableHeader();
                // The tag type and the second attachTag argument below depend on the same pair of
                // table flags: a data cell and false when both are set, a header and true
                // otherwise.
                cellElement = new StructureElement(type,true);               
                cellElement.setStandalone(false);
                cellElement.setParent(paragraphParent);
                cellElement.setOrder(this.tagOrder);
                pageWriter.getDocument().getStructureRoot().register(cellElement); 
                cellElement.beginCell(drawingContext, this, false);
                
                if(this.row.getTag() != null)
                {
                    //keep the cell tag when the row is tagged
                    this.tag = cellElement;
                }
            }
            else if(this.tag.isStructureElement())
            {
                //the cell has its own structure element
                cellElement = (StructureElement)this.tag;  
                // hasBegun stops a stored structure element from being registered and begun twice;
                // a parent set beforehand is kept.
                if(cellElement.hasBegun() == false)
                {                     
                    if(cellElement.getParent() == null)
                    {
                        cellElement.setParent(paragraphParent);
                    }
                    pageWriter.getDocument().getStructureRoot().register(cellElement);  
                    cellElement.beginCell(drawingContext, this, false);
                }
            }            
            // Element tags are attached only when the cell has no tag or a structure tag; an
            // artifact cell tag skips this. A preset element tag is attached only if the structure
            // root has not registered it yet, which avoids a second registration.
            if(this.element != null && this.element.isTaggable() == true && (this.tag == null || this.tag.isStructureElement()))
            {
                if(this.elementTag == null)
                {
                    ((TaggablePageElement)this.element).attachTag(cellElement, (this.row.getTable().B && this.row.getTable().A) ? false : true, null, this.drawn);
                } 
                else if(this.elementTag.isStructureElement())
                {
                    boolean hasElementTag = pageWriter.getDocument().getStructureRoot().getRegistered().containsKey(this.elementTag);
                    if(!hasElementTag)
                    {
                        ((TaggablePageElement)this.element).attachTag(cellElement, (this.row.getTable().B && this.row.getTable().A) ? false : true, (StructureElement)this.elementTag, this.drawn);
                    }
                } 
            }
            else if(this.element instanceof Group)
            {   
                for(int i = 0; i<((Group)this.element).getElements().size(); i++)
                {
                    PageElement obj = ((Group)this.element).getPageElement(i);
                    if(obj.isTaggable() == true && (this.tag == null || this.tag.isStructureElement()))
                    {
                        ((TaggablePageElement)obj).attachTag(cellElement, (this.row.getTable().B && this.row.getTable().A) ? false : true, null, this.drawn);
                    }
                } 
            }     
        }
            
        // Element placement inside the cell: an IArea keeps its size and is aligned, while any
        // other element gets the whole padded box.
        float padding = this.resolvePadding(); 
        float startX = 0;
        float startY = 0;
        float elementWidth;
        float elementHeight;            
        TagOptions oldTag = null;
        if(this.element != null)
        {     
            if(this.element instanceof IArea)
            {
                IArea elementArea = (IArea)this.element;  
                elementHeight = elementArea.getHeight();
                elementWidth = elementArea.getWidth(); 
                // Horizontal centering ignores padding, while right alignment keeps it. Example:
                // width 100, padding 5 and element width 30 give offsets 5 (left), 35 (center) and
                // 65 (right).
                switch(this.resolveAlign().getValue())
                {
                   case 2:
                       startX = drawingContext.getX() + ((this.width - elementWidth) / 2);
                       break;
                   case 3:
                       startX = drawingContext.getX() + (this.width - padding - elementWidth);
                       break;
                   default:
                   {
                       startX = drawingContext.getX() + padding;
                   }
                }  
                // Vertical placement uses the spanned height. Example: spanHeight 40, padding 5
                // and element height 10 give offsets 5 (top), 15 (center) and 25 (bottom).
                switch(this.resolveVAlign().getValue())
                {
                   case 2:
                       startY = drawingContext.getY() + ((this.spanHeight - elementHeight) / 2);
                       break;
                   case 3:
                       startY = drawingContext.getY() + (this.spanHeight - padding - elementHeight);
                       break;
                   default:
                   {
                       startY = drawingContext.getY() + padding;
                   }
                }             
            }
            else
            {
                startX = drawingContext.getX() + padding;
                startY = drawingContext.getY() + padding;
                elementHeight = this.spanHeight - padding * 2;
                elementWidth = this.width - padding * 2;
            }                 
            // Confines and shifts the element's drawing to the computed box until resetDimensions
            // runs after the draw.
            pageWriter.setDimensionsShift(startX, startY, elementWidth, elementHeight);  
           
            // With an artifact cell tag, artifact marked content is begun and the document tag is
            // cleared so the element draws untagged. oldTag keeps it for the restore at the end of
            // the method.
            if(pageWriter.getDocument().getTag() != null && this.tag != null && this.tag.isStructureElement() == false)
            {
                pageWriter.setTextMode();
                ((Artifact)this.getTag()).beginCell(pageWriter, null, null, this, drawingContext);
                oldTag = pageWriter.getDocument().getTag();
                pageWriter.getDocument().setTag(null);  
            }
            
            this.element.draw(pageWriter);
            
            //clear the tags assigned to the element while drawing
            if(this.elementTag == null && this.element.isTaggable() == true)
            {
                ((TaggablePageElement)this.element).setTag(null);
            }
            else if(this.element instanceof Group)
            {
                for(int i = 0; i<((Group)this.element).getElements().size(); i++)
                {
                    PageElement obj = ((Group)this.element).getPageElement(i);      
                    if(obj.isTaggable() == true)
                    {
                        ((TaggablePageElement)obj).setTag(null);  
                    }
                } 
            }
            pageWriter.resetDimensions(); 
        }
        
        // The text is handled after the element. If the artifact block above already cleared the
        // document tag, this check fails and the text stays inside the same artifact.
        if(this.textLines != null)
        {  
            pageWriter.setTextMode();               
            if(pageWriter.getDocument().getTag() != null && this.tag != null && this.tag.isStructureElement() == false)
            {
                ((Artifact)this.getTag()).beginCell(pageWriter, null, null, this, drawingContext);  
                oldTag = pageWriter.getDocument().getTag();  
                pageWriter.getDocument().setTag(null);  
            }
            StandardTagType pType = null;
            AttributeTypeList attributeLists = null;
            // Three tagging modes: repeated drawing in a tagged row marks the text as an untyped
            // artifact; tagLines hands a paragraph element with layout attributes to the text
            // lines; otherwise a paragraph element is begun directly under the cell element.
            if(pageWriter.getDocument().getTag() != null)
            {
                if(this.drawn == true && this.row.getTag() != null)
                {
                    Artifact.beginUntyped(pageWriter);
                }
                else if(this.textLines.getTagLines() == true)
                {
                    //the paragraph gets layout attributes and is passed on to the text lines
                    pType = TagType.getParagraph();
                    
                    paragraphElement = new StructureElement(pType,true);                            
                    paragraphElement.setStandalone(false);
                    AttributeObject layoutObj = new AttributeObject(AttributeOwner.LAYOUT); 
                    // The one-entry list of layout attribute objects goes to drawTagged. The
                    // paragraph element gets a separate object with the same owner, filled by
                    // applyCellLayout.
                    attributeLists = new AttributeTypeList(1);                                 
                    attributeLists.add(layoutObj);  
                    
                    //clone object and current owner
                    AttributeObject clonedObject = new AttributeObject(layoutObj.getOwner());  
                    //set attributes
                    clonedObject.applyCellLayout(drawingContext, this, true);                                
                    //associate the object and structure element
                    paragraphElement.getAttributeLists().add(clonedObject);
                    paragraphElement.setOrder(this.tagOrder);
                    paragraphElement.setParent(cellElement);   
                }
                else
                {                                    
                    pType = TagType.getParagraph();
                    StructureElement paragraph = new StructureElement(pType,true);              
                    paragraph.setStandalone(false);
                    paragraph.setOrder(this.tagOrder);    
                    paragraph.setParent(cellElement);
                    paragraph.beginCell(drawingContext, this);
                }
            }  
            this.textLines.setFont(this.resolveFont());
            this.textLines.setFontSize(this.resolveFontSize()); 
            // Text offsets within the span: top uses padding, bottom uses spanHeight minus text
            // height minus padding, and center ignores padding. Example: spanHeight 60, padding 4
            // and text height 20 give 4, 36 and 20.
            switch(this.resolveVAlign().getValue())
            {
               case 3:
               {
                    float lineHeight = this.textLines.getRequiredHeight(0);
                    float multiLineStart = this.spanHeight - lineHeight - padding;
                    this.textLines.drawTagged(pageWriter, drawingContext.getX() + padding, drawingContext.getY() + multiLineStart, this.resolveAlign(), this.resolveTextColor(), null, 0F, this.underline, this.rightToLeft, false, paragraphElement, attributeLists, null);                    break;
               }
               case 2:
               {
                    float lineHeight = this.textLines.getRequiredHeight(0);
                    float multiLineStart = this.spanHeight / 2F - lineHeight / 2F;
                    this.textLines.drawTagged(pageWriter, drawingContext.getX() + padding, drawingContext.getY() + multiLineStart, this.resolveAlign(), this.resolveTextColor(), null, 0F, this.underline, this.rightToLeft, false, paragraphElement, attributeLists, null);                    break;
               }
               default:
               {
                   this.textLines.drawTagged(pageWriter, drawingContext.getX() + padding, drawingContext.getY() + padding, this.resolveAlign(), this.resolveTextColor(), null, 0F, this.underline, this.rightToLeft, false, paragraphElement, attributeLists, null);                    break;
               }
            }    
            
            
            
            // Closes the text's marked content whenever the document is still tagged at this
            // point.
            if(pageWriter.getDocument().getTag() != null)
            {
                pageWriter.endMarkedContent();                    
            }  
        }
                    
        drawingContext.setX(drawingContext.getX() + this.width); 
        // Set only after the first full draw, so it changes tagging behaviour only on later calls.
        this.drawn = true;      
        // Ends the artifact marked content and restores the document tag suspended above; without
        // this, later page content would stay untagged.
        if(oldTag != null && this.tag != null && this.tag.isStructureElement() == false)
        {
            Tag.endMarkedContent(pageWriter);
            pageWriter.getDocument().setTag(oldTag);              
        }
    }  
    void setRowIndex(int y)
    {
        this.rowIndex = y;
    }
    /**
     * Same placement rules as drawTagged, with no tagging: the element first, then text aligned
     * within spanHeight, then x advances by the cell width. It relies on spanHeight from
     * drawBackground.
     */
    void drawPlain(CellDrawingContext drawingContext, int x)
    {        
        float padding = this.resolvePadding(); 
        float startX = 0;
        float startY = 0;
        float elementWidth;
        float elementHeight;
        if(this.element != null)
        {            
            if(this.element instanceof IArea)
            {
                IArea elementArea = (IArea)this.element;  
                elementHeight = elementArea.getHeight();
                elementWidth = elementArea.getWidth(); 
                switch(this.resolveAlign().getValue())
                {
                   case 2:
                       startX = drawingContext.getX() + ((this.width - elementWidth) / 2);
                       break;
                   case 3:
                       startX = drawingContext.getX() + (this.width - padding - elementWidth);
                       break;
                   default:
                   {
                       startX = drawingContext.getX() + padding;
                   }
                }  
                switch(this.resolveVAlign().getValue())
                {
                   case 2:
                       startY = drawingContext.getY() + ((this.spanHeight - elementHeight) / 2);
                       break;
                   case 3:
                       startY = drawingContext.getY() + (this.spanHeight - padding - elementHeight);
                       break;
                   default:
                   {
                       startY = drawingContext.getY() + padding;
                   }
                } 
            }
            else
            {
                startX = drawingContext.getX() + padding;
                startY = drawingContext.getY() + padding;
                elementHeight = this.spanHeight - padding * 2;
                elementWidth = this.width - padding * 2;
            }
            PageWriter pageWriter = drawingContext.getWriter(); 
            pageWriter.setDimensionsShift(startX, startY, elementWidth, elementHeight);
            this.element.draw(pageWriter);
            pageWriter.resetDimensions();   
        }
        if(this.textLines != null)
        {
            PageWriter pageWriter = drawingContext.getWriter();            
            pageWriter.setTextMode();
            this.textLines.setFont(this.resolveFont());
            this.textLines.setFontSize(this.resolveFontSize()); 
            switch(this.resolveVAlign().getValue())
            {
               case 3:
               {
                    float lineHeight = this.textLines.getRequiredHeight(0);
                    float multiLineStart = this.spanHeight - lineHeight - padding;
                    this.textLines.draw(pageWriter, drawingContext.getX() + padding, drawingContext.getY() + multiLineStart, this.resolveAlign(), this.resolveTextColor(), null, 0F, this.underline, this.rightToLeft, false);                    break;
               }
               case 2:
               {
                    float lineHeight = this.textLines.getRequiredHeight(0);
                    float multiLineStart = this.spanHeight / 2F - lineHeight / 2F;
                    this.textLines.draw(pageWriter, drawingContext.getX() + padding, drawingContext.getY() + multiLineStart, this.resolveAlign(), this.resolveTextColor(), null, 0F, this.underline, this.rightToLeft, false);                    break;
               }
               default:
               {
                   this.textLines.draw(pageWriter, drawingContext.getX() + padding, drawingContext.getY() + padding, this.resolveAlign(), this.resolveTextColor(), null, 0F, this.underline, this.rightToLeft, false);                    break;
               }
            }    
        }
        drawingContext.setX(drawingContext.getX() + this.width);       
    }
    /**
     * Converts the resolved alignment back to CellAlign, so it never reports INHERIT. A resolved
     * value outside 1 to 5 yields null.
     */
    public CellAlign getAlign()
    {       
        switch(this.resolveAlign().getValue())
        {
            case 1:
                 return CellAlign.LEFT;
            case 2:
                return CellAlign.CENTER;
            case 3:
                 return CellAlign.RIGHT;
            case 4:
                return CellAlign.JUSTIFY;
            case 5:
                return CellAlign.FULLJUSTIFY;
            default:
                break;
        }
        return null;            
        
    }
    /**
     * Text-only property; a cell without text lines throws TableException with an entry from
     * messages.
     */
    public boolean getAutoLeading()
    {
        if(this.textLines == null)
        {
            throw new TableException(messages[2]);
        }        
        return this.textLines.getAutoLeading();
    }
    public Color getBackgroundColor()
    {       
        return this.resolveBackgroundColor();
    }
    /**
     * Re-runs column layout first when columns changed, so the index reflects current spans.
     */
    public int getColumnIndex()
    {
        if(this.row.getTable().columnsChanged)
        {
            this.row.getTable().layoutColumns();
        }
        return this.columnIndex;
    }
    public int getColumnSpan()
    {
        return this.columnSpan;
    }
    public PageElement getElement()
    {
        return this.element;
    }
    public Font getFont()
    {
        return this.resolveFont();
    }
    public float getFontSize()
    {         
        return this.resolveFontSize();
    }
    /**
     * Column layout runs before height layout because text heights depend on widths. The result is
     * the full spanned height, not the height of one row.
     */
    public float getHeight()
    {
        if(this.row.getTable().heightsChanged)
        {
            if(this.row.getTable().columnsChanged)
            {
                this.row.getTable().layoutColumns();
            }
            this.row.getTable().layoutHeights();
        }
        return this.computeHeight();
    }
    public float getLeading()
    {
        if(this.textLines == null)
        {
            throw new TableException(messages[3]);
        }        
        return this.textLines.getLeading();
    }   
    public float getPadding()
    {
        return this.resolvePadding();
    }
    public float getParagraphIndent()
    {
        if(this.textLines == null)
        {
            throw new TableException(messages[1]);
        }        
        return this.textLines.getParagraphIndent();
    }
    public float getParagraphSpacing()
    {
        if(this.textLines == null)
        {
            throw new TableException(messages[4]);
        }        
        return this.textLines.getParagraphSpacing();
    }
    public boolean getRightToLeft()
    {
        return this.rightToLeft;
    }
    public Row getRow()
    {
        return this.row;
    }
    public int getRowSpan()
    {
        return this.rowSpan;
    }
    public Tag getTag()
    {
        return this.tag;
    }
    public int getTagOrder()
    {
        return this.tagOrder;
    }
    public String getText()
    {
        if(this.textLines == null)
        {
            throw new TableException(messages[0]);
        }
        return this.textLines.getText();
    }
    public Color getTextColor()
    {
        return this.resolveTextColor();
    }
    public boolean getUnderline()
    {
        return this.underline;
    }
    public CellVAlign getVAlign()
    {    
        switch(this.resolveVAlign().getValue())
        {
           case 1:
                return CellVAlign.TOP;
           case 3:
                 return CellVAlign.BOTTOM;
           case 2:
                return CellVAlign.CENTER;
           default:
               break;
        }
        return null;
    }
    public float getWidth()
    {
        if(this.row.getTable().columnsChanged)
        {
            this.row.getTable().layoutColumns();
        }
        return this.width;
    }
    /**
     * Package-private reads that skip the lazy layout done by the public getters.
     */
    int getColumnIndexValue()
    {
        return this.columnIndex;
    }
    int getRowIndexValue()
    {
        return this.rowIndex;
    }
    
    public TextLineList getTextLines() 
    {   
        return this.textLines;
    }
    
    /**
     * Alignment, colors, underline and direction do not raise table change flags because they do
     * not affect layout size.
     */
    public void setAlign(CellAlign cellAlign)
    {
        this.align = cellAlign;
    }
    /**
     * Leading and text-metric setters mark heights as changed because they alter the measured text
     * height.
     */
    public void setAutoLeading(boolean value)
    {
        this.textLines.setAutoLeading(value);
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    public void setBackgroundColor(Color value)
    {
        this.backgroundColor = value;        
    }
    /**
     * A span change touches spans, heights and columns, so the next getter triggers full relayout.
     */
    public void setColumnSpan(int value)
    {
        this.columnSpan = value;
        this.row.getTable().changed = true;
        this.row.getTable().spansChanged = true;
        this.row.getTable().heightsChanged = true;
        this.row.getTable().columnsChanged = true;
    }
    public void setElement(PageElement value)
    {
        this.element = value;
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    public void setFont(Font value)
    {
        this.font = value;
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    /**
     * No range check; passing Float.NaN restores inheritance from the row and table.
     */
    public void setFontSize(float value)
    {    
        this.fontSize = value;
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    public void setLeading(float value)
    {
        this.textLines.setLeading(value);
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    } 
    /**
     * Zero and negative values clamp to 0, for example -3 becomes 0. Float.NaN fails the
     * comparison and is stored, which restores inheritance.
     */
    public void setPadding(float value)
    {
        if(value <= 0)
        {
            this.padding = 0;
        }
        else
        {
            this.padding = value;
        }
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    public void setParagraphIndent(float value)
    {
        this.textLines.setParagraphIndent(value);
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    public void setParagraphSpacing(float value)
    {
        this.textLines.setParagraphSpacing(value);
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    public void setRightToLeft(boolean rightToLeft)
    {
        this.rightToLeft = rightToLeft;
    }
    public void setRowSpan(int value)
    {
        this.rowSpan = value;
        this.row.getTable().changed = true;
        this.row.getTable().spansChanged = true;
        this.row.getTable().heightsChanged = true;
        this.row.getTable().columnsChanged = true;
    }
    /**
     * A StructureElement here makes drawTagged reuse it as the cell element; any other Tag is
     * treated as an Artifact.
     */
    public void setTag(Tag tag)
    {
        this.tag = tag;
    }
    public void setTagOrder(int value)
    {
        this.tagOrder = value;
    }
    public void setText(String value)
    {
        this.textLines.setText(value);
        this.row.getTable().changed = true;
        this.row.getTable().heightsChanged = true;
    }
    public void setTextColor(Color color)
    {
        this.textColor = color;
    }
    public void setUnderline(boolean underline)
    {
        this.underline = underline;
    }
    public void setVAlign(CellVAlign cellVAlign)
    {
        this.vAlign = cellVAlign;
    }
    
    /**
     * Five message strings indexed 0 to 4 by the text getters when a cell has no text lines.
     */
    private static final String[] messages;
    
    //decode the message table, each chunk is preceded by its length
    static
    {
        // Walks two packed tables and decodes chunks into decoded with a different key for each
        // table. The first chunk of each table has a fixed length, and each later length is read
        // from the character right after the previous chunk. A table stops once a chunk ends at or
        // past its bound.
        String[] decoded = new String[5];
        int count = 0;
        int length = 26;
        int start = -1;
        try {
        while(true)
        {
            start++;
            int end = start + length;
            decoded[count++] = decode(25, toChars("".substring(start, end)));
            if(end >= 177)
            {
                break;
            }
            length = "".charAt(end);
            start = end;
        }
        length = 76;
        start = -1;
        while(true)
        {
            start++;
            int end = start + length;
            decoded[count++] = decode(66, toChars("".substring(start, end)));
            if(end >= 163)
            {
                break;
            }
            length = "".charAt(end);
            start = end;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        messages = decoded;
    }
    
    /**
     * XORs each character with the key combined with a constant chosen by position modulo 7,
     * changing the array in place. It returns the interned string.
     */
    private static String decode(int key, char[] data)
    {
        for(int i = 0, count = data.length; i < count; i++)
        {
            data[i] ^= key ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 64 : 73) : 36) : 68) : 98) : 2) : 5);            
        }
        return new String(data).intern();
    }  
    /**
     * Chunks shorter than two characters have their first character XORed with 64 before decoding.
     */
    private static char[] toChars(String text)
    {
       char[] chars = text.toCharArray();
       if(chars.length < 2)
       {
           chars[0] ^= 64;
       }
       return chars;
    }
}
