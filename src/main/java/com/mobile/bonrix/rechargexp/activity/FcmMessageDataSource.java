/*
 * Stores and reads push messages in the SQLite table tbl_gcm_message through MySQLiteHelper.
 * open() assigns the database field that save, delete, deletemsg, deleteall and get all use, so it
 * has to be called first, and close() closes the helper. get returns rows newest id first and maps
 * each one to an FcmMessage by column position.
 */
package com.mobile.bonrix.rechargexp.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mobile.bonrix.rechargexp.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

public class FcmMessageDataSource {

    private static final String tag = "FcmMessageDataSource";
    // Database objects
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    /**
     * The order here fixes the cursor indexes 0 to 4 that cursorToGcmMessage reads, so both must
     * change together.
     */
    private String[] allColumns = {"id",
            "date_time", "message", "title", "sender" };

    public FcmMessageDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    /**
     * Open Method
     *
     * @throws SQLException
     */

    public void open() throws SQLException {
        dbHelper.onOpen(database);

        // This writable handle is what every later query and write in this class uses.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Close Method
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * save Entry in sqlite
     *
     * @param datetime
     * @param message
     */

    public void save(String datetime, String message, String sender, String title) {

        Log.e("GCMDATA SOURCE","in save()");

        ContentValues values = new ContentValues();

        values.put("date_time", datetime);
        values.put("message", message);
        values.put("sender", sender);
        values.put("title", title);

        // The id column is not supplied, so its value comes from the table definition; the row id
        // or -1 returned by insert is discarded.
        database.insert("tbl_gcm_message", null, values);
    }

    /**
     * Delete ALL Data
     */
    public void deleteall() {

        database.delete("tbl_gcm_message", null, null);
    }
    /**
     * Delete Message Before a give Date from sqlite
     *
     * @param beforeDate
     */

    public void delete(String beforeDate) {
        Log.i(tag, "delete:beforeDate:" + beforeDate);
        // SQLite's datetime() parses both sides, so beforeDate must be in a form it accepts, such
        // as "YYYY-MM-DD HH:MM:SS". Rows whose date_time cannot be parsed compare as NULL and are
        // not deleted.
        database.delete("tbl_gcm_message",
                " datetime(date_time) < ?", new String[]{String.valueOf(beforeDate)});
    }

    public void deletemsg(int id) {

        Log.i(tag, "delete:message:" + id);
        database.delete("tbl_gcm_message",
                "id" + "=" + id, null);

    }


    /**
     * get messages from database
     *
     * @param records
     */


    public List<FcmMessage> get(String records) {
        List<FcmMessage> messages = new ArrayList<FcmMessage>();

        // records is used as the SQL LIMIT, so "20" returns the 20 highest ids and null returns
        // every row.
        Cursor cursor = database.query("tbl_gcm_message", allColumns, null, null, null, null,
                "id" + " DESC", records);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FcmMessage gcmMsg = cursorToGcmMessage(cursor);
            messages.add(gcmMsg);
            cursor.moveToNext();
        }

        // make sure to close the cursor

        cursor.close();
        return messages;
    }

    /**
     * @param cursor
     * @return FcmMessage
     */

    private FcmMessage cursorToGcmMessage(Cursor cursor) {
        FcmMessage msg = new FcmMessage();
        // Indexes follow allColumns: id, date_time, message, title, sender.
        msg.setId(cursor.getInt(0));
        msg.setDateTime(cursor.getString(1));
        msg.setMessage(cursor.getString(2));
        msg.setTitle(cursor.getString(3));
        msg.setSender(cursor.getString(4));
        return msg;
    }

}
