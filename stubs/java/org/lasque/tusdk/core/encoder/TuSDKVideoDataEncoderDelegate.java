// Stand-in for TuSDK's encoder output listener.
package org.lasque.tusdk.core.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface TuSDKVideoDataEncoderDelegate {
    void onVideoEncoderCodecConfig(long presentationTimeUs, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);

    void onVideoEncoderFrameDataAvailable(long presentationTimeUs, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);

    void onVideoEncoderStarted(MediaFormat mediaFormat);
}
