/*
 * Maps Troca objects to and from the TROCA SQLite table through greenDAO's AbstractDao, keyed by
 * the Long id in column _id. createTable and dropTable manage the table. bindValues copies an
 * entity into a prepared statement. readEntity and readKey rebuild values from a cursor, and
 * updateKeyAfterInsert stores the new row id on the entity. Column order 0 to 3 is shared by
 * Properties, the CREATE TABLE text, the bind indexes (shifted by one) and the cursor offsets, so
 * all four must change together.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "TROCA". */
public class TrocaDao extends AbstractDao<Troca, Long> {

    public static final String TABLENAME = "TROCA";

    /** Properties of entity Troca. */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset and bind index 1; the true flag marks the primary
         * key, stored as _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Motivo = new Property(1, String.class, "motivo", false, "MOTIVO");
        /**
         * Declared as Date but persisted as an INTEGER of epoch milliseconds, matching bindValues
         * and readEntity.
         */
        public final static Property Data = new Property(2, java.util.Date.class, "data", false, "DATA");
        public final static Property IdPedido = new Property(3, Long.class, "idPedido", false, "ID_PEDIDO");
    }

    public TrocaDao(DaoConfig config) {
        super(config);
    }

    public TrocaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "TROCA", so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TROCA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MOTIVO\" TEXT," + // 1: motivo
                "\"DATA\" INTEGER," + // 2: data
                "\"ID_PEDIDO\" INTEGER);"); // 3: idPedido
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TROCA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Troca entity) {
        // Clearing first leaves each parameter NULL unless rebound below, so a null field is
        // written as NULL rather than keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite choose the _id itself on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String motivo = entity.getMotivo();
        if (motivo != null) {
            stmt.bindString(2, motivo);
        }
 
        java.util.Date data = entity.getData();
        if (data != null) {
            // new Date(1500) is bound as the long 1500.
            stmt.bindLong(3, data.getTime());
        }
 
        Long idPedido = entity.getIdPedido();
        if (idPedido != null) {
            stmt.bindLong(4, idPedido);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Troca entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement type;
        // edits must be made to both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String motivo = entity.getMotivo();
        if (motivo != null) {
            stmt.bindString(2, motivo);
        }
 
        java.util.Date data = entity.getData();
        if (data != null) {
            stmt.bindLong(3, data.getTime());
        }
 
        Long idPedido = entity.getIdPedido();
        if (idPedido != null) {
            stmt.bindLong(4, idPedido);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Troca readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 4, id comes from
        // column 4 and idPedido from column 7. Each isNull check turns SQL NULL into a Java null
        // instead of 0.
        Troca entity = new Troca(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // motivo
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // data
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // idPedido
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Troca entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMotivo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setIdPedido(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Troca entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowid from the insert is the id itself.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Troca entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Troca entity) {
        // Unlike getKey, this calls a method on entity, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
