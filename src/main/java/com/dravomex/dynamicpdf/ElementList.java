/*
 * Stores objects by index in a growable protected array.
 */
package com.dravomex.dynamicpdf;

/** Elements by index in an array that grows as they are set. */
public class ElementList {
    protected Object[] elements = new Object[16];

    protected void setElement(int index, Object element) {
        if (index >= elements.length) {
            // Doubles the array, or grows it to index+1 when that is larger: length 16 with index
            // 40 gives 41.
            elements = java.util.Arrays.copyOf(elements, Math.max(index + 1, 2 * elements.length));
        }
        elements[index] = element;
    }
}
