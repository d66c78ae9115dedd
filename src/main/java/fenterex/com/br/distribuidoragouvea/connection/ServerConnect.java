/*
 * Talks to a configurable HTTP endpoint through form-encoded POSTs: it checks that a host answers,
 * downloads each reference table and hands the trimmed response body to a JsonClass decoder, sends
 * order batches, and can import earlier orders page by page. All requests share one HttpClient,
 * the reused httpPost field and the Configuracao row loaded in the constructor. AtualizaDados sets
 * the dialog and jsonClass fields that the single-table methods and the order import use, so it
 * must run before them. Progress messages are posted to the main looper, while the blocking
 * requests run on whatever thread calls these methods.
 */
package fenterex.com.br.distribuidoragouvea.connection;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import fenterex.com.br.distribuidoragouvea.db.Configuracao;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;

public class ServerConnect {

	/**
	 * Bound to the main looper so that AlteraTextoProgressBar changes the dialog text on the UI
	 * thread, whichever thread makes the request.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	private final String PREFIX = "http://";
	public Configuracao configuracao;
	/**
	 * A static initializer copies Act_Inicia.daoSession once, when this class is first loaded. If
	 * that field is still null then, the constructor's lookup throws, the exception is caught and
	 * configuracao stays null.
	 */
	public static DaoSession daoSession
			= Act_Inicia.daoSession;
	private HttpClient httpClient;
	private HttpPost httpPost;
	public ProgressDialog dialog;
	public JsonClass jsonClass;
	/**
	 * Paging cursor for the order import, sent as the lastId parameter and replaced by the
	 * server's value after each page. It is static, so every instance shares it, and
	 * BuscaPedidosAnteriores resets it to 0 before it starts.
	 */
	public static long lastId;

