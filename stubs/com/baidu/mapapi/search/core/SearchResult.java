/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which is not served: called members only, pure Java. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
