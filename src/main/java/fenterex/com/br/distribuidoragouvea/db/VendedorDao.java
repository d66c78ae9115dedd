/*
 * Maps Vendedor objects to the VENDEDOR SQLite table through greenDAO's AbstractDao, keyed by the
 * Long in _id. bindValues fills parameters 1 to 4 from the entity, readEntity and readKey rebuild
 * values from cursor columns starting at offset, and updateKeyAfterInsert copies the generated row
 * id back. The order id, nome, idUsuario, idZonaVenda is shared by Properties, the CREATE TABLE
 * text, the bind indexes and the cursor offsets, so all of them must be edited together.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "VENDEDOR". */
public class VendedorDao extends AbstractDao<Vendedor, Long> {

    public static final String TABLENAME = "VENDEDOR";

    /** Properties of entity Vendedor. */
    public static class Properties {
        /**
         * Ordinal 0 gives cursor column offset+0 and bind index 1; true marks _id as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nome = new Property(1, String.class, "nome", false, "NOME");
        public final static Property IdUsuario = new Property(2, Long.class, "idUsuario", false, "ID_USUARIO");
        /**
         * Ordinal 3: column ID_ZONA_VENDA, bind index 4, cursor column offset+3.
         */
        public final static Property IdZonaVenda = new Property(3, Long.class, "idZonaVenda", false, "ID_ZONA_VENDA");
    }

    public VendedorDao(DaoConfig config) {
        super(config);
    }

    public VendedorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets repeated creation succeed quietly; without it, an existing table
        // causes an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VENDEDOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOME\" TEXT," + // 1: nome
                "\"ID_USUARIO\" INTEGER," + // 2: idUsuario
                "\"ID_ZONA_VENDA\" INTEGER);"); // 3: idZonaVenda
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VENDEDOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vendedor entity) {
        // Clearing first means each field skipped for being null is stored as NULL, not as the
        // previous entity's bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(2, nome);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        Long idZonaVenda = entity.getIdZonaVenda();
        if (idZonaVenda != null) {
            stmt.bindLong(4, idZonaVenda);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vendedor entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement; both must use the same
        // indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(2, nome);
        }
 
        Long idUsuario = entity.getIdUsuario();
        if (idUsuario != null) {
            stmt.bindLong(3, idUsuario);
        }
 
        Long idZonaVenda = entity.getIdZonaVenda();
        if (idZonaVenda != null) {
            stmt.bindLong(4, idZonaVenda);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Vendedor readEntity(Cursor cursor, int offset) {
        // Reads relative to offset: with offset 4, nome is column 5 and idZonaVenda is column 7.
        // Each isNull keeps NULL as null instead of 0.
        Vendedor entity = new Vendedor(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nome
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idUsuario
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // idZonaVenda
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vendedor entity, int offset) {
        // Overwrites every field of the supplied entity, setting nulls where columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNome(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdUsuario(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIdZonaVenda(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Vendedor entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid from the insert becomes the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vendedor entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Vendedor entity) {
        // The entity must not be null, because getId is called on it directly, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
