/*
 * Builds ArrayList and LinkedList instances from nothing, an Iterable, an Iterator or varargs. The
 * Iterable overload copies Collections directly and routes other iterables through the Iterator
 * overload. The varargs overload presizes the list with computeArrayListCapacity before copying.
 */
package com.google.util.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import com.google.util.text.Preconditions;

/**
 * 用于创建 {@link ArrayList} 与 {@link LinkedList} 实例的静态实用方法。
 */
public final class Lists {

    /**
     * Rejects negative sizes, then adds headroom in long arithmetic and clamps to the int range.
     * For example, 100 gives 5+100+10=115, while Integer.MAX_VALUE overflows int and saturates to
     * Integer.MAX_VALUE.
     */
    static int computeArrayListCapacity(int arraySize) {
        CollectPreconditions.checkNonnegative(arraySize, "arraySize");

        // 在元素数量之上预留 5 个及约 10% 的余量
        return com.google.common.primitives.Ints.saturatedCast(5L + arraySize + (arraySize / 10));
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    /**
     * Creates a <i>mutable</i> {@code ArrayList} instance containing the given elements.
     */
    public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
        Preconditions.checkNotNull(elements);
        // Collections are copied in one step by the ArrayList constructor; other iterables are
        // drained element by element through their iterator.
        return (elements instanceof Collection) ?
                new ArrayList<E>(Collections2.cast(elements)) :
                newArrayList(elements.iterator());
    }

    public static <E> ArrayList<E> newArrayList(Iterator<? extends E> elements) {
        ArrayList<E> list = newArrayList();
        com.google.common.collect.Iterators.addAll(list, elements);
        return list;
    }

    /**
     * 使用基于指定数组的初始内容为 {@code ArrayList} 实例提供实用方法。
     */
    public static <E> ArrayList<E> newArrayList(E... elements) {
        Preconditions.checkNotNull(elements);
        ArrayList<E> list = new ArrayList<E>(computeArrayListCapacity(elements.length));
        Collections.addAll(list, elements);
        return list;
    }

    public static <E> LinkedList<E> newLinkedList() {
        return new LinkedList<E>();
    }

}
