/*
 * Maps PedidoDetalhe objects to the PEDIDO_DETALHE SQLite table for greenDAO's AbstractDao, which
 * decides when each method runs. createTable and dropTable manage the schema, and bindValues
 * copies an entity into a prepared insert or update statement. readEntity and readKey turn cursor
 * rows back into objects, and updateKeyAfterInsert stores the new row id. One column order is
 * shared by the Properties ordinals, the CREATE TABLE list, the 1-based bind indexes and the
 * cursor offsets, so adding or moving a column means changing all of them together.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PEDIDO_DETALHE". */
public class PedidoDetalheDao extends AbstractDao<PedidoDetalhe, Long> {

    public static final String TABLENAME = "PEDIDO_DETALHE";

    /** Properties of entity PedidoDetalhe. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on the _id column; each ordinal equals the column's
         * position in createTable and is one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdPedido = new Property(1, Long.class, "idPedido", false, "ID_PEDIDO");
        public final static Property IdProduto = new Property(2, Long.class, "idProduto", false, "ID_PRODUTO");
        public final static Property Quantidade = new Property(3, Integer.class, "quantidade", false, "QUANTIDADE");
        public final static Property Unitario = new Property(4, Double.class, "unitario", false, "UNITARIO");
        public final static Property Total = new Property(5, Double.class, "total", false, "TOTAL");
    }

    public PedidoDetalheDao(DaoConfig config) {
        super(config);
    }

    public PedidoDetalheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "PEDIDO_DETALHE" (...),
        // so calling it on an existing table does not raise an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert with a null
        // id gets a fresh id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"PEDIDO_DETALHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_PEDIDO\" INTEGER," + // 1: idPedido
                "\"ID_PRODUTO\" INTEGER," + // 2: idProduto
                "\"QUANTIDADE\" INTEGER," + // 3: quantidade
                "\"UNITARIO\" REAL," + // 4: unitario
                "\"TOTAL\" REAL);"); // 5: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEDIDO_DETALHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PedidoDetalhe entity) {
        // Null fields are skipped rather than bound, so clearing first stops a value from an
        // earlier use of the statement leaking into this row; a skipped index is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idPedido = entity.getIdPedido();
        if (idPedido != null) {
            stmt.bindLong(2, idPedido);
        }
 
        Long idProduto = entity.getIdProduto();
        if (idProduto != null) {
            stmt.bindLong(3, idProduto);
        }
 
        Integer quantidade = entity.getQuantidade();
        if (quantidade != null) {
            // Example: quantidade 5 (ordinal 3) becomes bindLong(4, 5); the Integer widens to long
            // and readEntity reads it back with getInt.
            stmt.bindLong(4, quantidade);
        }
 
        Double unitario = entity.getUnitario();
        if (unitario != null) {
            stmt.bindDouble(5, unitario);
        }
 
        Double total = entity.getTotal();
        if (total != null) {
            stmt.bindDouble(6, total);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PedidoDetalhe entity) {
        // Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idPedido = entity.getIdPedido();
        if (idPedido != null) {
            stmt.bindLong(2, idPedido);
        }
 
        Long idProduto = entity.getIdProduto();
        if (idProduto != null) {
            stmt.bindLong(3, idProduto);
        }
 
        Integer quantidade = entity.getQuantidade();
        if (quantidade != null) {
            stmt.bindLong(4, quantidade);
        }
 
        Double unitario = entity.getUnitario();
        if (unitario != null) {
            stmt.bindDouble(5, unitario);
        }
 
        Double total = entity.getTotal();
        if (total != null) {
            stmt.bindDouble(6, total);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PedidoDetalhe readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: 0 for a plain query, but 6 if
        // six columns of another table come first, and then quantidade is read from column 9. Each
        // isNull check turns a NULL column into a null field instead of a primitive default.
        PedidoDetalhe entity = new PedidoDetalhe(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idPedido
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idProduto
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // quantidade
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // unitario
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // total
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PedidoDetalhe entity, int offset) {
        // Refills an existing instance in place, reading the columns in the same order as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdPedido(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdProduto(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setQuantidade(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUnitario(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTotal(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PedidoDetalhe entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so an object inserted with a
        // null id carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PedidoDetalhe entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PedidoDetalhe entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null object; a null id marks
        // the entity as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for this table, keyed on _id.
        return true;
    }
    
}
