/*
 * Holds one row of USUARIO: a Long id key plus nome and senha strings. UsuarioDao builds it from a
 * cursor with the three-argument constructor and writes it back through the getters.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "USUARIO". */
public class Usuario {

    private Long id;
    private String nome;
    private String senha;

    public Usuario() {
    }

    public Usuario(Long id, String nome, String senha) {
        this.id = id;
        this.nome = nome;
        this.senha = senha;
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

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }
}
