/*
 * Stateless click listener kept as one shared INSTANCE. On every tap it passes a fixed
 * channel-search URL, already percent-encoded, and a dialog title to showLinkDialog on the main
 * activity's controller.
 */
package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

public final class NaverFrenchVocabularySearchListener implements View.OnClickListener {

    public static final NaverFrenchVocabularySearchListener INSTANCE = new NaverFrenchVocabularySearchListener();

    @Override
    public final void onClick(View view) {
        String url = "https://audioclip.naver.com/search/channels?keyword=%EC%9B%90%EC%8A%A4%ED%8A%9C%EB%94%94%EC%98%A4%20%ED%94%84%EB%9E%91%EC%8A%A4%EC%96%B4";
        String title = "\ub124\uc774\ubc84 \uc624\ub514\uc624 \ud074\ub9bd";
        ReaderUtils.mainActivity.mainController.showLinkDialog(url, title);
    }
}
