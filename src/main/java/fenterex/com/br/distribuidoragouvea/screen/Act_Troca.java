package fenterex.com.br.distribuidoragouvea.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.adapter.RecyclerViewTrocaProdutoAdapter;
import fenterex.com.br.distribuidoragouvea.db.Cliente;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.Troca;
import fenterex.com.br.distribuidoragouvea.db.TrocaTemp;

public class Act_Troca extends AppCompatActivity {

    /**
     * Copies the reference Act_Inicia.daoSession holds when this class is first initialized.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;

    /**
     * pedido and troca are read from Act_PedidoCadastro's static fields when the activity is
     * constructed. pedido must be non-null, since onCreate, Sair and GravaTroca dereference it.
     */
    public Pedido pedido = Act_PedidoCadastro.pedido;
    public Cliente cliente;

    public Troca troca = Act_PedidoCadastro.troca;

    TextView lblClienteTroca;
    EditText txtDataTroca, txtMotivoTroca;
    RecyclerView ltvTroca;

    //Um adaptador de reciclagem de ListView
    RecyclerViewTrocaProdutoAdapter adapter;

    public Button btnFinalizarTroca, btnAlterarTroca, btnRemoverTroca, btnIncluirTroca;
    AlertDialog dialog;

    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    /**
     * Used both to show dates and to parse the string built from the date picker.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_troca);

        // Any exception is only printed; the remaining setup is skipped and the screen stays
        // partly filled.
        try {

            //ActionBar para button Voltar
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            // Show the Up button in the action bar.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            this.lblClienteTroca = (TextView) findViewById(R.id.lblClienteTroca);
            this.txtDataTroca = (EditText) findViewById(R.id.txtDataTroca);
            this.txtMotivoTroca = (EditText) findViewById(R.id.txtMotivoTroca);

            //Define RecyclerView resource ID
            this.ltvTroca = (RecyclerView) findViewById(R.id.ltvTroca);
            //Button Finalizar Troca resource ID
            this.btnFinalizarTroca = (Button) findViewById(R.id.btnFinalizarTroca);

            //Button Alterar Troca resource ID
            this.btnAlterarTroca = (Button) findViewById(R.id.btnAlterarTroca);
            //Button Remover Troca resource ID
            this.btnRemoverTroca = (Button) findViewById(R.id.btnRemoverTroca);
            //Button Incluir Troca resource ID
            this.btnIncluirTroca = (Button) findViewById(R.id.btnIncluirTroca);

            //Definir RecyclerView tamanho fixo
            ltvTroca.setHasFixedSize(true);
            //Use o gerenciador de layout de linha
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            ltvTroca.setLayoutManager(layoutManager);

            //Carrega o Cliente
            cliente = daoSession.getClienteDao().load(pedido.getIdCliente());

            //Coloca o nome do Cliente no TextView
            lblClienteTroca.setText(cliente.getRazao());

            //Verifica se a Troca já existe
            if (troca == null) { //Nao existe

                // A new troca defaults to the order's date and this motive. It is published to
                // Act_PedidoCadastro at once so it survives the trip to Act_IncluirProduto, which
                // finishes this activity.
                troca = new Troca();
                troca.setData(pedido.getData());
                troca.setMotivo("PRODUTO VENCIDO");
                Act_PedidoCadastro.troca = troca;

            }

            // An exported order is shown read-only: its date, motive and adding products are
            // locked.
            if (pedido.getExportado()) {

                txtDataTroca.setEnabled(false);
                txtMotivoTroca.setEnabled(false);
                btnIncluirTroca.setEnabled(false);

            }

            //Carrega os dados na tela
            txtDataTroca.setText(sdf.format(troca.getData()));
            txtMotivoTroca.setText(troca.getMotivo());

            //Dialog de data para colocar a data na troca
            txtDataTroca.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowDatePickerDialog();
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

            // Reloaded on every start so products added on other screens appear. Finalizar needs
            // at least one TrocaTemp row and an order not yet exported.
            List<TrocaTemp> trocaTemp = daoSession.getTrocaTempDao().loadAll();

            this.btnFinalizarTroca.setEnabled(trocaTemp.size() > 0 && !pedido.getExportado());

            //Define um novo adaptador entre a lista de produtos da troca e o RecyclerView
            adapter = new RecyclerViewTrocaProdutoAdapter(Act_Troca.this, trocaTemp, this);

            ltvTroca.setAdapter(adapter);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public void onBackPressed() {

        Sair();

    }

    @Override
    public boolean onSupportNavigateUp() {

        Sair();

        return super.onSupportNavigateUp();
    }

    public void onClickIncluirTroca(View view) {

        try {

            // Saves the typed motive into the shared troca first, because this activity finishes
            // and its fields are lost.
            GravaTroca();

            //Chama tela de inclusao de produto.
            Intent it = new Intent(this, Act_IncluirProduto.class);

            it.putExtra("idPedido", this.pedido.getId());
            it.putExtra("operacao", "troca");

            startActivity(it);
            finish(); //Finaliza a Activity

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void onClickRemoverTroca(View view) {

        try {

            //Remove o Produto
            adapter.RemoveProduto();

            //Habilita o botao finalizar troca
            List<TrocaTemp> trocaTemp = daoSession.getTrocaTempDao().loadAll();
            // Finalizar stays enabled only while products remain and the order is not exported.
            btnFinalizarTroca.setEnabled(trocaTemp.size() > 0 && !pedido.getExportado());

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void onClickAlterarTroca(View view) {

        try {

            adapter.MontaDialogAlterar();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void onClickFinalizarTroca(View view) {

        try {

            GravaTroca();

            Intent it = new Intent(this, Act_PedidoCadastro.class);
            it.putExtra("pedido", "cadastro");
            startActivity(it);
            finish(); //Finaliza a Activity

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void ShowDatePickerDialog() {

        try {

            final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_picker, null);

            final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.dtpDate);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            builder.setTitle("Selecione a Data");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {

                        int year = datePicker.getYear();
                        // getMonth() is zero-based, so March comes back as 2 and becomes 3.
                        // Single-digit parts such as "5/3" still parse with dd/MM.
                        int month = datePicker.getMonth() + 1;
                        int day = datePicker.getDayOfMonth();

                        String s = day + "/" + month + "/" + year;

                        troca.setData(sdf.parse(s));
                        txtDataTroca.setText(sdf.format(troca.getData()));

                    } catch (Exception e) {
                        // On a parse failure the field shows the exchange's current date again.
                        e.printStackTrace();

                        txtDataTroca.setText(sdf.format(troca.getData()));

                    }

                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog field was assigned before show(), so it is set by the time this
                    // button can be clicked.
                    Act_Troca.this.dialog.dismiss();

                }
            });

            dialog = builder.create();
            //Mostra o Dialog
            dialog.show();

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Leaving an unexported order asks for confirmation, because confirming deletes the TrocaTemp
     * products and the shared troca. Exported orders go straight back in "abrir" mode with the
     * client and order ids.
     */
    public void Sair() {

        if (!pedido.getExportado()) {

            //Cria Dialog de Confirmacao da saida.
            AlertDialog.Builder diag = new AlertDialog.Builder(Act_Troca.this);
            diag.setCancelable(false);
            diag.setTitle("Atenção!");
            diag.setMessage("Você deseja realmente sair? todos os dados desta troca serão perdidos");
            // The labels sit on swapped roles: the positive button, "Não", only closes the dialog,
            // and the negative one, "Sim", discards.
            diag.setPositiveButton("Não", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Act_Troca.this.dialog.dismiss();
                }
            });
            diag.setNegativeButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Act_Troca.this.dialog.dismiss();

