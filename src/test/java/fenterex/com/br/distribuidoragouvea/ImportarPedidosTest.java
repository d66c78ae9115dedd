/*
 * Checks that Atualizar dados imports the configured seller's earlier orders, including the one
 * just sent, through a small HTTP relay placed in front of the stub server. On the first run the
 * relay fails the order count, so no import happens and it stays asked for. The second run must
 * store every order with its items, finished and exported, and reset the flag and seller.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static fenterex.com.br.distribuidoragouvea.TransferenciaTest.executa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalheDao;
import fenterex.com.br.distribuidoragouvea.db.Vendedor;
import fenterex.com.br.distribuidoragouvea.screen.Act_Configuracao;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Transferencia;
import fenterex.com.br.distribuidoragouvea.stubs.ServidorSync;

/**
 * Atualizar imports the configured seller's earlier orders, the one just sent included;
 * while the server can't give their count, the import is not done and stays asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportarPedidosTest {

    @Test
    public void importaEmLotesOsPedidosDoVendedorConfigurado() throws Exception {
        Act_Transferencia tela = TransferenciaTest.abreTransferencia();
        // One unsent order with 3 of product 501 is sent first, so the import must bring it back
        // too.
        TransferenciaTest.pedidoNaoEnviado(401L, 501L, 3, "Pedido do app");
        assertEquals("Dados Enviados com Sucesso", executa(tela, "Enviar pedidos"));

        // Starts true so that the first Atualizar meets the relay's error page for the count.
        AtomicBoolean contagemFalha = new AtomicBoolean(true);
        HttpServer intermediario = intermediario(contagemFalha);
        clica(tela, "Configurar");
        Act_Configuracao configuracao = (Act_Configuracao) proxima(tela);
        ((EditText) configuracao.findViewById(R.id.txtHostConfigurar)).setText("127.0.0.1:" + intermediario.getAddress().getPort());
        ((CheckBox) configuracao.findViewById(R.id.chkImportarPedidos)).performClick();
        // The relay's address replaces the real host, so every later sync call passes through it.
        selecionaVendedor(configuracao, 150L);
        clica(configuracao, "Salvar");
        tela = (Act_Transferencia) proxima(configuracao);

        executa(tela, "Atualizar dados");
        // The failed count gives an error message and no import, and the import stays asked for,
        // which the second run relies on.
        assertEquals("Não foi possível buscar os pedidos anteriores", Ambiente.mensagem());
        contagemFalha.set(false);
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
        // Six items in all: one from the sent order and five from the imported ones.
        assertEquals(6, dao.getPedidoDetalheDao().count());

        try (Cursor linha = dao.getDatabase().rawQuery("SELECT IMPORTAR_PEDIDOS, ID_VENDEDOR FROM CONFIGURACAO", null)) {
            assertTrue(linha.moveToFirst());
            assertEquals(0, linha.getInt(0)); // the flag is cleared after the import
            assertEquals(0, linha.getLong(1));
        }
        intermediario.stop(0);
    }

    /** Passes each call on to the sync server; while contagemFalha holds, answers the order count with an error page. */
    static HttpServer intermediario(AtomicBoolean contagemFalha) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer intermediario = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        intermediario.createContext(ServidorSync.SOURCE, http -> {
            // The whole body is read first because it is needed twice: once to spot the count
            // request and once to forward it.
            byte[] corpo = http.getRequestBody().readAllBytes();
            byte[] resposta = "<html>Erro interno</html>".getBytes();
            int status = 500;
            // Forwards unless failing is on and this is the count call. For example, with
            // contagemFalha true, a body holding acao=qtdAtualizaPedidos skips this block and gets
            // status 500 with the HTML error page.
            if (!contagemFalha.get() || !new String(corpo).contains("acao=qtdAtualizaPedidos")) {
                HttpURLConnection servidor = (HttpURLConnection) new URL("http://127.0.0.1:"
                        + Ambiente.servidor.getPorta() + ServidorSync.SOURCE).openConnection();
                servidor.setDoOutput(true);
                servidor.getOutputStream().write(corpo);
                // The stub's status is passed back unchanged, so the app sees the same result as
                // when it talks to the stub directly.
                status = servidor.getResponseCode();
                resposta = servidor.getInputStream().readAllBytes();
            }
            http.sendResponseHeaders(status, resposta.length);
            try (OutputStream saida = http.getResponseBody()) {
                saida.write(resposta);
            }
        });
        intermediario.start();
        return intermediario;
    }

    /**
     * Selects by Vendedor id rather than by position, so the spinner's order does not matter.
     */
    static void selecionaVendedor(Act_Configuracao tela, long id) {
        Spinner spinner = tela.findViewById(R.id.spnVendedorConfiguracao);
        for (int i = 0; i < spinner.getCount(); i++) {
            // id is a long, so getId's Long is unboxed and compared by value. With no break, the
            // last match wins.
            if (((Vendedor) spinner.getItemAtPosition(i)).getId() == id) {
                spinner.setSelection(i);
            }
        }
        // Idling delivers the spinner's selection callback before the test goes on.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
