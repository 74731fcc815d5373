/*
 * Turns raw 16-bit PCM frames into Speex-encoded chunks on its own thread. A producer calls feed,
 * which copies samples into a PcmFrame and appends it to the pending list. run polls that list,
 * encodes the head frame through the native Speex.encode and pushes the output into the
 * ChunkQueue, which run also starts on a separate thread. setRunning(true) must be called before
 * run starts, or the loop exits at once and the queue is told to stop.
 */
package com.jd.csp.speexsdk.a;

import com.jd.csp.speexsdk.Speex;
import com.jd.csp.speexsdk.encoder.ChunkQueue;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 编码器
 * 
 */
public class SpeexEncoder implements Runnable
{
	/**
	 * 每帧的大小
	 */
	public static int frameSize = 1024;

    private final Object lock = new Object();

    private volatile boolean running;

    private Speex speex = new Speex();

    private byte[] outBuffer = new byte[frameSize];

    private ChunkQueue chunkQueue = null;

    /**
     * Shared by the feeding thread and run: adds and removes happen under lock, while the size
     * checks rely on the list's own synchronization.
     */
    List<PcmFrame> pending = null;

    private String tag;

    public SpeexEncoder(String p_tag)
    {
        Speex.initDefault();

        pending = Collections.synchronizedList(new LinkedList<PcmFrame>());

        tag = p_tag;


        // 音频数据存放队列
        chunkQueue = new ChunkQueue();
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // 新起一个线程 

        Thread readRunnable = new Thread(chunkQueue);

        // 设置是否录音标识
        chunkQueue.setRunning(true);

        readRunnable.start();

        // 设置录音时线程优先级
        android.os.Process.setThreadPriority(
                android.os.Process.THREAD_PRIORITY_URGENT_AUDIO
        );

        // 只要还在录音就一直循环
        while (isRunning())
        {
            if (pending.size() == 0)
            {
                try
                {
                    // Nothing queued yet, so sleep 20 ms instead of spinning, then recheck the
                    // running flag.
                    Thread.sleep(20);

                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                continue;
            }

            if (pending.size() > 0)
            {
                int encodedBytes;
                synchronized (lock)
                {
                    // speex编码
                    PcmFrame pcmFrame = pending.remove(0);

                    // length is the sample count passed to feed, for example 160 for one
                    // AudioRecorder read; remove and encode both run under lock, so feed cannot
                    // add a frame in between.
                    encodedBytes = Speex.encode(pcmFrame.samples, 0, outBuffer, pcmFrame.length);
                }

                // Only a positive byte count is queued; a fresh outBuffer is then allocated, so
                // the array just handed to the queue is not overwritten by the next encode.
                if (encodedBytes > 0)
                {
                    // 推入队列
                    chunkQueue.enqueue(outBuffer, encodedBytes);
                    // buffer重置
                    outBuffer = new byte[frameSize];
                }
            }
        }

        chunkQueue.setRunning(false); // 通知队列结束
    }

    /**
     * 新建一个帧
     * 
     */
    final class PcmFrame
    {
        private short[] samples = new short[frameSize];

        private int length;
    }

    /**
     * 读数据填充 
     * 
     * @param smp
     * @param len
     */
    public final void feed(short[] smp, int len)
    {
        PcmFrame pcmFrame = new PcmFrame();

        synchronized (lock)
        {
            pcmFrame.length = len;

            // len must not exceed frameSize (1024), otherwise arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(smp, 0, pcmFrame.samples, 0, len);

            pending.add(pcmFrame);
        }

    }

    public final void setRunning(boolean r)
    {
        synchronized (lock)
        {
            running = r;
        }
    }

    private boolean isRunning()
    {
        synchronized (lock)
        {
            return running;
        }
    }

    public final ChunkQueue getChunkQueue()
    {
        return chunkQueue;
    }
}
