/*
 * Turns speech-recognizer event names into user feedback. onReadyForSpeech shows a prompt toast,
 * and onError either asks for the RECORD_AUDIO permission or shows a hint to speak more clearly.
 * Beginning, buffer, partial-result, generic and end-of-speech events are ignored, and any other
 * name also does nothing.
 */
package app.audioread.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import app.ui.SpeechInput;

public class SpeechRecognitionCallback implements SpeechInput.SpeechCallback {
    public final Activity activity;
    public final ReaderHelper host;

    public SpeechRecognitionCallback(ReaderHelper host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    public void onSpeechEvent(String eventName) {
        // Filtering the frequent events first means the chain below only acts on ready and error.
        if (!eventName.equals("onBeginningOfSpeech") && !eventName.equals("onBufferReceived") && !eventName.equals("onPartialResults") && !eventName.equals("onEvent")) {
            if (eventName.equals("onReadyForSpeech")) {
                Toast.makeText(this.host.context, "Speak words to search.", Toast.LENGTH_SHORT).show();
            } else if (!eventName.equals("onEndOfSpeech")) {
                if (eventName.equals("onError")) {
                    // A missing microphone grant is requested instead of blaming unclear speech.
                    if (this.activity.checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_DENIED) {
                        // Request code 1 identifies this request in the activity's permission
                        // result; checkSelfPermission and requestPermissions on Activity need API
                        // level 23 or higher.
                        this.activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 1);
                    } else {
                        Toast.makeText(this.host.context, "Please tell me bigger and more accurately.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
