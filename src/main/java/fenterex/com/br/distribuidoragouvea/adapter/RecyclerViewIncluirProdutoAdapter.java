/*
 * Shows a list of products as tappable cards and lets the user stage a product on the current
 * order or on the current exchange, depending on whether operacao is "pedido". A tap opens an
 * include dialog that looks for a staged row for that product (PedidoTemp or TrocaTemp), edits it
 * or creates one, then inserts or updates it on Incluir; a long press shows the product's cost.
 * The order dialog keeps a live total of quantity times unit price and enables Incluir only while
 * that total is positive. It also fills a spinner with the client's earlier purchases of the
 * product, read on a background thread and handed back through the main-thread handler. All three
 * dialogs share the dialog field, which HabilitaIncluir acts on.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDao;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalheDao;
import fenterex.com.br.distribuidoragouvea.db.PedidoTemp;
import fenterex.com.br.distribuidoragouvea.db.PedidoTempDao;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.db.Troca;
import fenterex.com.br.distribuidoragouvea.db.TrocaTemp;
import fenterex.com.br.distribuidoragouvea.db.TrocaTempDao;
import fenterex.com.br.distribuidoragouvea.db.UltimasCompras;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_PedidoCadastro;

public class RecyclerViewIncluirProdutoAdapter extends RecyclerView.Adapter<RecyclerViewIncluirProdutoAdapter.ViewHolder> {

    /**
     * The list is held as given; getItemCount and every bind read it directly, so a caller that
     * changes it must notify the adapter itself.
     */
    private final List<Produto> produtos;
    private final Context context;
    private final Pedido pedido;
    /**
     * Compared with "pedido" on each tap; any other value, including one in a different case,
     * opens the exchange dialog instead.
     */
    private final String operacao;
    /**
     * Optional search fields from the caller; after a successful save they are cleared, and null
     * ones are skipped.
     */
    private EditText txtCodigo, txtNome;
    /**
     * Refreshed from Act_PedidoCadastro.troca every time the exchange dialog opens, and read when
     * that dialog's Incluir is pressed.
     */
    private Troca troca = null;
    /**
     * Holds the most recently created dialog of any kind; HabilitaIncluir and the Cancelar and Ok
     * buttons all go through this field.
     */
    private AlertDialog dialog;
    final LayoutInflater inflater;
    /**
     * Copied once when this class is initialized, so it keeps the session Act_Inicia held at that
     * moment.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;
    /**
     * Brazilian currency format with a comma for decimals, so 7.5 is shown as R$ 7,50.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    /**
     * Bound to the main looper, so runnables posted from the purchase-history thread run on the UI
     * thread, where views may be touched.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerViewIncluirProdutoAdapter(Context context, List<Produto> produtos, Pedido pedido, String operacao, @Nullable EditText txtCodigo, @Nullable EditText txtNome) {
        this.context = context;
        this.produtos = produtos;
        this.pedido = pedido;
        this.operacao = operacao;
        this.txtCodigo = txtCodigo;
        this.txtNome = txtNome;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so layout params are taken from it.
        return new ViewHolder(inflater.inflate(R.layout.item_ltv_incluir_produto, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try{

            // The listeners below capture this produto and are set anew on every bind, so a
            // recycled holder never keeps the previous product's actions.
            final Produto produto = produtos.get(position);

            // A null id throws here; the catch below only logs it, so the remaining labels and
            // listeners are not set for this bind.
            holder.lblCodListInc.setText(produto.getId().toString());
            holder.lblNomeListInc.setText(produto.getNome());
            holder.lblDescListInc.setText(produto.getDescricao());
            holder.lblValorListInc.setText(numberFormat.format(produto.getValor()));

            holder.cdvItemListInc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(operacao.equals("pedido")){
                        MontaDialogIncluirPedido(produto);
                    }
                    else{
                        MontaDialogIncluirTroca(produto);
                    }
                }
            });

            holder.cdvItemListInc.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MontaDialogCusto(produto);
                    // Returning true consumes the long press, so the click listener does not also
                    // run on release.
                    return true;
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return produtos.size();
    }

    /**
     * Finds the card and its four labels once per inflated row, so binding reuses them without
     * searching the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        CardView cdvItemListInc;
        TextView lblCodListInc;
        TextView lblNomeListInc;
        TextView lblDescListInc;
        TextView lblValorListInc;

        public ViewHolder(View itemView){
            super(itemView);

            cdvItemListInc = (CardView) itemView.findViewById(R.id.cdvItemListInc);
            lblCodListInc = (TextView) itemView.findViewById(R.id.lblCodListInc);
            lblNomeListInc = (TextView) itemView.findViewById(R.id.lblNomeListInc);
            lblDescListInc = (TextView) itemView.findViewById(R.id.lblDescListInc);
            lblValorListInc = (TextView) itemView.findViewById(R.id.lblValorListInc);
        }
    }

    /**
     * Builds and shows the order dialog for one product. Labels and price are filled first, then
     * any staged row for the product is loaded so its quantity prefills the field. The two
     * watchers keep the total and the Incluir button in step, while the purchase history loads on
     * its own thread.
     */
    public void MontaDialogIncluirPedido(Produto produto){
        try{
            // A null root is used because the dialog supplies the parent once setView attaches
            // this layout.
            View view = inflater.inflate(R.layout.dialog_incluir_produto, null);

            TextView lblCodDialogInc = (TextView) view.findViewById(R.id.lblCodDialogInc);
            TextView lblNomeDialogInc = (TextView) view.findViewById(R.id.lblNomeDialogInc);
            TextView lblTotalDialogInc = (TextView) view.findViewById(R.id.lblTotalDialogInc);
            EditText txtValorDialogInc = (EditText) view.findViewById(R.id.txtValorDialogInc);
            EditText txtQtdDialogInc = (EditText) view.findViewById(R.id.txtQtdDialogInc);
            final Spinner spnUltiCompra = (Spinner) view.findViewById(R.id.spnUltiCompra);

            txtQtdDialogInc.requestFocus(txtQtdDialogInc.getId());
            txtQtdDialogInc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        // Both fields must be non-empty. For quantity "3" and price "2.50" the
                        // total is 7.5, shown as R$ 7,50 with Incluir enabled; quantity "0" gives
                        // 0 and disables it. Text that does not parse throws and is caught,
                        // leaving the label and button as they were.
                        if(!charSequence.toString().equals("") && !TextUtils.isEmpty(txtValorDialogInc.getText())) {
                            double total = CalculaTotal(Double.parseDouble(txtValorDialogInc.getText().toString()), Integer.valueOf(charSequence.toString()));
                            lblTotalDialogInc.setText(numberFormat.format(total));
                            HabilitaIncluir(total > 0);
                        }else
                            HabilitaIncluir(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            txtValorDialogInc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        // Mirror of the quantity watcher: the new price comes from charSequence
                        // and the quantity from its field, so editing either side recomputes the
                        // same total.
                        if(!charSequence.toString().equals("") && !TextUtils.isEmpty(txtQtdDialogInc.getText())) {
                            double total = CalculaTotal(Double.parseDouble(charSequence.toString()), Integer.valueOf(txtQtdDialogInc.getText().toString()));
                            lblTotalDialogInc.setText(numberFormat.format(total));
                            HabilitaIncluir(total > 0);
                        }else
                            HabilitaIncluir(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The history queries run off the UI thread so opening the dialog does not wait for
            // them; the spinner may fill after the dialog is already shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // This gathers every order for this client, newest first. Their ids feed
                        // the IN filter below, so the history also lists the newest order first.
                        List<Pedido> pedidos = daoSession.getPedidoDao().queryBuilder().where(PedidoDao.Properties.IdCliente.eq(pedido.getIdCliente())).orderDesc(PedidoDao.Properties.Id).list();
                        List<Long> idPedidos = new ArrayList<>();

                        // Only the order ids are kept; the detail query needs just these to match
                        // lines.
                        for(int i = 0; i < pedidos.size(); i++){
                            idPedidos.add(pedidos.get(i).getId());
                        }

                        // Keeps this product's lines within those orders, newest order first, so
                        // the spinner lists the most recent purchase at the top.
                        List<PedidoDetalhe> pedidoDetalhes = daoSession.getPedidoDetalheDao().queryBuilder().where(PedidoDetalheDao.Properties.IdPedido.in(idPedidos), PedidoDetalheDao.Properties.IdProduto.eq(produto.getId())).orderDesc(PedidoDetalheDao.Properties.IdPedido).list();

                        final List<UltimasCompras> ultimasCompras = new ArrayList<>();

                        for (int j = 0; j < pedidoDetalhes.size(); j++){
                            UltimasCompras ultiCompra = new UltimasCompras();
                            // Each line loads its order again to read the order date, so a product
                            // bought in n orders costs n further loads.
                            ultiCompra.setData(daoSession.getPedidoDao().load(pedidoDetalhes.get(j).getIdPedido()).getData());
                            ultiCompra.setQtd(pedidoDetalhes.get(j).getQuantidade());
                            ultiCompra.setValor(pedidoDetalhes.get(j).getUnitario());
                            ultimasCompras.add(ultiCompra);
                        }

                        // The spinner is a view, so its adapter is set on the main thread through
                        // the handler rather than from this worker.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                spnUltiCompra.setAdapter(new SpinnerUltimasComprasAdapter(context, ultimasCompras, R.layout.list_ultima_compra_layout));
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();

            lblCodDialogInc.setText(produto.getId().toString());
            lblNomeDialogInc.setText(produto.getNome());
            // The total label starts as the plain price text, not currency formatted, until a
            // watcher writes a formatted total.
            lblTotalDialogInc.setText(produto.getValor().toString());
            // Setting the price fires its watcher while the quantity is still empty, so that call
            // only passes false to HabilitaIncluir.
            txtValorDialogInc.setText(produto.getValor().toString());

            // Final so the Incluir listener can capture whichever row is found or created below.
            final PedidoTemp pedidoTemp;

            // Matches on product only, not on order. When a row exists, the first one is edited
            // and saved again with the current order id on Incluir, so including the same product
            // twice updates it instead of adding a row.
            List<PedidoTemp> pedidoTemps = daoSession.getPedidoTempDao().queryBuilder().where(PedidoTempDao.Properties.IdProduto.eq(produto.getId())).list();

            if(pedidoTemps.size() > 0){
                pedidoTemp = pedidoTemps.get(0);
                // Setting the quantity fires its watcher, which recomputes the total from the
                // price set above. The price must already be filled in by then, or the total
                // stays unchanged.
                txtQtdDialogInc.setText(pedidoTemp.getQuantidade().toString());
            }else
                pedidoTemp = new PedidoTemp();

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            // Not cancelable, so back and taps outside do nothing; the dialog closes only through
            // its buttons.
            builder.setCancelable(false);
            builder.setTitle("Incluir Produto");

            builder.setPositiveButton("Incluir", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try{
                        pedidoTemp.setIdPedido(pedido.getId());
                        pedidoTemp.setIdProduto(produto.getId());
                        // A non-integer quantity or non-numeric price throws here and lands in the
                        // catch, so nothing is saved and the user is told. The dialog still closes,
                        // because AlertDialog buttons dismiss it on their own.
                        pedidoTemp.setQuantidade(Integer.valueOf(txtQtdDialogInc.getText().toString()));
                        pedidoTemp.setUnitario(Double.parseDouble(txtValorDialogInc.getText().toString()));
                        // The total is recomputed from the two fields rather than read from the
                        // label, so it matches the stored quantity and price.
                        pedidoTemp.setTotal(CalculaTotal(Double.parseDouble(txtValorDialogInc.getText().toString()), Integer.valueOf(txtQtdDialogInc.getText().toString())));

                        // A null id means the entity was never inserted. Rows loaded above
                        // already have one and are updated instead.
                        if(pedidoTemp.getId() == null) {
                            daoSession.getPedidoTempDao().insert(pedidoTemp);
                            toast("Produto Incluído com Sucesso");
                        }else {
                            daoSession.getPedidoTempDao().update(pedidoTemp);
                            toast("Produto Alterado com Sucesso");
                        }

                        // Both optional search fields are emptied only after a save succeeds; an
                        // exception skips straight to the catch.
                        if(txtCodigo != null){
                            txtCodigo.setText("");
                        }

                        if(txtNome != null){
                            txtNome.setText("");
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        toast("Quantidade ou valor inválido");
                    }
                }
            });

            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            // The shared field now points at this dialog, so HabilitaIncluir below and the
            // Cancelar button act on it.
            dialog.show();
            // The watchers ran before this dialog existed, so its Incluir is set here: off while
            // the quantity is empty.
            HabilitaIncluir(!TextUtils.isEmpty(txtQtdDialogInc.getText()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the exchange dialog, which asks only for a quantity, with no price or total. A staged
     * row for the product prefills the quantity, and Incluir inserts or updates it under the
     * current exchange's id. Unlike the order dialog, no watcher is attached, so Incluir stays
     * enabled.
     */
    public void MontaDialogIncluirTroca(Produto produto){
        try{
            View view = inflater.inflate(R.layout.dialog_incluir_troca, null);

            TextView lblCodDialogIncTroc = (TextView) view.findViewById(R.id.lblCodDialogIncTroc);
            TextView lblNomeDialogIncTroc = (TextView) view.findViewById(R.id.lblNomeDialogIncTroc);
            EditText txtQtdDialogIncTroc = (EditText) view.findViewById(R.id.txtQtdDialogIncTroc);

            lblCodDialogIncTroc.setText(produto.getId().toString());
            lblNomeDialogIncTroc.setText(produto.getNome());

            // Read from the static field each time the dialog opens. If it is null, the save in
            // Incluir throws, the catch handles it, nothing is stored and the user is told.
            troca = Act_PedidoCadastro.troca;

            final TrocaTemp trocaTemp;

            // Matches on product only, as the order dialog does, so the first staged exchange row
            // for the product is edited instead of a second one being added.
            List<TrocaTemp> trocaTemps = daoSession.getTrocaTempDao().queryBuilder().where(TrocaTempDao.Properties.IdProduto.eq(produto.getId())).list();

            if(trocaTemps.size() > 0){
                trocaTemp = trocaTemps.get(0);
                txtQtdDialogIncTroc.setText(trocaTemp.getQuantidade().toString());
            }else
                trocaTemp = new TrocaTemp();

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            builder.setCancelable(false);
            builder.setTitle("Incluir Produto");

            builder.setPositiveButton("Incluir", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try{
                        trocaTemp.setIdTroca(troca.getId());
                        trocaTemp.setIdProduto(produto.getId());
                        // An empty or non-integer quantity throws here, so nothing is saved.
                        trocaTemp.setQuantidade(Integer.valueOf(txtQtdDialogIncTroc.getText().toString()));

                        // Same insert-or-update choice as the order dialog: a row loaded above
                        // already has an id and is updated.
                        if(trocaTemp.getId() == null){
                            daoSession.getTrocaTempDao().insert(trocaTemp);
                            toast("Produto Incluído com Sucesso");
                        }
                        else{
                            daoSession.getTrocaTempDao().update(trocaTemp);
                            toast("Produto Alterado com Sucesso");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        toast("Quantidade inválida");
                        return;
                    }

                    // Reached only when saving succeeded, as the catch returns. The name field is
                    // not cleared on this path.
                    if(txtCodigo != null){
                        txtCodigo.setText("");
                    }
                }
            });

            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the product's cost price in a message with a single Ok button; like the other dialogs,
     * it replaces the shared dialog field.
     */
    public void MontaDialogCusto(Produto produto){
        try{
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Valor de Custo");
            builder.setMessage(numberFormat.format(produto.getCusto()));

            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Plain product with no rounding: 3 and 2.5 give 7.5, while 3 and 0.1 give
     * 0.30000000000000004, which the currency format shows as R$ 0,30.
     */
    public double CalculaTotal(double valor, int qtd){
        return qtd * valor;
    }

    /**
     * Acts on whichever dialog the shared field holds; before any dialog exists it does nothing,
     * and errors from the lookup are caught and logged.
     */
    public void HabilitaIncluir(boolean habilita){
        try{
            if(dialog != null)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(habilita);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Short toast shown with the adapter's context.
     */
    public void toast(String texto){
        Toast.makeText(context, texto, Toast.LENGTH_SHORT).show();
    }
}
