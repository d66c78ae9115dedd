/*
 * Seeds three exported orders of client 400, two today and one yesterday, then drives Act_Listagem
 * in both of its modes. The order mode counts and sums today's orders. The product mode, with a
 * group chosen, merges each product's details into one row with the quantities summed. A last
 * search starting tomorrow checks that an empty period clears both the list and the footer. This
 * file's pedido helper takes (produto, quantidade, total) triples, unlike PedidoTest's, and texto
 * and linha read labels in the form the assertions compare.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.espera;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import fenterex.com.br.distribuidoragouvea.adapter.RecyclerViewListagemProdutoAdapter;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.ProdutoGrupo;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Listagem;

/** The listing of the day's orders and of the products sold per group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the default 470dp leaves the list no height
public class ListagemTest {

    @Test
    public void listaPedidosDoPeriodoEProdutosDoGrupoSomados() throws Exception {
        Activity menu = Ambiente.entra("JOAO", "123");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // Formatting and then parsing with a date-only pattern drops the time, so hoje is today's
        // midnight and yesterday below is exactly 86 400 000 ms, one day, earlier.
        Date hoje = sdf.parse(sdf.format(new Date()));
        // Two orders today (ids 500/501 of group 160 in both, 502 of group 161) and one yesterday.
        pedido(hoje, 44.3, 500, 2, 15.8, 501, 3, 6.0, 502, 1, 22.5);
        Pedido semForma = pedido(hoje, 11.9, 500, 1, 7.9, 501, 2, 4.0);
        // Id 99 has no FormaPagamento row, yet the listing must still show this order and its
        // client.
        semForma.setIdFormaPagamento(99L); // a payment form the tables no longer hold
        Act_Inicia.daoSession.getPedidoDao().update(semForma);
        pedido(new Date(hoje.getTime() - 86_400_000L), 79.0, 500, 10, 79.0);

        clica(menu, "Listagem");
        Activity listagem = proxima(menu);
        assertTrue(listagem instanceof Act_Listagem);
        assertTrue(((CheckBox) listagem.findViewById(R.id.chkPedido)).isChecked());
        clica(listagem, "Buscar");
        assertEquals("2", texto(listagem, R.id.lblQtdListagem));
        assertEquals("R$ 56,20", texto(listagem, R.id.lblTotalListagem));
        RecyclerView lista = listagem.findViewById(R.id.ltvListagem);
        // semForma has the higher id of today's two orders, so it sits at position 0.
        View semFormaLinha = TrocaTest.linha(lista, 0); // newest first
        assertEquals("Mercado Bom Preço Ltda", ((TextView) semFormaLinha.findViewById(R.id.lblClienteListagemPedido)).getText().toString());

        listagem.findViewById(R.id.chkProduto).performClick();
        Spinner grupos = listagem.findViewById(R.id.spnGrupoListagem);
        assertEquals(View.VISIBLE, grupos.getVisibility());
        // Group 160 is already selected without the test choosing it.
        assertEquals("BEBIDAS", ((ProdutoGrupo) grupos.getSelectedItem()).getNome()); // group 160
        clica(listagem, "Buscar");
        espera(() -> lista.getAdapter() instanceof RecyclerViewListagemProdutoAdapter);
        // Group 160 holds 500 and 501: 500 sums 2 + 1 = 3 units and 15.8 + 7.9 = 23.7, and 501
        // sums 3 + 2 = 5 units and 6.0 + 4.0 = 10.0, giving 2 rows and R$ 33,70; 502 is in group
        // 161 and is left out.
        assertEquals(2, lista.getAdapter().getItemCount()); // one row per product, not per detail
        // Rows exist only after layout, so the looper is idled in 20 ms steps until position 1 has
        // a view holder, which linha needs.
        espera(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return lista.findViewHolderForAdapterPosition(1);
        });
        assertEquals("500 REFRIGERANTE COLA 2L 3", linha(lista, 0));
        assertEquals("501 AGUA MINERAL 500ML 5", linha(lista, 1));
        assertEquals("2", texto(listagem, R.id.lblQtdListagem));
        assertEquals("R$ 33,70", texto(listagem, R.id.lblTotalListagem));

        // A period without orders (from tomorrow) empties the list and the footer.
        listagem.findViewById(R.id.txtDtaInicial).performClick();
        Dialog calendario = ShadowDialog.getLatestDialog();
        Calendar amanha = Calendar.getInstance();
        amanha.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) calendario.findViewById(R.id.dtpDate)).updateDate(amanha.get(Calendar.YEAR),
                amanha.get(Calendar.MONTH), amanha.get(Calendar.DAY_OF_MONTH));
        // "Ok" makes the picked date the start of the period, and idling runs its handler before
        // the search.
        Ambiente.botao(calendario.getWindow().getDecorView(), "Ok").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clica(listagem, "Buscar");
        espera(() -> lista.getAdapter().getItemCount() == 0);
        assertEquals("0", texto(listagem, R.id.lblQtdListagem));
        assertEquals("R$ 0,00", texto(listagem, R.id.lblTotalListagem));
    }

    /** An earlier, exported order with its details: (produto, quantidade, total) triples. */
    static Pedido pedido(Date data, double total, Object... itens) {
        DaoSession dao = Act_Inicia.daoSession;
        // Each order here has client 400, payment form 1, seller 150 and an empty observation, and
        // is both finalized and exported.
        Pedido p = new Pedido(null, 400L, data, total, 1L, 150L, "", true, true);
        dao.getPedidoDao().insert(p);
        // Items are read three at a time; an item count that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < itens.length; i += 3) {
            int qtd = (Integer) itens[i + 1];
            // The unit price is total over quantity, e.g. 15.8 / 2 = 7.9; a quantity of 0 gives an
            // infinite double rather than an error.
            double tot = (Double) itens[i + 2];
            dao.getPedidoDetalheDao().insert(new PedidoDetalhe(null, p.getId(),
                    (long) (Integer) itens[i], qtd, tot / qtd, tot));
        }
        return p;
    }

    static String texto(Activity tela, int id) {
        // The pt-BR currency format can put a no-break space after R$, so it is replaced with a
        // plain space to match literals such as "R$ 56,20".
        return ((TextView) tela.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    static String linha(RecyclerView lista, int i) {
        // Throws NullPointerException if position i is not laid out yet, which is why the test
        // waits for the view holder first.
        View v = lista.findViewHolderForAdapterPosition(i).itemView;
        // Joins code, name and quantity with single spaces, e.g. "500 REFRIGERANTE COLA 2L 3".
        return ((TextView) v.findViewById(R.id.lblCodListagemProduto)).getText() + " "
                + ((TextView) v.findViewById(R.id.lblNomeListagemProduto)).getText() + " "
                + ((TextView) v.findViewById(R.id.lblQtdListagemProduto)).getText();
    }
}
