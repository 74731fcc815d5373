/*
 * Buffers raw audio chunks and feeds them, oldest first, to a SpeexEncoder on whichever thread
 * calls run(). The constructor already starts the encoder, so the header pages exist before any
 * frame arrives. enqueue copies each chunk into a new frame, and run polls every 20 ms. When
 * running is false and the queue is empty, run stops the encoder, which flushes the last page.
 */
package com.jd.csp.speexsdk.encoder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ChunkQueue implements Runnable {

	private SpeexEncoder encoder;
	private volatile boolean running;
	private ChunkQueue.AudioFrame currentFrame;
	private List<ChunkQueue.AudioFrame> frameQueue;
	private final Object lock = new Object();

	public static int frameBufferSize = 1024;

	public ChunkQueue() {
		this.encoder = new SpeexEncoder();
		this.encoder.resetSampleRate();
		this.frameQueue = Collections.synchronizedList(new LinkedList());

		this.encoder.start();
	}

	@Override
	public final void run() {
		// The size check keeps the loop draining after setRunning(false), so frames enqueued
		// before the stop still reach the encoder.
		while ((this.isRunning()) || (this.frameQueue.size() > 0)) {
			if (this.frameQueue.size() > 0) {
				this.currentFrame = frameQueue.remove(0);
				this.encoder.write(this.currentFrame.data, this.currentFrame.length);
			} else {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		this.encoder.stop();
	}

	public final void enqueue(byte[] data, int n) {
		ChunkQueue.AudioFrame frame = new ChunkQueue.AudioFrame();

		frame.length = n;

		// n must not exceed frameBufferSize, which is 1024 by default; because the data is copied,
		// the caller can reuse its buffer right after the call.
		System.arraycopy(data, 0, frame.data, 0, n);

		this.frameQueue.add(frame);
	}

	public final void setRunning(boolean isRunning) {
		synchronized (this.lock) {
			this.running = isRunning;

			if (this.running)
				this.lock.notify();
		}
	}

	private boolean isRunning() {
		synchronized (this.lock) {
			return this.running;
		}
	}

	public final SpeexEncoder getEncoder() {
		return this.encoder;
	}

	final class AudioFrame {
		private byte[] data;
		private int length;

		AudioFrame() {
			this.data = new byte[ChunkQueue.frameBufferSize];
		}

	}
}
