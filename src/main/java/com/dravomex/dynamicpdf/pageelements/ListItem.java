/*
 * Represents one list entry: its text is broken into lines by the entry's font, its styling is
 * copied from a parent IListProperties, and it can own a nested SubListList. layout reads a
 * PositionStack saved from the previous area and pushes the line index where drawing must resume,
 * and draw reads such a stack to decide which lines go on this page, optionally wrapping them in
 * structure tags. getRequiredHeight(PositionStack) reports the height still pending and counts the
 * undrawn lines in pendingLines. Stack entries work like this: front at the last slot means the
 * item starts from its first line, front one below that means the top holds a saved line index,
 * and a lower front means the position lies inside the sub lists. The entry's lines, startY,
 * pendingPath and sub lists are shared by all three passes.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.PositionStack;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

/**
 * Implements IListProperties so it can act as the parent of its own sub lists: getSubLists passes
 * this instance to the SubListList constructor, and the getters below supply the inherited
 * settings.
 */
public class ListItem implements IListProperties
{	
	/**
	 * Vertical position given at construction; it is also passed to the text line list and to sub
	 * lists when they are created, and setHeight replaces it.
	 */
	private float top;
	float getTop(){return this.top;}
	/**
	 * Width available to the text, equal to the width the item was given minus both indents.
	 */
	private float width;
	
	/**
	 * Created on demand by getSubLists; while null the item has no nested lists, and layout, draw
	 * and getRequiredHeight skip the sub list steps.
	 */
	private SubListList subLists = null;
	/**
	 * Built in the constructor from the item's text, so it is non-null for any constructed item;
	 * every height and line count comes from it.
	 */
	private TextLineList textLines = null;
		
	private TextAlign textAlign;
    private Color textColor;
    private Color textOutlineColor;
    /**
     * Overwritten in the constructor with the parent's outline width.
     */
    private float textOutlineWidth = 1.0F;
    private float leading;
    
    private float fontSize;
    private Font font;
    private boolean underline;
    private float leftIndent;
    private float rightIndent;
   
    private boolean rightToLeft;
   
    private boolean strikeThrough;
    
    /**
     * List properties this item copied its defaults from at construction; later changes to the
     * parent do not reach the copied fields.
     */
    private IListProperties parent;
    
    public IListProperties getParent() {
		return parent;
	}

	private int level;
    
    private float bottomMargin;
    
    private float bulletSize;
    private float bulletAreaWidth;
    
    private Align bulletAlign;
    
    private String bulletPrefix;
    private String bulletSuffix;
    
    private NumberingStyle bulletType;
    
    /**
     * Tag orders below are only stored and returned; nothing in this class reads them.
     */
    private int tagOrder = 0;
    private int bulletTagOrder = 0;
    private int bodyTagOrder = 0;
    

    
    private Tag tag;
    private Tag bulletTag;
    private Tag bodyTag;
    
    private Tag listItemTag;
    private int listItemTagOrder;
    
    private Tag pageTag;
    
    private float topMargin;
        
    /**
     * Stack that the last layout call pushed onto, or the sub lists' pending path when they were
     * laid out and hold the remainder.
     */
    private PositionStack pendingPath;
    
    /**
     * Only stored by setKeepTogether and reported by isKeepTogether.
     */
    private boolean keepTogether = false;
    
    /**
     * Reference height that layout and draw compare against the remaining height to find out
     * whether the item begins at the top of its area; the constructor sets it to top, setMaxHeight
     * and setStartY overwrite it, and it is handed on to the sub lists before they draw.
     */
    private float startY = 0F;
    
    /**
     * Count of undrawn text lines, rebuilt by each getRequiredHeight(PositionStack) call.
     */
    private int pendingLines = 0;

    /**
     * Copies every style setting from the parent except underline, which starts false, then wraps
     * the text; text must not be null because toCharArray is called on it.
     */
    ListItem(float maxWidth, float top, IListProperties parent, String text) {
    	bulletPrefix = "";
    	bulletSuffix = "";
    	textLines = null;
    	subLists = null;
    	tagOrder = 0;
    	bodyTagOrder = 0;
    	bulletTagOrder = 0;
    	keepTogether = false;
    	startY = 0;
    	pendingLines = 0;

    	this.parent = parent;
    	this.top = top;
    	startY = top;
    	textAlign = parent.getTextAlign();
        textColor = parent.getTextColor();
        textOutlineColor = parent.getTextOutlineColor();
        textOutlineWidth = parent.getTextOutlineWidth();
        leading = parent.getLeading();
        fontSize = parent.getFontSize();
        font = parent.getFont();
        underline = false;
        
        bulletAlign = parent.getBulletAlign();
        
        strikeThrough = parent.getStrikeThrough();
        
        rightToLeft = parent.getRightToLeft();
        
        bulletType = parent.getBulletType();
        
        paragraphIndent = parent.getParagraphIndent();
        topMargin = parent.getListItemTopMargine();
        bottomMargin = parent.getListItemBottomMargine();
        bulletSize = parent.getBulletSize();
        bulletAreaWidth = parent.getBulletAreaWidth();
        bulletPrefix = parent.getBulletPrefix();
        bulletSuffix = parent.getBulletSuffix();
        leftIndent = parent.getLeftIndent();
        rightIndent = parent.getRightIndent();
    	// For example, maxWidth 500 with leftIndent 20 and rightIndent 10 leaves 470 for the text.
    	width = maxWidth - rightIndent - leftIndent;
    	this.level = parent.getLevel();
        // Lines are wrapped to the narrowed width at the item's top with the copied font size.
        textLines = this.font.getTextLines(text.toCharArray(), this.width, top, this.fontSize);
        // Leading and paragraph indent are applied after the line list exists because they are set
        // on it rather than passed to the font.
        textLines.setLeading(leading);
        textLines.setParagraphIndent(paragraphIndent);
    }

