/*
 * Reads and writes FormaPagamento objects in the FORMA_PAGAMENTO table for greenDAO's AbstractDao,
 * which calls these methods during inserts, updates and loads. The table holds only an _id key and
 * a NOME text column, so no type conversion is needed. Each field is bound when it is non-null and
 * left NULL otherwise. Positions are fixed: id is cursor column offset+0 and bind index 1, and
 * nome is offset+1 and bind index 2.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FORMA_PAGAMENTO". */
public class FormaPagamentoDao extends AbstractDao<FormaPagamento, Long> {

    public static final String TABLENAME = "FORMA_PAGAMENTO";

    /** Properties of entity FormaPagamento. */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; its _id column is the one that readKey and
         * updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nome = new Property(1, String.class, "nome", false, "NOME");
    }

    public FormaPagamentoDao(DaoConfig config) {
        super(config);
    }

    public FormaPagamentoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so a row inserted without an
        // id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"FORMA_PAGAMENTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOME\" TEXT);"); // 1: nome
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORMA_PAGAMENTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormaPagamento entity) {
        // Null fields are not bound, so without clearing, a reused statement would keep the last
        // entity's nome whenever the current one is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(2, nome);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormaPagamento entity) {
        // Same binding as the method above, for the Android SQLiteStatement type; both methods
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(2, nome);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FormaPagamento readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null in the new object, so a NULL NOME reads back as null, not as
        // an empty string.
        FormaPagamento entity = new FormaPagamento(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // nome
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FormaPagamento entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNome(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FormaPagamento entity, long rowId) {
        // Copies the new rowid into the entity; for example, the first insert into an empty table
        // returns 1 and sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FormaPagamento entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(FormaPagamento entity) {
        // The entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
