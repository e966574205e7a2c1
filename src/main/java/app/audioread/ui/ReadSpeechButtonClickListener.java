/*
 * On each tap, replaces the activity's speechInput with a new en-US SpeechInput whose callback
 * gets the reader helper and the activity. It then clears dictEdit and starts listening.
 */
package app.audioread.ui;

import android.view.View;

import com.syrovia.novelproject.ReadActivity;

import app.ui.SpeechInput;

public final class ReadSpeechButtonClickListener implements View.OnClickListener {
    public final ReadActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.speechInput = new SpeechInput(this.activity, new SpeechRecognitionCallback(this.activity.readerHelper, this.activity), "en-US");
        this.activity.dictEdit.setText("");
        this.activity.speechInput.startListening();
    }

    public ReadSpeechButtonClickListener(ReadActivity activity) {
        this.activity = activity;
    }
}
