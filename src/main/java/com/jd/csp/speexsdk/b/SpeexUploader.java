/*
 * Streams the encoded audio of one recording to an HTTP endpoint as a multipart/form-data upload
 * and reports the outcome through a JdRecognizerListener. upload takes the chunk list and its lock
 * from the recorder's encoder chain and sends a part header. It then polls that list, writing each
 * chunk as it appears, until the source stops being active. Afterwards it closes the part, maps
 * the HTTP status to a JdSpeechError, reads the response body and passes it to onResult. The
 * listener must be set before upload runs, because results arrive only through its callbacks.
 */
package com.jd.csp.speexsdk.b;

import com.jd.csp.speexsdk.a.SpeexEncoder;
import com.jd.csp.speexsdk.c.AudioRecorder;
import com.jd.csp.speexsdk.encoder.ChunkSource;
import com.jd.csp.speexsdk.sdk.JdRecognizerListener;
import com.jd.csp.speexsdk.sdk.JdRecognizerResult;
import com.jd.csp.speexsdk.sdk.JdSpeechError;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP上传音频数据
 * 
 */
public final class SpeexUploader
{

    private Logger logger = LoggerFactory.getLogger(SpeexEncoder.class);

    private String url;

    private JdRecognizerListener listener;

    /**
     * 构造函数
     * 
     * @param p_host 服务器IP或域名
     * @param p_port 服务器端口号
     * @param test 是否为测试环境
     */
    public SpeexUploader(String p_host, int p_port, boolean test)
    {

        // In test mode the URL is built from host, port and a fixed path; otherwise p_host alone
        // forms the URL and p_port is not used.
        if (test)
        {
            this.url = "http://" + p_host + ":" + p_port + "/test/speex";
        }
        else
        {
            this.url = "http://" + p_host;
        }
    }

    /**
     * 上传音频数据
     * 
     * @param recorder 音频数据来源
     * @return 始终为null
     * @throws Exception 
     */
    public final String upload(AudioRecorder recorder) throws Exception
    {
        StringBuffer result = new StringBuffer();

        // 数据队列
        ChunkSource _chunks = recorder.getEncoder().getChunkQueue().getEncoder().getWriter();

        // 取出当前队列
        List<ChunkSource.Chunk> chunks = _chunks.getPages();

        // Chunks are removed below while holding this lock object, which the source hands out for
        // coordinating access to its pages.
        Object lock = _chunks.getLock();

        // 产生MD5
        String boundary = ""; // 数据界线，用于标记不同的数据

        String token = null; // 用token来定义一个唯一的传送

        String md5_data = ""; // 用于MD5的初始数据

        String code = "YOUR_SPEEX_SECRET";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());

        String timestamp = formatter.format(curDate);

