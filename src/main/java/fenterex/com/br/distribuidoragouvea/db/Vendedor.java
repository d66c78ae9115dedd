/*
 * Holds one row of VENDEDOR: a Long id key, a nome, and two Long references, idUsuario and
 * idZonaVenda. VendedorDao creates it with the four-argument constructor when reading and persists
 * it through the getters. Any field may be null and is then stored as SQL NULL.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "VENDEDOR". */
public class Vendedor {

    /**
     * Null before insert; VendedorDao sets it from the generated row id.
     */
    private Long id;
    private String nome;
    /**
     * Holds a Long id value; the VENDEDOR table declares no foreign key for it.
     */
    private Long idUsuario;
    private Long idZonaVenda;

    public Vendedor() {
    }

    public Vendedor(Long id, String nome, Long idUsuario, Long idZonaVenda) {
        this.id = id;
        this.nome = nome;
        this.idUsuario = idUsuario;
        this.idZonaVenda = idZonaVenda;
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

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Long getIdZonaVenda() {
        return idZonaVenda;
    }

    public void setIdZonaVenda(Long idZonaVenda) {
        this.idZonaVenda = idZonaVenda;
    }
}
