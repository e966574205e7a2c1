/*
 * Opens the developer page in the Play Store app when tapped and, only if that launch does not
 * throw, logs the click and sets the "clickbannereng" preference to true. Otherwise a long error
 * toast is shown.
 */
package app.ui.audio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;

public final class DeveloperStoreClickListener implements View.OnClickListener {
    public final BookListFragment fragment;

    public DeveloperStoreClickListener(BookListFragment englishTabFragment) {
        this.fragment = englishTabFragment;
    }

    @Override
	public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            // With the package set, a missing Play Store app makes startActivity throw
            // ActivityNotFoundException rather than opening the link in another app.
            intent.setPackage("com.android.vending");
            fragment.startActivity(intent);

            ReaderUtils.mainActivity.mainController.logAudioCount("Cl영부_");
            SharedPreferences.Editor editor=ReaderUtils.mainActivity.settings.prefs.edit();
            editor.putBoolean("clickbannereng",true);
            editor.apply();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(),"오류가 있습니다. 나중에 다시 시도 부탁드립니다.", Toast.LENGTH_LONG).show();
        }
    }
}
