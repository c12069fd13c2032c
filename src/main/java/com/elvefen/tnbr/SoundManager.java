/*
 * Plays short effects through a SoundPool and background music through Music, behind one lazily
 * created instance. The constructor reads the stored sound flag, so MyPersistence must exist
 * first. init then builds the pool and the audio manager and loads every effect, and it must come
 * before any play or mute call. cleanup releases the pool and drops the instance, so the next
 * getInstance starts over and needs init again.
 */
package com.elvefen.tnbr;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.elvefen.tnbr.lib.R;

public class SoundManager {

    public static final String SOUND_ENABLED = "sound_enabled";

    private static SoundManager _instance;
    private SoundPool mSoundPool;
    /**
     * The stream each sound last played on, which stopSound stops.
     */
    private final SparseIntArray streamIds = new SparseIntArray();
    private int[] birdVoiceSounds;
    /**
     * Index of the next bird voice, advanced in a fixed rotation by playBirdVoice.
     */
    private int birdVoiceIndex;
    private AudioManager mAudioManager;

    private int speedCoinSound;

    private boolean isSoundEnabled;

    private SoundManager() {
        isSoundEnabled = MyPersistence.getInstance().getBoolean(SOUND_ENABLED);
        birdVoiceIndex = 0;
    }

    public static synchronized SoundManager getInstance() {
        if (_instance == null) {
            _instance = new SoundManager();
        }

        return _instance;
    }

    public void init() {
        initSounds();
        loadSounds();
    }

    protected void initSounds() {
        // Up to four effects can sound at once on the music stream.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mAudioManager = (AudioManager) Shared.context().getSystemService(Context.AUDIO_SERVICE);
    }

    protected void loadSounds() {
        // The order of loading sets the order in which bird voices rotate.
        birdVoiceSounds = new int[]{
                loadSound(R.raw.bird_voice0),
                loadSound(R.raw.bird_voice1),
                loadSound(R.raw.bird_voice2),
                loadSound(R.raw.bird_voice3),
                loadSound(R.raw.bird_voice4),
                loadSound(R.raw.bird_voice5)
        };

        speedCoinSound = loadSound(R.raw.speed_coin);
    }

    private int loadSound(int resId) {
        return mSoundPool.load(Shared.context(), resId, 1);
    }

    public void playGameMusic() {
        playMusic(R.raw.game);
    }

    public void playGameLostMusic() {
        playMusic(R.raw.game_lost);
    }

    public void playMenuMusic() {
        playMusic(R.raw.menu);
    }

    protected void playMusic(int resourse) {
        if (isSoundEnabled) {
            Music.play(resourse, true, getStreamVolume());
        }
    }

    public void stopMusic() {
        Music.stop();
    }

    /**
     * The current music-stream level divided by its maximum gives a value from 0 to 1: level 6 of
     * a maximum of 15 gives 0.4. The float local keeps the division from being an integer
     * division.
     */
    private float getStreamVolume() {
        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return streamVolume;
    }

    public void playBirdVoice() {
        playSound(birdVoiceSounds[birdVoiceIndex]);
        // Cycles through the six loaded voices: after index 5 it wraps back to 0.
        birdVoiceIndex = (birdVoiceIndex + 1) % birdVoiceSounds.length;
    }

    public void playSpeedCoin() {
        playSound(speedCoinSound);
    }

    protected void playSound(int sound) {
        if (isSoundEnabled) {
            float streamVolume = getStreamVolume();
            // Stores the stream ID returned for this sound in place of any earlier one, so
            // stopSound can stop only the latest play.
            streamIds.put(sound, mSoundPool.play(sound, streamVolume, streamVolume, 1, 0, 1f));
        }
    }

    public void cleanup() {
        mSoundPool.release();
        mSoundPool = null;
        mAudioManager.unloadSoundEffects();

        _instance = null;
    }

    public void turnSound(boolean muteSound) {
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, muteSound);
        isSoundEnabled = !muteSound;
        // Unmuting does not restart music; a play method has to be called again.
        if (!isSoundEnabled) {
            stopMusic();
        }
        // The int and boolean setters commit at once, so the constructor reads this choice on its
        // next run.
        MyPersistence.getInstance().set(SOUND_ENABLED, isSoundEnabled);
    }

    public boolean isSoundEnabled() {
        return isSoundEnabled;
    }

    protected void stopSound(int sound) {
        mSoundPool.stop(streamIds.get(sound));
    }
}
