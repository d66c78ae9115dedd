/*
 * Edits the single stored configuration: server host, source, whether orders are imported and, if
 * so, for which seller. onCreate loads the first Configuracao row and detaches it, and onStart
 * copies its values into the widgets and the seller spinner. Salvar first checks the form on the
 * UI thread, then a worker thread asks ServerConnect to check the server. On success the table is
 * emptied and the new row inserted, then the screen returns to Act_Transferencia. The worker
 * thread sends toasts and navigation through a Handler on the main looper.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.SpinnerVendedorAdapter;
import fenterex.com.br.distribuidoragouvea.connection.ServerConnect;
import fenterex.com.br.distribuidoragouvea.db.Configuracao;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Vendedor;

public class Act_Configuracao extends AppCompatActivity {
    public static DaoSession daoSession = Act_Inicia.daoSession;

    public Configuracao configuracao;
    EditText txtHostConfigurar,txtSourceConfigurar;
    ProgressDialog dialog;
    /**
     * The Handler is bound to the main looper, so Runnables posted from the worker thread run on
     * the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    Spinner spnVendedorConfiguracao;
    CheckBox chkImportarPedidos;
    TextView lblConfiguracao1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_configurar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        try {
            // If the table is empty, get(0) throws and the catch prints it, leaving the widget
            // fields below null, so onStart's work also ends in its catch.
            configuracao = daoSession.getConfiguracaoDao().loadAll().get(0);
            // Detached, so the changes below stay on this screen until Salvar stores them.
            daoSession.getConfiguracaoDao().detach(configuracao);
            txtHostConfigurar = (EditText)findViewById(R.id.txtHostConfigurar);
            txtSourceConfigurar = (EditText)findViewById(R.id.txtSourceConfigurar);
            chkImportarPedidos = (CheckBox)findViewById(R.id.chkImportarPedidos);
            spnVendedorConfiguracao = (Spinner)findViewById(R.id.spnVendedorConfiguracao);
            lblConfiguracao1 = (TextView)findViewById(R.id.lblConfiguracao1);

            // onStart calls setChecked, which also fires this listener, so the flag is rewritten
            // on every start.
            chkImportarPedidos.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    configuracao.setImportarPedidos(isChecked);
                    if (isChecked){
                        spnVendedorConfiguracao.setVisibility(View.VISIBLE);
                        lblConfiguracao1.setVisibility(View.VISIBLE);
                        configuracao.setImportarPedidos(true);
                    }else{
                        spnVendedorConfiguracao.setVisibility(View.GONE);
                        lblConfiguracao1.setVisibility(View.GONE);
                        // Unchecking the box resets the seller id to 0 and hides the seller
                        // picker.
                        configuracao.setIdVendedor(0L);
                    }
                }
            });
            spnVendedorConfiguracao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner items are Vendedor objects, and the selected seller's id is kept
                    // on the detached configuration.
                    Vendedor vendedor = (Vendedor) parent.getSelectedItem();
                    configuracao.setIdVendedor(vendedor.getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        try {
            txtHostConfigurar.setText(configuracao.getHost());
            txtSourceConfigurar.setText(configuracao.getSource());
            chkImportarPedidos.setChecked(configuracao.getImportarPedidos());

            // Sellers are reloaded on every start, so the spinner reflects the current table.
            List<Vendedor> vendedores = daoSession.getVendedorDao().loadAll();
            spnVendedorConfiguracao.setAdapter(new SpinnerVendedorAdapter(Act_Configuracao.this,vendedores,R.layout.list_vendedor_layout));
            // The saved seller's position is looked up in the new adapter, for example saved id 5
            // among ids [3, 5, 8] selects position 1.
            spnVendedorConfiguracao.setSelection(CarregaVendedor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Act_Configuracao.this,Act_Transferencia.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(Act_Configuracao.this,Act_Transferencia.class);
        startActivity(intent);
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The dialog is shown before the form check. An invalid form dismisses it at once, and
     * otherwise the worker thread dismisses it when it finishes.
     */
    public void onClickSalvarConfigurar(View view){
        dialog = new ProgressDialog(Act_Configuracao.this);
        dialog.setMessage("Validando Dados...");
        dialog.setCancelable(false);
        dialog.show();
        if (ValidaConfiguracao()){
            // The server check runs on a separate thread so the network call does not block the UI
            // thread.
            Thread thread = new Thread(new ValidaConexao());
            thread.start();
        }else{
            dialog.dismiss();
        }
    }
    public class ValidaConexao implements Runnable{
        @Override
        public void run() {
            try {
                ServerConnect serverConnect = new ServerConnect();
                if (serverConnect.ValidaConfiguracao(configuracao)){
                    // Deleting all rows before inserting keeps the table at one row, which is what
                    // onCreate's get(0) reads.
                    daoSession.getConfiguracaoDao().deleteAll();
                    daoSession.getConfiguracaoDao().insert(configuracao);
                    toast("Configuração alterada com sucesso!");
                    dialog.dismiss();
                    // Sair posts onBackPressed to the main thread, which opens Act_Transferencia
                    // and finishes this screen.
                    Sair();
                }else{
                    toast("Este servidor não é válido");
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("Não foi possível salvar a configuração");
                dialog.dismiss();
            }
        }
    }
    /**
     * Posting to the main-looper handler lets this be called from any thread.
     */
    public void toast(final String msg){
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Builds a new Configuracao from the current widget values and replaces the field, so what
     * gets saved is what is on screen. Host is checked before source, so with both empty only
     * "Host Inválido" is shown, and trimming makes whitespace-only input count as empty.
     */
    public boolean ValidaConfiguracao(){
        try {
            configuracao = new Configuracao();
            configuracao.setHost(txtHostConfigurar.getText().toString().trim());
            configuracao.setSource(txtSourceConfigurar.getText().toString().trim());
            configuracao.setImportarPedidos(chkImportarPedidos.isChecked());
            if (chkImportarPedidos.isChecked()){
                // With no sellers in the spinner getSelectedItem returns null, getId throws, and
                // the catch returns false without any toast.
                Vendedor vendedor = (Vendedor)spnVendedorConfiguracao.getSelectedItem();
                configuracao.setIdVendedor(vendedor.getId());
            }else{
                configuracao.setIdVendedor(0L);
            }
            if (!configuracao.getHost().equals("")){
                if (!configuracao.getSource().equals("")){
                    return true;
                }else{
                    toast("Source Inválido");
                    return false;
                }
            }else {
                toast("Host Inválido");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public void Sair(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }
    /**
     * Does a linear search for the first spinner item whose id equals the saved seller id,
     * compared as Long objects with equals. It returns 0 when nothing matches, for example when
     * the id is 0 because import is off, or when an error occurs.
     */
    public int CarregaVendedor(){
        try {
            for (int i=0; i<spnVendedorConfiguracao.getCount(); i++){
                Vendedor vendedor = (Vendedor) spnVendedorConfiguracao.getItemAtPosition(i);
                if (vendedor.getId().equals(configuracao.getIdVendedor())){
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
