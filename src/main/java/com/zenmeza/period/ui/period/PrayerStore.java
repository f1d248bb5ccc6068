/*
 * Keeps a prayer list as JSON in the "prayer_data" SharedPreferences and records one done flag per
 * day. savePrayers writes or removes the JSON and drops the in-memory cache. getPrayers rebuilds
 * that cache lazily and keeps only items dated today or earlier. hasPrayer and markPrayerDone
 * share a boolean key named by today's date string. context and gson are set by
 * PrayerStore_MembersInjector, so an instance has to be injected before any method runs.
 */
package com.zenmeza.period.ui.period;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenmeza.period.data.model.DailyTipList;
import com.zenmeza.period.data.model.PrayerItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateProvider;
import com.google.gson.Gson;

public class PrayerStore {

    /**
     * Package-private so the generated injector can assign it.
     */
    Application context;
    Gson gson;

    private List<PrayerItem> prayerCache;

    public PrayerStore() {
    }

    public List<PrayerItem> getPrayers() {
        // An empty cache also counts as not loaded, so an empty stored list is read and parsed
        // again on every call.
        if (prayerCache == null || prayerCache.isEmpty()) {
            prayerCache = new ArrayList<>();
            String json = getPreferences().getString("latest_prayer_list", null);
            DailyTipList data = null;
            if (!TextUtils.isEmpty(json)) {
                data = gson.fromJson(json, DailyTipList.class);
            }
            if (data != null) {
                for (int i = 0; i < data.getItems().size(); i++) {
                    PrayerItem item = data.getItems().get(i);
                    // Keeps items dated today or earlier; a future-dated item stays hidden until
                    // its day comes.
                    if (item.getDate().compareTo(DateProvider.today()) <= 0) {
                        prayerCache.add(item);
                    }
                }
            }
        }
        return prayerCache;
    }

    public void savePrayers(DailyTipList prayers) {
        if (prayers != null) {
            String json = gson.toJson(prayers);
            getPreferences().edit()
                    .putString("latest_prayer_list", json)
                    .apply();
        } else {
            getPreferences().edit()
                    .remove("latest_prayer_list")
                    .apply();
        }

        // Clearing the cache makes the next getPrayers parse the newly stored JSON.
        prayerCache = null;
    }

    public boolean hasPrayer() {
        // Reads the flag that markPrayerDone writes for today; it lives in the same file as the
        // list under a separate key.
        boolean prayed = getPreferences().getBoolean(DateProvider.today().toString(), false);
        if (prayed) {
            // Once today is marked done, this returns false for the rest of the day even if a
            // prayer is dated today.
            return false;
        }

        for (int i = 0; i < getPrayers().size(); i++) {
            PrayerItem prayerItem = getPrayers().get(i);
            if (prayerItem.getDate().equals(DateProvider.today())) {
                return true;
            }
        }
        return false;
    }

    public void markPrayerDone() {
        getPreferences().edit()
                .putBoolean(DateProvider.today().toString(), true)
                .apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("prayer_data",
                Context.MODE_PRIVATE);
    }

    /**
     * Changes only the cached objects; the stored JSON is untouched, so a reload after savePrayers
     * or an empty cache shows the stored values again.
     */
    public void updatePrayer(PrayerItem prayerItem) {
        for (int i = 0; i < getPrayers().size(); i++) {
            PrayerItem prayer = getPrayers().get(i);
            // Every cached item with a matching id is updated, not just the first.
            if (TextUtils.equals(prayer.getId(), prayerItem.getId())) {
                getPrayers().get(i).setLiked(prayerItem.getLiked());
                getPrayers().get(i).setLikeCount(prayerItem.getLikeCount());
            }
        }
    }

}
