/*
 * Backs a searchable, letter-indexed list of disease articles. The constructor keeps a snapshot of
 * every item and picks index letters for the saved or device language. applyFilter refills the
 * list the ArrayAdapter itself displays with matching titles, putting titles that start with the
 * query first. getView draws each row with the first match painted red, and getPositionForSection
 * lets a fast-scroll index jump to the first title under a letter.
 */
package com.norravia.dictionary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norravia.dictionary.model.DiseaseArticle;
import com.quatkhoi.diseases.dictionary.R;
import com.quatkhoi.widget.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class DictionaryAdapter extends ArrayAdapter<DiseaseArticle> implements SectionIndexer {

    /**
     * When true, getView fills each row's note line with the article's bookmark text and makes it
     * visible.
     */
    public boolean showNotes = false;
    /**
     * Position 0 is '#', which getPositionForSection treats as titles starting with a digit; the
     * constructor replaces the letters according to language.
     */
    private String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Activity activity;
    private ArrayList<DiseaseArticle> allItems;
    private ArrayList<DiseaseArticle> visibleItems;
    private String query = "";

    public DictionaryAdapter(Context context, int resource, ArrayList<DiseaseArticle> items) {
        super(context, resource, items);
        // This is the very list handed to ArrayAdapter, so getCount and getItem follow every
        // applyFilter change without a new adapter.
        this.visibleItems = items;
        activity = (Activity) context;
        // Shallow snapshot of the starting items; filtering always starts from it, so clearing
        // visibleItems loses nothing.
        allItems = (ArrayList<DiseaseArticle>) items.clone();

        // Uses the same 'language' preference as DictionaryDatabase.getLanguage, falling back to
        // the device language and then to 'en'; languages without their own letter set get the
        // Latin A–Z.
        SharedPreferences sprfs = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
        String language = sprfs.getString("language", null);
        if (language == null) {
            language = java.util.Locale.getDefault().getLanguage();
            if (language.equals("en") || language.equals("de") || language.equals("pt") || language.equals("fr") || language.equals("es") || language.equals("ru") || language.equals("in")) {

            } else {
                language = "en";
            }
        }
        if (language.equals("ru")) {
            sectionLetters = "#АБВГДЖЗИЙКЛМНОПРСТУФХЦЧШЭЯ";
        } else if (language.equals("fr")) {
            sectionLetters = "#ABCDEÉFGHIJKLMNOPQRSTUV";
        } else if (language.equals("de")) {
            sectionLetters = "#ABCDEFGHIJKLMNOÖPQRSTUÜVWXYZ";
        } else if (language.equals("in")) {
            sectionLetters = "#ABCDEFGHIJKLMNOÖPQRSTUVW";
        } else {
            sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }

    }

    public void applyFilter(String query) {
        // Lowercases with the default locale so matching is case-insensitive; titles are lowered
        // the same way below.
        query = query.toLowerCase(java.util.Locale.getDefault());
        this.query = query;

        visibleItems.clear();
        ArrayList<DiseaseArticle> filterList = new ArrayList<DiseaseArticle>();
        // An empty query restores every item in its original order.
        if (query.length() == 0) {
            visibleItems.addAll(allItems);
        } else {
            for (DiseaseArticle item : allItems) {
                if (item.getTitle().toLowerCase(java.util.Locale.getDefault()).contains(query)) {
                    filterList.add(item);
                }
            }
            visibleItems.addAll(filterList);
            // Collections.sort is stable, so each of the two groups keeps its incoming order; for
            // query "flu", "Flu" comes before "Avian flu".
            Collections.sort(visibleItems, new RelevanceComparator(this.query));
        }
        notifyDataSetChanged();
    }

    /**
     * Searches from the requested letter back toward '#' and returns the first item whose initial
     * StringMatcher.match accepts. A letter with no titles therefore lands on the first item of
     * the nearest earlier letter that has one, and the result is 0 when nothing matches.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    // the "#" section collects titles that start with a digit
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String.valueOf(getItem(j).getTitle().charAt(0)), String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (StringMatcher.match(String.valueOf(getItem(j).getTitle().charAt(0)), String.valueOf(sectionLetters.charAt(i))))
                        return j;
                }
            }
        }
        return 0;
    }

    /**
     * Every position reports section 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[sectionLetters.length()];
        for (int i = 0; i < sectionLetters.length(); i++)
            sections[i] = String.valueOf(sectionLetters.charAt(i));
        return sections;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads from visibleItems, the adapter's own list, so positions follow the filtered order.
        final DiseaseArticle entry = visibleItems.get(position);
        ViewHolder holder = null;
        View view = convertView;

        // Rows are inflated once and then recycled; the ViewHolder stored as the tag spares the
        // findViewById calls on reuse.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.group_grammar_item, parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.txtText);
            holder.noteView = (TextView) view.findViewById(R.id.txtNote);

            // Drawable.setHotspot exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                final LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.imgBook).getParent();
                // move the ripple hotspot to the touch point
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        parentLayout.getBackground().setHotspot(event.getX(), event.getY());
                        // Returning false leaves the event to the normal press and click handling.
                        return false;
                    }
                });
            }
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Offsets come from the lowercased title but the span is set on the original text, and e
        // is capped at the title length. For query "ma" in "Asthma", s = 4 and e = 6, so "ma" is
        // painted red.
        String title = entry.getTitle().toLowerCase(java.util.Locale.getDefault());
        if (!this.query.equals("") && title.contains(this.query)) {
            int s = title.indexOf(this.query);
            int e = s + this.query.length() > title.length() ? title.length() : s + this.query.length();

            Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(entry.getTitle());
            WordtoSpan.setSpan(new ForegroundColorSpan(android.graphics.Color.RED), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.titleView.setText(WordtoSpan, TextView.BufferType.SPANNABLE);
        } else {
            holder.titleView.setText(entry.getTitle());
        }

        if (showNotes) {
            holder.noteView.setText(entry.getBookmark());
            holder.noteView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    // puts titles that start with the query before the others
    private class RelevanceComparator implements Comparator<DiseaseArticle> {

        private String query;

        public RelevanceComparator(String query) {
            this.query = query;
        }

        @Override
        public int compare(DiseaseArticle o1, DiseaseArticle o2) {
            // indexOf == 0 means the lowercased title begins with the query, which applyFilter has
            // already lowercased.
            boolean firstStarts = o1.getTitle().toLowerCase().indexOf(this.query) == 0;
            boolean secondStarts = o2.getTitle().toLowerCase().indexOf(this.query) == 0;
            // Titles that start with the query sort first; two titles in the same group compare
            // equal, so sorting only splits the list in two.
            return firstStarts == secondStarts ? 0 : (secondStarts ? 1 : -1);
        }

    }

    /**
     * Holds the row's two text views and is stored as the row's tag.
     */
    private class ViewHolder {
        private TextView titleView;
        private TextView noteView;
    }

}
