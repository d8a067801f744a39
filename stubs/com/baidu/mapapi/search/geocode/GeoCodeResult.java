/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which is not served: called members only, pure Java. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
