package workout.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import app.resources.ResourceProvider;
import core.common.data.util.log.Log2;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Plays the player's cue sounds (get ready, countdown ticks, the end-of-workout cheer) from the
 * app's assets, as far as the sound settings allow.
 */
public final class ActivityAudioPlayer {
    public SoundSettings audioPreferences;
    public AssetManager assetManager;
    public ResourceProvider resourceRetriever;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public MediaPlayer countdownPlayer;
    public MediaPlayer startPlayer;
    public MediaPlayer finishPlayer;

    /** The countdown cues play only while the countdown sound setting is on. */
    public boolean isSoundEnabled() {
        return audioPreferences.isCountdownEnabled();
    }

    /** Plays the spoken number of seconds left, e.g. 3 plays the asset of "3". */
    public void playCountdownTick(long seconds) {
        if (isSoundEnabled()) {
            playAsset(mediaPlayer, resourceRetriever.formatString(R.string.assetpath_audio_countdown, seconds));
        }
    }

    /** Plays one asset file from its start; a sound that can't be read is logged and skipped. */
    public void playAsset(MediaPlayer player, String assetPath) {
        try {
            AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
            player.reset();
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log2.warn("Can't play " + assetPath + ": " + e);
        }
    }

    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
