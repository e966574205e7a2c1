package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

/**
 * Stateless, so one shared INSTANCE serves every view. It passes a fixed, already-encoded search
 * URL and its label to showLinkDialog.
 */
public final class NaverJapaneseConversationSearchListener implements View.OnClickListener {

    public static final NaverJapaneseConversationSearchListener INSTANCE = new NaverJapaneseConversationSearchListener();

    @Override
    public final void onClick(View view) {
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%9B%90%EC%8A%A4%ED%8A%9C%EB%94%94%EC%98%A4%20%EC%9D%BC%EB%B3%B8%EC%96%B4", "네이버 오디오 클립");

    }
}
