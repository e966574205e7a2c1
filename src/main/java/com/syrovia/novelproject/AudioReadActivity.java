package com.syrovia.novelproject;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.audioread.ui.AudioDownloadFailureListener;
import app.audioread.ui.AudioLoadSuccessListener;
import app.audioread.ui.AutoNextPageRunnable;
import app.audioread.ui.DeleteNextPageAudioTask;
import app.audioread.ui.DeletePreviousPageAudioTask;
import app.audioread.ui.DictionaryEnterKeyListener;
import app.audioread.ui.DownloadProgressListener;
import app.audioread.ui.EmptyActivityClickListener;
import app.audioread.ui.FileDeleteTask;
import app.audioread.ui.FinishActivityClickListener;
import app.audioread.ui.FinishAffinityClickListener;
import app.audioread.ui.NativeAdFallbackListener;
import app.audioread.ui.PageMoveEnterKeyListener;
import app.audioread.ui.PageSpeedToast;
import app.audioread.ui.PlayButtonClickRunnable;
import app.audioread.ui.PlaySpeedToastRunnable;
import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReaderUtils;
import app.audioread.ui.ResumeOnDismissListener;
import app.audioread.ui.ShowIntroRunnable;
import app.audioread.ui.SpeechButtonClickListener;
import app.audioread.ui.StartAudioRunnable;
import app.audioread.ui.TimerDialogClickListener;
import app.audio.ChapterLoader;
import app.ui.InterstitialAdManager;
import app.ui.SettingsStore;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioReadActivity extends AppCompatActivity {
    public static final int STATE_DEFAULT;
    public CircleImageView backColor6;
    public CircleImageView termMinusButton;
    public CircleImageView termPlusButton;
    public CircleImageView sizeMinusButton;
    public CircleImageView sizePlusButton;
    public Button prevButton;
    public Button nextButton;
    public Button moveButton;
    public Button dictButton;
    public EditText pageInput;
    public EditText dictInput;
    /**
     * Banner inside the back dialog. onBackPressed destroys the previous one before it inflates a
     * new dialog, and stopReading destroys the last one.
     */
    public BannerAdView backDialogAdView;
    public BannerAdView topAdView;
    public View backDialogView;
    public ImageView playButton;
    public ImageView audioPrevButton;
    public ImageView audioNextButton;
    public ImageView speedDownButton;
    public ImageView speedUpButton;
    public ImageView autoScrollButton;
    public ImageView boldButton;
    public SeekBar seekBar;
    /**
     * Whether this screen treats audio as playing. The play button uses it to choose between
     * pausing and starting, and each page change resets it to FALSE. It is a Boolean object, so
     * onCreate sets it before any click can unbox it.
     */
    public Boolean isPlaying;
    /**
     * Set TRUE only by onBackPressed, when it pauses a running player. initViews starts it at
     * FALSE.
     */
    public Boolean pausedOnBack;
    /**
     * Created on the first startAudio call and unregistered in onDestroy.
     */
    public PhoneCallListener phoneListener;
    /**
     * Pixel height of the ScrollView's only child, read again before each auto-scroll step because
     * text, font size and spacing all change it.
     */
    public int contentHeight;
    /**
     * Auto-scroll target in pixels: the share of the audio already played times contentHeight.
     */
    public double scrollTarget;
    /**
     * One third of the display height. Auto-scroll subtracts it, so the line matching the audio
     * sits about a third of the way down the screen instead of at the top edge.
     */
    public int scrollOffset;
    public TextView readText;
    /**
     * Besides the Korean note, nextPage and loadFirstAudio use it to prefetch the page after the
     * current one.
     */
    public ChapterLoader chapterLoader; // 다운로드
    public AdView bottomAdView;
    public AdView readAdView;
    public TextView termText;
    /**
     * Each entry is a JSON object whose "con" string becomes one entry of pages. Its length is the
     * total shown after the slash in pageNumText.
     */
    public JSONArray chapters; // 전체 글
    public TextView sizeText;
    /**
     * Scratch holder for the chapter currently being copied into pages in initViews.
     */
    public JSONObject chapterObject;
    public TextView pageNumText; // 몇번째 페이지 + / + 전체 페이지 길이 ( Page : x / ~)
    /**
     * Spinner for a download started from onCreate or the play button. loadFirstAudio rewrites its
     * message with a percentage as bytes arrive.
     */
    public ProgressDialog loadingDialog;
    public TextView timeStartText;
    /**
     * Spinner shown while page_next waits for the chapter download. nextPageHandler dismisses it
     * once the download flag turns true.
     */
    public ProgressDialog nextPageDialog;
    public TextView timeEndText;
    public LinearLayout bottomLayout;
    /**
     * Supplies network checks, time formatting, the dictionary view and the play service state
     * used below.
     */
    public ReaderHelper readerHelper;
    public InterstitialAdManager adManager;
    /**
     * Page texts indexed by ReaderUtils.currentPage. The code here never loads audio for index 0,
     * so that page is text only.
     */
    public String[] pages;
    public ScrollView scrollView;
    public SettingsStore readerSettings; // 정보 프리퍼런스에 저장해주는 클래스
    public CoordinatorLayout coordinator; // 보여지는 화면, 배경
    public CircleImageView fontColor1;
    public CircleImageView fontColor2;
    public CircleImageView fontColor3;
    public CircleImageView fontColor4;
    public CircleImageView fontColor5;
    public CircleImageView fontColor6;
    public CircleImageView backColor1;
    public CircleImageView backColor2;
    public CircleImageView backColor3;
    public CircleImageView backColor4;
    public CircleImageView backColor5;

    /**
     * Waits for ReaderUtils.mainActivity.adReady. Each message 1 either calls startAudio or posts
     * itself again 250 ms later, so startAudio runs on the first tick after the flag turns true. A
     * NullPointerException, such as a null mainActivity, skips the wait and starts audio at once.
     */
    @SuppressLint("HandlerLeak")
    public Handler audioReadyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Drops any other queued message 1, so only one polling chain runs even if several
            // callers sent one.
            AudioReadActivity.this.audioReadyHandler.removeMessages(1);

            ReaderUtils.logValue("audo " + ReaderUtils.mainActivity.adReady);

            try {

                if (ReaderUtils.mainActivity.adReady) {

                    // audio_start 호출

                    AudioReadActivity.this.startAudio();

                } else {

                    AudioReadActivity.this.audioReadyHandler.sendEmptyMessageDelayed(1, 250);

                }

            } catch (NullPointerException e) {

                AudioReadActivity.this.startAudio();

            }
        }
    };

    /**
     * Handles the play, skip, speed and auto-scroll buttons. A path that leaves the play or speed
     * branches without returning ends in the error toast and closes the screen.
     */
    public View.OnClickListener audioClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Page 0 has no audio, so every button here is ignored on it, including the
            // auto-scroll toggle, which is checked after this return.
            if (ReaderUtils.currentPage == 0) {
                return;
            }
            int id = v.getId();
            if (id != R.id.auto_scroll) {
                if (id != R.id.read_play) {
                    switch (id) {
                        case R.id.audio_next:
                            if (ReaderUtils.mediaPlayer != null) {
                                try {
                                    // Jumps 10,000 ms forward. The seek bar is moved too, so it
                                    // shows the jump before the next progress tick. An
                                    // IllegalStateException from a player in the wrong state is
                                    // ignored.
                                    ReaderUtils.mediaPlayer.seekTo(ReaderUtils.mediaPlayer.getCurrentPosition() + 10000);
                                    AudioReadActivity.this.seekBar.setProgress(ReaderUtils.mediaPlayer.getCurrentPosition() + 10000);
                                    return;
                                } catch (IllegalStateException e) {
                                    return;
                                }
                            }
                            return;
                        case R.id.audio_prev:
                            if (ReaderUtils.mediaPlayer != null) {
                                try {
                                    // Mirror of audio_next: jumps 10,000 ms back and moves the
                                    // seek bar with it. Player state errors are ignored here as
                                    // well.
                                    ReaderUtils.mediaPlayer.seekTo(ReaderUtils.mediaPlayer.getCurrentPosition() - 10000);
                                    AudioReadActivity.this.seekBar.setProgress(ReaderUtils.mediaPlayer.getCurrentPosition() - 10000);
                                    return;
                                } catch (IllegalStateException e) {
                                    return;
                                }
                            }
                            return;
                        case R.id.audio_speed_down:
                            try {
                                try {
                                    if (!isPurchased(AudioReadActivity.this)) {
                                        new Handler().postDelayed(new PlaySpeedToastRunnable(AudioReadActivity.this), 3000);
                                        return;
                                    }
                                    // Speed steps down by 0.1 and stops once it is at or below
                                    // 0.5, compared in tenths so the sums' drift does not count.
                                    // The purchase check runs first, so non-premium users
                                    // only get the toast and the delayed runnable.
                                    if (!(Math.round(ReaderUtils.playbackSpeed * 10) <= 5)) {
                                        if (ReaderUtils.mediaPlayer != null) {
                                            // Pausing first means setPlaybackParams below runs on
                                            // a paused player. On a prepared or paused player, a
                                            // non-zero speed there also starts playback, which is
                                            // why the icon switches to pause and isPlaying becomes
                                            // TRUE afterwards.
                                            ReaderUtils.mediaPlayer.pause();
                                            // One press from 1.0 gives 0.9. Presses continue down
                                            // to about 0.5, after which the tenths check above
                                            // refuses further steps.
                                            ReaderUtils.playbackSpeed -= 0.1d;
                                            ReaderUtils.logValue(ReaderUtils.playbackSpeed + "");
                                            // substring(0, 3) keeps one digit, a point and one
                                            // digit, so a value carrying float drift still prints
                                            // as, for example, 0.7. The 0.5 to 2.5 range keeps the
                                            // value below 10, where three characters fit.
                                            Toast.makeText(AudioReadActivity.this, "Play Speed : " + ((ReaderUtils.playbackSpeed + "").substring(0, 3)) + " x", Toast.LENGTH_SHORT).show();
                                            // The player was paused two lines up, so this branch
                                            // applies the new speed. Applying it is also what
                                            // restarts playback.
                                            if (ReaderUtils.mediaPlayer != null && !ReaderUtils.mediaPlayer.isPlaying()) {
                                                MediaPlayer mediaPlayer = ReaderUtils.mediaPlayer;
                                                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed((float) ReaderUtils.playbackSpeed));
                                            }
                                            // The new speed is stored at once as well as on exit,
                                            // so it is kept even if the screen is closed some
                                            // other way.
                                            AudioReadActivity.this.readerSettings.setPlaySpeed(ReaderUtils.playbackSpeed);
                                            AudioReadActivity.this.playButton.setImageResource(R.drawable.ic_pause_circle);
                                            AudioReadActivity.this.isPlaying = Boolean.TRUE;
                                            // Playback runs again, so the progress loop, which
                                            // ends on a pause, is started again (once).
                                            AudioReadActivity.this.progressHandler.removeMessages(1);
                                            AudioReadActivity.this.progressHandler.sendEmptyMessage(1);
                                            return;
                                        }
                                    }
                                    return;
                                } catch (IllegalArgumentException e) {
                                    return;
                                }
                            } catch (IllegalStateException e) {
                                // When a player call threw IllegalStateException, a player that
                                // exists but is not playing is restarted by leaving the switch for
                                // the start() call after it. A player still playing is left alone.
                                try {
                                    if (ReaderUtils.mediaPlayer != null && !ReaderUtils.mediaPlayer.isPlaying()) {
                                        break;
                                    }
                                    return;
                                } catch (NullPointerException e2) {
                                    // A NullPointerException here means the shared player vanished
                                    // mid-change. The screen shows the error toast and closes.
                                    Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
                                    AudioReadActivity.this.finish();
                                    return;
                                }
                            }
                        case R.id.audio_speed_up:
                            try {
                                try {
                                    if (!isPurchased(AudioReadActivity.this)) {
                                        new Handler().postDelayed(new PlaySpeedToastRunnable(AudioReadActivity.this), 3000);
                                        return;
                                    }
                                    // Speed steps up by 0.1 and stops once it is at or above 2.5,
                                    // compared in tenths as above.
                                    if (!(Math.round(ReaderUtils.playbackSpeed * 10) >= 25)) {
                                        if (ReaderUtils.mediaPlayer != null) {
                                            ReaderUtils.mediaPlayer.pause();
                                            // From 1.0 the steps are 1.1, then 1.2000000000000002
                                            // and so on. The tenths comparison and the
                                            // three-character toast both absorb that drift, and
                                            // the cap stops at about 2.5.
                                            ReaderUtils.playbackSpeed += 0.1d;
                                            ReaderUtils.logValue(ReaderUtils.playbackSpeed + "");
                                            // As in the speed-down branch, only the first three
                                            // characters are shown, so 1.2000000000000002 reads
                                            // "1.2 x".
                                            Toast.makeText(AudioReadActivity.this, "Play Speed : " + ((ReaderUtils.playbackSpeed + "").substring(0, 3)) + " x", Toast.LENGTH_SHORT).show();
                                            if (ReaderUtils.mediaPlayer != null && !ReaderUtils.mediaPlayer.isPlaying()) {
                                                MediaPlayer mediaPlayer = ReaderUtils.mediaPlayer;
                                                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed((float) ReaderUtils.playbackSpeed));
                                            }
                                            AudioReadActivity.this.readerSettings.setPlaySpeed(ReaderUtils.playbackSpeed);
                                            AudioReadActivity.this.playButton.setImageResource(R.drawable.ic_pause_circle);
                                            AudioReadActivity.this.isPlaying = Boolean.TRUE;
                                            // Playback runs again, so the progress loop, which
                                            // ends on a pause, is started again (once).
                                            AudioReadActivity.this.progressHandler.removeMessages(1);
                                            AudioReadActivity.this.progressHandler.sendEmptyMessage(1);
                                            return;
                                        }
                                    }
                                    return;
                                } catch (IllegalArgumentException e) {
                                    return;
                                }
                            } catch (IllegalStateException e) {
                                try {
                                    if (ReaderUtils.mediaPlayer != null && !ReaderUtils.mediaPlayer.isPlaying()) {
                                        break;
                                    }
                                    return;
                                } catch (NullPointerException e2) {
                                    Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
                                    AudioReadActivity.this.finish();
                                    return;
                                }
                            }
                        default:
                            return;
                    }
                    // 속도 변경 중 멈춘 재생을 다시 시작함
                    try {
                        // Reached only through the break in a speed branch's IllegalStateException
                        // handler. Every other case returns inside the switch.
                        ReaderUtils.mediaPlayer.start();
                        return;
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        // A page's audio is looked up as
                        // <filesDir>/AudioBook/<fileName>/<fileName><page>.ogg or .mp3, so index 4
                        // of a book named abc is AudioBook/abc/abc4.mp3. Only when neither file
                        // exists does a download start.
                        if (ReaderUtils.currentPage != 0 && !new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".ogg").isFile() && !new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".mp3").isFile()) {
                            if (!AudioReadActivity.this.readerHelper.isNetworkAvailable()) {
                                Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // After stopReading has set isReaderStopped, no download starts, and
                            // control falls through to the pause and play steps instead.
                            if (!ReaderUtils.isReaderStopped) {
                                try {
                                    // Dialog errors, such as a window token that is no longer
                                    // valid, are swallowed so the download below still starts.
                                    AudioReadActivity.this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    AudioReadActivity.this.loadingDialog.setMessage(AudioReadActivity.this.getString(R.string.down_loading2));
                                    AudioReadActivity.this.loadingDialog.setCanceledOnTouchOutside(false);
                                    AudioReadActivity.this.loadingDialog.setCancelable(false);
                                    AudioReadActivity.this.loadingDialog.show();
                                } catch (WindowManager.BadTokenException e) {
                                } catch (IllegalStateException e) {
                                    ReaderUtils.logValue("IllegalStateException");
                                } catch (Exception e) {
                                }
                                // Download listeners take over from here; this click does not
                                // start playback itself.
                                AudioReadActivity.downloadAudioFile(AudioReadActivity.this, ReaderUtils.currentPage);
                                return;
                            }
                        }
                        // Pause path. The progress loop is cancelled before pausing, so no tick
                        // reads the player mid-change.
                        if (AudioReadActivity.this.isPlaying) {
                            AudioReadActivity.this.progressHandler.removeMessages(1);
                            AudioReadActivity.this.isPlaying = Boolean.FALSE;
                            AudioReadActivity.this.playButton.setImageResource(R.drawable.ic_play_circle);
                            if (ReaderUtils.mediaPlayer != null) {
                                ReaderUtils.mediaPlayer.pause();
                            }
                            return;
                        }
                        if (ReaderUtils.mediaPlayer != null) {
                            AudioReadActivity.this.isPlaying = Boolean.TRUE;
                            AudioReadActivity.this.playButton.setImageResource(R.drawable.ic_pause_circle);
                            // The listener is set again on each play press. It updates the
                            // elapsed-time label on every progress change but seeks only on user
                            // drags, so the progress loop's own setProgress calls never seek.
                            AudioReadActivity.this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    try {
                                        AudioReadActivity.this.timeStartText.setText(AudioReadActivity.this.readerHelper.formatTime(progress));
                                        if (fromUser && ReaderUtils.mediaPlayer != null) {
                                            ReaderUtils.mediaPlayer.seekTo(progress);
                                        }
                                    } catch (IllegalStateException e) {
                                        Toast.makeText(AudioReadActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {
                                }
                            });
                            try {
                                if (ReaderUtils.isReaderStopped) {
                                    return;
                                }
                                // Speed is applied only to a player that is not playing. With a
                                // non-zero speed that call starts a prepared or paused player, so
                                // this branch has no separate start().
                                if (ReaderUtils.mediaPlayer != null && !ReaderUtils.mediaPlayer.isPlaying()) {
                                    try {
                                        if (ReaderUtils.isReaderStopped) {
                                            return;
                                        }
                                        ReaderUtils.mediaPlayer.setPlaybackParams(ReaderUtils.mediaPlayer.getPlaybackParams().setSpeed((float) ReaderUtils.playbackSpeed));
                                        AudioReadActivity.this.timeEndText.setText(AudioReadActivity.this.readerHelper.formatTime(ReaderUtils.mediaPlayer.getDuration()));
                                    } catch (NullPointerException e) {
                                        Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
                                        AudioReadActivity.this.finish();
                                    }
                                }
                            } catch (IllegalStateException e2) {
                            } catch (NullPointerException e3) {
                                ReaderUtils.logValue("5");
                                Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
                                AudioReadActivity.this.finish();
                            }
                            // The progress loop begins 800 ms after play and then reschedules
                            // itself every 15 ms.
                            AudioReadActivity.this.progressHandler.sendEmptyMessageDelayed(1, 800);
                            // Dismisses loadingDialog if a download left it on screen.
                            if (AudioReadActivity.this.loadingDialog.isShowing()) {
                                AudioReadActivity.this.loadingDialog.dismiss();
                            }
                            return;
                        }
                        // No player exists yet for this page, so the next step is left to
                        // StartAudioRunnable after one second.
                        new Handler().postDelayed(new StartAudioRunnable(AudioReadActivity.this), 1000);
                        // Returns without touching isPlaying again, because it was already set
                        // TRUE above.
                        return;
                    } catch (IllegalArgumentException e5) {
                    }
                    // An IllegalArgumentException from the play branch ends here and, after the
                    // log, falls into the error toast and finish below.
                    ReaderUtils.logValue("6");
                }
                Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
                AudioReadActivity.this.finish();
            } else if (ReaderUtils.isAutoScroll) {
                // The toggle changes the shared flag that the progress loop reads on its next tick
                // and stores it through readerSettings. initViews reads it back as
                // checkAutoScroll.
                Toast.makeText(AudioReadActivity.this, "AutoScroll Off", Toast.LENGTH_SHORT).show();
                AudioReadActivity.this.autoScrollButton.setImageResource(R.drawable.ic_auto_scroll_off);
                ReaderUtils.isAutoScroll = false;
                AudioReadActivity.this.readerSettings.setAutoScroll(false);
            } else {
                Toast.makeText(AudioReadActivity.this, "AutoScroll On", Toast.LENGTH_SHORT).show();
                AudioReadActivity.this.autoScrollButton.setImageResource(R.drawable.ic_auto_scroll);
                ReaderUtils.isAutoScroll = true;
                AudioReadActivity.this.readerSettings.setAutoScroll(true);
            }
        }
    };

    /**
     * Ticks while audio plays: it syncs the seek bar, scrolls the text in step with the audio when
     * auto-scroll is on, and hands off to AutoNextPageRunnable at the end of a page. The chain
     * stops when the player exists but is paused, on a thrown state error, or at the page's end.
     * Restarting it takes a new message 1.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // A null player does not end the chain; only a player that exists and is not
                // playing does. With no player the loop keeps ticking without moving anything.
                if (ReaderUtils.mediaPlayer != null && !ReaderUtils.mediaPlayer.isPlaying()) {
                    AudioReadActivity.this.progressHandler.removeMessages(1);
                    return;
                }
            } catch (NullPointerException | IllegalStateException e) {
                return;
            }
            // Read on every tick because page text and font settings change the content height.
            AudioReadActivity.this.contentHeight = AudioReadActivity.this.scrollView.getChildAt(0).getHeight();
            if (ReaderUtils.mediaPlayer != null) {
                AudioReadActivity.this.seekBar.setMax(ReaderUtils.mediaPlayer.getDuration());
            }
            try {
                if (ReaderUtils.mediaPlayer != null) {
                    AudioReadActivity.this.seekBar.setProgress(ReaderUtils.mediaPlayer.getCurrentPosition());
                }
            } catch (IllegalStateException e) {
            }
            if (ReaderUtils.isAutoScroll) {
                // 재생 위치에 맞춰 스크롤 위치를 계산함
                try {
                    if (ReaderUtils.mediaPlayer != null) {
                        double height = AudioReadActivity.this.contentHeight;
                        // Example: at 30,000 ms of a 120,000 ms page with 4,000 px of text, the
                        // target is 1,000 px. A 1,920 px display gives scrollOffset 640, so the
                        // view scrolls to 360.
                        AudioReadActivity.this.scrollTarget = (double) ReaderUtils.mediaPlayer.getCurrentPosition() / ReaderUtils.mediaPlayer.getDuration() * height;
                    }
                } catch (IllegalStateException e) {
                }
                double target = AudioReadActivity.this.scrollTarget;
                int offset = AudioReadActivity.this.scrollOffset;
                // While the target is still within the first third of the screen there is no
                // scrolling, so the start of the page stays in view.
                if (!(target <= offset)) {
                    AudioReadActivity.this.scrollView.scrollTo(0, (int) target - offset);
                }
            }
            try {
                // Any position within 100 ms of the duration counts as the end, so 119,950 of
                // 120,000 ms already finishes the page.
                if (ReaderUtils.mediaPlayer != null && ReaderUtils.mediaPlayer.getCurrentPosition() >= ReaderUtils.mediaPlayer.getDuration() - 100) {
                    AudioReadActivity.this.progressHandler.removeMessages(1);
                    // At the last index there is no next page: the loop has already been
                    // cancelled, so playback simply ends there.
                    if (ReaderUtils.currentPage >= AudioReadActivity.this.pages.length - 1) {
                        Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.read_last_page), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // currentPage + 2 is the 1-based number of the page about to open, set before
                    // AutoNextPageRunnable runs a second later; index 4 shows "6 / total".
                    AudioReadActivity.this.pageNumText.setText((ReaderUtils.currentPage + 2) + " / " + AudioReadActivity.this.chapters.length());
                    AudioReadActivity.this.scrollView.scrollTo(0, 0);
                    // The position is read back after the scroll to the top, so 0 is what gets
                    // saved with this page.
                    ReaderUtils.scrollPosition = AudioReadActivity.this.scrollView.getScrollY();
                    AudioReadActivity.this.readerSettings.saveReadingPosition(ReaderUtils.fileName, ReaderUtils.currentPage, ReaderUtils.scrollPosition, ReaderUtils.playPosition);
                    new Handler().postDelayed(new AutoNextPageRunnable(AudioReadActivity.this), 1000);
                    return;
                }
            } catch (IllegalStateException e) {
            }
            // Re-arms the chain for the next tick 15 ms later.
            AudioReadActivity.this.progressHandler.sendEmptyMessageDelayed(1, 15);
        }
    };

    /**
     * One-shot: puts the saved ReaderUtils.playPosition onto the seek bar and the player, and the
     * saved scrollPosition onto the view. startAudio posts it 100 ms after creating the page's
     * player.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler restoreHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                AudioReadActivity.this.contentHeight = AudioReadActivity.this.scrollView.getChildAt(0).getHeight();
                AudioReadActivity.this.seekBar.setProgress(ReaderUtils.playPosition);
                if (ReaderUtils.mediaPlayer != null) {
                    ReaderUtils.mediaPlayer.seekTo(ReaderUtils.playPosition);
                }
                AudioReadActivity.this.scrollView.scrollTo(0, ReaderUtils.scrollPosition);
                AudioReadActivity.this.restoreHandler.removeMessages(1);
            } catch (IllegalStateException e) {
            }
        }
    };

    /**
     * Handles the dictionary and go-to buttons, page next and previous, and bold. Next, previous
     * and any other id fall through to the shared tail after the switch, which shows the page
     * number, scrolls to the top and saves the position. The dictionary, go-to and bold cases
     * return before it.
     */
    public View.OnClickListener pageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bottom_dict_btn:
                    AudioReadActivity.this.searchDictionary();
                    return;
                case R.id.bottom_move_btn:
                    AudioReadActivity.this.moveToPage();
                    return;
                case R.id.page_next:
                    // pages.length - 1 is the last index, so on a 30-page book index 29 only shows
                    // the last-page toast.
                    if (ReaderUtils.currentPage >= AudioReadActivity.this.pages.length - 1) {
                        Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.read_last_page), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // If the chapter is still downloading, a spinner is shown and nextPageHandler
                    // polls every 100 ms, clicking this button again once the page is ready.
                    if (ReaderUtils.mainActivity.isChapterDownloaded) {
                        // nextPage moves the index and builds the new player itself. Only the icon
                        // is reset here.
                        AudioReadActivity.this.nextPage();
                        AudioReadActivity.this.playButton.setImageResource(R.drawable.ic_play_circle);
                        break;
                    }
                    AudioReadActivity.this.nextPageDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    AudioReadActivity.this.nextPageDialog.setMessage(AudioReadActivity.this.getString(R.string.down_loading2));
                    AudioReadActivity.this.nextPageDialog.setCanceledOnTouchOutside(false);
                    AudioReadActivity.this.nextPageDialog.show();
                    // Starts the 100 ms poll. The tail below still runs now with the unchanged
                    // index, so it shows and saves the current page.
                    AudioReadActivity.this.nextPageHandler.sendEmptyMessage(1);
                    break;
                case R.id.page_prev:
                    if (ReaderUtils.currentPage <= 0) {
                        Toast.makeText(AudioReadActivity.this, AudioReadActivity.this.getString(R.string.read_first_page), Toast.LENGTH_SHORT).show();
                    } else {
                        // The old player is released before the index moves, so prepareMediaPlayer
                        // below fills the shared reference for the new page only.
                        AudioReadActivity.this.exitMedia();
                        ReaderUtils.currentPage--;
                        AudioReadActivity.this.readText.setText(AudioReadActivity.this.pages[ReaderUtils.currentPage]);
                        // Moving back to index 0 builds no player, since that page has no audio
                        // here.
                        if (ReaderUtils.currentPage > 0) {
                            AudioReadActivity.this.prepareMediaPlayer();
                            AudioReadActivity.this.seekBar.setProgress(0);
                            AudioReadActivity.this.isPlaying = Boolean.FALSE;
                        }
                    }
                    AudioReadActivity.this.playButton.setImageResource(R.drawable.ic_play_circle);
                    // Posted even after the first-page toast, 200 ms later.
                    new Handler().postDelayed(new PlayButtonClickRunnable(AudioReadActivity.this), 200);
                    break;
                case R.id.text_bold:
                    // The stored "bold" flag reads inverted: true means the text is currently
                    // normal and this click makes it bold, then stores false. initViews reads it
                    // the same way.
                    if (AudioReadActivity.this.readerSettings.prefs.getBoolean("bold", true)) {
                        AudioReadActivity.this.readText.setTypeface(null, Typeface.BOLD);
                        SharedPreferences.Editor editor = AudioReadActivity.this.readerSettings.prefs.edit();
                        editor.putBoolean("bold", false);
                        editor.apply();
                    } else {
                        AudioReadActivity.this.readText.setTypeface(null, Typeface.NORMAL);
                        SharedPreferences.Editor editor = AudioReadActivity.this.readerSettings.prefs.edit();
                        editor.putBoolean("bold", true);
                        editor.apply();
                    }
                    return;
                default:
                    break;
            }
            // Tail for page moves: the label is the 1-based index over chapters.length(), so index
            // 2 of 30 chapters reads "3 / 30".
            AudioReadActivity.this.pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + AudioReadActivity.this.chapters.length());
            AudioReadActivity.this.scrollView.scrollTo(0, 0);
            ReaderUtils.scrollPosition = AudioReadActivity.this.scrollView.getScrollY();
            AudioReadActivity.this.readerSettings.saveReadingPosition(ReaderUtils.fileName, ReaderUtils.currentPage, ReaderUtils.scrollPosition, ReaderUtils.playPosition);
        }
    };

    /**
     * Polls every 100 ms until mainActivity.isChapterDownloaded turns true. It then closes
     * nextPageDialog and clicks the next button again, which now takes the nextPage path in
     * pageClickListener.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler nextPageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Keeps a single polling chain even if page_next was pressed more than once.
            AudioReadActivity.this.nextPageHandler.removeMessages(1);

            if (ReaderUtils.mainActivity.isChapterDownloaded) {
                if (AudioReadActivity.this.nextPageDialog != null) {
                    AudioReadActivity.this.nextPageDialog.dismiss();
                }
                AudioReadActivity.this.nextButton.performClick();
                return;
            }
            AudioReadActivity.this.nextPageHandler.sendEmptyMessageDelayed(1, 100);
        }
    };

    @SuppressLint({"HandlerLeak"})
    public Handler serviceHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // Message 0 re-arms itself every 100 ms while ReaderUtils.mainActivity is
                // non-null.
                AudioReadActivity.this.serviceHandler.removeMessages(0);
                Objects.requireNonNull(ReaderUtils.mainActivity);
                AudioReadActivity.this.serviceHandler.sendEmptyMessageDelayed(0, 100);
            } catch (Exception e) {
                Objects.requireNonNull(ReaderUtils.mainActivity);
                new Handler().postDelayed(new PlayButtonClickRunnable(AudioReadActivity.this), 100);
            }
        }
    };

    /**
     * Each style button changes one shared value in ReaderUtils. The common tail then reapplies
     * all four values to the views and saves them together, so the screen and the store change in
     * one step.
     */
    public View.OnClickListener styleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.back_col_1:
                    ReaderUtils.backgroundColor = getResources().getColor(R.color.black);
                    break;
                case R.id.back_col_2:
                    ReaderUtils.backgroundColor = getResources().getColor(R.color.red_1);
                    break;
                case R.id.back_col_3:
                    ReaderUtils.backgroundColor = getResources().getColor(R.color.green_1);
                    break;
                case R.id.back_col_4:
                    ReaderUtils.backgroundColor = getResources().getColor(R.color.green_2);
                    break;
                case R.id.back_col_5:
                    ReaderUtils.backgroundColor = getResources().getColor(R.color.sepia);
                    break;
                case R.id.back_col_6:
                    ReaderUtils.backgroundColor = getResources().getColor(R.color.white);
                    break;
                case R.id.bottom_font_size_minus:
                    ReaderUtils.textSize -= 1.0f;
                    break;
                case R.id.bottom_font_size_plus:

                    ReaderUtils.textSize += 1.0f;
                    // The size warning shows once: the first time the size goes above 23,
                    // term_dial2 is cleared. Going from 23 to 24 toasts; later steps to 25 and up
                    // do not.
                    if (ReaderUtils.textSize > 23 && readerSettings.prefs.getBoolean("term_dial2", true)) {
                        SharedPreferences.Editor editor = readerSettings.prefs.edit();
                        editor.putBoolean("term_dial2", false);
                        editor.apply();
                        Toast.makeText(AudioReadActivity.this, getString(R.string.toast_textsize_over), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.bottom_font_term_minus:
                    ReaderUtils.lineSpacing -= 2f;
                    break;
                case R.id.bottom_font_term_plus:
                    ReaderUtils.lineSpacing += 2f;
                    // The same one-time warning applies to line spacing above 40, tracked by
                    // term_dial1. Going from 40 to 42 toasts once.
                    if ((ReaderUtils.lineSpacing > 40f) && readerSettings.prefs.getBoolean("term_dial1", true)) {
                        SharedPreferences.Editor editor = readerSettings.prefs.edit();
                        editor.putBoolean("term_dial1", false);
                        editor.apply();
                        Toast.makeText(AudioReadActivity.this, getString(R.string.toast_textterm_over), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.fontcolor_1:
                    ReaderUtils.textColor = getResources().getColor(R.color.black);
                    break;
                case R.id.fontcolor_2:
                    ReaderUtils.textColor = getResources().getColor(R.color.dark_gray);
                    break;
                case R.id.fontcolor_3:
                    ReaderUtils.textColor = getResources().getColor(R.color.red);
                    break;
                case R.id.fontcolor_4:
                    ReaderUtils.textColor = getResources().getColor(R.color.orange);
                    break;
                case R.id.fontcolor_5:
                    ReaderUtils.textColor = getResources().getColor(R.color.blue);
                    break;
                case R.id.fontcolor_6:
                    ReaderUtils.textColor = getResources().getColor(R.color.white);
                    break;
            }
            // Applied on every click, including a size or spacing change, so the colors always
            // match what is saved.
            readText.setTextColor(ReaderUtils.textColor);
            coordinator.setBackgroundColor(ReaderUtils.backgroundColor);
            readerSettings.saveDisplaySettings(ReaderUtils.textColor,
                    ReaderUtils.backgroundColor,
                    ReaderUtils.lineSpacing,
                    ReaderUtils.textSize);
            // The spacing label shows half the stored value, so each step of 2 moves it by 1. The
            // int cast binds before the division, so 36 shows "18".
            termText.setText((int) ReaderUtils.lineSpacing / 2 + "");
            sizeText.setText((int) ReaderUtils.textSize + "");
            // With a multiplier of 0, each line's height is lineSpacing pixels alone rather than a
            // gap added to the font's own height.
            readText.setLineSpacing(ReaderUtils.lineSpacing, 0);
            readText.setTextSize(ReaderUtils.textSize);
        }
    };

    static {
        STATE_DEFAULT = 0;
    }

    /**
     * Downloads one page's mp3 from Firebase Storage at novel/<fileName>/<fileName><page>.mp3 into
     * the matching file under AudioBook in app files, creating the two folders first. The success,
     * failure and progress listeners receive the activity and the page and take it from there.
     * This method returns before the transfer ends.
     */
    public static void downloadAudioFile(AudioReadActivity activity, int page) {

        com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.getInstance("gs://storage-bucket.example");
        StorageReference storageRef;
        // If the bucket-specific instance cannot hand out a reference, the default app's storage
        // is used instead.
        try {
            storageRef = storage.getReference();
        } catch (Exception e) {
            storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
        }

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File bookRoot = new File(activity.getFilesDir(), "/AudioBook");
        // mkdir makes a single level, so the AudioBook root has to exist before the book folder is
        // made inside it.
        if (!bookRoot.isDirectory()) {
            bookRoot.mkdir();
        }
        File bookDir = new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName);
        if (!bookDir.isDirectory()) {
            bookDir.mkdir();
        }
        // The local name matches the remote one, and it is the same path the play button and
        // startAudio check with isFile.
        File localFile = new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".mp3");
        StorageTask writeTask = storageRef.child("novel/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".mp3").getFile(localFile);
        writeTask.addOnSuccessListener(new AudioLoadSuccessListener(activity));
        writeTask.addOnFailureListener(new AudioDownloadFailureListener(activity, page));
        writeTask.addOnProgressListener(new DownloadProgressListener(activity));
    }

    /**
     * Returns ReaderUtils.isAdLoaded, the flag under which this class skips its ads and the back
     * dialog. When it is false, the toast_cash message is shown with duration 1, which is
     * Toast.LENGTH_LONG.
     */
    public static boolean isPurchased(AudioReadActivity audioReadActivity) {
        if (!ReaderUtils.isAdLoaded) {
            Toast.makeText(audioReadActivity, audioReadActivity.getString(R.string.toast_cash), 1).show();
        }
        return ReaderUtils.isAdLoaded;
    }

    /**
     * Toggles the bottom settings panel. Closing it matches the first branch of onBackPressed.
     * Either way, without isAdLoaded the banner at admob_bottom is looked up, loaded and shown,
     * and the spacing and size labels are refreshed from ReaderUtils.
     */
    public void clickview(View v) {
        // Hiding the panel sets canShowBanner and loads the reading banner. Showing it clears
        // canShowBanner and hides the banners.
        if (this.bottomLayout != null && this.bottomLayout.getVisibility() == View.VISIBLE) {
            this.bottomLayout.setVisibility(View.GONE);
            ReaderUtils.mainActivity.canShowBanner = true;
            this.adManager.loadBanner(this.readAdView, getString(R.string.kaad_audio_bottom), this.topAdView);
        } else {
            ReaderUtils.mainActivity.canShowBanner = false;
            this.bottomLayout.setVisibility(View.VISIBLE);
            try {
                this.topAdView.setVisibility(View.GONE);
                this.readAdView.setVisibility(View.GONE);
            } catch (NullPointerException e) {
            }
        }
        // Runs on every toggle, so each tap loads a fresh ad request into the bottom banner.
        if (!ReaderUtils.isAdLoaded) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            this.bottomAdView = (AdView) findViewById(R.id.admob_bottom);
            this.bottomAdView.loadAd(adRequest);
            this.bottomAdView.setVisibility(View.VISIBLE);
        }
        // Same halving as in styleClickListener: spacing 36 shows as 18.
        this.termText.setText(((int) ReaderUtils.lineSpacing / 2) + "");
        this.sizeText.setText(((int) ReaderUtils.textSize) + "");
    }

    /**
     * Back first closes an open panel. Otherwise it saves page, scroll and play positions and the
     * speed, pauses running audio, and either finishes at once when isAdLoaded is true or shows a
     * three-button dialog with its own banner.
     */
    @Override
    public void onBackPressed() {
        if (this.bottomLayout != null && this.bottomLayout.getVisibility() == View.VISIBLE) {
            this.bottomLayout.setVisibility(View.GONE);
            ReaderUtils.mainActivity.canShowBanner = true;
            this.adManager.loadBanner(this.readAdView, getString(R.string.kaad_audio_bottom), this.topAdView);
            return;
        }

        // 스크롤 포지션 저장
        ReaderUtils.scrollPosition = this.scrollView.getScrollY();

        try {
            if (ReaderUtils.mediaPlayer != null) {
                // The play position is read before the pause below, so the saved spot is where the
                // audio actually was.
                ReaderUtils.playPosition = ReaderUtils.mediaPlayer.getCurrentPosition();
            }
        } catch (NullPointerException | IllegalStateException e) {
        }

        //  포지션 저장
        this.readerSettings.saveReadingPosition(ReaderUtils.fileName,
                ReaderUtils.currentPage,
                ReaderUtils.scrollPosition,
                ReaderUtils.playPosition);

        // Speed is stored on back as well, since the dialog may close the screen through a path
        // that skips stopReading's saves.
        readerSettings.setPlaySpeed(ReaderUtils.playbackSpeed);

        try {

            // Only a player that is playing is paused and flagged, so pausedOnBack stays FALSE for
            // audio that was already stopped.
            if (ReaderUtils.mediaPlayer != null && ReaderUtils.mediaPlayer.isPlaying()) {
                this.playButton.setImageResource(R.drawable.ic_play_circle);
                ReaderUtils.mediaPlayer.pause();
                this.pausedOnBack = Boolean.TRUE;
            }
        } catch (IllegalStateException e3) {
        }

        // 광고로 종료시키는 코드
        if (ReaderUtils.isAdLoaded) {
            // With isAdLoaded true, back leaves without a dialog; onDestroy then runs stopReading.
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            this.backDialogView = getLayoutInflater().inflate(R.layout.backdialog, null);
            builder.setView(this.backDialogView);
            builder.setTitle(getString(R.string.back_dial_title));
            try {
                if (ReaderUtils.isAdLoaded) {
                    builder.setMessage(getString(R.string.backdial_setmessage));
                } else {
                    // The last back dialog's banner is released before this one replaces it.
                    if (this.backDialogAdView != null) {
                        this.backDialogAdView.destroy();
                    }
                    this.backDialogAdView = (BannerAdView) this.backDialogView.findViewById(R.id.adViewback);
                    // The banner is set up and loaded before the dialog is shown. Any exception in
                    // this setup falls back to a plain message.
                    this.backDialogAdView.setClientId(getString(R.string.kaad_11));
                    this.backDialogAdView.setAdListener(new NativeAdFallbackListener(this));
                    if (!ReaderUtils.isAdLoaded) {
                        this.backDialogAdView.loadAd();
                    }
                }
            } catch (Exception e4) {
                builder.setMessage(getString(R.string.backdial_setmessage));
            }
            final boolean[] finishedFlag = {true}; // 버튼 눌렀는지 표시해주는 곳

            // The three buttons and the dismiss listener all receive finishedFlag, a one-element
            // array, so they share one flag that starts true.
            builder.setPositiveButton(getString(R.string.back_dial_cancel), new EmptyActivityClickListener(this));
            builder.setNegativeButton(getString(R.string.back_dial_back), new FinishActivityClickListener(this, finishedFlag));
            builder.setNeutralButton(getString(R.string.back_dial_finish), new FinishAffinityClickListener(this, finishedFlag));
            builder.setOnDismissListener(new ResumeOnDismissListener(this, finishedFlag));
            builder.create().show();
        }
    }

    /**
     * Builds the screen: loads the chapters JSON, lets initViews read the saved page and wire the
     * views, and shows that page. It then either starts audio at once or, when ads apply, shows
     * the interstitial and waits for adReady or for a first download. An out-of-range saved page
     * removes the stored book, and every caught failure ends in the error toast and finish.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_audioread);
            ReaderUtils.isAudioReaderOpen = true;
            ReaderUtils.mainActivity.canShowBanner = true;

            this.readerHelper = new ReaderHelper(this);
            // The chapters come from readerHelper with fileName and "<audioAuthor>_<fileName>";
            // removeBook below uses the same second key.
            this.chapters = this.readerHelper.readJsonFromFile(ReaderUtils.fileName, ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName);
            // Set before any page move, so page_next takes the direct path until something clears
            // it.
            ReaderUtils.mainActivity.isChapterDownloaded = true;
            // Keeps the screen awake while reading.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.isPlaying = Boolean.FALSE;
            this.loadingDialog = new ProgressDialog(this);
            this.nextPageDialog = new ProgressDialog(this);
            // Cleared here because an earlier screen's stopReading leaves it true, and the
            // download callbacks check it before starting audio.
            ReaderUtils.isReaderStopped = false;

            initViews();
            try {
                // A saved index beyond pages throws ArrayIndexOutOfBoundsException, handled by the
                // outer catch that deletes the stored book. A null pages array retries index 0,
                // and if that fails too the outer NullPointerException catch closes the screen.
                this.readText.setText(this.pages[ReaderUtils.currentPage]);
            } catch (NullPointerException _exception) {
                ReaderUtils.currentPage = 0;
                this.readText.setText(this.pages[0]);
            }

            // Example: saved index 3 of 30 chapters shows "4 / 30".
            this.pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + this.chapters.length());

            if (!ReaderUtils.isAdLoaded) {
                InterstitialAd interstitialAd = ReaderUtils.mainActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show();
                    // Page 0, or a page whose audio is already stored, needs no download, so audio
                    // only waits for adReady.
                    if (ReaderUtils.currentPage == 0 || new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".ogg").isFile() || new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".mp3").isFile()) {
                        this.audioReadyHandler.sendEmptyMessage(1);
                        return;
                    } else if (!this.readerHelper.isNetworkAvailable()) {
                        // With no file and no network the page stays silent, and nothing here
                        // retries later.
                        Toast.makeText(this, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!ReaderUtils.isReaderStopped) {
                        // The spinner cannot be cancelled by touch or back, so the user waits
                        // until the download listeners dismiss it.
                        this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        this.loadingDialog.setMessage(getString(R.string.down_loading));
                        this.loadingDialog.setCanceledOnTouchOutside(false);
                        this.loadingDialog.setCancelable(false);
                        this.loadingDialog.show();
                        // Downloads the page first; its success listener then starts audio or the
                        // adReady wait.
                        loadFirstAudio(ReaderUtils.currentPage, this.loadingDialog);
                        return;
                    } else {
                        return;
                    }
                }
            }
            // Premium users, or a null interstitial ad, start audio immediately without waiting.
            startAudio();
            return;

        } catch (ArrayIndexOutOfBoundsException e) {
            // Removes the stored book under the same "<audioAuthor>_<fileName>" key used to load
            // it.
            new ChapterLoader(this).removeBook(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName);
        } catch (NullPointerException e2) {
        }

        Toast.makeText(this, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        finish();
    }

    // 다음 페이지로 넘어감
    public void nextPage() {
        try {

            // Callers must keep the index below pages.length - 1; page_next checks this first. An
            // index past the end throws when the text is read and reaches the catch below.
            ReaderUtils.currentPage++;

            this.readerSettings.setBoolean(ReaderUtils.mainActivity.bookTitle + "\n - " + ReaderUtils.mainActivity.bookAuthor, false);

            // Prefetches the page after the new one when neither of its files exists; moving to
            // index 5 requests page 6, with nextPageDialog passed along.
            if (!new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + (ReaderUtils.currentPage + 1) + ".ogg").isFile() && !new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + (ReaderUtils.currentPage + 1) + ".mp3").isFile()) {

                this.chapterLoader.downloadChapter(ReaderUtils.currentPage + 1, this.pages.length, true, this.nextPageDialog);
            }
            // DeletePreviousPageAudioTask runs 150 ms later, after the index has already moved.
            new Handler().postDelayed(new DeletePreviousPageAudioTask(this), 150);
            this.isPlaying = Boolean.FALSE;

            // The old player is released before prepareMediaPlayer replaces the shared reference;
            // index 0 leaves it null.
            exitMedia();
            this.readText.setText(this.pages[ReaderUtils.currentPage]);
            prepareMediaPlayer();
            this.contentHeight = this.scrollView.getChildAt(0).getHeight();
            this.seekBar.setProgress(0);
            // Play is triggered 100 ms later through PlayButtonClickRunnable, after the new player
            // and seek bar are set.
            new Handler().postDelayed(new PlayButtonClickRunnable(this), 100);

        } catch (ArrayIndexOutOfBoundsException e) {
            Toast.makeText(this, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // 재생 상태를 저장하고 화면을 종료함
    public void stopReading() {
        // Closes the reader. Positions and speed are saved and the four handlers' pending messages
        // are dropped before the player is released. An incoming call, onDestroy and the sleep
        // timer path all lead here.
        try {
            ReaderUtils.mainActivity.canShowBanner = true;
            // Set first so that pending download callbacks, which check isReaderStopped, do not
            // start audio while the screen closes.
            ReaderUtils.isReaderStopped = true;
            // A running sleep timer is cancelled so it cannot fire after the screen has gone.
            CountDownTimer sleepTimer = ReaderUtils.mainActivity.countDownTimer;
            if (sleepTimer != null) {
                sleepTimer.cancel();
            }
            ReaderUtils.scrollPosition = this.scrollView.getScrollY();

            // On API 26 and up the service is told to stop by sending
            // ACTION_STOP_FOREGROUND_SERVICE through startService; older versions call stopService
            // directly.
            if (this.readerHelper.isPlayServiceRunning()) {
                if (Build.VERSION.SDK_INT >= 26) {
                    ReaderUtils.launchIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                    startService(ReaderUtils.launchIntent);
                } else {
                    stopService(ReaderUtils.launchIntent);
                }
            }

            try {
                if (ReaderUtils.mediaPlayer != null) {
                    ReaderUtils.playPosition = ReaderUtils.mediaPlayer.getCurrentPosition();
                }
            } catch (NullPointerException | IllegalStateException e) {
            }

            // Saved after both positions are refreshed, so exits that skip onBackPressed (phone
            // call, sleep timer) keep the current place.
            this.readerSettings.saveReadingPosition(ReaderUtils.fileName,
                    ReaderUtils.currentPage,
                    ReaderUtils.scrollPosition,
                    ReaderUtils.playPosition);

            // 종료 시 속도 저장
            this.readerSettings.setPlaySpeed(ReaderUtils.playbackSpeed);

            // Each handler's pending message 1 is removed so no delayed tick, poll or restore runs
            // against a released player.
            this.nextPageHandler.removeMessages(1);

            this.restoreHandler.removeMessages(1);

            this.progressHandler.removeMessages(1);

            this.audioReadyHandler.removeMessages(1);

            exitMedia();
            if (this.topAdView != null) {
                this.topAdView.destroy();
            }
            if (this.backDialogAdView != null) {
                this.backDialogAdView.destroy();
            }
            finish();
        } catch (NullPointerException e3) {
            exitMedia();
            finish();
        }
    }

    // 앱 화면이 나오게 된 이후 오디오를 담당함.
    public void startAudio() {
        // The speed toast appears 2 s later with the first three characters of the speed, so 1.0
        // shows as "1.0".
        String speed = (ReaderUtils.playbackSpeed + "").substring(0, 3);
        new Handler().postDelayed(new PageSpeedToast(this, speed), 2000);

        // Starts FALSE so the next play press takes the start path, not the pause path.
        this.isPlaying = Boolean.FALSE;

        if (ReaderUtils.currentPage != 0) {

            // 오디오 처리
            if (ReaderUtils.currentPage != 0 && new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".mp3").isFile()) {
                // mp3 takes precedence over ogg. With neither file, no player is made and the
                // runnable is posted after 800 ms instead of 300 ms.
                ReaderUtils.mediaPlayer = MediaPlayer.create(this, Uri.parse(getFilesDir() + "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".mp3"));
                new Handler().postDelayed(new PlayButtonClickRunnable(this), 300);
            } else if (ReaderUtils.currentPage == 0 || !new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".ogg").isFile()) {
                new Handler().postDelayed(new PlayButtonClickRunnable(this), 800);
            } else {
                ReaderUtils.mediaPlayer = MediaPlayer.create(this, Uri.parse(getFilesDir() + "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".ogg"));
                new Handler().postDelayed(new PlayButtonClickRunnable(this), 300);
            }
            // Restores the saved play and scroll positions 100 ms later, but only for pages other
            // than 0.
            this.restoreHandler.sendEmptyMessageDelayed(1, 100);
        }
        new Handler().postDelayed(new ShowIntroRunnable(this), 5000);
        // The listener is made once and registered again on each call; onDestroy unregisters it.
        // Only call state changes arrive.
        if (this.phoneListener == null) this.phoneListener = new PhoneCallListener();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Loads settings and the saved reading position, finds the views and wires their listeners,
     * builds pages from chapters, and loads the banners when ads apply. onCreate sets chapters
     * before calling it and reads pages and the views right after.
     */
    public final void initViews() {

        this.chapterLoader = new ChapterLoader(this);

        this.readerSettings = new SettingsStore(this);
        // Display settings are loaded first, because the color, spacing and size applied below
        // come from ReaderUtils.
        this.readerSettings.loadDisplaySettings("setting"); // 세팅 불러옴

        // 저장된 읽기 위치 불러오기
        SettingsStore positionStore = this.readerSettings;
        String bookName = ReaderUtils.fileName;
        // A missing setting.xml under shared_prefs means nothing was saved yet. In that case index
        // 1 and zero positions are used without opening the store.
        boolean exists = new File(positionStore.context.getApplicationContext().getApplicationInfo().dataDir
                + "/shared_prefs/" + "setting" + ".xml").exists();
        if (exists) {
            SharedPreferences sharedPreferences = positionStore.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // Keys are per book: fileName abc gives abc_pagea, abc_scrolla and abc_playa. A book
            // with no saved page starts at index 1, the first index that loads audio.
            ReaderUtils.currentPage = sharedPreferences.getInt(bookName + "_pagea", 1);
            ReaderUtils.scrollPosition = sharedPreferences.getInt(bookName + "_scrolla", 0);
            ReaderUtils.playPosition = sharedPreferences.getInt(bookName + "_playa", 0);
        } else {
            ReaderUtils.currentPage = 1;
            ReaderUtils.scrollPosition = 0;
            ReaderUtils.playPosition = 0;
        }

        SettingsStore speedStore = this.readerSettings;
        if (new File(speedStore.context.getApplicationContext().getApplicationInfo().dataDir
                + "/shared_prefs/" + "setting" + ".xml").exists()) {
            // Speed is stored as the raw bits of a double inside a long, with 1.0 as the default.
            ReaderUtils.playbackSpeed = Double.longBitsToDouble(speedStore.context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                    .getLong("playSpeed2", Double.doubleToLongBits(1.0)));
        } else {
            ReaderUtils.playbackSpeed = 1.0;
        }

        SettingsStore scrollStore = this.readerSettings;
        if (new File(scrollStore.context.getApplicationContext().getApplicationInfo().dataDir
                + "/shared_prefs/" + "setting" + ".xml").exists()) {
            // Auto-scroll defaults to on, both with no saved file and with no saved key.
            ReaderUtils.isAutoScroll = scrollStore.context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("checkAutoScroll", true);
        } else {
            ReaderUtils.isAutoScroll = true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor resumeEditor = this.readerSettings.prefs.edit();
        // The current time is written under "resume" each time the screen opens.
        resumeEditor.putLong("resume", currentTimeMillis);
        resumeEditor.apply();

        this.scrollView = (ScrollView) findViewById(R.id.scrollview);
        this.readText = (TextView) findViewById(R.id.tv_read);

        try {
            // If this throws NullPointerException, only the shared color is reset to black.
            this.readText.setTextColor(ReaderUtils.textColor);

        } catch (NullPointerException e) {
            ReaderUtils.textColor = getResources().getColor(R.color.black);
        }

        this.readText.setLineSpacing(ReaderUtils.lineSpacing, 0.0f);
        this.readText.setTextSize(ReaderUtils.textSize);

        // Stored "bold" false means bold text, the inverse of its name; see the bold case in
        // pageClickListener.
        if (!this.readerSettings.prefs.getBoolean("bold", true)) {
            this.readText.setTypeface(null, Typeface.BOLD);
        } else {
            this.readText.setTypeface(null, Typeface.NORMAL);
        }

        this.pageNumText = (TextView) findViewById(R.id.tv_read_page_num);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);

        this.playButton = (ImageView) findViewById(R.id.read_play);
        this.seekBar = (SeekBar) findViewById(R.id.read_seekbar);
        this.playButton.setImageResource(R.drawable.ic_play_circle);
        this.playButton.setOnClickListener(audioClickListener);

        try {

            this.playButton.setImageResource(R.drawable.ic_play_circle);
            this.playButton.setOnClickListener(audioClickListener);

        } catch (IllegalStateException _IllegalStateException) {
            ReaderUtils.logValue("illegal");
            if (this.playButton.getParent() != null) {
                ((ViewGroup) this.playButton.getParent()).removeView(this.playButton);
            }
        }

        this.coordinator = (CoordinatorLayout) findViewById(R.id.read_coordinator);
        this.coordinator.setBackgroundColor(ReaderUtils.backgroundColor);
        this.audioPrevButton = (ImageView) findViewById(R.id.audio_prev);
        this.audioPrevButton.setOnClickListener(audioClickListener);
        this.audioNextButton = (ImageView) findViewById(R.id.audio_next);
        this.audioNextButton.setOnClickListener(audioClickListener);
        this.speedUpButton = (ImageView) findViewById(R.id.audio_speed_up);
        this.speedDownButton = (ImageView) findViewById(R.id.audio_speed_down);
        this.autoScrollButton = (ImageView) findViewById(R.id.auto_scroll);
        this.autoScrollButton.setOnClickListener(audioClickListener);
        this.speedUpButton.setOnClickListener(audioClickListener);
        this.speedDownButton.setOnClickListener(audioClickListener);
        this.timeStartText = (TextView) findViewById(R.id.tv_time_start);
        this.timeEndText = (TextView) findViewById(R.id.tv_time_end);
        this.pausedOnBack = Boolean.FALSE;
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);

        // Example: a display reported as 1,920 px tall gives an offset of 640 px.
        this.scrollOffset = point.y / 3;
        if (ReaderUtils.isAutoScroll) {
            this.autoScrollButton.setImageResource(R.drawable.ic_auto_scroll);
        } else {
            this.autoScrollButton.setImageResource(R.drawable.ic_auto_scroll_off);
        }

        this.fontColor1 = (CircleImageView) findViewById(R.id.fontcolor_1);
        this.fontColor2 = (CircleImageView) findViewById(R.id.fontcolor_2);
        this.fontColor3 = (CircleImageView) findViewById(R.id.fontcolor_3);
        this.fontColor4 = (CircleImageView) findViewById(R.id.fontcolor_4);
        this.fontColor5 = (CircleImageView) findViewById(R.id.fontcolor_5);
        this.fontColor6 = (CircleImageView) findViewById(R.id.fontcolor_6);
        this.backColor1 = (CircleImageView) findViewById(R.id.back_col_1);
        this.backColor2 = (CircleImageView) findViewById(R.id.back_col_2);
        this.backColor3 = (CircleImageView) findViewById(R.id.back_col_3);
        this.backColor4 = (CircleImageView) findViewById(R.id.back_col_4);

        this.backColor5 = (CircleImageView) findViewById(R.id.back_col_5);
        this.backColor6 = (CircleImageView) findViewById(R.id.back_col_6);

        this.termMinusButton = (CircleImageView) findViewById(R.id.bottom_font_term_minus);
        this.termPlusButton = (CircleImageView) findViewById(R.id.bottom_font_term_plus);
        this.sizeMinusButton = (CircleImageView) findViewById(R.id.bottom_font_size_minus);
        this.sizePlusButton = (CircleImageView) findViewById(R.id.bottom_font_size_plus);
        this.termText = (TextView) findViewById(R.id.bottom_font_term);
        this.sizeText = (TextView) findViewById(R.id.bottom_font_size);
        this.prevButton = (Button) findViewById(R.id.page_prev);
        this.nextButton = (Button) findViewById(R.id.page_next);
        this.moveButton = (Button) findViewById(R.id.bottom_move_btn);
        this.dictButton = (Button) findViewById(R.id.bottom_dict_btn);
        this.pageInput = (EditText) findViewById(R.id.bottom_et);
        this.dictInput = (EditText) findViewById(R.id.bottom_dict_et);
        this.boldButton = (ImageView) findViewById(R.id.text_bold);
        this.fontColor1.setOnClickListener(styleClickListener);
        this.fontColor2.setOnClickListener(styleClickListener);
        this.fontColor3.setOnClickListener(styleClickListener);
        this.fontColor4.setOnClickListener(styleClickListener);
        this.fontColor5.setOnClickListener(styleClickListener);
        this.fontColor6.setOnClickListener(styleClickListener);
        this.backColor1.setOnClickListener(styleClickListener);
        this.backColor2.setOnClickListener(styleClickListener);
        this.backColor3.setOnClickListener(styleClickListener);
        this.backColor4.setOnClickListener(styleClickListener);
        this.backColor5.setOnClickListener(styleClickListener);
        this.backColor6.setOnClickListener(styleClickListener);
        this.termMinusButton.setOnClickListener(styleClickListener);
        this.termPlusButton.setOnClickListener(styleClickListener);
        this.sizeMinusButton.setOnClickListener(styleClickListener);
        this.sizePlusButton.setOnClickListener(styleClickListener);
        this.prevButton.setOnClickListener(this.pageClickListener);
        this.nextButton.setOnClickListener(this.pageClickListener);
        this.moveButton.setOnClickListener(this.pageClickListener);
        this.dictButton.setOnClickListener(this.pageClickListener);
        this.boldButton.setOnClickListener(this.pageClickListener);
        ((ImageView) findViewById(R.id.bottom_dict_voice)).setOnClickListener(new SpeechButtonClickListener(this));

        ImageView timerImage = (ImageView) findViewById(R.id.img_timer);

        TextView timerText = (TextView) findViewById(R.id.tv_timer);
        timerImage.setOnClickListener(new TimerDialogClickListener(this, timerText)); // sleepTimer 관련
        this.dictInput.setOnKeyListener(new DictionaryEnterKeyListener(this));
        this.pageInput.setOnKeyListener(new PageMoveEnterKeyListener(this));
        // The count is taken once; the recovery loop below reuses it even after chapters is
        // reloaded.
        int length = this.chapters.length();

        try {
            this.pages = new String[this.chapters.length()];

            // pages[i] is the "con" string of chapter i, so page indexes match chapter indexes.
            for (int i = 0; i < length; i++) {
                this.chapterObject = this.chapters.getJSONObject(i);
                this.pages[i] = this.chapterObject.getString("con");
            }

        } catch (JSONException e) {

        } catch (NullPointerException _exception) {
            // A null chapters array removes the stored book and closes the screen, but the banner
            // setup after the try still runs.
            new ChapterLoader(this).removeBook(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName);
            Toast.makeText(this, getString(R.string.worklist_exception_dialog), Toast.LENGTH_SHORT).show();
            finish();
        } catch (ArrayIndexOutOfBoundsException _ArrayIndexOutOfBoundsException) {
            // On this path chapters are read again through mainActivity.mainController. The loop
            // still runs to the earlier length, and each entry that throws JSONException is
            // skipped on its own, leaving that slot null.
            this.chapters = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.fileName, ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName);
            this.pages = new String[this.chapters.length()];

            int j;
            for (j = 0; j < length; j++) {
                try {
                    this.chapterObject = this.chapters.getJSONObject(j);
                    this.pages[j] = this.chapterObject.getString("con");

                } catch (JSONException e) {

                }
            }
        }

        // 광고 초기화
        this.adManager = new InterstitialAdManager(this);
        this.readAdView = (AdView) findViewById(R.id.admob_read);
        this.topAdView = (BannerAdView) findViewById(R.id.adView_kabook_up);

        // Banners load only when isAdLoaded is false.
        if (!ReaderUtils.isAdLoaded) {

            this.adManager.loadBanner(this.readAdView, getString(R.string.kaad_41), this.topAdView);
        }
    }

    // 입력한 단어를 사전에서 찾음
    public void searchDictionary() {
        // Empty input only shows a hint. Otherwise audio pauses before the dictionary opens, then
        // the field is cleared and the keyboard hidden.
        if (this.dictInput.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.bottom_dial_dict_et), Toast.LENGTH_SHORT).show();
            return;
        }
        this.isPlaying = Boolean.FALSE;
        if (ReaderUtils.mediaPlayer != null) {
            ReaderUtils.mediaPlayer.pause();
        }
        this.playButton.setImageResource(R.drawable.ic_play_circle);
        this.readerHelper.showDictionary(this.dictInput.getText().toString(), this);
        this.dictInput.setText("");
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.dictInput.getWindowToken(), 0);
    }

    // 입력받은 페이지로 이동하는 코드
    public void moveToPage() {
        if (this.pageInput.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.read_dial_page_toast), Toast.LENGTH_SHORT).show();
            return;
        }

        // The old index is kept so it can be restored on bad input and so its audio files can be
        // deleted after a move.
        final int currentPage = ReaderUtils.currentPage;
        // Input is 1-based, so typing 5 selects index 4. That is accepted only when pages has at
        // least 5 entries. An entry too long for an int counts as out of range.
        try {
            ReaderUtils.currentPage = Integer.parseInt(this.pageInput.getText().toString()) - 1;
        } catch (NumberFormatException e) {
            ReaderUtils.currentPage = -1;
        }
        // 출력하려는 글 페이지보다 작을 때만 해줌
        if (ReaderUtils.currentPage <= this.pages.length - 1 && ReaderUtils.currentPage >= 0) {
            // Reached only for an index from 0 to pages.length - 1.
            this.readText.setText(this.pages[ReaderUtils.currentPage]);
            this.pageInput.setText("");

            // 이전 페이지의 오디오 파일 삭제
            new Handler().postDelayed(() -> deleteAudioFiles(currentPage), 10);
            // Both deletions are posted, so they run after this method returns; deleteAudioFiles
            // then waits a further 450 to 500 ms before removing the files.
            new Handler().postDelayed(new DeleteNextPageAudioTask(this, currentPage), 15);

            this.pageNumText.setText((ReaderUtils.currentPage + 1) + " / " + this.chapters.length());
            this.scrollView.scrollTo(0, 0);
            ReaderUtils.scrollPosition = this.scrollView.getScrollY();
            this.readerSettings.saveReadingPosition(ReaderUtils.fileName,
                    ReaderUtils.currentPage,
                    ReaderUtils.scrollPosition,
                    ReaderUtils.playPosition);

            this.playButton.setImageResource(R.drawable.ic_play_circle);
            this.isPlaying = Boolean.FALSE;
            // Old player released, new one built, seek bar reset. The play click then either plays
            // the new page or downloads its audio through audioClickListener.
            exitMedia();
            prepareMediaPlayer();

            this.seekBar.setProgress(0);
            // Clicked directly, not posted. If the new index is 0, the click does nothing because
            // of the page 0 check.
            this.playButton.callOnClick();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.pageInput.getWindowToken(), 0);
            return;
        }
        // Out-of-range or non-numeric input restores the old index; typing 0 gives -1 and is
        // rejected.
        Toast.makeText(this, getString(R.string.read_dial_page_toast), Toast.LENGTH_SHORT).show();
        ReaderUtils.currentPage = currentPage;
    }

    /**
     * Schedules deletion of both possible audio files of one page through FileDeleteTask: the mp3
     * after 450 ms, the ogg after 500 ms. It returns before either runs.
     */
    public final void deleteAudioFiles(int page) {
        try {
            File oggFile = new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".ogg");
            File mp3File = new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".mp3");
            new Handler().postDelayed(new FileDeleteTask(oggFile), 500);
            new Handler().postDelayed(new FileDeleteTask(mp3File), 450);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Stops and releases the shared player and sets ReaderUtils.mediaPlayer to null, which the
     * null checks elsewhere treat as no player. State errors from stop or release are swallowed.
     */
    public void exitMedia() {
        try {
            ReaderUtils.logValue("exitMedia");
            if (ReaderUtils.mediaPlayer != null) {
                ReaderUtils.mediaPlayer.stop();
                ReaderUtils.mediaPlayer.release();
                ReaderUtils.mediaPlayer = null;
            }
        } catch (IllegalStateException | NullPointerException e) {
        }
    }

    @Override
    public void onDestroy() { // 액티비티가 종료될 때
        super.onDestroy();
        // stopReading runs here, so every destroy saves the position and releases the player.
        stopReading();
        // A call after the screen is gone must not reach it.
        if (this.phoneListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while audio plays starts the service in ReaderUtils.launchIntent with
        // ACTION_START_FOREGROUND_SERVICE. Audio that is paused starts nothing.
        if (ReaderUtils.mediaPlayer != null && ReaderUtils.mediaPlayer.isPlaying()) {
            ReaderUtils.launchIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    // API 26 and up needs startForegroundService. Its exceptions are ignored, so
                    // the pause still completes.
                    startForegroundService(ReaderUtils.launchIntent);
                } catch (Exception e) {
                }
            } else {
                startService(ReaderUtils.launchIntent);
            }
        }

        // Banner views pause with the activity and resume in onResume.
        if (this.topAdView != null) {
            this.topAdView.pause();
        }
        if (this.backDialogAdView != null) {
            this.backDialogAdView.pause();
        }
    }

    @Override
    public void onResume() { // 액티비티가 다시 보여질 때
        super.onResume();
        // Coming back stops the service that onPause started, using the same API split as
        // stopReading.
        if (this.readerHelper.isPlayServiceRunning()) {
            if (Build.VERSION.SDK_INT >= 26) {
                ReaderUtils.launchIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                startService(ReaderUtils.launchIntent);
            } else {
                stopService(ReaderUtils.launchIntent);
            }
        }

        if (this.topAdView != null) {
            this.topAdView.resume();
        }
        if (this.backDialogAdView != null) {
            this.backDialogAdView.resume();
        }
    }

    /**
     * Downloads one page's mp3 into app files like downloadAudioFile, but with inline listeners
     * tied to progressDialog. On success it prefetches the next page and starts audio or the
     * adReady wait. On failure it requests the .ogg from the default storage instance and passes
     * the dialog to the app.audio listeners. Progress rewrites the dialog message.
     */
    public final void loadFirstAudio(final int page, final ProgressDialog progressDialog) {

        com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.getInstance("gs://storage-bucket.example");
        StorageReference storageRef;
        try {
            storageRef = storage.getReference();
        } catch (Exception e) {
            storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
        }

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File bookRoot = new File(getFilesDir(), "/AudioBook");
        if (!bookRoot.isDirectory()) {
            bookRoot.mkdir();
        }
        File bookDir = new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName);
        if (!bookDir.isDirectory()) {
            bookDir.mkdir();
        }
        File localFile = new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".mp3");
        StorageTask writeTask = storageRef.child("novel/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".mp3").getFile(localFile);

        // Register observers to listen for when the download is done or if it fails
        writeTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                ReaderUtils.logValue("성공 loadData4 " + ReaderUtils.mainActivity.adReady);
                // Nothing runs once the reader is stopped, so a late download cannot start audio
                // on a closed screen.
                if (!ReaderUtils.isReaderStopped) {
                    // Only the next page's mp3 is checked before prefetching it, without a dialog.
                    if (!new File(AudioReadActivity.this.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + (ReaderUtils.currentPage + 1) + ".mp3").isFile()) {
                        AudioReadActivity activity = AudioReadActivity.this;
                        activity.chapterLoader.downloadChapter(ReaderUtils.currentPage + 1, activity.pages.length, false, null);
                    }
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (IllegalArgumentException e) {
                    }

                    // adReady is checked together with isReaderStopped. If ads are not ready,
                    // audioReadyHandler polls every 250 ms instead.
                    if (ReaderUtils.mainActivity.adReady && !ReaderUtils.isReaderStopped) {
                        AudioReadActivity.this.startAudio();
                    } else {
                        AudioReadActivity.this.audioReadyHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
        writeTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                ReaderUtils.logValue("실패 loadData4");
                // mp3가 없으면 ogg 파일로 다시 받음
                AudioReadActivity activity = AudioReadActivity.this;
                ChapterLoader loader = activity.chapterLoader;
                // The ogg retry uses the default storage instance and the same local folder
                // layout, with an .ogg name.
                StorageReference oggStorageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File bookRoot = new File(activity.getFilesDir(), "/AudioBook");
                if (!bookRoot.isDirectory()) {
                    bookRoot.mkdir();
                }
                File bookDir = new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName);
                if (!bookDir.isDirectory()) {
                    bookDir.mkdir();
                }
                File oggFile = new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".ogg");
                StorageTask oggTask = oggStorageRef.child("novel/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + page + ".ogg").getFile(oggFile);
                oggTask.addOnSuccessListener(new app.audio.AudioLoadSuccessListener(loader, activity, progressDialog));
                oggTask.addOnFailureListener(new app.audio.AudioLoadFailListener(loader, progressDialog, activity));
                oggTask.addOnProgressListener(new app.audio.DownloadProgressListener(loader, progressDialog, activity));
            }
        });
        writeTask.addOnProgressListener(new com.google.firebase.storage.OnProgressListener() {
            @Override
            public void onProgress(Object result) {
                com.google.firebase.storage.FileDownloadTask.TaskSnapshot snapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) result;
                // 100L keeps the multiplication in long arithmetic; 350,000 of 1,400,000 bytes
                // gives 25%.
                int percent = (int) (snapshot.bytesDownloaded * 100L / snapshot.task.totalBytes);

                if (progressDialog != null) {
                    progressDialog.setMessage(AudioReadActivity.this.getString(R.string.down_loading2) + "\n" + percent + "%");
                }
            }
        });
    }

    /**
     * Creates the player for currentPage from its mp3, or else its ogg. Index 0 or no file leaves
     * ReaderUtils.mediaPlayer as it was, so callers run exitMedia first to make it null.
     * MediaPlayer.create returns null when it cannot build a player.
     */
    public void prepareMediaPlayer() {
        if (ReaderUtils.currentPage != 0 && new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".mp3").isFile()) {
            ReaderUtils.mediaPlayer = MediaPlayer.create(this, Uri.parse(getFilesDir() + "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".mp3"));
        } else if (ReaderUtils.currentPage != 0 && new File(getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".ogg").isFile()) {
            ReaderUtils.mediaPlayer = MediaPlayer.create(this, Uri.parse(getFilesDir() + "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".ogg"));
        }
    }

    // 전화가 오거나 통화 중이면 재생을 멈추고 종료함
    public class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            String logText;
            // Ringing or off-hook ends the reading screen through stopReading; idle is ignored.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                logText = "1212";
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                logText = "2222";
            } else {
                return;
            }
            // Ringing and off-hook close the screen the same way; only the logged text differs.
            ReaderUtils.logValue(logText);
            AudioReadActivity.this.stopReading();
        }
    }
}
