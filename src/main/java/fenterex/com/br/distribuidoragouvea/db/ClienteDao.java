/*
 * Maps Cliente objects to and from rows of the CLIENTE SQLite table for greenDAO. Each field has
 * one position that all the code shares: the Properties ordinal, the column order in createTable,
 * the statement parameter index (ordinal plus one) in both bindValues overloads, and the cursor
 * column (offset plus ordinal) in readKey and both readEntity methods. The inherited AbstractDao
 * calls these hooks when it writes or loads entities. After an insert, updateKeyAfterInsert puts
 * the new row id back into the entity, and getKey and hasKey expose that id.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLIENTE".
*/
public class ClienteDao extends AbstractDao<Cliente, Long> {

    /**
     * The table name is repeated as a quoted literal in createTable and dropTable, so renaming the
     * table means changing all three strings together.
     */
    public static final String TABLENAME = "CLIENTE";

    /**
     * Properties of entity Cliente.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it maps to the "_id" column rather
         * than an upper-case name like the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Razao = new Property(1, String.class, "razao", false, "RAZAO");
        public final static Property Nome = new Property(2, String.class, "nome", false, "NOME");
        public final static Property Endereco = new Property(3, String.class, "endereco", false, "ENDERECO");
        public final static Property Numero = new Property(4, String.class, "numero", false, "NUMERO");
        public final static Property Bairro = new Property(5, String.class, "bairro", false, "BAIRRO");
        public final static Property Complemento = new Property(6, String.class, "complemento", false, "COMPLEMENTO");
        public final static Property IdCidade = new Property(7, Long.class, "idCidade", false, "ID_CIDADE");
        public final static Property Cep = new Property(8, String.class, "cep", false, "CEP");
        public final static Property Cnpj = new Property(9, String.class, "cnpj", false, "CNPJ");
        public final static Property Ie = new Property(10, String.class, "ie", false, "IE");
        public final static Property Telefone = new Property(11, String.class, "telefone", false, "TELEFONE");
        public final static Property Celular = new Property(12, String.class, "celular", false, "CELULAR");
        public final static Property IdZonaVenda = new Property(13, Long.class, "idZonaVenda", false, "ID_ZONA_VENDA");
        public final static Property Contato = new Property(14, String.class, "contato", false, "CONTATO");
        /**
         * Inativo is an Integer held in an INTEGER column; it is written with bindLong and read
         * back with getInt.
         */
        public final static Property Inativo = new Property(15, Integer.class, "inativo", false, "INATIVO");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument constructor below
     * instead.
     */
    public ClienteDao(DaoConfig config) {
        super(config);
    }
    
