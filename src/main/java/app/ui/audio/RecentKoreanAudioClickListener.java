/*
 * Opens the most recently played Korean audio entry. If "audiorecent_korean" is empty, it shows a
 * toast. Otherwise the stored index "audiorecent_korean_num" selects an item from the fragment's
 * audioItems. That item's second value is parsed as a URI and opened with an ACTION_VIEW intent,
 * and a count is logged with the "RK_" prefix.
 */
package app.ui.audio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

public final class RecentKoreanAudioClickListener implements View.OnClickListener {
    public final KoreanAudioFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the emptiness of "audiorecent_korean" is tested. Its text is never used to find the
        // entry.
        if(ReaderUtils.mainActivity.settings.getString("audiorecent_korean").equals("")) {
            Toast.makeText(ReaderUtils.mainActivity, this.fragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
        } else {
            // The stored index defaults to 0 when absent. It must point to an existing item in
            // audioItems, because the item is taken by position.
            String url = this.fragment.audioItems.get(ReaderUtils.mainActivity.settings.prefs.getInt("audiorecent_korean_num", 0)).second;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.fragment.startActivity(intent);
            // Logged only after startActivity returns, so nothing is counted when opening fails by
            // exception.
            ReaderUtils.mainActivity.mainController.logAudioCount("RK_");
        }
    }

    public RecentKoreanAudioClickListener(KoreanAudioFragment listFragment) {
        this.fragment = listFragment;
    }
}
