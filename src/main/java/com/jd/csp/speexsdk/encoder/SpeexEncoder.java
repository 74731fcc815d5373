/*
 * Wraps a ChunkSource. start creates it with mode 0, 16000 Hz and VBR on, opens it and queues the
 * header pages. write forwards each encoded packet, and stop closes the source, which flushes the
 * last page. write needs start to have run first, because writer is null until then. Every
 * IOException is printed, not thrown.
 */
package com.jd.csp.speexsdk.encoder;

import java.io.IOException;

public final class SpeexEncoder {

	private int mode = 0;
	protected int sampleRate = 16000;
	protected int channels = 1;
	protected int framesPerPacket = 1;
	protected boolean vbr = false;

	private ChunkSource writer = null;

	public final void start() {
		this.mode = 0;
		this.sampleRate = 16000;
		this.vbr = true;

		this.writer = new ChunkSource(this.mode, this.sampleRate, this.channels,
				this.framesPerPacket, this.vbr);
		try {
			this.writer.open();
			this.writer.writeHeader("Encoded with:test by devuser ");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void stop() {
		if (this.writer != null) {
			try {
				this.writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final void write(byte[] data, int n) {
		try {
			this.writer.writeFrame(data, n);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void resetSampleRate() {
		this.sampleRate = 16000;
	}

	public final ChunkSource getWriter() {
		return this.writer;
	}
}
