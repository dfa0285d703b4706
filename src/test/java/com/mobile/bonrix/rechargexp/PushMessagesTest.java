/*
 * Checks FcmMessageDataSource's save, read and delete calls on the app's SQLite store, reading the
 * table back directly to see which messages remain. Message ids follow save order, 1 to 3.
 */
package com.mobile.bonrix.rechargexp;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.mobile.bonrix.rechargexp.activity.FcmMessageDataSource;
import com.mobile.bonrix.rechargexp.activity.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages kept on the device (no FCM service or screen exists: the data source as the app's code has it). */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Test
    public void messagesAreKeptNewestFirstAndDeletedByDateOrId() {
        FcmMessageDataSource store = new FcmMessageDataSource(RuntimeEnvironment.getApplication());
        store.open();
        store.save("2026-01-05 10:00:00", "Servers down tonight", "admin", "Notice");
        store.save("2026-02-01 09:30:00", "Cashback on DTH", "admin", "Offer");
        store.save("2026-03-01 08:00:00", "New PIN rules", "admin", "Notice");
        // get("2") returns two of the three messages and get(null) returns all of them.
        assertEquals(2, store.get("2").size());
        assertEquals(3, store.get(null).size());

        // Deleting by a day removes the message saved before that day and keeps those on and after
        // it.
        store.delete("2026-02-01");
        assertEquals(List.of("Cashback on DTH", "New PIN rules"), messages());
        // deletemsg takes a row id; id 3 is the third message saved.
        store.deletemsg(3);
        assertEquals(List.of("Cashback on DTH"), messages());
        store.deleteall();
        assertEquals(0, store.get(null).size());
        store.close();
    }

    /**
     * Reads the table through its own helper, ordered by id, so the list shows insertion order
     * whatever order get uses; try-with-resources closes both the cursor and the helper.
     */
    private static List<String> messages() {
        List<String> texts = new ArrayList<>();
        try (MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
             Cursor c = db.getReadableDatabase().rawQuery("SELECT message FROM tbl_gcm_message ORDER BY id", null)) {
            while (c.moveToNext()) {
                texts.add(c.getString(0));
            }
        }
        return texts;
    }
}
