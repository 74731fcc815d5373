/*
 * Static helpers that lay out the 27-byte Ogg page header and its segment table in little-endian
 * order. createPage leaves the CRC field zeroed for callers to compute and fill in afterwards.
 */
package com.jd.csp.speexsdk.encoder;

public abstract class OggPage {

    public static byte[] createPage(int pageType, long ptgpos, int sn, int pn, int segs, byte[] table) {
        byte[] packet = new byte[27 + segs];

        int i = 0;
        writeAscii(packet, i, "OggS");
        i += 4;

        // Byte 4 is the stream structure version, always 0.
        packet[i] = 0;
        i++;

        packet[i] = (byte) pageType;
        i++;

        // The granule position takes eight little-endian bytes at offsets 6 to 13.
        packet[i] = (byte) (ptgpos & 0xFF);
        i++;

        packet[i] = (byte) (ptgpos >>> 8 & 0xFF);
        i++;

        packet[i] = (byte) (ptgpos >>> 16 & 0xFF);
        i++;

        packet[i] = (byte) (ptgpos >>> 24 & 0xFF);
        i++;

        packet[i] = (byte) (ptgpos >>> 32 & 0xFF);
        i++;

        packet[i] = (byte) (ptgpos >>> 40 & 0xFF);
        i++;

        packet[i] = (byte) (ptgpos >>> 48 & 0xFF);
        i++;

        packet[i] = (byte) (ptgpos >>> 56 & 0xFF);
        i++;

        writeLeInt(packet, i, sn);
        i += 4;

        writeLeInt(packet, i, pn);
        i += 4;

        // CRC placeholder at offset 22; it must stay zero while the checksum is computed.
        writeLeInt(packet, i, 0);
        i += 4;

        packet[i] = (byte) segs;
        i++;

        // Only the first segs bytes of table are copied, so table may be longer, as ChunkSource's
        // 255-byte table is.
        System.arraycopy(table, 0, packet, i, segs);

        return packet;
    }

    /**
     * Writes the low byte first: 0x12345678 becomes 78 56 34 12.
     */
    public static void writeLeInt(byte[] dst, int pos, int x) {
        dst[pos] = (byte) (x & 0xFF);
        dst[(pos + 1)] = (byte) (x >>> 8 & 0xFF);
        dst[(pos + 2)] = (byte) (x >>> 16 & 0xFF);
        dst[(pos + 3)] = (byte) (x >>> 24 & 0xFF);
    }

    public static void writeAscii(byte[] dst, int pos, String text) {
        byte[] bytes = text.getBytes();

        System.arraycopy(bytes, 0, dst, pos, bytes.length);
    }
}