	public ServerConnect() {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// 20000 ms limits only how long establishing the connection may take.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
			this.httpClient = new DefaultHttpClient(httpParameters);
			// Takes the first Configuracao row. An empty table throws IndexOutOfBoundsException,
			// which is caught and leaves configuracao null. The first request then fails inside
			// its own try, so AtualizaDados reports the Usuário error.
			configuracao = daoSession.getConfiguracaoDao().loadAll().get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the given Configuracao, not the field, so a host entered by the user can be tested
	 * before it is stored.
	 */
	public boolean ValidaConfiguracao(Configuracao configuracao) {
		try {
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "validaHost"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			// Only a body that is exactly "0" after trimming counts as valid. Any other body, and
			// any exception, gives false.
			return (valueResponse.equals("0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Runs the table downloads in a fixed order and stops at the first one that returns false,
	 * returning that table's message. Tables already updated by earlier steps are kept. An
	 * exception returns its message, which may be null.
	 */
	public String AtualizaDados(ProgressDialog dialog) {
		this.dialog = dialog;
		// A new JsonClass is built for each run around the given dialog.
		jsonClass = new JsonClass(this.dialog);
		try {
			if (AtualizaUsuario()) {
				if (AtualizaVendedor()) {
					if (AtualizaZonaVenda()) {
						if (AtualizaFormaPagamento()) {
							if (AtualizaCidade()) {
								if (AtualizaProdutoGrupo()) {
									if (AtualizaProduto()) {
										if (AtualizaCliente()) {
											if (AtualizaPropriedade()) {
												// The import runs only when the configuration asks
												// for it. On success the flag is cleared and
												// idVendedor is set to 0 and saved, so the next run
												// skips the import. On failure both stay as they
												// were, so the next run tries again.
												if (configuracao.getImportarPedidos()){
													if(BuscaPedidosAnteriores()){
														configuracao.setImportarPedidos(false);
														configuracao.setIdVendedor(0L);
														daoSession.getConfiguracaoDao().update(configuracao);
													} else {
														return "Não foi possível buscar os pedidos anteriores";
													}
												}
												return "Dados Atualizados com Sucesso";
											} else {
												return "Erro ao atualizar tabela Propriedade";
											}
										} else {
											return "Erro ao atualizar tabela Cliente";
										}
									} else {
										return "Erro ao atualizar tabela Produto";
									}
								} else {
									return "Erro ao atualizar tabela ProdutoGrupo";
								}
							} else {
								return "Erro ao atualizar tabela Cidade";
							}
						} else {
							return "Erro ao atualizar tabela FormaPagamento";
						}
					} else {
						return "Erro ao atualizar tabela ZonaVenda";
					}
				} else {
					return "Erro ao atualizar tabela Vendedor";
				}
			} else {
				return "Erro ao atualizar tabela Usuário";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	public boolean AtualizaCliente() {
		try {
			this.AlteraTextoProgressBar("Buscando Clientes...");
			// Clears the maximum and progress left by the previous step before this table is
			// downloaded.
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "cliente"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			// The decoder's boolean becomes the step result. Network, HTTP-body and encoding
			// exceptions are caught and give false.
			return (jsonClass.DecodeCliente(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * This runs as the first step of AtualizaDados, so a null configuracao or a host that cannot
	 * be reached fails here first.
	 */
	public boolean AtualizaUsuario() {
		try {
			this.AlteraTextoProgressBar("Buscando Usuarios...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "usuario"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeUsuario(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean AtualizaVendedor() {
		try {
			this.AlteraTextoProgressBar("Buscando Vendedores...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "vendedor"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeVendedor(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * The tabela value is camelCase ("zonaVenda") and must match exactly what the server expects.
	 */
	public boolean AtualizaZonaVenda() {
		try {
			this.AlteraTextoProgressBar("Buscando Zonas de Venda...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "zonaVenda"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeZonaVenda(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean AtualizaFormaPagamento() {
		try {
			this.AlteraTextoProgressBar("Buscando Formas de Pagamento...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "formaPagamento"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeFormaPagamento(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	public boolean AtualizaCidade() {
		try {
			this.AlteraTextoProgressBar("Buscando Cidades...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "cidade"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeCidade(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean AtualizaProdutoGrupo() {
		try {
			this.AlteraTextoProgressBar("Buscando Grupos de Produtos...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "produtoGrupo"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeProdutoGrupo(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean AtualizaProduto() {
		try {
			this.AlteraTextoProgressBar("Buscando Produtos...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "produto"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeProduto(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean AtualizaPropriedade() {
		try {
			// This is the last table step, so its message announces the end of the update rather
			// than naming the table.
			this.AlteraTextoProgressBar("Finalizando Atualização...");
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "atualizaDados"));
			parametros.add(new BasicNameValuePair("tabela", "propriedade"));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodePropriedade(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean EnviaJsonPedidos(JSONArray jsonPedidos) {
		try {
			// Replaces the shared jsonClass with one that has no dialog, so sending orders needs
			// no earlier AtualizaDados call. An Atualiza method called later without AtualizaDados
			// would use this dialog-less instance.
			jsonClass = new JsonClass(null);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "enviaJsonPedido"));
			// Without a charset, UrlEncodedFormEntity encodes values as ISO-8859-1. Re-encoding
			// first makes the UTF-8 bytes go out intact: "ã" (UTF-8 C3 A3) becomes the two
			// characters "Ã£", which are percent-encoded as "%C3%A3".
			String enviar = Utf8Encode(jsonPedidos.toString());
			parametros.add(new BasicNameValuePair("json", enviar));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			return (jsonClass.DecodeRetornoEnvio(valueResponse));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/*
	  Importação de Pedidos: busca em lotes os pedidos do vendedor configurado
	  até que a quantidade local alcance a informada pelo servidor.
	 */
	public boolean BuscaPedidosAnteriores() {
		try {
			// A value of -1 means the count request failed, and the import stops with false.
			int qtdPedidos = QuantidadePedidos();
			if (qtdPedidos < 0) return false;
			lastId = 0;
			int qtdAtual = 0;
			// Local orders, order details, exchanges and exchange details are deleted only when
			// the server reports at least one order. With a count of 0, local data is kept, the
			// loop is skipped and the method returns true.
			if (qtdPedidos > 0) {
				Act_Inicia.daoSession.getPedidoDao().deleteAll();
				Act_Inicia.daoSession.getPedidoDetalheDao().deleteAll();
				Act_Inicia.daoSession.getTrocaDao().deleteAll();
				Act_Inicia.daoSession.getTrocaDetalheDao().deleteAll();
			}
			dialog.setMax(qtdPedidos);
			while (qtdAtual < qtdPedidos) {
				this.AlteraTextoProgressBar("Buscando Pedidos Anteriores...");
				this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
				List<NameValuePair> parametros = new ArrayList<NameValuePair>();
				parametros.add(new BasicNameValuePair("acao", "AtualizaPedidos"));
				// The order queries use the configured idVendedor. The import has to finish before
				// AtualizaDados sets idVendedor to 0.
				parametros.add(new BasicNameValuePair("vendedor", configuracao.getIdVendedor().toString()));
				parametros.add(new BasicNameValuePair("lastId", String.valueOf(lastId)));
				this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
				HttpResponse response = httpClient.execute(httpPost);
				String valueResponse = EntityUtils.toString(response.getEntity()).trim();
				// Each page is a JSON object holding "lastId", the cursor for the next request,
				// and "pedidos", a string passed to the decoder. A missing key throws and ends the
				// import with false.
				JSONObject jObject = new JSONObject(valueResponse);
				lastId = jObject.getLong("lastId");
				jsonClass.DecodePedidosAnteriores(jObject.getString("pedidos"));
				int qtdAnterior = qtdAtual;
				// Progress is measured by counting the local Pedido rows after each decode. A page
				// that adds no rows returns false, so the loop cannot repeat forever. Example: a
				// server count of 120 and pages adding 50, 50 and 20 give 50, 100 and 120, and the
				// loop exits with true. If the count stops at 110, the next page adds nothing and
				// the method returns false.
				qtdAtual = daoSession.getPedidoDao().loadAll().size();
				if (qtdAtual <= qtdAnterior) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the server's "qtd" for the configured seller. Any exception, including a missing key
	 * or a null idVendedor, gives -1, which callers treat as failure.
	 */
	public int QuantidadePedidos() {
		try {
			this.dialog.setMax(0);
			this.dialog.setProgress(-1);
			this.httpPost = new HttpPost(PREFIX + configuracao.getHost() + configuracao.getSource());
			List<NameValuePair> parametros = new ArrayList<NameValuePair>();
			parametros.add(new BasicNameValuePair("acao", "qtdAtualizaPedidos"));
			parametros.add(new BasicNameValuePair("vendedor", configuracao.getIdVendedor().toString()));
			this.httpPost.setEntity(new UrlEncodedFormEntity(parametros));
			HttpResponse response = httpClient.execute(httpPost);
			String valueResponse = EntityUtils.toString(response.getEntity()).trim();
			JSONObject jObject = new JSONObject(valueResponse);
			return jObject.getInt("qtd");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Posting is asynchronous, so the new text may appear after this method has returned. If
	 * dialog is null, the exception is caught inside run on the UI thread.
	 */
	public void AlteraTextoProgressBar(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					dialog.setMessage(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Turns a string into one whose characters are its UTF-8 bytes, so the ISO-8859-1 form
	 * encoding sends those exact bytes. On an exception it returns an empty string, which is then
	 * sent as the json value.
	 */
	public String Utf8Encode(String string) {
		try {
			return new String(string.getBytes("UTF-8"), "ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


}
