/*
 * Checks the first start: iniciaApp(true) ends on Act_Logon, with each of the nine tables holding
 * the rows the server sent, counted one DAO at a time. It then stops the server and starts
 * Act_Inicia again, which still reaches Act_Logon and leaves its dialog field null.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Logon;

/** The first access downloads the nine tables and opens Act_Logon; a later start only opens it. */
@RunWith(RobolectricTestRunner.class)
public class IniciaTest {

    @Test
    public void primeiroAcessoSincronizaEDepoisSoAbreOLogon() throws Exception {
        assertTrue(Ambiente.iniciaApp(true) instanceof Act_Logon);
        DaoSession sessao = Act_Inicia.daoSession;
        assertEquals(3, sessao.getUsuarioDao().count());
        assertEquals(2, sessao.getVendedorDao().count());
        assertEquals(2, sessao.getZonaVendaDao().count());
        assertEquals(2, sessao.getFormaPagamentoDao().count());
        assertEquals(2, sessao.getCidadeDao().count());
        assertEquals(2, sessao.getProdutoGrupoDao().count());
        assertEquals(4, sessao.getProdutoDao().count());
        assertEquals(5, sessao.getClienteDao().count());
        assertEquals(1, sessao.getPropriedadeDao().count());
        // Client 380 is loaded by id to check that a downloaded text, accents included, is stored
        // as sent.
        assertEquals("Cliente Balcão", sessao.getClienteDao().load(380L).getRazao());

        // Once the server is stopped, reaching Act_Logon shows that the later start does not
        // depend on it.
        Ambiente.servidor.parar();
        Act_Inicia inicia = Robolectric.buildActivity(Act_Inicia.class).setup().get();
        Activity logon = proxima(inicia);
        assertTrue(logon instanceof Act_Logon);
        assertNull(inicia.dialog);
    }
}
