// Stand-in (stub) for the app's sync server, the PHP endpoint ServerConnect posts to; it is not
// in the repository. Used by the tests and by the README's start command, in-process, on 127.0.0.1:
//   ServidorSync servidor = ServidorSync.iniciar(0, new File("stubs/dados"));
//   configuracao: host "127.0.0.1:" + servidor.getPorta(), source ServidorSync.SOURCE; at the end servidor.parar().
// Tables come from pastaDados/<tabela>.json, earlier orders from pastaDados/pedidos.json; orders the
// app sends are held in memory for the run. Nothing is canned: each answer is computed from them.
package fenterex.com.br.distribuidoragouvea.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServidorSync {

    public static final String SOURCE = "/server.php";
    private static final int TAMANHO_LOTE = 2; // pedidos por lote em AtualizaPedidos
    private static final List<String> TABELAS = List.of("usuario", "vendedor", "zonaVenda", "formaPagamento",
            "cidade", "produtoGrupo", "produto", "cliente", "propriedade");
    private static final String[] CAMPOS_PEDIDO = {"idCliente", "data", "total", "idFormaPagamento",
            "idVendedor", "observacao", "pedidoDetalhe"};

    private final File pastaDados;
    /** Pedidos mantidos nesta execução, pela id do servidor. */
    private final TreeMap<Long, JSONObject> pedidos = new TreeMap<>();
    private long proximoId;
    private HttpServer servidor;
    private ExecutorService executor;

    private ServidorSync(File pastaDados) {
        this.pastaDados = pastaDados;
    }

    private String lerArquivo(String nome) throws IOException {
        return Files.readString(new File(pastaDados, nome + ".json").toPath(), UTF_8);
    }

    public static ServidorSync iniciar(int porta, File pastaDados) {
        ServidorSync sync = new ServidorSync(pastaDados);
        try {
            JSONArray anteriores = new JSONArray(sync.lerArquivo("pedidos"));
            long maiorId = 0;
            for (int w = 0; w < anteriores.length(); w++) {
                JSONObject pedido = anteriores.getJSONObject(w);
                long id = pedido.getLong("id");
                sync.pedidos.put(id, lerPedido(pedido));
                maiorId = Math.max(maiorId, id);
            }
            sync.proximoId = maiorId + 1;
            sync.servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), porta), 0);
        } catch (Exception e) {
            throw new IllegalStateException("ServidorSync não iniciou: " + e.getMessage(), e);
        }
        sync.executor = Executors.newFixedThreadPool(2, tarefa -> {
            Thread thread = new Thread(tarefa, "servidor-sync");
            thread.setDaemon(true); // não segura a JVM do comando de início
            return thread;
        });
        sync.servidor.setExecutor(sync.executor);
        sync.servidor.createContext(SOURCE, sync::atender);
        sync.servidor.start();
        return sync;
    }

    public int getPorta() {
        return servidor.getAddress().getPort();
    }

    public void parar() {
        servidor.stop(0);
        executor.shutdownNow();
    }

    private void atender(HttpExchange http) throws IOException {
        int status = 200;
        String resposta;
        try {
            resposta = responder(lerFormulario(new String(http.getRequestBody().readAllBytes(), UTF_8)));
        } catch (Exception e) {
            status = 400;
            resposta = "erro: " + e;
        }
        byte[] corpo = resposta.getBytes(UTF_8);
        http.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        http.sendResponseHeaders(status, corpo.length);
        try (OutputStream saida = http.getResponseBody()) {
            saida.write(corpo);
        }
    }

    private String responder(Map<String, String> parametros) throws Exception {
        String acao = parametros.getOrDefault("acao", "");
        switch (acao) {
            case "validaHost":
                return "0";
            case "atualizaDados":
                String tabela = parametros.get("tabela");
                if (!TABELAS.contains(tabela)) throw new IllegalArgumentException("tabela desconhecida: " + tabela);
                return new JSONArray(lerArquivo(tabela)).toString();
            case "enviaJsonPedido":
                return recebePedidos(obrigatorio(parametros, "json"));
            case "qtdAtualizaPedidos":
                return new JSONObject().put("qtd", contaPedidos(Long.parseLong(obrigatorio(parametros, "vendedor")))).toString();
            case "AtualizaPedidos":
                return lotePedidos(Long.parseLong(obrigatorio(parametros, "vendedor")),
                        Long.parseLong(obrigatorio(parametros, "lastId")));
            default:
                throw new IllegalArgumentException("acao desconhecida: " + acao);
        }
    }

    /** Um {"sucess": id do app} por pedido aceito, {"error": id} por pedido recusado. */
    private synchronized String recebePedidos(String json) throws Exception {
        JSONArray recebidos = new JSONArray(json);
        JSONArray resposta = new JSONArray();
        for (int w = 0; w < recebidos.length(); w++) {
            JSONObject recebido = recebidos.optJSONObject(w);
            try {
                long idApp = recebido.getLong("id");
                JSONObject pedido = lerPedido(recebido);
                pedidos.put(proximoId++, pedido);
                resposta.put(new JSONObject().put("sucess", idApp));
            } catch (Exception e) {
                Object idApp = recebido == null ? null : recebido.opt("id");
                resposta.put(new JSONObject().put("error", idApp == null ? JSONObject.NULL : idApp));
            }
        }
        return resposta.toString();
    }

    private synchronized int contaPedidos(long vendedor) throws Exception {
        int qtd = 0;
        for (JSONObject pedido : pedidos.values()) {
            if (pedido.getLong("idVendedor") == vendedor) qtd++;
        }
        return qtd;
    }

    /** {"lastId": última id do lote, "pedidos": [próximos TAMANHO_LOTE pedidos do vendedor após lastId]}. */
    private synchronized String lotePedidos(long vendedor, long lastId) throws Exception {
        JSONArray lote = new JSONArray();
        long ultimo = lastId;
        for (Map.Entry<Long, JSONObject> item : pedidos.tailMap(lastId, false).entrySet()) {
            if (lote.length() == TAMANHO_LOTE) break;
            if (item.getValue().getLong("idVendedor") != vendedor) continue;
            lote.put(new JSONObject(item.getValue(), CAMPOS_PEDIDO));
            ultimo = item.getKey();
        }
        return new JSONObject().put("lastId", ultimo).put("pedidos", lote).toString();
    }

    /** Lê um pedido como JsonClass.EncodeEnvio o monta; falha se faltar um campo ou a data não for yyyy-MM-dd. */
    private static JSONObject lerPedido(JSONObject origem) throws Exception {
        JSONArray detalhes = new JSONArray();
        JSONArray origemDetalhes = origem.getJSONArray("pedidoDetalhe");
        for (int z = 0; z < origemDetalhes.length(); z++) {
            JSONObject detalhe = origemDetalhes.getJSONObject(z);
            detalhes.put(new JSONObject()
                    .put("idProduto", detalhe.getLong("idProduto"))
                    .put("quantidade", detalhe.getInt("quantidade"))
                    .put("unitario", detalhe.getDouble("unitario"))
                    .put("total", detalhe.getDouble("total")));
        }
        String data = origem.getString("data");
        LocalDate.parse(data);
        JSONObject pedido = new JSONObject()
                .put("idCliente", origem.getLong("idCliente"))
                .put("data", data)
                .put("total", origem.getDouble("total"))
                .put("idFormaPagamento", origem.getLong("idFormaPagamento"))
                .put("idVendedor", origem.getLong("idVendedor"))
                .put("observacao", origem.isNull("observacao") ? "" : origem.getString("observacao"))
                .put("pedidoDetalhe", detalhes);
        if (!origem.isNull("troca")) pedido.put("troca", origem.getJSONArray("troca"));
        return pedido;
    }

    private static Map<String, String> lerFormulario(String corpo) {
        Map<String, String> parametros = new HashMap<>();
        for (String par : corpo.split("&")) {
            if (par.isEmpty()) continue;
            int igual = par.indexOf('=');
            String nome = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            parametros.put(URLDecoder.decode(nome, UTF_8), URLDecoder.decode(valor, UTF_8));
        }
        return parametros;
    }

    private static String obrigatorio(Map<String, String> parametros, String nome) {
        String valor = parametros.getOrDefault(nome, "");
        if (valor.isEmpty()) throw new IllegalArgumentException("falta o parametro " + nome);
        return valor;
    }
}
