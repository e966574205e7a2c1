package app.audio;

import android.app.ProgressDialog;

import com.syrovia.novelproject.R;

/**
 * Shows progress for the .ogg fallback download.
 */
public class ProgressDialogListener implements b.e.c.z.f_2 {
    private final ChapterLoader loader;
    private final ProgressDialog dialog;

    public ProgressDialogListener(ChapterLoader loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }

    @Override
    public void a(Object param) {
        b.e.c.z.b_2.a_2 progress = (b.e.c.z.b_2.a_2) param;
        // Same percentage as the other listeners: b=300 and p=1200 give 25, and 100L keeps the
        // product in long arithmetic.
        int percent = (int) ((progress.b * 100L) / progress.this$0.p);
        if (dialog != null) {
            dialog.setMessage(loader.activity.getString(R.string.down_loading2) +
                    "\n" + percent + "%");
        }
    }
}
