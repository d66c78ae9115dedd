/*
 * Holds one PRODUTO row: id, name, description, cost, price, product group id and an inactive
 * flag. Each field is a nullable wrapper, so a NULL column reads back as null and an unset field
 * is written as NULL. ProdutoDao builds instances through the seven-argument constructor, whose
 * parameters follow column order, and reads values back through the getters when binding.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "PRODUTO". */
public class Produto {

    /**
     * Null until inserted; ProdutoDao.updateKeyAfterInsert stores the SQLite row id here.
     */
    private Long id;
    private String nome;
    private String descricao;
    private Double custo;
    private Double valor;
    /**
     * Holds a ProdutoGrupo id as a plain number; no object link or constraint is kept here.
     */
    private Long idProdutoGrupo;
    /**
     * Stored in an INTEGER column; nothing here limits it to particular values.
     */
    private Integer inativo;

    public Produto() {
    }

    public Produto(Long id, String nome, String descricao, Double custo, Double valor, Long idProdutoGrupo, Integer inativo) {
        this.id = id;
        this.nome = nome;
        this.descricao = descricao;
        this.custo = custo;
        this.valor = valor;
        this.idProdutoGrupo = idProdutoGrupo;
        this.inativo = inativo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Double getCusto() {
        return custo;
    }

    public void setCusto(Double custo) {
        this.custo = custo;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Long getIdProdutoGrupo() {
        return idProdutoGrupo;
    }

    public void setIdProdutoGrupo(Long idProdutoGrupo) {
        this.idProdutoGrupo = idProdutoGrupo;
    }

    public Integer getInativo() {
        return inativo;
    }

    public void setInativo(Integer inativo) {
        this.inativo = inativo;
    }
}
