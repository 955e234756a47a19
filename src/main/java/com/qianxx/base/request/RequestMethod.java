/*
 * GET sends parameters in the URL query; POST sends them as a form body.
 */
package com.qianxx.base.request;

public enum RequestMethod {
    GET, POST
}
