/*
 * Task that asks readerHelper to show the first-use touch message under the key "intro" with an
 * empty second text, as a Runnable that can be posted to run later.
 */
package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public final class ShowIntroRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        this.activity.readerHelper.showOnceDialog("intro", this.activity.getString(R.string.first_user_touchdial), "");
    }

    public ShowIntroRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
