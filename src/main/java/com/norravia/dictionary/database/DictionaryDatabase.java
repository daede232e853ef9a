/*
 * Ships a prebuilt SQLite dictionary as a zip in the app's assets, unpacks it into the databases
 * folder on first use, and answers list, detail, bookmark and favourite queries against it. The
 * saved or device language selects the asset and file name and the numeric Lang value used to
 * filter rows; code 2 drops that filter. Each public query opens the file through openDatabase
 * into the shared database field and closes it before returning. The constructor runs
 * prepareDatabase, so the file is in place before the first query.
 */
package com.norravia.dictionary.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norravia.dictionary.model.DiseaseArticle;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

public class DictionaryDatabase extends SQLiteOpenHelper {

    /**
     * These fields are static, so the names chosen by the most recently constructed instance are
     * shared by every instance and by any class reading zipName or databasePath.
     */
    private static String databaseName = "database";
    public static String zipName = "database.zip";
    public static String databasePath;

    private final Context context;
    private SQLiteDatabase database;


    public DictionaryDatabase(Context context) {
        // super receives databaseName before the switch below assigns it, so the helper's own name
        // is whatever the static field held at this moment ("database" on the first construction).
        super(context, databaseName, null, 1);

        this.context = context;
        String language = getLanguage();


        if (language.equals("en")) {
            databaseName = "database";
            zipName = "database.zip";
        } else {
            databaseName = "database_v2.db";
            zipName = "database_v2.zip";
        }


        // Keeps only the folder, with a trailing slash, so that file names can be appended to it.
        databasePath = context.getDatabasePath(databaseName).getParent() + "/";

        prepareDatabase();
    }

    /**
     * Both the file and the preference flag named after the file must be present. The flag is
     * written only after a copy finishes, so a copy cut off by an IOException is repeated on the
     * next construction.
     */
    private boolean isDatabaseCopied() {
        boolean databaseExists = false;
        try {
            File file = new File(databasePath + databaseName);
            databaseExists = file.exists();
        } catch (SQLiteException e) {
        }
        SharedPreferences sprfs = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
        if (!sprfs.getBoolean(databaseName, false)) {
            return false;
        }
        return databaseExists;
    }

