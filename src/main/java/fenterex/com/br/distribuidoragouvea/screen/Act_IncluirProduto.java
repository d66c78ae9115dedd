/*
 * Lists active products so they can be added to an order or an exchange, with three searches:
 * exact code, name substring, and products bought in the client's earlier orders. Each search
 * replaces the RecyclerView adapter with a new RecyclerViewIncluirProdutoAdapter that gets the
 * order, the operation and the search field that triggered it. The order and exchange come from
 * Act_PedidoCadastro's static fields. The "operacao" extra sets which screen leaving returns to.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.RecyclerViewIncluirProdutoAdapter;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.db.Troca;

public class Act_IncluirProduto extends AppCompatActivity {
    public static DaoSession daoSession = Act_Inicia.daoSession;

    EditText txtBuscaCodigoProduto,txtBuscaNomeProduto;
    RecyclerView ltvProdutoIncluir;
    TextView lblProdutoPedidoAnterior;

    /**
     * These are read from Act_PedidoCadastro's static fields when this activity object is created.
     */
    public Pedido pedido = Act_PedidoCadastro.pedido;
    public Troca troca = Act_PedidoCadastro.troca;
    /**
     * Defaults to "pedido", but onCreate overwrites it with the intent extra; if that extra is
     * absent getString returns null.
     */
    String operacao = "pedido";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_incluir_produto);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ltvProdutoIncluir = (RecyclerView)findViewById(R.id.ltvProdutoIncluir);
            txtBuscaCodigoProduto = (EditText)findViewById(R.id.txtBuscaCodigoProduto);
            txtBuscaNomeProduto = (EditText)findViewById(R.id.txtBuscaNomeProduto);
            lblProdutoPedidoAnterior = (TextView)findViewById(R.id.lblProdutoPedidoAnterior);

            ltvProdutoIncluir.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Act_IncluirProduto.this);
            ltvProdutoIncluir.setLayoutManager(layoutManager);

            // If the intent has no extras, getExtras returns null, this line throws, and the catch
            // skips attaching the listeners below.
            operacao = getIntent().getExtras().getString("operacao");

            txtBuscaCodigoProduto.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field runs no search, so the last list stays on screen.
                    if (!s.toString().equals("")){
                        // The typed text is parsed as a product id, so each keystroke runs an
                        // exact-id lookup.
                        BuscaProdutoCodigo(Long.valueOf(s.toString()));
                    }
                }
                @Override
                public void afterTextChanged(Editable s) { }
            });
            txtBuscaNomeProduto.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!s.toString().equals("")){
                        BuscaProdutoNome(s.toString());
                    }
                }
                @Override
                public void afterTextChanged(Editable s) { }
            });
            lblProdutoPedidoAnterior.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuscaProdutoPedidosAnteriores();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible. onResume runs after this, so a non-empty
        // search field replaces this list, and a code search there is applied last and wins.
        BuscaProdutoPedidosAnteriores();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (txtBuscaNomeProduto.length() >0 ){
            BuscaProdutoNome(txtBuscaNomeProduto.getText().toString());
        }
        if (txtBuscaCodigoProduto.length() >0 ){
            BuscaProdutoCodigo(Long.valueOf(txtBuscaCodigoProduto.getText().toString()));
        }
    }
    @Override
    public void onBackPressed() {
        Sair();
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        Sair();
        return super.onSupportNavigateUp();
    }

    public void Sair(){
        // For "pedido" this returns to Act_PedidoCadastro with the extra "pedido" set to
        // "cadastro"; any other operation returns to Act_Troca.
        if (operacao.equals("pedido")){
            Intent intent = new Intent(Act_IncluirProduto.this,Act_PedidoCadastro.class);
            intent.putExtra("pedido","cadastro");
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(Act_IncluirProduto.this,Act_Troca.class);
            startActivity(intent);
            finish();

        }
    }
    public void BuscaProdutoCodigo(long _id){
        try {
            // T is greenDAO's alias for the product table, and the id is placed in the SQL text,
            // for example id 42 gives "T._id = 42 AND T.INATIVO = 0". The code field is passed to
            // the adapter and the name field as null.
            List<Produto> produtos = daoSession.getProdutoDao().queryBuilder().where(new WhereCondition.StringCondition("T._id = "+_id+" AND T.INATIVO = 0")).list();
            ltvProdutoIncluir.setAdapter(new RecyclerViewIncluirProdutoAdapter(Act_IncluirProduto.this,produtos,pedido,operacao,txtBuscaCodigoProduto,null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void BuscaProdutoNome(String nome){
        try {
            // The name is bound as a parameter wrapped in %, so "arroz" matches it anywhere in the
            // name. The ORDER BY is part of the condition text, which sorts the results by name.
            List<Produto> produtos = daoSession.getProdutoDao().queryBuilder().where(new WhereCondition.StringCondition("T.NOME LIKE ? AND T.INATIVO = 0 ORDER BY T.NOME", "%" + nome + "%")).list();
            ltvProdutoIncluir.setAdapter(new RecyclerViewIncluirProdutoAdapter(Act_IncluirProduto.this,produtos,pedido,operacao,null,txtBuscaNomeProduto));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void BuscaProdutoPedidosAnteriores(){
        try {
            // The inner queries find the client's orders, then the product ids in their detail
            // rows, and the results are sorted by product group and then name. Both search fields
            // are passed as null.
            List<Produto> produtos = daoSession.getProdutoDao().queryBuilder().where(new WhereCondition.StringCondition("T.INATIVO = 0 AND T._id IN(SELECT ID_PRODUTO FROM PEDIDO_DETALHE WHERE ID_PEDIDO in(SELECT _id FROM PEDIDO WHERE ID_CLIENTE = "+pedido.getIdCliente()+")) ORDER BY T.ID_PRODUTO_GRUPO,T.NOME")).list();
            ltvProdutoIncluir.setAdapter(new RecyclerViewIncluirProdutoAdapter(Act_IncluirProduto.this,produtos,pedido,operacao,null,null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
