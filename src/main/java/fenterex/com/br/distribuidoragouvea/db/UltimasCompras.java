/*
 * Holds one row of ULTIMAS_COMPRAS: a Long id key, a date, an Integer qtd and a Double valor.
 * UltimasComprasDao creates it with the four-argument constructor when reading and uses the
 * getters when writing; null fields map to SQL NULL.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "ULTIMAS_COMPRAS". */
public class UltimasCompras {

    private Long id;
    /**
     * Stored by the DAO as epoch milliseconds in an INTEGER column.
     */
    private java.util.Date data;
    private Integer qtd;
    /**
     * Stored as a SQLite REAL.
     */
    private Double valor;

    public UltimasCompras() {
    }

    public UltimasCompras(Long id, java.util.Date data, Integer qtd, Double valor) {
        this.id = id;
        this.data = data;
        this.qtd = qtd;
        this.valor = valor;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getData() {
        return data;
    }

    public void setData(java.util.Date data) {
        this.data = data;
    }

    public Integer getQtd() {
        return qtd;
    }

    public void setQtd(Integer qtd) {
        this.qtd = qtd;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
