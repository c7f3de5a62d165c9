/*
 * Checks a 15- or 18-character identifier and returns a message string for the first check it
 * fails, or a final message once every check passes. validateIdNumber reduces the input to a
 * 17-character body. It then checks, in turn, the body's shape with isIdNumberFormat, its embedded
 * date with isValidDateText and range tests, and its first two characters against the keys of
 * getAreaCodeMap. Last, it computes a weighted sum modulo 11, whose check character must equal the
 * last character of an 18-character input. The helpers keep no state between calls.
 */
package app.core.service;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validator of Idcard
 */
public class IdCardValidator {

    /**
     * Authentication Id
     * 
     * @return result message for the given id number
     */
    public static String validateIdNumber(String idNumberArg) {
    	String retVal;
    	
        // Every message, pattern, weight and check code below comes from decrypt calls on this
        // array with differing numeric arguments, so changing an argument changes which text is
        // used.
        byte[] byteArray = new byte[] {  };
        // Holds 11 entries, one for each possible remainder modulo 11; the remainder indexes it
        // directly, so the order of entries matters.
        String checkCode[] = {Base64DecryptUtils.decrypt(byteArray, 70), HexDecryptUtils.decrypt(byteArray, 239), HexDecryptUtils.decrypt(byteArray, 14), HexDecryptUtils.decrypt(byteArray, 106), HexDecryptUtils.decrypt(byteArray, 229), Base64DecryptUtils.decrypt(byteArray, 231), Base64DecryptUtils.decrypt(byteArray, 13), Base64DecryptUtils.decrypt(byteArray, 199), Base64DecryptUtils.decrypt(byteArray, 121), HexDecryptUtils.decrypt(byteArray, 136), Base64DecryptUtils.decrypt(byteArray, 214)};
        // Holds 17 entries, one per body position; each must parse as an integer, because the
        // checksum loop calls Integer.parseInt on weight[i].
        String weight[] = {Base64DecryptUtils.decrypt(byteArray, 168), HexDecryptUtils.decrypt(byteArray, 61), Base64DecryptUtils.decrypt(byteArray, 130), HexDecryptUtils.decrypt(byteArray, 172), HexDecryptUtils.decrypt(byteArray, 248), Base64DecryptUtils.decrypt(byteArray, 71), HexDecryptUtils.decrypt(byteArray, 97), Base64DecryptUtils.decrypt(byteArray, 56), Base64DecryptUtils.decrypt(byteArray, 198), HexDecryptUtils.decrypt(byteArray, 231), Base64DecryptUtils.decrypt(byteArray, 53), HexDecryptUtils.decrypt(byteArray, 38), HexDecryptUtils.decrypt(byteArray, 149), Base64DecryptUtils.decrypt(byteArray, 50), Base64DecryptUtils.decrypt(byteArray, 152), HexDecryptUtils.decrypt(byteArray, 52), HexDecryptUtils.decrypt(byteArray, 215)};

        String idNumber = null;
        try {
        	
            // Any other length stops here; a 16- or 17-character input, for example, gets this
            // message without further checks.
            if (idNumberArg.length() != 15 && idNumberArg.length() != 18) {
                retVal = Base64DecryptUtils.decrypt(byteArray, 230);
                return retVal;
            }
            // Convert to 18 digits
            if (idNumberArg.length() == 18) {
                // Drops the eighteenth character, which is later compared against the computed
                // check character instead of being fed into the sum.
                idNumber = idNumberArg.substring(0, 17);
            } else if (idNumberArg.length() == 15) {
                // Keeps the first six characters, inserts the decrypted text, then appends the
                // other nine; the checksum loop reads 17 characters, so the inserted text must be
                // two characters long for this body to reach that length.
                idNumber = idNumberArg.substring(0, 6) + Base64DecryptUtils.decrypt(byteArray, 69) + idNumberArg.substring(6, 15);

            } else {
                idNumber = "";
            }
            // Runs before any substring or parseInt below, so those steps rely on the pattern
            // having accepted the body.
            if (isIdNumberFormat(idNumber) == false) {
                retVal = HexDecryptUtils.decrypt(byteArray, 177);
                return retVal;
            }

            // Authriizing YYYYMMDD
            String year = idNumber.substring(6, 10);
            // With the year taken from positions 6 to 9, the month and day come from positions
            // 10–11 and 12–13 of the body.
            String month = idNumber.substring(10, 12);
            String day = idNumber.substring(12, 14);
            StringBuilder tmpDate = new StringBuilder(10);
            // Joins year, month and day with two decrypted separators so that isValidDateText can
            // match the whole string.
            tmpDate.append(year).append(HexDecryptUtils.decrypt(byteArray, 103)).append(month).append(Base64DecryptUtils.decrypt(byteArray, 184)).append(day);
            if (isValidDateText(tmpDate.toString()) == false) {
                retVal = Base64DecryptUtils.decrypt(byteArray, 222);
                return retVal;
            }
            // Check the year span and that the date is not later than the current one
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            SimpleDateFormat fmt = new SimpleDateFormat(HexDecryptUtils.decrypt(byteArray, 48));
            // Fails when the current year minus the parsed year exceeds 150 (a difference of 151
            // fails, 150 passes), or when the parsed date lies after now, which makes the
            // millisecond difference negative.
            if (gregorianCalendar.get(Calendar.YEAR) - Integer.parseInt(year) > 150 || gregorianCalendar.getTime().getTime() - fmt.parse(year + Base64DecryptUtils.decrypt(byteArray, 247) + month + Base64DecryptUtils.decrypt(byteArray, 35) + day).getTime() < 0) {
                retVal = HexDecryptUtils.decrypt(byteArray, 165);
                return retVal;
            }
            // Month text is parsed as decimal, so "00" gives 0 and is rejected, while "09" gives 9
            // and passes.
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                retVal = Base64DecryptUtils.decrypt(byteArray, 239);
                return retVal;
            }
            // Only the range 1 to 31 is enforced here; whether that day exists in the given month
            // is not checked at this step.
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                retVal = HexDecryptUtils.decrypt(byteArray, 56);
                return retVal;
            }