    /**
     * Assigned in the constructor from the parent and kept in step with the line list by
     * setParagraphIndent.
     */
    private float paragraphIndent;
    
    /**
     * Draws what fits of this item into maxHeight starting at y and returns the y below the last
     * drawn content; a null position means the item starts fresh, otherwise the stack tells where
     * to resume.
     */
    float draw(PageWriter writer, float x, float y, float maxHeight, PositionStack position) {
    	int concLen = TaggablePageElement.getTagOffset();
    	AttributeTypeList attributeTypes;
    	AttributeClassList attributeClasses;
    	// Opens the list item structure element only in a tagged document with an active list item
    	// tag; in a tagged document getListItemTag must not be null here.
    	if (writer.getDocument().getTag() != null && getListItemTag().isActive()) {
    		((StructureElement) getListItemTag()).beginElement(writer, this, x + this.leftIndent, y, writer.getDocument().getStructureRoot(), true, false);
    		// Counts the opened element on the document writer.
    		writer.getDocumentWriter().setElementCount(writer.getDocumentWriter().getElementCount() + 1);
    		// Tagging for the lines must be initialised before getTagLines is asked, because the body
    		// element is chosen from the answer.
    		this.textLines.initTagging();
    		// The body element is opened, and its attribute lists are used, only when the lines
    		// are tagged individually; otherwise the lists stay null and drawTagged gets no
    		// attributes.
    		if (this.textLines.getTagLines()) {
    			((StructureElement) getBodyTag()).beginElement(writer, this, x + this.leftIndent, y, writer.getDocument().getStructureRoot(), false, false);
    			attributeTypes = ((StructureElement) getBodyTag()).getAttributeTypeList();
    			attributeClasses = ((StructureElement) getBodyTag()).getAttributeClassList();
    		} else {
    			attributeTypes = null;
    			attributeClasses = null;
    		}
    	} else {
    		attributeTypes = null;
    		attributeClasses = null;
    	}
    	// Becomes 1 once a body marked-content section has been begun and so must be closed with
    	// Tag.endMarkedContent.
    	int tagEnded = 0;
        if (position != null) {
        	// Front at the last slot: the item starts from its first line on this page.
        	if (position.getFront() == position.length() - 1) {
        		// Full height with both margins, for example 40 for the lines plus 5 top and 3
        		// bottom gives 48; the item is drawn whole only when this is strictly less than
        		// maxHeight.
        		float currentHeight = (this.textLines.getRequiredHeight(0) + this.bottomMargin) + this.topMargin;
        		drawn: {
        			if (currentHeight < maxHeight) {
        				// Text starts below the top margin.
        				y = y + this.topMargin;
        				textDrawn: {
        					if (writer.getDocument().getTag() != null) {
        						// When the lines are tagged one by one under an active body tag no
        						// marked content is begun here, so nothing needs closing for it.
        						if (this.textLines.getTagLines() && getBodyTag().isActive()) {
        							tagEnded = 0;
        						} else {
        							getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
        							this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        							if (concLen == 0) {
        								tagEnded = 1;
        								break textDrawn;
        							}
        							tagEnded = 1;
        						}
        						this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        						if (concLen == 0)
        							break textDrawn;
        					} else {
        						tagEnded = 0;
        					}
        					this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough);
        				}
        				
                        // Closes the marked content when one was begun, or when a tagged document
                        // drew untagged lines with neither strike-through nor underline.
                        if(tagEnded == 1 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
                        	Tag.endMarkedContent(writer);
                        }
                        
        				// The top margin was already added to y, so it is taken back out; with y
        				// 100 and the 48 above, y goes 105, 153, then 148, which is 100 plus the
        				// full height.
        				maxHeight = maxHeight - currentHeight;
        				y = y + currentHeight;
        				y = y - this.topMargin;
        				if (this.subLists == null)
        					break drawn;
        				// Sub lists get this item's startY so they can tell whether they begin at
        				// the top of the area.
        				this.subLists.setStartY(this.startY);
        				y = this.subLists.draw(writer, x, y, maxHeight, position);
        				if (concLen == 0)
        					break drawn;
        			} else {
        				tagEnded = 0;
        			}
        			// only the lines that fit into the remaining height are drawn
        			y = y + this.topMargin;
        			// Partial case: only lines fitting below the top margin are counted.
        			maxHeight = maxHeight - this.topMargin;
        			int linesFit = this.textLines.getLineCount(0, maxHeight);
        			// If every line would fit, one is held back so the item continues on the next
        			// area; with 4 lines and a count of 4 only 3 are drawn, matching the index
        			// layout pushes.
        			if (linesFit == this.textLines.size())
        				linesFit--;
        			partDrawn: {
        				if (writer.getDocument().getTag() != null) {
        					if (!this.textLines.getTagLines() || !getBodyTag().isActive()) {
        						getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
        						this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, linesFit, this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        						if (concLen == 0) {
        							tagEnded = 1;
        							break partDrawn;
        						}
        						tagEnded = 1;
        					}
        					this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        					if (concLen == 0)
        						break partDrawn;
        				}
        				this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, linesFit, this.rightToLeft, this.strikeThrough);
        			}
        			
                    if(tagEnded == 1 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
                    	Tag.endMarkedContent(writer);
                    }
        		}
        		if (concLen == 0)
        			return y;
        	} else {
        		tagEnded = 0;
        	}
        	// Front one below the last slot: the top of the stack holds the line index where this
        	// item resumes, and popping it consumes that entry; a null entry counts as 0.
        	if ((position.length() - 2) == position.getFront()) {
        		Integer linesRendered = (Integer) position.pop();
        		int indexToStart;
        		if (linesRendered != null)
        			indexToStart = linesRendered;
        		else
        			indexToStart = 0;
        		drawn: {
        			// Index 0 means nothing of the item was drawn yet, so both margins are counted
        			// again.
        			if (indexToStart == 0) {
        				float currentHeight = ((this.textLines.getRequiredHeight(indexToStart) + getListItemBottomMargine()) + getListItemTopMargine());
        				// A one-line item that begins at the top of its area is drawn even when it
        				// does not fit, because a smaller area would not help.
        				if (currentHeight < maxHeight || (this.top == getStartY() && indexToStart == this.textLines.size() - 1)) {
        					y = y + this.topMargin;
        					textDrawn: {
        						if (writer.getDocument().getTag() != null) {
        							if (!this.textLines.getTagLines() || !getBodyTag().isActive()) {
        								getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
        								this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        								if (concLen == 0) {
        									tagEnded = 1;
        									break textDrawn;
        								}
        								tagEnded = 1;
        							}
        							this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        							if (concLen == 0)
        								break textDrawn;
        						}
        						this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough);
        					}
        					
                            if(tagEnded == 1 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
                            	Tag.endMarkedContent(writer);
                            }
                            
        					maxHeight = maxHeight - currentHeight;
        					y = y + currentHeight;
        					y = y - this.topMargin;
        					if (this.subLists == null || this.subLists.size() <= 0)
        						break drawn;
        					this.subLists.setStartY(this.startY);
        					y = this.subLists.draw(writer, x, y, maxHeight, position);
        					if (concLen == 0)
        						break drawn;
        				}
        				// Not all of the item fits, so as many lines as fit below the top margin
        				// are drawn.
        				y = y + this.topMargin;
        				maxHeight = maxHeight - this.topMargin;
        				int linesFit = this.textLines.getLineCount(0, maxHeight);
        				// Holds back one line when all would fit, as in the first-line case.
        				if (linesFit == this.textLines.size())
        					linesFit--;
        				partDrawn: {
        					if (writer.getDocument().getTag() != null) {
        						if (!this.textLines.getTagLines() || !getBodyTag().isActive()) {
        							getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
        							this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, linesFit, this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        							if (concLen == 0) {
        								tagEnded = 1;
        								break partDrawn;
        							}
        							tagEnded = 1;
        						}
        						this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        						if (concLen == 0)
        							break partDrawn;
        					}
        					this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, linesFit, this.rightToLeft, this.strikeThrough);
        				}
        				
                        if(tagEnded == 1 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
                        	Tag.endMarkedContent(writer);
                        }
                        if (concLen == 0)
                        	break drawn;
        			}
        			// continues the text from the line where the previous page stopped
        			float currentHeight = (this.textLines.getRequiredHeight(indexToStart) + this.bottomMargin);
        			// && binds tighter than ||, so this is true when the rest fits, or when startY
        			// equals maxHeight and only the last line remains.
        			if (currentHeight < maxHeight || this.startY == maxHeight && (indexToStart == this.textLines.size() - 1)) {
        				restDrawn: {
        					if (writer.getDocument().getTag() != null) {
        						if (!this.textLines.getTagLines() || !getBodyTag().isActive()) {
        							getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
        							this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, indexToStart, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        							if (concLen == 0) {
        								tagEnded = 1;
        								break restDrawn;
        							}
        							tagEnded = 1;
        						}
        						this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        						if (concLen == 0)
        							break restDrawn;
        					}
        					this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, indexToStart, this.textLines.size() - indexToStart, this.rightToLeft, this.strikeThrough);
        				}
        				
