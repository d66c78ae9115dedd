/*
 * Maps Propriedade objects to the two-column PROPRIEDADE table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes id and lastUpdate into prepared
 * statements, and readKey and readEntity rebuild objects from cursor rows. updateKeyAfterInsert
 * records the assigned row id. Ordinals, column order, bind indexes and cursor offsets share one
 * order and must change together.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PROPRIEDADE". */
public class PropriedadeDao extends AbstractDao<Propriedade, Long> {

    public static final String TABLENAME = "PROPRIEDADE";

    /** Properties of entity Propriedade. */
    public static class Properties {
        /**
         * _id is ordinal 0 and the primary key; LAST_UPDATE is ordinal 1 and binds at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LastUpdate = new Property(1, String.class, "lastUpdate", false, "LAST_UPDATE");
    }

    public PropriedadeDao(DaoConfig config) {
        super(config);
    }

    public PropriedadeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL includes IF NOT EXISTS, so an existing table is left as is
        // without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's row id, so an insert with a null id gets a new
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"PROPRIEDADE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LAST_UPDATE\" TEXT);"); // 1: lastUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROPRIEDADE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Propriedade entity) {
        // lastUpdate is skipped when null instead of being bound, so clearing first ensures index
        // 2 is NULL rather than a value left from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            // The string is bound as is; nothing here parses or validates it.
            stmt.bindString(2, lastUpdate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Propriedade entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindString(2, lastUpdate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Propriedade readEntity(Cursor cursor, int offset) {
        // Columns are read from offset: id at offset, lastUpdate at offset + 1, with NULL kept as
        // null.
        Propriedade entity = new Propriedade(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // lastUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Propriedade entity, int offset) {
        // Refreshes an existing instance using the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastUpdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Propriedade entity, long rowId) {
        // The insert's row id becomes the entity's id, so a Propriedade inserted without one
        // carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Propriedade entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Propriedade entity) {
        // Dereferences entity, so it needs a non-null object, unlike getKey; a null id marks it as
        // not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to update existing PROPRIEDADE rows by _id.
        return true;
    }
    
}
