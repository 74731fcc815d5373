/*
 * Thin JNI bridge to the native speex library, loaded once when the class initialises;
 * SpeexEncoder calls initDefault before it ever calls encode.
 */
package com.jd.csp.speexsdk;

/**
 * Speex
 * 
 */
public class Speex
{
    public Speex()
    {
    }
    
    /**
     * 加载native代码
     * 
     * 
     */
    static
    {
        // Runs at class initialisation, so if the native library cannot be found the first use of
        // Speex fails with UnsatisfiedLinkError.
        System.loadLibrary("speex");
    }
    
    /**
     * 打开
     * 
     * @param compression
     * 
     * @return 
     */
    public static native int open(int compression);
    
    /**
     * 初始化
     * 
     * @return 
     */
    public static int initDefault()
    {
        // Fixed compression argument 10; the native result is returned unchanged.
        return open(10);
    }
    
    /**
     * 编码
     * 
     * @param lin
     * @param offset
     * @param encoded
     * @param size
     * 
     * @return 
     */
    public static native int encode(short[] lin, int offset, byte[] encoded, int size);
    
}
