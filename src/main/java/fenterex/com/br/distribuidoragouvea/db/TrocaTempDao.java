/*
 * Maps TrocaTemp objects to the TROCA_TEMP SQLite table through greenDAO's AbstractDao, keyed by
 * the Long in _id. Its column layout matches TrocaDetalheDao, but it reads and writes a separate
 * table. bindValues fills insert and update parameters 1 to 4, readEntity and readKey read cursor
 * columns starting at offset, and updateKeyAfterInsert stores the generated id. Properties,
 * createTable, bind indexes and cursor offsets share one column order that must change together.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "TROCA_TEMP". */
public class TrocaTempDao extends AbstractDao<TrocaTemp, Long> {

    public static final String TABLENAME = "TROCA_TEMP";

    /** Properties of entity TrocaTemp. */
    public static class Properties {
        /**
         * Ordinal 0: cursor column offset+0, bind index 1, column _id, and the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdTroca = new Property(1, Long.class, "idTroca", false, "ID_TROCA");
        public final static Property IdProduto = new Property(2, Long.class, "idProduto", false, "ID_PRODUTO");
        /**
         * Integer on the entity, INTEGER in SQLite, written with bindLong and read with getInt.
         */
        public final static Property Quantidade = new Property(3, Integer.class, "quantidade", false, "QUANTIDADE");
    }

    public TrocaTempDao(DaoConfig config) {
        super(config);
    }

    public TrocaTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional IF NOT EXISTS makes repeated table creation harmless; without it, creating
        // an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TROCA_TEMP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_TROCA\" INTEGER," + // 1: idTroca
                "\"ID_PRODUTO\" INTEGER," + // 2: idProduto
                "\"QUANTIDADE\" INTEGER);"); // 3: quantidade
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TROCA_TEMP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrocaTemp entity) {
        // Without clearing, a parameter skipped because its field is null would keep whatever
        // value the previous entity bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so parameter 1 is NULL and SQLite assigns the _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idTroca = entity.getIdTroca();
        if (idTroca != null) {
            stmt.bindLong(2, idTroca);
        }
 
        Long idProduto = entity.getIdProduto();
        if (idProduto != null) {
            stmt.bindLong(3, idProduto);
        }
 
        Integer quantidade = entity.getQuantidade();
        if (quantidade != null) {
            // The Integer is widened to long, so quantidade 12 is bound as 12L.
            stmt.bindLong(4, quantidade);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrocaTemp entity) {
        // Same logic as the DatabaseStatement overload, for SQLiteStatement; keep the two in sync.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idTroca = entity.getIdTroca();
        if (idTroca != null) {
            stmt.bindLong(2, idTroca);
        }
 
        Long idProduto = entity.getIdProduto();
        if (idProduto != null) {
            stmt.bindLong(3, idProduto);
        }
 
        Integer quantidade = entity.getQuantidade();
        if (quantidade != null) {
            stmt.bindLong(4, quantidade);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrocaTemp readEntity(Cursor cursor, int offset) {
        // offset shifts all four reads, so offset 4 reads id from column 4 through quantidade from
        // column 7; each isNull keeps NULL as null instead of 0.
        TrocaTemp entity = new TrocaTemp(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idTroca
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idProduto
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // quantidade
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrocaTemp entity, int offset) {
        // Updates the passed entity in place; every field is overwritten, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdTroca(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdProduto(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setQuantidade(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrocaTemp entity, long rowId) {
        // As _id is an INTEGER PRIMARY KEY, the returned rowId is the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrocaTemp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TrocaTemp entity) {
        // The entity must be non-null here, since getId is called on it without a check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
