// Stand-in for TuSDK's audio decode task manager (only made, never called).
package org.lasque.tusdk.video.mixer;

public class TuSDKAudioDecoderTaskManagaer {
}
