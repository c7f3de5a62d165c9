package app.ad.util;

/**
 * Parses an int value from text; 0 when the text is not a number.
 */
public class ValueParser {
    /**
     * " 42 " gives 42, while "4.2", an overflowing "3000000000" and null all throw and give 0.
     */
    public static int parse(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
