/*
 * Holds one PROPRIEDADE row: a nullable id and a lastUpdate string, stored as TEXT exactly as
 * given with no format checked here.
 */
package fenterex.com.br.distribuidoragouvea.db;

/** Entity mapped to table "PROPRIEDADE". */
public class Propriedade {

    private Long id;
    private String lastUpdate;

    public Propriedade() {
    }

    public Propriedade(Long id, String lastUpdate) {
        this.id = id;
        this.lastUpdate = lastUpdate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
