/*
 * Plain holder for one CIDADE row, a nullable Long key and a name, which CidadeDao fills through
 * the constructor or setters and reads back through the getters.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "CIDADE". */
public class Cidade {

    private Long id;
    private String nome;

    public Cidade() {
    }

    public Cidade(Long id, String nome) {
        this.id = id;
        this.nome = nome;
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
}
