/*
 * Draws the text label for a chart data point onto a PageWriter and holds the label's font, color,
 * padding, rotation angle, width, wrapping and placement as mutable settings. Both drawing methods
 * measure the text with the font, split it into a TextLineList, bring the angle into 0..360,
 * resolve an AUTO placement from that angle, then set a rotated frame on the writer, draw the
 * lines and reset the frame. drawLabel moves the anchor outward from the point by the padding
 * along a direction derived from the angle. drawLabelAt offsets its anchor by axis flags and a
 * DataLabelLocation. Both read a shared state from PlotAreaElement, and drawLabel advances it when
 * Resource.getStatus() is 0.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.text.TextLineList;

public abstract class XYDataLabel {
	private Font font;
	private float fontSize;
	private Color color;
	private String suffix = "";
	private String prefix = "";
	/**
	 * getSeperator and setSeperator read and write this same field.
	 */
	private String separator = ",";
	/**
	 * AUTO lets the drawing methods pick a side from the normalized angle.
	 */
	private DataLabelPosition position = DataLabelPosition.AUTO;
	/**
	 * Distance the anchor is moved away from the data point before the label box is placed.
	 */
	private float padding = 10;
	/**
	 * Rotation in degrees; any float is accepted and reduced into 0..360 only when drawing.
	 */
	private float angle = 0;
	private boolean wrapText = true;
	/**
	 * Zero means the label is as wide as its measured text.
	 */
	private float width = 0;
	private DataLabelAlign align = DataLabelAlign.AUTO;

	/**
	 * Values 1 to 4 of align map directly to LEFT, CENTER, RIGHT and JUSTIFY.
	 */
	private TextAlign resolveTextAlign(DataLabelPosition labelPlacement)
	{
		switch (align.getValue())
		{
			case 1:			
				return TextAlign.LEFT;
			case 2:
				return TextAlign.CENTER;
			case 3:
				return TextAlign.RIGHT;
			case 4:
				return TextAlign.JUSTIFY;
			case 5:
				// Value 5 derives alignment from the placement: a label left of the point is
				// right-aligned and one to its right is left-aligned.
				if (labelPlacement == DataLabelPosition.ABOVE || labelPlacement == DataLabelPosition.BELOW
						|| labelPlacement == DataLabelPosition.CENTER) {
					return TextAlign.CENTER;
				}

				if (labelPlacement == DataLabelPosition.LEFT) {
					return TextAlign.RIGHT;
				}

				if (labelPlacement == DataLabelPosition.RIGHT) {
					return TextAlign.LEFT;
				}
				break;
		}

		// Any other align value, or value 5 with an unmatched placement such as AUTO, falls back
		// to left alignment.
		return TextAlign.LEFT; 
	}
	
	/**
	 * The font must be set or inherited first, since it is dereferenced on every call to measure
	 * and split the text.
	 */
	public void drawLabel(PageWriter writer, float left, float top, String text) {
		int renderState = PlotAreaElement.getRenderState();
		float x = left;
		float y = top;
		char characters[] = text.toCharArray();		
		float labelWidth = width; 
		float labelHeight = 0;
		
		
		//if the width is blank use the width of the string as the bounds.
		if (width == 0) {
			labelWidth = font.getTextWidth(characters, fontSize);
			if (renderState != 0)
				labelWidth = width;
		}
		
		// Splits the text into lines no wider than labelWidth.
		TextLineList lines = font.getTextLines(characters, labelWidth, fontSize);
		
		//if wrapping is off, limit the height to a single line of text.
		if (!wrapText) {
			// Limits the measured height to one line's height so the layout below uses a
			// single-line box.
			lines.setHeight(lines.getTextHeight(1));
		}
		labelHeight = lines.getTextHeight();
		
		//draw the label here.
		double tempAlpha = 0.0;
		float delta = padding;
		DataLabelPosition tempPlacement = position;
		float tempAngle = 0.0f;
		float theta = 0;

		
		tempAngle = angle;
		// Example: -450 % 360 gives -90, and the next step adds 360 to give 270; 360 itself stays
		// 360, which the RIGHT range below includes.
		if (tempAngle < -360 || tempAngle > 360) {
			tempAngle = tempAngle % 360;
		}
		if (tempAngle < 0) {
			tempAngle += 360;
		}
		
		
		placement:
		if (position == DataLabelPosition.AUTO) {
			// When renderState is 0 the first matching range wins: 0 gives ABOVE, (0,90] and
			// (270,360] give RIGHT, and (90,270] gives LEFT.
			if (tempAngle == 0) {
				tempPlacement = DataLabelPosition.ABOVE;
				if (renderState == 0) {
					break placement;
				}
			}

			if ((tempAngle > 0 && tempAngle <= 90.0) || (tempAngle > 270 && tempAngle <= 360)) {
				tempPlacement = DataLabelPosition.RIGHT;
				if (renderState == 0) {
					break placement;
				}
			}

			if (tempAngle > 90 && tempAngle <= 180) {
				tempPlacement = DataLabelPosition.LEFT;
				// Turning by 180 keeps the text from reading upside down; 120 becomes 300 with the
				// label on the left.
				tempAngle += 180;
				if (renderState == 0) {
					break placement;
				}
			}

			if (tempAngle > 180 && tempAngle <= 270) {
				tempPlacement = DataLabelPosition.LEFT;
				// For example 200 becomes 20 with the label on the left.
				tempAngle -= 180;
			}
		}
		
		if (this.position != DataLabelPosition.CENTER) {
			//calculate x and y point
			switch (tempPlacement.getValue()) {
			case 0:
				theta = tempAngle;
				theta += 180;
				if (renderState != 0) {
					theta += 90;
				}
				break;
			case 2:
				theta = tempAngle;
				theta += 270;
				if (renderState != 0) {
					theta += 180;
					theta += 90;
				}
				break;
			case 3:
				theta = tempAngle;
				theta += 90;
				break;
			default:
				theta = tempAngle;
			}

			// The constant is pi/180, converting degrees to radians. With x=100, y=50, padding 10
			// and theta 0 the anchor becomes (110, 50).
			tempAlpha = theta * 0.017453292519943295;
			double pointX = x + Math.cos(tempAlpha) * delta;
			double pointY = y + delta * Math.sin(tempAlpha);

			// The perpendicular to theta is used to center the label on the direction line: by
			// half its width for ABOVE and BELOW, and by half its height for LEFT and RIGHT.
			theta += 90;
			double offsetX = 0;
			double offsetY = 0;
			//if we position it above or below then we need to adjust for the label width
			if (tempPlacement == DataLabelPosition.ABOVE || tempPlacement == DataLabelPosition.BELOW) {
				tempAlpha = theta * Math.PI / 180.0;
				offsetX = Math.cos(tempAlpha) * labelWidth / 2.0;
				offsetY = Math.sin(tempAlpha) * labelWidth / 2.0;
			}

			//do alignment here
			if (tempPlacement == DataLabelPosition.LEFT || tempPlacement == DataLabelPosition.RIGHT) {
				tempAlpha = theta * Math.PI / 180.0;
				offsetX = Math.cos(tempAlpha) * labelHeight / 2.0;
				offsetY = Math.sin(tempAlpha) * labelHeight / 2.0;
			}

			x = (float) (pointX - offsetX);
			y = (float) (pointY - offsetY);

			
				//finaly we set the dimensions...
				if (position == DataLabelPosition.AUTO) {
					// For AUTO the frame rotates by the flipped tempAngle; explicit placements
					// rotate by the raw angle.
					writer.setDimensionsSimpleRotate(x,y,tempAngle);
					if(renderState != 0)
					writer.setDimensionsSimpleRotate(x,y,angle);
				} else {
					writer.setDimensionsSimpleRotate(x,y,angle);
				}
				
				
				
				//once the correct location has been found we need to subtract the width and height of the text.				
				switch (tempPlacement.getValue()) {
				case 2:
					y = y- labelHeight;
					if (renderState == 0)
						break;
				case 0:						
					x = x- labelWidth;						
					y = y- labelHeight;
					
					if (renderState == 0)
						break;
				case 3:
					x = x- labelWidth;
				}					
				
				lines.draw(writer, x, y, resolveTextAlign(tempPlacement), color, null, 0, false, false, false);
				// Clears the rotated frame so the rotation does not carry into later drawing on
				// this writer.
				writer.resetDimensions();
				
				
		}				

		//finally we set the dimensions for the element and offset the margin by putting the 
		//label in the center of the point.
		if (position == DataLabelPosition.CENTER || renderState != 0) {
			writer.setDimensionsSimpleRotate(x,y,tempAngle);
			// Centers the text box on the point by subtracting half its width and half its height.
			lines.draw(writer, x - (labelWidth /2), y - (labelHeight/2), resolveTextAlign(position), color, null, 0, false, false, false);
			writer.resetDimensions();
		}
		
		// The shared render state advances only when Resource.getStatus() returns 0 and is stored
		// back through PlotAreaElement.
		if(Resource.getStatus() == 0){
			renderState++;
			PlotAreaElement.setRenderState(renderState);
		}
	}

	/**
	 * Places a label against a bar-style anchor: nearAxis pushes it off the axis by the padding,
	 * singlePoint prefers centering, aboveAxis and labelLocation adjust the vertical offset.
	 */
	public void drawLabelAt(PageWriter writer, float minX, float midY, String text, boolean nearAxis, boolean singlePoint,
			boolean aboveAxis, DataLabelLocation labelLocation) {
		int layoutState = PlotAreaElement.getLayoutState();
		float x = minX;
		float y = midY;
		char characters[] = text.toCharArray();
		float labelWidth = 0;
		float labelHeight = 0;

		//if the width is blank use the width of the string as the bounds.
		if (width == 0) {
			labelWidth = font.getTextWidth(characters, fontSize);
			if (layoutState == 0)
				labelWidth = width;
		} else {
			// Unlike drawLabel, an explicit width here is always used as the wrap width.
			labelWidth = width;
		}

		TextLineList lines = font.getTextLines(characters, labelWidth, fontSize);

		//if wrapping is off, limit the height to a single line of text.
		if (!wrapText) {
			lines.setHeight(lines.getTextHeight(1));
		}
		labelHeight = lines.getTextHeight();

		float tempAngle = angle;
		DataLabelPosition tempPlacement = this.position;


		if (tempAngle < -360 || tempAngle > 360) {
			tempAngle = tempAngle % 360;
		}
		if (tempAngle < 0) {
			tempAngle += 360;
		}		

		
		placement:
		if (position == DataLabelPosition.AUTO) {
			// When layoutState is non-zero the first matching rule wins: a single point is
			// centered, angle 0 gives RIGHT near the axis or ABOVE otherwise, then the same angle
			// ranges as drawLabel apply.
			if (singlePoint) {
				tempPlacement = DataLabelPosition.CENTER;
				if (layoutState != 0)
					break placement;
			}

			if (tempAngle == 0) {
				if (nearAxis) {
					tempPlacement = DataLabelPosition.RIGHT;
					if (layoutState != 0)
						break placement;
				}
				tempPlacement = DataLabelPosition.ABOVE;
				if (layoutState != 0)
					break placement;					
			}

			if ((tempAngle > 0 && tempAngle <= 90.0) || (tempAngle > 270 && tempAngle <= 360)) {
				tempPlacement = DataLabelPosition.RIGHT;
				if (layoutState != 0) {
					break placement;
				}
			}

			if (tempAngle > 90 && tempAngle <= 180) {
				tempPlacement = DataLabelPosition.LEFT;
				tempAngle += 180;
				if (layoutState != 0) {
					break placement;
				}
			}

			if (tempAngle > 180 && tempAngle <= 270) {
				tempPlacement = DataLabelPosition.LEFT;
				tempAngle -= 180;				
			}
		}

		// Each case sets the rotated frame at the anchor and then moves the drawing corner by
		// fractions of the label size; when layoutState is non-zero a case stops after its first
		// applicable branch, otherwise it falls through.
		switch (tempPlacement.getValue()) {
		case 2:
			if (nearAxis) {
				x = x + padding;
				writer.setDimensionsSimpleRotate(x, midY, tempAngle);
				x = x - (labelWidth / 2);
				y = midY - labelHeight;
				if (layoutState != 0)
					break;
			}

			writer.setDimensionsSimpleRotate(x, y, tempAngle);
			x = x - (labelWidth / 2);
			// MIDDLE centers the label vertically on the anchor instead of offsetting it by the
			// padding.
			if (labelLocation == DataLabelLocation.MIDDLE) {
				y = y - (labelHeight / 2);				
				if (layoutState != 0)
					break;
			}

			if (aboveAxis) {	
				y = y + padding;				
				if (layoutState != 0)
					break;				
			}

			y = y - padding - labelHeight;
			if (layoutState != 0)
				break;

		case 3:
			if (nearAxis) {
				x = x + padding;
				writer.setDimensionsSimpleRotate(x, y, tempAngle);
				x = x - (labelWidth / 2);
				if (layoutState != 0)
					break;
			}

			y = midY - padding;
			writer.setDimensionsSimpleRotate(x, y, tempAngle);
			x = x - (labelWidth / 2);
			if (layoutState != 0)
				break;

		case 0:
			if (nearAxis) {
				x = x + padding;
				writer.setDimensionsSimpleRotate(x, y, tempAngle);
				x = x - labelWidth;
				y = y - (labelHeight / 2);
				if (layoutState != 0)
					break;
			}		

			y = midY - padding;
			writer.setDimensionsSimpleRotate(x, y, tempAngle);
			x = x - labelWidth;		
			y = y - (labelHeight / 2);

			if (layoutState != 0)
				break;

		case 1:
			if (nearAxis) {
				x = x + padding;
				writer.setDimensionsSimpleRotate(x, y, tempAngle);
				y = y - (labelHeight / 2);
				if (layoutState != 0)
					break;
			}

			midY = midY - padding;
			writer.setDimensionsSimpleRotate(x, midY, tempAngle);
			midY = midY - (labelHeight / 2);
			if (layoutState != 0) {
				y = midY;
				break;
			}

		default:
			// The fallback case centers the label on (x, midY) by half its width and half its
			// height.
			if (nearAxis) {
				writer.setDimensionsSimpleRotate(x, midY, tempAngle); 
				midY = midY - (labelHeight /2); 
				x = x - (labelWidth / 2);
				if (layoutState == 0) {
					writer.setDimensionsSimpleRotate(x, midY, tempAngle); 
					midY = midY - (labelHeight /2); 
					x = x - (labelWidth / 2);
				}
			} else {
				writer.setDimensionsSimpleRotate(x, midY, tempAngle); 
				midY = midY - (labelHeight /2);
				x = x - (labelWidth / 2);
			}
			y = midY;
		}

		// Alignment uses the configured position, so with AUTO and align value 5 the text is
		// left-aligned.
		lines.draw(writer, x, y, resolveTextAlign(this.position), color, null, 0, false, false, false);
		writer.resetDimensions();
	}

	/**
	 * Only unset values are taken from the chart: a null color or font, or a font size of zero or
	 * less; explicit settings are kept.
	 */
	public void inheritChartStyle(Chart chart) {
		if(this.color ==null) {
			this.color = chart.getTextColor();
		}		
		if(this.font == null) {
			this.font = chart.getFont();
		}
		if(this.fontSize <= 0) {
			this.fontSize = chart.getFontSize();
		}		
	}

	public DataLabelAlign getAlign() {
		return align;
	}

	public float getAngle() {
		return angle;
	}

	
	public Color getColor() {
		return color;
	}

	public Font getFont() {
		return font;
	}

	public float getFontSize() {
		return fontSize;
	}

	public float getPadding() {
		return padding;
	}
	
	public DataLabelPosition getPosition() {
		return position;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSeparator() {
		return separator;
	}

	/**
	 * Alternate spelling that returns the same field as getSeparator.
	 */
	public String getSeperator() {
		return separator;
	}

	public String getSuffix() {
		return suffix;
	}

	public float getWidth() {
		return width;
	}

	public boolean getWrapText() {
		return wrapText;
	}

	public void setAlign(DataLabelAlign dataLabelAlign) {
		this.align = dataLabelAlign;
	}
	
	public void setAngle(float angle) {
		this.angle = angle;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public void setFont(Font font) {
		this.font = font;		
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;		
	}

	public void setPadding(float padding) {
		this.padding = padding;		
	}

	public void setPosition(DataLabelPosition dataLabelPosition) {
		this.position = dataLabelPosition;		
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;		
	}

	public void setSeparator(String separator) {
		this.separator = separator;		
	}

	public void setSeperator(String seperator) {
		this.separator = seperator;		
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;		
	}

	public void setWidth(float width) {
		this.width = width;		
	}

	public void setWrapText(boolean wrapText) {
		this.wrapText = wrapText;		
	}
}
