/*
 * Wraps a StringBuilder and forwards each call to it, returning this from every mutator so calls
 * chain, with toString giving the accumulated text. The one change in behavior is append(String),
 * which writes nothing for null where StringBuilder would write the letters null.
 */
package com.pax.posmodel.internal.util;

public class PaxStringBuilder {
    /**
     * Private with no getter, so toString is the only way to read the text.
     */
    private final StringBuilder stringBuilder;

    public PaxStringBuilder() {
        stringBuilder = new StringBuilder();
    }

    /**
     * A negative capacity throws NegativeArraySizeException from StringBuilder.
     */
    public PaxStringBuilder(int capacity) {
        stringBuilder = new StringBuilder(capacity);
    }

    /**
     * A null str throws NullPointerException, unlike append(String).
     */
    public PaxStringBuilder(String str) {
        stringBuilder = new StringBuilder(str);
    }

    public PaxStringBuilder(CharSequence seq) {
        stringBuilder = new StringBuilder(seq);
    }

    /**
     * A null object still appends the text null, because only the String overload is guarded; the
     * same holds for the StringBuffer and CharSequence appends and for the String, Object and
     * CharSequence inserts.
     */
    public PaxStringBuilder append(Object obj) {
        stringBuilder.append(obj);
        return this;
    }

    public PaxStringBuilder append(String str) {
        if (str == null){
            str = "";
        }
        stringBuilder.append(str);
        return this;
    }

    public PaxStringBuilder append(StringBuffer sb) {
        stringBuilder.append(sb);
        return this;
    }

    public PaxStringBuilder append(CharSequence s) {
        stringBuilder.append(s);
        return this;
    }

    /**
     * Copies chars from start inclusive to end exclusive, so ("abcdef", 1, 4) adds bcd; start >
     * end or bounds outside 0..s.length() throw IndexOutOfBoundsException.
     */
    public PaxStringBuilder append(CharSequence s, int start, int end) {
        stringBuilder.append(s, start, end);
        return this;
    }


    public PaxStringBuilder append(char[] str) {
        stringBuilder.append(str);
        return this;
    }


    /**
     * Adds len chars beginning at offset, so the chars of abcdef with (2, 3) add cde.
     */
    public PaxStringBuilder append(char[] str, int offset, int len) {
        stringBuilder.append(str, offset, len);
        return this;
    }


    public PaxStringBuilder append(boolean b) {
        stringBuilder.append(b);
        return this;
    }

    public PaxStringBuilder append(char c) {
        stringBuilder.append(c);
        return this;
    }

    public PaxStringBuilder append(int i) {
        stringBuilder.append(i);
        return this;
    }


    public PaxStringBuilder append(long lng) {
        stringBuilder.append(lng);
        return this;
    }

    public PaxStringBuilder append(float f) {
        stringBuilder.append(f);
        return this;
    }


    public PaxStringBuilder append(double d) {
        stringBuilder.append(d);
        return this;
    }

    /**
     * Code points above 0xFFFF add two chars, a surrogate pair; invalid code points throw
     * IllegalArgumentException.
     */
    public PaxStringBuilder appendCodePoint(int codePoint) {
        stringBuilder.appendCodePoint(codePoint);
        return this;
    }


    /**
     * An end past the length is treated as the length, so delete(2, 100) on abcdef leaves ab; a
     * negative start or start > end throws StringIndexOutOfBoundsException.
     */
    public PaxStringBuilder delete(int start, int end) {
        stringBuilder.delete(start, end);
        return this;
    }


    public PaxStringBuilder deleteCharAt(int index) {
        stringBuilder.deleteCharAt(index);
        return this;
    }

    /**
     * Returns -1 when str is not found.
     */
    public int indexOf(String str) {
        return stringBuilder.indexOf(str);
    }

    public int indexOf(String str, int fromIndex) {
        return stringBuilder.indexOf(str, fromIndex);
    }

    public PaxStringBuilder insert(int offset, Object obj) {
        stringBuilder.insert(offset, obj);
        return this;
    }

    /**
     * Offsets run from 0 to the current length inclusive, and inserting at the length appends.
     */
    public PaxStringBuilder insert(int index, String str) {
        stringBuilder.insert(index, str);
        return this;
    }


    public PaxStringBuilder insert(int index, char[] str) {
        stringBuilder.insert(index, str);
        return this;
    }


    public PaxStringBuilder insert(int index, char[] str, int offset, int len) {
        stringBuilder.insert(index, str, offset, len);
        return this;
    }


    public PaxStringBuilder insert(int offset, CharSequence s) {
        stringBuilder.insert(offset, s);
        return this;
    }

    public PaxStringBuilder insert(int offset, CharSequence s, int start, int end) {
        stringBuilder.insert(offset, s, start, end);
        return this;
    }

    public PaxStringBuilder insert(int offset, boolean b) {
        stringBuilder.insert(offset, b);
        return this;
    }


    public PaxStringBuilder insert(int offset, char c) {
        stringBuilder.insert(offset, c);
        return this;
    }


    public PaxStringBuilder insert(int offset, int i) {
        stringBuilder.insert(offset, i);
        return this;
    }


    public PaxStringBuilder insert(int offset, long l) {
        stringBuilder.insert(offset, l);
        return this;
    }


    public PaxStringBuilder insert(int offset, float f) {
        stringBuilder.insert(offset, f);
        return this;
    }


    public PaxStringBuilder insert(int offset, double d) {
        stringBuilder.insert(offset, d);
        return this;
    }

    public int lastIndexOf(String str) {
        return stringBuilder.lastIndexOf(str);
    }


    public int lastIndexOf(String str, int fromIndex) {
        return stringBuilder.lastIndexOf(str, fromIndex);
    }


    /**
     * As in delete, end is clamped to the length, so replace(1, 100, "X") on abcdef gives aX.
     */
    public PaxStringBuilder replace(int start, int end, String str) {
        stringBuilder.replace(start, end, str);
        return this;
    }


    /**
     * Surrogate pairs keep their order after reversal, so a character above 0xFFFF is not split.
     */
    public PaxStringBuilder reverse() {
        stringBuilder.reverse();
        return this;
    }

    @Override
    public String toString() {
        return stringBuilder.toString();
    }
}