            // Area
            Hashtable pCodes = getAreaCodeMap();
            // Only whether the first two body characters are a key matters; the mapped value is
            // never read.
            if (pCodes.get(idNumber.substring(0, 2)) == null) {
                retVal = Base64DecryptUtils.decrypt(byteArray, 233);
                return retVal;
            }

            int TotalSum = 0;
            int remainder = 0;

            // Multiplies each of the 17 body digits by the weight at the same position; a
            // non-digit character makes parseInt throw, which ends in the catch below.
            for (int i = 0; i < 17; i++) {
                TotalSum = TotalSum + Integer.parseInt(String.valueOf(idNumber.charAt(i))) * Integer.parseInt(weight[i]);
            }
            // The remainder lies in 0 to 10, matching the 11 check codes; for example, a total of
            // 134 gives 134 % 11 = 2 and selects checkCode[2].
            remainder = TotalSum % 11;
            String lastCheckCode = checkCode[remainder];
            // oldNum + lastCheckCoe = newNum
            String newIdNumber = idNumber + lastCheckCode;
            // Only 18-character input is compared, since a 15-character input carries no check
            // character; equals makes the comparison case-sensitive.
            if (idNumberArg.length() == 18 && !newIdNumber.equals(idNumberArg)) {
                retVal = Base64DecryptUtils.decrypt(byteArray, 77);
                return retVal;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        retVal = HexDecryptUtils.decrypt(byteArray, 89);
        return retVal;
    }