                        if(tagEnded == 1 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
                        	Tag.endMarkedContent(writer);
                        }
                        
        				maxHeight = maxHeight - currentHeight;
        				// No top margin was added to y on this path, so y advances by the whole
        				// continuation height.
        				y = y + currentHeight;
        				if (this.subLists == null || this.subLists.size() <= 0)
        					break drawn;
        				this.subLists.setStartY(this.startY);
        				y = this.subLists.draw(writer, x, y, maxHeight, position);
        				if (concLen == 0)
        					break drawn;
        			}
        			// Counts lines from the resume index; for 5 lines resuming at 2 with a count
        			// of 3 the end would be reached, so only 2 are drawn.
        			int linesFit = this.textLines.getLineCount(indexToStart, maxHeight);
        			if (linesFit + indexToStart == this.textLines.size())
        				linesFit--;
        			partDrawn: {
        				if (writer.getDocument().getTag() != null) {
        					if (!this.textLines.getTagLines() || !getBodyTag().isActive()) {
        						getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
        						this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, indexToStart, linesFit, this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        						if (concLen == 0) {
        							tagEnded = 1;
        							break partDrawn;
        						}
        						tagEnded = 1;
        					}
        					this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
        					if (concLen == 0)
        						break partDrawn;
        				}
        				this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, indexToStart, linesFit, this.rightToLeft, this.strikeThrough);
        			}
        			
                    if(tagEnded == 1 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
                    	Tag.endMarkedContent(writer);
                    }
        		}
        		if (concLen == 0)
        			return y;
        	}
        	// Any front at or above length minus 2 has been handled by one of the branches above.
        	if (position.getFront() >= (position.length() - 2))
        		return y;
        	// the pending position lies inside the sub lists
        	this.subLists.setStartY(this.startY);
        	y = this.subLists.draw(writer, x, y, maxHeight, position);
        	if (concLen == 0)
        		return y;
        } else {
        	tagEnded = 0;
        }
        // Without a saved position the item starts from its first line.
        float currentHeight = ((this.textLines.getRequiredHeight(0) + this.bottomMargin) + this.topMargin);
        int endPending;
    	// Only a partial draw follows when the item does not fit, unless it is a single line with
    	// startY equal to maxHeight, which is drawn whole.
    	if (!(currentHeight < maxHeight) && (this.startY != maxHeight || this.textLines.size() != 1)) {
    		// The marked content is closed at the end unless the partial branch below replaces
    		// this flag with tagEnded.
    		endPending = 1;
    	} else {
    		y = y + this.topMargin;
    		textDrawn: {
    			if (writer.getDocument().getTag() != null) {
    				if (this.textLines.getTagLines() && getBodyTag().isActive()) {
    					endPending = 1;
    				} else {
    					getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
    					endPending = 1;
    					this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
    					if (concLen == 0) {
    						tagEnded = 1;
    						break textDrawn;
    					}
    					tagEnded = 1;
    				}
    				this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
    				if (concLen == 0)
    					break textDrawn;
    			} else {
    				endPending = 1;
    			}
    			this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough);
    		}
    		
            if(tagEnded == 1 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
            	Tag.endMarkedContent(writer);
            }
    		
    		// As above, y moves by the full height once the already added top margin is removed.
    		maxHeight = maxHeight - currentHeight;
    		y = y + currentHeight;
    		y = y - this.topMargin;
    		if(this.subLists == null || this.subLists.size() <= 0){
    			return y;
    		}
    		this.subLists.setStartY(this.startY);
    		y = this.subLists.draw(writer, x, y, maxHeight, position);
    		if (concLen == 0)
    			return y;
    	}
    	y = y + this.topMargin;
    	// The top margin is subtracted from the height before lines are counted, since y was moved
    	// down by it.
    	int linesFit = this.textLines.getLineCount(0, maxHeight - this.topMargin);
    	// Holds back one line when all would fit, so the item continues on the next area.
    	if(linesFit == this.textLines.size())
    		linesFit--;
    	partDrawn: {
    		if (writer.getDocument().getTag() != null) {
    			if (this.textLines.getTagLines() && getBodyTag().isActive()) {
    				endPending = tagEnded;
    			} else {
    				getBodyTag().beginAtPosition(writer, this, x + this.leftIndent, y);
    				this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, linesFit, this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
    				if (concLen == 0)
    					break partDrawn;
    			}
    			this.textLines.drawTagged(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, this.textLines.size(), this.rightToLeft, this.strikeThrough, (StructureElement) getBodyTag(), attributeTypes, attributeClasses, true);
    			if (concLen == 0)
    				break partDrawn;
    		} else {
    			endPending = tagEnded;
    		}
    		this.textLines.draw(writer, x + this.leftIndent, y, this.textAlign, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, 0, linesFit, this.rightToLeft, this.strikeThrough);
    	}
    	
        // Closes the marked content under the same rule as the earlier branches, using endPending
        // as the flag.
        if(endPending != 0 || (writer.getDocument().getTag() != null && !this.textLines.getTagLines() && !getStrikeThrough() && !getUnderline())) {
        	Tag.endMarkedContent(writer);
        }
        return y;
    }
        
    /**
     * Applies the same indent reduction to the stored width and to the line list; for 500 with
     * indents 20 and 10 both become 470.
     */
    void setWidth(float width) {
    	this.width = width - this.rightIndent - this.leftIndent;
        this.textLines.setWidth(width - this.rightIndent - this.leftIndent);
    }
    
    void setLevel(int level) {
        this.level = level;
    }

    public void setPageTag(Tag pageTag) {
        this.pageTag = pageTag;		
	}
    
    public Tag getPageTag() {
        return this.pageTag;		
	}
    
    // Pushes onto currentPosition the line where drawing has to resume on the next page.
	void layout(PositionStack previousPosition, PositionStack currentPosition, float remainingHeight) {
    	// Starts as the stack received; replaced by the sub lists' pending path when they hold the
    	// remainder.
    	pendingPath = currentPosition;
    	int concLen = TaggablePageElement.getTagState();
    	int sublistsFlag = 1;
    	int hasSublists;
    	laidOut: {
    		if(previousPosition != null)
    		{
    			if(previousPosition.getFront() == previousPosition.length() - 1)
    			{
    				float currentHeight = (this.textLines.getRequiredHeight(0) + this.bottomMargin) + this.topMargin;
    				// Not even one line plus margin fits (top and bottom margin for a one-line
    				// item), so 0 is pushed and the whole item moves to the next area; for example
    				// leading 12 and top margin 4 need 16, more than a remaining 14.
    				if((this.size() > 1 && (this.getLeading() + this.topMargin) > remainingHeight) || ((this.size() == 1 && (this.getLeading() + this.topMargin + this.bottomMargin) > remainingHeight)))
    				{
    					currentPosition.push(new Integer(0));
    					return;    				
    				}
    				linesPushed: {
    					// The whole item fits, so its height is consumed and the rest is offered
    					// to the sub lists.
    					if(currentHeight < remainingHeight)
    					{
    						remainingHeight=remainingHeight-currentHeight;
    						if(this.subLists == null) {
    							hasSublists = 0;
    							break linesPushed;
    						}
    						this.subLists.layout(previousPosition, currentPosition, remainingHeight);
    						if(concLen != 0) {
    							hasSublists = 1;
    							break linesPushed;
    						}
    						hasSublists = 1;
    					} else {
    						hasSublists = 0;
    					}
    					// Pushes the count of first lines that fit below the top margin as the
    					// resume index.
    					remainingHeight = remainingHeight - this.topMargin;
    					int linesFit = this.textLines.getLineCount(0, remainingHeight);
    					// As in draw, one line is held back when all would fit, so the pushed
    					// index matches what draw renders.
    					if(linesFit == this.textLines.size())
    						linesFit--;
    					currentPosition.push(new Integer(linesFit));
    				}
    				if(concLen != 0)
    					break laidOut;
    			} else {
    				hasSublists = 0;
    			}
    			// The previous stack holds a resume index for this item.
    			if((previousPosition.length() - 2) == previousPosition.getFront())
    			{
    				int indexToStart = (Integer) previousPosition.pop();
    				linesPushed: {
    					if(indexToStart == 0)
    					{
    						// A resumed item still at index 0 is deferred whole only when the
    						// current stack is already deeper than the previous one.
    						if(((((this.size() > 1 && (this.getLeading() + this.topMargin) > remainingHeight) || ((this.size() == 1 && (this.getLeading() + this.topMargin + this.bottomMargin) > remainingHeight))) && currentPosition.length() > previousPosition.length()))) 
    						{
    							currentPosition.push(new Integer(0));
    							return;
    						}
    						float currentHeight = (this.textLines.getRequiredHeight(indexToStart) + this.getListItemBottomMargine()) + this.getListItemTopMargine();
    						// Also treated as fitting when the item begins at the top of its area
    						// and is a single line or only its last line remains.
    						if(currentHeight < remainingHeight || (this.startY == remainingHeight && (this.textLines.size() == 1 || indexToStart == this.textLines.size()-1)))
    						{
    							remainingHeight=remainingHeight-currentHeight;
    							if(this.subLists == null)
    								break linesPushed;
    							this.subLists.layout(previousPosition, currentPosition, remainingHeight);
    							if(concLen != 0) {
    								hasSublists = 1;
    								break linesPushed;
    							}
    							hasSublists = 1;
    						}
    						remainingHeight -= topMargin;
    						int linesFit = textLines.getLineCount(0, remainingHeight);
    						if (linesFit == textLines.size())
    							linesFit--;
    						currentPosition.push(new Integer(linesFit));
    						if(concLen != 0)
    							break linesPushed;
    					}
    					// No line fits and the item is not at the top of its area, so the same
    					// index is pushed again and nothing is consumed.
    					if((this.getLeading() > remainingHeight && this.startY > remainingHeight))
    					{
    						currentPosition.push(new Integer(indexToStart));
    						return;
    					}
    					// Continuation height has only the bottom margin, as in draw.
    					float currentHeight = (this.textLines.getRequiredHeight(indexToStart) + this.bottomMargin);
    					if(currentHeight < remainingHeight || (this.startY == remainingHeight && (this.textLines.size() == 1 || indexToStart == this.textLines.size()-1)))
    					{
    						remainingHeight=remainingHeight-currentHeight;
    						if(this.subLists == null)
    							break linesPushed;
    						this.subLists.layout(previousPosition, currentPosition, remainingHeight);
    						if(concLen != 0) {
    							hasSublists = 1;
    							break linesPushed;
    						}
    						hasSublists = 1;
    					}
    					int linesFit = this.textLines.getLineCount(indexToStart, remainingHeight);
    					if (linesFit + indexToStart == textLines.size())
    						linesFit--;
    					// Pushes an absolute line index: resuming at 3 with 2 more lines fitting
    					// gives 5, which draw later pops as its start.
    					currentPosition.push(new Integer(linesFit + indexToStart));
    				}
    				if(concLen != 0)
    					break laidOut;
    			}
    			// Any front at or above length minus 2 has been handled above.
    			if (previousPosition.getFront() >= (previousPosition.length() - 2))
    				break laidOut;
    			// The position lies inside the sub lists, so they lay themselves out and their
    			// pending path becomes the current stack.
    			subLists.layout(previousPosition, currentPosition, remainingHeight);
    			currentPosition = subLists.getPendingPath();
    			if(concLen != 0)
    				break laidOut;
    		} else {
    			hasSublists = 0;
    		}
    		// Fresh item with no room for its first line plus margins (for several lines, also not
    		// at the area top), so 0 is pushed to start it on the next area.
    		if((this.size() == 1 && (this.textLines.getLeading() + this.topMargin + this.bottomMargin) > remainingHeight) || (this.size() > 1 && (this.textLines.getLeading() + this.topMargin) > remainingHeight && startY > remainingHeight))
    		{
    			currentPosition.push(new Integer(0));
    			return;
    		}
    		float currentHeight = (this.textLines.getRequiredHeight(0) + this.bottomMargin) + this.topMargin;
    		// The item is split unless it fits or it is a single line on a single-entry stack.
    		if(!(currentHeight < remainingHeight) && (currentPosition.length() != 1 || this.textLines.size() != 1))
    		{
    			sublistsFlag = hasSublists;
    		} else {
    			remainingHeight=remainingHeight-currentHeight;
    			if(this.subLists == null)
    				break laidOut;
    			this.subLists.layout(previousPosition, currentPosition, remainingHeight);
    			if(concLen != 0) {
    				hasSublists = 1;
    				break laidOut;
    			}
    		}
    		// Lines are counted in the height left below the top margin.
    		float linesHeight = remainingHeight - this.topMargin;
    		int linesFit = this.textLines.getLineCount(0, linesHeight);
    		if(linesFit == this.textLines.size())
    			linesFit--;
    		currentPosition.push(new Integer(linesFit));
    		hasSublists = sublistsFlag;
    	}
		// When sub lists were laid out, their pending path is the one to resume from.
		if(subLists != null && hasSublists != 0) {
            pendingPath = subLists.getPendingPath();
        }
    }
	
	public void setKeepTogether(boolean keep) {
        keepTogether = keep;
    }

	/**
	 * Height of all text lines only, without margins or sub lists.
	 */
	public float getRequiredHeight() {		
		return this.textLines.getRequiredHeight(0);
	}
	
	/**
	 * Sets the item's top and passes the same value to the line list.
	 */
	void setHeight(float height){
		this.top = height;
		this.textLines.setHeight(height);
	}
	
	/**
	 * Number of wrapped text lines.
	 */
	int size(){
		return this.textLines.size();
	}

	/** 1 for an item of one line and no sub lists, which a page never splits, else 0. */
	int getLayoutState() {
		return size() == 1 && !hasSubLists() ? 1 : 0;
	}

	/** Sets the height of the area the item is drawn in, by which it knows when it starts at the area's top. */
	void setMaxHeight(float height) {
		startY = height;
	}
	
	/**
	 * Overwrites the same field as setMaxHeight.
	 */
	void setStartY(float y){
		startY = y;
	}

	/**
	 * True once getSubLists has been called, even if no sub list was added.
	 */
	boolean hasSubLists() {
		return this.subLists != null;
	}

	float getStartY() {
		return startY;
    }
	
	/**
	 * Valid after layout; before that it is null.
	 */
	PositionStack getPendingPath() {
		return pendingPath;
    }
	
	/**
	 * Valid after getRequiredHeight(PositionStack), which resets and rebuilds it.
	 */
	public int getPendingLines() {
		return pendingLines;
    }
	
	public Tag getBodyTag() {
		return bodyTag;
	}

	
	public int getBodyTagOrder() {
		return bodyTagOrder;
	}

	@Override
	public Align getBulletAlign() {
		return this.bulletAlign;
	}

	@Override
	public float getBulletAreaWidth() {
		return this.bulletAreaWidth;
	}

	@Override
	public String getBulletPrefix() {
		return this.bulletPrefix;
	}

	@Override
	public float getBulletSize() {
		return this.bulletSize;
	}

	@Override
	public String getBulletSuffix() {
		return this.bulletSuffix;
	}

	
	public Tag getBulletTag() {
		return this.bulletTag;
	}

	
	public int getBulletTagOrder() {
		return this.bulletTagOrder;
	}

	@Override
	public NumberingStyle getBulletType() {
		return this.bulletType;
	}

	@Override
	public Font getFont() {
		return this.font;
	}

	@Override
	public float getFontSize() {
		return this.fontSize;
	}

	@Override
	public float getLeading() {
		return this.leading;
	}

	@Override
	public float getLeftIndent() {
		return this.leftIndent;
	}

	@Override
	public int getLevel() {
		return this.level;
	}

	@Override
	public float getListItemBottomMargine() {
		return this.bottomMargin;
	}

	
	public Tag getListItemTag() {
		return this.listItemTag;
	}

	
	public int getListItemTagOrder() {
		return this.listItemTagOrder;
	}

	@Override
	public float getListItemTopMargine() {
		return this.topMargin;
	}

	@Override
	public float getParagraphIndent() {
		return this.paragraphIndent;
	}

	/**
	 * Height still needed to draw the item from the position in path, with margins and sub lists,
	 * and the matching count of undrawn lines in pendingLines; a null path gives the whole item.
	 */
	public float getRequiredHeight(PositionStack path) {
		int indexToStart = 0;
		pendingLines = 0;
		int concLen = TaggablePageElement.getTagState();
        float result = 0F;
        if (path != null) {
        	// A saved line index for this item is popped and consumed, so the stack changes as a
        	// side effect.
        	if ((path.length() - 2) == path.getFront()) {
        		Integer linesRendered = (Integer) path.pop();
        		if (linesRendered != null)
        			indexToStart = linesRendered;
        	
        		// A resumed item adds only its bottom margin; for lines needing 30 from index 2
        		// and a bottom margin of 3 the text part is 33.
        		if (indexToStart > 0) {
        			result += textLines.getRequiredHeight(indexToStart) + getListItemBottomMargine();
        			if(concLen == 0) {
        				result = result + textLines.getRequiredHeight(indexToStart) + getListItemBottomMargine() + getListItemTopMargine();
        				pendingLines += textLines.size() - indexToStart;
        			}
        		} else {
        			// Index 0 counts both margins, and all lines from the index are pending; 5
        			// lines from index 0 give 5.
        			result = result + textLines.getRequiredHeight(indexToStart) + getListItemBottomMargine() + getListItemTopMargine();
        			pendingLines += textLines.size() - indexToStart;
        		}
        		if (subLists != null && subLists.size() > 0) {
        			result += subLists.getRequiredHeight(path);
        			pendingLines += subLists.getPendingLines();
                } 
        		if(concLen != 0)
    				return result;
        	} 
        	// The position lies inside the sub lists, so only their height is reported.
        	if (path.getFront() < (path.length() - 2)) {
                result = subLists.getRequiredHeight(path);
                pendingLines += subLists.getPendingLines();
                if(concLen != 0)
    				return result;
            }
        	if (path.getFront() != path.length() - 1)
        		return result;
        	// Front at the last slot: the item starts from its first line, then any sub lists are
        	// added.
        	result = result + textLines.getRequiredHeight(indexToStart) + getListItemBottomMargine() + getListItemTopMargine();
        	pendingLines += textLines.size() - indexToStart;
        	if (subLists == null || subLists.size() <= 0)
        		return result;
        	result += subLists.getRequiredHeight(path);
        	pendingLines += subLists.getPendingLines();
        	if(concLen != 0)
        		return result;
        }
        // With no path the whole item and all its sub lists are counted, and pendingLines gets
        // every line.
        result = result + textLines.getRequiredHeight(indexToStart) + getListItemBottomMargine() + getListItemTopMargine();
        pendingLines += textLines.size() - indexToStart;
        if (subLists != null && subLists.size() > 0) {
        	result += subLists.getRequiredHeight(path);
        	pendingLines += subLists.getPendingLines();
        }
        return result;
    }

	@Override
	public float getRightIndent() {
		return this.rightIndent;
	}

	@Override
	public boolean getRightToLeft() {
		return this.rightToLeft;
	}

	@Override
	public boolean getStrikeThrough() {
		return this.strikeThrough;
	}

	
	/**
	 * Creates the sub list container on first call, passing this item as parent so nested lists
	 * inherit its settings.
	 */
	public SubListList getSubLists() {
		if(subLists == null)
		{
			if (rightToLeft)
			{
				// The width passed back includes the indent on the side the text starts from:
				// leftIndent for right-to-left text, rightIndent otherwise; for a width of 470 and
				// rightIndent 10 that is 480.
				subLists = new SubListList(this.width + leftIndent, top, this, rightToLeft);
			} else {
				subLists = new SubListList(this.width + rightIndent, top, this, rightToLeft);
			}
		}
		return subLists;
	}

	
	public Tag getTag() {
		return this.tag;
	}

	
	public int getTagOrder() {
		return this.tagOrder;
	}

	
	/**
	 * Text as held by the line list.
	 */
	public String getText() {
		return this.textLines.getText();
	}

	@Override
	public TextAlign getTextAlign() {
		return this.textAlign;
	}

	@Override
	public Color getTextColor() {
		return this.textColor;
	}

	@Override
	public Color getTextOutlineColor() {
		return this.textOutlineColor;
	}

	@Override
	public float getTextOutlineWidth() {
		return this.textOutlineWidth;
	}

	
	public boolean getUnderline() {
		return this.underline;
	}

	
	public float getWidth() {
		return this.width;
	}

	
	public boolean isKeepTogether() {
		return this.keepTogether;
	}
	
	public TextLineList getTextLines(){
		return this.textLines;
	}
	
	public void setBodyTag(Tag bodyTag) {
		this.bodyTag = bodyTag;
		
	}

	
	public void setBodyTagOrder(int order) {
		this.bodyTagOrder = order;
		
	}

	
	public void setBulletAlign(Align align) {
		this.bulletAlign = align;
	}

	
	public void setBulletAreaWidth(float width) {
		this.bulletAreaWidth = width;
	}

	
	public void setBulletSize(float size) {
		this.bulletSize = size;
	}
	

	
	public void setBulletTag(Tag tag) {
		this.bulletTag = tag;
		
	}

	
	public void setBulletTagOrder(int order) {
		this.bulletTagOrder = order;
		
	}

	
	/**
	 * The line list gets the font first so the stored font and the wrapped lines agree.
	 */
	public void setFont(Font font) {
		this.textLines.setFont(font);
		this.font = font;
	}

	
	/**
	 * Also resets leading to the font's default for the new size, replacing any leading set
	 * earlier, so setLeading must be called afterwards to keep a custom value.
	 */
	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
        this.textLines.setFontSize(fontSize);
        this.textLines.setLeading(this.font.getDefaultLeading(fontSize));
        this.leading = this.font.getDefaultLeading(fontSize);
	}

	
	/**
	 * Keeps the field that layout reads and the line list's leading in step.
	 */
	public void setLeading(float leading) {
		this.leading = leading;
        this.textLines.setLeading(leading);
	}

	
	/**
	 * Changes the line width by the difference between the new and old indent; raising it from 10
	 * to 25 narrows the lines by 15.
	 */
	public void setLeftIndent(float indent) {
		int concLen = TaggablePageElement.getTagState();
        float adjustment = indent - this.leftIndent;
        if (adjustment < 0) {
        	adjustment = adjustment * -1;
	        this.textLines.setWidth(this.textLines.getWidth()+adjustment);
	        if(concLen == 0){
	        	this.textLines.setWidth(this.textLines.getWidth()-adjustment);
	        }
        } else {
        	this.textLines.setWidth(this.textLines.getWidth()-adjustment);
        }
		this.leftIndent = indent;
	}

	
	public void setListItemTag(Tag tag) {
		this.listItemTag = tag;
		
	}

	
	public void setListItemTagOrder(int order) {
		this.listItemTagOrder = order;
	}

	
	/**
	 * Stores the indent and applies it to the line list.
	 */
	public void setParagraphIndent(float indent) {
		this.paragraphIndent = indent;
        this.textLines.setParagraphIndent(indent);
		
	}

	
	/**
	 * Changes the line width by the difference between the new and old indent, as setLeftIndent
	 * does.
	 */
	public void setRightIndent(float indent) { 
		int concLen = TaggablePageElement.getTagOffset();
        float adjustment = indent - this.rightIndent;
        if(adjustment < 0) {
        	adjustment = adjustment * -1;
        	this.textLines.setWidth(this.textLines.getWidth()+adjustment);
            if(concLen != 0)
            	this.textLines.setWidth(this.textLines.getWidth()-adjustment);
        } else {
        	this.textLines.setWidth(this.textLines.getWidth()-adjustment);
        }
        this.rightIndent = indent;	
	}

	
	public void setRightToLeft(boolean rightToLeft) {
		this.rightToLeft = rightToLeft;		
	}

	
	/**
	 * Passed to every line draw, and in a tagged document it decides whether untagged lines close
	 * their marked content.
	 */
	public void setStrikethrough(boolean strikethrough) {
		this.strikeThrough = strikethrough;
	}

	
	/**
	 * The tag must be a StructureElement, otherwise the cast throws ClassCastException; it is
	 * marked as not standalone.
	 */
	public void setTag(Tag tag) {
		this.tag = tag;
        ((StructureElement) tag).setStandalone(false);
	}

	
	public void setTagOrder(int order) {
		this.tagOrder = order;
	}

	
	/**
	 * Replaces the text held by the line list; heights and line counts are then taken from that
	 * list.
	 */
	public void setText(String text) {
		this.textLines.setText(text);
	}

	
	public void setTextAlign(TextAlign textAlign) {
		this.textAlign = textAlign;
	}

	
	public void setTextColor(Color textColor) {
		this.textColor = textColor;
	}

	
	public void setTextOutlineColor(Color textOutlineColor) {
		this.textOutlineColor = textOutlineColor;
	}

	
	public void setTextOutlineWidth(float outlineWidth) {
		this.textOutlineWidth = outlineWidth;
	}

	
	/**
	 * Passed to every line draw, and like strike-through it decides whether untagged lines in a
	 * tagged document close their marked content.
	 */
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
	
	
	
}
