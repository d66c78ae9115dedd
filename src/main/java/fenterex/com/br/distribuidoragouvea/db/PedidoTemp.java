/*
 * Holds one PEDIDO_TEMP row: id, order id, product id, quantity, unit price and total. It has the
 * same fields as PedidoDetalhe but is stored in its own table through PedidoTempDao. Each field is
 * a nullable wrapper, so a NULL column reads back as null. The six-argument constructor takes
 * values in column order, which is how PedidoTempDao.readEntity builds instances.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "PEDIDO_TEMP". */
public class PedidoTemp {

    /**
     * Stays null until inserted; PedidoTempDao.updateKeyAfterInsert then stores the row id here.
     */
    private Long id;
    private Long idPedido;
    private Long idProduto;
    private Integer quantidade;
    private Double unitario;
    /**
     * Stored as given; this class does not tie it to quantidade times unitario.
     */
    private Double total;

    public PedidoTemp() {
    }

    public PedidoTemp(Long id, Long idPedido, Long idProduto, Integer quantidade, Double unitario, Double total) {
        this.id = id;
        this.idPedido = idPedido;
        this.idProduto = idProduto;
        this.quantidade = quantidade;
        this.unitario = unitario;
        this.total = total;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Long idPedido) {
        this.idPedido = idPedido;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Integer getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Integer quantidade) {
        this.quantidade = quantidade;
    }

    public Double getUnitario() {
        return unitario;
    }

    public void setUnitario(Double unitario) {
        this.unitario = unitario;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
