/*
 * One shared, stateless INSTANCE serves every view. A tap passes a fixed, already percent-encoded
 * channel-search URL and a title to showLinkDialog on the main activity's controller.
 */
package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderUtils;

public final class NaverSpanishVocabularySearchListener implements View.OnClickListener {
    public static final NaverSpanishVocabularySearchListener INSTANCE = new NaverSpanishVocabularySearchListener();

    @Override
	public final void onClick(View view) {
        ReaderUtils.mainActivity.mainController.showLinkDialog("https://audioclip.naver.com/search/channels?keyword=%EC%9B%90%EC%8A%A4%ED%8A%9C%EB%94%94%EC%98%A4%20%EC%8A%A4%ED%8E%98%EC%9D%B8%EC%96%B4", "네이버 오디오 클립");
    }
}
