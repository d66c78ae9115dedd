/*
 * Syncs a local database, reached through Act_Inicia.daoSession, with a server that exchanges JSON
 * arrays. Most Decode methods parse one array, empty the matching local table and insert one row
 * per element, while a shared progress dialog counts the elements. DecodePedidosAnteriores adds
 * past orders without clearing anything. EncodeEnvio builds the outgoing payload from orders not
 * yet exported, with their item lines and exchanges, and DecodeRetornoEnvio then marks orders as
 * exported from the server's reply and leaves a message in response. Every method catches its own
 * exceptions and reports failure as false or null, so callers must check the return value.
 */
package fenterex.com.br.distribuidoragouvea.connection;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fenterex.com.br.distribuidoragouvea.db.Cidade;
import fenterex.com.br.distribuidoragouvea.db.Cliente;
import fenterex.com.br.distribuidoragouvea.db.FormaPagamento;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDao;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalheDao;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.db.ProdutoGrupo;
import fenterex.com.br.distribuidoragouvea.db.Propriedade;
import fenterex.com.br.distribuidoragouvea.db.Troca;
import fenterex.com.br.distribuidoragouvea.db.TrocaDao;
import fenterex.com.br.distribuidoragouvea.db.TrocaDetalhe;
import fenterex.com.br.distribuidoragouvea.db.TrocaDetalheDao;
import fenterex.com.br.distribuidoragouvea.db.Usuario;
import fenterex.com.br.distribuidoragouvea.db.Vendedor;
import fenterex.com.br.distribuidoragouvea.db.ZonaVenda;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;

public class JsonClass {

    /**
     * Date-only pattern used both to format outgoing dates and to parse incoming ones, so any time
     * of day is dropped both ways.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bound to the main looper, so the dialog message set through AlteraTextoProgressBar always
     * changes on the UI thread, whichever thread calls the Decode methods.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * May be null, but every table-refresh Decode method calls setMax or setProgress on it
     * directly. With a null dialog the NullPointerException is caught and the method returns
     * false, and by then the table has already been emptied.
     */
    public ProgressDialog dialog;
    /**
     * Written only by DecodeRetornoEnvio and never cleared here. The success text is set only
     * while this is still null, so a message from an earlier call or an earlier element stays in
     * place.
     */
    public String response;

    public JsonClass(@Nullable ProgressDialog progressDialog){
        dialog = progressDialog;
    }

