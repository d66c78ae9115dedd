/*
 * Holds one row of TROCA_DETALHE: a Long id key plus idTroca, idProduto and an Integer quantidade.
 * TrocaDetalheDao builds it with the four-argument constructor when reading a cursor and reads the
 * getters when binding. Every field may be null, which is stored as SQL NULL.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "TROCA_DETALHE". */
public class TrocaDetalhe {

    /**
     * Null before insert; TrocaDetalheDao sets it from the SQLite row id afterwards.
     */
    private Long id;
    private Long idTroca;
    private Long idProduto;
    /**
     * Boxed so that a missing quantity stays null instead of reading as 0.
     */
    private Integer quantidade;

    public TrocaDetalhe() {
    }

    public TrocaDetalhe(Long id, Long idTroca, Long idProduto, Integer quantidade) {
        this.id = id;
        this.idTroca = idTroca;
        this.idProduto = idProduto;
        this.quantidade = quantidade;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdTroca() {
        return idTroca;
    }

    public void setIdTroca(Long idTroca) {
        this.idTroca = idTroca;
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
}
