/*
 * Wraps a compiled java.util.regex.Pattern and replaces its matches in strings, either with a
 * fixed replacement or with text built for each match.
 */
package kotlin.text

import java.io.Serializable
import java.util.regex.Pattern

/**
 * Represents an immutable regular expression backed by a [java.util.regex.Pattern], and provides
 * functions to replace occurrences in input strings.
 */
public class Regex : Serializable {
    @JvmField
    public val nativePattern: java.util.regex.Pattern

    public constructor(pattern: String) {
        this.nativePattern = java.util.regex.Pattern.compile(pattern)
    }

    // Always compiled case-insensitive with Unicode case folding; [option] is not consulted.
    public constructor(pattern: String, option: Int) {
        this.nativePattern =
            java.util.regex.Pattern.compile(pattern, Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
    }

    /**
     * Copies the text between matches and appends transform's output for each match. For example,
     * with pattern \d, input "a1b2" and a transform giving "#", it builds "a#" and then "b#" and
     * returns "a#b#".
     */
    public fun replace(input: String, transform: (MatchResult) -> CharSequence): String {
        val matcher = nativePattern.matcher(input)
        var match: MatchResult? = if (matcher.find(0)) MatcherMatchResult(matcher, input) else null

        // When nothing matches, the input is returned unchanged.
        if (match == null) return input.toString()

        var lastStart = 0
        val length = input.length
        val sb = StringBuilder(length)
        do {
            val foundMatch = match!!
            sb.append(input, lastStart, foundMatch.range.start)
            sb.append(transform(foundMatch))
            // The range end is inclusive, so adding one gives the index just after the match.
            lastStart = foundMatch.range.endInclusive + 1
            match = foundMatch.next()
        } while (lastStart < length && match != null)
        if (lastStart < length) {
            sb.append(input, lastStart, length)
        }
        return sb.toString()
    }

    override fun toString(): String = nativePattern.toString()

    /**
     * replaceAll treats $ and backslash in replacement as group references and escapes.
     */
    public fun replace(input: String, replacement: String): String {
        return nativePattern.matcher(input).replaceAll(replacement)
    }
}
