/*
 * Walks by reflection over the nested classes of two library R classes and checks each int field.
 * Each field's id must resolve in the app's resource table to an entry of the same name, with dots
 * in entry names turned into underscores. The total number of fields checked must be 117, so any
 * added or missing field also fails the test.
 */
package br.com.sydara.build;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The two R classes of the first commit are built as they stand: the resource table must hold their ids. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {

    @Test
    public void resourceTableKeepsTheIdsOfTheCheckedInRClasses() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[]{androidx.core.R.class, com.tortemex.android.view.chip.R.class}) {
            for (Class<?> type : r.getClasses()) {
                // Styleable holds int-array fields, which getInt cannot read.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getFields()) {
                    int id = f.getInt(null);
                    assertEquals(r.getName() + "." + type.getSimpleName() + "." + f.getName(),
                            f.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    checked++;
                }
            }
        }
        assertEquals(117, checked);
    }
}
