/*
 * Maps Configuracao objects to and from the CONFIGURACAO table through greenDAO's AbstractDao.
 * createTable and dropTable run the DDL, and bindValues writes the five fields into a statement by
 * position. readEntity rebuilds an entity from a cursor, and updateKeyAfterInsert copies the
 * assigned row id back. The one conversion is importarPedidos: SQLite has no Boolean column type,
 * so it is kept in an INTEGER column as 1 or 0.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CONFIGURACAO". */
public class ConfiguracaoDao extends AbstractDao<Configuracao, Long> {

    public static final String TABLENAME = "CONFIGURACAO";

    /** Properties of entity Configuracao. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host = new Property(1, String.class, "host", false, "HOST");
        public final static Property Source = new Property(2, String.class, "source", false, "SOURCE");
        /**
         * Ordinal 3 is the cursor column index from the offset and is one less than the bind index
         * 4; all five ordinals must stay in step with the CREATE column order.
         */
        public final static Property ImportarPedidos = new Property(3, Boolean.class, "importarPedidos", false, "IMPORTAR_PEDIDOS");
        public final static Property IdVendedor = new Property(4, Long.class, "idVendedor", false, "ID_VENDEDOR");
    }

    public ConfiguracaoDao(DaoConfig config) {
        super(config);
    }

    public ConfiguracaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions that readEntity reads, so adding a column means
        // changing Properties, both bindValues methods and both readEntity methods in the same
        // order.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURACAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOST\" TEXT," + // 1: host
                "\"SOURCE\" TEXT," + // 2: source
                "\"IMPORTAR_PEDIDOS\" INTEGER," + // 3: importarPedidos
                "\"ID_VENDEDOR\" INTEGER);"); // 4: idVendedor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURACAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Configuracao entity) {
        // Null fields are skipped rather than bound, so without clearing, a reused statement would
        // keep the previous entity's values at those indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        Boolean importarPedidos = entity.getImportarPedidos();
        if (importarPedidos != null) {
            // true becomes 1 and false becomes 0; a null Boolean binds nothing, so the column
            // stays NULL after clearBindings.
            stmt.bindLong(4, importarPedidos ? 1L: 0L);
        }
 
        Long idVendedor = entity.getIdVendedor();
        if (idVendedor != null) {
            // Bind indexes are one-based, one more than the Properties ordinal: idVendedor is
            // ordinal 4 and bind index 5.
            stmt.bindLong(5, idVendedor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Configuracao entity) {
        // Same binding as the DatabaseStatement version above, for the Android SQLiteStatement
        // type; the two methods must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(3, source);
        }
 
        Boolean importarPedidos = entity.getImportarPedidos();
        if (importarPedidos != null) {
            stmt.bindLong(4, importarPedidos ? 1L: 0L);
        }
 
        Long idVendedor = entity.getIdVendedor();
        if (idVendedor != null) {
            stmt.bindLong(5, idVendedor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Configuracao readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads back as true: 1 gives true, 0 gives false, a 2 written by
        // other code also gives true, and NULL gives null.
        Configuracao entity = new Configuracao(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // source
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // importarPedidos
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // idVendedor
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Configuracao entity, int offset) {
        // Refreshes an existing instance field by field, using the same column mapping as the
        // constructing readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSource(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImportarPedidos(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIdVendedor(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Configuracao entity, long rowId) {
        // rowId is the new SQLite rowid, which _id aliases, so after an insert the entity's id
        // equals its stored primary key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Configuracao entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Configuracao entity) {
        // entity must be non-null here, unlike getKey, which returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
