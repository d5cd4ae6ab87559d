package com.lorrarel.hualanguage.utils.upload;

import android.content.Context;
import android.widget.Toast;

import com.lorrarel.hualanguage.utils.FileSizeUtil;
import com.lorrarel.hualanguage.utils.FileUtil;
import com.lorrarel.hualanguage.utils.L;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class CompressorUtil {
    private static final String TAG = "图片压缩 CompressorUtil";

    /**
     * 压缩图片
     *
     * @param fileUrl 文件路径
     */
    public static File getCompressFile(Context context, String fileUrl) {
        L.e("-----原始地址>" + fileUrl);
        File file = new File(fileUrl);
        //仅支持图片上传
        if (file.exists() && FileUtil.isImageFormat(file)) {
            if (file.exists()) {
                L.e("Before Compress : " + FileSizeUtil.getFileOrFilesSize(fileUrl));
                try {
                    file = new Compressor(context).compressToFile(file);
                    L.e("after Compress : " + FileSizeUtil.FormetFileSize(FileSizeUtil.getFileSize(file)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return file;
            }
        } else {
            Toast.makeText(context, "非法图片，请重新选择图片", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

}
