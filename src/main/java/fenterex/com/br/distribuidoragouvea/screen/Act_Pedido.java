/*
 * Lets the user choose a client and see that client's finished orders, newest first, then create a
 * new order or open an existing one. `onStart` fills the autocomplete with clients allowed for the
 * logged-in seller, then tries to preselect the client passed in the "cliente" extra. Choosing
 * from the autocomplete does the same order lookup. Both paths set `cliente` and replace
 * `adapter`, which the new-order handler, the open-order handler and the delete menu item all
 * read. Leaving by back or up starts a fresh `Act_Menu`, because the menu finished itself when it
 * opened this screen.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.AutocompleteTextViewClienteAdapter;
import fenterex.com.br.distribuidoragouvea.adapter.RecyclerViewPedidoAdapter;
import fenterex.com.br.distribuidoragouvea.db.Cliente;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDao;
import fenterex.com.br.distribuidoragouvea.db.Vendedor;

public class Act_Pedido extends AppCompatActivity {

    public static DaoSession daoSession = Act_Inicia.daoSession;
    /**
     * Stays null until a client is chosen or preselected. The new-order and open-order handlers
     * need it; without it their catch blocks swallow the failure and nothing opens.
     */
    public Cliente cliente = null;
    /**
     * Static value read when the class loads, then read again in `onCreate`, so the filter in
     * `onStart` uses the current login.
     */
    public static Vendedor vendedor = Act_Logon.vendedor;
    public Button btnNovoPedido, btnAbrirPedido;
    AutoCompleteTextView txtBuscaClientePedido;
    Bundle bundle;
    RecyclerView ltvPedidos;
    RecyclerViewPedidoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pedido);

        try {

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            vendedor = Act_Logon.vendedor;
            bundle = getIntent().getExtras();
            btnNovoPedido = (Button) findViewById(R.id.btnNovoPedido);
            btnAbrirPedido = (Button) findViewById(R.id.btnAbrirPedido);


            ltvPedidos = (RecyclerView) findViewById(R.id.ltvPedidos);
            ltvPedidos.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            ltvPedidos.setLayoutManager(layoutManager);

            // A new instance always has no client yet, so the new-order button starts disabled
            // until a client is chosen.
            if (cliente == null) {
                btnNovoPedido.setEnabled(false);
            }

            txtBuscaClientePedido = (AutoCompleteTextView) findViewById(R.id.txtBuscaClientePedido);
            // Suggestions appear after the first typed character.
            txtBuscaClientePedido.setThreshold(1);
            txtBuscaClientePedido.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        //Metodo para apresentar somente os pedidos do cliente que foi selecionado

                        cliente = (Cliente) adapterView.getItemAtPosition(i);

                        // Only finished orders are listed, highest `Id` first; for example, ids 4,
                        // 12 and 9 are shown as 12, 9, 4.
                        List<Pedido> pedidos = daoSession.getPedidoDao().queryBuilder().where(PedidoDao.Properties.IdCliente.eq(cliente.getId()),
                                PedidoDao.Properties.Finalizado.eq(true)).orderDesc(PedidoDao.Properties.Id).list();

                        // A new adapter replaces the old one each time, so delete and open-order
                        // always act on the list for the latest client.
                        adapter = new RecyclerViewPedidoAdapter(Act_Pedido.this, pedidos, Act_Pedido.this);
                        ltvPedidos.setAdapter(adapter);
                        btnNovoPedido.setEnabled(true);

                        // Hides the keyboard after a choice so the order list is not covered.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(txtBuscaClientePedido.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            List<Cliente> clientes;
            QueryBuilder<Cliente> queryBuilder = daoSession.getClienteDao().queryBuilder();

            if (vendedor != null) {
                // SQL evaluates AND before OR, so this keeps active clients in the seller's sales
                // zone and also adds the row with `_id` 380, whether or not that row is inactive.
                queryBuilder.where(new WhereCondition.StringCondition("T.INATIVO = 0 AND T.ID_ZONA_VENDA = " + vendedor.getIdZonaVenda() + " OR T._id = 380"));
            } else {
                // With no seller, only the row with `_id` 380 can be offered, and only if it is
                // not inactive.
                queryBuilder.where(new WhereCondition.StringCondition("T.INATIVO = 0 AND T._id = 380"));
            }

            clientes = queryBuilder.list();
            txtBuscaClientePedido.setAdapter(new AutocompleteTextViewClienteAdapter(clientes, this, R.layout.list_cliente_layout));
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the client list cannot be built, the return skips the preselection below.
            return;
        }

        try {
            // `getLong` returns 0 when the key is missing. Any failure here, including extras that
            // are null, is swallowed by the empty catch, and no client list is shown.
            cliente = daoSession.getClienteDao().load(bundle.getLong("cliente"));
            btnNovoPedido.setEnabled(true);
            txtBuscaClientePedido.setText(cliente.getRazao());

            // Same query as the selection listener, so a preselected client shows the same list as
            // a client chosen by hand.
            List<Pedido> pedidos = daoSession.getPedidoDao().queryBuilder().where(PedidoDao.Properties.IdCliente.eq(cliente.getId()),
                    PedidoDao.Properties.Finalizado.eq(true)).orderDesc(PedidoDao.Properties.Id).list();

            adapter = new RecyclerViewPedidoAdapter(this, pedidos, this);
            ltvPedidos.setAdapter(adapter);

        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        // Starts a new menu before finishing, because no menu instance is waiting underneath this
        // screen.
        Intent intent = new Intent(Act_Pedido.this, Act_Menu.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(Act_Pedido.this, Act_Menu.class);
        startActivity(intent);
        finish();

        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pedido, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The adapter is null until a client has been chosen, so delete does nothing before then.
        if (item.getItemId() == R.id.mnuDeletar && adapter != null) {
            adapter.Deletar();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClickNovoPedido(View v) {
        try {
            Intent intent = new Intent(Act_Pedido.this, Act_PedidoCadastro.class);
            intent.putExtra("cliente", cliente.getId());
            // The "pedido" extra is "novo" here and "abrir" in `onClickAbrirPedido`; this is how
            // the two launches of the same screen differ.
            intent.putExtra("pedido", "novo");
            startActivity(intent);
            // Finishing drops this screen, so the order screen starts it again when it needs to
            // come back.
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onClickAbrirPedido(View v) {
        try {
            Intent intent = new Intent(Act_Pedido.this, Act_PedidoCadastro.class);
            intent.putExtra("cliente", cliente.getId());
            // Uses the id reported by the current adapter. With no client chosen, `adapter` is
            // null and the catch stops the launch.
            intent.putExtra("idPedido", adapter.getItemId());
            intent.putExtra("pedido", "abrir");
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
