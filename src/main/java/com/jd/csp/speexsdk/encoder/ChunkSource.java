/*
 * Assembles Speex packets into Ogg pages and publishes each finished page as byte chunks in the
 * shared pages list. writeHeader queues the two header pages first. writeFrame then appends
 * packets to one pending page, whose body and segment table grow until more than 250 packets are
 * held or close flushes the page with the end-of-stream flag. Each page is queued as two chunks,
 * its header and then its body, and the CRC over both is written at offset 22. getLock exposes the
 * lock that queuePage takes, so readers of pages can synchronise on it.
 */
package com.jd.csp.speexsdk.encoder;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class ChunkSource extends OggPage {

	private List<ChunkSource.Chunk> pages;

	private byte[] dataBuffer;

	private byte[] segmentTable;

	private int dataLength;

	private int segmentCount;

	private int pageSequence;

	private int packetCount;

	private long granulePosition;

	private boolean vbr;

	private volatile boolean active;

	private int mode;

	private int sampleRate;

	private int channels;

	private int framesPerPacket;

	private int serialNumber;

	private final Object lock = new Object();

	public static int pageBufferSize = 102400;

	public ChunkSource() {
		// serialNumber is still 0 here on every new instance, so each writer gets a random Ogg
		// stream serial.
		if (serialNumber == 0) {
			Random r = new Random();

			serialNumber = r.nextInt();
		}

		dataBuffer = new byte[65565];
		dataLength = 0;
		// Holds one lacing byte per packet, up to 255 per page.
		segmentTable = new byte[255];
		segmentCount = 0;
		pageSequence = 0;
		packetCount = 0;
		granulePosition = 0L;
		pages = Collections.synchronizedList(new LinkedList());
	}

	public ChunkSource(int initialMode, int initialSampleRate, int initialChannels,
			int initialFramesPerPacket, boolean initialVbr) {
		this();

		mode = initialMode;
		sampleRate = initialSampleRate;
		channels = initialChannels;
		framesPerPacket = initialFramesPerPacket;
		vbr = initialVbr;
	}

	public void close() throws IOException {
		flushPage(true);

		try {
			// Readers polling isActive keep seeing true for 500 ms after the final page is queued.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		active = false;
	}

	public void open() throws IOException {
		active = true;
	}

	public void writeHeader(String comment) throws IOException {
		// Flag 2 marks beginning of stream, and the single lacing value 80 declares one 80-byte
		// packet on this page.
		byte[] packet = createPage(2, 0L, serialNumber,
				pageSequence++, 1, new byte[] { 80 });

		// Speex header packet (80 bytes)
		byte[] header = new byte[80];
		writeAscii(header, 0, "Speex   ");
		writeAscii(header, 8, "speex-1.2rc");
		System.arraycopy(new byte[11], 0, header, 17, 11);
		writeLeInt(header, 28, 1);
		writeLeInt(header, 32, 80);
		writeLeInt(header, 36, sampleRate);
		writeLeInt(header, 40, mode);
		writeLeInt(header, 44, 4);
		writeLeInt(header, 48, channels);
		writeLeInt(header, 52, -1);
		// Frame size in samples: 160 for mode 0, 320 for mode 1, 640 for mode 2.
		writeLeInt(header, 56, 160 << mode);
		writeLeInt(header, 60, vbr ? 1 : 0);
		writeLeInt(header, 64, framesPerPacket);
		writeLeInt(header, 68, 0);
		writeLeInt(header, 72, 0);
		writeLeInt(header, 76, 0);

		// The CRC is taken while the page's CRC field is still zero, as createPage leaves it, and
		// is then extended over the body.
		int crc = OggCrc.updateCrc(0, packet, 0, packet.length);

		crc = OggCrc.updateCrc(crc, header, 0, 80);

		writeLeInt(packet, 22, crc);

		queuePage(packet, packet.length);
		queuePage(header, 80);

		packet = createPage(0, 0L, serialNumber, pageSequence++, 1,
				new byte[] { (byte) (comment.length() + 8) });

		// comment packet: vendor length, vendor string, user comment count
		byte[] vc = new byte[comment.length() + 8];
		int length = comment.length();
		writeLeInt(vc, 0, length);
		writeAscii(vc, 4, comment);
		// vc is length+8 bytes: a 4-byte length, the comment, then a zero user-comment count at
		// offset length+4.
		writeLeInt(vc, length + 4, 0);

		crc = OggCrc.updateCrc(0, packet, 0, packet.length);

		crc = OggCrc.updateCrc(crc, vc, 0, vc.length);

		writeLeInt(packet, 22, crc);

		queuePage(packet, packet.length);
		queuePage(vc, vc.length);
	}

	public void writeFrame(byte[] data, int n) throws IOException {
		if (n > 0) {
			// The check runs before appending, so a page holds at most 251 packets and stays
			// within the 255-entry segment table.
			if (packetCount > 250) {
				flushPage(false);
			}

			System.arraycopy(data, 0, dataBuffer, dataLength, n);

			dataLength += n;

			segmentTable[(segmentCount++)] = (byte) n;

			packetCount += 1;

			// The granule counts samples: with mode 0 and framesPerPacket 1, each packet adds 160,
			// so 50 packets give 8000.
			granulePosition += (mode == 2 ? 640 : mode == 1 ? 320
					: 160) * framesPerPacket;
		}
	}

	private void flushPage(boolean eos) throws IOException {
		// The flag is 4 for end of stream and 0 otherwise; the granule is the running sample total
		// through this page's last packet.
		byte[] packet = createPage(eos ? 4 : 0, granulePosition, serialNumber,
				pageSequence++, packetCount, segmentTable);

		int crc = OggCrc.updateCrc(0, packet, 0, packet.length);

		crc = OggCrc.updateCrc(crc, dataBuffer, 0, dataLength);

		writeLeInt(packet, 22, crc);

		queuePage(packet, packet.length);
		queuePage(dataBuffer, dataLength);

		// The counters reset only after queuePage has copied dataBuffer into its chunk, so the
		// next page can reuse the buffer.
		dataLength = 0;
		segmentCount = 0;
		packetCount = 0;
	}


	public boolean isActive() {
		synchronized (lock) {
			return active;
		}
	}

	public List<Chunk> getPages() {
		return pages;
	}


	private void queuePage(byte[] data, int n) {
		ChunkSource.Chunk chunk = new ChunkSource.Chunk();

		synchronized (this.lock) {
			chunk.length = n;

			// Every chunk allocates 102400 bytes whatever n is; length records how many of them
			// are valid.
			System.arraycopy(data, 0, chunk.data, 0, n);

			pages.add(chunk);
		}
	}

	public Object getLock() {
		return lock;
	}

	public final class Chunk {
		public byte[] data;
		public int length;

		public Chunk() {

			data = new byte[ChunkSource.pageBufferSize];
		}

	}
}
