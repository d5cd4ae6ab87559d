// Stand-in for TuSDK's multi-track audio player: no audio is played here, so it stays idle and its
// entries, looping flag and delegate are not kept.
package org.lasque.tusdk.movie.player;

import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;

import java.util.List;

public class TuSDKMutiAudioPlayer {

    public void setLooping(boolean looping) {
    }

    public void setDelegate(TuSDKMutiAudioPlayerDelegate delegate) {
    }

    public void asyncPrepare(List<TuSDKAudioEntry> entries) {
    }

    public State getState() {
        return State.Idle;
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
