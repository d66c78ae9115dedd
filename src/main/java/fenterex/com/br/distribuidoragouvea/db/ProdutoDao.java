/*
 * Maps Produto objects to the PRODUTO table for greenDAO's AbstractDao, which calls these methods
 * during queries, inserts and updates. Strings go to TEXT columns, Doubles to REAL and Long or
 * Integer values to INTEGER. createTable and dropTable handle the schema, bindValues fills
 * prepared statements, readKey and readEntity rebuild objects from cursor rows, and
 * updateKeyAfterInsert records the new row id. The seven columns keep one order across Properties
 * ordinals, the CREATE TABLE list, bind indexes and cursor offsets, so a column change must touch
 * each of them.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PRODUTO". */
public class ProdutoDao extends AbstractDao<Produto, Long> {

    public static final String TABLENAME = "PRODUTO";

    /** Properties of entity Produto. */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key on _id; each later ordinal matches its createTable
         * position, and its bind index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nome = new Property(1, String.class, "nome", false, "NOME");
        public final static Property Descricao = new Property(2, String.class, "descricao", false, "DESCRICAO");
        public final static Property Custo = new Property(3, Double.class, "custo", false, "CUSTO");
        public final static Property Valor = new Property(4, Double.class, "valor", false, "VALOR");
        public final static Property IdProdutoGrupo = new Property(5, Long.class, "idProdutoGrupo", false, "ID_PRODUTO_GRUPO");
        public final static Property Inativo = new Property(6, Integer.class, "inativo", false, "INATIVO");
    }

    public ProdutoDao(DaoConfig config) {
        super(config);
    }

    public ProdutoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL gains IF NOT EXISTS, so running it against an existing
        // PRODUTO table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY is SQLite's row id, so inserting with a null id yields
        // a newly assigned key.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOME\" TEXT," + // 1: nome
                "\"DESCRICAO\" TEXT," + // 2: descricao
                "\"CUSTO\" REAL," + // 3: custo
                "\"VALOR\" REAL," + // 4: valor
                "\"ID_PRODUTO_GRUPO\" INTEGER," + // 5: idProdutoGrupo
                "\"INATIVO\" INTEGER);"); // 6: inativo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Produto entity) {
        // Null fields are skipped, not bound as NULL, so clearing first keeps a previous entity's
        // values from staying on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            // Example: nome "X" (ordinal 1) binds as bindString(2, "X"); if nome is null, index 2
            // stays cleared and the column is stored as NULL.
            stmt.bindString(2, nome);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        Double custo = entity.getCusto();
        if (custo != null) {
            stmt.bindDouble(4, custo);
        }
 
        Double valor = entity.getValor();
        if (valor != null) {
            stmt.bindDouble(5, valor);
        }
 
        Long idProdutoGrupo = entity.getIdProdutoGrupo();
        if (idProdutoGrupo != null) {
            stmt.bindLong(6, idProdutoGrupo);
        }
 
        Integer inativo = entity.getInativo();
        if (inativo != null) {
            // inativo is an Integer bound with bindLong at index 7 and read back with getInt from
            // column offset + 6.
            stmt.bindLong(7, inativo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Produto entity) {
        // Same field-to-index binding as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; update both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(2, nome);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        Double custo = entity.getCusto();
        if (custo != null) {
            stmt.bindDouble(4, custo);
        }
 
        Double valor = entity.getValor();
        if (valor != null) {
            stmt.bindDouble(5, valor);
        }
 
        Long idProdutoGrupo = entity.getIdProdutoGrupo();
        if (idProdutoGrupo != null) {
            stmt.bindLong(6, idProdutoGrupo);
        }
 
        Integer inativo = entity.getInativo();
        if (inativo != null) {
            stmt.bindLong(7, inativo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset + 0, keeping NULL as null instead of a primitive default.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Produto readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row: 0 for a plain query, or 3 if three
        // columns precede it, in which case valor comes from column 7. isNull checks keep NULL
        // columns as null fields.
        Produto entity = new Produto(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nome
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descricao
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // custo
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // valor
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // idProdutoGrupo
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // inativo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Produto entity, int offset) {
        // Overwrites every field of an existing instance, reading in the same column order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNome(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescricao(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCusto(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setValor(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setIdProdutoGrupo(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setInativo(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Produto entity, long rowId) {
        // The row id from the insert becomes the entity's id and is returned, so a Produto
        // inserted with no id gets one.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Produto entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Produto entity) {
        // Dereferences entity directly, so unlike getKey it must get a non-null object; a null id
        // marks an unsaved entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits AbstractDao to update existing PRODUTO rows by _id.
        return true;
    }
    
}
