/*
 * Wraps an Android SpeechRecognizer for dictation. The constructor creates the recognizer with
 * this object as its listener and prepares a free-form RECOGNIZE_SPEECH intent for the given
 * language. startListening sends that intent. Each recognition callback reports its own name to
 * the callback object, and on results the first recognized string goes to the callback's host to
 * show in the dictionary.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import app.audioread.ui.SpeechRecognitionCallback;

public class SpeechInput implements RecognitionListener {
    public Activity activity;
    public SpeechCallback callback;
    public SpeechRecognizer recognizer;
    public Intent intent;

    /**
     * language is passed unchanged as the LANGUAGE extra of the intent reused by every
     * startListening call.
     */
    public SpeechInput(Activity activity, SpeechCallback callback, String language) {
        this.activity = activity;
        this.callback = callback;
        this.recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        this.recognizer.setRecognitionListener(this);
        this.intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        this.intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        this.intent.putExtra("android.speech.extra.LANGUAGE", language);
    }

    /**
     * Every callback casts callback to SpeechRecognitionCallback, so a SpeechCallback of another
     * class makes these methods throw ClassCastException.
     */
    @Override
    public void onBeginningOfSpeech() {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onBufferReceived");
    }

    @Override
    public void onEndOfSpeech() {
        // Listening is stopped as soon as speech ends, before the event is reported.
        if (this.recognizer != null) {
            this.recognizer.stopListening();
        }
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onEndOfSpeech");
    }

    @Override
    public void onError(int errorCode) {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onError");
    }

    @Override
    public void onEvent(int event, Bundle results) {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onEvent");
    }

    @Override
    public void onPartialResults(Bundle results) {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onPartialResults");
    }

    @Override
    public void onReadyForSpeech(Bundle state) {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onReadyForSpeech");
    }

    @Override
    public void onResults(Bundle results) {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onResults");
        SpeechRecognitionCallback speechRecognitionCallback = (SpeechRecognitionCallback)this.callback;
        // Takes the first recognized string. A missing or empty result list throws here, before
        // showDictionary runs.
        String result = results.getStringArrayList("results_recognition").get(0);
        speechRecognitionCallback.host.showDictionary(result, speechRecognitionCallback.activity);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        ((SpeechRecognitionCallback)this.callback).onSpeechEvent("onRmsChanged");
    }

    /**
     * Does nothing when the recognizer or intent is null. A SecurityException from the recognizer
     * becomes a long toast instead of propagating.
     */
    public void startListening() {
        try {
            if (this.recognizer != null && this.intent != null) {
                this.recognizer.startListening(this.intent);
            }
        }
        catch (SecurityException e) {
            Toast.makeText(this.activity, "Only available on phones with Google Voice.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marker interface with no methods. The listener reaches onSpeechEvent and host only through
     * the cast to SpeechRecognitionCallback.
     */
    public interface SpeechCallback {
    }
}
