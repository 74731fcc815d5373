/*
 * Captures mono 16-bit microphone audio at 16 kHz and feeds it to a SpeexEncoder. run starts the
 * encoder thread, then blocks on lock until setRecording(true) wakes it. From then on it reads 160
 * samples at a time and passes each read to encoder.feed, until setRecording(false), the 60-second
 * limit or a read error ends the loop. On a normal end and on read errors the AudioRecord is
 * stopped and released and the encoder is told to stop. The listener must be set before recording
 * starts, since run calls it without a check.
 */
package com.jd.csp.speexsdk.c;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.jd.csp.speexsdk.a.SpeexEncoder;
import com.jd.csp.speexsdk.sdk.JdRecognizerListener;
import com.jd.csp.speexsdk.sdk.JdSpeechError;

import java.util.Date;

/**
 * 录音器
 *
 */
public final class AudioRecorder implements Runnable
{
	/** 采样率 */
    private static int sampleRate;

	/** 每次读数据，每次按此频率读，即每次读多少个short */
	public static int samplesPerRead;

    private final Object lock = new Object();

    private volatile boolean recording;

    private JdRecognizerListener listener;

    private String tag = null;

    /**
     * 编码器
     */
    private SpeexEncoder encoder = null;

    public AudioRecorder(String p_tag)
    {
        tag = p_tag;

        sampleRate = 16000;

        // 160 samples at 16000 Hz is 10 ms of audio per read.
        samplesPerRead = 160;

        encoder = new SpeexEncoder(tag);

    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run()
    {
        if (encoder == null)
        {
            return;
        }
        else
        {
            // 新起一个线程
            Thread t = new Thread(encoder);

            // 设置是否录音标识
            encoder.setRunning(true);

            // 启动线程
            t.start();

            /*
             * 等待收到录音开始命令：wait()下方的程序会停止，直到recording变为true；
             * 当notify()被调用时，wait()下方的程序可以继续执行。
             */

            synchronized (lock)
            {
                // The while loop guards against spurious wakeups; setRecording only calls notify
                // when the flag becomes true.
                while (!recording)
                {
                    try
                    {
                        lock.wait();
                    }
                    catch (InterruptedException ie)
                    {
                        listener.onError(new JdSpeechError(100));
                        throw new IllegalStateException("Wait() interrupted!", ie);
                    }
                }
            }

            // 设置录音时线程优先级。
            android.os.Process.setThreadPriority(
                    android.os.Process.THREAD_PRIORITY_URGENT_AUDIO
            );

            // 要用到的一些参数
            int N = AudioRecord.getMinBufferSize(
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
            );

            short[] buffer = new short[samplesPerRead];

            // N from getMinBufferSize is a byte count, the smallest buffer the device accepts for
            // these settings; each read only fills 160 shorts (320 bytes).
            AudioRecord record = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    N
            );

            // 开始录音
            record.startRecording();
            listener.onBeginOfSpeech();
            ;

            // 当前时间
            Date beginTime = new Date();

            while (recording)
            {
                // 读取限制时间
                Date endTime = new Date();
                // Whole seconds since recording began, by integer division: 60999 ms gives 60 and
                // recording continues, while 61000 ms gives 61 and ends it with error 20003. A
                // negative value covers a clock that moved backwards.
                long timeCount = (endTime.getTime() - beginTime.getTime()) / 1000;

                // 如果录音时长大于60秒或小于0
                if (timeCount > 60 || timeCount < 0)
                {

                    JdSpeechError errorCode = new JdSpeechError(20003);
                    listener.onError(errorCode);
                    break;
                }

                // 读数据
                int bufferRead = record.read(buffer, 0, samplesPerRead);

                // 返回值小于0，即出现异常
                if (bufferRead == AudioRecord.ERROR_INVALID_OPERATION)
                {
                    // Both read-error paths release the device and stop the encoder before
                    // throwing, so the encoder thread and the ChunkQueue it stops do not keep
                    // running.
                    JdSpeechError errorCode = new JdSpeechError(20004);
                    listener.onError(errorCode);

                    record.stop();
                    record.release();
                    encoder.setRunning(false);

                    throw new IllegalStateException("read() returned AudioRecord.ERROR_INVALID_OPERATION");
                }
                else
                {
                    if (bufferRead == AudioRecord.ERROR_BAD_VALUE)
                    {
                        JdSpeechError errorCode = new JdSpeechError(20004);

                        listener.onError(errorCode);

                        record.stop();
                        record.release();
                        encoder.setRunning(false);

                        throw new IllegalStateException("read() returned AudioRecord.ERROR_BAD_VALUE");
                    }
                }

                // 编码
                encoder.feed(buffer, bufferRead);
            }

            // Reached on a normal stop or when the time limit is hit; the read-error paths above
            // throw and skip this callback.
            listener.onEndOfSpeech();

            // 停止录音
            record.stop();
            record.release();

            encoder.setRunning(false);
        }

    }

    /**
     * @param recording 设置录音标志
     */
    public final void setRecording(boolean recording)
    {
        // run()方法在另一个线程中运行，因此使用lock对象加锁来防止多线程并发问题
        synchronized (lock)
        {
            // Setting false makes the capture loop end after its current read; it does not wake a
            // thread that is still waiting for the first true.
            this.recording = recording;

            if (this.recording)
            {
                // 唤醒
                lock.notify();
            }
        }
    }

    /**
     * 返回编码器
     * 
     * @return encoder
     */
    public final SpeexEncoder getEncoder()
    {
        return encoder;
    }

    /**
     * 注册监听
     *
     * @param listener
     */
    public final void setListener(JdRecognizerListener listener)
    {
        this.listener = listener;
    }
}
