package app.audio;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class AudioProgressListener implements b.e.c.z.f_2 {
    private final AudioReadActivity activity;

    public AudioProgressListener(ChapterLoader loader, AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object param) {
        b.e.c.z.b_2.a_2 progress = (b.e.c.z.b_2.a_2) param;
        int percent = (int) ((progress.b * 100L) / progress.this$0.p);
        // Reads the activity's current loadingDialog on each update rather than a dialog captured
        // at construction.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.setMessage(activity.getString(R.string.down_loading2) +
                    "\n" + percent + "%");
        }
    }
}
