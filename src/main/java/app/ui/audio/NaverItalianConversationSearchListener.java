package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

/**
 * Holds no state, so one shared instance serves every tap. It opens the same fixed channel-search
 * page as NaverItalianVocabularySearchListener.
 */
public final class NaverItalianConversationSearchListener implements View.OnClickListener {
    public static final NaverItalianConversationSearchListener instance = new NaverItalianConversationSearchListener();

    @Override
    public final void onClick(View view) {
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%9B%90%EC%8A%A4%ED%8A%9C%EB%94%94%EC%98%A4%20%EC%9D%B4%ED%83%88%EB%A6%AC%EC%95%84%EC%96%B4", "네이버 오디오 클립");
    }
}
