/*
 * Checks the settings screen: the font size set by the plus button or the seek bar, stored as
 * "fontsize" and shown in the preview WebView, and the language dialog storing "language" and
 * relabelling screens. The second test opens settings from the main screen's drawer, then hands a
 * result back so the main list must reload in the chosen language.
 */
package com.norravia.dictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.navigation.NavigationView;
import com.norravia.dictionary.model.DiseaseArticle;
import com.quatkhoi.diseases.dictionary.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static String preview(SettingsActivity settings) {
        return shadowOf(settings.<android.webkit.WebView>findViewById(R.id.fontSize)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void fontSizeButtonsAndSeekBarStoreTheSizeWithinItsRange() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DiscreteSeekBar seekBar = settings.findViewById(R.id.seekBar);
        // Progress maps to size as progress plus 13: progress 6 is 19 and 12 is 25 below, so the
        // starting progress 5 stands for size 18.
        assertEquals(5, seekBar.getProgress());

        settings.findViewById(R.id.btnAdd).performClick();
        assertEquals(19, prefs(settings).getInt("fontsize", 0));
        assertEquals(6, seekBar.getProgress());
        assertTrue(preview(settings).contains("font-size:19px;"));

        // Moving the bar in code also stores the size, so saving happens on any progress change,
        // not only on the buttons.
        seekBar.setProgress(12);
        assertEquals(25, prefs(settings).getInt("fontsize", 0));
        // 25 is the top of the range: another plus leaves both the stored size and the bar
        // unchanged.
        settings.findViewById(R.id.btnAdd).performClick();
        assertEquals(25, prefs(settings).getInt("fontsize", 0));
        assertEquals(12, seekBar.getProgress());

        // The up arrow is shown, and choosing it finishes the screen.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void languageChoiceIsStoredAndTheMainScreenReloadsInIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listView);
        // Only the first load is awaited here, so the later count check can tell the reload apart.
        Await.until(() -> list.getAdapter() != null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        // The drawer's settings item starts SettingsActivity; the same intent builds it and later
        // carries the result back.
        Intent opened = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();

        settings.findViewById(R.id.changeLang).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // English is checked at first, with no language saved yet.
        assertTrue(((RadioButton) dialog.findViewById(R.id.english)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.deutsch)).setChecked(true);
        // The French option is shown but disabled.
        assertFalse(dialog.findViewById(R.id.france).isEnabled());
        // Checking Deutsch is enough to save the choice; the looper is advanced 300 ms before the
        // checks, so a step posted with a delay also runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("de", prefs(settings).getString("language", null));
        // The settings screen's own labels switch to German without being rebuilt.
        assertEquals("Sprache", ((TextView) settings.findViewById(R.id.title_language)).getText().toString());
        assertFalse(dialog.isShowing());

        // The main screen must reload even on RESULT_CANCELED, so the reload cannot depend on the
        // result code.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // The German data has three entries; waiting for a count of 3 skips the seven-entry
        // English adapter still in place.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String[] titles = new String[3];
        for (int i = 0; i < 3; i++) titles[i] = ((DiseaseArticle) list.getAdapter().getItem(i)).getTitle();
        assertEquals(Arrays.asList("Asthma", "Grippe", "Masern"), Arrays.asList(titles));
        // No German title starts with Ö, so the section list must come from a per-language
        // alphabet rather than from the titles.
        assertTrue(Arrays.asList(((SectionIndexer) list.getAdapter()).getSections()).contains("Ö"));
        // The drawer's labels are reloaded in German too.
        assertEquals("Wörterbuch", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_dictionary).getTitle().toString());
    }
}
