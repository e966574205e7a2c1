/*
 * Reads and writes app settings in two SharedPreferences stores. The default store, held in prefs,
 * serves the generic string and boolean helpers. A private file named "setting" is opened on each
 * call for reading positions, display settings, auto scroll, play speed, reward time and the
 * update dialog flag. The load methods copy values into static fields of ReaderUtils rather than
 * returning them. Some writers use commit, which writes before returning, and others use apply,
 * which returns at once and writes in the background.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

import java.io.File;

public class SettingsStore {
    public Context context;
    /**
     * Default SharedPreferences of the context, fetched once in the constructor.
     */
    public final SharedPreferences prefs;

    /**
     * When shared_prefs/<fileName>.xml exists under the app's data directory, page and scroll are
     * read from "setting" under key + "_page" and key + "_scroll", defaulting to 0. Otherwise both
     * are reset to 0. Example: key "k" reads k_page and k_scroll.
     */
    public void loadReadingPosition(String key, String fileName) {
        if(new File(context.getApplicationContext().getApplicationInfo().dataDir + "/shared_prefs/" + fileName + ".xml").exists()) {
            SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            ReaderUtils.currentPage = pref.getInt(key + "_page", 0);
            ReaderUtils.scrollPosition = pref.getInt(key + "_scroll", 0);
        }
        else{ReaderUtils.currentPage=0;  ReaderUtils.scrollPosition=0;}
    }

    /**
     * Uses the same existence check. A missing value or a missing file gives black text, a white
     * background, line spacing 60 and text size 15.
     */
    public void loadDisplaySettings(String fileName) {
        if(new File(context.getApplicationContext().getApplicationInfo().dataDir + "/shared_prefs/" + fileName + ".xml").exists()) {
            SharedPreferences pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            ReaderUtils.textColor = pref.getInt("fontcolor", context.getResources().getColor(R.color.black));
            ReaderUtils.backgroundColor = pref.getInt("backcolor", context.getResources().getColor(R.color.white));
            ReaderUtils.lineSpacing = pref.getFloat("fontterm", 60f);
            ReaderUtils.textSize = pref.getFloat("fontsize", 15f);
        }
        else{ReaderUtils.textColor=context.getResources().getColor(R.color.black);
            ReaderUtils.backgroundColor=context.getResources().getColor(R.color.white);
            ReaderUtils.lineSpacing=60f;
            ReaderUtils.textSize=15;}
    }


    /**
     * Returns "" for a missing key. A Resources.NotFoundException returns the main activity's
     * main_recent_title string instead.
     */
    public String getString(String key) {
        String ret = "";
        try {
            ret = this.prefs.getString(key, "");
        } catch (Resources.NotFoundException re) {
            ret=ReaderUtils.mainActivity.getString(R.string.main_recent_title);
        }
        return ret;

    }

    public SettingsStore(Context context) {
        this.context = context;
        prefs=PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writes to keys ending in "a" (key + "_pagea", "_scrolla", "_playa"). These are separate from
     * the key + "_page" and "_scroll" entries that savePagePosition writes and loadReadingPosition
     * reads.
     */
    public void saveReadingPosition(String key, int pageNum, int scrollPos, int playPos) {

        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putInt(key+"_pagea", pageNum);
        editor.putInt(key+"_scrolla", scrollPos);
        editor.putInt(key+"_playa", playPos);
        editor.commit();

    }

    /**
     * A NullPointerException while editing is swallowed, so the write is skipped without notice.
     */
    public void putString(String key, String value) {
        try{ SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
        }catch(NullPointerException ignored){}
    }

    public void setAutoScroll(boolean autoScroll) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("checkAutoScroll", autoScroll);
        editor.commit();
    }

    public void savePagePosition(String key, int page, int scroll) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putInt(key+"_page", page);
        editor.putInt(key+"_scroll", scroll);
        editor.apply();
    }

    /**
     * Stores true under the given key in the default store.
     */
    public void markAsSet(String key) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * SharedPreferences has no double type, so the speed is stored as its raw IEEE 754 bits in a
     * long under "playSpeed2". A reader must convert it back with Double.longBitsToDouble.
     */
    public void setPlaySpeed(double playSpeed) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putLong("playSpeed2",  Double.doubleToRawLongBits(playSpeed));
        editor.commit();
    }

    public void saveDisplaySettings(int fontColor, int backgroundColor, float lineSpacing, float fontSize) {

        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putInt("fontcolor", fontColor);
        editor.putInt("backcolor", backgroundColor);
        editor.putFloat("fontterm", lineSpacing);
        editor.putFloat("fontsize", fontSize);
        editor.apply();
    }



    public void setRewardTime(long rewardTime){
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putLong("rewardTime", rewardTime);
        editor.apply();
    }

    public void setUpdateDialogShown(boolean updateDialogShown) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("UpdateDialog007", updateDialogShown);
        editor.apply();
    }

    /**
     * Defaults to false and returns the result boxed.
     */
    public Boolean getBoxedBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    /**
     * Unlike getBoxedBoolean, a missing key reads as true.
     */
    public boolean getBooleanOrTrue(String key) {
        return this.prefs.getBoolean(key, true);
    }
}
