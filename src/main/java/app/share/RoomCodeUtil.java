/*
 * Turns room ids into short text codes and back, builds and parses invitation text, and reads and
 * writes the clipboard. encodeRoomId writes the id in base 30 over ALPHABET and pads it to eight
 * characters; decodeRoomId reads digits until it meets the padding. buildShareText places the
 * encoded room between '#' markers and the eight-digit share code as emoji between '=' markers.
 * parseShareCode splits on those markers to recover both numbers. Both methods keep their own copy
 * of the emoji table, and the two copies must stay in the same order.
 */
package app.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

public class RoomCodeUtil {

    // Reads a code written by encodeRoomId back as a base-ALPHABET_LENGTH number.
    public static long decodeRoomId(String s) {
        // An empty string skips the loop and decodes to 0.
        char[] bytes = s.toCharArray();
        long code = 0;
        long code1 = 0;
        long spinnerIndex = 0;
        for (int i = 0; i < bytes.length; ++i) {
            spinnerIndex = 0;

            // Linear search for the character's digit value, its position in ALPHABET.
            while (true) {
                if (spinnerIndex >= ALPHABET_LENGTH) {
                    // characters outside the alphabet count as the first digit
                    spinnerIndex = 0;
                    break;
                }

                if (bytes[i] == ALPHABET[(int) spinnerIndex]) {
                    break;
                }

                ++spinnerIndex;
            }

            // 'a' starts the padding appended by encodeRoomId
            if (bytes[i] == (char) 97) {
                code1 = code;
                break;
            }


            // Horner step: each new character multiplies the value so far by 30 and adds its
            // digit. Example: "wwatgsgh" reads 'w'=1, then 1*30+1=31, and stops at 'a', giving 31.
            if (i > 0) {
                code1 = code * (long) ALPHABET_LENGTH + spinnerIndex;
            } else {
                code1 = spinnerIndex;
            }

            code = code1;

        }
        // code1 holds the last value computed, or the value reached before the padding.
        return code1;
    }

    public static void copyToClipboard(CharSequence charSequence, Context context) {
        // Replaces the primary clip with plain text under the label "text".
        Object clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager cm = (ClipboardManager)clipboardManager;
        ClipData mClipData = ClipData.newPlainText("text", charSequence);
        cm.setPrimaryClip(mClipData);


    }

