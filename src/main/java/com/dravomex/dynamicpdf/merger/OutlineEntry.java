/*
 * Wraps one outline item dictionary from an imported document and builds a tree of entries from
 * it. linkChildren parses this dictionary, builds the first child's subtree through a new entry's
 * own linkChildren, then walks the sibling chain, since each parse returns the dictionary to link
 * as next. Parsing stores the title, color array, action or destination and text style, marks each
 * consumed key as not included, and sets drawable when any other key is present. The getters
 * report only defaults until linkChildren has run; afterwards they convert the stored objects into
 * RgbColor, imported actions and destinations.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextStyle;
import com.dravomex.dynamicpdf.io.DocumentWriter;

public class OutlineEntry {
  /**
   * Source dictionary; parsing marks its nodes' inclusion, and drawEntries hands it to the writer.
   */
  private PdfDictionary dictionary;

  private OutlineEntry firstChild = null;

  private OutlineEntry next = null;

  private PdfArray colorArray = null;

  private PdfDictionary actionDictionary = null;

  private PdfObject destinationDictionary = null;

  private PdfStringObject titleString = null;

  private TextStyle textStyle = TextStyle.REGULAR;

  /**
   * Set during parsing only when the integer under its key is greater than zero; zero or a
   * negative value leaves it false.
   */
  private boolean styled = false;

  /**
   * Stays false when every key belongs to the handled set, so drawEntries then writes nothing.
   */
  private boolean drawable = false;

  OutlineEntry(PdfDictionary dictionary) {
    this.dictionary = dictionary;
  }

  /**
   * Visits every node, resolving each value through the resolver before storing it. Because the
   * child branch calls linkChildren, a child's whole subtree is built before the remaining nodes
   * of this dictionary are read. Returns the dictionary found under the sibling key, or null when
   * there is none, which ends the loop in linkChildren.
   */
  private PdfDictionary buildFromDictionary(DataSource resolver) {
    int[] flags = PdfObject.getFlags();
    DictionaryNode node = this.dictionary.getFirstNode();
    PdfDictionary nextDictionary = null;
    while (node != null) {
      // handled entries are excluded from drawEntries; any other key makes the dictionary drawable
      switch (node.getKey().getId()) {
        case 346508069:
          this.titleString = (PdfStringObject) node.getValue().resolve(resolver);
          node.setIncluded(false);
          if (flags != null)
            break;
        case 111619316:
          // A child key whose value resolves to null leaves firstChild null, so the entry is
          // treated as a leaf.
          if (node.getValue().resolve(resolver) == null)
            break;
          this.firstChild = new OutlineEntry((PdfDictionary) node.getValue().resolve(resolver));
          this.firstChild.linkChildren(resolver);
          node.setIncluded(false);
          if (flags != null)
            break;
        case 3825204:
          nextDictionary = (PdfDictionary) node.getValue().resolve(resolver);
          node.setIncluded(false);
          if (flags != null)
            break;
        case 3:
          this.colorArray = (PdfArray) node.getValue().resolve(resolver);
          node.setIncluded(false);
          if (flags != null)
            break;
        case 1:
          this.actionDictionary = (PdfDictionary) node.getValue().resolve(resolver);
          node.setIncluded(false);
          if (flags != null)
            break;
        case 1203444:
          this.destinationDictionary = node.getValue().resolve(resolver);
          node.setIncluded(false);
          if (flags != null)
            break;
        case 6:
          // Maps integers 0 to 3 onto styles, for example 3 gives BOLD_ITALIC; any other value
          // leaves textStyle as it was, REGULAR by default.
          switch (((PdfInteger) node.getValue().resolve(resolver)).getValue()) {
            case 2:
              this.textStyle = TextStyle.BOLD;
              if (flags != null)
                break;
            case 3:
              this.textStyle = TextStyle.BOLD_ITALIC;
              if (flags != null)
                break;
            case 1:
              this.textStyle = TextStyle.ITALIC;
              if (flags != null)
                break;
            case 0:
              this.textStyle = TextStyle.REGULAR;
          }
          node.setIncluded(false);
          if (flags != null)
            break;
        case 62872500:
          if (((PdfInteger) node.getValue().resolve(resolver)).getValue() > 0)
            this.styled = true;
          node.setIncluded(false);
          if (flags != null)
            break;
        // These three keys are consumed without keeping their values, so they neither reach the
        // getters nor make the entry drawable.
        case 3284212:
          node.setIncluded(false);
          if (flags != null)
            break;
        case 277293402:
          node.setIncluded(false);
          if (flags != null)
            break;
        case 4401526:
          node.setIncluded(false);
          if (flags != null)
            break;
        default:
          this.drawable = true;
      }
      node = node.getNext();
      if (flags == null)
        break;
    }
    return nextDictionary;
  }

  /**
   * Returns the value under the destination key exactly as stored, without resolving it; when the
   * key repeats, the last one wins. A type key naming anything other than the one accepted id ends
   * the search with null, even if a destination was already seen.
   */
  private PdfObject findDestinationArray() {
    int[] flags = PdfObject.getFlags();
    DictionaryNode node = this.actionDictionary.getFirstNode();
    PdfObject destination = null;
    while (node != null) {
      int id = node.getKey().getId();
      if (id != 4) {
        // an action of another type has no destination
        if (id == 19 && ((PdfName) node.getValue()).getId() != 2028847)
          return null;
      } else {
        destination = node.getValue();
      }
      node = node.getNext();
      if (flags == null)
        break;
    }
    return destination;
  }

  public TextStyle getTextStyle() {
    return this.textStyle;
  }

  public void drawEntries(DocumentWriter writer) {
    if (this.drawable)
      this.dictionary.drawEntries(writer); 
  }

  void setNext(OutlineEntry next) {
    this.next = next;
  }

  /**
   * Siblings are built in this loop rather than by recursion, so a long sibling chain does not
   * deepen the call stack; only child nesting recurses. Each new entry's parse returns the next
   * dictionary to link.
   */
  void linkChildren(DataSource resolver) {
    PdfDictionary nextDictionary = buildFromDictionary(resolver);
    int[] flags = PdfObject.getFlags();
    OutlineEntry entry = this;
    while (nextDictionary != null) {
      entry.setNext(new OutlineEntry(nextDictionary));
      nextDictionary = entry.getNext().buildFromDictionary(resolver);
      entry = entry.getNext();
      if (flags == null)
        break; 
    } 
  }

  public boolean isStyled() {
    return this.styled;
  }

  public PdfStringObject getTitle() {
    return this.titleString;
  }

  public PdfArray getColorArray() {
    return this.colorArray;
  }

  public OutlineEntry getFirstChild() {
    return this.firstChild;
  }

  public OutlineEntry getNext() {
    return this.next;
  }

  /**
   * Reads the first three array elements as PdfInteger and converts them with floatValue; for
   * example [1 0 0] gives RgbColor(1.0, 0.0, 0.0).
   */
  public RgbColor getColor() {
    RgbColor rgbColor;
    if (this.colorArray == null) {
      rgbColor = null;
    } else {
      rgbColor = new RgbColor(((PdfInteger)this.colorArray.get(0)).floatValue(), ((PdfInteger)this.colorArray.get(1)).floatValue(), ((PdfInteger)this.colorArray.get(2)).floatValue());
    } 
    return rgbColor;
  }

  /**
   * When both an action and a destination were parsed, the action takes priority and the
   * destination is ignored.
   */
  public Action getAction() {
    Action action;
    if (this.actionDictionary != null) {
      action = new ImportedAction(this.actionDictionary);
    } else if (this.destinationDictionary != null) {
      action = new ImportedDestination(this.destinationDictionary);
    } else {
      action = null;
    } 
    return action;
  }

  /**
   * Follows the same priority as getAction; for an action, the destination comes from
   * findDestinationArray and can be null.
   */
  public PdfObject getDestination() {
    PdfObject arrayObject;
    if (this.actionDictionary != null) {
      arrayObject = findDestinationArray();
    } else if (this.destinationDictionary != null) {
      arrayObject = this.destinationDictionary;
    } else {
      arrayObject = null;
    } 
    return arrayObject;
  }
}
