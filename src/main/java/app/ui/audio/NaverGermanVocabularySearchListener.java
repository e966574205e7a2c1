package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

/**
 * Shared instance that shows the same channel search link dialog as NaverGermanConversationSearchListener. The
 * keyword is percent-encoded.
 */
public final class NaverGermanVocabularySearchListener implements View.OnClickListener {
    public static final NaverGermanVocabularySearchListener instance = new NaverGermanVocabularySearchListener();

    @Override
    public final void onClick(View view) {
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%98%88%EC%8B%9C%EC%B1%84%EB%84%90%20%EB%8F%85%EC%9D%BC%EC%96%B4", "네이버 오디오 클립");
    }
}
