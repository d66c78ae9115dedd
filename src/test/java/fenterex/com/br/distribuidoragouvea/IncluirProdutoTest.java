/*
 * Drives a new order for client 400 from the menu to the product-inclusion screen, then checks its
 * list, its code and name searches, the include dialog and the cost popup on a long press. Two
 * earlier finalized orders of that client fill the list and the dialog's last-purchase spinner.
 * The test shares PedidoTest's static session, fixtures and widget helpers, and Ambiente's
 * navigation helpers, so each screen is reached through the one before it with proxima.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.escolhe;
import static fenterex.com.br.distribuidoragouvea.Ambiente.espera;
import static fenterex.com.br.distribuidoragouvea.Ambiente.mensagem;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.detalhe;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.linha;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.pedido;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.real;
import static fenterex.com.br.distribuidoragouvea.PedidoTest.sessao;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoTemp;
import fenterex.com.br.distribuidoragouvea.db.UltimasCompras;

/** Products of the client's earlier orders, search by code and name, the include dialog and the cost on long press. */
@RunWith(RobolectricTestRunner.class)
public class IncluirProdutoTest {

    @Test
    public void listaBuscaIncluiEMostraCusto() throws Exception {
        Activity menu = Ambiente.entra("JOAO", "123");
        // The first order holds 500, 502 and 503, and the later one repeats 502, so 502 has two
        // past purchases and 500 one.
        Pedido primeiro = pedido(400, "2026-11-05", 1, true, false, 500, 10, 7.9);
        detalhe(primeiro, 502, 2, 22.0);
        detalhe(primeiro, 503, 1, 8.0); // inactive
        pedido(400, "2026-11-20", 1, true, false, 502, 4, 22.5);
        clica(menu, "Pedidos");
        Activity lista = proxima(menu);
        escolhe(lista.findViewById(R.id.txtBuscaClientePedido), "mercado", 0);
        clica(lista, "Novo");
        Activity cadastro = proxima(lista);
        clica(cadastro, "Incluir");
        Activity incluir = proxima(cadastro);

        RecyclerView produtos = incluir.findViewById(R.id.ltvProdutoIncluir);
        // Only 500 and 502 are listed: 503 is in the client's history but inactive.
        assertEquals(List.of("500", "502"), codigos(produtos));
        EditText codigo = incluir.findViewById(R.id.txtBuscaCodigoProduto);
        // The code search reaches 501, which no earlier order holds, so it covers products outside
        // the history; 503 gives an empty list because it is inactive.
        codigo.setText("501");
        assertEquals(List.of("501"), codigos(produtos));
        codigo.setText("503");
        assertEquals(List.of(), codigos(produtos));
        // The code field is cleared first so only the name filter applies.
        codigo.setText("");
        ((EditText) incluir.findViewById(R.id.txtBuscaNomeProduto)).setText("ar"); // FEIJAO CARIOCA is inactive
        assertEquals(List.of("502"), codigos(produtos));

        linha(produtos, 0).performClick();
        AlertDialog inclui = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("502", ((TextView) inclui.findViewById(R.id.lblCodDialogInc)).getText().toString());
        assertEquals("22.5", ((EditText) inclui.findViewById(R.id.txtValorDialogInc)).getText().toString());
        Spinner ultimas = inclui.findViewById(R.id.spnUltiCompra);
        // Ambiente.espera returns the adapter it waits for; its two entries are the two orders
        // that hold 502.
        SpinnerAdapter compras = espera(ultimas::getAdapter);
        assertEquals(2, compras.getCount());
        assertEquals(4, (int) ((UltimasCompras) compras.getItem(0)).getQtd()); // newest first
        EditText quantidade = inclui.findViewById(R.id.txtQtdDialogInc);
        // A quantity of 0 keeps the positive button disabled; 3 enables it and gives 3 × 22.5 =
        // 67.5.
        quantidade.setText("0");
        assertFalse(inclui.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        quantidade.setText("3");
        assertTrue(inclui.getButton(Dialog.BUTTON_POSITIVE).isEnabled());
        assertEquals(real(67.5), ((TextView) inclui.findViewById(R.id.lblTotalDialogInc)).getText().toString());
        PedidoTest.botao(Dialog.BUTTON_POSITIVE);
        // Confirming writes a PedidoTemp row, a pending item of the order being built, with the
        // dialog's product, quantity and total.
        PedidoTemp temp = sessao().getPedidoTempDao().loadAll().get(0);
        assertEquals(List.of(502L, 3L, 67.5), List.of(temp.getIdProduto(), (long) temp.getQuantidade(), temp.getTotal()));
        // A price with a comma is refused with a message, not dropped unsaid.
        codigo.setText("502");
        linha(produtos, 0).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtValorDialogInc)).setText("22,5");
        PedidoTest.botao(Dialog.BUTTON_POSITIVE);
        assertEquals("Quantidade ou valor inválido", ShadowToast.getTextOfLatestToast());

        // A real long touch shows the cost, and its release opens nothing else.
        codigo.setText("500");
        // The dialogs are counted before the touch, so the check below proves exactly one new
        // dialog, the cost, and no include dialog from the release.
        int mostrados = ShadowDialog.getShownDialogs().size();
        toqueLongo(linha(produtos, 0));
        Dialog custo = ShadowDialog.getLatestDialog();
        assertEquals("Valor de Custo", ((TextView) custo.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(real(4.5), mensagem());
        assertEquals(mostrados + 1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Reads the code label at each adapter position; linha idles the main looper before each read
     * so the row has a view holder.
     */
    static List<String> codigos(RecyclerView produtos) {
        List<String> codigos = new ArrayList<>();
        for (int i = 0; i < produtos.getAdapter().getItemCount(); i++) {
            codigos.add(((TextView) linha(produtos, i).findViewById(R.id.lblCodListInc)).getText().toString());
        }
        return codigos;
    }

    /** Finger down, held past the long-press timeout, then lifted, as the framework delivers it. */
    static void toqueLongo(View view) {
        // Down and up share inicio as their down time, so they form one gesture at point (5, 5) of
        // the view.
        long inicio = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Idling past the long-press timeout, with 200 ms to spare, lets the long press fire while
        // the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // This idle runs whatever the release posted, such as a click, before the caller counts
        // dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
