/*
 * Screen for creating, reopening or continuing a sales order for one client, with product lines
 * staged in the PedidoTemp table and exchange lines in TrocaTemp until the order is finalized. The
 * "pedido" extra picks the mode: "novo" builds a fresh order, "abrir" loads a stored one and
 * copies its details into the temp tables, and "cadastro" reuses the static pedido already in
 * memory and leaves the temp tables as they are. onStart rebinds the list and the payment spinner
 * from the database on every start, and CalculaTotalTemp sums the staged lines into the label and
 * into pedido. GravaPedido persists only after Finalizar sets finalizado to true; GravaDetalhe
 * then replaces the stored detail and exchange rows with the staged ones and empties the temp
 * tables. pedido, troca and editar are static, so their values outlive each finish() and are
 * visible to other screens.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.RecyclerViewPedidoProdutoAdapter;
import fenterex.com.br.distribuidoragouvea.adapter.SpinnerForPagAdapter;
import fenterex.com.br.distribuidoragouvea.db.Cliente;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.FormaPagamento;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDao;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalheDao;
import fenterex.com.br.distribuidoragouvea.db.PedidoTemp;
import fenterex.com.br.distribuidoragouvea.db.Troca;
import fenterex.com.br.distribuidoragouvea.db.TrocaDao;
import fenterex.com.br.distribuidoragouvea.db.TrocaDetalhe;
import fenterex.com.br.distribuidoragouvea.db.TrocaDetalheDao;
import fenterex.com.br.distribuidoragouvea.db.TrocaTemp;

public class Act_PedidoCadastro extends AppCompatActivity {

    /**
     * Read once when this class is initialized, so Act_Inicia.daoSession must already be set by
     * then; later changes to that field are not seen here.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;
    Spinner spnFormaPagamentoPedido;
    Bundle bundle;
    /**
     * The in-memory order that every method here reads and GravaPedido writes; the "cadastro"
     * branch of onCreate expects it to be set already.
     */
    public static Pedido pedido;
    TextView lblExportado, lblContatoPedido, lblTotalPedidoCadastro;
    EditText txtDataPedido, txtClientePedido;
    /**
     * In-memory exchange linked to the order; when it is null, GravaDetalhe deletes any exchange
     * already stored for the order.
     */
    public static Troca troca;
    RecyclerView ltvProdutoPedido;

    /**
     * Formats the order total as Brazilian currency, e.g. 15.0 shows as "R$ 15,00".
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    /**
     * Day-first pattern used to display the date, to parse the date picker's text and to strip the
     * time of day from dates.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    public Button btnFinalizarPedido, btnAlterarPedido, btnIncluirPedido, btnRemoverPedido;

    AlertDialog dialog;

    /**
     * Set to false for a new order and to true for a reopened one.
     */
    public static boolean editar;
    public Cliente cliente;
    public RecyclerViewPedidoProdutoAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pedido_cadastro);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            txtDataPedido = (EditText) findViewById(R.id.txtDataPedido);
            txtClientePedido = (EditText) findViewById(R.id.txtClientePedido);
            lblContatoPedido = (TextView) findViewById(R.id.lblContatoPedido);
            lblTotalPedidoCadastro = (TextView) findViewById(R.id.lblTotalPedidoCadastro);
            spnFormaPagamentoPedido = (Spinner) findViewById(R.id.spnFormaPagamentoPedido);
            ltvProdutoPedido = (RecyclerView) findViewById(R.id.ltvProdutoPedido);
            btnFinalizarPedido = (Button) findViewById(R.id.btnFinalizarPedido);
            btnAlterarPedido = (Button) findViewById(R.id.btnAlterarPedido);
            btnIncluirPedido = (Button) findViewById(R.id.btnIncluirPedido);
            btnRemoverPedido = (Button) findViewById(R.id.btnRemoverPedido);
            lblExportado =(TextView) findViewById(R.id.lblExportado);

            ltvProdutoPedido.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            ltvProdutoPedido.setLayoutManager(layoutManager);
            bundle = getIntent().getExtras();

            // Mode chosen by the caller; each branch must leave both cliente and pedido set,
            // because the code after the branches uses both.
            if (bundle.getString("pedido").equals("novo")) {
                cliente = daoSession.getClienteDao().load(bundle.getLong("cliente"));

                editar = false;
                NovoCadastro();
            } else if (bundle.getString("pedido").equals("abrir")) {
                pedido = daoSession.getPedidoDao().load(bundle.getLong("idPedido"));
                cliente = daoSession.getClienteDao().load(pedido.getIdCliente());
                // Cleared so that GravaPedido, called by the include and exchange actions, writes
                // nothing until Finalizar is pressed again.
                pedido.setFinalizado(false);

                editar = true;
                AbrirCadastro();
                // Exported orders are locked: no new products, no date change and no change of
                // payment method.
                if (pedido.getExportado() == true){
                    btnIncluirPedido.setEnabled(false);
                    txtDataPedido.setEnabled(false);
                    spnFormaPagamentoPedido.setEnabled(false);
                }
            } else if (bundle.getString("pedido").equals("cadastro")) {
                // Continues an order kept in the static field; the temp tables are not cleared, so
                // lines staged earlier stay in the list.
                cliente = daoSession.getClienteDao().load(pedido.getIdCliente());
            }

            // Runs in every mode, so the exported marker also shows for an order continued in
            // "cadastro" mode.
            if(pedido.getExportado() == true){
                lblExportado.setVisibility(View.VISIBLE);
            }

            txtClientePedido.setText(cliente.getRazao());
            lblContatoPedido.setText(cliente.getContato());
            txtDataPedido.setText(sdf.format(pedido.getData()));
            txtDataPedido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDatePickerDialog();
                }
            });



            // Each selection writes its payment id straight into the in-memory order; it is
            // persisted only when GravaPedido later writes pedido.
            spnFormaPagamentoPedido.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    FormaPagamento fp = (FormaPagamento) parent.getSelectedItem();
                    pedido.setIdFormaPagamento(fp.getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ex) {
            // Any setup failure is only printed, and the screen stays open with whatever was wired
            // up before the failure.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on every start so payment methods added elsewhere appear; the selection is then
        // moved to the order's own method.
        List<FormaPagamento> formaPagamentos = daoSession.getFormaPagamentoDao().loadAll();
        spnFormaPagamentoPedido.setAdapter(new SpinnerForPagAdapter(this, formaPagamentos, R.layout.list_forpag_layout));

        spnFormaPagamentoPedido.setSelection(CarregaFormaPagamento());

        List<PedidoTemp> temps = daoSession.getPedidoTempDao().loadAll();
        // Finalizar is enabled only with at least one staged line on an order not yet exported;
        // zero lines keeps it disabled.
        btnFinalizarPedido.setEnabled(temps.size() > 0 && pedido.getExportado() == false);


        // A new adapter on each start, fed from the temp table, so lines added on the product
        // screen appear after returning.
        adapter = new RecyclerViewPedidoProdutoAdapter(this, temps, this);
        ltvProdutoPedido.setAdapter(adapter);
        CalculaTotalTemp();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pedido_cadastro, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.mnuObs: {
                ShowObsDialog();
                return true;
            }
            case R.id.mnuTroca: {
                // The order is written only if already finalized; otherwise it reaches the
                // exchange screen through the static fields and the temp tables.
                GravaPedido();
                Intent intent = new Intent(this, Act_Troca.class);
                startActivity(intent);
                // Finishing means a later return comes back through onCreate, normally in
                // "cadastro" mode.
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit path as Up, so unsaved orders ask for confirmation
        // first.
        Sair();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Sair();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the total after returning from a dialog or another screen.
        CalculaTotalTemp();
    }

    public void onClickIncluirPedido(View view) {
        // Persists only a finalized order; staged lines remain in PedidoTemp for the product
        // screen to add to.
        GravaPedido();
        Intent intent = new Intent(this, Act_IncluirProduto.class);
        // Tells the product screen that it is adding to an order.
        intent.putExtra("operacao", "pedido");
        startActivity(intent);
        finish();
    }



    public void onClickRemoverPedido(View view) {
        // After the adapter's removal the temp table is read again, so the Finalizar state and the
        // total match what is left.
        adapter.RemoveProduto();
        List<PedidoTemp> temps = daoSession.getPedidoTempDao().loadAll();
        btnFinalizarPedido.setEnabled(temps.size() > 0 && pedido.getExportado() == false);
        CalculaTotalTemp();
    }

    public void onClickAlterarPedido(View v) {
        // The total is recomputed right after the adapter call; onResume recomputes it again
        // later.
        adapter.MontaDialogAlterar();
        CalculaTotalTemp();
    }



    public void onClickFinalizarPedido(View v) {
        try {
            // Disabled first so a second tap cannot save twice; finalizado must be true before
            // GravaPedido, which writes nothing otherwise.
            btnFinalizarPedido.setEnabled(false);
            pedido.setFinalizado(true);
            GravaPedido();
            // Shown whatever GravaPedido did, since GravaPedido catches its own exceptions and
            // returns normally.
            msgBoxFinaliza();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void NovoCadastro() {
        try {
            // Clears lines left from any earlier unsaved order so they cannot join the new one.
            daoSession.getPedidoTempDao().deleteAll();
            daoSession.getTrocaTempDao().deleteAll();
            // A new order starts without an exchange.
            troca = null;
            pedido = new Pedido();
            pedido.setIdCliente(cliente.getId());
            pedido.setIdVendedor(Act_Logon.vendedor.getId());
            pedido.setExportado(false);
            // Format then parse drops the time of day, so an order created at 14:35 is stored at
            // midnight of that day.
            pedido.setData(sdf.parse(sdf.format(new Date())));
            pedido.setFinalizado(false);
            pedido.setObservacao("");
            // Default the payment method to the one used in the client's latest order
            List<Pedido> peds = daoSession.getPedidoDao()
                    .queryBuilder()
                    .where(PedidoDao.Properties.IdCliente.eq(cliente.getId()))
                    .orderDesc(PedidoDao.Properties.Data)
                    .limit(1)
                    .list();
            // With no earlier order for this client the payment id falls back to 1.
            if (peds.size() > 0) {
                pedido.setIdFormaPagamento(peds.get(0).getIdFormaPagamento());
            } else {
                pedido.setIdFormaPagamento(1L);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void AbrirCadastro() {
        try {
            // The temp table is refilled from the stored details, giving the screen a working copy
            // it can edit and later write back or discard.
            daoSession.getPedidoTempDao().deleteAll();
            List<PedidoDetalhe> detalhes = daoSession.getPedidoDetalheDao().queryBuilder().where(PedidoDetalheDao.Properties.IdPedido.eq(pedido.getId())).list();
            for (int i = 0; i < detalhes.size(); i++) {
                PedidoTemp temp = new PedidoTemp();
                temp.setIdPedido(detalhes.get(i).getIdPedido());
                temp.setIdProduto(detalhes.get(i).getIdProduto());
                temp.setUnitario(detalhes.get(i).getUnitario());
                temp.setQuantidade(detalhes.get(i).getQuantidade());
                temp.setTotal(detalhes.get(i).getTotal());
                daoSession.getPedidoTempDao().insert(temp);
            }

            daoSession.getTrocaTempDao().deleteAll();
            try {
                // When the order has no exchange, get(0) throws; the inner catch keeps the product
                // lines already copied and leaves the exchange tables empty.
                troca = daoSession.getTrocaDao().queryBuilder().where(TrocaDao.Properties.IdPedido.eq(pedido.getId())).list().get(0);
                List<TrocaDetalhe> td = daoSession.getTrocaDetalheDao().queryBuilder().where(TrocaDetalheDao.Properties.IdTroca.eq(troca.getId())).list();
                for (int i = 0; i < td.size(); i++) {
                    TrocaTemp tt = new TrocaTemp();
                    // Each staged exchange line keeps the stored exchange's id, so GravaDetalhe
                    // can write it back to the same exchange.
                    tt.setIdTroca(troca.getId());
                    tt.setIdProduto(td.get(i).getIdProduto());
                    tt.setQuantidade(td.get(i).getQuantidade());
                    daoSession.getTrocaTempDao().insert(tt);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ShowDatePickerDialog() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_date_picker, null);
            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dtpDate);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setTitle("Selecione a Data");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        int ano = datePicker.getYear();
                        // DatePicker months count from 0, so 1 is added before building the text
                        // for the day-first pattern.
                        int mes = datePicker.getMonth() + 1;
                        int dia = datePicker.getDayOfMonth();

                        // Day 5 and month index 2 give "5/3/<year>"; parsing accepts the one-digit
                        // fields, and formatting then shows "05/03/<year>".
                        String data = dia + "/" + mes + "/" + ano;
                        Date d = sdf.parse(data);
                        pedido.setData(d);
                        txtDataPedido.setText(sdf.format(pedido.getData()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // On a parse failure the order keeps its previous date and the field shows
                        // it again.
                        txtDataPedido.setText(sdf.format(pedido.getData()));
                    }
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Kept in a field shared by every dialog here, so it always holds the last one shown.
            dialog = builder.create();
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ShowObsDialog() {


        try {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_obs, null);
            final EditText txtObs = (EditText) view.findViewById(R.id.txtObs);
            txtObs.setText(pedido.getObservacao());
            // Exported orders show the note read-only.
            txtObs.setEnabled(pedido.getExportado() == false);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            builder.setTitle("Observações");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Only OK changes the note, and only in memory; it is stored with the
                        // order when GravaPedido writes a finalized order.
                        pedido.setObservacao(txtObs.getText().toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void Sair() {
        // Only orders not yet exported ask before leaving; an exported order has nothing to lose.
        if (pedido.getExportado() == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Atenção!");
            builder.setMessage("Você deseja realmente sair? todos os dados deste pedido serão perdidos");
            // The positive button is labelled "Não" and keeps the screen open; the negative one,
            // "Sim", discards the edits and leaves.
            builder.setPositiveButton("Não", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancelling clears pedido and troca, so nothing below may read them; the
                    // order list opens without the client extra.
                    CancelaPedidoCadastro();
                    Intent intent = new Intent(Act_PedidoCadastro.this, Act_Pedido.class);
                    startActivity(intent);
                    finish();
                }
            });

            dialog = builder.create();
            dialog.show();

        } else {
            // Exported order: leaves at once and reopens the order list for the same client.
            Intent intent = new Intent(this, Act_Pedido.class);
            intent.putExtra("cliente", cliente.getId());
            startActivity(intent);
            finish();
        }
    }

    public void GravaPedido() {
        try {
            // Without the finalized flag this is a no-op, which is why the include and exchange
            // actions persist nothing for an order that is not finalized.
            if (pedido.getFinalizado() == true) {
                if (daoSession.getPedidoTempDao().loadAll().size() > 0) {
                    // A new order is inserted first so it has an id before GravaDetalhe uses it as
                    // the key of the detail and exchange rows.
                    if (pedido.getId() == null)
                        daoSession.getPedidoDao().insert(pedido);
                    else
                        daoSession.getPedidoDao().update(pedido);
                    GravaDetalhe();
                } else {
                    // Reached only for a finalized order with no staged lines.
                    msgBox("Nenhum Produto incluído", "Você precisa adicionar produtos para poder finalziar este act_pedido");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void GravaDetalhe() {
        try {
            // Replace strategy: every stored detail of the order is deleted and the staged lines
            // are inserted, so 3 stored lines and 2 staged ones end as 2.
            List<PedidoDetalhe> pedidoDetalhes = daoSession.getPedidoDetalheDao().queryBuilder().where(PedidoDetalheDao.Properties.IdPedido.eq(pedido.getId())).list();
            for (int i = 0; i < pedidoDetalhes.size(); i++) {
                daoSession.getPedidoDetalheDao().deleteByKey(pedidoDetalhes.get(i).getId());

            }

            List<PedidoTemp> pedidoTemps = daoSession.getPedidoTempDao().loadAll();
            for (int i = 0; i < pedidoTemps.size(); i++) {
                PedidoTemp pedidoTemp = pedidoTemps.get(i);

                PedidoDetalhe pedidoDetalhe = new PedidoDetalhe();
                pedidoDetalhe.setIdPedido(pedido.getId());
                pedidoDetalhe.setIdProduto(pedidoTemp.getIdProduto());
                pedidoDetalhe.setUnitario(pedidoTemp.getUnitario());
                pedidoDetalhe.setQuantidade(pedidoTemp.getQuantidade());
                pedidoDetalhe.setTotal(pedidoTemp.getTotal());

                daoSession.getPedidoDetalheDao().insert(pedidoDetalhe);
            }
            // The staging copy is emptied once it has been written.
            daoSession.getPedidoTempDao().deleteAll();

            if (troca != null) {
                // The exchange is linked to the order's id, which is set by now even for a new
                // order.
                troca.setIdPedido(pedido.getId());
                if (troca.getId() == null) {
                    daoSession.getTrocaDao().insert(troca);

                } else {
                    daoSession.getTrocaDao().update(troca);
                }
                // Same replace strategy for the exchange lines, keyed by the exchange's id, which
                // exists after the insert or update above.
                List<TrocaDetalhe> trocaDetalhes = daoSession.getTrocaDetalheDao().queryBuilder().where(TrocaDetalheDao.Properties.IdTroca.eq(troca.getId())).list();
                for (int i = 0; i < trocaDetalhes.size(); i++) {
                    daoSession.getTrocaDetalheDao().deleteByKey(trocaDetalhes.get(i).getId());
                }
                List<TrocaTemp> temps = daoSession.getTrocaTempDao().loadAll();
                for (int i = 0; i < temps.size(); i++) {
                    TrocaTemp t = temps.get(i);
                    TrocaDetalhe td = new TrocaDetalhe();
                    td.setIdTroca(troca.getId());
                    td.setIdProduto(t.getIdProduto());
                    td.setQuantidade(t.getQuantidade());
                    daoSession.getTrocaDetalheDao().insert(td);
                }
                // Exchange staging is emptied after the copy, like the product lines.
                daoSession.getTrocaTempDao().deleteAll();
            } else {
                // No exchange in memory: remove any exchange previously stored for this order
                try {
                    // When no exchange is stored, get(0) throws and the inner catch ends the
                    // method without deleting anything.
                    troca = daoSession.getTrocaDao().queryBuilder().where(TrocaDao.Properties.IdPedido.eq(pedido.getId())).list().get(0);
                    List<TrocaDetalhe> trocaDetalhes = daoSession.getTrocaDetalheDao().queryBuilder().where(TrocaDetalheDao.Properties.IdTroca.eq(troca.getId())).list();
                    for (int i = 0; i < trocaDetalhes.size(); i++) {
                        daoSession.getTrocaDetalheDao().deleteByKey(trocaDetalhes.get(i).getId());
                    }
                    // The exchange row is deleted after its lines.
                    daoSession.getTrocaDao().deleteByKey(troca.getId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void CancelaPedidoCadastro() {
        try {
            // The temp tables are cleared only when the order already exists in the database; its
            // cached order is read back and its cached exchange dropped, undoing the screen's edits.
            // pedido and troca are cleared in both cases. The stored order itself is never deleted
            // here.
            Pedido p = daoSession.getPedidoDao().load(pedido.getId());
            if (p != null) {
                daoSession.getPedidoDao().refresh(p);
                daoSession.getTrocaDao().detachAll();
                daoSession.getPedidoTempDao().deleteAll();
                daoSession.getTrocaTempDao().deleteAll();
            }
            troca = null;
            pedido = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int CarregaFormaPagamento() {
        int c = 0;
        try {
            // Linear search for the spinner row whose id equals the order's payment id; with ids
            // 1, 3 and 4 and an order using 3 the result is 1, and with no match or an error it is
            // 0.
            for (int i = 0; i < spnFormaPagamentoPedido.getCount(); i++) {
                FormaPagamento fp = (FormaPagamento) spnFormaPagamentoPedido.getItemAtPosition(i);
                // Long.equals compares values, so two distinct Long objects holding the same id
                // match.
                if (fp.getId().equals(pedido.getIdFormaPagamento())) {
                    c = i;
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return c;
    }

    public void CalculaTotalTemp() {
        double c = 0.0;
        List<PedidoTemp> pedidoTemps = daoSession.getPedidoTempDao().loadAll();
        for (int i = 0; i < pedidoTemps.size(); i++) {
            // Sums the staged line totals, e.g. 10.5 and 4.5 give 15.0; with no lines the total is
            // 0.0.
            c += pedidoTemps.get(i).getTotal();
        }
        lblTotalPedidoCadastro.setText(numberFormat.format(c));
        // Written into pedido so the next GravaPedido of a finalized order stores the current
        // total.
        pedido.setTotal(c);
    }

    /**
     * Single-button notice reused for validation messages.
     */
    public void msgBox(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    public void msgBoxFinaliza() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Act_PedidoCadastro.this);
        builder.setMessage("Dados Gravados com Sucesso");
        builder.setTitle("Concluído");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK is the only way to leave after finalizing and reopens the order list for the
                // same client.
                Intent intent = new Intent(Act_PedidoCadastro.this, Act_Pedido.class);
                intent.putExtra("cliente", cliente.getId());
                startActivity(intent);
                finish();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    public Date PegaDataAtual() {
        try {
            // Today's date at midnight, made the same way as in NovoCadastro; if parsing fails the
            // current date and time are returned instead.
            return sdf.parse(sdf.format(new Date()));
        } catch (Exception ex) {
            ex.printStackTrace();
            return new Date();
        }

    }
}
