/*
 * Runs the app's main screen. onCreate shows a loading layout, wires a reward listener, saves ad
 * and reward settings, starts billing and a guarded ads SDK setup, then either builds the tabbed
 * UI at once or first tries an interstitial, with a 12-second fallback message to handler.
 * initViews sets up the audio and ebook tab pagers, bottom navigation, toolbar, drawer and a
 * one-time update dialog. Much state is shared through static fields of ReaderUtils, above all
 * isAdLoaded, which switches the back button between a double-press toast and an exit dialog and
 * decides whether an interstitial loads on resume. onResume and onDestroy tear down the shared
 * media player.
 */
package com.syrovia.novelproject;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.app.WindowDecorActionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.audioread.ui.AdRetryTask;
import app.audioread.ui.ExitAppTask;
import app.audioread.ui.MainFinishTask;
import app.audioread.ui.NavigationItemListener;
import app.audioread.ui.OpenVideoClickListener;
import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReaderUtils;
import app.audioread.ui.RewardAdListener;
import app.audioread.ui.SetFlagClickListener;
import app.audioread.ui.TabSelectListener;
import app.book.adapter.AudioTabsAdapter;
import app.book.adapter.EbookTabsAdapter;
import app.ui.EmptyAdListener;
import app.ui.InterstitialAdManager;
import app.ui.SettingsStore;
import app.audio.ChapterLoader;
import app.audio.UpdateChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.ads.a0;
import com.google.android.gms.internal.ads.dh;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.hk2;
import com.google.android.gms.internal.ads.kl2;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.ads.sm2;
import com.google.android.gms.internal.ads.tm2;
import com.google.android.gms.internal.ads.ug;
import com.google.android.gms.internal.ads.ya;
import com.google.firebase.database.FirebaseDatabase;

