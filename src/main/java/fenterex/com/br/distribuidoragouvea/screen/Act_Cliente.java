/*
 * Shows the details of an active client picked from an autocomplete search box. Each time the
 * screen starts, onStart loads the clients whose Inativo flag is 0 through the shared DaoSession
 * and gives them to the autocomplete adapter. Picking a suggestion fills every label from that
 * client, loading its city and sales zone by id. Back and up both open Act_Menu and finish this
 * screen.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.List;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.AutocompleteTextViewClienteAdapter;
import fenterex.com.br.distribuidoragouvea.db.Cidade;
import fenterex.com.br.distribuidoragouvea.db.Cliente;
import fenterex.com.br.distribuidoragouvea.db.ClienteDao;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.ZonaVenda;

public class Act_Cliente extends AppCompatActivity {
    /**
     * A static initializer copies Act_Inicia's session once, when this class is first loaded, so a
     * later reassignment in Act_Inicia is not seen here.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;

    AutoCompleteTextView txtBuscaCliente;
    TextView lblRazaoCliente,lblNomeCliente,lblEnderecoCliente,lblTelefoneCliente,lblCelularCliente,lblCidadeCliente,lblContatoCliente,lblCnpjCliente,lblIeCliente,lblZonaVendaCliente;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cliente);
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            lblRazaoCliente = (TextView)findViewById(R.id.lblRazaoCliente);
            lblNomeCliente = (TextView)findViewById(R.id.lblNomeCliente);
            lblEnderecoCliente = (TextView)findViewById(R.id.lblEnderecoCliente);
            lblTelefoneCliente = (TextView)findViewById(R.id.lblTelefoneCliente);
            lblCelularCliente = (TextView)findViewById(R.id.lblCelularCliente);
            lblCidadeCliente = (TextView)findViewById(R.id.lblCidadeCliente);
            lblContatoCliente = (TextView)findViewById(R.id.lblContatoCliente);
            lblCnpjCliente = (TextView)findViewById(R.id.lblCnpjCliente);
            lblIeCliente = (TextView)findViewById(R.id.lblIeCliente);
            lblZonaVendaCliente = (TextView)findViewById(R.id.lblZonaVendaCliente);
            txtBuscaCliente = (AutoCompleteTextView)findViewById(R.id.txtBuscaCliente);

            // With a threshold of 1, suggestions appear as soon as one character is typed.
            txtBuscaCliente.setThreshold(1);
            txtBuscaCliente.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's items are Cliente objects, so the selected row is cast
                    // straight back to the entity.
                    Cliente cliente = (Cliente) parent.getItemAtPosition(position);
                    lblRazaoCliente.setText(cliente.getRazao());
                    lblNomeCliente.setText(cliente.getNome());
                    // Address, number and district are joined with " - ", for example "Rua A - 10
                    // - Centro".
                    lblEnderecoCliente.setText(cliente.getEndereco()+" - "+cliente.getNumero()+" - "+cliente.getBairro());
                    lblTelefoneCliente.setText(cliente.getTelefone());
                    lblCelularCliente.setText(cliente.getCelular());
                    // City and sales zone are stored on the client only as ids, so each is loaded
                    // separately to get its name. An id with no row shows no name.
                    Cidade cidade = daoSession.getCidadeDao().load(cliente.getIdCidade());
                    // The city name and postal code are joined with ", "; with no matching city
                    // the label starts with ", ".
                    lblCidadeCliente.setText((cidade != null ? cidade.getNome() : "")+", "+cliente.getCep());
                    lblContatoCliente.setText(cliente.getContato());
                    lblCnpjCliente.setText(cliente.getCnpj());
                    lblIeCliente.setText(cliente.getIe());
                    ZonaVenda zonaVenda = daoSession.getZonaVendaDao().load(cliente.getIdZonaVenda());
                    lblZonaVendaCliente.setText(zonaVenda != null ? zonaVenda.getNome() : "");
                    // Selecting the query text lets the next keystroke replace it and start a new
                    // search.
                    txtBuscaCliente.selectAll();
                }
            });
        } catch (Exception e) {
            // Errors are only printed, so a failure here leaves the screen shown with whatever
            // views were already found.
            e.printStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // This runs on every start, so the list is rebuilt when the user comes back to the
            // screen, and only clients with Inativo equal to 0 are offered.
            List<Cliente> clientes = daoSession.getClienteDao().queryBuilder().where(ClienteDao.Properties.Inativo.eq(0)).list();
            txtBuscaCliente.setAdapter(new AutocompleteTextViewClienteAdapter(clientes, Act_Cliente.this, R.layout.list_cliente_layout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Act_Menu is opened explicitly and this screen finished before the default back handling
        // runs.
        Intent intent = new Intent(Act_Cliente.this,Act_Menu.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(Act_Cliente.this,Act_Menu.class);
        startActivity(intent);
        finish();
        return super.onSupportNavigateUp();
    }
}
