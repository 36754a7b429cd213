// Stand-in for Mapzen's Speakerbox: speaks text through Android's TextToSpeech, holding back what
// is asked before the engine is ready.
package com.mapzen.speakerbox;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class Speakerbox {

    private final TextToSpeech textToSpeech;
    private final List<String> waiting = new ArrayList<>();
    private boolean ready;

    public Speakerbox(Application application) {
        textToSpeech = new TextToSpeech(application, this::onInit);
    }

    /** Texts asked for before a successful start are spoken then, in order; on failure dropped. */
    private void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready)
            for (String text : waiting)
                speak(text);
        waiting.clear();
    }

    public void play(String text) {
        if (ready)
            speak(text);
        else
            waiting.add(text);
    }

    private void speak(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }
}
