/*
 * Groups helper routines for the reader screens around one Context and a SettingsStore that the
 * constructor creates. The routines cover dialogs (a dictionary WebView, an external link, a
 * show-once notice), saving tab positions, network and service checks, JSON and CSV file loading,
 * Firebase Realtime Database counters and an app restart. Construction reads library.csv into
 * lines right away, so that file is read before any other method runs. Some methods work through
 * static ReaderUtils state instead of return values: loadJsonIntoCache and loadJsonFromAssets
 * replace ReaderUtils.chapterList, and showDictionary reads ReaderUtils.isAdLoaded. Most methods
 * catch their own exceptions and answer with a toast, a printed stack trace, null or false instead
 * of throwing.
 */
package app.audioread.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;
import com.syrovia.novelproject.service.PlayService;
import com.google.android.material.tabs.TabLayout;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import app.ui.SettingsStore;

public class ReaderHelper {
    /**
     * Used for dialogs, file access and system services; the dialog methods build on it, and
     * AlertDialog.show throws BadTokenException when it has no window, which those methods catch.
     */
    public Context context;
    /**
     * Its prefs field is the SharedPreferences that holds showOnceDialog's per-key flags and the
     * saved tab positions.
     */
    public SettingsStore prefs;
    public com.google.android.gms.ads.reward.RewardedVideoAd ads;
    /**
     * Fields of the CSV line that loadLibrary read last, split on "!@"; null until loadLibrary has
     * read at least one line.
     */
    public String[] lines;

    // Keeps link navigation inside the dictionary WebView.
    public class DictWebViewClient extends WebViewClient {
        /**
         * Loads the URL into this same view and returns true, which tells the WebView the
         * navigation is already handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Joins the display country, country code and language of the app locale into one string and
     * tests it for the Korean country name, "KR" or "ko"; for example, a ko_KR locale yields a
     * string containing both "KR" and "ko". Any exception, including MainActivity.instance being
     * null, gives false.
     */
    public boolean isKorean() {
        boolean ret;
        try {
            Locale locale = MainActivity.instance.getApplicationContext().getResources().getConfiguration().locale;
            String loc = locale.getDisplayCountry() + locale.getCountry();
            loc = loc + locale.getLanguage();
            ret = loc.contains("대한민국") || loc.contains("KR") || loc.contains("ko");
        } catch (Exception ex) {
            ret = false;
        }
        return ret;
    }

