package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

/**
<p>Defines the checkdigit mode that should be used for a MSI barcode.
</p>*/
public final class MsiBarcodeCheckDigitMode  extends Enums
{

    /**
<p>No check digit.
</p>*/
    public static final int VAR_NONE = 0;
    /**
<p>Mod 10 check digit.
</p>*/
    public static final int VAR_MOD10 = 1;
    /**
<p>Mod 11 check digit.
</p>*/
    public static final int VAR_MOD11 = 2;
    /**
<p>Mod 10 + Mod 10 check digit.
</p>*/
    public static final int VAR_MOD1010 = 3;
    /**
<p>Mod 11 + Mod 10 check digit.
</p>*/
    public static final int VAR_MOD1110 = 4;
    public static final MsiBarcodeCheckDigitMode NONE = new MsiBarcodeCheckDigitMode(0);
    public static final MsiBarcodeCheckDigitMode MOD10 = new MsiBarcodeCheckDigitMode(1);
    public static final MsiBarcodeCheckDigitMode MOD11 = new MsiBarcodeCheckDigitMode(2);
    public static final MsiBarcodeCheckDigitMode MOD1010 = new MsiBarcodeCheckDigitMode(3);
    public static final MsiBarcodeCheckDigitMode MOD1110 = new MsiBarcodeCheckDigitMode(4);

    private MsiBarcodeCheckDigitMode(int value)
    {
        super(value);
    }

    @Override
    public String getName()
    {
        switch (getValue())
        {
        case 0:
            return NAMES[3];
        case 1:
            return NAMES[0];
        case 2:
            return NAMES[4];
        case 3:
            return NAMES[1];
        case 4:
            return NAMES[2];
        default:
            return String.valueOf(getValue());
        }
    }

    @Override
    public boolean equals(Object obj)
    {

        return (obj instanceof MsiBarcodeCheckDigitMode) && ((MsiBarcodeCheckDigitMode) obj).getValue() == this
                .getValue();

    }

    @Override
    public String toString()
    {
        return this.getName();
    }

    private static String decode(int key, char[] chars)
    {
        int length = chars.length;
        for (int i = 0; length > i; i++)
        {
            char c = chars[i];
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 112;
                    break;
                case 1:
                    mask = 121;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 60;
                    break;
                case 4:
                    mask = 84;
                    break;
                case 5:
                    mask = 20;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char)(c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    private static final String[] NAMES;

    // Decodes the table of mode names.
    static
    {
        String[] names = new String[5];
        int secondEnd = -1;
        int end = -1;
        char partLength = '\u0005';
        int index = 0;
        int nextIndex;
        try {
        while (true)
        {
            int start = end + 1;
            end = partLength + start;
            String s = decode(4, toChars("".substring(start, end)));
            nextIndex = index + 1;
            names[index] = s;
            if (end >= 21)
            {
                break;
            }
            partLength = "".charAt(end);
            index = nextIndex;
        }
        char secondLength = '\u0004';
        while (true)
        {
            int start = secondEnd + 1;
            secondEnd = secondLength + start;
            String s = decode(110, toChars("".substring(start, secondEnd)));
            int following = nextIndex + 1;
            names[nextIndex] = s;
            if (secondEnd >= 10)
            {
                break;
            }
            secondLength = "".charAt(secondEnd);
            nextIndex = following;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded
        NAMES = names;
    }
}
