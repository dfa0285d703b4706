package com.dravomex.dynamicpdf;

/** Elements by index in an array that grows as they are set. */
public class ElementList {
    protected Object[] strElementList = new Object[16];

    protected void setElement(int index, Object element) {
        if (index >= strElementList.length) {
            strElementList = java.util.Arrays.copyOf(strElementList, Math.max(index + 1, 2 * strElementList.length));
        }
        strElementList[index] = element;
    }
}
