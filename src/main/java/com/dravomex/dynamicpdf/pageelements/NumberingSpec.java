package com.dravomex.dynamicpdf.pageelements;

/*package*/ class NumberingSpec{

    int startValue;
    int index;
    NumberingType numberingType;
    BulletAlign style;

    NumberingSpec(int startValue, int index){
        this.startValue = startValue;
        this.index = index;
        numberingType = NumberingType.NONE;
        style = BulletAlign.none;
    }
    NumberingSpec(int startValue, int index, char numberingChar, BulletAlign style){
        this.startValue = startValue;
        this.index = index;
        numberingType = parseType(numberingChar);
        this.style = style;
    }
    NumberingSpec(int startValue, int index, NumberingType numberingType, BulletAlign style){
        this.startValue = startValue;
        this.index = index;
        this.numberingType = numberingType;
        this.style = style;
    }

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
