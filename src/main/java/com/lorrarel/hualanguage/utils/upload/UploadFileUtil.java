package com.lorrarel.hualanguage.utils.upload;

import android.content.Context;

import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;
import com.zenmevik.miaomiao.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadFileUtil {
    public static String SPACE = "imgs-miao";
    public static String OPERATER = "YOUR_OPERATOR";
    public static String PASSWORD = "YOUR_PASSWORD";
    private static final String TAG = "UploadFileUtil";

    static UpProgressListener progressListener = new UpProgressListener() {

        @Override
        public void onRequestProgress(long bytesWrite, long contentLength) {
            final long p = bytesWrite * 100 / contentLength;
            L.e("上传头像进度>" + p + "%");
        }

    };

    /**
     * 上传头像文件
     *
     * @param resName 资源名称
     * @param fileUrl 文件地址
     * @param listener 文件上传回调监听
     */
    public static void  submitYpy(Context context, String resName, String fileUrl, UpCompleteListener listener) {
        //判断网络状态
        if (!NetworkUtil.isNetworkAvailable(context)) {
            AppToastUtils.showShort(context.getResources().getString(R.string.neterror));
            return;
        }
        File file = new File(fileUrl);
        Map<String, Object> paramsMap = new HashMap<String, Object>(16);
        //图片地址空间
        paramsMap.put("bucket", SPACE);
        //图片存放地址
        paramsMap.put("save-key", "/verify/"+resName+"/"+ MD5Utils.md5Code(UUID.randomUUID().toString())+".jpg");
        //原始文件的 md5，用于校验文件上传质量（服务端会把计算的 md5和用户传的md5做比较校验，一致则认为文件上传正确）
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));
        paramsMap.put("return-url", "httpbin.org/post");

        // 快捷表单上传
        UploadEngine.getInstance().formUpload(file, paramsMap, OPERATER, UpYunUtils.md5(PASSWORD), listener, progressListener);
    }



    /**
     * 上传视频文件
     *
     * @param resName 资源名称
     * @param fileUrl 文件地址
     * @param listener 文件上传回调监听
     */
    public static void submitVideo(Context context, String resName, String fileUrl, UpCompleteListener listener) {
        //判断网络状态
        if (!NetworkUtil.isNetworkAvailable(context)) {
            AppToastUtils.showShort(context.getResources().getString(R.string.neterror));
            return;
        }
        File file = new File(fileUrl);
        Map<String, Object> paramsMap = new HashMap<String, Object>(16);
        //视频存储空间
        paramsMap.put("bucket", SPACE);
        //视频存储地址
        paramsMap.put("save-key", "/video/"+resName+"/"+ MD5Utils.md5Code(UUID.randomUUID().toString())+".mp4");
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));
        paramsMap.put("return-url", "httpbin.org/post");

        // 快捷表单上传
        UploadEngine.getInstance().formUpload(file, paramsMap, OPERATER, UpYunUtils.md5(PASSWORD), listener, progressListener);
    }



    /**
     * 上传生成图片文件
     *
     * @param resName  资源名称
     * @param fileUrl 文件地址
     * @param listener 文件上传回调监听
     */
    public static void submitCompressorFile(Context context, String resName, String fileUrl, UpCompleteListener listener) {
        //判断网络状态
        if (!NetworkUtil.isNetworkAvailable(context)) {
            AppToastUtils.showShort(context.getResources().getString(R.string.neterror));
            return;
        }
        try {
            File file = CompressorUtil.getCompressFile(context, fileUrl);
            if (file == null) return;
            Map<String, Object> paramsMap = new HashMap<String, Object>(16);
            //图片存储空间
            paramsMap.put("bucket", SPACE);
            //图片存储地址
            String saveKey = "/"+resName+"/"+ MD5Utils.md5Code(UUID.randomUUID().toString());
            paramsMap.put("save-key", saveKey+".jpg");
            paramsMap.put("content-md5", UpYunUtils.md5Hex(file));
            paramsMap.put("return-url", "httpbin.org/post");

            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("name", "thumb");

                object.put("name", "thumb");
                object.put("x-gmkerl-thumb", "/fw/300/unsharp/true/quality/80/format/png");
                // Each thumbnail is stored beside its image, named after it.
                object.put("save_as", saveKey+"_thumb.png");
                object.put("notify_url", "http://httpbin.org/post");

            array.put(object);
            paramsMap.put("apps", array);
            paramsMap.put("bucket", SPACE);
            // 快捷表单上传
            UploadEngine.getInstance().formUpload(file, paramsMap, OPERATER, UpYunUtils.md5(PASSWORD), listener, progressListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
