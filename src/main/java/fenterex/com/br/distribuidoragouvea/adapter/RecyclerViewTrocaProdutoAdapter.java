/*
 * Shows the items of a product exchange as selectable cards and lets the user remove the selected
 * item or change its quantity. Rows come from a list of TrocaTemp records. Each card shows its
 * product code, the product name loaded through the shared DaoSession, and its quantity. Tapping a
 * card stores its position in rowIndex and redraws the list so only that card is highlighted.
 * RemoveProduto and MontaDialogAlterar both act on that stored position, so a row must be selected
 * before either is called. Each change is written to the database first and then to the in-memory
 * list and the view.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.db.TrocaTemp;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_PedidoCadastro;
import fenterex.com.br.distribuidoragouvea.screen.Act_Troca;

public class RecyclerViewTrocaProdutoAdapter extends RecyclerView.Adapter<RecyclerViewTrocaProdutoAdapter.ViewHolder> {

    /**
     * The list object the caller passed in, not a copy, so removals and quantity changes made here
     * are visible to the caller too.
     */
    private final List<TrocaTemp> list;
    /**
     * Screen whose alter and remove buttons are switched on when a card is tapped.
     */
    private final Act_Troca trocaAct;
    private final LayoutInflater inflater;
    /**
     * Takes whatever Act_Inicia.daoSession holds when this class is first initialized; a later
     * reassignment of that field is not picked up here.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;
    private final Context context;
    /**
     * Position of the selected row, or -1 when nothing is selected.
     */
    private int rowIndex = -1;
    /**
     * The change-quantity dialog that was built last, kept in a field so its cancel button can
     * close it.
     */
    AlertDialog dialog;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cdvListProdTroc;
        TextView lblCodListProdTroc, lblNomeListProdTroc, lblQtdListProdTroc;

        public ViewHolder(View view) {
            super(view);
            cdvListProdTroc = (CardView) view.findViewById(R.id.cdvListProdTroc);
            lblCodListProdTroc = (TextView) view.findViewById(R.id.lblCodListProdTroc);
            lblNomeListProdTroc = (TextView) view.findViewById(R.id.lblNomeListProdTroc);
            lblQtdListProdTroc = (TextView) view.findViewById(R.id.lblQtdListProdTroc);
        }
    }

    public RecyclerViewTrocaProdutoAdapter(Context context, List<TrocaTemp> list, Act_Troca trocaAct) {
        this.context = context;
        this.list = list;
        this.trocaAct = trocaAct;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_ltv_produto_troca, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final TrocaTemp trocaTemp = list.get(position);
            holder.lblCodListProdTroc.setText(trocaTemp.getIdProduto().toString());
            // Each bind makes one database lookup by the product id stored in the exchange row, to
            // get the name to show.
            Produto produto = daoSession.getProdutoDao().load(trocaTemp.getIdProduto());
            holder.lblNomeListProdTroc.setText(produto.getNome());
            holder.lblQtdListProdTroc.setText(trocaTemp.getQuantidade().toString());

            holder.cdvListProdTroc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The buttons are enabled only while the current order is not exported;
                        // the tap still selects and highlights the row either way.
                        if(Act_PedidoCadastro.pedido.getExportado() == false){
                            trocaAct.btnAlterarTroca.setEnabled(true);
                            trocaAct.btnRemoverTroca.setEnabled(true);
                        }
                        // The row's position now: a removal moves the rows below it up without
                        // binding them again.
                        rowIndex = holder.getAdapterPosition();
                        // Rebinds every visible row, so the previous highlight is cleared and the
                        // new one is drawn.
                        notifyDataSetChanged();
                    } catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            // While nothing is selected every row is white, so a recycled row does not keep an
            // old highlight.
            if(rowIndex != -1){
                if(rowIndex == position){
                    holder.cdvListProdTroc.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else{
                    holder.cdvListProdTroc.setBackgroundColor(Color.WHITE);
                }
            } else{
                holder.cdvListProdTroc.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /*FUNÇÃO PARA REMOVER PRODUTOS*/
    public void RemoveProduto(){
        try {
            if(rowIndex != -1) {
                // Deletes the database record before the list changes, while the record is still
                // found at rowIndex.
                daoSession.getTrocaTempDao().delete(list.get(rowIndex));
                list.remove(rowIndex);
                notifyItemRemoved(rowIndex);
                notifyItemChanged(rowIndex, list.size());
                // After a removal the selection moves to the row that slid into the freed slot,
                // except when row 0 was removed or the slot is now past the end. With three rows
                // and row 1 selected, the list drops to two and rowIndex stays 1, now the former
                // row 2. With row 2 selected, 2 > 1, so the selection is cleared. With row 0
                // selected it is also cleared.
                if(rowIndex == 0 || rowIndex > list.size()-1){
                    rowIndex = -1;
                }
                toast("Produto Removido");
            } else{
                toast("Nenhum act_produto selecionado para ser removido");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void MontaDialogAlterar(){
        // Needs a selected row: with rowIndex at -1 the first list.get throws, the exception is
        // printed and no dialog appears.
        try {
            //MONTANDO OBJETOS DO DIALOG
            View dialogView = inflater.inflate(R.layout.dialog_incluir_troca, null);

            final TextView lblCodDialogIncTroc = (TextView) dialogView.findViewById(R.id.lblCodDialogIncTroc);
            final TextView lblNomeDialogIncTroc = (TextView) dialogView.findViewById(R.id.lblNomeDialogIncTroc);
            final EditText txtQtdDialogIncTroc = (EditText) dialogView.findViewById(R.id.txtQtdDialogIncTroc);

            //PREENCHENDO O OBJETO TEXTVIEW
            lblCodDialogIncTroc.setText(list.get(rowIndex).getIdProduto().toString());
            Produto produto = daoSession.getProdutoDao().load(list.get(rowIndex).getIdProduto());
            lblNomeDialogIncTroc.setText(produto.getNome().toString());
            txtQtdDialogIncTroc.setText(list.get(rowIndex).getQuantidade().toString());

            //MONTANDO O OBJETO DIALOG
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setTitle("Incluir Produto");

            builder.setPositiveButton("Alterar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        TrocaTemp trocaTemp = list.get(rowIndex);
                        // An empty or non-numeric quantity throws before anything is set. The row,
                        // the database and the list then stay unchanged, and the user is told.
                        trocaTemp.setQuantidade(Integer.valueOf(txtQtdDialogIncTroc.getText().toString()));

                        // The database row is updated first. Then the list slot is set to the same
                        // object and the whole list is redrawn.
                        daoSession.getTrocaTempDao().update(trocaTemp);
                        toast("Produto Incluído com Sucesso");

                        list.set(rowIndex,trocaTemp);
                        notifyItemChanged(rowIndex,trocaTemp);
                        notifyDataSetChanged();

                    }catch (Exception e){
                        e.printStackTrace();
                        toast("Quantidade inválida");
                    }
                }
            });

            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the dialog through the stored field, which refers to the same dialog
                    // this listener belongs to.
                    RecyclerViewTrocaProdutoAdapter.this.dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short toast on the adapter's context, used for every message this adapter shows the user.
     */
    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