    public ClienteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the statement has no guard, so running it against a database
        // that already has CLIENTE makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Property ordinal order. "_id INTEGER PRIMARY KEY" makes the id an
        // alias of SQLite's rowid, so a row inserted with a NULL id gets a fresh number from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RAZAO\" TEXT," + // 1: razao
                "\"NOME\" TEXT," + // 2: nome
                "\"ENDERECO\" TEXT," + // 3: endereco
                "\"NUMERO\" TEXT," + // 4: numero
                "\"BAIRRO\" TEXT," + // 5: bairro
                "\"COMPLEMENTO\" TEXT," + // 6: complemento
                "\"ID_CIDADE\" INTEGER," + // 7: idCidade
                "\"CEP\" TEXT," + // 8: cep
                "\"CNPJ\" TEXT," + // 9: cnpj
                "\"IE\" TEXT," + // 10: ie
                "\"TELEFONE\" TEXT," + // 11: telefone
                "\"CELULAR\" TEXT," + // 12: celular
                "\"ID_ZONA_VENDA\" INTEGER," + // 13: idZonaVenda
                "\"CONTATO\" TEXT," + // 14: contato
                "\"INATIVO\" INTEGER);"); // 15: inativo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails in SQLite instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cliente entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves them as
        // NULL; without it a reused statement would keep the previous entity's value in any
        // parameter whose field is now null.
        stmt.clearBindings();
 
        // SQLite parameters are 1-based, so each index is the property ordinal plus one: Id
        // (ordinal 0) goes to parameter 1 and Inativo (ordinal 15) to parameter 16.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String razao = entity.getRazao();
        if (razao != null) {
            stmt.bindString(2, razao);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(3, nome);
        }
 
        String endereco = entity.getEndereco();
        if (endereco != null) {
            stmt.bindString(4, endereco);
        }
 
        String numero = entity.getNumero();
        if (numero != null) {
            stmt.bindString(5, numero);
        }
 
        String bairro = entity.getBairro();
        if (bairro != null) {
            stmt.bindString(6, bairro);
        }
 
        String complemento = entity.getComplemento();
        if (complemento != null) {
            stmt.bindString(7, complemento);
        }
 
        Long idCidade = entity.getIdCidade();
        if (idCidade != null) {
            stmt.bindLong(8, idCidade);
        }
 
        String cep = entity.getCep();
        if (cep != null) {
            stmt.bindString(9, cep);
        }
 
        String cnpj = entity.getCnpj();
        if (cnpj != null) {
            stmt.bindString(10, cnpj);
        }
 
        String ie = entity.getIe();
        if (ie != null) {
            stmt.bindString(11, ie);
        }
 
        String telefone = entity.getTelefone();
        if (telefone != null) {
            stmt.bindString(12, telefone);
        }
 
        String celular = entity.getCelular();
        if (celular != null) {
            stmt.bindString(13, celular);
        }
 
        Long idZonaVenda = entity.getIdZonaVenda();
        if (idZonaVenda != null) {
            stmt.bindLong(14, idZonaVenda);
        }
 
        String contato = entity.getContato();
        if (contato != null) {
            stmt.bindString(15, contato);
        }
 
        Integer inativo = entity.getInativo();
        if (inativo != null) {
            // The Integer is unboxed and widened to long, so an inativo of 1 is bound as 1L; a
            // null inativo leaves parameter 16 NULL.
            stmt.bindLong(16, inativo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Cliente entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String razao = entity.getRazao();
        if (razao != null) {
            stmt.bindString(2, razao);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(3, nome);
        }
 
        String endereco = entity.getEndereco();
        if (endereco != null) {
            stmt.bindString(4, endereco);
        }
 
        String numero = entity.getNumero();
        if (numero != null) {
            stmt.bindString(5, numero);
        }
 
        String bairro = entity.getBairro();
        if (bairro != null) {
            stmt.bindString(6, bairro);
        }
 
        String complemento = entity.getComplemento();
        if (complemento != null) {
            stmt.bindString(7, complemento);
        }
 
        Long idCidade = entity.getIdCidade();
        if (idCidade != null) {
            stmt.bindLong(8, idCidade);
        }
 
        String cep = entity.getCep();
        if (cep != null) {
            stmt.bindString(9, cep);
        }
 
        String cnpj = entity.getCnpj();
        if (cnpj != null) {
            stmt.bindString(10, cnpj);
        }
 
        String ie = entity.getIe();
        if (ie != null) {
            stmt.bindString(11, ie);
        }
 
        String telefone = entity.getTelefone();
        if (telefone != null) {
            stmt.bindString(12, telefone);
        }
 
        String celular = entity.getCelular();
        if (celular != null) {
            stmt.bindString(13, celular);
        }
 
        Long idZonaVenda = entity.getIdZonaVenda();
        if (idZonaVenda != null) {
            stmt.bindLong(14, idZonaVenda);
        }
 
        String contato = entity.getContato();
        if (contato != null) {
            stmt.bindString(15, contato);
        }
 
        Integer inativo = entity.getInativo();
        if (inativo != null) {
            stmt.bindLong(16, inativo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column is read. The offset lets Cliente columns start later in a wider row,
        // e.g. with offset 5 the id comes from column 5; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Cliente readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first because getLong, getString and getInt cannot
        // report SQL NULL as a null boxed value; the check keeps missing values null. The
        // arguments must follow the Cliente constructor's parameter order, which here is the
        // ordinal order, e.g. with offset 0 inativo comes from column 15.
        Cliente entity = new Cliente(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // razao
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nome
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endereco
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // numero
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bairro
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // complemento
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // idCidade
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cep
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cnpj
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ie
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // telefone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // celular
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // idZonaVenda
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // contato
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // inativo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Cliente entity, int offset) {
        // Refills an existing instance instead of allocating one; all 16 fields, the id included,
        // are overwritten, so a NULL column clears a value the object already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRazao(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndereco(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumero(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBairro(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComplemento(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdCidade(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCep(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCnpj(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIe(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTelefone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCelular(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdZonaVenda(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setContato(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInativo(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Cliente entity, long rowId) {
        // Because _id is the rowid alias, the rowId returned by the insert is the stored _id
        // value, so after this the entity's id matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Cliente entity) {
        // A null entity gives a null key instead of an exception; hasKey below has no such check
        // and dereferences the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Cliente entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO run update operations on Cliente entities.
        return true;
    }
    
}
