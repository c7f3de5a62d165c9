/*
 * Maps a string key to int values, flags, pixel sizes and screen axes. Every method first turns
 * the key into a small index. It switches on the key's hashCode and, only when a case hashes
 * equal, confirms the match with equals against a string returned by Base64DecryptUtils or
 * HexDecryptUtils; otherwise the index stays at -1. The index then picks one of several things: a
 * result string handed to ValueParser.parse, a dp count converted through DeviceInfo.dpToPx, a
 * DeviceInfo screen axis, a clamp rule for a 9:16 frame, or a membership flag. The methods share
 * no state and can be called in any order, and each one recomputes its lookup on every call.
 */
package app.ad.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.info.DeviceInfo;

/**
 * Holds only static methods. No method reads another's output, so changing the mapping in one
 * method leaves the others untouched, even where several use the same hash values.
 */
public class SizeKeyResolver {
    /**
     * Resolves the key to one of three result strings and returns ValueParser.parse of it. Six
     * hash cases set index 0 to 5, but the final choice only separates {0, 1}, {2} and everything
     * else, so indexes 3, 4 and 5 end up with the same value as an unmatched key.
     */
    public static int getBasicKeyValue(String s) {
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so a null key
        // returns here and never reaches s.hashCode below.
        if (TextUtils.isEmpty(s)) {
            return ValueParser.parse(Base64DecryptUtils.decrypt(new byte[]{}, 200));
        }
        // -1 means no match. It survives when no case hashes equal, and also when a hash matches
        // but equals fails, since different strings can share a hashCode.
        int index = -1;
        int hashCode = s.hashCode();
        // The six cases are split over two switches of three consecutive hash values each. This
        // outer switch's default hands every other hash to the inner switch and then breaks, so
        // together they act as one lookup.
        switch (hashCode) {
            case -158236773:
                // The hash test only narrows the candidates; equals makes the match exact, and on
                // failure the case breaks with index still -1.
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 205))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                    index = 2;
                }
                break;
            default:
                switch (hashCode) {
                    case 543108269:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 223))) {
                            index = 3;
                        }
                        break;
                    case 543108270:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                            index = 4;
                        }
                        break;
                    case 543108271:
                        if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                            index = 5;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // Traced: index 0 or 1 takes the last branch (Base64DecryptUtils with 26); index 2 takes
        // HexDecryptUtils with 23; indexes 3, 4, 5 and -1 all take HexDecryptUtils with 210.
        return ValueParser.parse(index != 0 && index != 1
                ? index != 2
                ? HexDecryptUtils.decrypt(new byte[]{}, 210)
                : HexDecryptUtils.decrypt(new byte[]{},
                23)
                : Base64DecryptUtils.decrypt(new byte[]{}, 26));
    }

    /**
     * Uses the same two-switch lookup over sixteen hashes, two runs of eight consecutive values.
     * The indexes come out in a scrambled order: the first run yields 1, 2, 5, 6, 11, 12, 13, 14
     * and the second yields 15, 0, 3, 4, 7, 8, 9, 10. A second switch then folds the sixteen
     * indexes into four result strings for ValueParser.parse.
     */
    public static int getExtendedKeyValue(String s) {
        // An empty or null key skips the lookup and parses a string of its own, which none of the
        // indexed branches below uses.
        if (TextUtils.isEmpty(s)) {
            return ValueParser.parse(HexDecryptUtils.decrypt(new byte[]{}, 175));
        }
        int index = -1;
        int hashCode = s.hashCode();
        switch (hashCode) {
            case -791633793:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 164))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 18))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 224))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 254))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 32))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 148))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                    index = 14;
                }
                break;
            default:
                // Only hashes outside the first run of eight reach this second run. A hash in
                // neither run leaves index at -1.
                switch (hashCode) {
                    case 1733928081:
                        if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
                            index = 15;
                        }
                        break;
                    case 1733928082:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
                            index = 0;
                        }
                        break;
                    case 1733928083:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                            index = 3;
                        }
                        break;
                    case 1733928084:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                            index = 4;
                        }
                        break;
                    case 1733928085:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                            index = 7;
                        }
                        break;
                    case 1733928086:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                            index = 8;
                        }
                        break;
                    case 1733928087:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 132))) {
                            index = 9;
                        }
                        break;
                    case 1733928088:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                            index = 10;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        String value;
        // Indexes 0, 1 and 2 each have their own string, and 3 to 14 share one. Index 15 has no
        // case, so it lands in default together with an unmatched key. For example, a key hashing
        // to 1733928081 that passes equals gets the same value as an unknown key.
        switch (index) {
            case 0:
                value = HexDecryptUtils.decrypt(new byte[]{}, 69);
                break;
            case 1:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 17);
                break;
            case 2:
                value = HexDecryptUtils.decrypt(new byte[]{}, 109);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                value = HexDecryptUtils.decrypt(new byte[]{}, 208);
                break;
            default:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 89);
                break;
        }
        // Whatever branch was taken, value is assigned exactly once before this point, because
        // every case breaks and default covers the rest.
        return ValueParser.parse(value);
    }

    /**
     * Returns true when the key is non-empty and matches none of six entries, and false when it
     * matches one. An empty or null key also returns false. It uses the same six hash values as
     * getBasicKeyValue, but each equals compares against a string from a different decrypt call.
     */
    public static boolean isNotBasicKey(String s) {
        boolean empty = TextUtils.isEmpty(s);
        boolean result = false;
        if (empty) {
            return false;
        }
        s.hashCode();
        int index = -1;
        int hashCode = s.hashCode();
        // Each case breaks early when equals fails, so index is set only on a full match; the
        // outer and inner switches cover three consecutive hashes each.
        switch (hashCode) {
            case -158236773:
                if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    break;
                }
                index = 0;
                break;
            case -158236772:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
                    break;
                }
                index = 1;
                break;
            case -158236771:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                    break;
                }
                index = 2;
                break;
            default:
                switch (hashCode) {
                    case 543108269:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51))) {
                            break;
                        }
                        index = 3;
                        break;
                    case 543108270:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                            break;
                        }
                        index = 4;
                        break;
                    case 543108271:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 225))) {
                            break;
                        }
                        index = 5;
                        break;
                    default:
                        break;
                }
                break;
        }
        // Any index from 0 to 5 yields result, which is still false here; only -1 makes the
        // expression true.
        return index != 0 && index != 1 && index != 2 && index != 3 && index != 4 && index != 5 ? true : result;
    }

    /**
     * Returns true for a non-empty key matching none of five consecutive hashes, and false for a
     * match or for an empty or null key. The hash values are the ones getModeKeyValue switches on.
     */
    public static boolean isNotModeKey(String s) {
        boolean empty = TextUtils.isEmpty(s);
        boolean result = false;
        if (empty) {
            return false;
        }
        s.hashCode();
        int index = -1;
        // The five hashes are consecutive, so a single switch suffices here, with no inner switch.
        switch (s.hashCode()) {
            case -336959851:
                if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                    break;
                }
                index = 0;
                break;
            case -336959850:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))) {
                    break;
                }
                index = 1;
                break;
            case -336959849:
                if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
                    break;
                }
                index = 2;
                break;
            case -336959848:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
                    break;
                }
                index = 3;
                break;
            case -336959847:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
                    break;
                }
                index = 4;
                break;
            default:
                break;
        }
        // Indexes 0 to 4 return result, which is still false; an unmatched key (-1) returns true.
        return index != 0 && index != 1 && index != 2 && index != 3 && index != 4 ? true : result;
    }

    /**
     * Resolves over the same sixteen hash values as getExtendedKeyValue, but assigns indexes so
     * that pairs line up across the two runs. For example, -791633789 gives 1 and 1733928085 gives
     * 0, so both reach the same result string. The other eight hashes give 8 to 15, which share
     * the fallback with an unmatched key.
     */
    public static int getExtendedKeyGroupValue(String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty or null key parses its own string, separate from the default branch below.
            return ValueParser.parse(Base64DecryptUtils.decrypt(new byte[]{}, 209));
        }
        int index = -1;
        int hashCode = s.hashCode();
        switch (hashCode) {
            case -791633793:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 167))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 239))) {
                    index = 7;
                }
                break;
            default:
                switch (hashCode) {
                    case 1733928081:
                        if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
                            index = 8;
                        }
                        break;
                    case 1733928082:
                        if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                            index = 9;
                        }
                        break;
                    case 1733928083:
                        if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                            index = 12;
                        }
                        break;
                    case 1733928084:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                            index = 13;
                        }
                        break;
                    case 1733928085:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                            index = 0;
                        }
                        break;
                    case 1733928086:
                        if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 213))) {
                            index = 2;
                        }
                        break;
                    case 1733928087:
                        if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 176))) {
                            index = 4;
                        }
                        break;
                    case 1733928088:
                        if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
                            index = 6;
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        String value;
        // Indexes share strings in pairs: 0/1, 2/3, 4/5 and 6/7. Indexes 8 to 15 and -1 fall to
        // default.
        switch (index) {
            case 0:
            case 1:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 26);
                break;
            case 2:
            case 3:
                value = HexDecryptUtils.decrypt(new byte[]{}, 82);
                break;
            case 4:
            case 5:
                value = HexDecryptUtils.decrypt(new byte[]{}, 207);
                break;
            case 6:
            case 7:
                value = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                break;
            default:
                value = HexDecryptUtils.decrypt(new byte[]{}, 178);
                break;
        }
        return ValueParser.parse(value);
    }

    /**
     * Maps the five hashes used by isNotModeKey to four result strings. Hash -336959850 gives 0,
     * -336959849 gives 1, -336959847 gives 2, -336959848 gives 3 and -336959851 gives 4.
     */
    public static int getModeKeyValue(String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty or null key parses a string that none of the indexed branches uses.
            return ValueParser.parse(HexDecryptUtils.decrypt(new byte[]{}, 70));
        }
        int index = -1;
        switch (s.hashCode()) {
            case -336959851:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
                    index = 4;
                }
                break;
            case -336959850:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 8))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 11))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        // Traced: index 0 takes the last branch (Base64DecryptUtils with 3); 1 or 2 take 239; 3
        // takes 205; index 4 and -1 take 36, so the key matched as 4 parses the same as an unknown
        // key.
        return ValueParser.parse(index != 0
                ? index != 1 && index != 2
                ? index != 3
                ? Base64DecryptUtils.decrypt(new byte[]{}, 36)
                : Base64DecryptUtils.decrypt(new byte[]{}, 205)
                : Base64DecryptUtils.decrypt(new byte[]{}, 239)
                : Base64DecryptUtils.decrypt(new byte[]{}, 3));
    }

    /**
     * Returns a doubled pixel size for eight keys and 0 otherwise. The hashes are the last four of
     * each run of eight used by getExtendedKeyValue, and the index pairs 0/1, 2/3, 4/5 and 6/7 get
     * 10, 60, 177 and 270 dp. The context is only used for a matched key.
     */
    public static int getPaddingPx(Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty or null key returns 0 before hashing, so the context is never touched.
            return 0;
        }
        s.hashCode();
        int index = -1;
        int hashCode = s.hashCode();
        switch (hashCode) {
            case -791633789:
                if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 191))) {
                    break;
                }
                index = 0;
                break;
            case -791633788:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 144))) {
                    break;
                }
                index = 1;
                break;
            case -791633787:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 19))) {
                    break;
                }
                index = 2;
                break;
            case -791633786:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                    break;
                }
                index = 3;
                break;
            default:
                switch (hashCode) {
                    case 1733928085:
                        if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                            break;
                        }
                        index = 4;
                        break;
                    case 1733928086:
                        if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 189))) {
                            break;
                        }
                        index = 5;
                        break;
                    case 1733928087:
                        if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 79))) {
                            break;
                        }
                        index = 6;
                        break;
                    case 1733928088:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 109))) {
                            break;
                        }
                        index = 7;
                        break;
                    default:
                        break;
                }
                break;
        }
        int dp;
        // Worked example: a key matched as index 2 or 3 gives dp 60, and the method returns
        // DeviceInfo.dpToPx(context, 60) * 2.
        switch (index) {
            case 0:
            case 1:
                dp = 10;
                break;
            case 2:
            case 3:
                dp = 60;
                break;
            case 4:
            case 5:
                dp = 177;
                break;
            case 6:
            case 7:
                dp = 270;
                break;
            default:
                // Default returns instead of breaking, so an unmatched key returns 0 without
                // calling dpToPx, and dp is always assigned when the conversion is reached.
                return 0;
        }
        // The doubling is applied after conversion, so the result is twice whatever dpToPx
        // returns, not dpToPx of twice the dp.
        return DeviceInfo.dpToPx(context, dp) * 2;
    }

    /**
     * Has the same hash layout and index pairing as getPaddingPx, but with the dp values in the
     * opposite order. Pairs 0/1, 2/3, 4/5 and 6/7 get 295, 190, 60 and 12 dp. For example, a key
     * matched as index 0 gets 295 here but 10 in getPaddingPx if the same string passes both
     * equals checks.
     */
    public static int getOffsetPx(Context context, String s) {
        if (TextUtils.isEmpty(s)) {
            // An empty or null key returns 0 without using the context.
            return 0;
        }
        s.hashCode();
        int index = -1;
        int hashCode = s.hashCode();
        switch (hashCode) {
            case -791633789:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 176))) {
                    break;
                }
                index = 0;
                break;
            case -791633788:
                if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 246))) {
                    break;
                }
                index = 1;
                break;
            case -791633787:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    break;
                }
                index = 2;
                break;
            case -791633786:
                if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 135))) {
                    break;
                }
                index = 3;
                break;
            default:
                switch (hashCode) {
                    case 1733928085:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                            break;
                        }
                        index = 4;
                        break;
                    case 1733928086:
                        if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 226))) {
                            break;
                        }
                        index = 5;
                        break;
                    case 1733928087:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                            break;
                        }
                        index = 6;
                        break;
                    case 1733928088:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
                            break;
                        }
                        index = 7;
                        break;
                    default:
                        break;
                }
                break;
        }
        int dp;
        switch (index) {
            case 0:
            case 1:
                dp = 295;
                break;
            case 2:
            case 3:
                dp = 190;
                break;
            case 4:
            case 5:
                dp = 60;
                break;
            case 6:
            case 7:
                dp = 12;
                break;
            default:
                // An unmatched key returns 0 directly, so only the eight matched keys are
                // converted.
                return 0;
        }
        // Worked example: index 6 or 7 gives DeviceInfo.dpToPx(context, 12) * 2.
        return DeviceInfo.dpToPx(context, dp) * 2;
    }

    /**
     * Returns {width, height} with a 9:16 relation, raising the driving side to its minimum.
     */
    public static int[] getFrameSize(String s, int width, int height) {
        // s must be non-null. There is no isEmpty check here, so a null key throws
        // NullPointerException at hashCode. Width and height may be any int; they are only raised,
        // never lowered.
        int hashCode = s.hashCode();
        int index;
        // Each successful match leaves the labelled block with break l1, skipping the index = -1
        // below. Every other path, whether no hash case or a failed equals, falls out of the
        // switch to that assignment. This also gives index a definite value before it is read,
        // which Java requires.
        l1: {
            switch (hashCode) {
                case -791633789:
                    if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36))) {
                        index = 2;
                        break l1;
                    }
                    break;
                case -791633788:
                    if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 251))) {
                        index = 3;
                        break l1;
                    }
                    break;
                case -791633787:
                    if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                        index = 6;
                        break l1;
                    }
                    break;
                case -791633786:
                    if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
                        index = 7;
                        break l1;
                    }
                    break;
                default:
                    switch (hashCode) {
                        case 1733928085:
                            if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 159))) {
                                index = 0;
                                break l1;
                            }
                            break;
                        case 1733928086:
                            if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 109))) {
                                index = 1;
                                break l1;
                            }
                            break;
                        case 1733928087:
                            if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                                index = 4;
                                break l1;
                            }
                            break;
                        case 1733928088:
                            if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                                index = 5;
                                break l1;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
            index = -1;
        }
        // Indexes 0 to 3 drive from width with a floor of 650. Indexes 4 and 5 drive from height
        // with a floor of 650. Indexes 6 and 7 and unmatched keys drive from height with a floor
        // of 1000.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            if (index != 4 && index != 5) {
                if (height < 1000) {
                    height = 1000;
                }
            } else if (height < 650) {
                // Worked example: for index 4 or 5, height 600 is raised to 650, and width becomes
                // 650 * 9 / 16 = 365.
                height = 650;
            }
            // Integer math truncates and multiplies first. Height 800 becomes 1000, and width
            // becomes 1000 * 9 / 16 = 562 (not 562.5). Height 1200 stays as is and gives width
            // 675. The product only exceeds int range for sides above about 238 million.
            width = height * 9 / 16;
        } else {
            if (width < 650) {
                width = 650;
            }
            // Worked example: width 500 is raised to 650 and height becomes 650 * 9 / 16 = 365;
            // width 1280 stays as is and gives height 720, so this branch yields a frame wider
            // than it is tall.
            height = width * 9 / 16;
        }
        return new int[]{width, height};
    }

    /**
     * Uses an if chain instead of a switch over four hashes. -791633791 and -791633790 give 0 and
     * 1, and 1733928083 and 1733928084 give 2 and 3. Only 0 and 1 change the result; 2, 3 and an
     * unmatched key parse the same string, and an empty or null key parses another.
     */
    public static int getSpecialKeyValue(String s) {
        if (TextUtils.isEmpty(s)) {
            return ValueParser.parse(Base64DecryptUtils.decrypt(new byte[]{}, 40));
        }
        int index = -1;
        int hashCode = s.hashCode();
        if (hashCode != -791633791) {
            if (hashCode != -791633790) {
                if (hashCode != 1733928083) {
                    // Here the hash test and equals share one condition, so a matching hash with a
                    // failing equals leaves index at -1, the same as in the other branches.
                    if (hashCode == 1733928084 && s.equals(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                        index = 3;
                    }
                } else if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))) {
                    index = 2;
                }
            } else if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
                index = 1;
            }
        } else if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
            index = 0;
        }
        // Traced: index 0 or 1 takes HexDecryptUtils with 51; indexes 2, 3 and -1 take
        // HexDecryptUtils with 128.
        return ValueParser.parse(index != 0 && index != 1
                ? HexDecryptUtils.decrypt(new byte[]{}, 128)
                : HexDecryptUtils.decrypt(new byte[]{}, 51));
    }

    /**
     * Returns true only for a non-empty key that matches none of sixteen entries. These use the
     * sixteen hash values of getExtendedKeyValue, numbered 0 to 15 in hash order. An empty or null
     * key returns false.
     */
    public static boolean isNotExtendedKey(String s) {
        boolean empty = TextUtils.isEmpty(s);
        boolean result = false;
        if (empty) {
            return false;
        }
        s.hashCode();
        int index = -1;
        int hashCode = s.hashCode();
        switch (hashCode) {
            case -791633793:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
                    break;
                }
                index = 0;
                break;
            case -791633792:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215))) {
                    break;
                }
                index = 1;
                break;
            case -791633791:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
                    break;
                }
                index = 2;
                break;
            case -791633790:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 30))) {
                    break;
                }
                index = 3;
                break;
            case -791633789:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 74))) {
                    break;
                }
                index = 4;
                break;
            case -791633788:
                if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 89))) {
                    break;
                }
                index = 5;
                break;
            case -791633787:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
                    break;
                }
                index = 6;
                break;
            case -791633786:
                if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
                    break;
                }
                index = 7;
                break;
            default:
                switch (hashCode) {
                    case 1733928081:
                        if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                            break;
                        }
                        index = 8;
                        break;
                    case 1733928082:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
                            break;
                        }
                        index = 9;
                        break;
                    case 1733928083:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 26))) {
                            break;
                        }
                        index = 10;
                        break;
                    case 1733928084:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 89))) {
                            break;
                        }
                        index = 11;
                        break;
                    case 1733928085:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 208))) {
                            break;
                        }
                        index = 12;
                        break;
                    case 1733928086:
                        if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
                            break;
                        }
                        index = 13;
                        break;
                    case 1733928087:
                        if (!s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 215))) {
                            break;
                        }
                        index = 14;
                        break;
                    case 1733928088:
                        if (!s.equals(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                            break;
                        }
                        index = 15;
                        break;
                    default:
                        break;
                }
                break;
        }
        // All sixteen indexes break out leaving result false. Only -1 reaches default and sets it
        // to true, so adding an entry means adding both a hash case and an index here.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Chooses a screen axis. Keys matched as 0 to 3 (hashes 1733928085 to 1733928088) return
     * DeviceInfo.getScreenHeight. Keys matched as 4 to 7 and unmatched keys return
     * DeviceInfo.getScreenWidth, so indexes 4 to 7 lead to the same result as no match. s must be
     * non-null, since hashCode is called without an isEmpty check.
     */
    public static int getMainDimension(Context context, String s) {
        int hashCode = s.hashCode();
        int index;
        // As in getFrameSize, a match leaves the block through break l1, and every other path
        // reaches the index = -1 assignment.
        l1: {
            switch (hashCode) {
                case -791633789:
                    if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 85))) {
                        index = 4;
                        break l1;
                    }
                    break;
                case -791633788:
                    if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 77))) {
                        index = 5;
                        break l1;
                    }
                    break;
                case -791633787:
                    if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                        index = 6;
                        break l1;
                    }
                    break;
                case -791633786:
                    if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
                        index = 7;
                        break l1;
                    }
                    break;
                default:
                    switch (hashCode) {
                        case 1733928085:
                            if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
                                index = 0;
                                break l1;
                            }
                            break;
                        case 1733928086:
                            if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
                                index = 1;
                                break l1;
                            }
                            break;
                        case 1733928087:
                            if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                                index = 2;
                                break l1;
                            }
                            break;
                        case 1733928088:
                            if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 164))) {
                                index = 3;
                                break l1;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
            index = -1;
        }
        // Only the four indexes from the second hash run select the height; anything else,
        // including -1, selects the width.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            return DeviceInfo.getScreenWidth(context);
        }
        return DeviceInfo.getScreenHeight(context);
    }

    /**
     * Mirrors getMainDimension on the same eight hash values: keys matched as 0 to 3 return
     * DeviceInfo.getScreenWidth, while 4 to 7 and unmatched keys return
     * DeviceInfo.getScreenHeight. Its equals checks use their own decrypt calls. A null key throws
     * NullPointerException at hashCode.
     */
    public static int getCrossDimension(Context context, String s) {
        int hashCode = s.hashCode();
        int index;
        l1: {
            switch (hashCode) {
                case -791633789:
                    if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108))) {
                        index = 4;
                        break l1;
                    }
                    break;
                case -791633788:
                    if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
                        index = 5;
                        break l1;
                    }
                    break;
                case -791633787:
                    if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 180))) {
                        index = 6;
                        break l1;
                    }
                    break;
                case -791633786:
                    if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                        index = 7;
                        break l1;
                    }
                    break;
                default:
                    switch (hashCode) {
                        case 1733928085:
                            if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 167))) {
                                index = 0;
                                break l1;
                            }
                            break;
                        case 1733928086:
                            if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                                index = 1;
                                break l1;
                            }
                            break;
                        case 1733928087:
                            if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                                index = 2;
                                break l1;
                            }
                            break;
                        case 1733928088:
                            if (s.equals(HexDecryptUtils.decrypt(new byte[]{}, 60))) {
                                index = 3;
                                break l1;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
            index = -1;
        }
        // Indexes 4 to 7 and -1 select the height here, the reverse of getMainDimension for the
        // same index.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            return DeviceInfo.getScreenHeight(context);
        }
        return DeviceInfo.getScreenWidth(context);
    }
}
