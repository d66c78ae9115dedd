/*
 * Shows the lines of an order as a list of rows with no click handling: each PedidoDetalhe in the
 * given list becomes one row with product code, product name, quantity and total. The line holds
 * only the product id, so each bind loads the Produto through the shared DaoSession to get its
 * name. The list is held by reference, so whoever changes it must call the adapter's notify
 * methods.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.PedidoDetalhe;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;

public class RecyclerViewListagemProdutoAdapter extends
        RecyclerView.Adapter<RecyclerViewListagemProdutoAdapter.ViewHolder> {

    private final List<PedidoDetalhe> list;
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Formats totals as Brazilian real, e.g. 1234.5 becomes R$ 1.234,50.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    /**
     * Copied from Act_Inicia once, when this class is first initialized, so that session must
     * already be set by then; later assignments to Act_Inicia.daoSession are not seen here.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;

    public RecyclerViewListagemProdutoAdapter(Context context, List<PedidoDetalhe> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerViewListagemProdutoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewListagemProdutoAdapter.ViewHolder(inflater.inflate(R.layout.item_ltv_listagem_produto, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewListagemProdutoAdapter.ViewHolder holder, int position) {
        // The position is the one RecyclerView asks for, so it is always inside
        // 0..getItemCount()-1.
        PedidoDetalhe p = list.get(position);
        holder.lblCodListagemProduto.setText(p.getIdProduto().toString());

        // load is called on every bind, including for rows scrolled back into view.
        Produto produto = daoSession.getProdutoDao().load(p.getIdProduto());
        holder.lblNomeListagemProduto.setText(produto.getNome());
        holder.lblQtdListagemProduto.setText(p.getQuantidade().toString());
        holder.lblTotalListagemProduto.setText(numberFormat.format(p.getTotal()));
    }

    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblCodListagemProduto;
        TextView lblNomeListagemProduto;
        TextView lblQtdListagemProduto;
        TextView lblTotalListagemProduto;

        public ViewHolder(View itemView) {
            super(itemView);
            lblCodListagemProduto = (TextView) itemView.findViewById(R.id.lblCodListagemProduto);
            lblNomeListagemProduto = (TextView) itemView.findViewById(R.id.lblNomeListagemProduto);
            lblQtdListagemProduto = (TextView) itemView.findViewById(R.id.lblQtdListagemProduto);
            lblTotalListagemProduto = (TextView) itemView.findViewById(R.id.lblTotalListagemProduto);
        }
    }
}
