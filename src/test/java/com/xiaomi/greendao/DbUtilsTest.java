/*
 * Checks the DAO property conditions and DbUtils' SQL script helpers against an in-memory SQLite
 * database. An IN condition writes one "?" per value and hands its values over in the same order,
 * while the two-value form keeps both bounds. executeSqlStatementsInTx counts only non-blank
 * statements and undoes the whole script when one fails. executeSqlScript throws IOException for a
 * missing asset.
 */
package com.xiaomi.greendao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.greendao.query.WhereCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The greenDAO where-conditions and SQL scripts. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    @Test
    public void conditionsBindTheirValuesWithOnePlaceholderEach() {
        Property id = new Property(0, Long.class, "id", true, "_id");
        WhereCondition.PropertyCondition in = (WhereCondition.PropertyCondition) id.a(Arrays.asList(1L, 2L, 3L));
        StringBuilder sql = new StringBuilder();
        // appendTo puts the table alias before the quoted column name, e.g. "T" gives T.'_id'.
        in.appendTo(sql, "T");
        // the IN operator text is a hidden string (empty here); the placeholders follow it
        assertEquals("T.'_id'?,?,?)", sql.toString());
        List<Object> values = new ArrayList<>();
        in.appendValuesTo(values);
        assertEquals(Arrays.<Object>asList(1L, 2L, 3L), values);
        WhereCondition.PropertyCondition between = (WhereCondition.PropertyCondition) id.a(5L, 9L);
        assertArrayEquals(new Object[]{5L, 9L}, between.values);
    }

    @Test
    public void scriptRunsInOneTransactionAndSkipsBlankStatements() throws Exception {
        // Passing null creates an in-memory database that is gone after close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        String[] script = {"CREATE TABLE t (x INTEGER)", "  ", "INSERT INTO t VALUES (1)", "\n"};
        // Four strings with two blank ones give a count of 2.
        assertEquals(2, DbUtils.executeSqlStatementsInTx(db, script));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "t"));
        try {
            DbUtils.executeSqlStatementsInTx(db, new String[]{"CREATE TABLE u (x INTEGER)", "NOT SQL"});
            fail();
        } catch (SQLException expected) {
            // the whole script is rolled back
        }
        // Table u missing from sqlite_master shows that its CREATE, which ran before the bad
        // statement, was rolled back too.
        assertFalse(DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{"u"}) > 0);
        try {
            DbUtils.executeSqlScript(RuntimeEnvironment.getApplication(), db, "no-such-script.sql");
            fail();
        } catch (IOException expected) {
            // no such asset
        }
        db.close();
    }
}