    /**
     * Opens the dictionary page for the word in a WebView dialog. The ad banner loads only when
     * ReaderUtils.isAdLoaded is false, and is hidden otherwise.
     */
    public void showDictionary(String word, Activity activity) {
        // A NullPointerException, such as a view id missing from the inflated layout, or a
        // BadTokenException from a context with no window ends in an error toast instead of a
        // crash.
        try {
            // The dialog is built on the helper's context, while inflation and the URL string come
            // from the activity that is passed in.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = activity.getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_webview, null);
            WebView webView = (WebView) dialogView.findViewById(R.id.dict_webview);
            BannerAdView adView = dialogView.findViewById(R.id.adView_webview);
            adView.setClientId(context.getString(R.string.kaad_dict));
            adView.setAdListener(new EmptyAdListener(this));
            if (!ReaderUtils.isAdLoaded)
                adView.loadAd();
            adView.setVisibility(ReaderUtils.isAdLoaded ? View.GONE : View.VISIBLE);
            // JavaScript is enabled before the page loads so the dictionary page's scripts run
            // from the first load.
            webView.getSettings().setJavaScriptEnabled(true);
            // The page address is the study_dictionary string with the word appended as is.
            webView.loadUrl(activity.getString(R.string.study_dictionary) + word);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new DictWebViewClient());
            // Puts the inflated layout into the builder's params as the dialog's custom view.
            dialogBuilder.P.mView = dialogView;
            Dialog dictDialog = dialogBuilder.create();
            // adView is captured from the enclosing method, so this listener releases only the
            // banner that belongs to this dialog, and it does so whenever the dialog closes.
            dictDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (adView != null)
                        adView.resume();
                    if (adView != null)
                        adView.pause();
                    if (adView != null)
                        adView.destroy();
                }
            });
            dictDialog.show();
        } catch (NullPointerException | WindowManager.BadTokenException ex) {
            Toast.makeText(activity, activity.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a notice that names the page and opens url with an ACTION_VIEW intent once the dialog
     * is dismissed.
     */
    public void showLinkDialog(final String url, String name) {
        String text;
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            text = name + " 페이지로 이동합니다.\n⭐ 채널 구독 해주시면 감사하겠습니다.\uD83D\uDE38 \n오디오클립 앱에서 이용하시면 백그라운드 재생 가능합니다.";
            AlertController.AlertParams params = alertDialog.P;
            params.mMessage = text;
            params.mPositiveButtonText = "Ok";
            params.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            };
            final Dialog dictDialog = alertDialog.create();
            // Navigation sits in the dismiss listener rather than in Ok, so it also runs when the
            // dialog is closed with back or a touch outside.
            dictDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        // If no installed app can handle the URI, ActivityNotFoundException is
                        // caught below and a toast is shown instead.
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "오류가 있습니다. 나중에 다시 시도 부탁드립니다.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            dictDialog.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(context, "오류가 있습니다. 나중에 다시 시도 부탁드립니다.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the message only while the preference under key is still true, its default when the
     * key is absent; it then stores false, so every later call with the same key shows nothing.
     */
    public void showOnceDialog(String key, String message, String title) {
        try {
            AlertDialog.Builder dialogBuilder;
            boolean isFirst = prefs.prefs.getBoolean(key, true);
            if (isFirst) {
                dialogBuilder = new AlertDialog.Builder(context);
                if (!title.equals(""))
                    dialogBuilder.P.mTitle = "Guidance";
                dialogBuilder.P.mMessage = message;
                dialogBuilder.P.mPositiveButtonText = "Ok";
                // Ok adds nothing beyond the dialog's default dismissal.
                dialogBuilder.P.mPositiveButtonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                // The flag is written before show, so even if show throws BadTokenException the
                // message counts as seen.
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putBoolean(key, false);
                editor.apply();
                Dialog dialog = dialogBuilder.create();
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Saves the selected tab of each layout so it can be restored later: 0 to 8 for the audio tabs
     * and 0 to 7 for the ebook tabs; any other value leaves the saved one unchanged.
     */
    public void setupTabListeners(TabLayout ebookTabLayout, TabLayout tabLayout) {
        try {
            // Reselecting the current tab goes to onTabReselected, which saves nothing; only a
            // change of tab updates "tabLayout". For example, picking the third tab stores 2 with
            // an asynchronous apply.
            TabLayout.OnTabSelectedListener audioTabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    SharedPreferences.Editor editor = prefs.prefs.edit();
                    switch (tab.position) {
                        case 0:
                            editor.putInt("tabLayout", 0);
                            editor.apply();
                            break;
                        case 1:
                            editor.putInt("tabLayout", 1);
                            editor.apply();
                            break;
                        case 2:
                            editor.putInt("tabLayout", 2);
                            editor.apply();
                            break;
                        case 3:
                            editor.putInt("tabLayout", 3);
                            editor.apply();
                            break;
                        case 4:
                            editor.putInt("tabLayout", 4);
                            editor.apply();
                            break;
                        case 5:
                            editor.putInt("tabLayout", 5);
                            editor.apply();
                            break;
                        case 6:
                            editor.putInt("tabLayout", 6);
                            editor.apply();
                            break;
                        case 7:
                            editor.putInt("tabLayout", 7);
                            editor.apply();
                            break;
                        case 8:
                            editor.putInt("tabLayout", 8);
                            editor.apply();
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            if (!tabLayout.selectedListeners.contains(audioTabListener))
                tabLayout.selectedListeners.add(audioTabListener);
            // Same pattern as the audio listener, but under the key "layout_tab_ebook".
            TabLayout.OnTabSelectedListener ebookTabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    SharedPreferences.Editor editor = prefs.prefs.edit();
                    switch (tab.position) {
                        case 0:
                            editor.putInt("layout_tab_ebook", 0);
                            editor.apply();
                            break;
                        case 1:
                            editor.putInt("layout_tab_ebook", 1);
                            editor.apply();
                            break;
                        case 2:
                            editor.putInt("layout_tab_ebook", 2);
                            editor.apply();
                            break;
                        case 3:
                            editor.putInt("layout_tab_ebook", 3);
                            editor.apply();
                            break;
                        case 4:
                            editor.putInt("layout_tab_ebook", 4);
                            editor.apply();
                            break;
                        case 5:
                            editor.putInt("layout_tab_ebook", 5);
                            editor.apply();
                            break;
                        case 6:
                            editor.putInt("layout_tab_ebook", 6);
                            editor.apply();
                            break;
                        case 7:
                            editor.putInt("layout_tab_ebook", 7);
                            editor.apply();
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            if (!ebookTabLayout.selectedListeners.contains(ebookTabListener))
                ebookTabLayout.selectedListeners.add(ebookTabListener);
        } catch (Exception e) {
            // Any failure while attaching listeners shows the error toast on
            // ReaderUtils.mainActivity and then restarts the app, which ends the current process.
            Toast.makeText(ReaderUtils.mainActivity, ReaderUtils.mainActivity.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
            restartApp(ReaderUtils.mainActivity);
        }
    }

    /**
     * The SettingsStore is built on the same context before loadLibrary runs, and lines is filled
     * before the constructor returns.
     */
    public ReaderHelper(Context context) {

        this.context = context;
        prefs = new SettingsStore(context);
        loadLibrary("library");
    }

    /**
     * Reads name.csv and splits each line on "!@". Each line overwrites the previous one, so only
     * the last line survives.
     */
    public void loadLibrary(String name) {
        // For example, name "library" opens library.csv from app-private storage; a missing file
        // or read error only prints a stack trace and leaves lines as it was.
        try {
            FileInputStream fIn = context.openFileInput(name + ".csv");
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader buffreader = new BufferedReader(isr);

            String line;
            while ((line = buffreader.readLine()) != null) {
                lines = line.split("!@");
            }
            buffreader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Replaces the counter key matching the title with one whose count is one higher.
    public void logAudioCount(String title) {
        // Reads the whole AudioCnt node once, finds a key that starts with title, deletes that key
        // and pushes a "1" child under a new key whose trailing number is one higher.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("AudioCnt").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                try {
                    // The map node arrives as a HashMap keyed by child name; an empty AudioCnt
                    // node gives null, so the loop throws and the catch branch runs.
                    HashMap<String, Object> result = (HashMap<String, Object>) dataSnapshot.getValue();
                    String[] temp = new String[5];
                    String key = null;
                    com.google.firebase.database.DatabaseReference delRef, insertRef;
                    // Stops at the first key that matches; for title "Song_", the key "Song_4"
                    // matches because the rest is "4", and temp becomes {"Song", "4"}.
                    for (String k : result.keySet()) {
                        // The key is the title followed by its count; the count is what follows the
                        // last underscore.
                        if (k.startsWith(title) && k.substring(title.length()).matches("\\d+")) {
                            temp = new String[]{k.substring(0, k.lastIndexOf("_")), k.substring(k.lastIndexOf("_") + 1)};
                            key = k;
                            break;
                        }
                    }
                    // If nothing matched, key stays null and temp holds nulls, so parseInt on the
                    // next line throws and the catch branch runs instead.
                    delRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("AudioCnt/" + key);
                    // Continuing the example, the new reference is AudioCnt/Song_5.
                    insertRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("AudioCnt/" + temp[0] + "_" + (Integer.parseInt(temp[1]) + 1));
                    ReaderUtils.logValue("title : " + key + " . " + temp[0]);
                    // Setting null removes the old key; push then adds a child with a generated
                    // id, so the count is stored in the key name, not in the stored value.
                    delRef.setValue(null);
                    insertRef.push().setValue("1");

                } catch (Exception ex) {
                    // Used when nothing matched or any step failed: pushes under title followed by
                    // the digit 1, so "Song_" becomes "Song_1", which a later call with "Song_"
                    // can match.
                    com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("AudioCnt/" + title + 1).push().setValue("1");
                }

            }
        });
    }

    /**
     * Splits millis into whole hours, minutes and seconds by integer division and drops leftover
     * milliseconds. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, formatted "1:02:05", and
     * 125,000 ms gives "02:05" because the hour part is shown only when it is above zero.
     */
    public String formatTime(long millis) {
        long hourCnt;
        long minuteCnt;
        long secondCnt;
        String timeString = null;
        try {
            hourCnt = millis / (60 * 1000 * 60);
            minuteCnt = (millis - (hourCnt * 3600000)) / (60 * 1000);
            secondCnt = (millis - ((hourCnt * 3600000) + (minuteCnt * 60000))) / 1000;
            String minuteString = String.valueOf(minuteCnt);
            if (minuteString.equals(0)) {
                minuteString = "00";
            } else if (minuteString.length() == 1) {
                minuteString = "0" + minuteString;
            }
            String secondString = String.valueOf(secondCnt);
            // Minutes and seconds are both below 60 at this point, so one leading zero is always
            // enough for two digits; hours are not padded.
            if (secondString.length() == 1) {
                secondString = "0" + secondString;
            }
            if (hourCnt > 0)
                timeString = hourCnt + ":" + minuteString + ":" + secondString;
            else timeString = minuteString + ":" + secondString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * True only if Wi-Fi or mobile is both available and connected or connecting. getNetworkInfo
     * returns null for a type the device lacks, which then counts as not available.
     */
    public Boolean isNetworkAvailable() {
        Boolean mobile;
        Boolean mobileConnected;
        Boolean wifi;
        Boolean wifiConnected;
        Boolean network = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without a mobile radio returns null here, and the && stops before
            // isAvailable is called.
            mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable();
            mobileConnected = mobile && connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
            wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
            wifiConnected = wifi && connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            if ((wifi && wifiConnected) || (mobile && mobileConnected))
                network = true;
            return network;
        } catch (Exception e) {
            // Any exception, such as no ConnectivityManager being available, gives false.
            return network;
        }
    }

    /**
     * Compares each running service's class name with PlayService's full class name;
     * Integer.MAX_VALUE asks for the full list rather than a capped one.
     */
    public boolean isPlayServiceRunning() {
        ActivityManager manager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PlayService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads filename.json from app-private storage in one read sized by available(), decodes it as
     * UTF-8, parses it as a JSONObject and returns the array under key. A missing file, read
     * error, malformed JSON or missing key gives null.
     */
    public JSONArray readJsonFromFile(String key, String filename) {
        try {
            InputStream is = context.openFileInput(filename + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            return obj.getJSONArray(key);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the same way as readJsonFromFile but puts the array into the static
     * ReaderUtils.chapterList instead of returning it; on any error chapterList keeps its previous
     * value.
     */
    public void loadJsonIntoCache(String key, String filename) {
        try {
            InputStream is = context.openFileInput(filename + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            ReaderUtils.chapterList = obj.getJSONArray(key);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Same steps and result as readJsonFromFile; for example, a file holding {"chapters":[...]}
     * with key "chapters" returns that array.
     */
    public JSONArray readJsonArrayFromFile(String key, String filename) {
        try {
            InputStream is = context.openFileInput(filename + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            return obj.getJSONArray(key);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return null;
    }

    /**
     * Reads from the app's bundled assets rather than private storage and also assigns
     * ReaderUtils.chapterList, so whichever loader ran last decides its contents.
     */
    public void loadJsonFromAssets(String key, String filename) {
        String json;
        try {
            InputStream is = context.getAssets().open(filename + ".json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            ReaderUtils.chapterList = obj.getJSONArray(key);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

    }

    /**
     * Pushes value under a new generated child of the chosen key; for example, key "open" with a
     * KR locale writes under "open : KR", while a locale outside the list writes under "open".
     */
    public void logCountryEvent(String key, String value) {
        String userLocale = context.getResources().getConfiguration().locale.getCountry();
        com.google.firebase.database.FirebaseDatabase ref = com.google.firebase.database.FirebaseDatabase.getInstance();
        boolean isEnglish = userLocale.contains("US") || userLocale.contains("KR") || userLocale.contains("CA") ||
                userLocale.contains("GB") || userLocale.contains("AU");
        // Only these countries get the country code appended to the key.
        if (isEnglish)
            ref.getReference().child(key + " : " + userLocale).push().setValue(value);
        else
            ref.getReference().child(key).push().setValue(value);
    }

    /**
     * Starts the launcher activity as the root of a fresh task, then ends the process with
     * System.exit(0), so all in-memory and static state starts over and code after the call does
     * not run.
     */
    public void restartApp(Activity activity) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activity.startActivity(Intent.makeRestartActivityTask(launchIntent.getComponent()));
        System.exit(0);
    }

}
