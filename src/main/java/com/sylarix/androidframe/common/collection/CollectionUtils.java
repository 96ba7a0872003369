/*
 * Emptiness checks for collections that treat null as empty, plus removal of every occurrence of
 * an item from a list.
 */
package com.sylarix.androidframe.common.collection;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 集合工具
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** 移除列表里所有等于 item 的元素 */
    public static <T> void remove(List<T> list, T item) {
        // removeAll with a one-element set drops every equal element, not just the first. Equality
        // follows equals, and a null item removes every null.
        list.removeAll(Collections.singleton(item));
    }
}