    /**
     * Replaces the whole client table with the array's contents. Progress runs from 1 to n: for
     * three clients it shows 1, 2, then 3 of 3. A missing key or a value that can't be converted
     * throws JSONException, which is caught and gives false, and the clients inserted before the
     * bad element stay in the table.
     */
    public boolean DecodeCliente(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            // Runs only after the text has parsed as an array, so text that is not a JSON array
            // leaves the old rows untouched. Any failure after this point leaves the table empty
            // or partly filled.
            Act_Inicia.daoSession.getClienteDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Clientes...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                Cliente cliente = new Cliente();
                cliente.setId(jsonObject.getLong("keyCODIGO"));
                cliente.setRazao(jsonObject.getString("dadRAZAO"));
                cliente.setNome(jsonObject.getString("dadNOME"));
                cliente.setEndereco(jsonObject.getString("dadENDERE"));
                cliente.setNumero(jsonObject.getString("dadNUMERO"));
                cliente.setBairro(jsonObject.getString("dadBAIRRO"));
                cliente.setComplemento(jsonObject.getString("dadCOMPLE"));
                cliente.setIdCidade(jsonObject.getLong("cheCIDADE"));
                cliente.setCep(jsonObject.getString("dadCEP"));
                cliente.setCnpj(jsonObject.getString("dadCNPJ"));
                cliente.setIe(jsonObject.getString("dadIE"));
                cliente.setTelefone(jsonObject.getString("dadTELEFO"));
                cliente.setCelular(jsonObject.getString("dadCELULA"));
                cliente.setIdZonaVenda(jsonObject.getLong("cheZONAVENDA"));
                cliente.setContato(jsonObject.getString("dadCONTAT"));
                // The inactive flag is kept as the integer the server sends, not turned into a
                // boolean.
                cliente.setInativo(jsonObject.getInt("flaINATIV"));
                Act_Inicia.daoSession.getClienteDao().insert(cliente);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Same replace-all pattern as DecodeCliente, for users: id, name and the password string
     * exactly as the server sends it.
     */
    public boolean DecodeUsuario(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getUsuarioDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Usuários...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                Usuario usuario = new Usuario();
                usuario.setId(jsonObject.getLong("keyCODIGO"));
                usuario.setNome(jsonObject.getString("dadNOME"));
                usuario.setSenha(jsonObject.getString("dadSENHA"));
                Act_Inicia.daoSession.getUsuarioDao().insert(usuario);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Replaces the seller table. Each seller keeps a user id from cheUSER and a sales-zone id, and
     * these refer to tables refreshed by DecodeUsuario and DecodeZonaVenda in their own calls, so
     * nothing here checks that those ids exist.
     */
    public boolean DecodeVendedor(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getVendedorDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Vendedores...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                Vendedor vendedor = new Vendedor();
                vendedor.setId(jsonObject.getLong("keyCODIGO"));
                vendedor.setNome(jsonObject.getString("dadNOME"));
                vendedor.setIdUsuario(jsonObject.getLong("cheUSER"));
                vendedor.setIdZonaVenda(jsonObject.getLong("cheZONAVENDA"));
                Act_Inicia.daoSession.getVendedorDao().insert(vendedor);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Replaces the sales-zone table with id and name pairs, using the same pattern as the other
     * lookup tables.
     */
    public boolean DecodeZonaVenda(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getZonaVendaDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Zonas de Venda...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                ZonaVenda zonaVenda = new ZonaVenda();
                zonaVenda.setId(jsonObject.getLong("keyCODIGO"));
                zonaVenda.setNome(jsonObject.getString("dadNOME"));
                Act_Inicia.daoSession.getZonaVendaDao().insert(zonaVenda);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Replaces the payment-method table with id and name pairs. Orders built later refer to these
     * ids through idFormaPagamento.
     */
    public boolean DecodeFormaPagamento(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getFormaPagamentoDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Formas de Pagamento...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                FormaPagamento formaPagamento = new FormaPagamento();
                formaPagamento.setId(jsonObject.getLong("keyCODIGO"));
                formaPagamento.setNome(jsonObject.getString("dadNOME"));
                Act_Inicia.daoSession.getFormaPagamentoDao().insert(formaPagamento);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Replaces the city table. Clients point to these rows through cheCIDADE, and clients and
     * cities are refreshed by separate calls.
     */
    public boolean DecodeCidade(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getCidadeDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Cidades...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                Cidade cidade = new Cidade();
                cidade.setId(jsonObject.getLong("keyCODIGO"));
                cidade.setNome(jsonObject.getString("dadNOME"));
                Act_Inicia.daoSession.getCidadeDao().insert(cidade);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Replaces the product-group table. Products point to these rows through cheGRUPO.
     */
    public boolean DecodeProdutoGrupo(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getProdutoGrupoDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Grupos de Produtos...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                ProdutoGrupo produtoGrupo = new ProdutoGrupo();
                produtoGrupo.setId(jsonObject.getLong("keyCODIGO"));
                produtoGrupo.setNome(jsonObject.getString("dadNOME"));
                Act_Inicia.daoSession.getProdutoGrupoDao().insert(produtoGrupo);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Replaces the product table. getDouble accepts JSON numbers and numeric strings alike, so a
     * price sent as "12.5" still loads.
     */
    public boolean DecodeProduto(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getProdutoDao().deleteAll();
            AlteraTextoProgressBar("Atualizando Produtos...");
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                Produto produto = new Produto();
                produto.setId(jsonObject.getLong("keyCODIGO"));
                produto.setNome(jsonObject.getString("dadNOME"));
                produto.setDescricao(jsonObject.getString("dadDESCRI"));
                produto.setCusto(jsonObject.getDouble("vlrCUSTO"));
                produto.setValor(jsonObject.getDouble("vlrVENDA"));
                produto.setIdProdutoGrupo(jsonObject.getLong("cheGRUPO"));
                produto.setInativo(jsonObject.getInt("flaINATIV"));
                Act_Inicia.daoSession.getProdutoDao().insert(produto);
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Replaces the property table using plain keys "id" and "lastUpdate". There is no
     * AlteraTextoProgressBar call here, so the dialog keeps whatever message it showed last while
     * its bar restarts from 1.
     */
    public boolean DecodePropriedade(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            Act_Inicia.daoSession.getPropriedadeDao().deleteAll();
            dialog.setMax(array.length());
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(w + 1);
                JSONObject jsonObject = array.getJSONObject(w);
                Propriedade propriedade = new Propriedade();
                propriedade.setId(jsonObject.getLong("id"));
                // The last-update value is stored as the raw string, with no date parsing.
                propriedade.setLastUpdate(jsonObject.getString("lastUpdate"));
                Act_Inicia.daoSession.getPropriedadeDao().insert(propriedade);

            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Builds one JSON object for each order whose Exportado flag is false, nesting "pedidoDetalhe"
     * and, when present, "troca". Orders are not marked as exported here; that happens only in
     * DecodeRetornoEnvio once the server replies. Any exception, for example a null date reaching
     * sdf.format, discards the whole array and returns null.
     */
    public JSONArray EncodeEnvio()
    {
        try{
            JSONArray arrayEnvio = new JSONArray();
            List<Pedido> arrayPedido = Act_Inicia.daoSession.getPedidoDao().queryBuilder().where(PedidoDao.Properties.Exportado.eq(false)).list();
            for(int w=0;w<arrayPedido.size();w++){
                // Set once any exchange of this order has at least one detail line. It decides
                // whether the "troca" key is written at all.
                boolean validaTroca = false;
                JSONArray arrayPedidoDetalhe = new JSONArray();
                JSONArray arrayTroca = new JSONArray();
                JSONObject objectPedido = new JSONObject();
                Pedido pedido = arrayPedido.get(w);
                objectPedido.put("id",pedido.getId());
                objectPedido.put("idCliente",pedido.getIdCliente());
                // Sent as yyyy-MM-dd, the same pattern DecodePedidosAnteriores uses to read dates
                // back.
                objectPedido.put("data",sdf.format(pedido.getData()));
                objectPedido.put("total",pedido.getTotal());
                objectPedido.put("idFormaPagamento",pedido.getIdFormaPagamento());
                objectPedido.put("idVendedor",pedido.getIdVendedor());
                objectPedido.put("observacao",pedido.getObservacao());

                // Runs one query per order for its item lines. An order with no lines still gets
                // an empty "pedidoDetalhe" array.
                List<PedidoDetalhe> arrayPedidoDetalhes = Act_Inicia.daoSession.getPedidoDetalheDao().queryBuilder().where(PedidoDetalheDao.Properties.IdPedido.eq(pedido.getId())).list();
                for(int z=0;z<arrayPedidoDetalhes.size();z++){
                    PedidoDetalhe pedidoDetalhe = arrayPedidoDetalhes.get(z);
                    JSONObject objectPedidoDetalhe = new JSONObject();
                    objectPedidoDetalhe.put("id",pedidoDetalhe.getId());
                    objectPedidoDetalhe.put("idPedido",pedidoDetalhe.getIdPedido());
                    objectPedidoDetalhe.put("idProduto",pedidoDetalhe.getIdProduto());
                    objectPedidoDetalhe.put("quantidade",pedidoDetalhe.getQuantidade());
                    objectPedidoDetalhe.put("unitario",pedidoDetalhe.getUnitario());
                    objectPedidoDetalhe.put("total",pedidoDetalhe.getTotal());
                    arrayPedidoDetalhe.put(objectPedidoDetalhe);
                }
                objectPedido.put("pedidoDetalhe",arrayPedidoDetalhe);

                // Exchanges are tied to the order through idPedido. Each exchange then needs its
                // own query for its detail lines.
                List<Troca> arrayTrocas = Act_Inicia.daoSession.getTrocaDao().queryBuilder().where(TrocaDao.Properties.IdPedido.eq(pedido.getId())).list();
                for(int z=0;z<arrayTrocas.size();z++){
                    Troca troca = arrayTrocas.get(z);
                    JSONArray arrayTrocaDetalhe = new JSONArray();
                    JSONObject objectTroca = new JSONObject();
                    objectTroca.put("id",troca.getId());
                    objectTroca.put("motivo",troca.getMotivo());
                    objectTroca.put("data",sdf.format(troca.getData()));
                    objectTroca.put("idPedido",troca.getIdPedido());

                    // Only exchanges that have detail lines are sent
                    List<TrocaDetalhe> arrayTrocaDetalhes = Act_Inicia.daoSession.getTrocaDetalheDao().queryBuilder().where(TrocaDetalheDao.Properties.IdTroca.eq(troca.getId())).list();
                    if(arrayTrocaDetalhes.size()>0) {
                        for (int x = 0; x < arrayTrocaDetalhes.size(); x++) {
                            TrocaDetalhe trocaDetalhe = arrayTrocaDetalhes.get(x);
                            JSONObject objectTrocaDetalhe = new JSONObject();
                            objectTrocaDetalhe.put("id", trocaDetalhe.getId());
                            objectTrocaDetalhe.put("idProduto", trocaDetalhe.getIdProduto());
                            objectTrocaDetalhe.put("idTroca", trocaDetalhe.getIdTroca());
                            objectTrocaDetalhe.put("quantidade", trocaDetalhe.getQuantidade());
                            arrayTrocaDetalhe.put(objectTrocaDetalhe);
                        }
                        // The detail array and the exchange itself are attached only inside this
                        // branch, so skipped exchanges leave no trace in the payload.
                        objectTroca.put("trocaDetalhe", arrayTrocaDetalhe);
                        arrayTroca.put(objectTroca);
                        validaTroca = true;
                    }
                }

                // org.json removes a key when put is given a null value, so an order with no
                // qualifying exchange has no "troca" key at all rather than a JSON null. For
                // example, two exchanges where only one has lines gives a "troca" array of one
                // element.
                if(validaTroca) objectPedido.put("troca", arrayTroca); else objectPedido.put("troca", null);
                arrayEnvio.put(objectPedido);
            }
            return arrayEnvio;
        }catch (Exception e){e.printStackTrace();}
        return null;
    }

    /**
     * Reads the server's reply, where each element holds either "sucess" with an order id or
     * "error". Each element has its own try, so one failure doesn't stop the rest. The method
     * returns true if at least one order was marked exported. For [{"sucess":5},{"error":7}],
     * order 5 is marked and the method returns true, while response ends as "Erro ao enviar o
     * pedido código 7".
     */
    public boolean DecodeRetornoEnvio(String valueResponse)
    {
        try {
            boolean retorno = false;
            JSONArray array = new JSONArray(valueResponse);
            for (int w = 0; w < array.length(); w++) {
                JSONObject jsonObject = array.getJSONObject(w);
                try{
                    // If the element has no "sucess" key, or load yields no order so setExportado
                    // throws, control moves to the error branch below. Exported orders drop out of
                    // EncodeEnvio's next selection.
                    Pedido pedido = Act_Inicia.daoSession.getPedidoDao().load(jsonObject.getLong("sucess"));
                    pedido.setExportado(true);
                    Act_Inicia.daoSession.getPedidoDao().update(pedido);
                    retorno = true;
                    if (response == null) response = "Dados enviados com Sucesso!";
                }catch (Exception e){
                    // If "error" is also missing, get throws from inside this catch and the outer
                    // catch returns false, even when earlier orders were already marked.
                    response = "Erro ao enviar o pedido código "+jsonObject.get("error");
                }
            }
            return retorno;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Adds server history as local orders without deleting existing ones, so running it twice
     * stores the same orders twice. It never calls setMax, so progress continues from whatever
     * value and maximum the previous Decode call left.
     */
    public boolean DecodePedidosAnteriores(String valueResponse)
    {
        try {
            JSONArray array = new JSONArray(valueResponse);
            AlteraTextoProgressBar("Atualizando Pedidos...");
            for (int w = 0; w < array.length(); w++) {
                dialog.setProgress(dialog.getProgress()+1);
                JSONObject jsonObject = array.getJSONObject(w);
                Pedido pedido = new Pedido();
                pedido.setIdCliente(jsonObject.getLong("idCliente"));
                // Expects yyyy-MM-dd. Any other format throws ParseException, and orders already
                // inserted in earlier passes stay in the table.
                pedido.setData(sdf.parse(jsonObject.getString("data")));
                pedido.setTotal(jsonObject.getDouble("total"));
                pedido.setIdFormaPagamento(jsonObject.getLong("idFormaPagamento"));
                pedido.setIdVendedor(jsonObject.getLong("idVendedor"));
                pedido.setObservacao(jsonObject.getString("observacao"));
                // Marked finalized and exported so EncodeEnvio, which selects only unexported
                // orders, never sends this history back to the server.
                pedido.setFinalizado(true);
                pedido.setExportado(true);
                // The id is never set from the JSON, so this insert gives the key. The detail
                // lines below link to the order through getId() read after the insert.
                Act_Inicia.daoSession.getPedidoDao().insert(pedido);
                JSONArray arrayDetalhe = jsonObject.getJSONArray("pedidoDetalhe");
                for(int z=0;z<arrayDetalhe.length();z++){
                    JSONObject jsonObjectDetalhe = arrayDetalhe.getJSONObject(z);
                    PedidoDetalhe pedidoDetalhe = new PedidoDetalhe();
                    pedidoDetalhe.setIdPedido(pedido.getId());
                    pedidoDetalhe.setIdProduto(jsonObjectDetalhe.getLong("idProduto"));
                    pedidoDetalhe.setQuantidade(jsonObjectDetalhe.getInt("quantidade"));
                    pedidoDetalhe.setUnitario(jsonObjectDetalhe.getDouble("unitario"));
                    pedidoDetalhe.setTotal(jsonObjectDetalhe.getDouble("total"));
                    Act_Inicia.daoSession.getPedidoDetalheDao().insert(pedidoDetalhe);
                }
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }

    /**
     * Only posts the message change and returns at once, so the text can appear after the setMax
     * and setProgress calls that follow it. An exception inside run, such as one from a null
     * dialog, is printed there and never reaches the caller.
     */
    public void AlteraTextoProgressBar(final String text){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.setMessage(text);
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }
}
