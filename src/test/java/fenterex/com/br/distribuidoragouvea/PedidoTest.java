/*
 * Covers the order list and a new order for client 400, and provides the fixtures and widget
 * helpers that the other order tests import. The test reads the client search, deletes two orders
 * through the options menu, then creates an order with one item and an observation. It checks the
 * stored Pedido, its detail, and that the pending items were emptied. The fixtures write into
 * Act_Inicia's static session, so each test calls Ambiente.entra before using them.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.escolhe;
import static fenterex.com.br.distribuidoragouvea.Ambiente.mensagem;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static fenterex.com.br.distribuidoragouvea.ClienteTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.db.Cliente;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.FormaPagamento;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDao;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalheDao;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;

/** A zone client's finalized orders, deleting one, and a new order finalized. */
@RunWith(RobolectricTestRunner.class)
public class PedidoTest {

    @Test
    public void listaDeletaCriaEFinalizaPedido() throws Exception {
        Activity menu = Ambiente.entra("JOAO", "123");
        // Four orders of client 400 with seller 150, three of them finalized; outro, inserted
        // last, has the highest id.
        Pedido antigo = pedido(400, "2026-11-05", 1, true, false, 500, 10, 7.9);
        pedido(400, "2026-11-20", 130, true, false, 502, 2, 22.5); // the last one
        pedido(400, "2026-10-01", 1, false, false, 501, 1, 2.0); // not finalized: not listed
        Pedido outro = pedido(400, "2026-11-10", 1, true, false, 501, 5, 2.0);
        clica(menu, "Pedidos");
        Activity lista = proxima(menu);
        AutoCompleteTextView busca = lista.findViewById(R.id.txtBuscaClientePedido);
        List<Long> clientes = new ArrayList<>();
        for (int i = 0; i < busca.getAdapter().getCount(); i++) {
            clientes.add(((Cliente) busca.getAdapter().getItem(i)).getId());
        }
        // The search offers clients 380, 400 and 401, in this order.
        assertEquals(List.of(380L, 400L, 401L), clientes);
        // Novo stays disabled until a client is chosen.
        assertFalse(lista.findViewById(R.id.btnNovoPedido).isEnabled());

        escolhe(busca, "mercado", 0);
        RecyclerView pedidos = lista.findViewById(R.id.ltvPedidos);
        // Three orders are listed: the finalized ones, without the one that is not finalized.
        assertEquals(3, pedidos.getAdapter().getItemCount());
        Button abrir = lista.findViewById(R.id.btnAbrirPedido);
        assertFalse(abrir.isEnabled());
        linha(pedidos, 0).performClick(); // newest id first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // drawn before the next tap
        // Deleting goes through the options menu and then a confirmation dialog.
        shadowOf(lista).clickMenuItem(R.id.mnuDeletar);
        botao(Dialog.BUTTON_POSITIVE);
        assertNull(sessao().getPedidoDao().load(outro.getId()));
        // The remaining orders are the one with payment 130 at position 0 and antigo at position
        // 1.
        linha(pedidos, 1).performClick(); // the older one, moved up by the deletion
        assertTrue(abrir.isEnabled());
        assertEquals("Editar", abrir.getText().toString());
        shadowOf(lista).clickMenuItem(R.id.mnuDeletar);
        assertEquals("Deseja Realmente Deletar este Pedido?", mensagem());
        botao(Dialog.BUTTON_POSITIVE);
        assertNull(sessao().getPedidoDao().load(antigo.getId()));
        assertEquals(1, pedidos.getAdapter().getItemCount());
        // The deletion clears the selection, so Abrir is disabled again.
        assertFalse(abrir.isEnabled());

        clica(lista, "Novo");
        Activity cadastro = proxima(lista);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), texto(cadastro, R.id.txtDataPedido));
        assertEquals("30 DIAS", formaPagamento(cadastro)); // id 130, from the last order
        assertFalse(cadastro.findViewById(R.id.btnFinalizarPedido).isEnabled());
        clica(cadastro, "Incluir");
        Activity incluir = proxima(cadastro);
        linha(incluir.findViewById(R.id.ltvProdutoIncluir), 0).performClick(); // 501: group 160 comes first
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtQtdDialogInc)).setText("3");
        // Quantity 3 of 501 at 2.0 makes the 6.0 total checked after returning.
        botao(Dialog.BUTTON_POSITIVE);
        incluir.onBackPressed();
        cadastro = proxima(incluir);
        assertEquals(real(6.0), texto(cadastro, R.id.lblTotalPedidoCadastro));
        // The observation is set through the options menu before finalizing.
        shadowOf(cadastro).clickMenuItem(R.id.mnuObs);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtObs)).setText("Entregar cedo");
        botao(Dialog.BUTTON_POSITIVE);
        clica(cadastro, "Finalizar");
        assertEquals("Dados Gravados com Sucesso", mensagem());
        botao(Dialog.BUTTON_POSITIVE);
        lista = proxima(cadastro);
        // The list now holds the order with payment 130 and the new one.
        assertEquals(2, ((RecyclerView) lista.findViewById(R.id.ltvPedidos)).getAdapter().getItemCount());

        // The new order is taken as the one with the highest id.
        Pedido novo = sessao().getPedidoDao().queryBuilder().orderDesc(PedidoDao.Properties.Id).limit(1).unique();
        assertEquals(List.of(400L, 130L, 150L), List.of(novo.getIdCliente(), novo.getIdFormaPagamento(), novo.getIdVendedor()));
        assertEquals("Entregar cedo", novo.getObservacao());
        assertTrue(novo.getFinalizado());
        assertEquals(6.0, novo.getTotal(), 0.001);
        PedidoDetalhe detalhe = detalhes(novo).get(0);
        assertEquals(List.of(501L, 3L), List.of(detalhe.getIdProduto(), (long) detalhe.getQuantidade()));
        // Finalizing leaves PedidoTemp, the store of pending items, empty.
        assertEquals(0, sessao().getPedidoTempDao().count());
    }

    /**
     * Every helper reads and writes this one static session of Act_Inicia.
     */
    static DaoSession sessao() {
        return Act_Inicia.daoSession;
    }

    /** A fixture: an order with one line, as an earlier order of the client. */
    static Pedido pedido(long cliente, String data, long formaPagamento, boolean finalizado, boolean exportado,
                         long produto, int quantidade, double unitario) throws Exception {
        // The total is quantidade × unitario of the single line, e.g. 10 × 7.9 = 79.0, and the
        // seller is fixed at 150; later detalhe calls add lines without changing this total.
        Pedido p = new Pedido(null, cliente, new SimpleDateFormat("yyyy-MM-dd").parse(data), quantidade * unitario,
                formaPagamento, 150L, "", finalizado, exportado);
        // greenDAO's insert sets p's generated id, which detalhe needs as the detail's order id.
        sessao().getPedidoDao().insert(p);
        detalhe(p, produto, quantidade, unitario);
        return p;
    }

    static void detalhe(Pedido p, long produto, int quantidade, double unitario) {
        // A detail's total is quantidade × unitario, e.g. 24 × 2.0 = 48.0.
        sessao().getPedidoDetalheDao().insert(new PedidoDetalhe(null, p.getId(), produto, quantidade, unitario, quantidade * unitario));
    }

    static List<PedidoDetalhe> detalhes(Pedido p) {
        // All details whose IdPedido is p's id, in the query's default order.
        return sessao().getPedidoDetalheDao().queryBuilder().where(PedidoDetalheDao.Properties.IdPedido.eq(p.getId())).list();
    }

    /** The row at posicao of a list, once laid out. */
    static View linha(RecyclerView lista, int posicao) {
        // Idling 100 ms lets the list lay out; a position still not bound returns a null view
        // holder, which throws NullPointerException here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    /** Presses a button of the latest dialog, support or framework AlertDialog. */
    static void botao(int qual) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns a plain Dialog, so the cast follows its actual class; a dialog
        // of neither class throws ClassCastException.
        Button botao = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(qual)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(qual);
        botao.performClick();
        // Idling runs what the click posted, such as a screen closing, before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String formaPagamento(Activity cadastro) {
        // Reads the name of the selected FormaPagamento, e.g. "30 DIAS" for id 130.
        return ((FormaPagamento) ((Spinner) cadastro.findViewById(R.id.spnFormaPagamentoPedido)).getSelectedItem()).getNome();
    }

    static String real(double valor) {
        // Uses the Brazilian currency format, e.g. 67.5 as R$ 67,50, so the expected values match
        // the labels' format.
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(valor);
    }
}
