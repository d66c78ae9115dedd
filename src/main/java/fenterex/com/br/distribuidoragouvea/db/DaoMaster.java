/*
 * Ties the schema together: it creates and drops all seventeen tables through each DAO's static
 * methods and registers each DAO class so greenDAO builds its config. It also creates DaoSession
 * objects that share those configs. OpenHelper creates the tables when the database is new. On a
 * schema version change, DevOpenHelper drops every table and recreates them, so stored rows are
 * lost. SCHEMA_VERSION is the number the helper compares with the version recorded in the database
 * file.
 */
package fenterex.com.br.distribuidoragouvea.db;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 1): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes the open helper call onUpgrade on existing databases, and with
     * DevOpenHelper that drops every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UsuarioDao.createTable(db, ifNotExists);
        VendedorDao.createTable(db, ifNotExists);
        ZonaVendaDao.createTable(db, ifNotExists);
        FormaPagamentoDao.createTable(db, ifNotExists);
        CidadeDao.createTable(db, ifNotExists);
        ProdutoDao.createTable(db, ifNotExists);
        ClienteDao.createTable(db, ifNotExists);
        PedidoDao.createTable(db, ifNotExists);
        PedidoDetalheDao.createTable(db, ifNotExists);
        PedidoTempDao.createTable(db, ifNotExists);
        TrocaDao.createTable(db, ifNotExists);
        TrocaDetalheDao.createTable(db, ifNotExists);
        TrocaTempDao.createTable(db, ifNotExists);
        ProdutoGrupoDao.createTable(db, ifNotExists);
        ConfiguracaoDao.createTable(db, ifNotExists);
        UltimasComprasDao.createTable(db, ifNotExists);
        PropriedadeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UsuarioDao.dropTable(db, ifExists);
        VendedorDao.dropTable(db, ifExists);
        ZonaVendaDao.dropTable(db, ifExists);
        FormaPagamentoDao.dropTable(db, ifExists);
        CidadeDao.dropTable(db, ifExists);
        ProdutoDao.dropTable(db, ifExists);
        ClienteDao.dropTable(db, ifExists);
        PedidoDao.dropTable(db, ifExists);
        PedidoDetalheDao.dropTable(db, ifExists);
        PedidoTempDao.dropTable(db, ifExists);
        TrocaDao.dropTable(db, ifExists);
        TrocaDetalheDao.dropTable(db, ifExists);
        TrocaTempDao.dropTable(db, ifExists);
        ProdutoGrupoDao.dropTable(db, ifExists);
        ConfiguracaoDao.dropTable(db, ifExists);
        UltimasComprasDao.dropTable(db, ifExists);
        PropriedadeDao.dropTable(db, ifExists);
    }

    /**
     * Each registration builds that DAO's configuration for the given database and stores it in
     * daoConfigMap, which both newSession methods pass to the session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UsuarioDao.class);
        registerDaoClass(VendedorDao.class);
        registerDaoClass(ZonaVendaDao.class);
        registerDaoClass(FormaPagamentoDao.class);
        registerDaoClass(CidadeDao.class);
        registerDaoClass(ProdutoDao.class);
        registerDaoClass(ClienteDao.class);
        registerDaoClass(PedidoDao.class);
        registerDaoClass(PedidoDetalheDao.class);
        registerDaoClass(PedidoTempDao.class);
        registerDaoClass(TrocaDao.class);
        registerDaoClass(TrocaDetalheDao.class);
        registerDaoClass(TrocaTempDao.class);
        registerDaoClass(ProdutoGrupoDao.class);
        registerDaoClass(ConfiguracaoDao.class);
        registerDaoClass(UltimasComprasDao.class);
        registerDaoClass(PropriedadeDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope keeps one object per key within the session, so loading the
        // same row twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Passing IdentityScopeType.None gives a session without that cache, so each load creates a
     * new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true and then calls onCreate, which rebuilds an empty schema at
            // the new version; every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
