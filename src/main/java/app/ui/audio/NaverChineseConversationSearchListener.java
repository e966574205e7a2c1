package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

/**
 * Shared instance that shows a link dialog for a channel search. The keyword is percent-encoded
 * and differs from NaverGermanConversationSearchListener's.
 */
public final class NaverChineseConversationSearchListener implements View.OnClickListener {
    public static final NaverChineseConversationSearchListener instance = new NaverChineseConversationSearchListener();

    @Override
    public final void onClick(View view) {
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%98%88%EC%8B%9C%EC%B1%84%EB%84%90%20%EC%A4%91%EA%B5%AD%EC%96%B4", "네이버 오디오 클립");
    }
}
