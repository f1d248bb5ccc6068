/*
 * Loads the symptom catalog from a raw JSON resource with Gson, sorts it by order and caches it
 * per locale. findRecord and findItem both go through getRecords first, so a locale change reloads
 * the list and drops the item index before findItem rebuilds it by item id.
 */
package com.zenmeza.period.ui.record;

import android.content.res.Resources;

import com.zenmeza.period.R;
import com.zenmeza.period.base.App;
import com.zenmeza.period.data.model.SymptomCatalog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import com.google.gson.Gson;
import unnamed.LanguageHelper;
import unnamed.Logger;
import unnamed.CrashReporter;
import com.google.gson.reflect.TypeToken;

public class RecordRepository {

    //缓存大部分record,加速查找
    private List<SymptomCatalog> records;
    /**
     * Built from the records by findItem; a reload in getRecords for a new locale resets it.
     */
    private Map<String, SymptomCatalog.CatalogItem> itemIndex;
    private Locale locale;

    @Inject
    Gson gson;

    /**
     * Linear scan returning the first catalog whose key equals the argument, or null when none
     * matches or nothing is loaded.
     */
    public SymptomCatalog findRecord(String key) {
        List<SymptomCatalog> records = getRecords();
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                SymptomCatalog value = records.get(i);
                if (value.key.equals(key)) {
                    return value;
                }
            }
        }

        return null;
    }

    public List<SymptomCatalog> getRecords() {
        try {
            Resources resources = App.getApp().getResources();
            // The current activity's resources, when present, decide the locale compared below and
            // the file read.
            if (App.getApp().getCurrentActivity() != null) {
                resources = App.getApp().getCurrentActivity().getResources();
            }

            Locale currentLocale = LanguageHelper.INSTANCE.getLocale(resources);
            if (records == null || locale == null || !locale.equals(currentLocale)) {
                locale = currentLocale;
                InputStream inputStream = resources.openRawResource(R.raw.records_v20180506);
                try (Reader reader = new BufferedReader(new InputStreamReader(inputStream))) {

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds SymptomCatalog objects rather than maps.
                    Type listType = new TypeToken<ArrayList<SymptomCatalog>>() {
                    }.getType();
                    records = gson.fromJson(reader, listType);
                }
                // Reset only after parsing succeeded; if reading throws, the catch below leaves
                // both caches untouched.
                itemIndex = null;

                // Ascending by order; Collections.sort is stable, so catalogs with equal order
                // keep their file order.
                Collections.sort(records, (first, second) -> {
                    if (first.order < second.order) {
                        return -1;
                    } else if (first.order == second.order) {
                        return 0;
                    } else {
                        return 1;
                    }
                });
            }
        } catch (Exception e) {
            // Any failure is logged and reported, and the method still returns records, which is
            // null if no load ever succeeded.
            Logger.logThrowable(e);
            CrashReporter.report(e);
        }
        return records;
    }

    public SymptomCatalog.CatalogItem findItem(String key) {
        List<SymptomCatalog> records = getRecords();
        // Also rebuilds when empty, so an itemless catalog is rescanned on each call; for
        // duplicate item ids the last one in sorted order wins.
        if (itemIndex == null || itemIndex.isEmpty()) {
            itemIndex = new HashMap<>();
            if (records != null && records.size() > 0) {
                for (int i = 0; i < records.size(); i++) {
                    SymptomCatalog value = records.get(i);
                    if (value.items != null) {
                        for (int j = 0; j < value.items.size(); j++) {
                            SymptomCatalog.CatalogItem item = value.items.get(j);
                            itemIndex.put(item.getItemId(), item);
                        }
                    }
                }
            }
        }

        return itemIndex.get(key);
    }
}
