/*
 * Walks through writing an order for the first client matching "mercado" and adds product 502 to
 * it. The test then opens the exchange screen from the order's menu item and checks that leaving
 * it with "Sim" empties the temporary exchange table. It reopens the screen, changes the reason
 * and date, includes three products, removes two and changes the quantity of the last one. Finally
 * it finishes both screens and checks the saved Pedido, Troca and TrocaDetalhe rows. The static
 * helpers wrap the Robolectric steps; linha keeps running the main looper until the RecyclerView
 * has bound the wanted row.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.espera;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.Troca;
import fenterex.com.br.distribuidoragouvea.db.TrocaDetalhe;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Troca;

/** The exchange of an order being written, saved with the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp") // a phone screen tall enough for three exchange products
public class TrocaTest {

    @Test
    public void trocaComDataPropriaEGravadaComOPedido() throws Exception {
        Activity menu = Ambiente.entra("JOAO", "123");
        DaoSession dao = Act_Inicia.daoSession;
        clica(menu, "Pedidos");
        Activity pedidos = proxima(menu);
        Ambiente.escolhe(pedidos.findViewById(R.id.txtBuscaClientePedido), "mercado", 0);
        clica(pedidos, "Novo");
        Activity cadastro = proxima(pedidos);
        clica(cadastro, "Incluir");
        Activity incluir = proxima(cadastro);
        // Adds the order's own item. Its quantity field is txtQtdDialogInc, while the exchange's
        // include dialog uses txtQtdDialogIncTroc.
        inclui(incluir, "502", R.id.txtQtdDialogInc, "2");
        incluir.onBackPressed();
        cadastro = proxima(incluir);

        // Leaving the exchange and confirming with "Sim" discards its products.
        Activity troca = abreTroca(cadastro);
        clica(troca, "Incluir");
        incluir = proxima(troca);
        inclui(incluir, "501", R.id.txtQtdDialogIncTroc, "1");
        incluir.onBackPressed();
        troca = proxima(incluir);
        // Exchange products stay in the TrocaTemp table while the order is being written.
        assertEquals(1, dao.getTrocaTempDao().count());
        troca.onBackPressed();
        botao(DialogInterface.BUTTON_NEGATIVE).performClick(); // "Sim"
        cadastro = proxima(troca);
        assertEquals(0, dao.getTrocaTempDao().count());

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Formatting and parsing with dd/MM/yyyy cuts today down to midnight. The equality check
        // near the end therefore holds only if the saved order date also carries no time of day.
        Date hoje = sdf.parse(sdf.format(new Date()));
        troca = abreTroca(cadastro);
        assertEquals(sdf.format(hoje), texto(troca, R.id.txtDataTroca));
        // The default reason is shown in upper case.
        assertEquals("PRODUTO VENCIDO", texto(troca, R.id.txtMotivoTroca));
        ((TextView) troca.findViewById(R.id.txtMotivoTroca)).setText("avariado");
        troca.findViewById(R.id.txtDataTroca).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.dtpDate)).updateDate(2020, 0, 15);
        // botao casts to android.app.AlertDialog, so it fits the date dialog and the exit
        // confirmation. The quantity dialogs are support AlertDialogs and are clicked through
        // their own cast.
        botao(DialogInterface.BUTTON_POSITIVE).performClick();
        clica(troca, "Incluir");
        incluir = proxima(troca);
        inclui(incluir, "501", R.id.txtQtdDialogIncTroc, ""); // no quantity: told, and the search kept
        assertEquals("Quantidade inválida", ShadowToast.getTextOfLatestToast());
        assertEquals("501", texto(incluir, R.id.txtBuscaCodigoProduto));
        inclui(incluir, "501", R.id.txtQtdDialogIncTroc, "1");
        // The list now holds 501 (1), 500 (3) and 502 (1), in that order.
        inclui(incluir, "500", R.id.txtQtdDialogIncTroc, "3");
        inclui(incluir, "502", R.id.txtQtdDialogIncTroc, "1");
        incluir.onBackPressed();
        troca = proxima(incluir);
        assertEquals("15/01/2020", texto(troca, R.id.txtDataTroca));
        assertEquals("AVARIADO", texto(troca, R.id.txtMotivoTroca));

        RecyclerView lista = troca.findViewById(R.id.ltvTroca);
        // Removing row 0 (501) leaves 500 and 502. Removing row 1 (502) then leaves only 500,
        // which is changed to 5 below; the single saved detail, product 500 with quantity 5,
        // confirms this sequence.
        linha(lista, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // drawn before the next tap
        clica(troca, "Remover");
        linha(lista, 1).performClick(); // 502, moved up by the removal
        clica(troca, "Remover");
        linha(lista, 0).performClick();
        clica(troca, "Alterar");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtQtdDialogIncTroc)).setText("5");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        clica(troca, "Finalizar");
        cadastro = proxima(troca);
        // The order's Finalizar is what writes the order, the exchange and its details to the
        // database.
        clica(cadastro, "Finalizar");

        List<Pedido> salvos = dao.getPedidoDao().loadAll();
        assertEquals(1, salvos.size());
        assertEquals(hoje, salvos.get(0).getData()); // the picker did not touch the order
        Troca salva = dao.getTrocaDao().loadAll().get(0);
        // The saved exchange points at the saved order's id.
        assertEquals(salvos.get(0).getId(), salva.getIdPedido());
        assertEquals("AVARIADO", salva.getMotivo());
        assertEquals("15/01/2020", sdf.format(salva.getData()));
        List<TrocaDetalhe> detalhes = dao.getTrocaDetalheDao().loadAll();
        assertEquals(1, detalhes.size());
        assertEquals(salva.getId(), detalhes.get(0).getIdTroca());
        assertEquals(500L, (long) detalhes.get(0).getIdProduto());
        assertEquals(5, (int) detalhes.get(0).getQuantidade());
    }

    static Activity abreTroca(Activity cadastro) throws Exception {
        // Opens the exchange screen by clicking an item of the order screen's options menu, not a
        // button.
        shadowOf(cadastro).clickMenuItem(R.id.mnuTroca);
        Activity troca = proxima(cadastro);
        assertTrue(troca instanceof Act_Troca);
        return troca;
    }

    /** Searches a product by code, taps it and includes it with the quantity. */
    static void inclui(Activity incluir, String codigo, int campoQtd, String qtd) throws Exception {
        ((TextView) incluir.findViewById(R.id.txtBuscaCodigoProduto)).setText(codigo);
        // Takes row 0 of the filtered product list, so the typed code must put the wanted product
        // first.
        linha(incluir.findViewById(R.id.ltvProdutoIncluir), 0).performClick();
        // The quantity dialog is the most recent one, opened by the tap on the row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(campoQtd)).setText(qtd);
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the positive button run, such as the toast and the list refresh,
        // before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card (the whole row) of row i, once the list has laid it out. */
    static View linha(RecyclerView lista, int i) throws Exception {
        return espera(() -> {
            // Each attempt first runs 20 ms of posted main-looper work so layout can happen.
            // findViewHolderForAdapterPosition gives null until row i is bound, and that null is
            // handed back to espera.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder linha = lista.findViewHolderForAdapterPosition(i);
            return linha == null ? null : linha.itemView;
        });
    }

    static Button botao(int qual) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(qual);
    }

    static String texto(Activity tela, int id) {
        // ProdutoTest also uses this through a static import.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
