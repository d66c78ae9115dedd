/*
 * Backs an autocomplete text field with Cliente records, showing each record's getRazao text and
 * matching typed text against it. getCount, getItem and getView read only the visible list. The
 * Filter from getFilter scans the master list on a worker thread, and publishResults then rewrites
 * the visible list on the UI thread.
 */
package fenterex.com.br.distribuidoragouvea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.Cliente;

public class AutocompleteTextViewClienteAdapter extends ArrayAdapter<Cliente> {

    private List<Cliente> list;
    /**
     * Holds every record given to the constructor; filtering reads it but never changes it.
     */
    private List<Cliente> listAll;
    private List<Cliente> listSuggestion;

    private int resource;
    private LayoutInflater inflater;
    private Context context;

    public AutocompleteTextViewClienteAdapter(List<Cliente> objects, Context context, int resource) {
        super(context, resource, objects);

        this.context = context;
        this.resource = resource;
        // These are separate copies, so clearing the visible list leaves the master list and the
        // caller's list intact.
        this.list = new ArrayList<>(objects);
        this.listAll = new ArrayList<>(objects);
        this.listSuggestion = new ArrayList<>();

        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public Cliente getItem(int i){
        return list.get(i);
    }

    @Override
    public long getItemId(int i){
        // The id is the position in the current filtered list, so one record can get a different
        // id after each filter pass.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup){
        final Cliente cliente = list.get(i);

        // Only a new row view gets a holder, so each view runs findViewById once; a recycled view
        // reuses the holder tagged on it.
        if (view == null){
            view = inflater.inflate(resource, viewGroup, false);

            ViewHolder viewHolder = new ViewHolder();

            viewHolder.txtClienteList = (TextView) view.findViewById(R.id.txtClienteList);

            view.setTag(viewHolder);
        }

        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.txtClienteList.setText(cliente.getRazao());

        return view;
    }

    private static class ViewHolder {
        public TextView txtClienteList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // This text goes into the field when a suggestion is picked, and it matches what
                // the row shows.
                return ((Cliente)resultValue).getRazao();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    // A new list each pass: the one an earlier pass published may still be read
                    // by the UI thread.
                    listSuggestion = new ArrayList<>();
                    for (Cliente e : listAll) {
                        // The match is a case-insensitive substring test in the default locale:
                        // "sil" keeps "Silva Ltda", since "silva ltda" contains "sil".
                        if (e.getRazao().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            listSuggestion.add(e);
                        }
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = listSuggestion;
                    filterResults.count = listSuggestion.size();
                    return filterResults;

                } else {
                    // A null constraint gives count 0, which publishResults takes as a request to
                    // show all records.
                    return new FilterResults();
                }
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                list.clear();
                // A non-null constraint with no matches leaves the list empty; only a null
                // constraint restores the master list.
                if (results != null && results.count > 0) {
                    List<?> result = (List<?>) results.values;
                    for (Object object : result) {
                        if (object instanceof Cliente) {
                            list.add((Cliente) object);
                        }
                    }
                } else if (constraint == null) {
                    list.addAll(listAll);
                }
                notifyDataSetChanged();
            }
        };
    }
}
