package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;

import java.util.Calendar;

public class AxisTickCalculator {

    private static final String[] names;
    private static AxisTickCalculator instance = null;

    // Decodes the class's string table.
    static {
        char length = '\u0002';
        String[] decoded = new String[2];
        int index = 0;
        int start = -1;

        try {
        while (true) {
            start++;
            int end = length + start;
            String value = decode(42, toChars("".substring(start, end)));
            int next = index + 1;
            decoded[index] = value;

            if (end >= 5) {
                break;
            }

            length = "".charAt(end);
            start = end;
            index = next;
        }
        } catch (IndexOutOfBoundsException blank) { } // the encoded table is blank: it stays undecoded

        names = decoded;
    }

    public static AxisTickCalculator getInstance() {
        if (instance == null) {
            instance = new AxisTickCalculator();
        }

        return instance;
    }

    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int mask;
            switch (i % 7) {
            case 0:
                mask = 67;
                break;
            case 1:
                mask = 73;
                break;
            case 2:
                mask = 1;
                break;
            case 3:
                mask = 126;
                break;
            case 4:
                mask = 10;
                break;
            case 5:
                mask = 2;
                break;
            default:
                mask = 46;
                break;
            }
            chars[i] = (char) (c ^ (mask ^ key));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2e;
        }
        return chars;
    }

    // Without the flags set, each case falls through to the next smaller unit.
    public double getElapsed(Calendar end, Calendar start, DateTimeType dateTimeType) {
        String[] flags = XAxis.getSentinelArray();

        if (dateTimeType == DateTimeType.UNDEFINED) {
            return 0D;
        }

        switch (dateTimeType.getValue()) {
        case 0: // year
            double years = ((double) (end.getTimeInMillis() - start.getTimeInMillis())) / 31536000000D;
            if (flags != null) {
                return years;
            }

        case 1: // month
            double months = Math.round(((double) (end.getTimeInMillis() - start.getTimeInMillis())) / 2592000000D);
            if (flags != null) {
                return months;
            }

        case 2: // day
            double days = ((double) (end.getTimeInMillis() - start.getTimeInMillis())) / 86400000D;
            if (flags != null) {
                return days;
            }

        case 3: // hour
            double hours = ((double) (end.getTimeInMillis() - start.getTimeInMillis())) / 3600000D;
            if (flags != null) {
                return hours;
            }

        case 4: // minute
            double minutes = ((double) (end.getTimeInMillis() - start.getTimeInMillis())) / 60000D;
            if (flags != null) {
                return minutes;
            }
            return ((double) (end.getTimeInMillis() - start.getTimeInMillis())) / 1000D;

        case 5: // second
            return ((double) (end.getTimeInMillis() - start.getTimeInMillis())) / 1000D;

        default:
            return 0D;
        }
    }

    public float getNiceStep(float dblStep) {
        String[] flags = XAxis.getSentinelArray();

        float scaled;
        if (dblStep > 0.0F && dblStep < 1.0F) {
            scaled = (int) Math.pow(10.0D, String.valueOf(dblStep)
                    .substring(String.valueOf(dblStep).indexOf(46) + 1).length()) * dblStep;
        } else {
            scaled = dblStep;
        }

        int digits;
        if (scaled > 0.0F) {
            digits = String.valueOf(Math.round(scaled)).length();
        } else {
            digits = 0;
        }

        float step = (float) Math.pow(10.0D, digits - 1);
        digits -= 2;
        double exponent = digits;
        float fiveStep = (float) Math.pow(10.0D, exponent) * 5.0F;
        float twoStep = 2.0F * (float) Math.pow(10.0D, exponent);
        float distance = Math.abs(scaled / step - 10.0F);
        float fiveDistance = Math.abs(scaled / fiveStep - 10.0F);
        float twoDistance = Math.abs(scaled / twoStep - 10.0F);
        float nearest = Math.min(Math.min(distance, fiveDistance), twoDistance);

        // Picks the candidate step whose ratio is closest to ten.
        choose: {
            if (nearest == distance) {
                if (flags != null) {
                    break choose;
                }
            } else {
                step = 0.0F;
            }

            if (nearest == fiveDistance) {
                step = fiveStep;
                if (flags != null) {
                    break choose;
                }
            }

            if (nearest == twoDistance) {
                step = twoStep;
            }
        }

        if (dblStep > 0.0F && dblStep < 1.0F) {
            step /= (float) Math.pow(10.0D, String.valueOf(dblStep)
                    .substring(String.valueOf(dblStep).indexOf(46) + 1).length());
        }

        if (Resource.getFlagValue() != 0) {
            XAxis.setSentinelArray(new String[4]);
        }

        return step;
    }

    public int getStepCount(DateTimeType dateTimeType) {
        int field = 1;
        if (dateTimeType != DateTimeType.UNDEFINED) {
            switch (dateTimeType.getValue()) {
            case 1: // month
                field = 2;
                break;

            case 2: // day
                field = 5;
                break;

            case 3: // hour
                field = 10;
                break;

            case 4: // minute
                field = 12;
                break;

            case 5: // second
                field = 13;
                break;

            default:
                break;
            }
        }

        return field;
    }

    // Returns the calendar field of the next larger unit.
    public int getFormatField(DateTimeType type, String strFormat) {
        String[] flags = XAxis.getSentinelArray();

        if (null == type) {
            return 0;
        }

        switch (type.getValue()) {
        case 0: // year
            if (flags != null) {
                return -1;
            }

        case 1: // month
            if (flags != null) {
                return Calendar.YEAR;
            }

        case 2: // day
            if (flags != null) {
                return Calendar.MONTH;
            }

        case 3: // hour
            if (flags != null) {
                return Calendar.DAY_OF_MONTH;
            }

        case 4: // minute
            int hourField = getHourField(strFormat);
            if (flags != null) {
                return hourField;
            }
            return Calendar.MINUTE;

        case 5: // second
            return Calendar.MINUTE;

        default:
            return 0;
        }
    }

    public int getFieldValue(DateTimeType type, Calendar calendar, String format) {
        String[] flags = XAxis.getSentinelArray();

        if (type == DateTimeType.UNDEFINED) {
            return 0;
        }

        int value;
        switch (type.getValue()) {
        case 0: // year
            value = calendar.get(1);
            if (flags != null) {
                return value;
            }

        case 1: // month
            value = calendar.get(2);
            if (flags != null) {
                return value;
            }

        case 2: // day
            value = calendar.get(5);
            if (flags != null) {
                return value;
            }

        case 3: // hour
            value = calendar.get(this.getHourField(format));
            if (flags != null) {
                return value;
            }

        case 4: // minute
            value = calendar.get(12);
            if (flags != null) {
                return value;
            }
            return calendar.get(13);

        case 5: // second
            return calendar.get(13);

        default:
            return 0;
        }
    }

    int getCharField(String format) {
        String[] flags = XAxis.getSentinelArray();

        if (format != null) {
            char first = format.charAt(0);

            if (first == 87) {
                return Calendar.WEEK_OF_MONTH;
            }

            if (first == 100) {
                return Calendar.DAY_OF_MONTH;
            }

            if (first == 119) {
                return Calendar.WEEK_OF_YEAR;
            }

            switch (first) {
            case 68:
                return Calendar.DAY_OF_YEAR;

            case 69:
                return Calendar.DAY_OF_WEEK;

            case 70:
                return Calendar.DAY_OF_WEEK_IN_MONTH;

            default:
                if (flags != null) {
                    return Calendar.DAY_OF_MONTH;
                }
            }
        }

        String name = names[1];
        return Calendar.DAY_OF_MONTH;
    }

    DateTimeType toDateTimeType(char c) {
        DateTimeType type = null;
        switch (c) {
        case 'D':
            type = DateTimeType.DAY;
            break;

        case 'E':
            type = DateTimeType.DAY;
            break;

        case 'F':
            type = DateTimeType.DAY;
            break;

        case 'H':
            type = DateTimeType.HOUR;
            break;

        case 'K':
            type = DateTimeType.HOUR;
            break;

        case 'M':
            type = DateTimeType.MONTH;
            break;

        case 'W':
            type = DateTimeType.DAY;
            break;

        case 'd':
            type = DateTimeType.DAY;
            break;

        case 'h':
            type = DateTimeType.HOUR;
            break;

        case 'k':
            type = DateTimeType.HOUR;
            break;

        case 'm':
            type = DateTimeType.MINUTE;
            break;

        case 's':
            type = DateTimeType.SECOND;
            break;

        case 'w':
            type = DateTimeType.DAY;
            break;

        case 'y':
            type = DateTimeType.YEAR;
            break;
        }

        return type;
    }

    public DateTimeType getLargestUnit(Calendar end, Calendar start) {
        long elapsed = end.getTimeInMillis() - start.getTimeInMillis();
        String[] flags = XAxis.getSentinelArray();
        DateTimeType unit = DateTimeType.UNDEFINED;

        if (elapsed >= 31536000000L) {
            unit = DateTimeType.YEAR;
            if (flags != null) {
                return unit;
            }
        }

        if (elapsed >= 2592000000L) {
            unit = DateTimeType.MONTH;
            if (flags != null) {
                return unit;
            }
        }

        if (elapsed >= 86400000L) {
            unit = DateTimeType.DAY;
            if (flags != null) {
                return unit;
            }
        }

        if (elapsed >= 3600000L) {
            unit = DateTimeType.HOUR;
            if (flags != null) {
                return unit;
            }
        }

        if (elapsed >= 60000L) {
            unit = DateTimeType.MINUTE;
            if (flags != null) {
                return unit;
            }
        }

        if (elapsed >= 1000L) {
            unit = DateTimeType.SECOND;
        }

        return unit;
    }

    int getHourField(String format) {
        if (format != null) {
            if (format.startsWith("")
                    || format.startsWith("")) {
                return Calendar.HOUR_OF_DAY;
            }

            if (format.startsWith("")
                    || format.startsWith("")) {
                return Calendar.HOUR;
            }
        } else {
            String name = names[0];
        }

        return Calendar.HOUR_OF_DAY;
    }

}
