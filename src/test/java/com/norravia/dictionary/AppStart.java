/*
 * Drives a full launch: resolves the package's launch intent, builds that activity, waits until it
 * starts another, builds that one too, then waits for the listView adapter and prints each item's
 * title. Both activities are found by class name from their intents, so no activity class is named
 * here.
 */
package com.norravia.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norravia.dictionary.model.DiseaseArticle;
import com.quatkhoi.diseases.dictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host (README: start command; not part of the test run): launches the
 * manifest's launcher activity, lets the clock run until the main screen lists its entries, and
 * prints their titles.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        // A one-element array lets the lambda below keep the started intent, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity() removes the intent it returns from Robolectric's queue, so it
        // is saved at once rather than asked for again after the wait.
        Await.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        ListView list = start(next[0]).findViewById(R.id.listView);
        Await.until(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast expects every adapter item to be a DiseaseArticle; any other item type
            // throws ClassCastException.
            System.out.println(((DiseaseArticle) adapter.getItem(i)).getTitle());
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // A null component throws NullPointerException here, and asSubclass() throws
        // ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible before the instance
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
