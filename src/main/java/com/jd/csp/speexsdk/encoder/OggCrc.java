/*
 * Computes the CRC-32 used by Ogg pages: polynomial 0x04C11DB7, most significant bit first, no
 * final XOR, with callers starting from 0. The table is built once at class load. updateCrc can be
 * chained across several buffers by passing in the previous result.
 */
package com.jd.csp.speexsdk.encoder;

public final class OggCrc {

    private static int[] crcTable;

        static {
        int i = 0;

        crcTable = new int[256];

            // create crc table
        int step = 1;
        while (i < crcTable.length)  {

            int r = i << 24;

            for(int j = 0; j < 8; j++)
            {
                if ((r & 0x80000000) != 0)
                    r = r << step ^ 0x4C11DB7;
                else
                    r <<= 1;
            }

            crcTable[i] = (r & 0xFFFFFFFF);

            i++;
        }
    }

    public static int updateCrc(int crc, byte[] data, int offset, int count) {
        int end = offset + count;

        int c;
        for (c = crc; offset < end; offset++) {
            c = c << 8 ^ crcTable[(c >>> 24 & 0xFF ^ data[offset] & 0xFF)];
        }

        return c;
    }
}
