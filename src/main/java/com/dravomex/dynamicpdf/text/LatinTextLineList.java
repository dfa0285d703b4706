/*
 * Breaks a run of characters into positioned text lines by greedy word wrapping, with glyph widths
 * in font units measured against the width scaled by 1000 / font size. calculateLines drives the
 * work by alternating consumeWhitespace and consumeWord. These grow a pending word and pending
 * spaces and fold them into the committed line while they fit, handing full lines to
 * addWrappedLine and hard breaks to addParagraphLine. The cursor and line state persist between
 * calls, so layout can stop at a height or a line count and resume later, and the overflow methods
 * read that state to describe or continue the remaining text.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.Font;

public class LatinTextLineList extends TextLineList
{
	private int committedCharCount;
	private int textPosition = 0;
	private int lineSpaceCount = 0;
	private boolean newParagraph;
	/**
	 * Whitespace and word read but not yet placed on a line; they are zeroed whenever they are
	 * committed or dropped at a wrap.
	 */
	private int pendingSpaceCount = 0;
	private int pendingSpaceWidth = 0;
	private int pendingWordChars = 0;
	private int pendingWordWidth = 0;
	private int lineStart = 0;
	private int spaceWidth;
	private boolean finished;
	private float usedHeight;
	private int fullLineWidth;
	/**
	 * Budget for the current line: fullLineWidth less paragraphIndent on a paragraph's first line,
	 * otherwise fullLineWidth.
	 */
	private int lineWidthLimit;
	private int committedWidth;
	private int paragraphIndent;
	private static boolean newParagraphDefault = true;
	
	public LatinTextLineList(char[] textArray, int start, int end, float width, float height, Font font, float fontSize)
	{
		super(textArray, start, end, width, height, font, fontSize, newParagraphDefault);
	}
	
	public LatinTextLineList(char[] textArray, int start, int end, float width, float height, Font font, float fontSize, float indentation)
	{
		super(textArray, start, end, width, height, font, fontSize, newParagraphDefault, indentation);
	}
	
	private LatinTextLineList(int start, float width, float height, boolean newParagraph, TextLineList parent)
	{
		super(start, width, height, newParagraph, parent);
	}
	
	LatinTextLineList(TextLineList parent)
	{
		super(parent);
	}
	
	private void consumeWord()
	{
		int[] flags = TextLineList.getFlags();

		if (textPosition > super.getEnd())
		{
			return;
		}
		
		int charWidth;
		char character = getTextArray()[textPosition];
		
		while (character > 32)
		{
			charWidth = getFont().getGlyphWidth(character);
			
			// Only a word that alone, with its leading spaces, outgrows the limit is split here,
			// since committedWidth is left out of the test. With a 6000 limit and 500-unit glyphs,
			// the 13th glyph would make 6500, so the first 12 become the committed line and the
			// 13th starts a new fragment.
			if (pendingWordChars != 0 && (pendingWordWidth + charWidth + pendingSpaceWidth) > lineWidthLimit)
			{
				if (committedCharCount != 0)
				{					
					addWrappedLine();
				}
				committedCharCount = pendingWordChars + pendingSpaceCount;
				committedWidth = pendingWordWidth + pendingSpaceWidth;
				pendingWordChars = 0;
				pendingWordWidth = 0;
				pendingSpaceCount = 0;
				pendingSpaceWidth = 0;
			}
			++textPosition;
			++pendingWordChars;
			pendingWordWidth += charWidth;
			
			// A hyphen ends the word so the text after it can wrap onto the next line, and
			// reaching getEnd() stops reads past the text.
			if (character == '-' || textPosition > super.getEnd())
			{
				break;
			}
			
			character = getTextArray()[textPosition];

			if (flags != null)
			{
				break;
			}
		}

		commit:
		{
			// The word and the spaces before it join the line only if the total fits; otherwise
			// the line is closed and the word starts the next one without those spaces.
			if ((pendingWordWidth + pendingSpaceWidth + committedWidth) <= lineWidthLimit)
			{
				committedCharCount += pendingWordChars + pendingSpaceCount;
				committedWidth += pendingWordWidth + pendingSpaceWidth;
				if (flags == null)
				{
					break commit;
				}
			}
			if (committedCharCount > 0)
			{ 
				addWrappedLine();
			}
			committedCharCount = pendingWordChars;
			committedWidth = pendingWordWidth;
		}

		pendingSpaceCount = 0;
		pendingWordChars = 0;
		pendingWordWidth = 0;
		pendingSpaceWidth = 0;
	}
	
	/**
	 * Spaces and tabs become pending space, CR or LF closes the line as a paragraph end, and other
	 * control characters are skipped without adding width.
	 */
	private void consumeWhitespace()
	{
		int[] flags = TextLineList.getFlags();

		boolean breakLine = false;

		char whitespace = getTextArray()[textPosition++];
		
		while (whitespace <= 32)
		{
			// a set runtime flag lets each case fall through into the next one
			switch (whitespace)
			{
				case '\t':
				case ' ':
				{
					++lineSpaceCount;
					++pendingSpaceCount;
					pendingSpaceWidth += spaceWidth;
					breakLine = false;
					if (flags == null)
					{
						break;
					}
				}
				
				case '\n':
				{
					if (!breakLine)
					{
						addParagraphLine();
						if (flags == null)
						{
							break;
						}
					}
					// a line feed right after a carriage return only moves the line start
					++lineStart;
					if (flags == null)
					{
						break;
					}
				}
				
				case '\r':
				{
					addParagraphLine();
					if (flags == null)
					{
						breakLine = true;
						break;
					}
				}
				
				default:
				{
					breakLine = false;
					break;
				}
			}
			
			// When the next character is the last one, it is not read here; the decrement after
			// the loop leaves textPosition on getEnd() so consumeWord handles that character.
			if (textPosition == super.getEnd())
			{
				++textPosition;
				if (flags == null)
				{
					break;
				}
			}
			
			if (textPosition > super.getEnd())
			{
				return;
			}
			
			whitespace = getTextArray()[textPosition++];

			if (flags != null)
			{
				return;
			}
		}
		
		// The read that ended the loop moved past a printable character, so step back so that
		// consumeWord starts on it.
		--textPosition;
	}
	
	/**
	 * Closes the line at a soft wrap. Pending spaces are trailing spaces that did not fit, so they
	 * are left out of the space count, and the next line starts at the pending word's first
	 * character.
	 */
	private void addWrappedLine()
	{
		super.add(new TextLine(lineStart, committedCharCount, committedWidth, usedHeight, lineSpaceCount - pendingSpaceCount, newParagraph, false, false));
		lineStart = textPosition - pendingWordChars;
		lineSpaceCount = 0;
		pendingSpaceCount = 0;
		pendingSpaceWidth = 0;
		committedCharCount = 0;
		committedWidth = 0;
		lineWidthLimit = fullLineWidth;
		usedHeight = usedHeight + getLeading();
		newParagraph = false;
	}
	
	/**
	 * Closes the line at a hard break and keeps the pending word and trailing spaces on it. The
	 * next line starts after the break character, with the indented limit and extra paragraph
	 * spacing.
	 */
	private void addParagraphLine()
	{
		committedCharCount += pendingWordChars + pendingSpaceCount;
		committedWidth += pendingWordWidth + pendingSpaceWidth;
		super.add(new TextLine(lineStart, committedCharCount, committedWidth, usedHeight, lineSpaceCount, newParagraph, true, false));
		lineStart = textPosition;
		lineSpaceCount = 0;
		pendingSpaceCount = 0;
		pendingSpaceWidth = 0;
		committedCharCount = 0;
		committedWidth = 0;
		lineWidthLimit = fullLineWidth - paragraphIndent;
		usedHeight += getLeading() + getParagraphSpacing();
		newParagraph = true;
	}
	
	/**
	 * Flushes the pending text as the last line once, guarded by finished, and marks that line
	 * with a hard return.
	 */
	private void finishParagraph()
	{
		committedCharCount += pendingWordChars + pendingSpaceCount;
		committedWidth += pendingWordWidth + pendingSpaceWidth;
		pendingSpaceCount = 0;
		pendingSpaceWidth = 0;
		
		if (!finished)
		{
			addWrappedLine();
			
			if (super.getLineCount() == 0)
			{
				super.add(new TextLine(0, 0, 0, 0.0F, 0, true, false, false));
			}
			super.getTextLine(super.getLineCount() - 1).setHardReturn(true);
			finished = true;
		}
	}
	
	/**
	 * Returns finished, true once all text is placed; mode value 1 fills the height, 2 lays out
	 * everything, and 0 adds at least one line.
	 */
	@Override
	protected boolean calculateLines(CalculationMode mode)
	{
		int[] flags = TextLineList.getFlags();

		
		switch (mode.getValue())
		{						
			case 1:
			{
				// With height 100 and leading 14 the limit is 86, so with one line per step, lines
				// start at 0, 14 … 84 and a usedHeight of 98 stops the loop; a first line is
				// allowed even if it does not fit.
				float height = getHeight() - getLeading();
				while (textPosition <= super.getEnd() && (usedHeight <= height || super.getLineCount() == 0))
				{
					consumeWhitespace();
					consumeWord();
					if (flags != null)
					{
						break;
					}
				}
				if (textPosition > super.getEnd())
				{
					finishParagraph();
					if (flags == null)
					{
						return finished;
					}
				}
				else
				{
					return finished;
				}
			}
			
			case 2:
			{
				while (textPosition <= super.getEnd())
				{
					consumeWhitespace();
					consumeWord();
					if (flags != null)
					{
						break;
					}
				}
				finishParagraph();
				if (flags == null) {
					return finished;
				}
			}
			
			case 0:
			{
				int targetLines = super.getLineCount() + 1;
				while (textPosition <= super.getEnd() && super.getLineCount() < targetLines)
				{
					consumeWhitespace();
					consumeWord();
					if (flags != null)
					{
						break;
					}
				}
				if (textPosition > super.getEnd())
				{
					finishParagraph();
				}
				return finished;
			}
		}
		
		return finished;
	}
	
	@Override
	public boolean hasOverflow()
	{
		super.setLines(false);
		
		if (super.getLineCount() != super.getVisibleLineCount() || textPosition <= super.getEnd()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Resets all cursor and width state before a pass: width 72 at size 12 gives fullLineWidth
	 * round(72 × 1000/12) = 6000, while the indent is truncated rather than rounded.
	 */
	@Override
	protected void initializeLines(boolean newParagraph)
	{
		this.newParagraph = newParagraph;
		lineStart = super.getStart();
		textPosition = super.getStart();
		int[] flags = TextLineList.getFlags();
		float unitsPerPoint = 1000.0f / getFontSize();
		fullLineWidth = Math.round(super.getWidth() * unitsPerPoint);
		paragraphIndent = (int)(getParagraphIndent() * unitsPerPoint);
		spaceWidth = getFont().getGlyphWidth(' ');
		committedWidth = 0;
		usedHeight = 0;
		if (newParagraph)
		{
			lineWidthLimit = fullLineWidth - paragraphIndent;
			if (flags != null)
			{
				lineWidthLimit = fullLineWidth;
			}
		}
		else
		{
			lineWidthLimit = fullLineWidth;
		}
		finished = false;
		lineSpaceCount = 0;
		pendingSpaceCount = 0;
		pendingSpaceWidth = 0;
		pendingWordChars = 0;
		pendingWordWidth = 0;
		committedCharCount = 0;
	}
	
	/**
	 * The continuation starts at the first hidden line and keeps its paragraph flag, or at
	 * lineStart when every line is visible but text remains unread.
	 */
	@Override
	public TextLineList getOverflow(float width, float height)
	{
		super.setLines(false);
		if (super.getLineCount() == super.getVisibleLineCount())
		{
			if (textPosition > super.getEnd())
			{
				return null;
			}
			else
			{
				return new LatinTextLineList(lineStart, width, height, newParagraph, this);
			}
		}
		else
		{
			return new LatinTextLineList(super.getTextLine(super.getVisibleLineCount()).getStart(), width, height, super.getTextLine(super.getVisibleLineCount()).getNewParagraph(), this);
		}
	}
	
	@Override
	public String getOverflowText()
	{
		super.setLines(false);
		
		if (super.getLineCount() == super.getVisibleLineCount())
		{
			if (finished)
			{
				return "";
			}
			else
			{
				return new String(super.getTextArray(), lineStart, super.getEnd() - lineStart + 1);
			}
		}
		else
		{
			return new String(super.getTextArray(), super.getTextLine(super.getVisibleLineCount()).getStart(), super.getEnd() - super.getTextLine(super.getVisibleLineCount()).getStart() + 1);
		}
	}
}
