/*
 * Report screen that lists either orders in a date range or the products sold in that range, the
 * latter filtered to one product group and merged per product. Each report also shows a count and
 * a currency total. Two checkboxes pick the mode; their listeners keep exactly one checked and
 * show the group spinner only in product mode. Dates live in dtaInicial and dtaFinal, truncated to
 * the day through sdf, and the pickers keep the final date from falling before the initial one.
 * The order report queries on the UI thread. The product report runs BuscaDadosProdutos on a
 * worker thread, then posts the adapter and totals back through handler. Back and Up both open
 * Act_Menu and finish this screen.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.RecyclerViewListagemPedidoAdapter;
import fenterex.com.br.distribuidoragouvea.adapter.RecyclerViewListagemProdutoAdapter;
import fenterex.com.br.distribuidoragouvea.adapter.SpinnerProdutoGrupoAdapter;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDao;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.db.ProdutoGrupo;

public class Act_Listagem extends AppCompatActivity {

    /**
     * Copied once, when this class is initialized, from the session opened by Act_Inicia.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;

    CheckBox chkPedido, chkProduto;
    EditText txtDtaInicial, txtDtaFinal;
    Spinner spnGrupoListagem;
    TextView  lblListagem3, lblListagem4, lblTotalListagem, lblQtdListagem;
    Button btnBuscarListagem;
    RecyclerView ltvListagem;

    AlertDialog dialog;
    ProgressDialog progressDialog;

    Date dtaInicial, dtaFinal;
    ProdutoGrupo produtoGrupo;

    /**
     * Formats totals as Brazilian currency, with a comma as the decimal separator.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance( new Locale("pt","BR"));
    /**
     * Used both to display dates and, through format-then-parse, to drop the time of day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Lets BuscaDadosProdutos hand its results back to the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_listagem);

        try {

            ActionBar actionBar = getSupportActionBar();

            if(actionBar != null){

                actionBar.setDisplayHomeAsUpEnabled(true);

            }

            chkPedido = (CheckBox) findViewById(R.id.chkPedido);
            chkProduto = (CheckBox) findViewById(R.id.chkProduto);

            txtDtaInicial = (EditText) findViewById(R.id.txtDtaInicial);
            txtDtaFinal = (EditText) findViewById(R.id.txtDtaFinal);

            spnGrupoListagem = (Spinner) findViewById(R.id.spnGrupoListagem);

            lblQtdListagem = (TextView) findViewById(R.id.lblQtdListagem);
            lblTotalListagem = (TextView) findViewById(R.id.lblTotalListagem);
            lblListagem3 = (TextView) findViewById(R.id.lblListagem3);
            lblListagem4 = (TextView) findViewById(R.id.lblListagem4);

            btnBuscarListagem = (Button) findViewById(R.id.btnBuscarListagem);

            ltvListagem = (RecyclerView) findViewById(R.id.ltvListagem);

            ltvListagem.setHasFixedSize(true);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

            ltvListagem.setLayoutManager(layoutManager);

            // Formatting and then parsing keeps only day, month and year, so a current time of
            // 14:30 becomes today at 00:00. Both range ends therefore start as today's midnight.
            dtaInicial = sdf.parse(sdf.format(new Date()));

            dtaFinal = sdf.parse(sdf.format(new Date()));

            txtDtaInicial.setText(sdf.format(dtaInicial));

            txtDtaFinal.setText(sdf.format(dtaFinal));

            // Checking orders hides the group controls and unchecks products. That unchecking
            // fires the product listener with false, but it does nothing because orders is already
            // checked. Unchecking orders while products is unchecked re-checks it, so one mode
            // always stays selected.
            chkPedido.setOnCheckedChangeListener( new CheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                    if(isChecked){
                        lblListagem3.setVisibility(View.GONE);
                        spnGrupoListagem.setVisibility(View.GONE);
                        chkProduto.setChecked(false);
                    }else{
                        if(!chkProduto.isChecked())
                            chkPedido.setChecked(true);
                    }
                }
            });

            // Mirror of the order listener; the group spinner is visible only in product mode.
            chkProduto.setOnCheckedChangeListener( new CheckBox.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                    if(isChecked){
                        lblListagem3.setVisibility(View.VISIBLE);
                        spnGrupoListagem.setVisibility(View.VISIBLE);
                        chkPedido.setChecked(false);
                    }else{
                        if(!chkPedido.isChecked())
                            chkProduto.setChecked(true);
                    }
                }
            });

            txtDtaInicial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ShowDatePickerInicialDialog();

                }
            });


            txtDtaFinal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ShowDatePickerFinalDialog();

                }
            });


            spnGrupoListagem.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                    // The selected group is the filter BuscaDadosProdutos applies to each product.
                    produtoGrupo = (ProdutoGrupo) parent.getSelectedItem();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }catch (Exception et){

            et.printStackTrace();

        }

    }

    @Override
    protected void onStart() {

        // Groups are reloaded on every onStart. Selecting entry 0 makes the spinner listener set
        // produtoGrupo to the first group.
        List<ProdutoGrupo> produtoGrupos = Act_Listagem.daoSession.getProdutoGrupoDao().loadAll();

        spnGrupoListagem.setAdapter(new SpinnerProdutoGrupoAdapter(Act_Listagem.this, produtoGrupos, R.layout.list_produto_grupo_layout));

        spnGrupoListagem.setSelection(0);

        super.onStart();
    }

    @Override
    public void onBackPressed() {

        // Opens the menu explicitly before finishing, so leaving this screen always lands on
        // Act_Menu.
        Intent intent = new Intent(Act_Listagem.this, Act_Menu.class);

        startActivity(intent);

        finish();

        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {

        Intent intent = new Intent(Act_Listagem.this, Act_Menu.class);

        startActivity(intent);

        finish();

        return super.onSupportNavigateUp();
    }

    /**
     * Order mode runs when chkPedido is checked; otherwise product mode runs, since the listeners
     * keep one box checked.
     */
    public void onClickBuscarListagem(View v){

        try {

            if(chkPedido.isChecked()){

                BuscaPedidosListagem();

            }else{

                BuscaProdutosListagem();

            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public  void BuscaPedidosListagem(){

        try {

            // between() includes both ends. Results are ordered newest Id first, and the query
            // runs on the calling UI thread.
            List<Pedido> pedidos = Act_Listagem. daoSession.getPedidoDao().
                    queryBuilder().
                    where(PedidoDao.Properties.Data.between(dtaInicial, dtaFinal)).orderDesc(PedidoDao.Properties.Id).list();

            ltvListagem.setAdapter(new RecyclerViewListagemPedidoAdapter(Act_Listagem.this, pedidos));

            MostraTotaisPedidos(pedidos);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The dialog is non-cancelable and stays up until the BuscaDadosProdutos worker dismisses it.
     */
    public void BuscaProdutosListagem(){

        try {
            progressDialog = new ProgressDialog(Act_Listagem.this);

            progressDialog.setMessage("Buscando Dados...");

            progressDialog.setCancelable(false);

            progressDialog.show();

            Thread thread = new Thread(new BuscaDadosProdutos());

            thread.start();
                      
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On OK, the picker's date is rebuilt into text and parsed by sdf. If the new initial date is
     * after the final date, the final date is moved to match, so the range stays ordered.
     */
    public void ShowDatePickerInicialDialog() {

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
                        // DatePicker months are zero-based, so index 2 becomes month 3 in the
                        // d/M/yyyy text.
                        int mes = datePicker.getMonth() + 1;
                        int dia = datePicker.getDayOfMonth();

                        String data = dia + "/" + mes + "/" + ano;

                        dtaInicial = sdf.parse(data);

                        txtDtaInicial.setText(sdf.format(dtaInicial));

                        if (dtaInicial.compareTo(dtaFinal) > 0) {
                            dtaFinal = dtaInicial;
                            txtDtaFinal.setText(sdf.format(dtaFinal));
                        }
                    } catch (Exception et) {
                        et.printStackTrace();
                        // On a parse failure, the field shows today's date instead.
                        txtDtaInicial.setText(sdf.format(new Date()));
                    }
                }
            });

            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener's own dialog parameter shadows the field, so the field is
                    // reached through Act_Listagem.this.
                    Act_Listagem.this.dialog.dismiss();
                }
            });


            dialog = builder.create();
            dialog.show();

        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    /**
     * Same flow as the initial-date picker. Here the minimum date is set to dtaInicial, so no
     * reordering step is needed after OK.
     */
    public void ShowDatePickerFinalDialog() {

        try {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_date_picker, null);

            final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dtpDate);

            // Bloqueia as datas anteriores a Inicial
            datePicker.setMinDate(dtaInicial.getTime());

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setView(view);

            builder.setTitle("Selecione a Data");

            builder.setCancelable(false);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        int ano = datePicker.getYear();
                        int mes = datePicker.getMonth() + 1;
                        int dia = datePicker.getDayOfMonth();

                        String data = dia + "/" + mes + "/" + ano;

                        dtaFinal = sdf.parse(data);

                        txtDtaFinal.setText(sdf.format(dtaFinal));
                    } catch (Exception et) {
                        et.printStackTrace();
                        txtDtaFinal.setText(sdf.format(new Date()));
                    }
                }
            });

            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Act_Listagem.this.dialog.dismiss();
                }
            });


            dialog = builder.create();
            dialog.show();

        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    /**
     * Uses the singular label for 0 or 1 orders and the plural above that. For example, orders
     * totalling 10.0 and 5.5 show count 2, "Pedidos" and 15.5 as currency.
     */
    public void MostraTotaisPedidos(List<Pedido> pedidos) {
        try {

            if(pedidos.size() > 1){
                lblListagem4.setText("Pedidos");
            }else{
                lblListagem4.setText("Pedido");
            }

            double total = 0;

            for(int i = 0; i < pedidos.size(); i++){
                total += pedidos.get(i).getTotal();
            }

            lblTotalListagem.setText(numberFormat.format(total));
            lblQtdListagem.setText(String.valueOf(pedidos.size()));


        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    /**
     * The list is already merged per product, so the count shown is the number of distinct
     * products, not the number of order lines.
     */
    public void MostraTotaisProdutos(List<PedidoDetalhe> pedidoDetalhes) {
        try {

            if(pedidoDetalhes.size() > 1){
                lblListagem4.setText("Produtos");
            }else{
                lblListagem4.setText("Produto");
            }

            double total = 0;

            for(int i = 0; i < pedidoDetalhes.size(); i++){
                total += pedidoDetalhes.get(i).getTotal();
            }

            lblTotalListagem.setText(numberFormat.format(total));
            lblQtdListagem.setText(String.valueOf(pedidoDetalhes.size()));


        } catch (Exception et) {
            et.printStackTrace();
        }
    }

    /**
     * Runs off the UI thread in four steps. It finds the orders in the range and loads all their
     * detail rows in one query. It keeps only products in the selected group and merges rows by
     * product id. Finally, it posts the result and totals to the UI thread.
     */
    public class BuscaDadosProdutos implements Runnable{

        @Override
        public void run() {

            try{

                // Busca os pedidos dentro do periodo
                List<Pedido> pedidos = Act_Listagem. daoSession.getPedidoDao().
                        queryBuilder().
                        where(PedidoDao.Properties.Data.between(dtaInicial, dtaFinal)).orderDesc(PedidoDao.Properties.Data).list();

                // Coloca os ids dos pedidos encontrados em uma String para fazer a busca total de PedidoDetalhe de uma so vez
                String idPedidos = "";

                // Joins the ids with commas; ids 3 and 7 give "3,7,", and the trailing comma is
                // removed next, giving "3,7".
                for (int i = 0; i < pedidos.size(); i++){

                    idPedidos += pedidos.get(i).getId() + ",";

                }

                idPedidos = idPedidos.replaceAll(",$", ""); // Tira a ultima virgula da String

                // Busca todos os pedidoDetalhes dos ids de pedidos encontrados acima
                List<PedidoDetalhe> pedidosDetalheBuscados = Act_Listagem. daoSession.getPedidoDetalheDao().
                        queryBuilder().
                        where(new WhereCondition.StringCondition( "ID_PEDIDO IN ("+ idPedidos + ") ORDER BY ID_PRODUTO")).list();

                // Accumulator of in-memory PedidoDetalhe objects, one per product; the shown code
                // never inserts them.
                final List<PedidoDetalhe> list = new ArrayList<>();

                for(int c = 0; c < pedidosDetalheBuscados.size(); c++){

                    // Each detail row loads its Produto to read its group id.
                    Produto produto = Act_Listagem. daoSession.getProdutoDao().
                            load(pedidosDetalheBuscados.get(c).getIdProduto());

                    // PEGA A LINHA DO SPINNER SELECIONADO ANTERIORMENTE
                    if(produto.getIdProdutoGrupo().equals(produtoGrupo.getId())){

                        // POSICAO DO PRODUTO ATUAL NA LISTA
                        int posicaoAtual = -1;

                        // BUSCA O MESMO PRODUTO NA LISTA
                        for(int i = 0; i < list.size(); i++){
                            // A linear search finds whether this product already has an
                            // accumulator entry.
                            if(list.get(i).getIdProduto().equals(produto.getId())){
                                posicaoAtual = i;
                                break;
                            }
                        }

                        // REALIZA A ATUALIZACAO DO PRODUTO JA EXISTENTE NA LISTA CASO NAO ENCONTRE NADA, ADICIONA UM NOVO
                        if(posicaoAtual != -1){

                            // Merges into the existing entry. For example, rows for the same
                            // product with quantities 2 and 1 and totals 10 and 5 become one entry
                            // with quantity 3 and total 15.
                            list.get(posicaoAtual).setQuantidade(list.get(posicaoAtual).getQuantidade() + pedidosDetalheBuscados.get(c).getQuantidade());
                            list.get(posicaoAtual).setTotal(list.get(posicaoAtual).getTotal() + pedidosDetalheBuscados.get(c).getTotal());

                        }else{

                            PedidoDetalhe itemList = new PedidoDetalhe();

                            itemList.setIdProduto(produto.getId());
                            itemList.setQuantidade(pedidosDetalheBuscados.get(c).getQuantidade());
                            itemList.setTotal(pedidosDetalheBuscados.get(c).getTotal());

                            list.add(itemList);

                        }
                    }
                }

                // Views may only be touched on the UI thread, so the adapter and totals are posted
                // through handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        ltvListagem.setAdapter(new RecyclerViewListagemProdutoAdapter(Act_Listagem.this, list));

                        MostraTotaisProdutos(list);

                    }
                });

                progressDialog.dismiss();

            }catch (Exception et){

                et.printStackTrace();

                // The dialog is also dismissed on failure, so the screen is not left blocked.
                progressDialog.dismiss();

            }


        }
    }

}
