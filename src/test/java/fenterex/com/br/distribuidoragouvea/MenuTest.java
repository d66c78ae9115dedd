/*
 * Logs in as ADMIN, who has no seller, and checks three things: Pedidos only shows a message, each
 * of four other buttons opens its screen and that screen's back press starts a new Act_Menu, and
 * Sair finishes the menu.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.mensagem;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenterex.com.br.distribuidoragouvea.screen.Act_Cliente;
import fenterex.com.br.distribuidoragouvea.screen.Act_Listagem;
import fenterex.com.br.distribuidoragouvea.screen.Act_Menu;
import fenterex.com.br.distribuidoragouvea.screen.Act_Produto;
import fenterex.com.br.distribuidoragouvea.screen.Act_Transferencia;

/** Each menu button opens its screen; Pedidos is blocked without a seller; Sair leaves. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void botoesAbremSuasTelasEPedidosExigeVendedor() throws Exception {
        Activity menu = Ambiente.entra("ADMIN", "admin");

        clica(menu, "Pedidos");
        assertEquals("Nenhum Vendedor encontrado para este usuário", mensagem());
        assertFalse(menu.isFinishing());
        // No activity was started and the menu is not finishing, so the refusal leaves the user on
        // the menu.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Each call returns the menu started by the back press, so the next button is clicked on
        // that new instance rather than on the first one.
        menu = abreEVolta(menu, "Clientes", Act_Cliente.class);
        menu = abreEVolta(menu, "Produtos", Act_Produto.class);
        menu = abreEVolta(menu, "Transferência", Act_Transferencia.class);
        menu = abreEVolta(menu, "Listagem", Act_Listagem.class);

        clica(menu, "Sair");
        assertTrue(menu.isFinishing());
    }

    /**
     * Clicks botao, checks the exact class of the next activity, presses back, and requires the
     * activity then started to be Act_Menu.
     */
    private static Activity abreEVolta(Activity menu, String botao, Class<?> tela) throws Exception {
        clica(menu, botao);
        Activity aberta = proxima(menu);
        assertEquals(tela, aberta.getClass());
        aberta.onBackPressed();
        Activity volta = proxima(aberta);
        assertTrue(volta instanceof Act_Menu);
        return volta;
    }
}
