/*
 * Static helpers that move bytes between lists and arrays, count matching bytes, test an array for
 * all zeros, look up map keys by value and test whether one list's elements all appear in another.
 */
package com.pax.poscomm.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArrayUtil {

    public static void addByteArray(List<Byte> list, byte[] src, int start, int length)
    {
        for(int i = start; i < length; ++i)
            list.add(src[i]);
    }
    public static void addByteArray(List<Byte> list, byte[] src)
    {
        // Appends every byte of src, in order, to the end of list.
        addByteArray(list, src, 0, src.length);

    }

    public static byte[] byteListToArray(List<Byte> list) {
        byte[] array = new byte[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Unboxing throws NullPointerException if the list holds a null element.
            array[i] = list.get(i);
        }
        return array;
    }

    public static int countOccurrences(Byte[] a, Byte key) {
        int cnt = 0;
        for (Byte byte1 : a) {
            if (byte1.equals(key))
                cnt++;
        }
        return cnt;
    }

    /**
     * 根据value找出对应的keys
     */
    public static <K, V> List<K> getKeyListFromValue(Map<K, V> map, V check){
        List<K> keys = new ArrayList<>();
        for(Map.Entry<K, V> entry : map.entrySet()){
            if(entry.getValue().equals(check)){
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    public static boolean isArrayClean(byte[] array) {
        for (byte b : array) {
            // An empty array has no non-zero byte, so it counts as clean.
            if (b != 0)
                return false;
        }
        return true;
    }

    /**
     * 判断list2是否能被list1包含
     */
    public static <T> boolean listContainsSubList(List<T> list1, List<T> list2){
        Set<T> set1 = new HashSet<>(list1);
        set1.retainAll(list2);      // list2在list1的交集
        // Example: list1 [1,2,3] with list2 [2,3] leaves set1 {2,3}, and size 2 equals 2, so the
        // result is true; list2 [2,2] leaves {2}, and size 1 against 2 gives false.
        return set1.size() == list2.size();
    }
}
