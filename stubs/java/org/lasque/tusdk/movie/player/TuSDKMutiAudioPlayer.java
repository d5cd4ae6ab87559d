// Stand-in for TuSDK's multi-track audio player: keeps its entries, looping flag and delegate; no
// audio is played here, so it stays idle.
package org.lasque.tusdk.movie.player;

import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;

import java.util.List;

public class TuSDKMutiAudioPlayer {
    private boolean looping;
    private TuSDKMutiAudioPlayerDelegate delegate;
    private List<TuSDKAudioEntry> entries;
    private State state = State.Idle;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDelegate(TuSDKMutiAudioPlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void asyncPrepare(List<TuSDKAudioEntry> entries) {
        this.entries = entries;
    }

    public State getState() {
        return state;
    }

    public void start() {
    }

    public void stop() {
    }

    public enum State {
        Idle, PreParing, PrePared, Playing
    }

    public interface TuSDKMutiAudioPlayerDelegate {
        void onStateChanged(State state);
    }
}
