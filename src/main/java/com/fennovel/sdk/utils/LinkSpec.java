/*
 * Holds a URL and the start and end positions where it occurs in a text.
 */
package com.fennovel.sdk.utils;

/** Contains a URL spec, a start position in a text, and an end position. */
public class LinkSpec {
    String url;
    int start;
    int end;
}
