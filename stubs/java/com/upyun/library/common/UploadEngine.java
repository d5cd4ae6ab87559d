// Stand-in for the upyun Android SDK (com.upyun.library.common.UploadEngine): the form upload stores
// the file under a local folder instead of the cloud bucket. The folder is the system property
// "upyun.dir" (default: <java.io.tmpdir>/upyun); the file goes to <folder><save-key>, and the
// listeners hear, on the main thread, the progress and then the upyun-style JSON answer
// {"code":200,"message":"ok","url":"<save-key>","time":<seconds>}, whose "url" is the stored path.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class UploadEngine {

    private static final UploadEngine INSTANCE = new UploadEngine();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadEngine() {
    }

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Stores file at the params' "save-key" (checked against "content-md5" when given). The
     * operator and its password digest must be given, as the service asks for them.
     */
    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           final UpCompleteListener completeListener, final UpProgressListener progressListener) {
        final boolean success;
        final String result;
        try {
            String saveKey = store(file, params, operator, password, progressListener);
            JSONObject answer = new JSONObject();
            answer.put("code", 200);
            answer.put("message", "ok");
            answer.put("url", saveKey);
            answer.put("time", System.currentTimeMillis() / 1000);
            success = true;
            result = answer.toString();
        } catch (UploadException | IOException | JSONException e) {
            completeLater(completeListener, false, error(e instanceof UploadException ? ((UploadException) e).code : 500, e.getMessage()));
            return;
        }
        completeLater(completeListener, success, result);
    }

    /**
     * Nothing is sent over the network and no signature is made: operator and password are only
     * checked to be non-empty, and the bucket only to be present, because every bucket shares the
     * one local folder; upyun's server, by contrast, checks the signature and stores the file in
     * the named bucket.
     */
    private String store(File file, Map<String, Object> params, String operator, String password,
                         final UpProgressListener progressListener) throws UploadException, IOException {
        if (operator == null || operator.isEmpty() || password == null || password.isEmpty()) {
            throw new UploadException(401, "operator and password are required");
        }
        if (params == null || params.get("bucket") == null) {
            throw new UploadException(400, "bucket is required");
        }
        Object key = params.get("save-key");
        if (!(key instanceof String) || ((String) key).isEmpty()) {
            throw new UploadException(400, "save-key is required");
        }
        // The key is used as written, so placeholders such as {year} or {filename} are not
        // expanded, unlike on upyun, whose server fills them in.
        String saveKey = ((String) key).startsWith("/") ? (String) key : "/" + key;
        for (String segment : saveKey.split("/")) {
            if (segment.equals("..")) {
                throw new UploadException(400, "save-key may not leave the bucket: " + saveKey);
            }
        }
        if (file == null || !file.isFile()) {
            throw new UploadException(400, "no file to upload: " + file);
        }
        Object contentMd5 = params.get("content-md5");
        if (contentMd5 != null && !contentMd5.toString().equalsIgnoreCase(String.valueOf(UpYunUtils.md5Hex(file)))) {
            throw new UploadException(400, "content-md5 does not match the file");
        }

        File dir = new File(System.getProperty("upyun.dir", new File(System.getProperty("java.io.tmpdir"), "upyun").getPath()));
        File target = new File(dir, saveKey.substring(1));
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        final long total = file.length();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            long written = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                final long done = written;
                if (progressListener != null && total > 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onRequestProgress(done, total);
                        }
                    });
                }
            }
        }
        return saveKey;
    }

    private void completeLater(final UpCompleteListener listener, final boolean success, final String result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(success, result);
            }
        });
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class UploadException extends Exception {
        final int code;

        UploadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
