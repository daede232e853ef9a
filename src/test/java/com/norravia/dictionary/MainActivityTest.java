/*
 * Checks the main list screen against seven English entries: sorting and the section index, search
 * order and opening a row, the search box taking Back, and the drawer's favourites, notes and
 * feedback items. start() builds the activity and waits for the first load; listed() is reused
 * after each action that reloads the list.
 */
package com.norravia.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.norravia.dictionary.database.DictionaryDatabase;

import com.norravia.dictionary.model.DiseaseArticle;
import com.quatkhoi.diseases.dictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private ListView list;

    private List<String> start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.listView);
        return listed();
    }

    /** The titles listed once the current load has ended. */
    private List<String> listed() {
        // Both conditions are needed: the adapter exists from the first load on, but only a GONE
        // progress bar marks the end of a later reload, so a list left from the previous load is
        // not read.
        Await.until(() -> list.getAdapter() != null && main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((DiseaseArticle) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void browseListsEveryEnglishEntrySortedByName() {
        assertEquals(Arrays.asList("22q11.2 deletion syndrome", "Asthma", "Bronchitis", "Chickenpox", "Gout",
                "Influenza", "Measles"), start());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_lessons).getVisibility());

        SectionIndexer index = (SectionIndexer) list.getAdapter();
        // Titles starting with a digit fall under "#", section 0, which is why "22q11.2 deletion
        // syndrome" sits at position 0.
        assertEquals("#", index.getSections()[0]);
        assertEquals(0, index.getPositionForSection(0));
        // Sections run "#", A, B, C and so on; section 2 is B, whose first title, Bronchitis, is
        // row 2.
        assertEquals(2, index.getPositionForSection(2));
        // "F" has no titles: it goes to the nearest earlier letter that has some, "C".
        assertEquals(3, index.getPositionForSection(6));
    }

    @Test
    public void searchPutsPrefixMatchesFirstAndOpensTheRowShown() {
        start();
        SearchView search = main.findViewById(R.id.searchView);
        // Search ignores case: "CHI" starts Chickenpox, which comes first, and only occurs inside
        // Bronchitis, which follows.
        search.setQuery("CHI", false);
        assertEquals(Arrays.asList("Chickenpox", "Bronchitis"), listed());

        // Row 1 of the filtered list is Bronchitis, and the extra sent must be its id, 2, the id
        // DrugActivityTest opens as Bronchitis.
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DrugActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("id", 0));

        // An empty query brings back all seven entries.
        search.setQuery("", false);
        assertEquals(7, listed().size());

        search.setIconified(false);
        // With the search box expanded, Back only collapses it and the activity stays open.
        main.onBackPressed();
        assertTrue(search.isIconified());
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerListsFavouritesAndBookmarksAndSendsFeedback() {
        start();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Favourites start empty in each test, so the empty-state view no_lessons is shown and the
        // toolbar title changes.
        menu.performIdentifierAction(R.id.nav_favorite, 0);
        assertTrue(listed().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());
        assertEquals("Favourites", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());

        DictionaryDatabase db = new DictionaryDatabase(main);
        db.setFavorite("dictionary", 5, true);
        db.setBookmark(4, "  ask about diet ");
        // The favourites item is chosen again after the writes so the list is reloaded from the
        // database.
        menu.performIdentifierAction(R.id.nav_favorite, 0);
        assertEquals(Arrays.asList("Influenza"), listed());

        menu.performIdentifierAction(R.id.nav_bookmark, 0);
        assertEquals(Arrays.asList("Gout"), listed());
        // getView() builds the row of the notes list; txtNote must be visible and hold the note
        // exactly as stored, spaces kept, since this write bypassed the dialog's trimming.
        TextView note = list.getAdapter().getView(0, null, list).findViewById(R.id.txtNote);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("  ask about diet ", note.getText().toString());

        menu.performIdentifierAction(R.id.nav_feedback, 0);
        // Feedback starts an ACTION_SENDTO intent with a mailto address and a subject naming the
        // app.
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).contains("Disease Dictionary"));
    }
}
