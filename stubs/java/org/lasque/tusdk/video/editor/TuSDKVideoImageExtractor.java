// Stand-in for TuSDK's video thumbnail extractor: takes the frames from the platform's
// MediaMetadataRetriever, evenly spaced over the video, scaled to the output size. Frames are taken
// on a worker thread and handed to the delegate on the main thread.
package org.lasque.tusdk.video.editor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.video.mixer.TuSDKMediaDataSource;

import java.util.ArrayList;
import java.util.List;

public class TuSDKVideoImageExtractor {
    private TuSdkSize outputImageSize;
    private TuSDKMediaDataSource dataSource;
    private int extractFrameCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TuSDKVideoImageExtractor createExtractor() {
        return new TuSDKVideoImageExtractor();
    }

    public TuSDKVideoImageExtractor setOutputImageSize(TuSdkSize size) {
        outputImageSize = size;
        return this;
    }

    public TuSDKVideoImageExtractor setVideoDataSource(TuSDKMediaDataSource source) {
        dataSource = source;
        return this;
    }

    public TuSDKVideoImageExtractor setExtractFrameCount(int count) {
        extractFrameCount = count;
        return this;
    }

    public void asyncExtractImageList(final TuSDKVideoImageExtractorDelegate delegate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> images = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(dataSource.getPath());
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long durationUs = durationText == null ? 0 : Long.parseLong(durationText) * 1000L;
                    for (int i = 0; i < extractFrameCount; i++) {
                        Bitmap frame = retriever.getFrameAtTime(durationUs * i / extractFrameCount,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) {
                            continue;
                        }
                        if (outputImageSize != null) {
                            frame = Bitmap.createScaledBitmap(frame, outputImageSize.width, outputImageSize.height, true);
                        }
                        final Bitmap image = frame;
                        images.add(image);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                delegate.onVideoNewImageLoaded(image);
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    // A path that cannot be read gives the frames taken so far, possibly none.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.onVideoImageListDidLoaded(images);
                    }
                });
            }
        }).start();
    }

    public interface TuSDKVideoImageExtractorDelegate {
        void onVideoImageListDidLoaded(List<Bitmap> images);

        void onVideoNewImageLoaded(Bitmap bitmap);
    }
}
