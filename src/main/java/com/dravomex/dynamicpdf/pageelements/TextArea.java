/*
 * Lays out a block of text in a rectangle on a page and draws it, optionally inside PDF structure
 * tags. The wrapped lines, font, size, leading, width, height and overflow live in a TextLineList,
 * and most getters and setters delegate to it. Colours, outline, alignment, underline,
 * strikethrough and direction are kept on the area and handed to the list at draw time. Drawing
 * starts in drawRotated, which passes control to writeTagged when the document carries a tag; both
 * pick a starting y from the vertical alignment. Text that does not fit is carried on through
 * getOverflowTextArea, which builds a new area from the remaining lines with the same style and
 * tag.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.AttributeClassList;
import com.dravomex.dynamicpdf.AttributeObject;
import com.dravomex.dynamicpdf.AttributeOwner;
import com.dravomex.dynamicpdf.AttributeTypeList;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.VAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.KerningTextLineList;
import com.dravomex.dynamicpdf.text.KerningValues;
import com.dravomex.dynamicpdf.text.TextLineList;

public class TextArea extends RotatingPageElement implements IArea, ICoordinate {

    private static final float defaultFontSize = 12.0F;
    /**
     * Message of the GeneratorException that getKerningValues throws when kerning is off.
     */
    private static final String kerningDisabledMessage = decodeString(2, decodeChars(""));
    private static Font defaultFont;
    private static final TextAlign defaultAlign;
    private static Color defaultColor;
    private Color textOutlineColor;
    private VAlign vAlign;
    private boolean underline;
    private float textOutlineWidth;
    private boolean autoLeading;
    private boolean rightToLeft;
    /**
     * True once setKerningEnabled has rebuilt textLines through the font's getKernedTextLines;
     * getKerningValues refuses to run while it is false.
     */
    private boolean kerningEnabled;
    private boolean strikethrough;
    /**
     * Holds the text together with font, size, leading, width, height and line layout;
     * setKerningEnabled replaces this reference rather than changing it.
     */
    private TextLineList textLines;
    private TextAlign align;
    private Color textColor;

    @Override
    public byte getElementType() {
        return 65;
    }

    @Override
    protected void onLayoutChanged(long changes) {
    }

    /**
     * Tagged documents lay the lines out first, so widths and heights are current before
     * writeTagged writes tags and positions. Untagged output draws the lines directly from here.
     */
    protected void drawRotated(PageWriter writer) {
    	int boolStart = TaggablePageElement.getTagState();
        try {
            if (writer.getDocument().getTag() != null) {
                writer.setTextMode();
                this.textLines.layoutLines();
                this.writeTagged(writer);
                return;
            }
        } catch (GeneratorException var3) {
            // unchecked hands back the same exception, so the GeneratorException is rethrown as it
            // is.
            throw unchecked(var3);
        }

        try {
            // Case 1 starts the lines at the element's y. Case 2 centres the text block in the
            // area: y 100, height 200 and text height 50 give 100 + 100 - 25 = 175. Case 3 ends
            // the block at y + height, giving 100 + 200 - 50 = 250 for the same numbers. Any other
            // value draws nothing.
            switch(this.vAlign.getValue()) {
            case 1:
                this.textLines.draw(writer, super.getX(), super.getY(), this.align, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, this.rightToLeft, this.strikethrough);
                if (boolStart != 0) {
                    return;
                }
            case 2:
                float startY = super.getY() + super.getHeight() / 2.0F - this.textLines.getTextHeight() / 2.0F;
                this.textLines.draw(writer, super.getX(), startY, this.align, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, this.rightToLeft, this.strikethrough);
                if (boolStart != 0) {
                    return;
                }
            case 3:
                float endY = super.getY() + super.getHeight() - this.textLines.getTextHeight();
                this.textLines.draw(writer, super.getX(), endY, this.align, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, this.rightToLeft, this.strikethrough);
            }
        } catch (GeneratorException var4) {
            throw unchecked(var4);
        }
    }

    // Draws the text wrapped in structure tags for tagged PDF output.
    private void writeTagged(PageWriter writer) {
        // Picks the structure element and attribute lists passed to drawTagged. When lines are
        // tagged and the area has no tag, a fresh paragraph element is built. When the area's tag
        // is a structure element, it is begun under the document's structure root. Otherwise the
        // area's tag is begun directly and per-line tagging is switched off. tmptag, atl and acl
        // stay null wherever a branch does not set them.
        int boolStart = TaggablePageElement.getTagState();
        StructureElement tmptag = null;
        AttributeTypeList atl = null;
        AttributeClassList acl = null;

    	try {
	        if (this.textLines.getTagLines()) {
	            if (this.getTag() == null) {
	                tmptag = new StructureElement(TagType.getParagraph(), true);
	                // The new paragraph gets a layout attribute object filled from this area. Its
	                // attribute type list is handed on only when underline is set, so drawTagged
	                // otherwise receives a null list.
	                AttributeObject ao = new AttributeObject(AttributeOwner.LAYOUT);
	                ao.applyLayout(writer, this);
	                tmptag.getAttributeLists().add(ao);
	                if (this.underline) {
	                    atl = tmptag.getAttributeTypeList();
	                }

					// The area's tag order and the writer's current parent element, when there is
					// one, are copied onto the new paragraph.
					tmptag.setOrder(this.getTagOrder());
					if (writer.getParentElement() != null) {
						tmptag.setParent(writer.getParentElement());
					}
	                
	            } else if (this.getTag().isStructureElement()) {
	                tmptag = (StructureElement)this.getTag();
	                tmptag.beginStructure(writer, this, writer.getDocument().getStructureRoot());
	                // A structure element supplied by the caller contributes both its type and
	                // class attribute lists to the drawn lines.
	                atl = tmptag.getAttributeTypeList();
	                acl = tmptag.getAttributeClassList();
					if (writer.getParentElement() != null) {
						tmptag.setParent(writer.getParentElement());
					}

	            } else {
	                this.getTag().beginTag(writer, this);
	                // After this, lines are no longer tagged one by one. That change also lets the
	                // check at the end of the method close marked content, unless underline is
	                // set.
	                this.textLines.setTagLines(false);
	                if (boolStart == 0) {
	                    this.getTag().beginTag(writer, this);
	                }
	            }
	        } else if (this.getTag() == null) {
	            // Lines that are not tagged individually, on an area without a tag, are still
	            // wrapped in a paragraph element begun here with this area's tag order.
	            StructureElement paragraphTag = new StructureElement(TagType.getParagraph(), true);
				paragraphTag.setOrder(this.getTagOrder());
	            paragraphTag.beginTag(writer, this);
	            if (boolStart == 0) {
	                this.getTag().beginTag(writer, this);
	            }
	        } else {
	            this.getTag().beginTag(writer, this);
	        }
        } catch (GeneratorException var8) {
            throw unchecked(var8);
        }

        try {
            // Uses the same vertical placement as drawRotated, but draws through drawTagged with
            // the chosen structure element and attribute lists.
            switch(this.vAlign.getValue()) {
            case 1:
                this.textLines.drawTagged(writer, super.getX(), super.getY(), this.align, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, this.rightToLeft, this.strikethrough, tmptag, atl, acl);
                if (boolStart != 0) {
                    break;
                }
            case 2:
                float startY = super.getY() + super.getHeight() / 2.0F - this.textLines.getTextHeight() / 2.0F;
                this.textLines.drawTagged(writer, super.getX(), startY, this.align, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, this.rightToLeft, this.strikethrough, tmptag, atl, acl);
                if (boolStart != 0) {
                    break;
                }
            case 3:
                float endY = super.getY() + super.getHeight() - this.textLines.getTextHeight();
                this.textLines.drawTagged(writer, super.getX(), endY, this.align, this.textColor, this.textOutlineColor, this.textOutlineWidth, this.underline, this.rightToLeft, this.strikethrough, tmptag, atl, acl);
            }
        } catch (GeneratorException var7) {
            throw unchecked(var7);
        }

        try {
            // Marked content is closed here only when lines were not tagged individually and
            // underline is off; in every other case this method ends nothing.
            if (!this.textLines.getTagLines() && !this.underline) {
                Tag.endMarkedContent(writer);
                return;
            }
        } catch (GeneratorException var6) {
            throw unchecked(var6);
        }

    }

    /**
     * Builds an overflow area from lines already split off another area. It copies that area's
     * alignment, colours, outline, strikethrough, underline, direction, rotation angle and kerning
     * flag. Width lives in the line list, which getWidth reads.
     */
    TextArea(TextArea incomingArea, float x, float y, float width, float height, TextLineList overflowTextLines) {
        super(x, y, height);
        this.vAlign = VAlign.TOP;
        this.underline = false;
        this.textOutlineWidth = 1.0F;
        this.autoLeading = true;
        this.rightToLeft = false;
        this.kerningEnabled = false;
        this.strikethrough = false;
        this.textLines = overflowTextLines;
        this.align = incomingArea.align;
        this.textColor = incomingArea.textColor;
        this.textOutlineColor = incomingArea.textOutlineColor;
        this.textOutlineWidth = incomingArea.textOutlineWidth;
        this.strikethrough = incomingArea.strikethrough;
        this.vAlign = incomingArea.vAlign;
        this.setAngle(incomingArea.getAngle());
        this.autoLeading = incomingArea.autoLeading;
        this.rightToLeft = incomingArea.rightToLeft;
        this.underline = incomingArea.underline;
        this.kerningEnabled = incomingArea.kerningEnabled;
        // The kerning flag on the new lines is taken from the source area's lines, so the list
        // matches how the source list was built.
        this.textLines.setKerningEnabled(incomingArea.textLines.getKerningEnabled());
    }

    public TextLineList getTextLines() {
        return this.textLines;
    }

    public TextAlign getAlign() {
        return this.align;
    }

    public boolean getAutoLeading() {
        return this.textLines.getAutoLeading();
    }

    public boolean getCleanParagraphBreaks() {
        return this.textLines.getCleanParagraphBreaks();
    }

    public Font getFont() {
        return this.textLines.getFont();
    }

    public float getFontSize() {
        return this.textLines.getFontSize();
    }

    public float getHeight() {
        return super.getHeight();
    }

    public boolean getKerningEnabled() {
        return this.kerningEnabled;
    }

    /**
     * Only works after setKerningEnabled(true); otherwise it throws a GeneratorException with the
     * stored message. The cast relies on textLines having been replaced by the font's kerned line
     * list when kerning was switched on.
     */
    public KerningValues getKerningValues() {
        try {
            if (!this.kerningEnabled) {
                throw new GeneratorException(kerningDisabledMessage);
            }
        } catch (GeneratorException var2) {
            throw unchecked(var2);
        }

        this.textLines.setKerningEnabled(true);
        return ((KerningTextLineList)this.textLines).getKerningValues(this.rightToLeft);
    }

    public float getLeading() {
        return this.textLines.getLeading();
    }

    /**
     * Lays out the lines first so the width reflects the current text, font, size and width.
     * lineNumber is passed straight to the list.
     */
    public float getLineTextWidth(int lineNumber) {
        this.textLines.layoutLines();
        return this.textLines.getLineWidth(lineNumber);
    }

    public String getOverflowText() {
        return this.textLines.getOverflowText();
    }

    /**
     * Continues the overflow at this area's own position and size.
     */
    public TextArea getOverflowTextArea() {
        return this.getOverflowTextArea(super.getX(), super.getY(), this.getWidth(), this.getHeight());
    }

    /**
     * Keeps this area's width and height but places the overflow at x, y.
     */
    public TextArea getOverflowTextArea(float x, float y) {
        return this.getOverflowTextArea(x, y, this.getWidth(), this.getHeight());
    }

    /**
     * Asks the line list for the part that does not fit in width by height. A null result means
     * nothing is left, and callers then get null rather than an empty area. The new area also
     * carries this area's tag and tag order.
     */
    public TextArea getOverflowTextArea(float x, float y, float width, float height) {
        TextLineList tempTextLines = this.textLines.getOverflow(width, height);
        if (tempTextLines == null) {
            return null;
        } else {
            TextArea tmpta = new TextArea(this, x, y, width, height, tempTextLines);
            tmpta.setTag(this.getTag());
            tmpta.setTagOrder(this.getTagOrder());
            return tmpta;
        }
    }

    public float getParagraphIndent() {
        return this.textLines.getParagraphIndent();
    }

    public float getParagraphSpacing() {
        return this.textLines.getParagraphSpacing();
    }

    public float getRequiredHeight() {
        return this.textLines.getRequiredHeight(0);
    }

    public boolean getRightToLeft() {
        return this.rightToLeft;
    }

    public boolean getStrikethrough() {
        return this.strikethrough;
    }

    public String getText() {
        return this.textLines.getText();
    }

    public Color getTextColor() {
        return this.textColor;
    }

    public float getTextHeight() {
        return this.textLines.getTextHeight();
    }

    public Color getTextOutlineColor() {
        return this.textOutlineColor;
    }

    public float getTextOutlineWidth() {
        return this.textOutlineWidth;
    }

    public boolean getUnderline() {
        return this.underline;
    }

    public VAlign getVAlign() {
        return this.vAlign;
    }

    /**
     * Lays out the lines before counting, as getLineTextWidth does, so the count matches the
     * current settings.
     */
    public int getVisibleLineCount() {
        this.textLines.layoutLines();
        return this.textLines.getVisibleLineCount();
    }

    /**
     * Width is held by the line list, not the element, so getWidth and setWidth both go through
     * textLines.
     */
    public float getWidth() {
        return this.textLines.getWidth();
    }

    public boolean hasOverflowText() {
        return this.textLines.hasOverflow();
    }

    public void setAlign(TextAlign value) {
        this.align = value;
    }

    public void setAutoLeading(boolean value) {
        this.textLines.setAutoLeading(value);
    }

    public void setCleanParagraphBreaks(boolean value) {
        this.textLines.setCleanParagraphBreaks(value);
    }

    public void setFont(Font value) {
        this.textLines.setFont(value);
    }

    public void setFontSize(float value) {
        this.textLines.setFontSize(value);
    }

    /**
     * Height is kept in two places, the element and the line list. Both are set so that wrapping
     * and vertical placement use the same value.
     */
    public void setHeight(float value) {
        super.setHeight(value);
        this.textLines.setHeight(value);
    }

    /**
     * Changing the setting rebuilds the line list through the current font: getKernedTextLines
     * when turning kerning on, getTextLines when turning it off. Setting the value it already has
     * does nothing.
     */
    public void setKerningEnabled(boolean value) {
    	int boolStart = TaggablePageElement.getTagOffset();
        try {
	        if (this.kerningEnabled != value) {
	            if (value) {
	                this.textLines = this.getFont().getKernedTextLines(this.textLines);
	                if (boolStart == 0) {
	                    this.kerningEnabled = value;
	                    return;
	                }
	            }
	
	            this.textLines = this.getFont().getTextLines(this.textLines);
	            this.kerningEnabled = value;
	        }
        } catch (GeneratorException var4) {
            throw unchecked(var4);
        }
    }

    public void setLeading(float value) {
        this.textLines.setLeading(value);
    }

    public void setParagraphIndent(float value) {
        this.textLines.setParagraphIndent(value);
    }

    public void setParagraphSpacing(float value) {
        this.textLines.setParagraphSpacing(value);
    }

    public void setRightToLeft(boolean value) {
        this.rightToLeft = value;
    }

    public void setStrikethrough(boolean value) {
        this.strikethrough = value;
    }

    public void setText(String value) {
        this.textLines.setText(value);
    }

    public void setTextColor(Color value) {
        this.textColor = value;
    }

    public void setTextOutlineColor(Color value) {
        this.textOutlineColor = value;
    }

    public void setTextOutlineWidth(float value) {
        this.textOutlineWidth = value;
    }

    public void setUnderline(boolean value) {
        this.underline = value;
    }

    public void setVAlign(VAlign value) {
        this.vAlign = value;
    }

    public void setWidth(float value) {
        this.textLines.setWidth(value);
    }

    // Decodes an obfuscated string with a rotating XOR key.
    private static String decodeString(int key, char[] data) {
        // Each char is XORed with the key and with one of seven constants, chosen by its position
        // modulo 7. The array is changed in place and the resulting string is interned.
        int i = 0;

        for(int len = data.length; len > i; ++i) {
            char cipher = data[i];
            switch(i % 7) {
            case 0:
                cipher = (char)(cipher ^ 76 ^ key);
                break;
            case 1:
                cipher = (char)(cipher ^ 14 ^ key);
                break;
            case 2:
                cipher = (char)(cipher ^ 112 ^ key);
                break;
            case 3:
                cipher = (char)(cipher ^ 75 ^ key);
                break;
            case 4:
                cipher = (char)(cipher ^ 98 ^ key);
                break;
            case 5:
                cipher = (char)(cipher ^ 12 ^ key);
                break;
            default:
                cipher = (char)(cipher ^ 90 ^ key);
            }

            data[i] = cipher;
        }

        return (new String(data)).intern();
    }

    private static char[] decodeChars(String data) {
        // A one-char input is also XORed with 90; input of two or more chars passes through
        // unchanged.
        char[] dataChars = data.toCharArray();
        try {
        if (dataChars.length < 2) {
            dataChars[0] = (char)(dataChars[0] ^ 90);
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded

        return dataChars;
    }

    /**
     * Returns its argument unchanged, so callers can write throw unchecked(e).
     */
    private static GeneratorException unchecked(GeneratorException v) {
        return v;
    }

    static {
        // These defaults serve the shorter constructors, and the char[] constructor when font,
        // alignment or colour is null: left alignment, Helvetica and black.
        defaultAlign = TextAlign.LEFT;
        defaultFont = Font.getHelvetica();
        defaultColor = Grayscale.getBlack();
    }

    /**
     * Shortest form: Helvetica at 12 points, left aligned, in black.
     */
    public TextArea(String text, float x, float y, float width, float height) {
        this(text, x, y, width, height, defaultFont, 12.0F, defaultAlign, defaultColor);
    }

    public TextArea(String text, float x, float y, float width, float height, Font font) {
        this(text, x, y, width, height, font, 12.0F, defaultAlign, defaultColor);
    }

    public TextArea(String text, float x, float y, float width, float height, Font font, float fontSize) {
        this(text, x, y, width, height, font, fontSize, defaultAlign, defaultColor);
    }

    public TextArea(String text, float x, float y, float width, float height, Font font, float fontSize, Color textColor) {
        this(text, x, y, width, height, font, fontSize, defaultAlign, textColor);
    }

    public TextArea(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign alignment) {
        this(text, x, y, width, height, font, fontSize, alignment, defaultColor);
    }

    /**
     * Converts text with toCharArray, so a null text throws NullPointerException. Font, alignment
     * and colour are used as given; the char[] form below replaces nulls with the defaults.
     */
    public TextArea(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign alignment, Color textColor) {
        super(x, y, height);
        this.vAlign = VAlign.TOP;
        this.underline = false;
        this.textOutlineWidth = 1.0F;
        this.autoLeading = true;
        this.rightToLeft = false;
        this.kerningEnabled = false;
        this.strikethrough = false;
        // The font builds the line list from the text, width, height and size; the element itself
        // keeps only x, y and height.
        this.textLines = font.getTextLines(text.toCharArray(), width, height, fontSize);
        this.align = alignment;
        this.setTextColor(textColor);
    }

    public TextArea(char[] text, float x, float y, float width, float height, Font font, float fontSize, TextAlign alignment) {
        this(text, x, y, width, height, font, fontSize, alignment, defaultColor);
    }

    public TextArea(char[] text, float x, float y, float width, float height, Font font, float fontSize, TextAlign alignment, Color textColor) {
    	super(x, y, height);
        this.vAlign = VAlign.TOP;
        this.underline = false;
        this.textOutlineWidth = 1.0F;
        this.autoLeading = true;
        this.rightToLeft = false;
        this.kerningEnabled = false;
        this.strikethrough = false;
        // A null font, alignment or colour falls back to the class default before the line list is
        // built.
        if (font == null) {
            font = defaultFont;
        }

        if (alignment == null) {
            alignment = defaultAlign;
        }

        if (textColor == null) {
            textColor = defaultColor;
        }

        this.textLines = font.getTextLines(text, width, height, fontSize);
        this.align = alignment;
        this.setTextColor(textColor);
    }
}
