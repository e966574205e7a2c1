/*
 * Shows a book's chapters one at a time in a scrolling text view, with a bottom sheet for reader
 * settings, page moves and dictionary lookups, and places ads while ReaderUtils.isAdLoaded is
 * false. onCreate loads saved display settings and the reading position into static fields on
 * ReaderUtils and applies them to the views. It then builds pages from ReaderUtils.chapterList and
 * queues the restore of the saved scroll offset. The page and style click listeners change those
 * same static fields, redraw the text and write the new values back through SettingsStore, so the
 * static state and the stored settings move together. Lifecycle methods pause, resume and release
 * the ad views, and save the final page and scroll offset.
 */
package com.syrovia.novelproject;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.ui.SpeechInput;
import app.ui.SettingsStore;
import app.ui.InterstitialAdManager;
import app.audioread.ui.EmptyDialogClickListener;
import app.audioread.ui.FinishActivityListener;
import app.audioread.ui.FinishAffinityListener;
import app.audioread.ui.AdLoadOnDismissListener;
import app.audioread.ui.DictionaryKeyListener;
import app.audioread.ui.PageMoveKeyListener;
import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReadSpeechButtonClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reading state is kept in static ReaderUtils fields rather than in this activity: the current
 * page, scroll offset, colours, spacing and size. Those values outlive any one instance of this
 * screen.
 */
public class ReadActivity extends AppCompatActivity {

	/**
	 * Helper used for dictionary lookups, the one-time intro dialog, and reloading the chapter
	 * JSON into a cache when the pages cannot be built.
	 */
	public ReaderHelper readerHelper;
	public TextView readText, fontTermText, fontSizeText, pageNumText; // 본문, 폰트간격, 폰트크기, 페이지현황
	/**
	 * Holds one entry per element of ReaderUtils.chapterList, taken from its "con" string. A page
	 * index here equals a chapter index there, and pages.length matches the total in the "n /
	 * total" label.
	 */
	public String[] pages;
	public ScrollView scrollView;
	/**
	 * Scratch holder for the chapter object being read; it only matters inside the loops that fill
	 * pages.
	 */
	public JSONObject pageJson;
	/**
	 * prefs is also used directly for the "bold", "resume" and "firstbottomad" keys.
	 */
	public SettingsStore settings; // sharedPreference
	public CoordinatorLayout coordinator;
	public CircleImageView fontColor1, fontColor2, fontColor3, fontColor4, fontColor5, fontColor6; // 폰트 색상 선택
	public CircleImageView backColor1, backColor2, backColor3, backColor4, backColor5, backColor6; // 테마 색상 선택
	public CircleImageView fontTermMinus, fontTermPlus, fontSizeMinus, fontSizePlus; // 폰트 간격, 크기 조절
	public Button pagePrev, pageNext, moveBtn, dictBtn; // 이전페이지, 다음페이지, 페이지 이동, 사전
	public EditText pageEdit, dictEdit ; // 페이지 이동창 , 사전
	public ImageView boldBtn ; // 볼드체 선택
	public BannerAdView backAdView , topKakaoAd;
	public AdView topAdmob , bottomAdmob ;
	public com.google.android.material.bottomsheet.BottomSheetDialog bottomDialog; // 하단 팝업창, 폰트, 테마색상선택
	public InterstitialAdManager adManager;


	public View backDialogView;
	/**
	 * Reset to true in onCreate and cleared when the back dialog's banner is clicked.
	 */
	public boolean backWait = true; // 백버튼 대기창 (광고용)
	public View bottomView ; // 하단팝업 레이아웃 view

	public SpeechInput speechInput;
	/**
	 * Wall-clock time at the end of onCreate, compared with ReaderUtils.lastSyncTime before the
	 * back dialog asks for a second ad load.
	 */
	public long startTime;


