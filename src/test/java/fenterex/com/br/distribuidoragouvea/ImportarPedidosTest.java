package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static fenterex.com.br.distribuidoragouvea.TransferenciaTest.executa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalheDao;
import fenterex.com.br.distribuidoragouvea.db.Vendedor;
import fenterex.com.br.distribuidoragouvea.screen.Act_Configuracao;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Transferencia;

/** J11 with J10: Atualizar imports the configured seller's earlier orders, the one just sent included. */
@RunWith(RobolectricTestRunner.class)
public class ImportarPedidosTest {

    @Test
    public void importaEmLotesOsPedidosDoVendedorConfigurado() throws Exception {
        Act_Transferencia tela = TransferenciaTest.abreTransferencia();
        TransferenciaTest.pedidoNaoEnviado(401L, 501L, 3, "Pedido do app");
        assertEquals("Dados Enviados com Sucesso", executa(tela, "Enviar pedidos"));

        clica(tela, "Configurar");
        Act_Configuracao configuracao = (Act_Configuracao) proxima(tela);
        ((CheckBox) configuracao.findViewById(R.id.chkImportarPedidos)).performClick();
        selecionaVendedor(configuracao, 150L);
        clica(configuracao, "Salvar");
        tela = (Act_Transferencia) proxima(configuracao);

        assertEquals("Processo Finalizado", executa(tela, "Atualizar dados"));
        assertEquals("Dados Atualizados com Sucesso", Ambiente.mensagem());

        DaoSession dao = Act_Inicia.daoSession;
        List<Pedido> pedidos = dao.getPedidoDao().loadAll();
        assertEquals(4, pedidos.size()); // 3 in pedidos.json + the one sent, in batches of 2
        for (Pedido pedido : pedidos) {
            assertEquals(150L, (long) pedido.getIdVendedor());
            assertTrue(pedido.getFinalizado() && pedido.getExportado());
        }
        Pedido enviado = pedidos.get(3);
        assertEquals("Pedido do app", enviado.getObservacao());
        List<PedidoDetalhe> itens = dao.getPedidoDetalheDao().queryBuilder()
                .where(PedidoDetalheDao.Properties.IdPedido.eq(enviado.getId())).list();
        assertEquals(1, itens.size());
        assertEquals(501L, (long) itens.get(0).getIdProduto());
        assertEquals(3, (int) itens.get(0).getQuantidade());
        assertEquals(6, dao.getPedidoDetalheDao().count());

        try (Cursor linha = dao.getDatabase().rawQuery("SELECT IMPORTAR_PEDIDOS, ID_VENDEDOR FROM CONFIGURACAO", null)) {
            assertTrue(linha.moveToFirst());
            assertEquals(0, linha.getInt(0)); // the flag is cleared after the import
            assertEquals(0, linha.getLong(1));
        }
    }

    static void selecionaVendedor(Act_Configuracao tela, long id) {
        Spinner spinner = tela.findViewById(R.id.spnVendedorConfiguracao);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((Vendedor) spinner.getItemAtPosition(i)).getId() == id) {
                spinner.setSelection(i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
