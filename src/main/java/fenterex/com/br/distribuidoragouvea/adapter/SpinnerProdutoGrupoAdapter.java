/*
 * Fills a spinner with ProdutoGrupo records and shows each record's name in the closed spinner and
 * in the drop-down alike. The items come directly from the list passed to the constructor, which
 * is also handed to ArrayAdapter. Each inflated view caches its label in a ViewHolder set as its
 * tag, and that holder is reused whenever the spinner recycles the view.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.ProdutoGrupo;

//CLASSE CUSTOMIZADA PARA O SPINNER
public class SpinnerProdutoGrupoAdapter extends ArrayAdapter<ProdutoGrupo> {

    private LayoutInflater inflater;
    private Context context;
    private List<ProdutoGrupo> list;
    /**
     * Row layout used for both the closed and the drop-down views; it must contain a TextView with
     * id txtProdutoGrupo.
     */
    private int resource;

    //CONSTRUTOR DA CLASSE
    public SpinnerProdutoGrupoAdapter(Context context, List<ProdutoGrupo> list, int resource) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public ProdutoGrupo getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids shift if items are inserted or removed.
        return position;
    }

    //FUNÇÃO PARA PREENCHER CORPO DO SPINNER
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProdutoGrupo p = this.getItem(position);
        ViewHolder holder;
        // A new view and holder are made only when nothing is offered for reuse; otherwise the
        // holder is taken back from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.txtProdutoGrupo = (TextView) convertView.findViewById(R.id.txtProdutoGrupo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtProdutoGrupo.setText(p.getNome());
        return convertView;
    }

    //FUNÇÃO PARA PREENCHER ITENS DO SPINNER
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Repeats getView step for step, so the drop-down shows the same layout and name as the
        // closed spinner.
        ProdutoGrupo p = this.getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.txtProdutoGrupo = (TextView) convertView.findViewById(R.id.txtProdutoGrupo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtProdutoGrupo.setText(p.getNome());
        return convertView;
    }

    /**
     * Caches the name label of one inflated view.
     */
    private static class ViewHolder {
        public TextView txtProdutoGrupo;
    }

}