	/**
	 * Builds a new bottom sheet on each call and fills it with the view inflated earlier, so
	 * initBottom points the fields and listeners at the view that is about to be shown.
	 */
	public void clickview(View v) { // 추가창 열기
		bottomDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
		bottomDialog.setOnDismissListener(new AdLoadOnDismissListener(this)); // 창 닫을 때

		// Binding must happen before setContentView so the spacing and size labels hold the
		// current values when the sheet appears.
		initBottom(bottomView);
		bottomDialog.setContentView(bottomView);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.show();
		// A view that already has a parent cannot be placed in a second dialog, so a fresh layout
		// is inflated now for the next call. The fields keep pointing at the sheet on screen until
		// then.
		bottomView = getLayoutInflater().inflate(R.layout.read_bottom_dialog, null);
	}

	/**
	 * Finds every control in the given sheet view and routes each one to a shared listener.
	 * Colour, spacing and size controls go to styleClickListener; page, move, dictionary and bold
	 * controls go to pageClickListener.
	 */
	public void initBottom(View v) {
		fontColor1 = (CircleImageView) v.findViewById(R.id.fontcolor_1);
		fontColor2 = (CircleImageView) v.findViewById(R.id.fontcolor_2);
		fontColor3 = (CircleImageView) v.findViewById(R.id.fontcolor_3);
		fontColor4 = (CircleImageView) v.findViewById(R.id.fontcolor_4);
		fontColor5 = (CircleImageView) v.findViewById(R.id.fontcolor_5);
		fontColor6 = (CircleImageView) v.findViewById(R.id.fontcolor_6);
		backColor1 = (CircleImageView) v.findViewById(R.id.back_col_1);
		backColor2 = (CircleImageView) v.findViewById(R.id.back_col_2);
		backColor3 = (CircleImageView) v.findViewById(R.id.back_col_3);
		backColor4 = (CircleImageView) v.findViewById(R.id.back_col_4);
		backColor5 = (CircleImageView) v.findViewById(R.id.back_col_5);
		backColor6 = (CircleImageView) v.findViewById(R.id.back_col_6);
		fontTermMinus = (CircleImageView) v.findViewById(R.id.bottom_font_term_minus);
		fontTermPlus = (CircleImageView) v.findViewById(R.id.bottom_font_term_plus);
		fontSizeMinus = (CircleImageView) v.findViewById(R.id.bottom_font_size_minus);
		fontSizePlus = (CircleImageView) v.findViewById(R.id.bottom_font_size_plus);
		fontTermText = (TextView) v.findViewById(R.id.bottom_font_term);
		fontSizeText = (TextView) v.findViewById(R.id.bottom_font_size);
		pagePrev = (Button) v.findViewById(R.id.page_prev);
		pageNext = (Button) v.findViewById(R.id.page_next);
		moveBtn = (Button) v.findViewById(R.id.bottom_move_btn);
		dictBtn = (Button) v.findViewById(R.id.bottom_dict_btn);
		pageEdit = (EditText) v.findViewById(R.id.bottom_et);
		dictEdit = (EditText) v.findViewById(R.id.bottom_dict_et);
		boldBtn = (ImageView) v.findViewById(R.id.text_bold);

		// 사전 엔터 / 페이지 이동 엔터
		dictEdit.setOnKeyListener(new DictionaryKeyListener(this));
		// Key presses in the two fields are handled by listener objects that are given this
		// activity.
		pageEdit.setOnKeyListener(new PageMoveKeyListener(this));

		// 사전 음성
		ImageView voiceButton = (ImageView)v.findViewById(R.id.bottom_dict_voice) ;
		voiceButton.setOnClickListener(new ReadSpeechButtonClickListener(this));

		fontColor1.setOnClickListener(styleClickListener);
		fontColor2.setOnClickListener(styleClickListener);
		fontColor3.setOnClickListener(styleClickListener);
		fontColor4.setOnClickListener(styleClickListener);
		fontColor5.setOnClickListener(styleClickListener);
		fontColor6.setOnClickListener(styleClickListener);
		backColor1.setOnClickListener(styleClickListener);
		backColor2.setOnClickListener(styleClickListener);
		backColor3.setOnClickListener(styleClickListener);
		backColor4.setOnClickListener(styleClickListener);
		backColor5.setOnClickListener(styleClickListener);
		backColor6.setOnClickListener(styleClickListener);
		fontTermMinus.setOnClickListener(styleClickListener); // 글자폭--
		fontTermPlus.setOnClickListener(styleClickListener); // 글자폭++
		fontSizeMinus.setOnClickListener(styleClickListener); // 글자크기--
		fontSizePlus.setOnClickListener(styleClickListener); // 글자크기++

		pagePrev.setOnClickListener(pageClickListener); // 이전쪽
		pageNext.setOnClickListener(pageClickListener); // 다음쪽
		moveBtn.setOnClickListener(pageClickListener); // 페이지 이동
		dictBtn.setOnClickListener(pageClickListener); // 사전
		boldBtn.setOnClickListener(pageClickListener) ; // 폰트 볼드체
		// Same labels that styleClickListener writes after each change: spacing is shown halved
		// and size as a whole number.
		fontTermText.setText((int) ReaderUtils.lineSpacing / 2 + "");
		fontSizeText.setText((int) ReaderUtils.textSize + "");

	}

