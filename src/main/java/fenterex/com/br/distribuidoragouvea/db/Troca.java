/*
 * Holds one row of the TROCA table in memory: a Long id key, a motivo text, a date and an idPedido
 * value. TrocaDao builds it with the four-argument constructor when reading and reads it through
 * the getters when binding.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "TROCA". */
public class Troca {

    /**
     * Null until the row is inserted, when TrocaDao writes the new SQLite row id here.
     */
    private Long id;
    private String motivo;
    /**
     * Kept as a Date here but stored in an INTEGER column as epoch milliseconds.
     */
    private java.util.Date data;
    private Long idPedido;

    public Troca() {
    }

    public Troca(Long id, String motivo, java.util.Date data, Long idPedido) {
        this.id = id;
        this.motivo = motivo;
        this.data = data;
        this.idPedido = idPedido;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public java.util.Date getData() {
        return data;
    }

    public void setData(java.util.Date data) {
        this.data = data;
    }

    public Long getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Long idPedido) {
        this.idPedido = idPedido;
    }
}
