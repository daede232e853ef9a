/*
 * Settings screen for font size and language, both stored in the package-named SharedPreferences.
 * The font size is kept between 13 and 25 and stored under "fontsize" with a default of 18. The
 * seek bar's progress equals the size minus 13. The plus and minus buttons and the seek bar all
 * change fontSize, save it and redraw a WebView preview. The language is picked from a
 * radio-button dialog, which stores "language", applies the locale and relabels this screen;
 * MainActivity reads that preference when it gets its result. isInitializing stays true until
 * onResume, so seek bar updates during setup are not saved.
 */
package com.norravia.dictionary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatkhoi.diseases.dictionary.R;
import com.norravia.dictionary.ads.ArticleUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Size in CSS pixels used by the preview. It is 0 until onCreate loads the stored value.
     */
    int fontSize = 0;

    private SharedPreferences prefs;

    /**
     * Progress 0 on the seek bar maps to this size. For example, size 18 is progress 5.
     */
    int minFontSize = 13;

    int maxFontSize = 25;

    DiscreteSeekBar fontSizeSeekBar;

    private WebView previewView;

    /**
     * While true, the numeric transformer only reports fontSize and does not save it. This keeps
     * the initial setProgress in onCreate from rewriting the preference.
     */
    private boolean isInitializing = true;

    Button increaseButton;

    Button decreaseButton;

    /**
     * Keeps repeated taps from stacking language dialogs. The dialog's dismiss listener resets it.
     */
    private boolean languageDialogOpen = false;

    /**
     * Does nothing at 25. Otherwise it increments first and then sets the progress. For example,
     * 18 becomes 19 and the progress becomes 6.
     */
    View.OnClickListener increaseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fontSize >= maxFontSize) {
                return;
            }
            fontSizeSeekBar.setProgress(++fontSize - minFontSize);
            saveFontSize();
        }
    };

    /**
     * Does nothing at 13. Otherwise it decrements first and then sets the progress. For example,
     * 14 becomes 13 and the progress becomes 0.
     */
    View.OnClickListener decreaseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (fontSize <= minFontSize) {
                return;
            }
            fontSizeSeekBar.setProgress(--fontSize - minFontSize);
            saveFontSize();
        }
    };

    /**
     * Reloads the screen's visible strings from resources after a locale change. The preview is
     * included because its sample text is also a localized string.
     */
    private void updateLabels() {
        TextView setting_label = (TextView) findViewById(R.id.title_language);
        TextView languageLabel = (TextView) findViewById(R.id.language);
        loadPreview();
        setting_label
                .setText(getString(R.string.title_language).replace("`", "'"));
        languageLabel.setText(getString(R.string.language));
        this.setTitle(getString(R.string.setting));
    }

    /**
     * Applies the same fallback as MainActivity: the stored language, else the device language if
     * supported, else en. It then checks the matching radio button inside the dialog's root view.
     * Any code without its own button checks english. It also refreshes ArticleUtils.enabled from
     * "show_qc".
     */
    private void selectCurrentLanguage(View root) {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        ArticleUtils.enabled = prefs.getBoolean("show_qc", true);
        String language = prefs.getString("language", null);
        if (language == null) {
            language = Locale.getDefault().getLanguage();
            if (!(language.equals("en") || language.equals("de") || language.equals("pt") || language.equals("fr") || language.equals("es") || language.equals("ru") || language.equals("in"))) {
                language = "en";
            }
        }
        System.out.println("jamie:" + language);
        int id;
        if (language.equals("ru")) {
            id = R.id.russia;
        } else if (language.equals("fr")) {
            id = R.id.france;
        } else if (language.equals("in")) {
            id = R.id.indonesia;
        } else if (language.equals("es")) {
            id = R.id.espanol;
        } else if (language.equals("pt")) {
            id = R.id.portugues;
        } else if (language.equals("de")) {
            id = R.id.deutsch;
        } else {
            id = R.id.english;
        }
        RadioButton button = (RadioButton) root.findViewById(id);
        button.setChecked(true);
    }

    /**
     * Renders the sample string as a single HTML paragraph whose CSS font-size is fontSize pixels.
     * For example, 20 gives "font-size:20px".
     */
    private void loadPreview() {
        previewView
                .loadDataWithBaseURL(
                        null,
                        "<p style = \"font-size:"
                                + fontSize
                                + "px;color:#6E6E6E;margin:0px;padding:0px;\">"
                                + getResources().getString(
                                R.string.default_font_size)
                                + "</p>", "text/html", "UTF-8", null);
    }

    /**
     * Redraws the preview, then writes "fontsize" with commit, which blocks until the value is
     * stored. The plus and minus buttons are disabled while the write runs.
     */
    public void saveFontSize() {
        loadPreview();
        increaseButton.setEnabled(false);
        decreaseButton.setEnabled(false);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontsize", fontSize);
        editor.commit();
        increaseButton.setEnabled(true);
        decreaseButton.setEnabled(true);
    }


    /**
     * Views are bound before the listeners are attached. The stored size is read before the seek
     * bar is set. The maximum is set before the progress so the progress is not limited by an
     * earlier maximum: the range 13–25 gives a maximum of 12, and a stored 18 gives progress 5.
     * The transformer is installed after that initial setProgress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        fontSizeSeekBar = (DiscreteSeekBar) findViewById(R.id.seekBar);
        increaseButton = (Button) findViewById(R.id.btnAdd);
        decreaseButton = (Button) findViewById(R.id.btnSub);
        previewView = (WebView) findViewById(R.id.fontSize);
        isInitializing = true;
        decreaseButton.setOnClickListener(decreaseListener);
        increaseButton.setOnClickListener(increaseListener);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.setting);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        fontSize = prefs.getInt("fontsize", 18);
        fontSizeSeekBar.setMax(maxFontSize - minFontSize);
        fontSizeSeekBar.setProgress(fontSize - minFontSize);

        loadPreview();

        // The seek bar calls this to get the number it displays for a progress. Once
        // initialization is over, it also updates and saves fontSize, so dragging persists the
        // size. For example, progress 7 becomes size 20.
        fontSizeSeekBar
                .setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {

                    @Override
                    public int transform(int progress) {
                        if (!isInitializing) {
                            fontSize = progress + minFontSize;
                            saveFontSize();
                        }
                        return fontSize;
                    }
                });

        findViewById(R.id.changeLang).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (languageDialogOpen) {
                            return;
                        }
                        languageDialogOpen = true;
                        AlertDialog.Builder b;
                        // Above KitKat the builder uses the default dialog theme. On KitKat and
                        // older it uses the Holo Light theme.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                            b = new AlertDialog.Builder(SettingsActivity.this);
                        } else {
                            b = new AlertDialog.Builder(SettingsActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                        }
                        View root = getLayoutInflater().inflate(R.layout.change_language_layout, null);
                        TextView setting_label = (TextView) root.findViewById(R.id.title_language);
                        setting_label
                                .setText(getString(R.string.title_language).replace("`", "'"));
                        // The current language is checked before the group listener is attached,
                        // so this initial check does not trigger a save.
                        selectCurrentLanguage(root);
                        final RadioGroup group = (RadioGroup) root.findViewById(R.id.language);
                        b.setView(root);
                        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                languageDialogOpen = false;
                            }
                        });
                        final AlertDialog dialog = b.create();
                        dialog.show();
                        // Holds all seven language buttons so the ones not chosen can be disabled
                        // after a selection.
                        final ArrayList<View> buttons = new ArrayList<>();
                        buttons.add(root.findViewById(R.id.france));
                        buttons.add(root.findViewById(R.id.espanol));
                        buttons.add(root.findViewById(R.id.portugues));
                        buttons.add(root.findViewById(R.id.deutsch));
                        buttons.add(root.findViewById(R.id.english));
                        buttons.add(root.findViewById(R.id.russia));
                        buttons.add(root.findViewById(R.id.indonesia));
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, final int checkedId) {
                                // Disabling the other buttons stops a second choice during the 300
                                // ms delay before the language is applied.
                                for (int i = 0; i < buttons.size(); i++) {
                                    View view = buttons.get(i);
                                    if (view.getId() != checkedId) {
                                        view.setEnabled(false);
                                    }
                                }
                                // After 300 ms, the checked button is mapped to a language code.
                                // english and any unmatched id stay "en".
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        String language = "en";
                                        switch (checkedId) {
                                            case R.id.deutsch:
                                                language = "de";
                                                break;
                                            case R.id.portugues:
                                                language = "pt";
                                                break;
                                            case R.id.france:
                                                language = "fr";
                                                break;
                                            case R.id.russia:
                                                language = "ru";
                                                break;
                                            case R.id.espanol:
                                                language = "es";
                                                break;
                                            case R.id.indonesia:
                                                language = "in";
                                                break;
                                        }

                                        // commit writes synchronously, so the new value is stored
                                        // before MainActivity reads it in onActivityResult.
                                        SharedPreferences prefs = SettingsActivity.this.getSharedPreferences(getPackageName(), MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("language", language);
                                        editor.commit();

                                        Locale locale = new Locale(language);
                                        Locale.setDefault(locale);
                                        Configuration config = new Configuration();
                                        config.locale = locale;
                                        getBaseContext().getResources()
                                                .updateConfiguration(
                                                        config,
                                                        getBaseContext()
                                                                .getResources()
                                                                .getDisplayMetrics()
                                                );
                                        // The labels are refreshed in the new locale before
                                        // dismissing. Dismissing also clears languageDialogOpen
                                        // through the dismiss listener.
                                        updateLabels();
                                        dialog.dismiss();

                                    }
                                }, 300);

                            }
                        });
                    }
                });
    }

    /**
     * The toolbar's up arrow behaves like Back, which ends this screen and returns the result
     * MainActivity waits for.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            this.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the first setup completes, this clears the flag so that later transformer calls save
     * the size.
     */
    @Override
    public void onResume() {
        isInitializing = false;
        super.onResume();
    }

}
