/*
 * Opens a prebuilt SQLite database that ships as an app asset, copying it into storage first when
 * no copy is found. The constructor runs prepareDatabase only when needed, then openDatabase,
 * which leaves a read-write handle in database for querySorted to read rows into Story objects.
 * The path lives in a static field, so each new instance overwrites it for all. onCreate and
 * onUpgrade are empty, so every table comes from the copied file.
 */
package app.story;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import com.jalvotia.entertainment.kids_body.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static String dbPath;
    public static String dbName = "dbBody";
    public SQLiteDatabase database;
    public Context context;

    public DatabaseHelper(Context context) throws IOException {
        super(context, dbName, null, 1);
        this.context = context;
        DatabaseHelper.dbPath = context.getDatabasePath(dbName).getAbsolutePath();
        // prepareDatabase runs only when no file exists at dbPath followed by dbName; otherwise
        // the existing file is opened unchanged.
        if (isDatabaseCopied()) {
            openDatabase();
        } else {
            prepareDatabase();
            openDatabase();
        }
    }

    public final boolean isDatabaseCopied() {
        boolean exists;
        try {
            // This is the same path that copyDatabase writes and openDatabase opens.
            String myPath = dbPath + dbName;
            exists = new File(myPath).exists();
        } catch (SQLiteException e) {
            System.out.println("DatabaseStory doesn't exist");
            exists = false;
        }
        return exists;
    }

    @Override
    public synchronized void close() {
        // Closes the handle from openDatabase and then any database the base helper opened, such
        // as the one from getReadableDatabase in prepareDatabase.
        if (database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open(dbName); // Open your local db as the input stream
        String outFileName = dbPath + dbName; // Open the empty db as the output stream
        // Both streams are closed when the copy ends or fails.
        try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) { // Copy the bits from input stream to output stream
            // The loop copies in 1024-byte chunks until read returns 0 or -1; for example, a
            // 2500-byte asset takes writes of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
        // key_prefBuildVR is set to 34 only after the copy completes without an exception.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt("key_prefBuildVR", 34).apply();
    }

    public void prepareDatabase() throws IOException {
        // When G.isBuildUpgraded is set, the asset is copied once, even over an existing file. The
        // flag is then cleared so later constructions skip this step.
        if(G.isBuildUpgraded) {
            copyDatabase();
            G.isBuildUpgraded = false;
        }
        // After an upgrade copy the file exists, so this branch is skipped. Otherwise
        // getReadableDatabase first has the helper create its own database in the same directory,
        // so that directory exists when the output file is opened. An IOException from this copy
        // is rethrown as an Error, unlike the upgrade copy above.
        if (!isDatabaseCopied()) {
            this.getReadableDatabase();
            try {
                this.copyDatabase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase() {
        String myPath = dbPath + dbName;
        // The flags omit the create option, so opening fails unless the copied file is already at
        // this path.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Column and table are joined straight into the SQL text, so both must be valid identifiers.
     * Rows are sorted case-insensitively in ascending order and read by position: 0 id, 1 title, 2
     * subtitle, 3 body, 4 bookmark, 5 image, 6 free flag. Story takes image and free flag before
     * bookmark.
     */
    public ArrayList querySorted(String column, String table) {
        Cursor c = database.rawQuery("SELECT * FROM " + table + " ORDER BY " + column + " COLLATE NOCASE ASC", null);
        ArrayList stories = new ArrayList();
        c.moveToFirst();
        // On an empty result getCount is 0, so the loop body never runs and an empty list is
        // returned.
        for (int i = 0; i < c.getCount(); i++) {
            int id = c.getInt(0);
            String title = c.getString(1);
            String subtitle = c.getString(2);
            String body = c.getString(3);
            int bookmark = c.getInt(4);
            String image = c.getString(5);
            String isFree = c.getString(6);
            stories.add(new Story(id, title, subtitle, body, image, isFree, bookmark));
            c.moveToNext();
        }
        c.close();
        return stories;
    }
}
