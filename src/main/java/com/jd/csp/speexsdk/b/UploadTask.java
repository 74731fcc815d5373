/*
 * Runs one upload on a background thread. It polls every 20 ms until both the recorder and the
 * uploader have been set, so the setters may be called after the thread starts. It then hands the
 * recorder to SpeexUploader.upload and turns any exception that escapes into a listener error.
 */
package com.jd.csp.speexsdk.b;

import com.jd.csp.speexsdk.c.AudioRecorder;
import com.jd.csp.speexsdk.sdk.JdSpeechError;

import java.io.IOException;

/**
 * 上传线程
 * 
 * 
 */

public final class UploadTask implements Runnable
{
    private AudioRecorder recorder = null;

    private SpeexUploader uploader = null;

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run()
    {
        while (recorder == null || uploader == null)
        {
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            this.uploader.upload(recorder);
        }
        catch (IOException e)
        {

            // Only failures that happen before upload's own try block get here, such as a
            // malformed URL or failing to open the connection or its output stream; these are
            // reported as 20001.
            JdSpeechError error20001 = new JdSpeechError(20001);
            uploader.getListener().onError(error20001);
            e.printStackTrace();

        }
        catch (Exception e)
        {
            JdSpeechError error20004 = new JdSpeechError(20004);
            uploader.getListener().onError(error20004);
            e.printStackTrace();
        }

    }

    /**
     * @param recorder 录音设备
     * 
     */
    public final void setRecorder(AudioRecorder recorder)
    {
        this.recorder = recorder;
    }

    /**
     * @param uploader 上传设备
     * 
     */
    public final void setUploader(SpeexUploader uploader)
    {
        this.uploader = uploader;
    }
}
