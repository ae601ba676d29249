package velrato.android.virtuagym.structure.presentation.widget.coachselection;

import android.media.MediaPlayer;

/**
 * When the chosen coach's video ends, the other coach can be picked again.
 */
public final class MyCoachSelectorVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MyCoachSelectorView selector;

    public MyCoachSelectorVideoCompletionListener(MyCoachSelectorView selector) {
        this.selector = selector;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        selector.videoIsPlaying = false;
    }
}
