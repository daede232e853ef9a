/*
 * Exercises the entry screen: the HTML page loaded into the rootView WebView, the favourite and
 * note controls, sharing, and link handling. open() builds a fresh DrugActivity through setup()
 * with the entry id as the "id" extra, and the helpers read back the last page loaded, the
 * favourite icon's resource and the stored favourites. Preferences are written to the
 * package-named file before an entry is opened, because the page shown must already reflect them.
 */
package com.norravia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.norravia.dictionary.database.DictionaryDatabase;
import com.norravia.dictionary.model.DiseaseArticle;
import com.quatkhoi.diseases.dictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrugActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new instance, so the tests can reopen an entry to check what was stored
     * rather than what the first instance drew.
     */
    private DrugActivity open(int id) {
        Intent intent = new Intent(app, DrugActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(DrugActivity.class, intent).setup().get();
    }

    private static String page(DrugActivity entry) {
        // data is the HTML string last passed to loadDataWithBaseURL(); if nothing was loaded the
        // returned record is null and this throws NullPointerException.
        return shadowOf((WebView) entry.findViewById(R.id.rootView)).getLastLoadDataWithBaseURL().data;
    }

    private static int favouriteIcon(DrugActivity entry) {
        // getCreatedFromResId() tells which drawable resource the icon was made from, so the on
        // and off states compare as resource ids.
        return shadowOf(((ImageView) entry.findViewById(R.id.imgFavorite)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The click goes to the icon's parent view, so the test needs the listener to be set on that
     * parent, not on imgFavorite itself.
     */
    private static void tapFavourite(DrugActivity entry) {
        ((View) entry.findViewById(R.id.imgFavorite).getParent()).performClick();
    }

    private void useLanguage(String language) {
        // commit() returns only after the write, so the entry opened next already sees the chosen
        // language.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("language", language).commit();
    }

    private List<String> favourites() {
        List<String> titles = new ArrayList<>();
        // Reads the database afresh on each call, so it reflects taps made through any activity
        // instance.
        for (DiseaseArticle article : new DictionaryDatabase(app).getFavoriteEntries()) titles.add(article.getTitle());
        return titles;
    }

    @Test
    public void readShowsEachNonEmptySectionAtTheSavedSizeAndLeavesOnUp() {
        // With no saved size the page uses 18px, as the German test shows; here 21 is saved, so
        // the page must say font-size:21px.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("fontsize", 21).commit();
        DrugActivity entry = open(2);
        String page = page(entry);
        assertEquals("Bronchitis", ((Toolbar) entry.findViewById(R.id.toolbar)).getTitle());
        // Headings are found with the surrounding angle brackets, so each indexOf hits the heading
        // text itself, not the same words inside the article body.
        int definition = page.indexOf(">Definition<");
        int symptoms = page.indexOf(">Symptoms<");
        int treatment = page.indexOf(">Treatments and drugs<");
        // The sections must appear as Definition, Symptoms, Causes, then Treatments and drugs, and
        // the empty Prevention section must be left out entirely.
        assertTrue(definition > 0 && definition < symptoms && symptoms < page.indexOf(">Causes<")
                && page.indexOf(">Causes<") < treatment);
        assertFalse(page.contains("Prevention"));
        assertTrue(page.contains("font-size:21px;\"><p>Cough with mucus"));
        // No dialog here: the note popup opens by itself only when the entry has a saved note, as
        // the German test shows.
        assertNull(ShadowDialog.getLatestDialog());

        // Home stands for the toolbar's up arrow, and choosing it must finish the entry.
        shadowOf(entry).clickMenuItem(android.R.id.home);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void readInAnotherLanguageShowsTheDefinitionAndTheNote() {
        useLanguage("de");
        // The note is saved before the entry opens, so the activity finds it and shows the note
        // dialog at once, filled with the saved text.
        new DictionaryDatabase(app).setBookmark(4, "Impfung");
        DrugActivity entry = open(4);
        // Entry 4's title and text come out in German, chosen by the saved language alone.
        assertEquals("Grippe", ((Toolbar) entry.findViewById(R.id.toolbar)).getTitle());
        assertTrue(page(entry).contains("font-size:18px;\"><p>Die Grippe ist eine Virusinfektion"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Impfung", ((EditText) popup.findViewById(R.id.txtBookmark)).getText().toString());
    }

    @Test
    public void favouriteTogglesAndIsStoredInEachLanguage() {
        DrugActivity entry = open(3);
        // Opening entry 6 makes a second instance; the first must go on acting for its own entry,
        // 3, in the steps below.
        open(6); // a linked entry opened from this one, then left
        assertEquals(R.drawable.ic_favorite1, favouriteIcon(entry));
        tapFavourite(entry);
        assertEquals(R.drawable.ic_favorite_do, favouriteIcon(entry));
        // A new instance of entry 3 shows the filled icon, proving the tap was stored and not only
        // drawn.
        assertEquals(R.drawable.ic_favorite_do, favouriteIcon(open(3)));
        assertEquals(List.of("Chickenpox"), favourites());
        tapFavourite(entry);
        assertEquals(R.drawable.ic_favorite1, favouriteIcon(open(3)));
        // The second tap on the first instance clears the stored flag, so the list of favourites
        // is empty again.
        assertEquals(List.of(), favourites());

        useLanguage("de");
        // With German chosen, the favourite set here is listed by its German title.
        tapFavourite(open(5));
        assertEquals(R.drawable.ic_favorite_do, favouriteIcon(open(5)));
        assertEquals(List.of("Masern"), favourites());
    }

    @Test
    public void noteSavesTrimmedTextOnOkAndNothingOnCancel() {
        DrugActivity entry = open(1);
        // Each click on imgBookmark opens a fresh dialog, so the latest dialog is fetched again
        // after the first is cancelled.
        entry.findViewById(R.id.imgBookmark).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.txtBookmark)).setText("  take inhaler  ");
        // Cancel must close the dialog and store nothing, even though text was typed.
        popup.findViewById(R.id.cancel).performClick();
        assertFalse(popup.isShowing());
        assertTrue(new DictionaryDatabase(app).getBookmarkedEntries().isEmpty());

        entry.findViewById(R.id.imgBookmark).performClick();
        popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.txtBookmark)).setText("  take inhaler  ");
        // OK stores the text with its surrounding spaces trimmed; MainActivityTest shows a note
        // written straight to the database keeps its spaces, so trimming happens in this dialog.
        popup.findViewById(R.id.ok).performClick();
        assertEquals("take inhaler", new DictionaryDatabase(app).getBookmarkedEntries().get(0).getBookmark());
        // A fresh instance's drug field carries the saved note, so the note is read back when the
        // entry opens.
        assertEquals("take inhaler", open(1).drug.getBookmark());
    }

    @Test
    public void shareSendsTheTitleAndThePlainArticle() {
        DrugActivity entry = open(6);
        entry.findViewById(R.id.imgShare).performClick();
        // Sharing goes through a chooser; the ACTION_SEND intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Measles", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Measles is a highly contagious viral illness"));
        // The shared text must be plain, with no paragraph tags left from the page.
        assertFalse(text.contains("<p>"));
    }

    @Test
    public void localLinkOpensTheEntryBeforeItsNumberAndOthersOpenNothing() {
        DrugActivity entry = open(3);
        WebView web = entry.findViewById(R.id.rootView);
        assertTrue(page(entry).contains("href=\"entry://local7\""));
        // Calling the client's shouldOverrideUrlLoading() directly stands for a tap; true means
        // the WebView does not load the URL itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "entry://local7"));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(DrugActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("id", 0));

        // Other URLs are claimed as well (true) but start nothing, so the WebView stays on the
        // article.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/page"));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
