/*
 * Static helpers that convert between lists, sets and arrays, filter and reorder lists, test
 * emptiness, and compute unions, differences and joins of strings. The converters return null
 * rather than an empty container for null or empty input, so callers must null-check. filter(List)
 * and move change the passed list in place and return that same list. diff and combine compare
 * strings with equals through contains.
 */
package com.lorrarel.hualanguage.utils.collection;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 项目辅助工具类
 */
public final class AppCollectionHelper {
    /**
     * List to Array.
     *
     * @param <T>   Generics
     * @param sList List.
     * @param cls   Array element type.
     * @return Target array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> sList, Class<T> cls) {
        if (sList == null || sList.size() == 0) {
            return null;
        }
        int length = sList.size();
        try {
            // The array is created with exactly the list's size and element type, so toArray fills
            // it instead of allocating; any exception, such as an element that is not a cls
            // instance, is printed and null returned.
            return sList.toArray((T[]) Array.newInstance(cls, length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Set to Array.
     *
     * @param <T>  Generics
     * @param sSet Set.
     * @param cls  Array element type.
     * @return Target array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Set<T> sSet, Class<T> cls) {
        if (sSet == null || sSet.size() == 0) {
            return null;
        }
        int length = sSet.size();
        try {
            return sSet.toArray((T[]) Array.newInstance(cls, length));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Array to HashSet.
     *
     * @param <T>    Generics
     * @param sArray Source array.
     * @return Target HashSet.
     */
    public static <T> HashSet<T> toHashSet(T[] sArray) {
        // Empty input gives null, not an empty set.
        if (sArray == null || sArray.length == 0) {
            return null;
        }
        HashSet<T> rHashSet = new HashSet<T>();
        Collections.addAll(rHashSet, sArray);
        return rHashSet;
    }

    /**
     * Array to ArrayList.
     *
     * @param <T>    Generics
     * @param sArray Source array.
     * @return Target ArrayList.
     */
    public static <T> ArrayList<T> toArrayList(T[] sArray) {
        if (sArray == null || sArray.length == 0) {
            return null;
        }
        ArrayList<T> rArrayList = new ArrayList<T>();
        Collections.addAll(rArrayList, sArray);
        return rArrayList;
    }

    public static <T> Collection<T> move(List<T> list, int curIndex, int newIndex) {
        T targetVal;
        int length = list.size() - 1;
        // length is the last valid index, so an empty list gives -1 and any non-negative pair of
        // indexes returns it unchanged; negative indexes are not checked and throw from list.get.
        if (curIndex == newIndex || curIndex > length || newIndex > length) {
            return list;
        }
        if (curIndex < newIndex) {
            targetVal = list.get(curIndex);
            list.remove(curIndex);
            // Indexes shift after the removal, so the element ends up exactly at newIndex.
            // Example: [a, b, c, d] with move(1, 3) becomes [a, c, d] and then [a, c, d, b].
            list.add(newIndex, targetVal);
        } else {
            targetVal = list.get(curIndex);
            list.remove(curIndex);
            list.add(newIndex, targetVal);
        }
        return list;
    }


    /**
     * Filter list
     *
     * @param <T>  Generics
     * @param aSet Source list.
     * @param fn   Filter function.
     * @return Filtered List.
     */
    public static <T> List<T> filter(List<T> aSet, Checker<T> fn) {
        // Elements for which fn returns false are removed through the iterator, so the list must
        // support removal; a fixed-size list such as Arrays.asList throws
        // UnsupportedOperationException.
        for (Iterator<T> it = aSet.iterator(); it.hasNext(); ) {
            T tel = it.next();
            if (!fn.check(tel)) {
                it.remove();
            }
        }
        return aSet;
    }

    /**
     * Filter array.
     *
     * @param <T>  Generics
     * @param aSet Source array.
     * @param fn   Filter function.
     * @return Filtered List.
     */
    public static <T> List<T> filter(T[] aSet, Checker<T> fn) {
        // An empty array gets a fresh list because toArrayList returns null for empty input; a
        // null array throws NullPointerException.
        ArrayList<T> _aSet = aSet.length == 0 ? new ArrayList<T>() : AppCollectionHelper.toArrayList(aSet);
        return filter(_aSet, fn);
    }

    public static boolean isAllEmpty(List... list) {
        List<Boolean> booleanList = new ArrayList<>();
        for (List temp : list) {
            if (isEmpty(temp)) {
                booleanList.add(true);
            } else {
                booleanList.add(false);
            }
        }
        // True only if at least one list is passed and every one is null or empty. Example:
        // isAllEmpty(null, emptyList) is true, isAllEmpty() is false.
        return notEmpty(booleanList) && !booleanList.contains(false);
    }

    /**
     * 判空
     *
     * @param list
     * @return
     */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean notEmpty(List list) {
        return !isEmpty(list);
    }

    /**
     * Check whether the object meets the rules.
     */
    public interface Checker<T> {
        /**
         * Return true to keep the item.
         */
        boolean check(T item);

    }

    /**
     * Returns the values found in only one of the two arrays, without duplicates: first those of
     * the shorter array in order, then those of the longer. Example: a = {x, y, y} and b = {y, z}
     * swap to copyA = {y, z}, which gives [z, x].
     */
    public static String[] diff(String[] a, String[] b) {
        String[] copyA = a;
        String[] copyB = b;
        LinkedList<String> listA = new LinkedList<String>();
        LinkedList<String> commom = new LinkedList<String>();

        if (copyA.length > copyB.length) {
            String[] temp = copyA;
            copyA = copyB;
            copyB = temp;
        }
        for (String name : copyA) {
            if (!listA.contains(name)) {
                listA.add(name);
            }
        }
        for (String name : copyB) {
            // The copyA check stops a value that occurs only in copyB and is repeated there from
            // being taken as common once it sits in listA.
            if (listA.contains(name) && Arrays.asList(copyA).contains(name)) {
                commom.add(name);
                listA.remove(name);
            } else {
                // Skips values already found common or already listed, so repeats in copyB never
                // come back.
                if (!commom.contains(name) && !listA.contains(name)) {
                    listA.add(name);
                }
            }
        }
        return listA.toArray(new String[]{});
    }


    /**
     * Keeps all of a, including its duplicates, then appends each value of b not yet present.
     * Example: {x, x} and {x, y} give [x, x, y].
     */
    public static List<String> combine(String[] a, String[] b) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (String temp : a) {
            stringArrayList.add(temp);
        }

        for (String temp : b) {
            if (!stringArrayList.contains(temp)) {
                stringArrayList.add(temp);
            }
        }
        return stringArrayList;
    }


    /**
     * The separator goes only between elements; an empty list gives "" and a null element appends
     * "null". Example: [a, b] with "," gives "a,b".
     */
    public static String join(List<String> list, String str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                stringBuilder.append(list.get(i));
            } else {
                stringBuilder.append(str).append(list.get(i));
            }
        }
        return stringBuilder.toString();
    }

}
