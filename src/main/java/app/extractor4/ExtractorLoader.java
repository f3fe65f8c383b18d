/*
 * In the background job's compute, finds the first tutorial from AppConfig whose detect pattern
 * fully matches the job's string argument, then loads each step's image through Glide and turns
 * the steps into ExtractedItem objects. Steps whose image or item fails are reported and dropped.
 * A matching tutorial whose target link is marked done in AppPreferences ends the search with an
 * empty result. A match that yields no items lets the search continue.
 */
package app.extractor4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;


import named.regex.NamedPattern;

import app.task3.AsyncJob;

import app.clip.CrashReporter;

import app.config.TutorialStep;
import app.config.WebsiteTutorial;

import app.util2.AppUtils.CollectionUtils;

import app.settings3.AppPreferences;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import app.util2.AppUtils;

public class ExtractorLoader extends AsyncJob<String, ExtractionResult> {

    public ExtractorLoader(Context context, String param, ResultCallback<ExtractionResult> callback) {
        super(context, param, callback);
    }

    private List<ExtractedItem> toItems(List<TutorialStep> steps) {
        List<ExtractedItem> items = new ArrayList<>();
        for (TutorialStep step : steps) {
            ExtractedItem item = loadItem(step);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private ExtractedItem loadItem(TutorialStep step) {
        Bitmap bitmap = null;
        try {
            // Blocks until the bitmap loads; Glide rejects this blocking call on the main thread.
            bitmap = Glide.with(context).asBitmap().load(step.getImageLink()).submit().get();
            if (bitmap == null) return null;
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return null;
        }
        try {
            int tintColor = 0;
            try {
                // An unparseable or missing color leaves tintColor at 0.
                tintColor = Color.parseColor(step.getColor());
            } catch (Exception e) {
            }
            // The step's title fills the url slot and its content the name slot, so both must be
            // non-empty or the item is dropped.
            return new ExtractedItem(step.getTitle(), step.getContent(), bitmap, tintColor, step.getTapTarget());
        } catch (Exception e) {
            CrashReporter.reportError(e);
            return null;
        }
    }

    @Override
    protected ExtractionResult compute() {
        AppConfig config = AppConfig.getInstance();
        if (AppUtils.StringUtils.isEmpty(argument) || config == null || config.getTutConfig() == null || CollectionUtils.isEmpty(config.getTutConfig().getWebsitePhoneTutConfigs())) {
            return new ExtractionResult();
        }
        for (WebsiteTutorial tut : config.getTutConfig().getWebsitePhoneTutConfigs()) {
            if (!CollectionUtils.isEmpty(tut.getDetectPatterns())
                    && !CollectionUtils.isEmpty(tut.getPhoneTutConfigs())) {
                for (String pattern : tut.getDetectPatterns()) {
                    // matches() requires the whole argument to fit the pattern, not just a part of
                    // it.
                    if (!AppUtils.StringUtils.isEmpty(pattern) && NamedPattern.compile(pattern).matcher(argument).matches()) {
                        Uri uri = null;
                        try {
                            uri = Uri.parse(tut.getTargetLink());
                            // If parsing or this check throws, matching still proceeds; uri stays
                            // null only when the parse itself failed.
                            if (AppPreferences.isTaskDone(uri.toString())) {
                                return new ExtractionResult();
                            }
                        } catch (Exception ignored) {
                        }
                        List<ExtractedItem> items = toItems(tut.getPhoneTutConfigs());
                        // Example: if every step of a matching tutorial fails to load, items is
                        // empty and the loop moves on to the next pattern or tutorial.
                        if (!CollectionUtils.isEmpty(items)) {
                            if (uri != null && !AppUtils.StringUtils.isEmpty(tut.getPositiveText())) {
                                return new ExtractionResult(new ExtractedData(tut.getPositiveText(), items, uri, tut.getPackageString()));
                            } else {
                                return new ExtractionResult(new ExtractedData(null, items, null, tut.getPackageString()));
                            }
                        }
                    }
                }
            }
        }
        return new ExtractionResult();
    }
}
