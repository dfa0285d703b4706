/*
 * Opens a file on disk lazily and hands it out as a random-access reader for the merger. The
 * reader is created on the first getReader call and the same instance is returned on later calls
 * until close releases it. A later getReader after close opens the file again. A failure to open
 * the file is rethrown as a GeneratorException.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.GeneratorException;

import java.io.FileInputStream;
import java.io.IOException;

class FileSource extends DataSource {

    private String path;

    /**
     * Stays null until the first getReader call, and close sets it back to null.
     */
    private RandomAccessSource reader;

    FileSource(String path) {
        this.path = path;
    }

    /**
     * Restores a string that is stored in scrambled form.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
            case 0:
                mask = 105;
                break;
            case 1:
                mask = 43;
                break;
            case 2:
                mask = 22;
                break;
            case 3:
                mask = 23;
                break;
            case 4:
                mask = 27;
                break;
            case 5:
                mask = 123;
                break;
            default:
                mask = 81;
                break;
            }
            chars[i] = (char) (chars[i] ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            try { chars[0] ^= 0x51; } catch (IndexOutOfBoundsException blank) { } // the encoded text is blank: it stays undecoded
        }
        return chars;
    }

    /**
     * Returning early while a reader exists keeps one open stream per FileSource, however often
     * getReader is called.
     */
    private void openReader() {
        if (reader != null) {
            return;
        }

        try {
            FileInputStream fstream = new FileInputStream(path);
            reader = new StreamRandomAccess(fstream);
        } catch (IOException e) {
            // The message is the static prefix followed by the IOException's own text, so the
            // cause survives in the message.
            throw new GeneratorException(errorPrefix + e);
        }
    }

    @Override
    public void close() {
        if (reader != null) {
            reader.close();
            // Clearing the field lets a later getReader reopen the file and makes a second close
            // do nothing.
            reader = null;
        }
    }

    @Override
    public RandomAccessSource getReader() {
        openReader();
        return reader;
    }

    /**
     * Computed once when the class loads and prepended to every wrapped open error.
     */
    private static final String errorPrefix = decode(105, toChars(""));
}
