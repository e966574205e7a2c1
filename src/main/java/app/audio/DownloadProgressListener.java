package app.audio;

import android.app.ProgressDialog;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class DownloadProgressListener implements b.e.c.z.f_2 {
    private final ProgressDialog dialog;
    private final AudioReadActivity activity;

    public DownloadProgressListener(ChapterLoader loader, ProgressDialog dialog, AudioReadActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void a(Object param) {
        b.e.c.z.b_2.a_2 progress = (b.e.c.z.b_2.a_2) param;
        // Multiplying by 100L keeps the product in long arithmetic. For example, b=300 and p=1200
        // give 25.
        int progressPercentage = (int) ((progress.b * 100L) / progress.this$0.p);
        if(dialog != null) {
            dialog.setMessage(activity.getString(R.string.down_loading2) + "\n"
                    + progressPercentage + "%");
        }
    }
}
