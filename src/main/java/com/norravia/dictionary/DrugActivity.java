/*
 * Shows one dictionary entry, picked by the "id" intent extra, in a WebView, and wires share,
 * favorite and bookmark controls to that entry. onCreate finds the views, loads ads and sets up
 * the toolbar before calling loadDrug. loadDrug reads the entry and the language from
 * DictionaryDatabase and renders either one section per available section ("en") or the plain
 * definition. The listeners and popups then change both the in-memory entry and the store.
 * LocalLinkClient turns taps on "//local" links into new instances of this activity.
 */
package com.norravia.dictionary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.quatkhoi.diseases.dictionary.R;
import com.norravia.dictionary.ads.AdManager;
import com.norravia.dictionary.ads.ArticleUtils;
import com.norravia.dictionary.database.DictionaryDatabase;
import com.norravia.dictionary.model.DiseaseArticle;

import java.net.URLDecoder;

/**
 * Each instance's listeners act on the entry that this instance loaded.
 */
public class DrugActivity extends AppCompatActivity {
    /**
     * Loaded in loadDrug and read by every listener and popup, so none of them may run before
     * loadDrug.
     */
    public DiseaseArticle drug;
    private int drugId;
    private WebView webView;
    private String[] sections;
    /**
     * Holds the rendered article; loadDrug appends to it (empty on the first load), and
     * shareListener turns it into plain text.
     */
    private String htmlContent = "";
    private View bookmarkButton;
    private ImageView favoriteIcon;
    private boolean isFavorite = false;
    private DictionaryDatabase bookmarkStore;
    private AdManager adHelper;
    private AdView adView;
    private LinearLayout adContainer;
    Toolbar toolbar;

    /**
     * Wraps the body in one HTML page linked to styles_v2.css, with the user's font size applied
     * to the outer div.
     */
    private String buildPlainHtml(String body, int fontSize) {
        return "<html>" +
                "<head>" +
                "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>" +
                "<link href='styles_v2.css' type='text/css' rel='stylesheet' />" +
                "</head>" +
                "<body>" +
                "<div id =\"main-content-parent\" style=\"font-size:" + fontSize + "px;\">" +
                body +
                "</div>" +
                "</body>" +
                "</html>";
    }

    /**
     * Builds one HTML page per section. The title uses 14px when it has 18 or more characters,
     * else 18px; for example "Dosage" (6 characters) gets 18px. The body drops everything before
     * the first "</div>" when that tag is found past index 0, then removes every "</div>". For
     * example, "<div>Head</div>Body" finds the tag at index 9, keeps "</div>Body" and ends as
     * "Body".
     */
    private String buildSectionHtml(String title, String content, int fontSize) {
        int titleFontSize = title.length() >= 18 ? 14 : 18;

        int divIndex = content.indexOf("</div>");
        String bodyContent = divIndex > 0 ? content.substring(divIndex) : content;
        bodyContent = bodyContent.replace("</div>", "");

        return "<html>" +
            "<head>" +
            "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>" +
            "<link href='styles.css' type='text/css' rel='stylesheet' />" +
            "</head>" +
            "<body>" +
            "<div id=\"main-content-parent\">" +
            "<p id=\"title\" style=\"font-size:" + titleFontSize + "px;\">" + title + "</p>" +
                "<div id =\"main-content\" style=\"font-size:" + fontSize + "px;\">" +
                bodyContent +
                "</div>" +
            "</div>" +
            "</body>" +
            "</html>";
    }

