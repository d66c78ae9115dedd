/*
 * Drives the client lookup as a user does: log in, open it from the menu, filter and pick clients,
 * then go back. It also checks that removing the city and zone rows a client points to blanks
 * those labels, partly or fully, while the other fields still show.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.escolhe;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenterex.com.br.distribuidoragouvea.screen.Act_Cliente;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Menu;

/** The client lookup, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class ClienteTest {

    @Test
    public void buscaClienteAtivoEMostraCidadeEZona() throws Exception {
        Activity menu = Ambiente.entra("JOAO", "123");
        clica(menu, "Clientes");
        Activity cliente = proxima(menu);
        assertTrue(cliente instanceof Act_Cliente);

        AutoCompleteTextView busca = cliente.findViewById(R.id.txtBuscaCliente);
        Ambiente.filtra(busca, "ba");
        assertEquals(1, busca.getAdapter().getCount()); // Bar do Zé is inactive

        // Picks the first suggestion left after filtering by this text.
        escolhe(busca, "mercado", 0);
        assertEquals("SAO PAULO, 01211-000", texto(cliente, R.id.lblCidadeCliente));
        assertEquals("ZONA CENTRO", texto(cliente, R.id.lblZonaVendaCliente));

        // a client whose city and zone rows are missing still shows its other fields
        Act_Inicia.daoSession.getCidadeDao().deleteByKey(2L);
        // Deleted through the shared session, so the screen's own lookups of these keys come back
        // empty for the client chosen next.
        Act_Inicia.daoSession.getZonaVendaDao().deleteByKey(300L);
        escolhe(busca, "padaria", 0);
        // Once the city row is gone, only the part after the comma remains.
        assertEquals(", 13010-050", texto(cliente, R.id.lblCidadeCliente));
        assertEquals("Márcia", texto(cliente, R.id.lblContatoCliente));
        assertEquals("", texto(cliente, R.id.lblZonaVendaCliente));

        // Back is expected to start the menu again, which proxima then opens.
        cliente.onBackPressed();
        assertTrue(proxima(cliente) instanceof Act_Menu);
    }

    static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
