package com.lorrarel.hualanguage.utils.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.lorrarel.hualanguage.config.IBuildConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to the error log folder (IBuildConfig.Path.FILE_ERRORS), then lets
 * the system's handler end the app as it would have.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    private static AppCrashHandler instance;

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppCrashHandler(Context context) {
        this.mContext = context.getApplicationContext();
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Installs the handler once per process.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveCrashInfo(ex);
        } catch (Throwable ignored) {
            // Logging must never hide the crash itself.
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        String text = "time: " + time + "\nmodel: " + Build.MODEL + "\nandroid: " + Build.VERSION.RELEASE
                + "\n\n" + stack;

        File dir = new File(Environment.getExternalStorageDirectory() + IBuildConfig.Path.FILE_ERRORS);
        if (!dir.exists() && !dir.mkdirs()) {
            // Without access to the shared storage the log stays in the app's own files.
            dir = new File(mContext.getFilesDir(), "errors");
            dir.mkdirs();
        }
        FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
