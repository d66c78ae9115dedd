/*
 * Maps Pedido objects to and from the PEDIDO table through greenDAO's AbstractDao. bindValues
 * writes the nine fields into a statement by one-based position, and readEntity reads them back
 * from cursor columns that start at an offset. updateKeyAfterInsert puts the assigned row id into
 * the entity. Three fields need conversion because SQLite has no matching type: data is stored as
 * epoch milliseconds in an INTEGER column, and finalizado and exportado are stored as 1 or 0. A
 * null field is never bound, so it is stored as NULL and read back as null.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PEDIDO". */
public class PedidoDao extends AbstractDao<Pedido, Long> {

    public static final String TABLENAME = "PEDIDO";

    /** Properties of entity Pedido. */
    public static class Properties {
        /**
         * Each ordinal is the column's position from the cursor offset and is one less than its
         * bind index; query builders also use these Properties to name columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdCliente = new Property(1, Long.class, "idCliente", false, "ID_CLIENTE");
        /**
         * Typed as java.util.Date although the column is INTEGER; the conversion to and from
         * milliseconds happens in bindValues and readEntity.
         */
        public final static Property Data = new Property(2, java.util.Date.class, "data", false, "DATA");
        public final static Property Total = new Property(3, Double.class, "total", false, "TOTAL");
        public final static Property IdFormaPagamento = new Property(4, Long.class, "idFormaPagamento", false, "ID_FORMA_PAGAMENTO");
        public final static Property IdVendedor = new Property(5, Long.class, "idVendedor", false, "ID_VENDEDOR");
        public final static Property Observacao = new Property(6, String.class, "observacao", false, "OBSERVACAO");
        public final static Property Finalizado = new Property(7, Boolean.class, "finalizado", false, "FINALIZADO");
        public final static Property Exportado = new Property(8, Boolean.class, "exportado", false, "EXPORTADO");
    }

    public PedidoDao(DaoConfig config) {
        super(config);
    }

    public PedidoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions that bindValues and readEntity use; DATA,
        // FINALIZADO and EXPORTADO are INTEGER and TOTAL is REAL to match those conversions.
        db.execSQL("CREATE TABLE " + constraint + "\"PEDIDO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_CLIENTE\" INTEGER," + // 1: idCliente
                "\"DATA\" INTEGER," + // 2: data
                "\"TOTAL\" REAL," + // 3: total
                "\"ID_FORMA_PAGAMENTO\" INTEGER," + // 4: idFormaPagamento
                "\"ID_VENDEDOR\" INTEGER," + // 5: idVendedor
                "\"OBSERVACAO\" TEXT," + // 6: observacao
                "\"FINALIZADO\" INTEGER," + // 7: finalizado
                "\"EXPORTADO\" INTEGER);"); // 8: exportado
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEDIDO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pedido entity) {
        // clearBindings resets every parameter to NULL, so skipping a null field leaves NULL
        // rather than the previous entity's value when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idCliente = entity.getIdCliente();
        if (idCliente != null) {
            stmt.bindLong(2, idCliente);
        }
 
        java.util.Date data = entity.getData();
        if (data != null) {
            // Stores milliseconds since the epoch; for example, a Date one day after the epoch is
            // stored as 86400000.
            stmt.bindLong(3, data.getTime());
        }
 
        Double total = entity.getTotal();
        if (total != null) {
            // Bound as REAL, the SQLite double type, so the stored total keeps the same binary
            // rounding as the Double.
            stmt.bindDouble(4, total);
        }
 
        Long idFormaPagamento = entity.getIdFormaPagamento();
        if (idFormaPagamento != null) {
            stmt.bindLong(5, idFormaPagamento);
        }
 
        Long idVendedor = entity.getIdVendedor();
        if (idVendedor != null) {
            stmt.bindLong(6, idVendedor);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(7, observacao);
        }
 
        Boolean finalizado = entity.getFinalizado();
        if (finalizado != null) {
            // true is bound as 1 and false as 0; null binds nothing and stays NULL.
            stmt.bindLong(8, finalizado ? 1L: 0L);
        }
 
        Boolean exportado = entity.getExportado();
        if (exportado != null) {
            stmt.bindLong(9, exportado ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Pedido entity) {
        // Mirrors the DatabaseStatement version index for index, for the Android SQLiteStatement
        // type; the two methods must be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long idCliente = entity.getIdCliente();
        if (idCliente != null) {
            stmt.bindLong(2, idCliente);
        }
 
        java.util.Date data = entity.getData();
        if (data != null) {
            stmt.bindLong(3, data.getTime());
        }
 
        Double total = entity.getTotal();
        if (total != null) {
            stmt.bindDouble(4, total);
        }
 
        Long idFormaPagamento = entity.getIdFormaPagamento();
        if (idFormaPagamento != null) {
            stmt.bindLong(5, idFormaPagamento);
        }
 
        Long idVendedor = entity.getIdVendedor();
        if (idVendedor != null) {
            stmt.bindLong(6, idVendedor);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(7, observacao);
        }
 
        Boolean finalizado = entity.getFinalizado();
        if (finalizado != null) {
            stmt.bindLong(8, finalizado ? 1L: 0L);
        }
 
        Boolean exportado = entity.getExportado();
        if (exportado != null) {
            stmt.bindLong(9, exportado ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the offset itself; a NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Pedido readEntity(Cursor cursor, int offset) {
        // Builds a new Pedido, with each NULL column becoming null. data is rebuilt from its
        // millisecond value, so 86400000 gives back the same instant. The two flags read as true
        // for any nonzero value.
        Pedido entity = new Pedido(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idCliente
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // data
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // total
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // idFormaPagamento
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // idVendedor
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // observacao
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // finalizado
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // exportado
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Pedido entity, int offset) {
        // Same mapping as the constructing readEntity, but on an existing instance, so every field
        // is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdCliente(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // A new Date is created on each read, so the entity never shares a Date object with an
        // earlier load.
        entity.setData(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setTotal(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setIdFormaPagamento(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIdVendedor(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setObservacao(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFinalizado(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setExportado(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Pedido entity, long rowId) {
        // rowId is the rowid SQLite assigned, and _id holds that same value as an INTEGER PRIMARY
        // KEY, so the entity's id now matches its stored key; for example, a Pedido inserted with
        // a null id into a table whose highest _id is 41 usually gets 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Pedido entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Pedido entity) {
        // Needs a non-null entity; it returns true once the Pedido has an id, for example after an
        // insert has set it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
