/*
 * Checks the local greenDAO database on a fresh Robolectric install. The first test checks that
 * the table of every DAO exists in sqlite_master. The second checks that the main-card query
 * filters and orders rows as expected and reads field values back intact.
 */
package com.lw.commonsdk.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    @Test
    public void freshInstallCreatesEveryTable() {
        Set<String> tables = new HashSet<>();
        // sqlite_master lists each table SQLite created, and try-with-resources closes the cursor.
        try (Cursor c = DbManager.getDaoSession().getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        // Pins the DAO count at 27, so adding or removing an entity means changing this number.
        assertEquals(27, DbManager.getDaoSession().getAllDaos().size());
        for (org.greenrobot.greendao.AbstractDao<?, ?> dao : DbManager.getDaoSession().getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
    }

    @Test
    public void visibleCardsComeOrderedBySortThenId() {
        MainCardEntityDao dao = DbManager.getDaoSession().getMainCardEntityDao();
        dao.insert(new MainCardEntity(1L, 0, 0, 0, "- -", "", false, false));
        dao.insert(new MainCardEntity(2L, 2, 0, 0, "- -", "", false, false));
        dao.insert(new MainCardEntity(3L, 1, 0, 0, "- -", "", true, false));
        dao.insert(new MainCardEntity(4L, 1, 5L, 0, "70.5", "kg", false, false));
        dao.insert(new MainCardEntity(5L, 0, 0, 0, "- -", "", false, true));
        // Clears the identity scope so the query below builds new objects from the rows instead of
        // returning the instances that were inserted.
        dao.detachAll();
        // gt(1) drops id 1, and its IsGoneCard flag drops id 5. The rest sort by Sort, then Id: 3
        // and 4 share sort 1 and come in id order, then 2 with sort 2.
        List<MainCardEntity> cards = dao.queryBuilder().where(MainCardEntityDao.Properties.IsGoneCard.notEq(true), MainCardEntityDao.Properties.Id.gt(1L))
                .orderAsc(MainCardEntityDao.Properties.Sort, MainCardEntityDao.Properties.Id).list();
        List<Long> ids = new ArrayList<>();
        for (MainCardEntity card : cards) ids.add(card.getId());
        assertEquals(List.of(3L, 4L, 2L), ids);
        // Card 3 has its isGone flag set yet still appears, since only IsGoneCard filters.
        assertTrue(cards.get(0).getIsGone());
        assertEquals("70.5", cards.get(1).getData());
        assertEquals("kg", cards.get(1).getUnit());
        assertEquals(5L, cards.get(1).getTime());
    }
}
