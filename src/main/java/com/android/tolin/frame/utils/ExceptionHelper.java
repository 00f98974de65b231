/*
 * Rethrows exceptions on other threads and turns a Throwable's stack trace into text, which it can
 * save as a log file. Files go under the external cache directory in a log folder per day. The
 * string forms come from printStackTrace into an in-memory stream or writer.
 */
package com.android.tolin.frame.utils;

import com.android.tolin.frame.BaseRunnable;
import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.exception.DeadlyRuntimeException;
import com.android.tolin.frame.exception.NormalRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionHelper {


    /**
     * Only NormalRuntimeException and DeadlyRuntimeException are rethrown, wrapped in a new
     * instance of the same type; any other Throwable is silently dropped on the pool thread.
     */
    public static void childThreadThrowException(final Throwable e) {
        ThreadPoolHelper.post(new BaseRunnable() {
            @Override
            public void run() {
                if (e instanceof NormalRuntimeException) {
                    throw new NormalRuntimeException(e);
                } else if (e instanceof DeadlyRuntimeException) {
                    throw new DeadlyRuntimeException(e);
                }
            }
        });
    }


    /**
     * The throw happens inside a task posted to the main Looper, so it surfaces on the main thread
     * after this call returns, not in the caller's stack.
     */
    public static void mainThreadThrowException(final Exception e) {
        HandlerHelper.mainHandlerPost(new BaseRunnable() {
            @Override
            public void run() {
                throw new DeadlyRuntimeException(e);
            }
        });
    }

    /**
     * 将异常堆栈信息转为字符串
     */
    public static String printfToString(Throwable ex) {

        // This is the fallback text, kept if printing the stack trace fails.
        String printfContent = ex.toString();

        ByteArrayOutputStream arrayOutputStream = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream();
            PrintStream printStream = new PrintStream(arrayOutputStream);
            ex.printStackTrace(printStream);
            printfContent = arrayOutputStream.toString();
        } catch (Exception e) {
        } finally {
            IOUtils.close(arrayOutputStream);
        }
        return printfContent;
    }

    // 按日期目录保存异常日志文件
    public static boolean writeExceptionToFile(Throwable ex) {
        String dateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The path is "<external cache>/log/yyyyMMdd/", e.g. ".../log/20240131/".
        String path = BaseTolinApplication.getApplication().getExternalCacheDir().getAbsolutePath() + "/log/"
                + dateStr + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 创建文件
        String name = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        // File names have minute precision, so two calls in the same minute target the same ".log"
        // file.
        File destFile = new File(file, name + ".log");
        return writeExceptionToFile(ex, destFile);
    }

    public static boolean writeExceptionToFile(Throwable ex, File file) {
        String exceptionString = getThrowableText(ex);
        return FileUtils.writeFile(file.getAbsolutePath(), exceptionString, false);
    }

    public static String getThrowableText(Throwable ex) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            // The text is read before the finally block closes both writers.
            ex.printStackTrace(printWriter);
            return stringWriter.toString();
        } finally {
            try {
                printWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stringWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
