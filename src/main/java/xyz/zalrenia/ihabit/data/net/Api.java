/*
 * Shared constant for network APIs: default number of items per page.
 */
package xyz.zalrenia.ihabit.data.net;

public interface Api {

    int DEFAULT_LOAD_PAGE_SIZE = 10;
}