	/**
	 * Copies each chapter's "con" text into pages, with the array sized from chapterList before
	 * the loop starts.
	 */
	public void loadPages() {
		try { // 3챕터 이상 열었을때 일단 잘 읽은걸 확인하고 나면 거의 정상
			// Because the array is created before the loop, a JSONException part way through
			// leaves the later entries null instead of leaving pages null.
			pages = new String[ReaderUtils.chapterList.length()];
			for (int i = 0; i < ReaderUtils.chapterList.length(); i++) {
				pageJson = ReaderUtils.chapterList.getJSONObject(i);

				pages[i] = pageJson.getString("con");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			// A null chapterList lands here. The chapter list is requested again for the current
			// author, the user is told, and the activity closes, leaving pages as it was before
			// the call.
			new ChapterLoader(ReaderUtils.mainActivity ).loadJson(ReaderUtils.ebookAuthor);
			Toast.makeText(this, getString(R.string.worklist_exception_dialog), Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * With ReaderUtils.isAdLoaded set, back leaves at once. Otherwise it shows a dialog holding an
	 * ad banner and three buttons wired to EmptyDialogClickListener, FinishActivityListener and
	 * FinishAffinityListener.
	 */
	@Override
	public void onBackPressed() {
		if (ReaderUtils.isAdLoaded) {
			finish();
		} else {
			// Inflated anew on each press and kept in backDialogView, because loadBackAd looks up
			// its banner there.
			backDialogView = getLayoutInflater().inflate(R.layout.backdialog, null); // dialog
																		// layout
																		// xml
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.back_dial_title));

			try {
				if (ReaderUtils.isAdLoaded) {
					builder.setMessage(getString(R.string.backdial_setmessage));
				} else {
					loadBackAd();
				}
			} catch (Exception e) {
				builder.setMessage(getString(R.string.backdial_setmessage));
			}

			builder.setView(backDialogView);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(R.string.back_dial_cancel), new EmptyDialogClickListener(this));
			builder.setNegativeButton(getString(R.string.back_dial_back),new FinishActivityListener(this));
			builder.setNeutralButton(getString(R.string.back_dial_finish), new FinishAffinityListener(this));
			final AlertDialog dialog = builder.create();

			dialog.show();

			// The second load happens only when this activity started at or after the last sync
			// time. For example, startTime 1000 with lastSyncTime 900 loads again, while
			// lastSyncTime 1200 does not.
			if (startTime >= ReaderUtils.lastSyncTime) {
				if (!ReaderUtils.isAdLoaded) {
					loadBackAd();
				} else {
					// 코드 없음.
				}
			}
		}
	}

	// 광고 로드. back시 창발생 다이얼로그에 적용
	public void loadBackAd() {
		// Takes the banner from the layout inflated most recently in onBackPressed, so
		// backDialogView must be set before this is called.
		BannerAdView adView = (BannerAdView) backDialogView.findViewById(R.id.adViewback);
		// The last back dialog's banner is released before this one replaces it (onBackPressed
		// can call this twice for the same dialog).
		if (backAdView != null && backAdView != adView) {
			backAdView.destroy();
		}
		// Keeping the banner in a field lets onPause, onResume and onDestroy pass their lifecycle
		// calls on to it.
		backAdView = adView;
		// 배너를 노출하려는 Activity 의 멤버 BannerAdView 객체를 참조하고 ClientId을 설정합니다.
		backAdView.setClientId(getString(R.string.kaad_11));
		// 배너 광고 수신에 대한 응답을 받을 AdListener를 설정합니다.
		backAdView.setAdListener(new AdListener() {

			@Override
			public void onAdFailed(int errorCode) { // adfit 오류
				if (!ReaderUtils.isAdLoaded) {
					try {
						throw null;
					} catch (NullPointerException e) {

					}
				}
			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClicked() { // 광고클릭시
				// The only effect of a click is clearing backWait.
				backWait = false;
			}
		});
		// 배너 광고를 갱신합니다.
		backAdView.loadAd();
	}

	/**
	 * Prev and next fall through to the shared tail, which closes the sheet, refreshes the "n /
	 * total" label, scrolls to the top and saves the position. The other cases return early
	 * because they close the sheet themselves or change only the typeface.
	 */
	public View.OnClickListener pageClickListener = new View.OnClickListener() { // 이전, 다음페이지 버튼 처리, 페이지 이동
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.page_prev:
				// At the first page the toast is shown but the tail still runs, so the sheet
				// closes and the unchanged position is saved again.
				if (ReaderUtils.currentPage <= 0) {
					Toast.makeText(ReadActivity.this,
							getString(R.string.read_first_page),
							Toast.LENGTH_SHORT).show();

				} else {
					ReaderUtils.currentPage--;
					readText.setText(pages[ReaderUtils.currentPage]);

				}

				break;
			case R.id.page_next:

				// Compares against the last index. With 10 pages, index 9 blocks the move and
				// index 8 moves to 9.
				if (ReaderUtils.currentPage == pages.length - 1) {
					Toast.makeText(ReadActivity.this,
							getString(R.string.read_last_page),
							Toast.LENGTH_SHORT).show();

				} else {
					ReaderUtils.currentPage++;
					readText.setText(pages[ReaderUtils.currentPage]);

				}
				break;

			case R.id.bottom_move_btn: // 페이지 이동
				movePage();
				return;
			case R.id.bottom_dict_btn:
				sendDictionary();
				return;
				case R.id.text_bold  :  // 볼드
					// The "bold" key is true while the text is normal and false while it is bold,
					// with true as the default, so a new reader starts with normal text. Each
					// press flips both the typeface and the stored flag, matching the check in
					// onCreate.
					if(settings.prefs.getBoolean("bold" , true)){
						readText.setTypeface(null, Typeface.BOLD);
						SharedPreferences.Editor editor = settings.prefs.edit();
						editor.putBoolean("bold", false) ;
						editor.apply();
					}else {
						readText.setTypeface(null, Typeface.NORMAL);
						SharedPreferences.Editor editor = settings.prefs.edit(); // 초기값(true) 저장
						editor.putBoolean("bold", true);
						editor.apply();
					}
					return ;
			}
			bottomDialog.dismiss();
			// The label is one-based: index 0 with 12 chapters shows "1 / 12".
			pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + ReaderUtils.chapterList.length());
			// A newly shown page starts at the top, so the offset saved right after is the top
			// offset and reopening lands at the start of that page.
			scrollView.scrollTo(0, 0);
			ReaderUtils.scrollPosition = scrollView.getScrollY() ;
			settings.savePagePosition(ReaderUtils.ebookTitle , ReaderUtils.currentPage, ReaderUtils.scrollPosition);
		}
	};

	/**
	 * Each press changes one of the four ReaderUtils display values, then all four are re-applied
	 * and saved together, so the screen and the stored settings stay in step.
	 */
	public View.OnClickListener styleClickListener = new View.OnClickListener() { // 테마선택 및 폰트선택
		@SuppressWarnings("deprecation")
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.fontcolor_1: // 검정폰트
				ReaderUtils.textColor = getResources().getColor(R.color.black);
				break;
			case R.id.fontcolor_2: // 회색폰트
				ReaderUtils.textColor = getResources().getColor(R.color.dark_gray);
				break;
			case R.id.fontcolor_3: // 빨간색폰트
				ReaderUtils.textColor = getResources().getColor(R.color.red);
				break;
			case R.id.fontcolor_4: // 주황폰트
				ReaderUtils.textColor = getResources().getColor(R.color.orange);
				break;
			case R.id.fontcolor_5: // 파란색 폰트
				ReaderUtils.textColor = getResources().getColor(R.color.blue);
				break;
			case R.id.fontcolor_6: // 흰색 폰트
				ReaderUtils.textColor = getResources().getColor(R.color.white);
				break;
			case R.id.back_col_1: // 검정 테마
				ReaderUtils.backgroundColor = getResources().getColor(R.color.black);
				break;
			case R.id.back_col_2: // 빨간 테마
				ReaderUtils.backgroundColor = getResources().getColor(R.color.red_1);
				break;
			case R.id.back_col_3: // 초록 테마
				ReaderUtils.backgroundColor = getResources().getColor(R.color.green_1);
				break;
			case R.id.back_col_4: // dk칼라 테마
				ReaderUtils.backgroundColor = getResources().getColor(R.color.green_2);
				break;
			case R.id.back_col_5: // 세피아 테마
				ReaderUtils.backgroundColor = getResources().getColor(R.color.sepia);
				break;
			case R.id.back_col_6: // 흰색 테마
				ReaderUtils.backgroundColor = getResources().getColor(R.color.white);
				break;
			case R.id.bottom_font_term_minus: // 폰트 간격 --
				ReaderUtils.lineSpacing = ReaderUtils.lineSpacing - 2;
				break;
			case R.id.bottom_font_term_plus: // 폰트 간격 ++
				ReaderUtils.lineSpacing = ReaderUtils.lineSpacing + 2;
				break;
			case R.id.bottom_font_size_minus: // 폰트 크기 --
				// Size changes by 1 per press, and setTextSize reads the value in scaled pixels.
				ReaderUtils.textSize = ReaderUtils.textSize - 1;
				break;
			case R.id.bottom_font_size_plus: // 폰트 크기 ++
				ReaderUtils.textSize = ReaderUtils.textSize + 1;

				break;
			}
			// The page number follows the font colour, while the theme colour goes to the
			// coordinator layout behind the scroll view.
			readText.setTextColor(ReaderUtils.textColor);
			pageNumText.setTextColor(ReaderUtils.textColor);
			coordinator.setBackgroundColor(ReaderUtils.backgroundColor);
			// Saves all four values on every press, including the three that did not change.
			settings.saveDisplaySettings(ReaderUtils.textColor, ReaderUtils.backgroundColor,
					ReaderUtils.lineSpacing, ReaderUtils.textSize);
			// The cast binds before the division, so this is integer division. Each press moves
			// lineSpacing by 2 and the label by 1. For example, lineSpacing 10 shows "5", and plus
			// makes it 12, which shows "6".
			fontTermText.setText((int) ReaderUtils.lineSpacing / 2 + "");
			fontSizeText.setText((int) ReaderUtils.textSize + "");
			// With a multiplier of 0, Android's line height becomes the added value alone, so
			// ReaderUtils.lineSpacing is the full line height in pixels, not extra space on top of the
			// font height.
			readText.setLineSpacing(ReaderUtils.lineSpacing, 0);
			readText.setTextSize(ReaderUtils.textSize);
		}
	};

	/**
	 * Display settings and the reading position are loaded into ReaderUtils before any view is
	 * styled, and the views read them next. Pages are built only after the ad block, and the
	 * scroll restore is queued to run once onCreate returns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면유지
		readerHelper = new ReaderHelper(this);
		settings = new SettingsStore(this);
		// Both loads fill ReaderUtils fields from the "setting" store. The position load takes the
		// book title, so ReaderUtils.ebookTitle must be set before this activity starts.
		settings.loadDisplaySettings("setting") ;
		settings.loadReadingPosition(ReaderUtils.ebookTitle , "setting");
		SharedPreferences.Editor resumeEditor = settings.prefs.edit();
		// Records under "resume" the time this reading session began.
		resumeEditor.putLong("resume" , System.currentTimeMillis());
		resumeEditor.apply();
		backWait = true;
		scrollView = (ScrollView) findViewById(R.id.scrollview); // 텍스트뷰, 스크롤뷰
		readText = (TextView) findViewById(R.id.tv_read); // 본문
		// If applying the colour throws, black is stored instead, and the page label further down
		// uses it.
		try {
			readText.setTextColor(ReaderUtils.textColor); // 폰트색상
		}catch (NullPointerException e){
			ReaderUtils.textColor = getResources().getColor(R.color.black) ;
		}
		readText.setLineSpacing(ReaderUtils.lineSpacing, 0); // 자간크기
		readText.setTextSize(ReaderUtils.textSize); // 글자크기
		try {
			// Records the last opened book under a per-language key, chosen by the first of these
			// words the title contains. For example, title "german_Tale" with author
			// "german_Writer" saves "Tale\n - Writer" under "ebookrecent_german", while a title
			// with no language word is saved unchanged under "ebookrecent". A null title or author
			// skips the update.
			if (ReaderUtils.ebookTitle.contains("german")) { // 최근 읽은 ebook
																	// 이름 갱신
				settings.putString("ebookrecent_german", ReaderUtils.ebookTitle.replaceAll("german_", "")
								+ "\n - " + ReaderUtils.ebookAuthor.replaceAll("german_", ""));
			} else if (ReaderUtils.ebookTitle.contains("french")) {
				settings.putString("ebookrecent_french", ReaderUtils.ebookTitle.replaceAll("french_", "")
								+ "\n - " + ReaderUtils.ebookAuthor.replaceAll("french_", ""));
			} else if (ReaderUtils.ebookTitle.contains("japanese")) {
				settings.putString("ebookrecent_japanese", ReaderUtils.ebookTitle.replaceAll("japanese_", "")
								+ "\n - " + ReaderUtils.ebookAuthor.replaceAll("japanese_", ""));
			} else if (ReaderUtils.ebookTitle.contains("spanish")) {
				settings.putString("ebookrecent_spanish", ReaderUtils.ebookTitle.replaceAll("spanish_", "")
								+ "\n - " + ReaderUtils.ebookAuthor.replaceAll("spanish_", ""));
			} else {
				settings.putString("ebookrecent", ReaderUtils.ebookTitle + "\n - " + ReaderUtils.ebookAuthor);
			}

		} catch (NullPointerException e) {

		}
		// Same flag as in pageClickListener: false means bold.
		if (!settings.prefs.getBoolean("bold", true)) { // 볼드
			readText.setTypeface(null, Typeface.BOLD);
		} else {
			readText.setTypeface(null, Typeface.NORMAL);
		}

		pageNumText = (TextView) findViewById(R.id.tv_read_page_num);
		pageNumText.setTextColor(ReaderUtils.textColor); // 폰트색상
		coordinator = (CoordinatorLayout) findViewById(R.id.read_coordinator); // 본문 레이아웃
		coordinator.setBackgroundColor(ReaderUtils.backgroundColor);
		// The delay lets onCreate finish, so the text set below is laid out before scrollTo runs;
		// a scroll view clamps the offset to its content, so scrolling before layout could not
		// reach the saved position.
		scrollHandler.sendEmptyMessageDelayed(1, 100);
		startTime = System.currentTimeMillis() ;

		// This first sheet is the one the first clickview shows, so the bottom banner loaded below
		// appears only in that sheet.
		bottomView = getLayoutInflater().inflate(R.layout.read_bottom_dialog, null); // dialog
																			// layout
																			// xml

		topAdmob = (AdView) findViewById(R.id.admob_read); // 톱광고
		topKakaoAd = (BannerAdView) findViewById(R.id.adView_kabook_up); // 카카오광고 톱광고
		// Ads load only while ReaderUtils.isAdLoaded is false: a banner in the sheet, top banners
		// through InterstitialAdManager, and the interstitial held by the main activity if it has
		// one.
		if (!ReaderUtils.isAdLoaded) {
			AdRequest request = new AdRequest.Builder().build() ;
			AdView bottomBanner = (AdView) bottomView.findViewById(R.id.admob_bottom); // admob
																					// 하단
			bottomBanner.loadAd(request);
			bottomBanner.setVisibility(View.VISIBLE);

			adManager = new InterstitialAdManager(this);

			adManager.loadBanner(topAdmob, getString(R.string.kaad_audio_bottom), topKakaoAd);
			// Marks that the first bottom ad has been requested.
			SharedPreferences.Editor editor = settings.prefs.edit(); // 최초 광고실행 정보 업데이트
			editor.putBoolean("firstbottomad", false);
			editor.apply();


			com.google.android.gms.ads.InterstitialAd interstitialAd = ReaderUtils.mainActivity.interstitialAd ;
			if (interstitialAd != null) {
				interstitialAd.show();
			}

		}else{

		}
		

		// If pages cannot be indexed, the chapter JSON is cached through ReaderHelper, the
		// position is loaded again, and reloadHandler retries after one second.
		try {
			loadPages();
			readText.setText(pages[ReaderUtils.currentPage]);
			pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + ReaderUtils.chapterList.length());
		} catch (NullPointerException e) {
			try {
				readerHelper.loadJsonIntoCache(ReaderUtils.ebookTitle , ReaderUtils.ebookAuthor );
				settings.loadReadingPosition(ReaderUtils.ebookTitle , "setting") ;
				reloadHandler.sendEmptyMessageDelayed(1 ,1000) ;

			} catch (NullPointerException e1) {

			}
		}
		readerHelper.showOnceDialog("intro" ,getString(R.string.first_user_touchdial) , "" );

	}


	@SuppressLint("HandlerLeak")
	public Handler reloadHandler = new Handler() {

		public void handleMessage(Message msg) {
			try {

				// Drops any other queued retry, so only one load runs per wait.
				reloadHandler.removeMessages(1);
				loadPages();

				readText.setText(pages[ReaderUtils.currentPage]);
				pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + ReaderUtils.chapterList.length());
			} catch (NullPointerException e) {
				// The second attempt goes through ChapterLoader for the current author, then
				// rebuilds pages with the same loop as loadPages. If chapterList is still missing,
				// the activity closes.
				ChapterLoader loader = new ChapterLoader(ReaderUtils.mainActivity);
				loader.loadJson(ReaderUtils.ebookAuthor);
				try {
					pages = new String[ReaderUtils.chapterList.length()];
					for (int i = 0; i < ReaderUtils.chapterList.length(); i++) {
						pageJson = ReaderUtils.chapterList.getJSONObject(i);
						pages[i] = pageJson.getString("con");
					}

					readText.setText(pages[ReaderUtils.currentPage]);
					pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + ReaderUtils.chapterList.length());
				} catch (JSONException f) {
					f.printStackTrace();
				} catch (NullPointerException g) {
					Toast.makeText(ReadActivity.this, getString(R.string.worklist_exception_dialog), Toast.LENGTH_SHORT).show();
					finish() ;
				}
			}
		}
	};

	/**
	 * Runs once, 100 ms after onCreate, and moves to ReaderUtils.scrollPosition. A missing view
	 * closes the activity with an error toast.
	 */
	@SuppressLint("HandlerLeak")
	public Handler scrollHandler = new Handler() { // 저장된 스크롤 위치로 이동
		public void handleMessage(Message msg) {
			try {
				scrollView.scrollTo(0, ReaderUtils.scrollPosition);
				scrollHandler.removeMessages(1);
			} catch (NullPointerException e) {
				Toast.makeText(ReadActivity.this, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	/**
	 * Turns the one-based entry into an index and shows that page only if it lies in
	 * 0..pages.length-1; otherwise the old index is restored.
	 */
	public void movePage() {
		// 이동하고자하는 값이 있는지 없는지
		if (pageEdit.getText().toString().equals("")) { // 이동값 없으면
			Toast.makeText(ReadActivity.this,
					getString(R.string.read_dial_page_toast),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Kept so that a rejected entry leaves the reader on the page they were reading.
		int previousPage = ReaderUtils.currentPage;
		// 이동하고자 하는값을 , integ로 바꿧을때 1이면 0으로 바꾸기 위해 -1
		// An entry too long for an int counts as out of range.
		try {
			ReaderUtils.currentPage = Integer.parseInt(pageEdit.getText()
					.toString()) - 1;
		} catch (NumberFormatException e) {
			ReaderUtils.currentPage = -1;
		}

		// For example, with 20 pages "20" gives 19 and is shown, while "21" gives 20 and "0" gives
		// -1, and both are rejected. Spaces or letters fail parsing and are rejected the same way.
		if ((ReaderUtils.currentPage > pages.length - 1) || (ReaderUtils.currentPage < 0)) {
			//  전체페이지 -1 너머 . 이전페이지 이하. (에러)
			Toast.makeText(ReadActivity.this,
					getString(R.string.read_dial_page_toast),
					Toast.LENGTH_SHORT).show();
			ReaderUtils.currentPage = previousPage;

		} else { // 정상적인 값
			readText.setText(pages[ReaderUtils.currentPage]);
			bottomDialog.dismiss();
			try {
				pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + ReaderUtils.chapterList.length());
			}catch (NullPointerException e){

			}
			// 텍스트 페어를 이동하고자 하는 위치로 위치시키기위해 움직임.
			scrollView.scrollTo(0, 0);
			// Read back after the jump to the top, so the saved offset matches the new page.
			ReaderUtils.scrollPosition = scrollView.getScrollY() ;
			settings.savePagePosition(ReaderUtils.ebookTitle , ReaderUtils.currentPage, ReaderUtils.scrollPosition);
		}
	}

	/**
	 * An empty field shows a hint. Otherwise the word goes to ReaderHelper, the field is cleared
	 * for the next lookup, and the sheet closes.
	 */
	public void sendDictionary() {
		if (dictEdit.getText().toString().equals("")) { // 검색값 없으면
			Toast.makeText(ReadActivity.this,
					getString(R.string.bottom_dial_dict_et), Toast.LENGTH_SHORT).show();
		} else {
			readerHelper.showDictionary(dictEdit.getText().toString() , this);
			dictEdit.setText("");
			bottomDialog.dismiss();
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		if (startTime >= ReaderUtils.lastSyncTime) {
			if (!ReaderUtils.isAdLoaded) {
			} else {

			}
		}

		// backAdView stays null until the first back dialog loads a banner, and topKakaoAd comes
		// from a view lookup, so both are checked. This pause and the resume below keep the
		// banners in step with the activity.
		if (topKakaoAd != null) {
			topKakaoAd.pause(); // 광고 pause
		}
		if (backAdView != null) {
			backAdView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (topKakaoAd != null) {
			topKakaoAd.resume();
		}
		if (backAdView != null) {
			backAdView.resume();
		}
	}

	/**
	 * Saves the final page and scroll offset for this title so the next onCreate can restore them,
	 * then releases both banner views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			ReaderUtils.mainActivity.canShowBanner = true; // 읽기 statue true
			// Taken from the live scroll view, unlike the page buttons, which save the offset
			// after jumping to the top.
			ReaderUtils.scrollPosition = scrollView.getScrollY();
			ReaderUtils.logValue("ondes  " + ReaderUtils.scrollPosition);
			settings.savePagePosition(ReaderUtils.ebookTitle , ReaderUtils.currentPage , ReaderUtils.scrollPosition) ;
			if (topKakaoAd != null) {
				topKakaoAd.destroy(); // 광고 destroy
			}
			if (backAdView != null) {
				backAdView.destroy();
			}

		} catch (ArrayIndexOutOfBoundsException e) {

		}

	}
}