    // unpacks the bundled archive from the assets into the database folder
    private void copyDatabaseFromAssets() {
        try {
            InputStream is = context.getAssets().open(zipName);
            BufferedInputStream bis = new BufferedInputStream(is);
            ZipInputStream zis = new ZipInputStream(bis);

            // Each archive entry opens the same target path with a new FileOutputStream, which
            // truncates it, so the file ends up holding the last entry's bytes.
            while (zis.getNextEntry() != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;

                OutputStream myOutput = new FileOutputStream(databasePath + databaseName);
                // Each chunk of up to 1024 bytes passes through baos to the file; reset empties
                // baos so the next chunk doesn't carry the previous bytes.
                while ((count = zis.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                    byte[] bytes = baos.toByteArray();
                    myOutput.write(bytes);
                    baos.reset();
                }

                myOutput.close();
                zis.closeEntry();
            }
            zis.close();

            SharedPreferences sprfs = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sprfs.edit();
            // The flag key is the database file name, so the English and other-language files are
            // tracked separately.
            ed.putBoolean(databaseName, true);
            ed.commit();
        } catch (IOException e) {
            // A failed copy only prints the trace, and the copied flag stays unset.
            e.printStackTrace();
        }
    }

    public void prepareDatabase() {

        if (!isDatabaseCopied()) {
            // getReadableDatabase makes the helper create its file, and with it the databases
            // folder; close releases it before the asset is unpacked into that folder.
            this.getReadableDatabase();
            close();
            copyDatabaseFromAssets();
        }
    }

    /**
     * Removes only the file and leaves the copied flag true; isDatabaseCopied still reports false
     * afterwards because it also checks that the file exists.
     */
    public void deleteDatabase() {
        File file = new File(databasePath + databaseName);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public ArrayList<DiseaseArticle> getBookmarkedEntries() {
        ArrayList<DiseaseArticle> entries = new ArrayList<DiseaseArticle>();
        String selectQuery;
        openDatabase();
        // With code 2 the Lang filter is dropped and bookmarks from every row are listed.
        if (getLanguageCode() != 2) {
            selectQuery = "SELECT _id,Name,bookmark from dictionary where Lang = " + getLanguageCode() + " and bookmark != \"\" order by Name ASC";
        } else {
            selectQuery = "SELECT _id,Name,bookmark from dictionary where bookmark != \"\" order by Name ASC";
        }
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DiseaseArticle entry = new DiseaseArticle();
                entry.setId(cursor.getInt(0));
                // Names are trimmed for the list, whereas getEntry keeps them as stored.
                entry.setTitle(cursor.getString(cursor.getColumnIndex("Name")).trim());
                entry.setBookmark(cursor.getString(2));
                entries.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return entries;
    }

    public ArrayList<DiseaseArticle> getAllEntries() {
        ArrayList<DiseaseArticle> entries = new ArrayList<DiseaseArticle>();
        String selectQuery;

        openDatabase();

        selectQuery = "SELECT _id,Name FROM dictionary where Lang = " + getLanguageCode() + " order by Name ASC";

        // With code 2 the Lang-filtered query is replaced, and every row is listed sorted by Name.
        if (getLanguageCode() == 2) {
            selectQuery = "SELECT _id,Name FROM dictionary order by Name ASC";
        }

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DiseaseArticle entry = new DiseaseArticle();
                entry.setId(cursor.getInt(0));
                entry.setTitle(cursor.getString(cursor.getColumnIndex("Name")).trim());
                entries.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return entries;
    }

    public ArrayList<DiseaseArticle> getFavoriteEntries() {
        ArrayList<DiseaseArticle> entries = new ArrayList<DiseaseArticle>();
        String selectQuery;

        openDatabase();
        // Other codes read the is_favorites column of dictionary, while code 2 joins the separate
        // favorites table that setFavorite maintains.
        if (getLanguageCode() != 2) {
            selectQuery = "SELECT a._id,a.Name FROM dictionary a where a.is_favorites = 1 and a.Lang = " + getLanguageCode() + " order by a.Name ASC";
        } else {
            selectQuery = "SELECT a._id,a.Name FROM favorites b inner join dictionary a on a._id = b.id_favorites order by a.Name ASC";
        }

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                DiseaseArticle entry = new DiseaseArticle();
                entry.setId(cursor.getInt(0));
                entry.setTitle(cursor.getString(cursor.getColumnIndex("Name")).trim());
                entries.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return entries;
    }

    public DiseaseArticle getEntry(int id) {
        String selectQuery;

        openDatabase();
        // An id with no matching row returns this empty article rather than null.
        DiseaseArticle entry = new DiseaseArticle();
        // Code 2 fills every section column. Other codes also require the row's Lang to match and
        // read only the id, title, Definition, favourite flag and bookmark.
        if (getLanguageCode() == 2) {
            selectQuery = "SELECT * FROM dictionary where _id = " + id;
            Cursor c = database.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                //get detail information
                entry.setId(c.getInt(c.getColumnIndex("_id")));
                entry.setTitle(c.getString(c.getColumnIndex("Name")));
                entry.setDefinition(c.getString(c.getColumnIndex("definition")));
                entry.setSymptoms(c.getString(c.getColumnIndex("symptoms")));
                entry.setCauses(c.getString(c.getColumnIndex("causes")));
                entry.setRiskFactors(c.getString(c.getColumnIndex("risk")));
                entry.setComplications(c.getString(c.getColumnIndex("complications")));
                entry.setPreparingForAppointment(c.getString(c.getColumnIndex("preparing")));
                entry.setTestsAndDiagnosis(c.getString(c.getColumnIndex("tests")));
                entry.setTreatmentsAndDrugs(c.getString(c.getColumnIndex("treatment")));
                entry.setLifestyleAndHomeRemedies(c.getString(c.getColumnIndex("lifestyle")));
                entry.setAlternativeMedicine(c.getString(c.getColumnIndex("alternative")));
                entry.setCopingAndSupport(c.getString(c.getColumnIndex("coping")));
                entry.setPrevention(c.getString(c.getColumnIndex("prevention")));
                entry.setOverview(c.getString(c.getColumnIndex("overview")));
                entry.setBookmark(c.getString(c.getColumnIndex("bookmark")));
            }
            c.close();
        } else {
            selectQuery = "SELECT * FROM dictionary where _id = " + id + " and Lang = " + getLanguageCode();
            Cursor cursor = database.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                entry.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                entry.setTitle(cursor.getString(cursor.getColumnIndex("Name")));
                entry.setDefinition(cursor.getString(cursor.getColumnIndex("Definition")));
                // For non-English rows the favourite flag is carried in the favorite field and
                // written back by updateFavorite.
                entry.setFavorite(cursor.getInt(cursor.getColumnIndex("is_favorites")));
                entry.setBookmark(cursor.getString(cursor.getColumnIndex("bookmark")));
            }
            cursor.close();
        }
        database.close();

        return entry;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Deleting the file lets prepareDatabase copy it again; the constructor fixes the helper's
        // version at 1.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            deleteDatabase();
        }
    }

    public String getLanguage() {
        SharedPreferences sprfs = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);
        String language = sprfs.getString("language", null);
        // A missing preference falls back to the device language when it is one of the seven
        // listed codes, and to 'en' otherwise; a device set to Italian gives 'en'.
        if (language == null) {
            language = java.util.Locale.getDefault().getLanguage();
            if (language.equals("en") || language.equals("de") || language.equals("pt") || language.equals("fr") || language.equals("es") || language.equals("ru") || language.equals("in")) {

            } else {
                language = "en";
            }
        }
        return language;
    }

    /**
     * Maps the language to the numeric Lang value stored in dictionary rows. Any language without
     * its own branch, 'en' included, maps to 2, which the queries treat as "no Lang filter".
     */
    public int getLanguageCode() {
        int languageCode = 0;
        String language = getLanguage();
        Log.e("DictionaryDatabase", "lg :" + language);
        if (language.equals("ru")) {
            languageCode = 1;
        } else if (language.equals("fr")) {
            languageCode = 5;
        } else if (language.equals("es")) {
            languageCode = 7;
        } else if (language.equals("pt")) {
            languageCode = 4;
        } else if (language.equals("de")) {
            languageCode = 3;
        } else if (language.equals("ru")) {
            languageCode = 1;
        } else if (language.equals("in")) {
            languageCode = 11;
        } else {
            languageCode = 2;
        }
        return languageCode;
    }

    public boolean isFavorite(String tableFavorite, int entryId) {
        openDatabase();
        // The int id is concatenated into the query, while the table name is bound as a parameter.
        String selectQuery = "SELECT * FROM favorites where id_favorites = " + entryId + " and table_name = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{tableFavorite});

        boolean check = false;
        // Any row for the id and table pair counts as a favourite.
        if (cursor.getCount() > 0) {
            check = true;
        }
        cursor.close();
        database.close();

        return check;
    }

    public void openDatabase() {
        // Overwrites the shared field; every caller closes the handle again before returning.
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    public void setBookmark(int entryId, String bookmark) {
        openDatabase();
        ContentValues dataToInsert = new ContentValues();
        dataToInsert.put("bookmark", bookmark);
        // The update matches _id only, whatever the row's Lang.
        database.update("dictionary", dataToInsert, "_id = ?", new String[]{entryId + ""});
        database.close();
    }

    public void updateFavorite(DiseaseArticle entry) {
        openDatabase();
        ContentValues dataToInsert = new ContentValues();
        // Writes back the flag that getEntry read into the article for codes other than 2.
        dataToInsert.put("is_favorites", entry.getFavorite());
        database.update("dictionary", dataToInsert, "_id = ?", new String[]{entry.getId() + ""});
        database.close();
    }

    public void setFavorite(String tableFavorite, int entryId, boolean state) {
        if (state) {
            // isFavorite opens and closes the shared handle itself, so it has to run before
            // openDatabase; calling it after would leave the insert on a closed handle. A pair
            // that is already present is not inserted again.
            if (!isFavorite(tableFavorite, entryId)) {
                ContentValues dataToInsert = new ContentValues();
                dataToInsert.put("id_favorites", entryId);
                dataToInsert.put("table_name", tableFavorite);
                openDatabase();
                database.insert("favorites", null, dataToInsert);
            }
        } else {
            openDatabase();
            // Deleting a pair that isn't there changes nothing.
            database.delete("favorites", "id_favorites = ? and table_name = ?", new String[]{entryId + "", tableFavorite});
        }
        database.close();
    }

}
