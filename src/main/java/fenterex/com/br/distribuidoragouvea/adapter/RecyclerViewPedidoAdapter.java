/*
 * Lists orders (Pedido) as selectable cards and lets the Act_Pedido screen act on the selected
 * one. Tapping a card stores its position in rowIndex, sets the screen's btnAbrirPedido text by
 * the order's exported flag and enables it. Binding then paints only that card in the primary
 * colour. getItemId and Deletar read rowIndex; Deletar removes the order from the database and
 * from the shared list after confirmation, then moves or clears the selection and updates the same
 * button.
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
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.FormaPagamento;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Pedido;

public class RecyclerViewPedidoAdapter extends RecyclerView.Adapter<RecyclerViewPedidoAdapter.ViewHolder> {

    private final List<Pedido> list;
    private final Context context;
    private final Act_Pedido pedidoAct;
    private LayoutInflater inflater;

    /**
     * Copied from Act_Inicia once, at class initialization, so that session must be set before
     * this adapter is first used.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;
    /**
     * -1 means no card is selected; otherwise it is the adapter position of the selected card,
     * read by getItemId and Deletar.
     */
    public int rowIndex = -1;
    /**
     * Totals show as Brazilian real, e.g. 1234.5 becomes R$ 1.234,50.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Holds the dialog built by Deletar so its button listeners can dismiss it; it is assigned
     * before show, so it is set by the time any button is pressed.
     */
    public AlertDialog dialog;

    public RecyclerViewPedidoAdapter(Context context, List<Pedido> list, Act_Pedido pedidoAct) {
        this.context = context;
        this.list = list;
        this.pedidoAct = pedidoAct;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerViewPedidoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewPedidoAdapter.ViewHolder(inflater.inflate(R.layout.item_ltv_pedido, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewPedidoAdapter.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever was
        // set before the failure.
        try {
            final Pedido p = list.get(position);
            holder.lblCodigoListPedido.setText(p.getId().toString());
            holder.lblDataListPedido.setText(sdf.format(p.getData()));

            // A missing payment form leaves its label empty; the rest of the row is still bound.
            FormaPagamento f = daoSession.getFormaPagamentoDao().load(p.getIdFormaPagamento());
            holder.lblForpagListPedido.setText(f == null ? "" : f.getNome());
            holder.lblTotalListPedido.setText(numberFormat.format(p.getTotal()));

            // The label is set in both branches, so a recycled row never keeps the previous
            // order's state.
            if (p.getExportado()) {
                holder.lblExportadoListPedido.setText("Exportado");
            }
            else{
                holder.lblExportadoListPedido.setText("Não Exportado");
            }

            // The row's position is read at the tap, as a deletion moves the rows below it up
            // without binding them again. notifyDataSetChanged rebinds every row, so the old
            // highlight is cleared and the new one is drawn.
            holder.cdvListPedido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowIndex = holder.getAdapterPosition();
                    if (p.getExportado()) {
                        pedidoAct.btnAbrirPedido.setText("Abrir");
                    } else {
                        pedidoAct.btnAbrirPedido.setText("Editar");
                    }
                    pedidoAct.btnAbrirPedido.setEnabled(true);
                    notifyDataSetChanged();
                }
            });

            // Only the selected card is highlighted. While rowIndex is -1 every card is white, so a
            // recycled card does not keep an old highlight.
            if (rowIndex != -1) {
                if (rowIndex == position) {
                    holder.cdvListPedido.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
                else {
                    holder.cdvListPedido.setBackgroundColor(Color.WHITE);
                }
            } else {
                holder.cdvListPedido.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getItemCount() {
        return list.size();
    }

    /**
     * Not an override of RecyclerView's getItemId(int). Returns the selected order's id, or 0 with
     * no selection; e.g. rowIndex 2 over orders with ids 7, 9 and 12 gives 12.
     */
    public long getItemId() {
        long codigo = 0;
        if (rowIndex != -1) {
            codigo = list.get(rowIndex).getId();
        }
        return codigo;
    }

    /**
     * Builds and shows a dialog: with a selection, a Sim/Não confirmation whose Sim deletes that
     * order; without one, a notice with only Ok. Nothing is deleted until Sim is pressed.
     */
    public void Deletar() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (rowIndex != -1) {
                builder.setMessage("Deseja Realmente Deletar este Pedido?");
                builder.setTitle("Deletar Pedido");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // rowIndex is read when Sim is pressed. The order leaves the database
                        // before the list, and list.get runs before list.remove, so both act on
                        // the same object.
                        daoSession.getPedidoDao().delete(list.get(rowIndex));
                        list.remove(rowIndex);
                        notifyItemRemoved(rowIndex);
                        notifyItemChanged(rowIndex, list.size());
                        // After removal, deleting the first or the last row clears the selection
                        // and disables the button. Otherwise rowIndex now points at the row that
                        // moved up, and the button label follows that order. With 3 orders,
                        // deleting index 1 leaves 2 and keeps index 1 selected; deleting index 2
                        // gives 2 > 1, so the selection is cleared.
                        if (rowIndex == 0 || rowIndex > list.size() - 1) {
                            rowIndex = -1;
                            pedidoAct.btnAbrirPedido.setEnabled(false);
                        } else {
                            pedidoAct.btnAbrirPedido.setText(list.get(rowIndex).getExportado() ? "Abrir" : "Editar");
                        }
                        // Dismisses through the field set at the end of Deletar, which is this
                        // same dialog.
                        RecyclerViewPedidoAdapter.this.dialog.dismiss();
                    }
                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RecyclerViewPedidoAdapter.this.dialog.dismiss();
                    }
                });
            } else {
                builder.setMessage("Nenhum act_pedido selecionado para ser removido");
                builder.setTitle("Remover Pedido");
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RecyclerViewPedidoAdapter.this.dialog.dismiss();
                    }
                });
            }
            // The field is assigned here, before show, because the button listeners above dismiss
            // through it.
            dialog = builder.create();
            dialog.show();
        } catch (Exception ex) {
            // A failure while building or showing the dialog is only printed; the list is left as
            // it was.
            ex.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cdvListPedido;
        TextView lblCodigoListPedido;
        TextView lblDataListPedido;
        TextView lblForpagListPedido;
        TextView lblTotalListPedido;
        TextView lblExportadoListPedido;

        public ViewHolder(View itemView) {
            super(itemView);
            cdvListPedido = (CardView) itemView.findViewById(R.id.cdvListPedido);
            lblCodigoListPedido = (TextView) itemView.findViewById(R.id.lblCodigoListPedido);
            lblDataListPedido = (TextView) itemView.findViewById(R.id.lblDataListPedido);
            lblForpagListPedido = (TextView) itemView.findViewById(R.id.lblForpagListPedido);
            lblTotalListPedido = (TextView) itemView.findViewById(R.id.lblTotalListPedido);
            lblExportadoListPedido = (TextView) itemView.findViewById(R.id.lblExportadoListPedido);
        }
    }
}
