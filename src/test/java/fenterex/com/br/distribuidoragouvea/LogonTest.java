/*
 * Logs in on the Act_Logon that iniciaApp(true) reaches, first with an unknown user, then a wrong
 * password, then a user with no seller, each refused with its own message. It then logs in as
 * JOAO, who is bound to seller 150. A second Act_Logon logs in as admin to show that the static
 * seller from the earlier login is not kept.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.entra;
import static fenterex.com.br.distribuidoragouvea.Ambiente.mensagem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenterex.com.br.distribuidoragouvea.screen.Act_Logon;
import fenterex.com.br.distribuidoragouvea.screen.Act_Menu;

/** The login against Usuario and the seller bound to it. */
@RunWith(RobolectricTestRunner.class)
public class LogonTest {

    @Test
    public void entraComVendedorOuAdminERecusaOsOutros() throws Exception {
        Activity logon = Ambiente.iniciaApp(true);

        // A refused login returns null from entra, and mensagem gives the text that was shown.
        assertNull(entra(logon, "NINGUEM", "123"));
        assertEquals("Usuário não encontrardo", mensagem());
        assertNull(entra(logon, "joao", "errada"));
        assertEquals("Senha incorreta", mensagem());
        assertNull(entra(logon, "maria", "456"));
        assertEquals("Usuário não possui nenhum Vendedor vinculado", mensagem());

        // Surrounding spaces and lower case still match JOAO.
        Activity menu = entra(logon, " joao ", "123");
        assertTrue(menu instanceof Act_Menu);
        assertEquals(150L, (long) Act_Logon.vendedor.getId());

        // A later login in the same process keeps no earlier seller.
        Activity outro = Robolectric.buildActivity(Act_Logon.class).setup().get();
        Activity admin = entra(outro, "admin", "admin");
        assertTrue(admin instanceof Act_Menu);
        clica(admin, "Pedidos");
        // Pedidos refusing admin shows that Act_Logon.vendedor no longer holds the earlier 150.
        assertEquals("Nenhum Vendedor encontrado para este usuário", mensagem());
    }
}