import com.syrovia.novelproject.activity.ResultActivity;
import com.syrovia.novelproject.helper.PurchaseActivity;
import com.syrovia.novelproject.service.PlayService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * ReaderUtils.mainActivity is set to this activity in onCreate, but the static instance is only
 * set in initViews, so it stays null while the loading layout is showing.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created anew on each loadInterstitialAd call, which onResume makes whenever
     * ReaderUtils.isAdLoaded is false; the previous object is simply replaced.
     */
    public InterstitialAd interstitialAd;
    public BottomNavigationView bottomNavigationView;
    public static MainActivity instance;
    public PurchaseActivity purchaseActivity;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    public boolean isChapterDownloaded;
    public Toolbar toolbar;
    /**
     * Assigned and hidden in onCreateOptionsMenu; navigationListener makes it visible again.
     */
    public MenuItem searchMenuItem;
    public CountDownTimer countDownTimer;
    /**
     * Time in epoch milliseconds of the last back press that produced the toast; it starts at 0,
     * so the first press always gives a large gap and shows the toast.
     */
    public long lastBackPressTime;
    public SettingsStore settings;
    public ReaderHelper mainController;
    public InterstitialAdManager adManager;
    public boolean isFirstAdAttempt;
    public boolean needsLoadingDialog;
    public ProgressDialog progressDialog;
    public int sleepMinutesLeft;
    /**
     * Cleared on every onResume; set true when the interstitial closes, fails to load, or loads
     * while ReaderUtils.isAudioReaderOpen is set.
     */
    public boolean adReady;
    /**
     * Count of failed interstitial loads; it sets the growing retry delay and stops retries once
     * it passes 5.
     */
    public int adRetryCount;
    public boolean canShowBanner;
    public int bannerReloadDelay;
    public View dialogView;
    public boolean isBusy;
    /**
     * Set false just before the 12-second fallback is queued in onCreate, and set true when
     * handler runs.
     */
    public boolean loadingTimedOut;
    public LinearLayout audioTab;
    public LinearLayout ebookTab;
    public ActionBar actionBar;
    public SearchView searchView;
    public boolean isBookReady;
    public String bookTitle;
    public String bookAuthor;


    /**
     * Fallback that builds the main screen: onCreate queues a what-0 message here 12 seconds ahead
     * and passes the handler to adManager. Removing pending what-0 messages first means that if a
     * message is handled before the delayed one fires, the delayed one cannot call initViews a
     * second time. If dismissing the dialog throws one of the caught exceptions, initViews is
     * still called from the catch block.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                handler.removeMessages(0);
                loadingTimedOut = true;
                progressDialog.dismiss();
                initViews();

            } catch (IllegalArgumentException | Resources.NotFoundException e) {
                initViews();
            }
        }
    };


    /**
     * Builds the exit dialog used when back is pressed while ReaderUtils.isAdLoaded is false. When
     * isAdLoaded is true, the banner in the inflated layout is hidden and a text message is set.
     * Otherwise the banner gets its client id and listener and starts loading, and a
     * BadTokenException or NullPointerException during that just hides it. Any other exception
     * falls back to the text message. The positive button only closes the dialog; the negative one
     * leaves the app.
     */
    public void showBackDialog() {
        dialogView = getLayoutInflater().inflate(R.layout.backdialog_main, null);

        BannerAdView adView = dialogView.findViewById(R.id.adViewback);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.back_dial_title));
        try {
            if (ReaderUtils.isAdLoaded) {
                adView.setVisibility(View.GONE);
                builder.setMessage(getString(R.string.backdial_setmessage));
            } else {
                String clientId = getString(R.string.kaad_11);
                try {
                    adView.setClientId(clientId);
                    adView.setAdListener(new EmptyAdListener(adManager));
                    if (!ReaderUtils.isAdLoaded) {
                        adView.loadAd();
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        adView.setVisibility(View.GONE);
                    }
                } catch (WindowManager.BadTokenException | NullPointerException e) {
                    adView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            builder.setMessage(getString(R.string.backdial_setmessage));
        }
        builder.setView(dialogView);

        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.back_dial_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The two tasks are posted with increasing delays after finish(), so MainFinishTask always
        // runs before ExitAppTask.
        builder.setNegativeButton(getString(R.string.back_dial_finish), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // finish() is called first, so the activity is already closing when the two
                // delayed tasks fire 400 ms and 600 ms later.
                finish();
                new Handler().postDelayed(new MainFinishTask(MainActivity.this), 400);
                new Handler().postDelayed(ExitAppTask.INSTANCE, 600);
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Cleared on every back press, before either path is taken.
        ReaderUtils.mainActivity.isBookReady = false;
        try {
            // Example: with the last toast at 10000 ms, a press at 11500 gives a gap of 1500 and
            // exits, while a press at 13000 gives 3000, shows the toast again and restarts the
            // window from 13000. A negative gap, from a clock set backwards, also shows the toast.
            long currentTime = System.currentTimeMillis();
            long gapTime = currentTime - this.lastBackPressTime;

            if (ReaderUtils.isAdLoaded) {
                if (0 <= gapTime && 2000 >= gapTime) {
                    // a second press within two seconds exits through the catch block
                    throw new NullPointerException();
                } else {
                    this.lastBackPressTime = currentTime;
                    Toast.makeText(this, getString(R.string.back_toast), Toast.LENGTH_SHORT).show();
                }
            } else {
                showBackDialog();
            }
        } catch (Exception e) {
            // Reached by the deliberate throw and also by any exception from showBackDialog or the
            // toast, so a failure there ends the process instead of leaving the back press
            // unhandled.
            finishAffinity();
            System.exit(0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This loading layout stays until initViews swaps in activity_main, either directly at the
        // end of onCreate or from handler.
        setContentView(R.layout.activity_loading);
        ReaderUtils.mainActivity = this;
        mainController = new ReaderHelper(this);
        adManager = new InterstitialAdManager(this);
        this.canShowBanner = true;
        this.needsLoadingDialog = true;
        isFirstAdAttempt = true;
        this.adReady = false;
        this.isBusy = false;
        this.sleepMinutesLeft = 0;
        ReaderUtils.isReaderStopped = false;
        ReaderUtils.isAudioReady = true;

        this.settings = new SettingsStore(this);

        // Stores the rewarded ad in mainController.ads. Then, under the lock held in
        // rewardedAdImpl.b, it puts rewardListener into the object held in c and passes that
        // object to the one in a when that is non-null; a RemoteException there is only logged.
        com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd = mainController.ads = sm2.d().a(mainController.context);
        RewardAdListener rewardListener = new RewardAdListener(mainController);
        // hand the reward listener to the rewarded ad and its remote counterpart
        eh rewardedAdImpl = (eh) rewardedAd;
        synchronized (rewardedAdImpl.b) {
            dh listenerProxy = rewardedAdImpl.c;
            listenerProxy.a = rewardListener;
            ug remoteAd = rewardedAdImpl.a;
            if (remoteAd != null) {
                try {
                    remoteAd.Q(listenerProxy);
                } catch (RemoteException e) {
                    com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
                }
            }
        }

        if (new File(settings.context.getApplicationContext().getApplicationInfo().dataDir
                + "/shared_prefs/" + "setting" + ".xml").exists()) {
            settings.context.getSharedPreferences("setting", MODE_PRIVATE).getBoolean("UpdateDialog007", true);
        }

        // Mirrors the current ReaderUtils.isAdLoaded into the DeleteAd2 preference; apply writes
        // it asynchronously.
        SettingsStore settingsStore2 = this.settings;
        boolean deleteAd = ReaderUtils.isAdLoaded;
        SharedPreferences.Editor editor = settingsStore2.prefs.edit();
        editor.putBoolean("DeleteAd2", deleteAd);
        editor.apply();


        // Restores rewardTime from the setting preferences into ReaderUtils.lastSyncTime, giving 0
        // when it was never saved.
        ReaderUtils.lastSyncTime = this.settings.context.getSharedPreferences("setting", MODE_PRIVATE)
                .getLong("rewardTime", 0L);
        // The billing processor is attached to the PurchaseActivity before refreshPurchaseState
        // runs; onResume refreshes the state again.
        this.purchaseActivity = new PurchaseActivity();
        this.purchaseActivity.billingProcessor = new b.b.a.a.a.c_2(this, "LICENSE_KEY_PLACEHOLDER", this.purchaseActivity);
        purchaseActivity.refreshPurchaseState();


        String admob = getString(R.string.admob_phoneKey);
        // Runs under the manager's lock and only while its d and e flags are both false, with d
        // set first, so a later onCreate skips this body while the flags stay as set. A
        // RemoteException inside is only logged and leaves d true, so the setup is not retried.
        sm2 manager = sm2.d();
        synchronized (manager.b_4) {
            if (!manager.d && !manager.e) {
                manager.d = true;
                try {
                    if (pa.b_4 == null) {
                        pa.b_4 = new pa();
                    }
                    pa.b_4.b(this, admob);
                    manager.c(this);
                    manager.c.J0(new ya());
                    manager.c.P();

                    kl2 client = manager.c;
                    client.e6(admob, new com.google.android.gms.dynamic.ObjectWrapper<>(() -> manager.a(this)));

                    a0.a(this);
                    if (!hk2.j.f.a(a0.y2).booleanValue() && !manager.b().endsWith("0")) {
                        com.google.android.gms.internal.ads.AdLog.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.h = new tm2(manager);
                    }
                } catch (RemoteException e) {
                    com.google.android.gms.internal.ads.AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
            }
        }


        // With isAdLoaded true the main screen is built at once. Otherwise the 12-second fallback
        // is queued before the ad is requested, and nextInt(20) picks one of two show paths
        // evenly: rolls 10 to 19 call showInterstitial and rolls 0 to 9 call
        // showInterstitialRetry, so a roll of 13 takes the first path.
        if (ReaderUtils.isAdLoaded) {
            initViews();
        } else {
            loadingTimedOut = false;
            int roll = new Random().nextInt(20);
            handler.sendEmptyMessageDelayed(0, 12000);
            if (roll >= 10) {
                adManager.showInterstitial(handler);
            } else {
                adManager.showInterstitialRetry(handler);
            }
        }
    }


    /**
     * Builds the main screen and is reached from onCreate or from handler. It replaces the loading
     * layout, so every lookup below finds its view in activity_main.
     */
    public void initViews() {
        setContentView(R.layout.activity_main);
        instance = this;


        try {
            // Starts a single read of the database root, handled by UpdateChecker with the
            // ChapterLoader; any exception while setting up the read is swallowed so the screen
            // still builds.
            final ChapterLoader chapterLoader = new ChapterLoader(this);
            try {
                FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new UpdateChecker(chapterLoader));
            } catch (Exception ignored) {

            }
        } catch (Resources.NotFoundException ignored) {

        }


        try {
            TabLayout audioTabLayout = (TabLayout) findViewById(R.id.layout_tab);
            ViewPager audioViewPager = (ViewPager) findViewById(R.id.pager);
            AudioTabsAdapter audioAdapter =
                    new AudioTabsAdapter(getSupportFragmentManager());
            // Added only when selectedListeners holds no equal listener, so repeated calls do not
            // register an equal listener twice.
            TabSelectListener tabSelectListener = new TabSelectListener(this);
            if (!audioTabLayout.selectedListeners.contains(tabSelectListener)) {
                audioTabLayout.selectedListeners.add(tabSelectListener);
            }
            audioViewPager.setAdapter(audioAdapter);
            audioTabLayout.setupWithViewPager(audioViewPager);
            audioTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Reopens the audio tab saved under tabLayout, defaulting to the first tab.
            audioViewPager.setCurrentItem(settings.prefs.getInt("tabLayout", 0));


            TabLayout ebookTabLayout = (TabLayout) findViewById(R.id.layout_tab_ebook);
            ViewPager ebookViewPager = (ViewPager) findViewById(R.id.pager_ebook);
            final EbookTabsAdapter ebookAdapter =
                    new EbookTabsAdapter(getSupportFragmentManager());
            ebookViewPager.setAdapter(ebookAdapter);
            ebookTabLayout.setupWithViewPager(ebookViewPager);
            ebookTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // Restores the ebook tab from layout_tab_ebook in the same way.
            ebookViewPager.setCurrentItem(settings.prefs.getInt("layout_tab_ebook", 0));

            mainController.setupTabListeners(ebookTabLayout, audioTabLayout);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, getString(R.string.errtoast),
                    Toast.LENGTH_SHORT).show();
            mainController.restartApp(MainActivity.this);
        }

        // Bookmarks start as a fresh empty list each time the main screen is built.
        ReaderUtils.bookmarks = new ArrayList<>();
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);

        audioTab = (LinearLayout) findViewById(R.id.tab_audio);
        ebookTab = (LinearLayout) findViewById(R.id.tab_ebook);

        ReaderUtils.launchIntent = new Intent(this, PlayService.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // install the toolbar as the support action bar
        androidx.appcompat.app.AppCompatDelegateImpl delegate = (androidx.appcompat.app.AppCompatDelegateImpl) getDelegate();
        // Does the work of setSupportActionBar through the delegate. It refuses a window-decor
        // action bar, drops the cached menu inflater and the old bar, then routes the window
        // callback through a ToolbarActionBar built on the toolbar, or back to the delegate's own
        // callback when toolbar is null, and invalidates the menu so it is rebuilt for the new
        // bar.
        if (delegate.mHost instanceof Activity) {
            delegate.initWindowDecorActionBar();
            ActionBar currentBar = delegate.mActionBar;
            if (currentBar instanceof WindowDecorActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.mMenuInflater = null;
            if (currentBar != null) {
                currentBar.onDestroy();
            }
            Window window;
            Window.Callback callback;
            if (toolbar != null) {
                ToolbarActionBar toolbarBar = new ToolbarActionBar(toolbar, ((Activity) delegate.mHost).getTitle(), delegate.mAppCompatWindowCallback);
                delegate.mActionBar = toolbarBar;
                window = delegate.mWindow;
                callback = toolbarBar.mWindowCallback;
            } else {
                delegate.mActionBar = null;
                window = delegate.mWindow;
                callback = delegate.mAppCompatWindowCallback;
            }
            window.setCallback(callback);
            delegate.invalidateOptionsMenu();
        }

        // getSupportActionBar returns the bar installed above, and the title is given as HTML so
        // it renders in black.
        actionBar = getSupportActionBar();

        actionBar.setTitle(Html.fromHtml("<font color='" + "#000000" + "'>" + "Best Audiobooks" + "</font>"));

        drawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        // Both description strings are app_name, so the open and close accessibility text is the
        // same.
        this.drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.app_name,
                R.string.app_name);

        this.navigationView = (NavigationView) findViewById(R.id.nav);

        navigationView.setItemIconTintList(null);
        navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));

        // register the toggle as a drawer listener
        if (this.drawerLayout.mListeners == null) {
            this.drawerLayout.mListeners = new ArrayList<>();
        }
        this.drawerLayout.mListeners.add(this.drawerToggle);

        // sync the toggle indicator with the current drawer state
        DrawerLayout toggleDrawer = this.drawerToggle.mDrawerLayout;
        View startDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        // Position is 1.0 when a start drawer exists and is open and 0.0 otherwise, which sets the
        // arrow drawable to match; the content description resource below is chosen by the same
        // test.
        this.drawerToggle.setPosition((startDrawer != null && toggleDrawer.isDrawerOpen(startDrawer)) ? 1.0F : 0.0F);
        androidx.appcompat.graphics.drawable.DrawerArrowDrawable arrowDrawable = this.drawerToggle.mSlider;
        View startDrawer2 = toggleDrawer.findDrawerWithGravity(Gravity.START);
        int descriptionRes = (startDrawer2 != null && toggleDrawer.isDrawerOpen(startDrawer2))
                ? this.drawerToggle.mCloseDrawerContentDescRes : this.drawerToggle.mOpenDrawerContentDescRes;
        // Setting the warned flag after the warning means it is logged at most once per toggle.
        if (!this.drawerToggle.mWarnedForDisplayHomeAsUp && !this.drawerToggle.mActivityImpl.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            this.drawerToggle.mWarnedForDisplayHomeAsUp = true;
        }
        // Applies the arrow drawable and the chosen description to the action bar's up button.
        this.drawerToggle.mActivityImpl.setActionBarUpIndicator(arrowDrawable, descriptionRes);
        this.navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        Locale locale = instance.getApplicationContext().getResources().getConfiguration().locale;
        String localeText = locale.getDisplayCountry() + locale.getCountry() + locale.getLanguage();
        // localeText joins the display country, country code and language. The menu items are
        // removed whenever it contains none of the three markers, so a US English locale, giving
        // text like United StatesUSen, loses the five items while a text containing KR keeps them.
        if (!localeText.contains("\ub300\ud55c\ubbfc\uad6d") && !localeText.contains("KR") && !localeText.contains("ko")) {
            if (localeText.contains("\ub300\ud55c\ubbfc\uad6d") && localeText.contains("KR") && localeText.contains("ko")) {
                if (!localeText.contains("\uc77c\ubcf8") && !localeText.contains("JP")) {
                    localeText.contains("ja");
                }
            } else {
                // outside Korea these menu entries are removed
                try {
                    navigationView.getMenu().removeItem(R.id.menu_eng);
                    navigationView.getMenu().removeItem(R.id.menu_history);
                    navigationView.getMenu().removeItem(R.id.menu_toast);
                    navigationView.getMenu().removeItem(R.id.menu_stock);
                    navigationView.getMenu().removeItem(R.id.menu_humming);
                } catch (NullPointerException ignored) {
                }
            }
        }


        // The update0050 flag is cleared before the dialog is built, so the dialog is attempted
        // only once, even if showing it throws BadTokenException.
        if (settings.prefs.getBoolean("update0050", true)) {
            SharedPreferences.Editor editor = this.settings.prefs.edit();
            editor.putBoolean("update0050", false);
            editor.apply();

            try {
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(mainController.context);
                AlertController.AlertParams params = dialogBuilder.P;
                params.mTitle = params.mContext.getText(R.string.updateDialog_title);
                params.mMessage = params.mContext.getText(R.string.updateDialog);
                SetFlagClickListener okListener = new SetFlagClickListener(mainController);
                params.mPositiveButtonText = params.mContext.getText(R.string.updateDialog_ok);
                params.mPositiveButtonListener = okListener;
                // The negative button for the guide video is only added the first time, which is
                // tracked by guideappmovie in mainController's preferences.
                if (mainController.prefs.prefs.getBoolean("guideappmovie", true)) {
                    SharedPreferences.Editor guideEditor = mainController.prefs.prefs.edit();
                    guideEditor.putBoolean("guideappmovie", false);
                    guideEditor.apply();
                    OpenVideoClickListener movieListener = new OpenVideoClickListener(mainController);
                    params.mNegativeButtonText = params.mContext.getText(R.string.updateDialog_appmovie);
                    params.mNegativeButtonListener = movieListener;
                }
                mainController.prefs.setUpdateDialogShown(false);
                dialogBuilder.create().show();
            } catch (WindowManager.BadTokenException ignored) {
            }
        }

        // register empty callbacks on a deferred object
        org.jdeferred.impl.AbstractPromise deferred = new org.jdeferred.impl.DeferredObject();
        // A new DeferredObject starts pending, so each state-checked add below succeeds and every
        // callback list gets one entry; the always list is added to without a check.
        Object doneCallback = new Object() {};
        synchronized (deferred) {
            if (deferred.state != org.jdeferred.Promise.State.RESOLVED) {
                deferred.doneCallbacks.add(doneCallback);
            }
        }
        Object failCallback = new Object() {};
        synchronized (deferred) {
            if (deferred.state != org.jdeferred.Promise.State.REJECTED) {
                deferred.failCallbacks.add(failCallback);
            }
        }
        Object alwaysCallback = new Object() {};
        deferred.alwaysCallbacks.add(alwaysCallback);
        Object progressCallback = new Object() {};
        synchronized (deferred) {
            if (deferred.state == org.jdeferred.Promise.State.PENDING) {
                deferred.progressCallbacks.add(progressCallback);
            }
        }

        // Goes through ReaderUtils.mainActivity, which onCreate set to this activity, so it uses
        // this instance's mainController.
        ReaderUtils.mainActivity.mainController.logAudioCount("U_");
    }

    // Shows the panel of the selected item and hides the other one.
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Any item other than navigation_audio counts as the ebook panel.
            // ReaderUtils.isAudioReady follows the choice, and the search item, hidden when the
            // menu was created, is shown on selection, which relies on onCreateOptionsMenu having
            // run first.
            boolean audio = item.getItemId() == R.id.navigation_audio;
            audioTab.setVisibility(audio ? View.VISIBLE : View.GONE);
            ebookTab.setVisibility(audio ? View.GONE : View.VISIBLE);
            ReaderUtils.isAudioReady = audio;
            searchMenuItem.setVisible(true);
            return true;
        }
    };

    /**
     * Creates a new interstitial on one of four ad unit ids, picked with equal odds by nextInt(4),
     * starts loading it, and attaches a listener that sets adReady on close, on failure, and on
     * load while the audio reader is open.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);

        Random random = new Random();
        int keyIndex = random.nextInt(4);

        int resID;
        if (keyIndex == 0) {
            resID = R.string.adMob_interstitial_key_audio_random_1;
            interstitialAd.setAdUnitId(getString(resID));

        }
        else if (keyIndex == 1) {
            resID = R.string.adMob_interstitial_key_audio_random_2;
            interstitialAd.setAdUnitId(getString(resID));
        }
        else if (keyIndex == 2) {
            resID = R.string.adMob_interstitial_key_audio_random_3;
            interstitialAd.setAdUnitId(getString(resID));
        }
        else if (keyIndex == 3) {
            resID = R.string.adMob_interstitial_key_audio_random_4;
            interstitialAd.setAdUnitId(getString(resID));
        }
        else {
            resID = R.string.adMob_back_interstitial_key;
            interstitialAd.setAdUnitId(getString(resID));
        }

        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                MainActivity.this.adReady = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Example: the first failure posts AdRetryTask after 1000 ms and the fifth after
                // 5000 ms; the sixth sees attempts of 6 and posts nothing.
                int attempts = ++MainActivity.this.adRetryCount;
                MainActivity.this.adReady = true;
                if (attempts > 5) {
                    return;
                }
                // retry with a delay that grows with each failure
                new Handler().postDelayed(new AdRetryTask(MainActivity.this), MainActivity.this.adRetryCount * 1000);
            }

            @Override
            public void onAdLoaded() {
                // A loaded ad marks it ready only while ReaderUtils.isAudioReaderOpen is set.
                if (ReaderUtils.isAudioReaderOpen) {
                    MainActivity.this.adReady = true;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar, menu);

        // Hidden until a bottom navigation item is chosen.
        searchMenuItem = menu.findItem(R.id.menu_search);
        searchMenuItem.setVisible(false);

        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                startActivity(new Intent(MainActivity.this, ResultActivity.class).putExtra("Result", query));
                return true;
            }
        });
        searchView.setQueryHint(getString(R.string.searchview_hint));

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        // Calls l() on the billing processor when one was created, then tears down the shared
        // player. Setting the static to null after stop and release lets later null checks see no
        // player, and a RuntimeException from a player in a bad state is ignored.
        super.onDestroy();
        ReaderUtils.logValue("ondess");

        if (this.purchaseActivity.billingProcessor != null) {
            this.purchaseActivity.billingProcessor.l();
        }

        try {
            if (ReaderUtils.mediaPlayer != null) {
                ReaderUtils.mediaPlayer.stop();
                ReaderUtils.mediaPlayer.release();
                ReaderUtils.mediaPlayer = null;
            }
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returning to the foreground clears the audio-reader-open and ad flags, requests a fresh
     * interstitial unless isAdLoaded is set, and refreshes the purchase state.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReaderUtils.isAudioReaderOpen = false;
        this.adReady = false;
        this.canShowBanner = true;
        if (!ReaderUtils.isAdLoaded) {
            loadInterstitialAd();
        }
        try {
            // Unlike onDestroy, this tears the player down only when it is currently playing, so a
            // paused player is kept.
            if (ReaderUtils.mediaPlayer != null && ReaderUtils.mediaPlayer.isPlaying()) {
                ReaderUtils.mediaPlayer.stop();
                ReaderUtils.mediaPlayer.release();
                ReaderUtils.mediaPlayer = null;
            }
        } catch (IllegalStateException | NullPointerException e) {

        }
        // Purchase state is re-read on every return to the foreground, in addition to the first
        // read in onCreate.
        if (this.purchaseActivity != null) {
            this.purchaseActivity.refreshPurchaseState();
        }

    }
}
