/*
 * Main screen that lists dictionary entries in an indexed list, with a navigation drawer that
 * switches between all, favorite and bookmarked entries. Each load runs in a DictionaryLoadTask:
 * onPreExecute shows the spinner, doInBackground queries the database for currentFilter and builds
 * the adapter, and onPostExecute attaches it, shows the list or the empty view, and clears
 * loadTask. The drawer handlers and onActivityResult start a load only while loadTask is null.
 * Search text filters the current adapter. Returning from the detail screen reloads a favorites or
 * bookmark list, and returning from settings with a changed language reloads and relabels the
 * drawer.
 */
package com.norravia.dictionary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.quatkhoi.diseases.dictionary.R;
import com.quatkhoi.widget.IndexableListView;
import com.norravia.dictionary.ads.AdManager;
import com.norravia.dictionary.ads.ArticleUtils;
import com.norravia.dictionary.adapter.DictionaryAdapter;
import com.norravia.dictionary.database.DictionaryDatabase;
import com.norravia.dictionary.model.DiseaseArticle;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code for the detail screen opened by a row click. onActivityResult uses it to decide
     * whether to reload a filtered list.
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * Request code for SettingsActivity. onActivityResult uses it to check whether the stored
     * language changed.
     */
    private static final int REQUEST_LANGUAGE = 123;

    private Toolbar toolbar;

    private IndexableListView listView;

    /**
     * Written on the worker thread by doInBackground and read on the main thread by row clicks and
     * updateEmptyState. It is null until the first load finishes.
     */
    private ArrayList<DiseaseArticle> items;

    /**
     * Non-null from startLoading until onPostExecute finishes. Callers test it for null so they do
     * not start a second load while one runs.
     */
    private DictionaryLoadTask loadTask;

    /**
     * Set in onCreate before the first load, and passed as the adapter's context from inside the
     * background task.
     */
    private MainActivity activityRef;

    private ProgressBar progressBar;

    private TextView emptyView;

    /**
     * Holds "all", "favorites" or "bookmark". doInBackground treats any value other than the first
     * two as bookmarks.
     */
    private String currentFilter;

    SearchView searchView;

    private DictionaryAdapter adapter;

    private AdManager adHelper;

    int selectedPosition;

    /**
     * Submit and every keystroke apply the same filter and scroll back to the top of the list.
     * Returning false leaves SearchView's default handling in place.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (adapter != null) adapter.applyFilter(query);
            if (listView != null) listView.setSelectionAfterHeaderView();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            if (adapter != null) adapter.applyFilter(query);
            if (listView != null) listView.setSelectionAfterHeaderView();
            return false;
        }
    };

    /**
     * Language code last applied by applySavedLanguage. After settings returns, the stored
     * preference is compared with it to detect a change.
     */
    String currentLanguage = null;

    /**
     * Copies the "show_qc" preference (default true) into ArticleUtils.enabled and picks a
     * language. A stored language wins. Otherwise the device language is used if it is en, de, pt,
     * fr, es, ru or in, and en is used if not. For example, a device set to ja with nothing stored
     * gets "en". It then sets the default locale and the resource configuration, so strings loaded
     * afterwards use that language.
     */
    private void applySavedLanguage() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        ArticleUtils.enabled = prefs.getBoolean("show_qc", true);
        String lan = prefs.getString("language", null);
        if (lan == null) {
            lan = Locale.getDefault().getLanguage();
            if (!(lan.equals("en") || lan.equals("de") || lan.equals("pt") || lan.equals("fr") || lan.equals("es") || lan.equals("ru") || lan.equals("in"))) {
                lan = "en";
            }
        }
        currentLanguage = lan;

        Locale locale = new Locale(lan);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can execute only once.
     * THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in the
     * serial queue.
     */
    private void startLoading() {
        loadTask = new DictionaryLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null or empty list shows the empty view and hides the list. It runs after onPostExecute
     * makes the list visible, so its result decides what the user finally sees.
     */
    private void updateEmptyState() {
        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches queryListener and paints the search field's text, hint, icons and badge white so
     * they show against the toolbar.
     */
    public void styleSearchView() {
        searchView = (SearchView) findViewById(R.id.searchView);
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryListener);
        }
        int white = Color.WHITE;
        AutoCompleteTextView searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchTextView.setHintTextColor(white);
        searchTextView.setTextColor(getResources().getColor(android.R.color.white));
        ((ImageView) searchView.findViewById(R.id.search_button)).setColorFilter(white);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setColorFilter(white);
        ((ImageView) searchView.findViewById(R.id.search_mag_icon)).setColorFilter(white);
        ((TextView) searchView.findViewById(R.id.search_badge)).setTextColor(white);
    }

    /**
     * The three list entries set the toolbar title and reload with their filter, but only while no
     * load is running; if a load is running, only the title changes. Settings opens for a result
     * so a language change can be detected later. Feedback opens an email composer. The drawer
     * closes in every case, and returning false means the tapped item is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_dictionary) {
            toolbar.setTitle(R.string.str_dictionary);
            if (loadTask == null) {
                currentFilter = "all";
                startLoading();
            }
        } else if (id == R.id.nav_favorite) {
            toolbar.setTitle(R.string.favourites);
            if (loadTask == null) {
                currentFilter = "favorites";
                startLoading();
            }
        } else if (id == R.id.nav_bookmark) {
            toolbar.setTitle(R.string.bookmark);
            if (loadTask == null) {
                currentFilter = "bookmark";
                startLoading();
            }
        } else if (id == R.id.nav_setting) {
            startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_LANGUAGE);
        } else if (id == R.id.nav_feedback) {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject line
            // includes the localized app name.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@dictionary.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback about " + this.getResources().getString(R.string.app_name));

            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * The resultCode is not checked, so any return from these screens is handled. A return from
     * the detail screen reloads only a favorites or bookmark list, after collapsing the search. A
     * return from settings reloads when the stored language differs from currentLanguage, applies
     * that language, and re-sets the drawer titles. The re-set is needed because menu items
     * already inflated keep their old-locale text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (!currentFilter.equals("all")) {
                if (searchView != null) searchView.onActionViewCollapsed();
                if (loadTask == null) {
                    startLoading();
                }
            }
        } else if (requestCode == REQUEST_LANGUAGE) {
            SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            String language = prefs.getString("language", null);
            if (language != null && !language.equals(currentLanguage)) {
                if (loadTask == null) {
                    startLoading();
                }
                applySavedLanguage();
                NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                navigationView.getMenu().findItem(R.id.nav_dictionary).setTitle(R.string.str_dictionary);
                navigationView.getMenu().findItem(R.id.nav_favorite).setTitle(R.string.favourites);
                navigationView.getMenu().findItem(R.id.nav_bookmark).setTitle(R.string.bookmark);
                navigationView.getMenu().findItem(R.id.nav_setting).setTitle(R.string.setting);
                navigationView.getMenu().findItem(R.id.nav_feedback).setTitle(R.string.feedback);
            }
        }
    }

    /**
     * While the search field is expanded, Back only collapses it. The next Back press runs the
     * default behavior.
     */
    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The language is applied before setContentView so the inflated layout picks up localized
     * strings. The drawer toggle joins the toolbar and drawer and draws a white hamburger icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySavedLanguage();
        this.setContentView(R.layout.activity_main_settings);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            this.toolbar.setElevation(0);


            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            toggle.getDrawerArrowDrawable().setColor(Color.WHITE);
            drawer.addDrawerListener(toggle);
            toggle.syncState();


        }
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        AdManager.showBannerAd(this, findViewById(R.id.view_ad));

        listView = (IndexableListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyView = (TextView) findViewById(R.id.no_lessons);
        // Opens DrugActivity for a result with the clicked entry, slides it in, and shows an
        // interstitial when adHelper has been obtained.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;

                Intent drugIntent = new Intent(getApplicationContext(), DrugActivity.class);
                // Looks up items by the clicked row position. The extra carries the entry's id,
                // not the position.
                drugIntent.putExtra("id", items.get(position).getId());
                startActivityForResult(drugIntent, REQUEST_CODE);
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

                if (adHelper != null) adHelper.showInterstitialAd(MainActivity.this);
            }
        });
        // Must be set before startLoading, because doInBackground reads it to choose the query.
        currentFilter = "all";
        activityRef = this;
        startLoading();
        // Obtained after the first load starts. The row click guards against it being null.
        adHelper = AdManager.getInstance(getApplicationContext());
        styleSearchView();
    }

    /**
     * Cancelling the pending load means its onPostExecute, which touches views, will not run after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (searchView != null) {
            searchView.onActionViewCollapsed();
        }

        if (loadTask != null) loadTask.cancel(true);
    }

    /**
     * Writes the items and adapter fields that the row click and search listener read later. The
     * database query and the adapter construction both run on the worker thread, and only the view
     * updates happen in onPostExecute on the main thread.
     */
    private class DictionaryLoadTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... objects) {
            DictionaryDatabase db = new DictionaryDatabase(getApplicationContext());
            // For example, "favorites" calls getFavoriteEntries. "bookmark" and any other value
            // fall through to getBookmarkedEntries.
            if (currentFilter.equals("all")) {
                items = db.getAllEntries();
            } else if (currentFilter.equals("favorites")) {
                items = db.getFavoriteEntries();
            } else {
                items = db.getBookmarkedEntries();
            }
            adapter = new DictionaryAdapter(activityRef, 1, items);
            // Only the bookmark list turns on the adapter's showNotes flag.
            if (currentFilter.equals("bookmark")) {
                adapter.showNotes = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            listView.setAdapter(adapter);
            listView.setFastScrollEnabled(true);
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // update empty state
            updateEmptyState();

            super.onPostExecute(result);
            // Cleared last so that guarded callers can start a new load only after this one has
            // fully applied its results.
            loadTask = null;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            super.onPreExecute();
        }

    }

}