    // Returns {userId, boxId}: the user id is written as emoji between the '=' markers,
    // each emoji standing for the digit (index / 10); the box code sits between the '#' markers.
    public static long[] parseShareCode(String fastEnterCode) {

        // A valid code splits into exactly three parts on '=' and three on '#', so the extra text
        // must not contain either character.
        String pattern = "=";
        String pattern1 = "#";


        // The loop below reads the first 100 entries. An entry's index divided by 10 is the
        // decimal digit it stands for.
        String[] emojiLists = {"\ud83c\udf99", "\ud83d\udcdf", "\ud83d\udd2e", "\ud83d\udd2b", "\ud83d\udd2d", "\ud83c\udf33",
                "\ud83d\udc0c", "\ud83d\udc1f", "\ud83e\udd29", "\ud83c\udf32", "\ud83d\udc88", "\ud83e\uddff",
                "\ud83e\uddf8", "\ud83d\udeaa", "\ud83d\udddd", "\ud83d\udeb0", "\ud83d\udebd", "\ud83e\udded",
                "\ud83d\udcfa", "\ud83c\udf42", "\u26a1\ufe0f", "\ud83c\udf26", "\ud83d\udcfb", "\ud83c\udf9a",
                "\ud83c\udfd5", "\ud83c\udfd7", "\ud83c\udfed", "\ud83c\udfe4", "\ud83e\udd2b", "\ud83e\udd6d",
                "\u2693\ufe0f", "\ud83d\ude80", "\ud83d\udef0", "\ud83d\ude1c", "\ud83d\udeeb", "\ud83d\ude87",
                "\ud83d\udee9", "\ud83d\udef8", "\ud83e\udd96", "\ud83e\uddc1", "\ud83c\udf57", "\ud83c\udff9",
                "\ud83c\udf7e", "\ud83e\udd52", "\ud83c\udff8", "\ud83c\udf76", "\ud83d\udef4", "\ud83c\udf4b",
                "\ud83c\udf4a", "\ud83c\udf5a", "\ud83e\udd10", "\ud83c\udf4f", "\ud83e\udd6c", "\ud83c\udf36",
                "\ud83c\udf3d", "\ud83e\udd55", "\ud83c\udf4d", "\ud83e\udd5d", "\ud83c\udf67", "\ud83d\udc90",
                "\ud83c\udf49", "\ud83e\uddc4", "\ud83e\udd6f", "\ud83e\udd2a", "\ud83d\udcab", "\ud83c\udf7d",
                "\ud83c\udf1f", "\ud83d\udd25", "\ud83c\udf08", "\ud83c\udf77", "\ud83e\udd62", "\ud83e\udd23",
                "\ud83c\udf24", "\ud83d\udca5", "\ud83e\udd88", "\ud83e\udd8d", "\ud83d\udc0a", "\ud83d\udc05",
                "\ud83e\udd9b", "\ud83c\udf34", "\ud83e\udd92", "\ud83d\udc2b", "\ud83e\udd15", "\ud83d\udc2a",
                "\ud83e\udd8f", "\ud83d\udc03", "\ud83e\udd63", "\ud83d\udc58", "\ud83e\udd40", "\ud83e\udd90",
                "\ud83d\udc52", "\ud83d\udc5c", "\ud83e\udd7d", "\ud83e\udd11", "\ud83d\udc17", "\ud83d\udc3a",
                "\ud83e\udd9f", "\ud83d\udc22", "\ud83d\udc1e", "\ud83c\udf6c"};

        long[] shareInfo = new long[]{0L, 0L};
        if (TextUtils.isEmpty(fastEnterCode)) {
            return shareInfo;
        } else {
            String[] shareCodeArray = fastEnterCode.split(pattern);
            String[] productCodeArray = fastEnterCode.split(pattern1);
            // Any other split count returns {0, 0}.
            if (shareCodeArray.length == 3 && productCodeArray.length == 3) {
                String r = "";
                int isOK = 0;

                // Each emoji is taken as two UTF-16 chars, which covers surrogate pairs and the
                // two-char entries ending in a variation selector. A trailing odd char is ignored.
                while (isOK < shareCodeArray[1].length() / 2) {
                    String singleEmojiUnicode = shareCodeArray[1].substring(isOK * 2, (isOK + 1) * 2);

                    for (int i = 0; i < 100; ++i) {
                        if (emojiLists[i].equals(singleEmojiUnicode)) {
                            // Integer division keeps only the digit, so index 37 gives 3. An emoji
                            // not in the table adds no digit.
                            r = r + i / 10;
                            break;
                        }
                    }

                    ++isOK;
                }

                // If no digit was read, parseLong throws and both entries stay 0. boxId is decoded
                // only after userId parses.
                try {
                    Long userId = Long.parseLong(r);
                    shareInfo[0] = userId;
                    long boxId = decodeRoomId(productCodeArray[1]);
                    shareInfo[1] = boxId;
                } catch (Exception e) {
                }

                return shareInfo;
            } else {
                return shareInfo;
            }
        }

    }


