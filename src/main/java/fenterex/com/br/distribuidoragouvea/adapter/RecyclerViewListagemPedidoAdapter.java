/*
 * Lists orders, one row each, showing the order id, its date as day/month/year, the payment form
 * name, the total in Brazilian currency, the client's razao and whether the order was exported.
 * The payment form and client are loaded by id through the static session on each bind. Any
 * exception during a bind is logged and leaves the rest of that row unset.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.Cliente;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.FormaPagamento;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;

public class RecyclerViewListagemPedidoAdapter extends RecyclerView.Adapter<RecyclerViewListagemPedidoAdapter.ViewHolder> {

    private LayoutInflater inflater;
    public AlertDialog dialog;
    /**
     * Copied once when the class is initialized, from the static session Act_Inicia held at that
     * moment.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;
    private final List<Pedido> list;
    private final Context context;
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt","BR"));
    /**
     * Two-digit day, two-digit month and four-digit year separated by slashes, formatted in the
     * device's default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * The list is used as given; changes to it show only after the adapter is notified.
     */
    public RecyclerViewListagemPedidoAdapter(Context context, List<Pedido> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_ltv_listagem_pedido, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{
            final Pedido pedido = list.get(position);
            holder.lblCodListagemPedido.setText(pedido.getId().toString());
            // A null date throws here, and the catch skips the labels below for this row.
            holder.lblDataListagemPedido.setText(sdf.format(pedido.getData()));

            // This runs a database load on the UI thread for each bind. A missing payment form
            // leaves its label empty, and the remaining labels are still set.
            FormaPagamento formaPagamento = daoSession.getFormaPagamentoDao().load(pedido.getIdFormaPagamento());
            holder.lblForpagListagemPedido.setText(formaPagamento == null ? "" : formaPagamento.getNome());

            holder.lblTotalListagemPedido.setText(numberFormat.format(pedido.getTotal()));

            // Same per-bind load for the client. A missing client leaves its label empty.
            Cliente cliente = daoSession.getClienteDao().load(pedido.getIdCliente());
            holder.lblClienteListagemPedido.setText(cliente == null ? "" : cliente.getRazao());

            // Each bind sets one of the two texts, so a recycled row never keeps the previous
            // order's status.
            if(pedido.getExportado())
                holder.lblExportadoListagemPedido.setText("Exportado");
            else
                holder.lblExportadoListagemPedido.setText("Não Exportado");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six labels once per inflated row so binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView lblCodListagemPedido;
        TextView lblDataListagemPedido;
        TextView lblForpagListagemPedido;
        TextView lblTotalListagemPedido;
        TextView lblExportadoListagemPedido;
        TextView lblClienteListagemPedido;

        public ViewHolder(View itemView){
            super(itemView);

            lblCodListagemPedido = (TextView) itemView.findViewById(R.id.lblCodListagemPedido);
            lblDataListagemPedido = (TextView) itemView.findViewById(R.id.lblDataListagemPedido);
            lblForpagListagemPedido = (TextView) itemView.findViewById(R.id.lblForpagListagemPedido);
            lblTotalListagemPedido = (TextView) itemView.findViewById(R.id.lblTotalListagemPedido);
            lblExportadoListagemPedido = (TextView) itemView.findViewById(R.id.lblExportadoListagemPedido);
            lblClienteListagemPedido = (TextView) itemView.findViewById(R.id.lblClienteListagemPedido);
        }
    }
}