    /**
     * Needs toolbar and webView to be set already, which onCreate does before calling this.
     */
    public void loadDrug() {
        this.bookmarkStore = new DictionaryDatabase(this);
        drug = this.bookmarkStore.getEntry(drugId);
        toolbar.setTitle(drug.getTitle());
        setTitle(drug.getTitle());
        String packageName = getPackageName();
        SharedPreferences preferences = getSharedPreferences(packageName, MODE_PRIVATE);
        // Font size is read from preferences named after the package, under "fontsize", defaulting
        // to 18.
        int fontSize = preferences.getInt("fontsize", 18);

        String language = this.bookmarkStore.getLanguage();

        String fullArticle = htmlContent;
        // Only "en" builds the article from sections, concatenating one full page per section; any
        // other language renders the definition alone.
        if (language.equals("en")) {
            sections = ArticleUtils.getAvailableSections(drug);
            for (int i = 0; i < sections.length; i++) {
                String content = ArticleUtils.getSectionContent(drug, sections[i]);
                fullArticle += buildSectionHtml(sections[i], content, fontSize);
            }
        } else {
            fullArticle = buildPlainHtml(drug.getDefinition(), fontSize);
        }
        htmlContent = fullArticle;
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The asset base URL lets the relative stylesheet links in the built pages resolve to the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", "<html><body>" + fullArticle + "</body></html>", "text/html", "UTF-8", null);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

        favoriteIcon = (ImageView) findViewById(R.id.imgFavorite);
        bookmarkButton = findViewById(R.id.imgBookmark);
        View shareButton = findViewById(R.id.imgShare);

        shareButton.setOnClickListener(shareListener);
        ((View) favoriteIcon.getParent()).setOnClickListener(favoriteListener);
        bookmarkButton.setOnClickListener(bookmarkListener);

        if (language.equals("en")) {
            // Favorite state comes from the store under "dictionary" and the entry's id for "en".
            // Otherwise it comes from favorite being 1.
            this.isFavorite = this.bookmarkStore.isFavorite("dictionary", drug.getId());
        } else {
            this.isFavorite = drug.getFavorite() == 1;
        }
        // The icon is set to match the stored state before the user can toggle it.
        if (this.isFavorite) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_do);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite1);
        }

        // The bookmark popup opens on load only when the bookmark is not blank.
        if (drug.getBookmark() != null && !drug.getBookmark().trim().equals("")) {
           showBookmarkPopup(drug.getBookmark());
        }

        webView.setWebViewClient(new LocalLinkClient());
    }

    /**
     * Shares the title as subject and the article converted from HTML to plain text as the body,
     * through a chooser.
     */
    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, drug.getTitle());
            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlContent).toString());
            DrugActivity.this.startActivity(Intent.createChooser(sendIntent, "Share " + drug.getTitle()));
        }
    };

    /**
     * Flips the favorite flag, the icon and the entry's favorite field (1 or 0), then saves it the
     * same way loadDrug reads it: by id under "dictionary" for "en", otherwise by writing the
     * whole entry.
     */
    View.OnClickListener favoriteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (DrugActivity.this.isFavorite) {
                DrugActivity.this.isFavorite = false;
                favoriteIcon.setImageResource(R.drawable.ic_favorite1);
                drug.setFavorite(0);

            } else {
                DrugActivity.this.isFavorite = true;
                favoriteIcon.setImageResource(R.drawable.ic_favorite_do);
                drug.setFavorite(1);
            }
            // The icon is disabled while the store is written and re-enabled afterwards.
            favoriteIcon.setEnabled(false);
            String language = DrugActivity.this.bookmarkStore.getLanguage();
            if (language.equals("en")) {
                DrugActivity.this.bookmarkStore.setFavorite("dictionary", drug.getId(), DrugActivity.this.isFavorite);
            } else {
                DrugActivity.this.bookmarkStore.updateFavorite(drug);
            }
            favoriteIcon.setEnabled(true);
        }
    };

    View.OnClickListener bookmarkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null bookmark becomes "" so that setSelection on its length works.
            String s = drug.getBookmark();
            if (s == null) {
                s = "";
            }
            showNotePopup(s);
        }
    };

    /**
     * Shows the bookmark text in a titleless dialog whose only wired button is cancel.
     */
    public void showBookmarkPopup(String txtBookmark){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.popup_bookmark_layout_1, null);
        final EditText txtNote = (EditText) view.findViewById(R.id.txtBookmark);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        txtNote.setText(txtBookmark);
        dialog.setContentView(view);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens an editor for the bookmark with the cursor at the end and the soft keyboard requested
     * once the field has focus. The text must not be null, because its length sets the cursor
     * position.
     */
    public void showNotePopup(String txtBookmark) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.popup_bookmark_layout, null);
        final EditText txtNote = (EditText) view.findViewById(R.id.txtBookmark);
        Button okButton = (Button) view.findViewById(R.id.ok);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        txtNote.setText(txtBookmark);
        txtNote.setSelection(txtBookmark.length());
        dialog.setContentView(view);
        dialog.show();
        txtNote.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(txtNote, InputMethodManager.SHOW_IMPLICIT);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // OK trims the text and stores it on the entry and under drugId, so a later tap on
                // the bookmark button starts from the saved text.
                drug.setBookmark(txtNote.getText().toString().trim());
                DrugActivity.this.bookmarkStore.setBookmark(drugId, txtNote.getText().toString().trim());
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs the slide-out transition and then destroys the banner; the ad view must exist, which
     * onCreate ensures.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        adView.destroy();
    }

    // Opens links of the form "...//local<n>" as the entry with id n - 1.
    private class LocalLinkClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String href) {
            String decodedString = href.replace("/%22", "");
            decodedString = decodedString.replace("\\\"", "");
            String strParam = decodedString.substring(decodedString.indexOf("//local") + 7);

            try {
                strParam = URLDecoder.decode(strParam, "utf-8");
                int id = Integer.valueOf(strParam) - 1;

                if (id > 0) {
                    Intent intent = new Intent(DrugActivity.this, DrugActivity.class);
                    intent.putExtra("id", id);
                    DrugActivity.this.startActivity(intent);
                    // The new entry slides in from the left while this one stays, and an
                    // interstitial is requested when an ad manager exists.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.stay);

                    if (adHelper != null) {
                        adHelper.showInterstitialAd(DrugActivity.this);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returning true for every URL means the WebView never navigates on its own; only
            // parsed local links open anything.
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_activity_layout);
        webView = (WebView) findViewById(R.id.rootView);
        Intent intent = getIntent();
        // A missing extra falls back to entry 1.
        drugId = intent.getIntExtra("id", 1);
        adView = (AdView) findViewById(R.id.adView);
        adContainer = (LinearLayout) findViewById(R.id.view_ad);
        // The banner loads only when ArticleUtils.enabled is set; pause, resume and destroy are
        // still called on adView either way.
        if (ArticleUtils.enabled) {
            ArticleUtils.loadBannerAd(this, adView, adContainer);
        }

        this.adHelper = AdManager.getInstance(getApplicationContext());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs last because it uses the toolbar and webView found above.
        loadDrug();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation reuses onBackPressed, so it gets the same transition and ad teardown, and
        // the item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }
}
