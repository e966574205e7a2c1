/*
 * Opens a quotes app's store page through a VIEW intent limited to the Play Store app. Only after
 * startActivity succeeds does it log the click and save the clickbannerquote flag. If no activity
 * can handle the intent, it shows a long error toast.
 */
package app.ui.audio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;

public final class QuotesAppStoreClickListener implements View.OnClickListener {
    public final BookListFragment owner;

    public QuotesAppStoreClickListener(BookListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        try {
            // Setting the package to the Play Store app means that if the store is missing,
            // startActivity throws ActivityNotFoundException instead of falling back to a browser.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.quotes"));
            intent.setPackage("com.android.vending");
            owner.startActivity(intent);
            // Runs only when startActivity did not throw, so a failed open neither logs the click
            // nor sets the flag.
            ReaderUtils.mainActivity.mainController.logAudioCount("ClQuot_");
            // apply updates the preferences in memory at once and writes them to disk in the
            // background; the written key is fixed, so repeated clicks leave it true.
            SharedPreferences.Editor editor = ReaderUtils.mainActivity.settings.prefs.edit();
            editor.putBoolean("clickbannerquote", true);
            editor.apply();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(owner.getActivity(),
                    "오류가 있습니다. 나중에 다시 시도 부탁드립니다.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
