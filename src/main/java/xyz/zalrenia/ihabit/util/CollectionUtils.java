/*
 * Null-safe emptiness check: null or zero size counts as empty.
 */
package xyz.zalrenia.ihabit.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmptyCollection(Collection collection){
        return collection == null || collection.size() <= 0;
    }
}
