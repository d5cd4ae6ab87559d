// Stand-in for the upyun player view. No video is decoded or shown here: it keeps the path it is
// given and its playing state, and the first start of each path reports completion to the listener
// (posted, so a listener that starts again does not loop).
package com.upyun.upplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UpVideoView2 extends FrameLayout {
    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
    };

    private String videoPath;
    private boolean playing;
    /** Whether completion was reported for the current path. */
    private boolean completed;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            completed = true;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
        }
    };

    public UpVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        removeCallbacks(completion);
        videoPath = path;
        playing = false;
        completed = false;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void start() {
        if (videoPath == null || playing) {
            return;
        }
        playing = true;
        if (!completed) {
            post(completion);
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * @param clearTargetState true to forget the path as well
     */
    public void release(boolean clearTargetState) {
        removeCallbacks(completion);
        playing = false;
        if (clearTargetState) {
            videoPath = null;
        }
    }
}
