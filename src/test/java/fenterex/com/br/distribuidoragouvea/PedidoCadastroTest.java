/*
 * Sets up two orders of client 401: an exported one with payment form 130, and a finalized,
 * unexported one with items 502, 500 and 501. The exported one is opened to check that it is
 * read-only and that back leaves it without asking. The other is edited by removing two items,
 * altering one and changing the payment form, then finalized, and the stored Pedido and its
 * details are read back. A second edit is abandoned through the leave question, and both the
 * database and the list are checked to still hold the finalized values.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.escolhe;
import static fenterex.com.br.distribuidoragouvea.Ambiente.mensagem;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static fenterex.com.br.distribuidoragouvea.ClienteTest.texto;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.botao;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.detalhes;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.linha;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.pedido;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.real;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.sessao;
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.screen.Act_Pedido;
import fenterex.com.br.distribuidoragouvea.screen.Act_PedidoCadastro;

/** An exported order is read-only; editing a stored one (payment, alter, remove) saves or, on leaving, is discarded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h760dp") // a phone screen tall enough for three items under the exported label
public class PedidoCadastroTest {

    @Test
    public void exportadoSoConsultaEEdicaoGravaOuDescarta() throws Exception {
        Activity menu = Ambiente.entra("JOAO", "123");
        pedido(401, "2026-11-12", 130, true, true, 502, 4, 22.5);
        // The fixture total covers only its first line, 22.5; the three details sum to 22.5 + 79.0
        // + 48.0 = 149.5, the total the edit screen shows.
        Pedido aberto = pedido(401, "2026-11-15", 1, true, false, 502, 1, 22.5);
        PedidoTest.detalhe(aberto, 500, 10, 7.9);
        PedidoTest.detalhe(aberto, 501, 24, 2.0);
        clica(menu, "Pedidos");
        Activity lista = proxima(menu);
        escolhe(lista.findViewById(R.id.txtBuscaClientePedido), "padaria", 0);

        // Position 1 is the exported order, inserted first and so given the lower id; with it
        // selected the button reads Abrir.
        linha(lista.findViewById(R.id.ltvPedidos), 1).performClick();
        clica(lista, "Abrir");
        Activity cadastro = proxima(lista);
        assertEquals(View.VISIBLE, cadastro.findViewById(R.id.lblExportado).getVisibility());
        assertEquals("30 DIAS", PedidoTest.formaPagamento(cadastro)); // its stored 130
        assertFalse(cadastro.findViewById(R.id.btnIncluirPedido).isEnabled());
        assertFalse(cadastro.findViewById(R.id.btnFinalizarPedido).isEnabled());
        // Selecting an item of an exported order leaves Remover disabled.
        linha(cadastro.findViewById(R.id.ltvProdutoPedido), 0).performClick();
        assertFalse(cadastro.findViewById(R.id.btnRemoverPedido).isEnabled());
        cadastro.onBackPressed(); // no question for an exported order
        lista = proxima(cadastro);
        assertTrue(lista instanceof Act_Pedido);

        // Position 0 is the unexported order, and its button reads Editar.
        linha(lista.findViewById(R.id.ltvPedidos), 0).performClick();
        clica(lista, "Editar");
        cadastro = proxima(lista);
        assertEquals(View.GONE, cadastro.findViewById(R.id.lblExportado).getVisibility());
        assertEquals(real(149.5), texto(cadastro, R.id.lblTotalPedidoCadastro));
        ((Spinner) cadastro.findViewById(R.id.spnFormaPagamentoPedido)).setSelection(1); // 30 DIAS
        RecyclerView itens = cadastro.findViewById(R.id.ltvProdutoPedido);
        // Row 0 is 502; removing it leaves 127.0, and removing 501 (24 × 2.0 = 48.0) leaves the
        // 79.0 of 500 alone.
        linha(itens, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // drawn before the next tap
        clica(cadastro, "Remover");
        linha(itens, 1).performClick(); // 501, moved up by the removal
        clica(cadastro, "Remover");
        assertEquals(real(79.0), texto(cadastro, R.id.lblTotalPedidoCadastro));
        linha(itens, 0).performClick();
        // Alterar reopens the include dialog on 500; a quantity of 5 gives 5 × 7.9 = 39.5.
        clica(cadastro, "Alterar");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtQtdDialogInc)).setText("5");
        botao(Dialog.BUTTON_POSITIVE);
        assertEquals(real(39.5), texto(cadastro, R.id.lblTotalPedidoCadastro));
        clica(cadastro, "Finalizar");
        // Confirms the saved message, which returns to Act_Pedido.
        botao(Dialog.BUTTON_POSITIVE);
        lista = proxima(cadastro);

        // Reloaded by id, so the checks read what finalizing stored rather than the object the
        // test holds.
        aberto = sessao().getPedidoDao().load(aberto.getId());
        assertEquals(130L, (long) aberto.getIdFormaPagamento());
        assertEquals(39.5, aberto.getTotal(), 0.001);
        List<PedidoDetalhe> detalhes = detalhes(aberto);
        assertEquals(1, detalhes.size());
        assertEquals(List.of(500L, 5L), List.of(detalhes.get(0).getIdProduto(), (long) detalhes.get(0).getQuantidade()));

        // Leaving asks; "Não" stays, "Sim" discards the edits.
        linha(lista.findViewById(R.id.ltvPedidos), 0).performClick();
        clica(lista, "Editar");
        cadastro = proxima(lista);
        linha(cadastro.findViewById(R.id.ltvProdutoPedido), 0).performClick();
        clica(cadastro, "Remover");
        ((Spinner) cadastro.findViewById(R.id.spnFormaPagamentoPedido)).setSelection(0);
        cadastro.onBackPressed();
        assertEquals("Você deseja realmente sair? todos os dados deste pedido serão perdidos", mensagem());
        // The positive button is "Não": it closes the question and the screen stays open.
        botao(Dialog.BUTTON_POSITIVE);
        assertFalse(cadastro.isFinishing());
        cadastro.onBackPressed();
        // The negative button is "Sim"; leaving this way clears the static
        // Act_PedidoCadastro.pedido and every PedidoTemp row, while the stored order keeps its
        // single detail.
        botao(Dialog.BUTTON_NEGATIVE);
        lista = proxima(cadastro);
        assertTrue(lista instanceof Act_Pedido);
        assertNull(Act_PedidoCadastro.pedido);
        assertEquals(0, sessao().getPedidoTempDao().count());
        assertEquals(1, detalhes(aberto).size());
        // The list and the order read again show what is stored, not the discarded edits.
        escolhe(lista.findViewById(R.id.txtBuscaClientePedido), "padaria", 0);
        View linhaPedido = linha(lista.findViewById(R.id.ltvPedidos), 0);
        assertEquals(real(39.5), ((TextView) linhaPedido.findViewById(R.id.lblTotalListPedido)).getText().toString());
        assertEquals(130L, (long) sessao().getPedidoDao().load(aberto.getId()).getIdFormaPagamento());
    }
}
