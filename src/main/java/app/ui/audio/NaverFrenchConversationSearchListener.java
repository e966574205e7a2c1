/*
 * Shows an in-app link dialog for a fixed channel search when clicked, using the same link and
 * title as NaverFrenchVocabularySearchListener.
 */
package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

public final class NaverFrenchConversationSearchListener implements View.OnClickListener {
    /**
     * No state is kept, so this one shared instance can serve every view that sets it as its click
     * listener.
     */
    public static final NaverFrenchConversationSearchListener INSTANCE = new NaverFrenchConversationSearchListener();

    @Override
    public final void onClick(View view) {
        // The keyword is already percent-encoded and is passed unchanged.
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%9B%90%EC%8A%A4%ED%8A%9C%EB%94%94%EC%98%A4%20%ED%94%84%EB%9E%91%EC%8A%A4%EC%96%B4", "네이버 오디오 클립");
    }
}
