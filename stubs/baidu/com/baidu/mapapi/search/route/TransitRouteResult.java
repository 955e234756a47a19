/*
 * Stand-in for the map SDK's TransitRouteResult. Only named by the app's listener methods; the
 * stand-in search never makes one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Has no members, while the SDK class carries the planned transit route lines.
 */
public class TransitRouteResult extends SearchResult {
}
