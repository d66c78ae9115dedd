/*
 * Tests the send and update buttons of Act_Transferencia. With nothing to send, the screen says
 * so. An unexported order blocks the update until it has been sent and marked exported; after that
 * the update succeeds and the local order is kept. The static helpers open the screen after login,
 * click a button and wait on the screen's two dialogs, and insert a pending order straight through
 * Act_Inicia.daoSession.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.espera;
import static fenterex.com.br.distribuidoragouvea.Ambiente.mensagem;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.Troca;
import fenterex.com.br.distribuidoragouvea.db.TrocaDetalhe;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Transferencia;

/** Act_Transferencia sends the unexported orders and downloads the tables again. */
@RunWith(RobolectricTestRunner.class)
public class TransferenciaTest {

    @Test
    public void enviaPedidosEAtualizaSoDepoisDeEnviados() throws Exception {
        Act_Transferencia tela = abreTransferencia();

        // The database starts with no orders, so sending finishes at once and only reports that
        // there was nothing to send.
        assertEquals("Processo Finalizado", executa(tela, "Enviar pedidos"));
        assertEquals("Não há Pedidos para serem enviados.", mensagem());

        // Builds an order for client 401 with 3 units of product 501.
        Pedido pedido = pedidoNaoEnviado(401L, 501L, 3, "Pedido do app");
        // The update is refused while an order is still unexported, so local work cannot be
        // overwritten before it is sent.
        assertEquals("Atualização não realizada", executa(tela, "Atualizar dados"));

        assertEquals("Dados Enviados com Sucesso", executa(tela, "Enviar pedidos"));
        assertEquals("Dados enviados com Sucesso!", mensagem());
        // Reloading from the DAO shows that the exportado flag was saved, not just set on the
        // screen's copy.
        assertTrue(Act_Inicia.daoSession.getPedidoDao().load(pedido.getId()).getExportado());

        assertEquals("Processo Finalizado", executa(tela, "Atualizar dados"));
        assertEquals("Dados Atualizados com Sucesso", mensagem());
        // The single order is the one inserted above; it survives the update now that it is
        // exported.
        assertEquals(1, Act_Inicia.daoSession.getPedidoDao().count()); // no import asked: local orders stay
    }

    static Act_Transferencia abreTransferencia() throws Exception {
        android.app.Activity menu = Ambiente.entra("JOAO", "123");
        clica(menu, "Transferência");
        return (Act_Transferencia) proxima(menu);
    }

    /** Clicks the button, waits for the worker's alert and the progress dialog to close; gives the alert's title. */
    static String executa(Act_Transferencia tela, String botao) throws Exception {
        // Clearing the field first stops the wait below from being satisfied by the alert left
        // over from an earlier call; otherwise executa could return the previous title.
        tela.alertDialog = null;
        clica(tela, botao);
        // All three conditions are needed: a new alert must exist and be showing, and the progress
        // dialog must have closed, before its title is read.
        espera(() -> tela.alertDialog != null && tela.alertDialog.isShowing() && !tela.dialog.isShowing());
        return ((TextView) tela.alertDialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    /** A finalized, unexported order of seller 150 with one item and an exchange, as Act_PedidoCadastro saves it. */
    static Pedido pedidoNaoEnviado(long cliente, long produto, int quantidade, String observacao) {
        DaoSession dao = Act_Inicia.daoSession;
        Pedido pedido = new Pedido(null, cliente, new Date(), quantidade * 2.0, 1L, 150L, observacao, true, false);
        dao.getPedidoDao().insert(pedido);
        dao.getPedidoDetalheDao().insert(new PedidoDetalhe(null, pedido.getId(), produto, quantidade, 2.0, quantidade * 2.0));
        // The exchange is tied to the order by its id and holds one unit of product 500.
        Troca troca = new Troca(null, "Vencido", new Date(), pedido.getId());
        dao.getTrocaDao().insert(troca);
        dao.getTrocaDetalheDao().insert(new TrocaDetalhe(null, troca.getId(), 500L, 1));
        assertFalse(pedido.getExportado());
        return pedido;
    }
}
