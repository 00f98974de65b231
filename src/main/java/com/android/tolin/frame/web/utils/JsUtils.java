package com.android.tolin.frame.web.utils;

import android.content.Context;

import com.android.tolin.frame.utils.IOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsUtils {

    public StringBuffer getFrameJs() {
        StringBuffer buffer = new StringBuffer();
        return buffer;
    }

    public StringBuffer appendJs(String sourceJs, String appendJs) {
        return new StringBuffer(sourceJs).append(appendJs);
    }
    
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        BufferedReader bufferedReader = null;
        try {
            in = c.getAssets().open(urlStr);
            bufferedReader = new BufferedReader(new InputStreamReader(in));

            String line = null;
            StringBuilder outputStringBuilder = new StringBuilder();
            do{
                line = bufferedReader.readLine();
                if(line != null && !line.matches("^\\s*\\/\\/.*"))
                    outputStringBuilder.append(line).append('\n');
            }while(line!=null);
            bufferedReader.close();
            in.close();
            String jsString = outputStringBuilder.toString();
            return jsString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(bufferedReader);
            IOUtils.close(in);
        }
        return null;
    }
}
