/*
 * Mutable holder for one CONFIGURACAO row, with host and source strings, an importarPedidos flag
 * and a vendedor key, all nullable and set through the constructor or the setters.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "CONFIGURACAO". */
public class Configuracao {

    private Long id;
    private String host;
    private String source;
    /**
     * A Boolean object, so null is kept apart from false; ConfiguracaoDao writes it as 1 or 0 and
     * leaves the column NULL when it is null.
     */
    private Boolean importarPedidos;
    private Long idVendedor;

    /**
     * Leaves every field null until it is set.
     */
    public Configuracao() {
    }

    public Configuracao(Long id, String host, String source, Boolean importarPedidos, Long idVendedor) {
        this.id = id;
        this.host = host;
        this.source = source;
        this.importarPedidos = importarPedidos;
        this.idVendedor = idVendedor;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Boolean getImportarPedidos() {
        return importarPedidos;
    }

    public void setImportarPedidos(Boolean importarPedidos) {
        this.importarPedidos = importarPedidos;
    }

    public Long getIdVendedor() {
        return idVendedor;
    }

    public void setIdVendedor(Long idVendedor) {
        this.idVendedor = idVendedor;
    }
}
