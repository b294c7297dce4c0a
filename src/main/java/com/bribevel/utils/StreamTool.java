/*
 * Reads a stream fully into memory and turns it into text. It decodes first with the platform
 * charset, then decodes again as GBK or UTF-8 if that text contains the charset name. It returns
 * null on any error.
 */
package com.bribevel.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool {
    /**
     * 从流中读取数据，内容含 gbk 或 utf-8 时按对应编码解码
     */
    public static String decodeStream(InputStream inStream){
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        String result=null;
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while( (len=inStream.read(buffer)) != -1){
                outStream.write(buffer,0,len);
            }
            // This first decoding is only used to look for a charset name such as one declared in
            // the content. The match is case-sensitive, so "UTF-8" in upper case keeps the default
            // decoding.
            result = outStream.toString();
            if(result.contains("gbk")){
                result = outStream.toString("gbk");
            }else if(result.contains("utf-8")){
                result = outStream.toString("utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Read and decode failures both give null. The stream is never closed here, so the
            // caller still owns it.
            result = null;
        }
        return result;
    }

}
