package com.jingdong.jdsdk.utils;

import java.util.HashMap;

/**
 * Stand-in for the host app's map of web page parameters ("to" = the page address).
 */
public class URLParamMap extends HashMap<String, String> {
}