    // Builds the invitation text read back by parseShareCode; each digit of the 8-digit
    // share code becomes one of the ten emoji of that digit, picked at random.
    public static String buildShareText(String sharePerson, String gigeName, String boxId, String shareCode) {

        String[] emojiList = {"\ud83c\udf99", "\ud83d\udcdf", "\ud83d\udd2e", "\ud83d\udd2b", "\ud83d\udd2d", "\ud83c\udf33",
                "\ud83d\udc0c", "\ud83d\udc1f", "\ud83e\udd29", "\ud83c\udf32", "\ud83d\udc88", "\ud83e\uddff",
                "\ud83e\uddf8", "\ud83d\udeaa", "\ud83d\udddd", "\ud83d\udeb0", "\ud83d\udebd", "\ud83e\udded",
                "\ud83d\udcfa", "\ud83c\udf42", "\u26a1\ufe0f", "\ud83c\udf26", "\ud83d\udcfb", "\ud83c\udf9a",
                "\ud83c\udfd5", "\ud83c\udfd7", "\ud83c\udfed", "\ud83c\udfe4", "\ud83e\udd2b", "\ud83e\udd6d",
                "\u2693\ufe0f", "\ud83d\ude80", "\ud83d\udef0", "\ud83d\ude1c", "\ud83d\udeeb", "\ud83d\ude87",
                "\ud83d\udee9", "\ud83d\udef8", "\ud83e\udd96", "\ud83e\uddc1", "\ud83c\udf57", "\ud83c\udff9",
                "\ud83c\udf7e", "\ud83e\udd52", "\ud83c\udff8", "\ud83c\udf76", "\ud83d\udef4", "\ud83c\udf4b",
                "\ud83c\udf4a", "\ud83c\udf5a", "\ud83e\udd10", "\ud83c\udf4f", "\ud83e\udd6c", "\ud83c\udf36",
                "\ud83c\udf3d", "\ud83e\udd55", "\ud83c\udf4d", "\ud83e\udd5d", "\ud83c\udf67", "\ud83d\udc90",
                "\ud83c\udf49", "\ud83e\uddc4", "\ud83e\udd6f", "\ud83e\udd2a", "\ud83d\udcab", "\ud83c\udf7d",
                "\ud83c\udf1f", "\ud83d\udd25", "\ud83c\udf08", "\ud83c\udf77", "\ud83e\udd62", "\ud83e\udd23",
                "\ud83c\udf24", "\ud83d\udca5", "\ud83e\udd88", "\ud83e\udd8d", "\ud83d\udc0a", "\ud83d\udc05",
                "\ud83e\udd9b", "\ud83c\udf34", "\ud83e\udd92", "\ud83d\udc2b", "\ud83e\udd15", "\ud83d\udc2a",
                "\ud83e\udd8f", "\ud83d\udc03", "\ud83e\udd63", "\ud83d\udc58", "\ud83e\udd40", "\ud83e\udd90",
                "\ud83d\udc52", "\ud83d\udc5c", "\ud83e\udd7d", "\ud83e\udd11", "\ud83d\udc17", "\ud83d\udc3a",
                "\ud83e\udd9f", "\ud83d\udc22", "\ud83d\udc1e", "\ud83c\udf6c"};

        String res = "";

        try {
            // Both values must parse as long; if either does not, the method returns an empty
            // string.
            Long.parseLong(shareCode);
            Long.parseLong(boxId);
            // Pads the share code on the left with zeros to eight digits, so "123" becomes
            // "00000123". Longer codes are kept as they are.
            int length = shareCode.length();
            if (length < 8) {
                for (int i = 0; i < 8 - length; ++i) {
                    shareCode = "0" + shareCode;

                }
            }

        } catch (Exception e) {
            res = "";
            return res;
        }

        // The room code sits between the '#' markers, and the digit emoji follow the opening '='.
        res = "你的好友" + sharePerson + "邀请你一起看\n" + gigeName + "\n复制本条消息打开脸影加入观看!\n#" + encodeRoomId(Long.parseLong(boxId)) + "#\n" + "=";

        int index = 0;

        for (int count = shareCode.length(); index < count; ++index) {
            String _code = shareCode.substring(index, index + 1);
            // Picks at random one of the ten emoji for the digit, so digit 3 uses index 30 to 39.
            // The same code yields different text each time, but parseShareCode recovers the same
            // digits.
            res = res + emojiList[Integer.parseInt(_code) * 10 + (new Random()).nextInt(10)];

        }
        res = res + "=\n下载链接：http://share.example/download";
        return res;

    }

    /**
     * Returns "" when there is no clip, no item, or the first item has no text.
     */
    public static CharSequence getClipboardText(Context context) {
        Object o = context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager clipboardManager = (ClipboardManager) o;
        CharSequence text = "";
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0) != null) {
            if (clip.getItemAt(0).getText() == null) {
                return "";
            } else {
                text = clip.getItemAt(0).getText();
                return text;
            }
        }
        return "";
    }

    /**
     * Thirty distinct digit characters with no 'a', so the padding in encodeRoomId can be told
     * apart from digits.
     */
    public static final char[] ALPHABET = new char[]{'q', 'w', 'e', '8', 's', '2', 'd', 'z', 'x', '9', 'c', '7', 'p', '5', 'k', '3', 'm', 'j', 'u', 'f', 'r', '4', 'v', 'y', 't', 'n', '6', 'b', 'g', 'h'};
    public static final int ALPHABET_LENGTH;

    // Writes id in base ALPHABET_LENGTH and pads it to 8 characters.
    public static String encodeRoomId(long id) {
        // Digits are written from the end of the buffer backwards; 32 slots hold any long in base
        // 30.
        char[] buf = new char[32];
        int charPos = buf.length;

        do {
            // id is expected to be non-negative, since the remainder indexes ALPHABET directly. An
            // id of 0 still writes one 'q' because of the do-while.
            int spinnerIndex = (int) (id % (long) ALPHABET_LENGTH);
            buf[--charPos] = ALPHABET[spinnerIndex];
            id /= (long) ALPHABET_LENGTH;
        } while (id > 0L);

        String s = new String(buf, charPos, buf.length - charPos);
        if (s.length() < 8) {
            // Short codes get a prefix of the padding string, for example "ww" plus six padding
            // chars. Codes already eight or more characters long are not padded.
            s = s + "atgsghj".subSequence(0, 8 - s.length());
        }

        return s;
    }

    static {
        // Set after ALPHABET in the static initializer; it is 30.
        ALPHABET_LENGTH = ALPHABET.length;
    }
}
