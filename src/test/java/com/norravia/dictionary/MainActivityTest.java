package com.norravia.dictionary;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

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
        assertEquals("#", index.getSections()[0]);
        assertEquals(0, index.getPositionForSection(0));
        assertEquals(2, index.getPositionForSection(2));
        // "F" has no titles: it goes to the nearest earlier letter that has some, "C".
        assertEquals(3, index.getPositionForSection(6));
    }
}
