/*
 * Mutable holder for one CLIENTE row: sixteen nullable fields, set through the full constructor or
 * the setters and read back through the getters, with no validation or derived values.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "CLIENTE". */
public class Cliente {

    private Long id;
    private String razao;
    private String nome;
    private String endereco;
    /**
     * The street number is a String, so values with letters or leading zeros are kept exactly as
     * given.
     */
    private String numero;
    private String bairro;
    private String complemento;
    /**
     * Same type as Cidade's key, but nothing in this class checks that a matching Cidade exists or
     * keeps the two in step.
     */
    private Long idCidade;
    /**
     * cep, cnpj and ie are Strings, so any dots, dashes or leading zeros are stored unchanged; no
     * format is checked here.
     */
    private String cep;
    private String cnpj;
    private String ie;
    private String telefone;
    private String celular;
    /**
     * Like idCidade, a plain Long with no check against any other record.
     */
    private Long idZonaVenda;
    private String contato;
    /**
     * An Integer rather than a Boolean, so any integer value, or null, is stored as given; this
     * class does not treat it as a flag.
     */
    private Integer inativo;

    /**
     * Leaves every field null until the setters fill them in.
     */
    public Cliente() {
    }

    /**
     * Arguments are assigned by position in field order; most are Strings, so two swapped String
     * arguments still compile and silently land in the wrong fields.
     */
    public Cliente(Long id, String razao, String nome, String endereco, String numero, String bairro, String complemento, Long idCidade, String cep, String cnpj, String ie, String telefone, String celular, Long idZonaVenda, String contato, Integer inativo) {
        this.id = id;
        this.razao = razao;
        this.nome = nome;
        this.endereco = endereco;
        this.numero = numero;
        this.bairro = bairro;
        this.complemento = complemento;
        this.idCidade = idCidade;
        this.cep = cep;
        this.cnpj = cnpj;
        this.ie = ie;
        this.telefone = telefone;
        this.celular = celular;
        this.idZonaVenda = idZonaVenda;
        this.contato = contato;
        this.inativo = inativo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRazao() {
        return razao;
    }

    public void setRazao(String razao) {
        this.razao = razao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public Long getIdCidade() {
        return idCidade;
    }

    public void setIdCidade(Long idCidade) {
        this.idCidade = idCidade;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public Long getIdZonaVenda() {
        return idZonaVenda;
    }

    public void setIdZonaVenda(Long idZonaVenda) {
        this.idZonaVenda = idZonaVenda;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public Integer getInativo() {
        return inativo;
    }

    public void setInativo(Integer inativo) {
        this.inativo = inativo;
    }
}
