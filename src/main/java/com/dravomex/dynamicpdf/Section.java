/*
 * Stores the numbering settings for a run of pages that starts at a page index, and writes them
 * through a DocumentWriter. writeTo emits the page index, then a dictionary holding a
 * numbering-style entry, an optional prefix and a starting number. The templates and the page
 * total are only held for callers: writeTo never writes them.
 */
package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.DocumentWriter;

public class Section {
	private Template template;
	private int pageIndex;
	private NumberingStyle numberingStyle;
	private String prefix;
	private Template stampTemplate;
	private int totalPages;
	private int startingPageNumber;
	/**
	 * Two-byte key written before the starting number, unlike the single-byte name keys used
	 * elsewhere in writeTo.
	 */
	private static byte[] startKey = new byte[] {83,116};
	
  /**
   * Package-level default: page index 0, no numbering style, empty prefix and numbering from 1.
   */
  Section() {
    pageIndex = 0;
    numberingStyle = NumberingStyle.NONE;
    prefix = "";
    template = null;
    stampTemplate = null;
    // -1 means no page count has been set yet; only setTotalPages changes it.
    totalPages = -1;
    startingPageNumber = 1;
  }

  public Section(int pageIndex, NumberingStyle numberingStyle, String prefix,
      int startingPageNumber) {
    this.pageIndex = pageIndex;
    this.numberingStyle = numberingStyle;
    this.prefix = prefix;
    this.startingPageNumber = startingPageNumber;
    this.template = null;
    this.stampTemplate = null;
    this.totalPages = -1;
  }

  Section(int pageIndex, NumberingStyle numberingStyle, String prefix,
      Template template) {
    this.pageIndex = pageIndex;
    this.numberingStyle = numberingStyle;
    this.prefix = prefix;
    this.stampTemplate = null;
    this.totalPages = -1;
    this.template = template;
    this.startingPageNumber = 1;
  }

  public int getTotalPages() {
		return totalPages;
	}

	void writeTo(DocumentWriter dw) {
		// The index comes before the dictionary, so each section is written as an index followed
		// by its dictionary.
		dw.writeNumber(this.pageIndex);
		dw.writeDictionaryOpen();
    // /S followed by the style name: /D, /a, /A, /r or /R
    switch (this.numberingStyle.getValue()) {
      case 0 :
        dw.writeName((byte) 83);
        dw.writeName((byte) 68);
        break;
      case 1 :
        dw.writeName((byte) 83);
        dw.writeName((byte) 97);
        break;
      case 2 :
        dw.writeName((byte) 83);
        dw.writeName((byte) 65);
        break;
      case 3 :
        dw.writeName((byte) 83);
        dw.writeName((byte) 114);
        break;
      case 4 :
        dw.writeName((byte) 83);
        dw.writeName((byte) 82);
        break;
        
      // Any other style value writes no style entry, so the dictionary may end up holding only a
      // prefix and a start number, or nothing at all.
      default:
    }  
    if (this.prefix != "") {
      dw.writeName((byte) 80);
      dw.writeText(this.prefix);
    }    
    // A start of 1 or less is left out. For example, 1 writes nothing, while 5 writes startKey and
    // then 5.
    if (this.startingPageNumber > 1)
    {
      dw.writeName(startKey);
      dw.writeNumber(this.startingPageNumber);
    }    
		dw.writeDictionaryClose();
	}

	public NumberingStyle getNumberingStyle() {
		return this.numberingStyle;
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public Template getStampTemplate() {
		return this.stampTemplate;
	}

	public int getStartingPageNumber() {
		return this.startingPageNumber;
	}

	public Template getTemplate() {
		return this.template;
	}

	public void setNumberingStyle(NumberingStyle value) {
		this.numberingStyle = value;
	}

	public void setPrefix(String value) {
		this.prefix = value;
	}

	public void setStampTemplate(Template value) {
		this.stampTemplate = value;
	}

	public void setStartingPageNumber(int value) {
		this.startingPageNumber = value;
	}

	public void setTemplate(Template value) {
		this.template = value;
	}

	public void setTotalPages(int value) {
		this.totalPages = value;
	}

}
