package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

public final class NaverJapaneseMusicSearchListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every button.
     */
    public static final NaverJapaneseMusicSearchListener instance = new NaverJapaneseMusicSearchListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passes a fixed, already percent-encoded search address and a page title to showLinkDialog.
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%9B%90%EC%8A%A4%ED%8A%9C%EB%94%94%EC%98%A4%20%EC%9D%8C%EC%95%85", "네이버 오디오 클립");
    }
}
