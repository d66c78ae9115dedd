/*
 * Mutable holder for one PEDIDO row: keys for cliente, forma de pagamento and vendedor, a date, a
 * total, an observation text and two status flags. All are nullable and set through the
 * constructor or the setters. No getter or setter computes anything, so total is never derived
 * from other data here.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "PEDIDO". */
public class Pedido {

    private Long id;
    private Long idCliente;
    /**
     * The Date reference is stored as given, so changing that Date object after setData also
     * changes this entity's value.
     */
    private java.util.Date data;
    /**
     * Held as a Double, so amounts carry binary floating-point rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private Double total;
    private Long idFormaPagamento;
    private Long idVendedor;
    private String observacao;
    /**
     * Boolean objects, so null is kept apart from false; PedidoDao stores them as 1, 0 or NULL.
     */
    private Boolean finalizado;
    private Boolean exportado;

    public Pedido() {
    }

    /**
     * Nine positional arguments in field order; idCliente, idFormaPagamento and idVendedor are all
     * Long, so swapping any two of them still compiles.
     */
    public Pedido(Long id, Long idCliente, java.util.Date data, Double total, Long idFormaPagamento, Long idVendedor, String observacao, Boolean finalizado, Boolean exportado) {
        this.id = id;
        this.idCliente = idCliente;
        this.data = data;
        this.total = total;
        this.idFormaPagamento = idFormaPagamento;
        this.idVendedor = idVendedor;
        this.observacao = observacao;
        this.finalizado = finalizado;
        this.exportado = exportado;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public java.util.Date getData() {
        return data;
    }

    public void setData(java.util.Date data) {
        this.data = data;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Long getIdFormaPagamento() {
        return idFormaPagamento;
    }

    public void setIdFormaPagamento(Long idFormaPagamento) {
        this.idFormaPagamento = idFormaPagamento;
    }

    public Long getIdVendedor() {
        return idVendedor;
    }

    public void setIdVendedor(Long idVendedor) {
        this.idVendedor = idVendedor;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Boolean getFinalizado() {
        return finalizado;
    }

    public void setFinalizado(Boolean finalizado) {
        this.finalizado = finalizado;
    }

    public Boolean getExportado() {
        return exportado;
    }

    public void setExportado(Boolean exportado) {
        this.exportado = exportado;
    }
}
