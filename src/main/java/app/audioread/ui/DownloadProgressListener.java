package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class DownloadProgressListener implements b.e.c.z.f_2 {

    public final AudioReadActivity activity;

    public DownloadProgressListener(AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        b.e.c.z.b_2.a_2 taskSnapshot = (b.e.c.z.b_2.a_2) o;
        // Multiplying before dividing keeps integer precision: b=512, p=2048 gives 51200/2048 =
        // 25.
        int percent = (int) (taskSnapshot.b * 100L / taskSnapshot.this$0.p);
        // Skipped when no loading dialog is shown.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.setMessage(this.activity.getString(R.string.down_loading2) + "\n" + percent + "%");
        }

    }


}
