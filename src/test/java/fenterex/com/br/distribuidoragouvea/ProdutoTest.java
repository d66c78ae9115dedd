/*
 * Drives the product lookup screen under Robolectric. It logs in as JOAO, opens Produtos from the
 * menu, filters the search box and picks entries, then checks the labels filled for the chosen
 * product. It also removes a product's group row and checks that the group label comes out empty.
 * Pressing back at the end must lead to the menu.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static fenterex.com.br.distribuidoragouvea.ClienteTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Menu;
import fenterex.com.br.distribuidoragouvea.screen.Act_Produto;

/** The product lookup, from the menu: active products only, its fields and group. */
@RunWith(RobolectricTestRunner.class)
public class ProdutoTest {

    @Test
    public void buscaProdutoAtivoEMostraGrupo() throws Exception {
        Activity menu = Ambiente.entra("JOAO", "123");
        clica(menu, "Produtos");
        Activity produto = proxima(menu);
        assertTrue(produto instanceof Act_Produto);

        AutoCompleteTextView busca = produto.findViewById(R.id.txtBuscaProduto);
        // Typing "o" would also match the inactive Feijão carioca, so the expected count of 2
        // holds only while the adapter leaves inactive products out.
        Ambiente.filtra(busca, "o");
        assertEquals(2, busca.getAdapter().getCount()); // Feijão carioca is inactive

        Ambiente.escolhe(busca, "arroz", 0);
        assertEquals("502", texto(produto, R.id.lblCodigoProduto));
        assertEquals("ARROZ TIPO 1 5KG", texto(produto, R.id.lblNomeProduto));
        assertEquals("Arroz branco tipo 1, pacote 5 kg", texto(produto, R.id.lblDescricaoProduto));
        assertEquals("R$\u00a022,50", texto(produto, R.id.lblValorProduto));
        assertEquals("ALIMENTOS", texto(produto, R.id.lblGrupoProduto));

        // The deletion goes through the shared daoSession and comes before the selection, so the
        // group lookup for the chosen product runs against the missing row.
        Act_Inicia.daoSession.getProdutoGrupoDao().deleteByKey(160L); // a product whose group row is missing
        Ambiente.escolhe(busca, "agua", 0);
        assertEquals("AGUA MINERAL 500ML", texto(produto, R.id.lblNomeProduto));
        // A missing group gives an empty label rather than an error, and the name label is still
        // filled.
        assertEquals("", texto(produto, R.id.lblGrupoProduto));

        produto.onBackPressed();
        assertTrue(proxima(produto) instanceof Act_Menu);
    }
}
