/*
 * Starts English speech input for the dictionary field. A click clears dictInput and pauses
 * playback by tapping the play button if the shared player is playing. It then begins listening
 * with a SpeechRecognitionCallback bound to readerHelper and this activity.
 */
package app.audioread.ui;

import android.view.View;

import app.ui.SpeechInput;

import com.syrovia.novelproject.AudioReadActivity;

import java.util.Objects;

public final class SpeechButtonClickListener implements View.OnClickListener {

    public final AudioReadActivity activity;

    @Override
    public final void onClick(View view) {
        ReaderHelper readerHelper = this.activity.readerHelper;
        // Throws before the field is cleared or audio is touched when the activity has no
        // readerHelper.
        Objects.requireNonNull(readerHelper);
        SpeechInput speechInput = new SpeechInput(this.activity, new SpeechRecognitionCallback(readerHelper, this.activity), "en-US");
        this.activity.dictInput.setText("");
        // Tapped only when the player exists and is playing, so an idle or missing player is left
        // untouched.
        if (ReaderUtils.mediaPlayer != null && ReaderUtils.mediaPlayer.isPlaying()) {
            this.activity.playButton.callOnClick();
        }

        speechInput.startListening();
    }

    public SpeechButtonClickListener(AudioReadActivity activity) {
        this.activity = activity;
    }
}