                    //Cancela a troca no atual cadastro
                    CancelaTrocaCadastro();

                    //Chama tela anterior.
                    Intent it = new Intent(Act_Troca.this, Act_PedidoCadastro.class);
                    it.putExtra("pedido", "cadastro");
                    startActivity(it);
                    finish(); //Finaliza a Activity

                }
            });

            dialog = diag.create();
            dialog.show();

        } else {

            //Chama tela anterior.
            Intent it = new Intent(this, Act_PedidoCadastro.class);
            it.putExtra("pedido", "abrir");
            it.putExtra("cliente", cliente.getId());
            it.putExtra("idPedido", pedido.getId());
            startActivity(it);
            finish(); //Finaliza a Activity

        }

    }

    /**
     * Deletes every TrocaTemp row, whichever order it belongs to. Both references are then nulled
     * so the next onCreate starts a fresh troca.
     */
    public void CancelaTrocaCadastro() {

        try {

            //Remove todos os produtos da troca na tabela temp
            List<TrocaTemp> trocaTemps = daoSession.getTrocaTempDao().loadAll();

            for (int j = 0; j < trocaTemps.size(); j++) {

                //Remove o produto da tabela TrocaTemp
                daoSession.getTrocaTempDao().deleteByKey(trocaTemps.get(j).getId());

            }

            //Zera os objetos para nao haver problemas na hora de cadastrar uma nova troca.
            Act_PedidoCadastro.troca = null;
            troca = null;

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * The motive is stored upper-cased and linked to this order's id. Failures are only printed,
     * so callers navigate away even if nothing was saved.
     */
    public void GravaTroca() {

        try {

            troca.setIdPedido(pedido.getId());
            troca.setMotivo(txtMotivoTroca.getText().toString().toUpperCase());
            Act_PedidoCadastro.troca = troca;

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

}
