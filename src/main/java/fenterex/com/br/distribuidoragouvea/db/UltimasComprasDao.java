/*
 * Maps UltimasCompras objects to the ULTIMAS_COMPRAS SQLite table through greenDAO's AbstractDao,
 * keyed by the Long in _id. bindValues turns the Date into epoch milliseconds and the Double into
 * a REAL. readEntity reverses this from cursor columns offset to offset+3, and
 * updateKeyAfterInsert copies the generated row id onto the entity. Properties ordinals, CREATE
 * TABLE column order, bind indexes minus one and cursor offsets must stay aligned.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ULTIMAS_COMPRAS". */
public class UltimasComprasDao extends AbstractDao<UltimasCompras, Long> {

    public static final String TABLENAME = "ULTIMAS_COMPRAS";

    /** Properties of entity UltimasCompras. */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column offset+0 and bind index 1; true marks _id as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A Date on the entity, but an INTEGER of milliseconds in the table.
         */
        public final static Property Data = new Property(1, java.util.Date.class, "data", false, "DATA");
        public final static Property Qtd = new Property(2, Integer.class, "qtd", false, "QTD");
        /**
         * Double on the entity, REAL in SQLite, written with bindDouble and read with getDouble.
         */
        public final static Property Valor = new Property(3, Double.class, "valor", false, "VALOR");
    }

    public UltimasComprasDao(DaoConfig config) {
        super(config);
    }

    public UltimasComprasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has the table without an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ULTIMAS_COMPRAS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATA\" INTEGER," + // 1: data
                "\"QTD\" INTEGER," + // 2: qtd
                "\"VALOR\" REAL);"); // 3: valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ULTIMAS_COMPRAS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UltimasCompras entity) {
        // Clearing makes every field skipped below NULL instead of a leftover value from the last
        // entity bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // No binding for a null id, so SQLite generates the _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date data = entity.getData();
        if (data != null) {
            // Stored as epoch milliseconds: new Date(2000) becomes 2000.
            stmt.bindLong(2, data.getTime());
        }
 
        Integer qtd = entity.getQtd();
        if (qtd != null) {
            // Integer qtd widens to long for bindLong.
            stmt.bindLong(3, qtd);
        }
 
        Double valor = entity.getValor();
        if (valor != null) {
            stmt.bindDouble(4, valor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UltimasCompras entity) {
        // Duplicate of the DatabaseStatement overload for SQLiteStatement; both must keep the same
        // indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date data = entity.getData();
        if (data != null) {
            stmt.bindLong(2, data.getTime());
        }
 
        Integer qtd = entity.getQtd();
        if (qtd != null) {
            stmt.bindLong(3, qtd);
        }
 
        Double valor = entity.getValor();
        if (valor != null) {
            stmt.bindDouble(4, valor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UltimasCompras readEntity(Cursor cursor, int offset) {
        // All reads are relative to offset, so with offset 0 data is column 1, turned back into a
        // Date from its milliseconds. isNull keeps NULL as null instead of producing new Date(0)
        // or 0.0.
        UltimasCompras entity = new UltimasCompras(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // data
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // qtd
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // valor
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UltimasCompras entity, int offset) {
        // Overwrites all four fields of the existing entity, including with nulls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setQtd(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setValor(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UltimasCompras entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's rowid is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UltimasCompras entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(UltimasCompras entity) {
        // Dereferences entity, so a null entity is not accepted here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
