package com.jd.csp.speexsdk;

/**
 * 资源
 *
 */
public final class R
{
    public static final class string
    {
        public static final int app_name = 1896284160;
    }
    
    public static final class id
    {
        public static final int normal = 1896218857;
    }
}
