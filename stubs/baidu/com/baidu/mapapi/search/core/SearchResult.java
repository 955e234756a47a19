/*
 * Stand-in for the map SDK's SearchResult: the base of every search answer, carrying its error
 * code in the public field {@code error} (the app compares it with ERRORNO values).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * The SDK's ERRORNO has many more values.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;

    public SearchResult() {
        this.error = ERRORNO.NO_ERROR;
    }
}
