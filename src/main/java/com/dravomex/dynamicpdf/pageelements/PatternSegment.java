/*
 * Records a span by offset and length together with a NumberingType and a BulletAlign token. The
 * plain constructor leaves NONE and BulletAlign.none; the others take the type directly or from a
 * character through parseType.
 */
package com.dravomex.dynamicpdf.pageelements;

/*package*/ class PatternSegment{

    int offset;
    int length;
    NumberingType numberingType;
    BulletAlign token;

    PatternSegment(int offset, int length){
        this.offset = offset;
        this.length = length;
        numberingType = NumberingType.NONE;
        token = BulletAlign.none;
    }
    PatternSegment(int offset, int length, char numberingChar, BulletAlign token){
        this.offset = offset;
        this.length = length;
        numberingType = parseType(numberingChar);
        this.token = token;
    }
    PatternSegment(int offset, int length, NumberingType numberingType, BulletAlign token){
        this.offset = offset;
        this.length = length;
        this.numberingType = numberingType;
        this.token = token;
    }

    /**
     * The characters i, I, 1, a, A, b and B each pick a type; any other, such as 'x' or '0', falls
     * back to NUMERIC, never to NONE.
     */
    private static NumberingType parseType(char ch){

        switch(ch){
            case 'i': return NumberingType.ROMAN_LOWER_CASE;
            case 'I': return NumberingType.ROMAN_UPPER_CASE;
            case '1': return NumberingType.NUMERIC;
            case 'a': return NumberingType.ALPHABETIC_LOWER_CASE;
            case 'A': return NumberingType.ALPHABETIC_UPPER_CASE;
            case 'b': return NumberingType.SHORTENED_ALPHABETIC_LOWER_CASE;
            case 'B': return NumberingType.SHORTENED_ALPHABETIC_UPPER_CASE;
            default: return NumberingType.NUMERIC;
        }
    }
}