    /**
     * Builds a fresh table on every call. Hashtable.put replaces the value of an equal key already
     * present, so a repeated key keeps only its last value and adds no entry.
     */
    public static Hashtable getAreaCodeMap() {
        Hashtable codes = new Hashtable();
        byte[] byteArray = new byte[] {  };
        codes.put(HexDecryptUtils.decrypt(byteArray, 53), HexDecryptUtils.decrypt(byteArray, 23));
        codes.put(HexDecryptUtils.decrypt(byteArray, 60), Base64DecryptUtils.decrypt(byteArray, 245));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 37), HexDecryptUtils.decrypt(byteArray, 2));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 166), Base64DecryptUtils.decrypt(byteArray, 171));
        codes.put(HexDecryptUtils.decrypt(byteArray, 208), Base64DecryptUtils.decrypt(byteArray, 3));
        codes.put(HexDecryptUtils.decrypt(byteArray, 186), Base64DecryptUtils.decrypt(byteArray, 85));
        codes.put(HexDecryptUtils.decrypt(byteArray, 205), Base64DecryptUtils.decrypt(byteArray, 35));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 141), HexDecryptUtils.decrypt(byteArray, 24));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 78), Base64DecryptUtils.decrypt(byteArray, 204));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 222), HexDecryptUtils.decrypt(byteArray, 70));
        codes.put(HexDecryptUtils.decrypt(byteArray, 47), Base64DecryptUtils.decrypt(byteArray, 217));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 145), Base64DecryptUtils.decrypt(byteArray, 104));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 66), Base64DecryptUtils.decrypt(byteArray, 4));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 2), HexDecryptUtils.decrypt(byteArray, 157));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 175), HexDecryptUtils.decrypt(byteArray, 111));
        codes.put(HexDecryptUtils.decrypt(byteArray, 48), HexDecryptUtils.decrypt(byteArray, 200));
        codes.put(HexDecryptUtils.decrypt(byteArray, 68), HexDecryptUtils.decrypt(byteArray, 189));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 65), HexDecryptUtils.decrypt(byteArray, 196));
        codes.put(HexDecryptUtils.decrypt(byteArray, 205), HexDecryptUtils.decrypt(byteArray, 37));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 227), HexDecryptUtils.decrypt(byteArray, 93));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 157), Base64DecryptUtils.decrypt(byteArray, 80));
        codes.put(HexDecryptUtils.decrypt(byteArray, 150), HexDecryptUtils.decrypt(byteArray, 251));
        codes.put(HexDecryptUtils.decrypt(byteArray, 248), HexDecryptUtils.decrypt(byteArray, 194));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 118), Base64DecryptUtils.decrypt(byteArray, 141));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 171), Base64DecryptUtils.decrypt(byteArray, 159));
        codes.put(Base64DecryptUtils.decrypt(byteArray, 57), Base64DecryptUtils.decrypt(byteArray, 159));
        codes.put(HexDecryptUtils.decrypt(byteArray, 102), HexDecryptUtils.decrypt(byteArray, 38));
        codes.put(HexDecryptUtils.decrypt(byteArray, 195), HexDecryptUtils.decrypt(byteArray, 155));
        codes.put(HexDecryptUtils.decrypt(byteArray, 55), HexDecryptUtils.decrypt(byteArray, 38));
        codes.put(HexDecryptUtils.decrypt(byteArray, 84), Base64DecryptUtils.decrypt(byteArray, 234));
        codes.put(HexDecryptUtils.decrypt(byteArray, 253), HexDecryptUtils.decrypt(byteArray, 99));
        codes.put(HexDecryptUtils.decrypt(byteArray, 250), HexDecryptUtils.decrypt(byteArray, 13));
        codes.put(HexDecryptUtils.decrypt(byteArray, 187), HexDecryptUtils.decrypt(byteArray, 89));
        codes.put(HexDecryptUtils.decrypt(byteArray, 159), Base64DecryptUtils.decrypt(byteArray, 94));
        codes.put(HexDecryptUtils.decrypt(byteArray, 74), HexDecryptUtils.decrypt(byteArray, 243));
        return codes;

    }

    /**
     * Compiles the pattern on each call; matches() requires the whole date text to fit the
     * pattern, not just part of it.
     */
    public static boolean isValidDateText(String srcStr) {
        byte[] byteArray = new byte[] {  };
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(byteArray, 90));
        Matcher m = p.matcher(srcStr);
        return m.matches();
    }

    /**
     * Same approach as isValidDateText, applied to the 17-character body before any of its
     * characters are parsed.
     */
    public static boolean isIdNumberFormat(String idNumber) {
        byte[] byteArray = new byte[] {  };
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(byteArray, 0));
        Matcher m = p.matcher(idNumber);
        return m.matches();
    }
}
