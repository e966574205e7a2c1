/*
 * Stateless click listener, shared through INSTANCE, that asks the main controller to show a link
 * dialog for a fixed audio-clip channel with a fixed title.
 */
package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

public final class NaverChannelClickListener implements View.OnClickListener {
    public static final NaverChannelClickListener INSTANCE = new NaverChannelClickListener();

    @Override
    public final void onClick(View view) {
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/channels/4755",
                "네이버 오디오 클립");
    }
}