        // Digest input is "speexclient_", the 14-digit yyyyMMddHHmmss timestamp, "_" and code,
        // joined in that order.
        md5_data = "speexclient_" + timestamp + "_" + code;

        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(md5_data.getBytes());
            // Hex form of the 16-byte digest; BigInteger drops leading zero digits, so the token
            // can be shorter than 32 characters. If MD5 is unavailable the token stays null and
            // the text "null" goes into the header.
            token = new BigInteger(1, md5.digest()).toString(16);
        }
        catch (Exception e)
        {
            // 忽略，token保持为null
        }

        boundary = "----------" + System.currentTimeMillis(); // 数据界线的构造是任意的，这里取了当前系统时间

        URL send_url = new URL(this.url);

        // 此处定义一个传输的通道，使用URLConnection
        HttpURLConnection httpUrlConnection = (HttpURLConnection) send_url.openConnection();

        // 定义http通道内容，将输入输出及缓存打开，该代码块设置的是HTTP协议请求头的东西
        httpUrlConnection.setDoOutput(true);
        httpUrlConnection.setDoInput(true);
        httpUrlConnection.setUseCaches(false);
        httpUrlConnection.setRequestMethod("POST");
        httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
        httpUrlConnection.setRequestProperty("Charsert", "UTF-8");
        httpUrlConnection
                .setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        // Uses the same timestamp string that went into the digest, giving
        // speex-1-speexclient-<timestamp>-<token>.
        httpUrlConnection.setRequestProperty("SpeexToken", "speex-1-speexclient-" + timestamp
                .toString() + "-" + token);
        httpUrlConnection.setConnectTimeout(5000); // 连接超时5秒
        httpUrlConnection.setReadTimeout(5000);// 读取超时5秒
        // Chunked streaming sends the body in pieces of up to 10240 bytes with no Content-Length,
        // which fits here because the total audio length is unknown while recording is still going
        // on.
        httpUrlConnection.setChunkedStreamingMode(10240);// 设置HTTP连续传送

        // 用DataOutputStream包装http的输出流来写数据
        DataOutputStream ds = new DataOutputStream(httpUrlConnection.getOutputStream());
        // Closing delimiter is CRLF, then --boundary--, then CRLF; the leading CRLF ends the file
        // data before the delimiter.
        String end = "\r\n" + "--" + boundary + "--" + "\r\n"; // 定义数据结尾

        byte[] end_data = end.getBytes(); // 定义最后数据分隔线，即--加上boundary再加上--。

        // 文件开头内容
        String file_content = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data;name=\"file\";filename=\""
                + "speex.spx" + "\"\r\n"
                + "Content-Type:application/octet-stream\r\n" + "\r\n";
        // Written before any audio, so the part header opens the body. Any IOException up to this
        // point is outside the try block and escapes to the caller.
        ds.write(file_content.getBytes());

       // 往服务器发送数据
        try
        {
            // Polls every 20 ms while the source is active, sending chunks as they arrive.
            while (_chunks.isActive())
            {

                // 此处不断查询_chunks中是否有待发送数据
                Integer.valueOf(_chunks.hashCode());

                if (chunks.size() == 0)
                {
                    try
                    {
                        Thread.sleep(20);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    continue;

                }

                if (chunks.size() > 0)
                {
                    synchronized (lock)
                    {
                        // Takes the head of the list, so chunks go out in queue order; only
                        // chunk.length bytes of chunk.data are written.
                        ChunkSource.Chunk chunk = chunks.remove(0);

                        ds.write(chunk.data, 0, chunk.length);

                    }
                }

            }

            //在数据后面加上结尾
            ds.write(end_data);

            ds.flush();

            // Closing the stream completes the request body; getResponseCode then waits for the
            // reply, bounded by the 5-second read timeout.
            ds.close();
            /**
             * 获取响应码
             * 
             */
            int res = httpUrlConnection.getResponseCode();
            System.out.println("获取状态码:" + res);

            // Every non-200 status is reported to the listener, but execution still goes on to
            // read the body. HttpURLConnection.getInputStream throws for statuses of 400 and
            // above, so a 404 also reaches the FileNotFoundException handler, and other error
            // statuses end in the generic catch.
            switch (res)
            {
                case 200:

                    break;
                case 400:

                    JdSpeechError error = new JdSpeechError(10207, "无效的请求");

                    listener.onError(error);

                    System.out.println("获取状态码:" + res);
                    break;
                case 401:

                    JdSpeechError error401 = new JdSpeechError(11202, "未经授权");

                    listener.onError(error401);
                    System.out.println("获取状态码:" + res);
                    break;
                case 403:

                    JdSpeechError error403 = new JdSpeechError(10902, "访问禁止：token ERROR");

                    listener.onError(error403);
                    System.out.println("获取状态码:" + res);
                    break;
                case 404:

                    JdSpeechError error404 = new JdSpeechError(10116, "无法找到指定位置的资源");

                    listener.onError(error404);
                    System.out.println("获取状态码:" + res);
                    break;
                case 500:

                    JdSpeechError error500 = new JdSpeechError(10224, "服务端错误错误");

                    listener.onError(error500);
                    System.out.println("获取状态码:" + res);
                    break;
                default:

                    JdSpeechError error10200 = new JdSpeechError(10200, "网路传输错误");
                    listener.onError(error10200);

                    System.out.println("获取状态码:" + res);
                    break;

            }

            BufferedReader br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            StringBuffer result_json = new StringBuffer();

            String readLine = null;
            while ((readLine = br.readLine()) != null)
            {
                // Line breaks are not kept, so the result is the body's lines joined together.
                result_json.append(new String(readLine.getBytes(), "utf-8"));
            }

            // 在返回文本为空时反馈错误
            if (new String(result_json).length() == 0)
            {
                JdSpeechError errorEmpty = new JdSpeechError(26006, "语音输入为空");
                listener.onError(errorEmpty);

                // Caught by the generic handler below, so after the onError callback this is only
                // logged and never reaches the caller.
                throw new Exception("语音输入为空");
            }

            /** 封装结果 */
            JdRecognizerResult resultEntity = new JdRecognizerResult();

            resultEntity.setResultString(result_json.toString());

            // The whole response body goes to onResult as a single string, with the flag set to
            // true.
            listener.onResult(resultEntity, true);

            br.close();

            // 关闭连接
            httpUrlConnection.disconnect();

        }
        catch (SocketTimeoutException e)
        {
            // Thrown when connecting, or waiting for the reply, takes longer than the 5-second
            // timeouts.
            JdSpeechError error20002 = new JdSpeechError(20002, "服务端超时");
            listener.onError(error20002);
            e.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
            JdSpeechError error = new JdSpeechError(10102, "文件操作错误");
            listener.onError(error);
            e.printStackTrace();
        }
        catch (SocketException e)
        {
            JdSpeechError error15010 = new JdSpeechError(15010, "Socket错误");
            listener.onError(error15010);
            e.printStackTrace();
        }
        catch (Exception e)
        {

            // Any other failure, including an empty response or a non-404 error status, is only
            // logged here, with no listener callback.
            logger.error("http error:" + e);
            e.printStackTrace();
        }

        // 结果通过监听器回调，这里不返回内容
        return null;
    }

    /**
     * 获取回调监听器
     * 
     * @return listener 
     */
    public final JdRecognizerListener getListener()
    {
        return listener;
    }

    /**
     * 设置回调监听器
     * 
     * @param listener 
     */
    public final void setListener(JdRecognizerListener listener)
    {
        this.listener = listener;
    }
}
// end of SpeexUploader.java
