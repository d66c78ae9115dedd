/*
 * Looks up an active product by autocomplete and shows its code, name, description, price and
 * group name. onStart loads the products with Inativo = 0 through the shared DaoSession and hands
 * them to the search field's adapter. onCreate binds the labels and a click listener that fills
 * them from the picked Produto, plus a lookup of its ProdutoGrupo. Both Back and Up open Act_Menu
 * and finish this screen.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.AutocompleteTextViewProdutoAdapter;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.db.ProdutoDao;
import fenterex.com.br.distribuidoragouvea.db.ProdutoGrupo;

public class Act_Produto extends AppCompatActivity {
    /**
     * Assigned once, when this class is first initialized, from Act_Inicia.daoSession, so the
     * session must already be set there by then. A later reassignment in Act_Inicia is not seen
     * here.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;

    AutoCompleteTextView txtBuscaProduto;
    TextView lblCodigoProduto,lblNomeProduto,lblDescricaoProduto,lblValorProduto,lblGrupoProduto;

    /**
     * One pt-BR currency formatter per screen instance, read only by the item click listener.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt","BR"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_produto);
        // Any exception during setup is only printed, so the activity still opens even if a view
        // or the listener was not bound.
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            lblCodigoProduto = (TextView)findViewById(R.id.lblCodigoProduto);
            lblNomeProduto = (TextView)findViewById(R.id.lblNomeProduto);
            lblDescricaoProduto = (TextView)findViewById(R.id.lblDescricaoProduto);
            lblValorProduto = (TextView)findViewById(R.id.lblValorProduto);
            lblGrupoProduto = (TextView)findViewById(R.id.lblGrupoProduto);
            txtBuscaProduto = (AutoCompleteTextView)findViewById(R.id.txtBuscaProduto);

            // Suggestions start after the first typed character instead of the default two.
            txtBuscaProduto.setThreshold(1);
            txtBuscaProduto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items are Produto objects because the adapter set in onStart is built from a
                    // List<Produto>.
                    Produto produto = (Produto) parent.getItemAtPosition(position);
                    lblCodigoProduto.setText(produto.getId().toString());
                    lblNomeProduto.setText(produto.getNome());
                    lblDescricaoProduto.setText(produto.getDescricao());
                    // The price is shown as Brazilian real, e.g. 2.5 becomes "R$ 2,50".
                    lblValorProduto.setText(numberFormat.format(produto.getValor()));
                    // The group is stored on the product only as an id, so it is loaded separately
                    // to get its name. An id with no row shows no name.
                    ProdutoGrupo produtoGrupo = daoSession.getProdutoGrupoDao().load(produto.getIdProdutoGrupo());
                    lblGrupoProduto.setText(produtoGrupo != null ? produtoGrupo.getNome() : "");
                    // Selecting the whole text means the next query typed replaces the chosen
                    // product's text instead of being appended to it.
                    txtBuscaProduto.selectAll();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Only products with Inativo = 0 are offered. The list is rebuilt on every onStart, so
            // returning to the screen shows current data.
            List<Produto> produtos = daoSession.getProdutoDao().queryBuilder().where(ProdutoDao.Properties.Inativo.eq(0)).list();
            // A new adapter replaces the previous one on each start rather than updating it. The
            // item listener from onCreate stays on the view and reads items from whichever adapter
            // is current.
            txtBuscaProduto.setAdapter(new AutocompleteTextViewProdutoAdapter(produtos, Act_Produto.this, R.layout.list_produto_layout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // The menu is started before this screen finishes. The default back handling then runs as
        // well, and it would also finish the activity.
        Intent intent = new Intent(Act_Produto.this,Act_Menu.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Same route as Back: open Act_Menu and close this screen. The result of the default Up
        // handling is still returned to the framework.
        Intent intent = new Intent(Act_Produto.this,Act_Menu.class);
        startActivity(intent);
        finish();
        return super.onSupportNavigateUp();
    }
}
