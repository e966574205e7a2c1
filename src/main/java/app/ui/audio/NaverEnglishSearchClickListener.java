/*
 * Shared, stateless listener that passes a fixed channel-search link and dialog title to the main
 * controller's link dialog.
 */
package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

public final class NaverEnglishSearchClickListener implements View.OnClickListener {
    public static final NaverEnglishSearchClickListener INSTANCE = new NaverEnglishSearchClickListener();

    @Override
    public final void onClick(View view) {
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%9B%90%EC%8A%A4%ED%8A%9C%EB%94%94%EC%98%A4%20%EC%98%81%EC%96%B4",
                "네이버 오디오 클립");
    }
}
