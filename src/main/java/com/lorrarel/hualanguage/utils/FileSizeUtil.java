package com.lorrarel.hualanguage.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders, for the logs of the image compression.
 */
public class FileSizeUtil {

    /**
     * The size of a file, or of a folder with all it holds, as text such as "1.25MB".
     */
    public static String getFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long size = file.isDirectory() ? getFileSizes(file) : getFileSize(file);
        return FormetFileSize(size);
    }

    /**
     * @return the length of the file in bytes, 0 when it does not exist
     */
    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFileSizes(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals.
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }
}
