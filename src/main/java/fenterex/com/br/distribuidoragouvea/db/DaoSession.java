/*
 * Builds one DAO for each of the 17 entity types over a single Database and exposes them through
 * one session. The constructor has three phases in a fixed order. It first takes each DAO class's
 * DaoConfig from the map, clones it and sets up an identity scope of the requested type on the
 * clone. It then builds each DAO with its config and this session, and finally registers each DAO
 * under its entity class in the base AbstractDaoSession. clear() empties every identity scope
 * while the DAOs stay usable, and the getters return the same DAO instances for the whole life of
 * the session.
 */
package fenterex.com.br.distribuidoragouvea.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, kept as fields so clear() can reach each identity scope after
     * construction; these are the clones, not the map's entries.
     */
    private final DaoConfig usuarioDaoConfig;
    private final DaoConfig vendedorDaoConfig;
    private final DaoConfig zonaVendaDaoConfig;
    private final DaoConfig formaPagamentoDaoConfig;
    private final DaoConfig cidadeDaoConfig;
    private final DaoConfig produtoDaoConfig;
    private final DaoConfig clienteDaoConfig;
    private final DaoConfig pedidoDaoConfig;
    private final DaoConfig pedidoDetalheDaoConfig;
    private final DaoConfig pedidoTempDaoConfig;
    private final DaoConfig trocaDaoConfig;
    private final DaoConfig trocaDetalheDaoConfig;
    private final DaoConfig trocaTempDaoConfig;
    private final DaoConfig produtoGrupoDaoConfig;
    private final DaoConfig configuracaoDaoConfig;
    private final DaoConfig ultimasComprasDaoConfig;
    private final DaoConfig propriedadeDaoConfig;

    /**
     * Final and created once in the constructor, so every getter call returns the same DAO object.
     */
    private final UsuarioDao usuarioDao;
    private final VendedorDao vendedorDao;
    private final ZonaVendaDao zonaVendaDao;
    private final FormaPagamentoDao formaPagamentoDao;
    private final CidadeDao cidadeDao;
    private final ProdutoDao produtoDao;
    private final ClienteDao clienteDao;
    private final PedidoDao pedidoDao;
    private final PedidoDetalheDao pedidoDetalheDao;
    private final PedidoTempDao pedidoTempDao;
    private final TrocaDao trocaDao;
    private final TrocaDetalheDao trocaDetalheDao;
    private final TrocaTempDao trocaTempDao;
    private final ProdutoGrupoDao produtoGrupoDao;
    private final ConfiguracaoDao configuracaoDao;
    private final UltimasComprasDao ultimasComprasDao;
    private final PropriedadeDao propriedadeDao;

    /**
     * daoConfigMap needs an entry for each of the 17 DAO classes; a missing one makes get return
     * null and the following clone() call throw a NullPointerException before the session exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the shared Database to the base session; Java requires this call before any field
        // assignment.
        super(db);

        usuarioDaoConfig = daoConfigMap.get(UsuarioDao.class).clone();
        // initIdentityScope is applied to the clone, not to the map's entry. The type picks the
        // cache kind: with IdentityScopeType.Session, loading the same key twice returns the same
        // object, while None keeps no cache.
        usuarioDaoConfig.initIdentityScope(type);

        vendedorDaoConfig = daoConfigMap.get(VendedorDao.class).clone();
        vendedorDaoConfig.initIdentityScope(type);

        zonaVendaDaoConfig = daoConfigMap.get(ZonaVendaDao.class).clone();
        zonaVendaDaoConfig.initIdentityScope(type);

        formaPagamentoDaoConfig = daoConfigMap.get(FormaPagamentoDao.class).clone();
        formaPagamentoDaoConfig.initIdentityScope(type);

        cidadeDaoConfig = daoConfigMap.get(CidadeDao.class).clone();
        cidadeDaoConfig.initIdentityScope(type);

        produtoDaoConfig = daoConfigMap.get(ProdutoDao.class).clone();
        produtoDaoConfig.initIdentityScope(type);

        clienteDaoConfig = daoConfigMap.get(ClienteDao.class).clone();
        clienteDaoConfig.initIdentityScope(type);

        pedidoDaoConfig = daoConfigMap.get(PedidoDao.class).clone();
        pedidoDaoConfig.initIdentityScope(type);

        pedidoDetalheDaoConfig = daoConfigMap.get(PedidoDetalheDao.class).clone();
        pedidoDetalheDaoConfig.initIdentityScope(type);

        pedidoTempDaoConfig = daoConfigMap.get(PedidoTempDao.class).clone();
        pedidoTempDaoConfig.initIdentityScope(type);

        trocaDaoConfig = daoConfigMap.get(TrocaDao.class).clone();
        trocaDaoConfig.initIdentityScope(type);

        trocaDetalheDaoConfig = daoConfigMap.get(TrocaDetalheDao.class).clone();
        trocaDetalheDaoConfig.initIdentityScope(type);

        trocaTempDaoConfig = daoConfigMap.get(TrocaTempDao.class).clone();
        trocaTempDaoConfig.initIdentityScope(type);

        produtoGrupoDaoConfig = daoConfigMap.get(ProdutoGrupoDao.class).clone();
        produtoGrupoDaoConfig.initIdentityScope(type);

        configuracaoDaoConfig = daoConfigMap.get(ConfiguracaoDao.class).clone();
        configuracaoDaoConfig.initIdentityScope(type);

        ultimasComprasDaoConfig = daoConfigMap.get(UltimasComprasDao.class).clone();
        ultimasComprasDaoConfig.initIdentityScope(type);

        propriedadeDaoConfig = daoConfigMap.get(PropriedadeDao.class).clone();
        propriedadeDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope. Each gets this session,
        // which is why the two-argument ClienteDao constructor exists.
        usuarioDao = new UsuarioDao(usuarioDaoConfig, this);
        vendedorDao = new VendedorDao(vendedorDaoConfig, this);
        zonaVendaDao = new ZonaVendaDao(zonaVendaDaoConfig, this);
        formaPagamentoDao = new FormaPagamentoDao(formaPagamentoDaoConfig, this);
        cidadeDao = new CidadeDao(cidadeDaoConfig, this);
        produtoDao = new ProdutoDao(produtoDaoConfig, this);
        clienteDao = new ClienteDao(clienteDaoConfig, this);
        pedidoDao = new PedidoDao(pedidoDaoConfig, this);
        pedidoDetalheDao = new PedidoDetalheDao(pedidoDetalheDaoConfig, this);
        pedidoTempDao = new PedidoTempDao(pedidoTempDaoConfig, this);
        trocaDao = new TrocaDao(trocaDaoConfig, this);
        trocaDetalheDao = new TrocaDetalheDao(trocaDetalheDaoConfig, this);
        trocaTempDao = new TrocaTempDao(trocaTempDaoConfig, this);
        produtoGrupoDao = new ProdutoGrupoDao(produtoGrupoDaoConfig, this);
        configuracaoDao = new ConfiguracaoDao(configuracaoDaoConfig, this);
        ultimasComprasDao = new UltimasComprasDao(ultimasComprasDaoConfig, this);
        propriedadeDao = new PropriedadeDao(propriedadeDaoConfig, this);

        // registerDao keys each DAO by its entity class, so the base session's generic methods
        // such as insert(entity) or load(Class, key) can find the right DAO from an object's class
        // alone.
        registerDao(Usuario.class, usuarioDao);
        registerDao(Vendedor.class, vendedorDao);
        registerDao(ZonaVenda.class, zonaVendaDao);
        registerDao(FormaPagamento.class, formaPagamentoDao);
        registerDao(Cidade.class, cidadeDao);
        registerDao(Produto.class, produtoDao);
        registerDao(Cliente.class, clienteDao);
        registerDao(Pedido.class, pedidoDao);
        registerDao(PedidoDetalhe.class, pedidoDetalheDao);
        registerDao(PedidoTemp.class, pedidoTempDao);
        registerDao(Troca.class, trocaDao);
        registerDao(TrocaDetalhe.class, trocaDetalheDao);
        registerDao(TrocaTemp.class, trocaTempDao);
        registerDao(ProdutoGrupo.class, produtoGrupoDao);
        registerDao(Configuracao.class, configuracaoDao);
        registerDao(UltimasCompras.class, ultimasComprasDao);
        registerDao(Propriedade.class, propriedadeDao);
    }
    
    /**
     * Empties each cache that initIdentityScope set up, so later loads read rows from the database
     * again instead of returning objects already held. Without it, objects cached before the rows
     * changed by other means would still be handed out; the DAOs themselves stay valid.
     */
    public void clear() {
        usuarioDaoConfig.clearIdentityScope();
        vendedorDaoConfig.clearIdentityScope();
        zonaVendaDaoConfig.clearIdentityScope();
        formaPagamentoDaoConfig.clearIdentityScope();
        cidadeDaoConfig.clearIdentityScope();
        produtoDaoConfig.clearIdentityScope();
        clienteDaoConfig.clearIdentityScope();
        pedidoDaoConfig.clearIdentityScope();
        pedidoDetalheDaoConfig.clearIdentityScope();
        pedidoTempDaoConfig.clearIdentityScope();
        trocaDaoConfig.clearIdentityScope();
        trocaDetalheDaoConfig.clearIdentityScope();
        trocaTempDaoConfig.clearIdentityScope();
        produtoGrupoDaoConfig.clearIdentityScope();
        configuracaoDaoConfig.clearIdentityScope();
        ultimasComprasDaoConfig.clearIdentityScope();
        propriedadeDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, never a new one.
     */
    public UsuarioDao getUsuarioDao() {
        return usuarioDao;
    }

    public VendedorDao getVendedorDao() {
        return vendedorDao;
    }

    public ZonaVendaDao getZonaVendaDao() {
        return zonaVendaDao;
    }

    public FormaPagamentoDao getFormaPagamentoDao() {
        return formaPagamentoDao;
    }

    public CidadeDao getCidadeDao() {
        return cidadeDao;
    }

    public ProdutoDao getProdutoDao() {
        return produtoDao;
    }

    /**
     * The returned ClienteDao uses the cloned clienteDaoConfig, so clear() also resets its cache.
     */
    public ClienteDao getClienteDao() {
        return clienteDao;
    }

    public PedidoDao getPedidoDao() {
        return pedidoDao;
    }

    public PedidoDetalheDao getPedidoDetalheDao() {
        return pedidoDetalheDao;
    }

    public PedidoTempDao getPedidoTempDao() {
        return pedidoTempDao;
    }

    public TrocaDao getTrocaDao() {
        return trocaDao;
    }

    public TrocaDetalheDao getTrocaDetalheDao() {
        return trocaDetalheDao;
    }

    public TrocaTempDao getTrocaTempDao() {
        return trocaTempDao;
    }

    public ProdutoGrupoDao getProdutoGrupoDao() {
        return produtoGrupoDao;
    }

    public ConfiguracaoDao getConfiguracaoDao() {
        return configuracaoDao;
    }

    public UltimasComprasDao getUltimasComprasDao() {
        return ultimasComprasDao;
    }

    /**
     * Last of the 17 getters; a DAO added later needs its own config field, clone, construction,
     * registerDao call, clear() line and getter, or that part of the session will lack it.
     */
    public PropriedadeDao getPropriedadeDao() {
        return propriedadeDao;
    }

}
