/*
 * Lists the products of the order being edited (PedidoTemp rows) as selectable cards and lets the
 * Act_PedidoCadastro screen edit or remove the selected one. A tap stores the card's position in
 * rowIndex and, while the screen's static pedido is not exported, enables the screen's alter and
 * remove buttons. RemoveProduto and MontaDialogAlterar then act on list.get(rowIndex): each writes
 * through the shared DaoSession, updates the in-memory list, notifies the RecyclerView and calls
 * the screen's CalculaTotalTemp. The edit dialog recomputes quantity × unit price as the user
 * types and enables its confirm button only for a positive total.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.PedidoTemp;
import fenterex.com.br.distribuidoragouvea.db.Produto;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_PedidoCadastro;

public class RecyclerViewPedidoProdutoAdapter extends
        RecyclerView.Adapter<RecyclerViewPedidoProdutoAdapter.ViewHolder> {

    private final List<PedidoTemp> list;
    private final Context context;
    private final LayoutInflater inflater;
    private final Act_PedidoCadastro pedidoCadastro;

    /**
     * -1 means no card is selected; otherwise the selected card's adapter position. It is private,
     * so the screen reaches the selection only through RemoveProduto and MontaDialogAlterar.
     */
    private int rowIndex = -1;
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    /**
     * Copied from Act_Inicia once, at class initialization, so that session must be set before
     * this adapter is first used.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;
    /**
     * The dialog most recently built by MontaDialogAlterar; HabilitaIncluir and the Cancelar
     * button act on it, and it stays null until the first dialog is created.
     */
    AlertDialog dialog;

    public RecyclerViewPedidoProdutoAdapter(Context context, List<PedidoTemp> list, Act_PedidoCadastro pedidoCadastro) {
        this.context = context;
        this.list = list;
        this.pedidoCadastro = pedidoCadastro;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerViewPedidoProdutoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewPedidoProdutoAdapter.ViewHolder(inflater.inflate(R.layout.item_ltv_produto_pedido, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewPedidoProdutoAdapter.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, leaving the row partly filled.
        try {
            PedidoTemp p = list.get(position);
            holder.lblCodListProdPed.setText(p.getIdProduto().toString());
            // PedidoTemp holds only the product id, so the name is loaded on every bind.
            Produto produto = daoSession.getProdutoDao().load(p.getIdProduto());
            holder.lblNomeListProdPed.setText(produto.getNome());
            holder.lblQtdListProdPed.setText(p.getQuantidade().toString());
            holder.lblTotalListProdPed.setText(numberFormat.format(p.getTotal()));

            holder.cdvListProdPed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // For an exported order the selection is still recorded and highlighted;
                        // only the two buttons are left as they were.
                        if (!Act_PedidoCadastro.pedido.getExportado()) {
                            pedidoCadastro.btnAlterarPedido.setEnabled(true);
                            pedidoCadastro.btnRemoverPedido.setEnabled(true);

                        }
                        // The row's position now: a removal moves the rows below it up without
                        // binding them again.
                        rowIndex = holder.getAdapterPosition();
                        notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Only the selected card is highlighted. At -1 every card is white, so a recycled card
            // does not keep an old highlight.
            if (rowIndex != -1) {
                if (rowIndex == position) {
                    holder.cdvListProdPed.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                } else {
                    holder.cdvListProdPed.setBackgroundColor(Color.WHITE);
                }
            } else {
                holder.cdvListProdPed.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes the selected product at once, with no confirmation: first from the database, then
     * from the list, then the RecyclerView is notified. With no selection only a toast is shown.
     */
    public void RemoveProduto() {
        try {
            if (rowIndex != -1) {
                daoSession.getPedidoTempDao().delete(list.get(rowIndex));
                list.remove(rowIndex);
                notifyItemRemoved(rowIndex);
                notifyItemChanged(rowIndex, list.size());
                // The selection is cleared when the removed row was the first or the last;
                // otherwise rowIndex now names the row that moved up. With 4 products, removing
                // index 3 leaves 3, and 3 > 2, so it clears. The screen's buttons are not changed
                // here.
                if (rowIndex == 0 || rowIndex > list.size() - 1) {
                    rowIndex = -1;
                }
                pedidoCadastro.CalculaTotalTemp();
                toast("Produto Removido");
            } else {
                toast("Nenhum act_produto selecionado para ser removido");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens an edit dialog for the selected product, prefilled from list.get(rowIndex). With
     * rowIndex at -1, list.get throws, the outer catch only prints it and no dialog opens.
     */
    public void MontaDialogAlterar() {
        try {
            View view = inflater.inflate(R.layout.dialog_incluir_produto, null);

            final TextView lblCodDialogInc = (TextView) view.findViewById(R.id.lblCodDialogInc);
            final TextView lblNomeDialogInc = (TextView) view.findViewById(R.id.lblNomeDialogInc);
            final TextView lblTotalDialogInc = (TextView) view.findViewById(R.id.lblTotalDialogInc);
            final EditText txtValorDialogInc = (EditText) view.findViewById(R.id.txtValorDialogInc);
            final EditText txtQtdDialogInc = (EditText) view.findViewById(R.id.txtQtdDialogInc);
            txtQtdDialogInc.requestFocus(txtQtdDialogInc.getId());

            txtQtdDialogInc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Either field empty disables the confirm button and leaves the total
                        // label as it was.
                        if (s.toString().equals("") || TextUtils.isEmpty(txtValorDialogInc.getText())) {
                            HabilitaIncluir(false);
                        } else {
                            // E.g. unit price 2.5 and quantity 4 give 10.0, shown as R$ 10,00. A
                            // quantity such as 1.5, or a price typed with a comma such as 2,5,
                            // fails to parse; the catch prints it and the button keeps its
                            // previous state.
                            double total = CalculaTotal(Double.parseDouble(txtValorDialogInc.getText().toString()), Integer.valueOf(s.toString()));
                            lblTotalDialogInc.setText(numberFormat.format(total));
                            // A quantity of 0 gives a total of 0 and disables the button, as does
                            // any negative total.
                            HabilitaIncluir(total > 0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            txtValorDialogInc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (s.toString().equals("") || TextUtils.isEmpty(txtQtdDialogInc.getText())) {
                            HabilitaIncluir(false);
                        } else {
                            // The same steps as the quantity watcher with the roles swapped: s is
                            // the price here and the quantity is read from its field.
                            double total = CalculaTotal(Double.parseDouble(s.toString()), Integer.valueOf(txtQtdDialogInc.getText().toString()));
                            lblTotalDialogInc.setText(numberFormat.format(total));
                            HabilitaIncluir(total > 0);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Every read below uses the same rowIndex, so the dialog shows a single product.
            lblCodDialogInc.setText(list.get(rowIndex).getIdProduto().toString());

            Produto produto = daoSession.getProdutoDao().load(list.get(rowIndex).getIdProduto());

            lblNomeDialogInc.setText(produto.getNome());
            // The raw total set here is shown only briefly: setting the two fields below fires the
            // watchers, and once both hold text the quantity watcher writes the currency form,
            // e.g. 10.0 becomes R$ 10,00.
            lblTotalDialogInc.setText(list.get(rowIndex).getTotal().toString());
            txtValorDialogInc.setText(list.get(rowIndex).getUnitario().toString());
            txtQtdDialogInc.setText(list.get(rowIndex).getQuantidade().toString());

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            // Not cancelable, so back or a touch outside does not close it; only its two buttons
            // do.
            builder.setCancelable(false);
            builder.setTitle("Incluir Produto");
            builder.setPositiveButton("Alterar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The fields are parsed again here. A parse failure is logged, nothing is
                    // saved and the user is told.
                    try {
                        // p is the list's own object, so the setters below change the in-memory
                        // row even if the database update then fails.
                        PedidoTemp p = list.get(rowIndex);
                        p.setQuantidade(Integer.valueOf(txtQtdDialogInc.getText().toString()));
                        p.setUnitario(Double.parseDouble(txtValorDialogInc.getText().toString()));
                        // The total is computed from the same two field values just stored, so it
                        // always equals quantity × unit price, e.g. 3 × 1.5 = 4.5.
                        p.setTotal(CalculaTotal(Double.parseDouble(txtValorDialogInc.getText().toString()), Integer.valueOf(txtQtdDialogInc.getText().toString())));
                        daoSession.getPedidoTempDao().update(p);
                        toast("Produto Incluído com Sucesso");

                        list.set(rowIndex, p);
                        notifyItemChanged(rowIndex, p);
                        // Rebinding every row also repaints the highlight on the still-selected
                        // card.
                        notifyDataSetChanged();
                        pedidoCadastro.CalculaTotalTemp();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Reached when either field fails to parse, or when the update or the list
                        // refresh throws.
                        toast("Quantidade ou valor inválido");
                    }
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    RecyclerViewPedidoProdutoAdapter.this.dialog.dismiss();
                }
            });
            dialog = builder.create();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A plain product, e.g. qtd 3 and valor 1.5 give 4.5; a negative quantity or price gives a
     * negative total, which the watchers treat as not enabling the button.
     */
    public double CalculaTotal(double valor, int qtd) {
        return qtd * valor;
    }

    /**
     * Enables or disables the Alterar button of whatever dialog the field holds; while it is null
     * nothing happens, and any exception is printed and ignored.
     */
    public void HabilitaIncluir(boolean habilita) {
        try {
            if (dialog != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(habilita);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Short toast on the adapter's context, used for the remove and edit results.
     */
    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cdvListProdPed;
        TextView lblCodListProdPed;
        TextView lblNomeListProdPed;
        TextView lblQtdListProdPed;
        TextView lblTotalListProdPed;

        public ViewHolder(View itemView) {
            super(itemView);
            cdvListProdPed = (CardView) itemView.findViewById(R.id.cdvListProdPed);
            lblCodListProdPed = (TextView) itemView.findViewById(R.id.lblCodListProdPed);
            lblNomeListProdPed = (TextView) itemView.findViewById(R.id.lblNomeListProdPed);
            lblQtdListProdPed = (TextView) itemView.findViewById(R.id.lblQtdListProdPed);
            lblTotalListProdPed = (TextView) itemView.findViewById(R.id.lblTotalListProdPed);
        }
    }
}
