package app.audioread.ui;

import android.view.View;

import com.syrovia.novelproject.ReadActivity;

import app.ui.SpeechInput;

/**
 * Each click creates a new English (en-US) speech recognizer and clears the dictionary input
 * before listening starts.
 */
public final class TtsClickListener implements View.OnClickListener {
    public final ReadActivity activity;

    @Override
    public final void onClick(View view) {
        ReadActivity readActivity = this.activity;

        ReaderHelper readerHelper = readActivity.readerHelper;

        readActivity.speechInput = new SpeechInput(readActivity, new app.audioread.ui.SpeechRecognitionCallback(readerHelper, readActivity), "en-US");
        readActivity.dictEdit.setText("");
        readActivity.speechInput.startListening();
    }

    public TtsClickListener(ReadActivity readActivity) {
        this.activity = readActivity;
    }
}
