/*
 * Fills a spinner with UltimasCompras records, each shown as a date, a quantity and a currency
 * value. The items come straight from the list passed to the constructor, which is the same list
 * ArrayAdapter holds. The closed view and the drop-down are built the same way. Each inflated view
 * stores a ViewHolder with its three labels as its tag, so a recycled view is refilled without new
 * lookups. One date format and one currency format per adapter are shared by every row.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.UltimasCompras;

public class SpinnerUltimasComprasAdapter extends ArrayAdapter<UltimasCompras> {

    private LayoutInflater inflater;
    private Context context;
    private List<UltimasCompras> list;
    /**
     * Layout for both closed and drop-down rows; it must contain TextViews with ids lblDataUltPed,
     * lblQtdUltPed and lblValorUltPed.
     */
    private int resource;
    /**
     * Two-digit day, two-digit month and four-digit year, separated by slashes.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Currency format for the pt-BR locale: a value of 1234.5 is shown as R$ 1.234,50, with a dot
     * between thousands and a comma before the cents.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

    public SpinnerUltimasComprasAdapter(Context context, List<UltimasCompras> list, int resource) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();    }

    @Override
    public UltimasCompras getItem(int position) {
        return this.list.get(position);    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id.
        return position;    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UltimasCompras p = this.getItem(position);
        ViewHolder holder;
        // Inflates and looks up the three labels only for a new view; a recycled view brings its
        // holder in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.lblDataUltPed = (TextView) convertView.findViewById(R.id.lblDataUltPed);
            holder.lblQtdUltPed = (TextView) convertView.findViewById(R.id.lblQtdUltPed);
            holder.lblValorUltPed = (TextView) convertView.findViewById(R.id.lblValorUltPed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The date goes through sdf, the quantity through its own toString, and the value through
        // the currency format.
        holder.lblDataUltPed.setText(sdf.format(p.getData()));
        holder.lblQtdUltPed.setText(p.getQtd().toString());
        holder.lblValorUltPed.setText(numberFormat.format(p.getValor()));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same building and filling as getView, so the drop-down rows match the closed spinner.
        UltimasCompras p = this.getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.resource, parent, false);
            holder = new ViewHolder();
            holder.lblDataUltPed = (TextView) convertView.findViewById(R.id.lblDataUltPed);
            holder.lblQtdUltPed = (TextView) convertView.findViewById(R.id.lblQtdUltPed);
            holder.lblValorUltPed = (TextView) convertView.findViewById(R.id.lblValorUltPed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.lblDataUltPed.setText(sdf.format(p.getData()));
        holder.lblQtdUltPed.setText(p.getQtd().toString());
        holder.lblValorUltPed.setText(numberFormat.format(p.getValor()));
        return convertView;
    }

    /**
     * Keeps the three labels of one inflated view, so findViewById runs only when that view is
     * first inflated.
     */
    private static class ViewHolder {
        public TextView lblDataUltPed;
        public TextView lblQtdUltPed;
        public TextView lblValorUltPed;
    }
}
