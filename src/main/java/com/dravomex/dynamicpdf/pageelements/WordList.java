/*
 * Ordered list of word segments for a formatted text area, with a backward walk that marks where
 * the current line may break.
 */
package com.dravomex.dynamicpdf.pageelements;

import java.util.ArrayList;
import java.util.Iterator;

class WordList
{

    private WordList(FormattedTextArea parent)
    {
        owner = parent;
        words = new ArrayList();
    }

    WordList(FormattedTextArea area, AccessMarker marker)
    {
        this(area);
    }

    public WordSegment getWord(int index)
    {
        return (WordSegment)words.get(index);
    }

    public Iterator iterator()
    {
        return words.iterator();
    }

    public void add(WordSegment word)
    {
        words.add(word);
    }

    /**
     * Walks from the last segment backwards, flagging each visited one as at line end, and returns
     * true at the first with a break count above zero; for break counts 1, 0, 0 all three are
     * flagged and true is returned. An empty list returns false.
     */
    public boolean breakAtLastSpace()
    {
        int flag = TaggablePageElement.getTagOffset();
        // Marks segments from the end backwards until one that has a break
        if(words.size() > 0)
        {
            int index = words.size() - 1;
            do
            {
                if(index < 0)
                    break;
                ((WordSegment)words.get(index)).setAtLineEnd(true);
                if(((WordSegment)words.get(index)).getBreakCount() > 0)
                    return true;
                index--;
            } while(flag == 0);
        }
        return false;
    }

    public int size()
    {
        return words.size();
    }

    private ArrayList words;
    private final FormattedTextArea owner;
}
