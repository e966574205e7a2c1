/*
 * Dialog button handler that opens a fixed video link with ACTION_VIEW, letting the system pick
 * the app that shows it.
 */
package app.audioread.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenVideoClickListener implements DialogInterface.OnClickListener {
    public final ReaderHelper host;

    public OpenVideoClickListener(ReaderHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("https://youtu.be/lO5wnSK6Aoc");
        // Starts the activity from the ReaderHelper's context rather than the dialog's, so
        // host.context must be set before the button is pressed.
        this.host.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
