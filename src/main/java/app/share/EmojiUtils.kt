/*
 * Text helpers that count Unicode code points, test code points against a fixed set of ranges, and
 * cut substrings out of fixed Chinese phrases. containsEmoji and isEmojiOnly both walk char
 * indices from 0 to the start of the last code point and classify each one with isEmojiCodePoint.
 * isEmojiOnly also checks a non-matching char together with the char after it. The two extract
 * methods find a start marker and then the first end marker after it.
 */
package app.share

import app.util.log.Logger

object EmojiUtils {

    /**
     * Counts code points rather than chars, so a surrogate pair counts once; null and "" give 0.
     */
    fun codePointLength(content: String?): Int {
        return if (content.isNullOrEmpty()) {
            0
        } else {
            content.codePointCount(0, content.length)
        }
    }

    fun containsEmoji(content: String?): Boolean {
        if (content.isNullOrEmpty()) return false

        // n is at least 1 here because empty input has already returned, so offsetByCodePoints(0,
        // n - 1) is in range; start is always 0.
        val n = codePointLength(content)
        val start = content.offsetByCodePoints(0, 0)
        val end = content.offsetByCodePoints(0, n - 1)
        var containsSpecial = false

        // walks every char index up to the start of the last code point
        for (i in start..end) {
            val codePoint = content.codePointAt(i)
            if (isEmojiCodePoint(codePoint)) {
                // The flag is never reset, so one matching code point makes the result true
                // whatever follows; the loop still runs to the end to log every index.
                containsSpecial = true
            }

            Logger.log("dbg---containEmoji--codePoint:$codePoint--string:${String(Character.toChars(codePoint))}--results:$containsSpecial")
        }

        return containsSpecial
    }

    fun isEmojiCodePoint(codePoint: Int): Boolean {
        // True for any code point inside the listed ranges or equal to a listed single value,
        // including everything from 0x10000 upward.
        return (0x2600 <= codePoint && 0x27BF >= codePoint
                || 0x303D == codePoint
                || 0x2049 == codePoint || 0x203C == codePoint
                || 0x00A9 == codePoint || 0x00AE == codePoint
                || 0x2000 <= codePoint && 0x200F >= codePoint
                || 0x2028 <= codePoint && 0x202F >= codePoint
                || 0x205F == codePoint
                || 0x2065 <= codePoint && 0x206F >= codePoint
                || 0x2100 <= codePoint && 0x214F >= codePoint
                || 0x2300 <= codePoint && 0x23FF >= codePoint
                || 0x2B00 <= codePoint && 0x2BFF >= codePoint
                || 0x2900 <= codePoint && 0x297F >= codePoint
                || 0x3200 <= codePoint && 0x32FF >= codePoint
                || 0xD800 <= codePoint && 0xDFFF >= codePoint
                || 0xE000 <= codePoint && 0xF8FF >= codePoint
                || 0xFE00 <= codePoint && 0xFE0F >= codePoint
                || 0x10000 <= codePoint)
    }

    /**
     * Contains only emoji
     */
    fun isEmojiOnly(content: String?): Boolean {
        if (content.isNullOrEmpty()) return false

        val n = codePointLength(content)
        val start = content.offsetByCodePoints(0, 0)
        val end = content.offsetByCodePoints(0, n - 1)

        // Keyed by char index. When a pair is marked, the entry written for next makes the loop
        // skip judging that index on its own.
        var indexMap = linkedMapOf<Int, Boolean>()

        for (i in start..end) {
            val codePoint = content.codePointAt(i)

            if (indexMap[i] == null) {
                indexMap[i] = isEmojiCodePoint(codePoint)
                // Only a non-matching char before end gets a second look. It and the following
                // char are both marked true when the following char is 0x20E3 or the combined
                // value falls in 0x1D000..0x1F77F.
                if (!indexMap[i]!! && i < end) {
                    val next = i + 1
                    val low = content.codePointAt(next)
                    // combine as a surrogate pair
                    val emojiCode = (codePoint - 0xD800) * 0x400 + (low - 0xDC00) + 0x10000

                    if (low == 0x20E3) {
                        indexMap[i] = true
                        indexMap[next] = true
                    } else if (emojiCode in 0x1D000..0x1F77F) {
                        indexMap[i] = true
                        indexMap[next] = true
                    }
                }
            }
        }

        // True only if no index was recorded as false, so one unmatched char makes the whole
        // string fail.
        return !indexMap.values.contains(false)
    }


    /**
     * Null input comes back as null, and "第集" yields an empty string.
     */
    fun extractEpisodeNumber(string: String?): String? {
        var result = string
        if (string != null && string.contains("第") && string.indexOf("集", string.indexOf("第")) >= 0) {
            // Takes the text between the first 第 and the first 集 after it, so "第12集" gives "12".
            // Without a 集 after a 第 the input comes back unchanged.
            result = string.substring(string.indexOf("第") + 1, string.indexOf("集", string.indexOf("第")))
        }
        return result
    }

    fun extractFriendInvite(string: String?): String {
        // The string must be longer than 10 chars. "你的好友A邀请你一起看" has 11 chars, so it passes and
        // yields "A".
        if (string != null && string.contains("你的好友") && string.indexOf("邀请你一起看", string.indexOf("你的好友")) >= 0 && string.length > 10) {
            // 4 is the length of "你的好友". The trimmed text between it and the first "邀请你一起看"
            // after it is returned.
            return string.substring(string.indexOf("你的好友") + 4, string.indexOf("邀请你一起看", string.indexOf("你的好友"))).trim()
        }
        // Returned when either marker is missing, when they appear in the wrong order, or when the
        // string has 10 chars or fewer.
        return ""
    }
}
