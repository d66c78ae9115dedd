/*
 * Lets the user open the settings screen, download fresh data, or send pending orders to the
 * server. The download and send buttons each show a progress dialog, stored in the shared dialog
 * field, and start a worker thread running AtualizaDados or EnviaDados. Each worker reports its
 * result through msgBox and dismisses that dialog when it finishes. msgBox posts to a main-looper
 * Handler because dialogs must be built on the UI thread.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.List;

import org.json.JSONArray;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.connection.JsonClass;
import fenterex.com.br.distribuidoragouvea.connection.ServerConnect;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Pedido;
import fenterex.com.br.distribuidoragouvea.db.PedidoDao;

public class Act_Transferencia extends AppCompatActivity {

    /**
     * Bound to the main looper, so runnables posted from the worker threads run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    public AlertDialog alertDialog;
    /**
     * Shared with the runnables, which dismiss whatever dialog this field holds when they finish.
     */
    public ProgressDialog dialog;
    /**
     * Read once from Act_Inicia's static when this class is initialized, and used by AtualizaDados
     * to query orders.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transferencia);

        try{
            //ActionBar para button Voltar
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            // Show the Up button in the action bar.
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        //Chama tela do menu principal.
        Intent it = new Intent(this, Act_Menu.class);
        startActivity(it);
        finish(); //Finaliza a Activity

        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {

        //Chama tela do menu principal.
        Intent it = new Intent(this, Act_Menu.class);
        startActivity(it);
        finish(); //Finaliza a Activity

        return super.onSupportNavigateUp();
    }

    public void onClickConfigurar(View view) {

        Intent it = new Intent(this,Act_Configuracao.class);
        startActivity(it);
        finish();

    }

    public void onClickAtualizar(View view) {

        dialog = new ProgressDialog(this);
        dialog.setMessage("Atualizando Dados...");
        // Horizontal style because this dialog is passed to ServerConnect.AtualizaDados.
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();

        Thread t = new Thread(new AtualizaDados());
        t.start();

    }

    public void onClickEnviar(View view) {

        dialog = new ProgressDialog(this);
        dialog.setMessage("Enviando Dados...");
        dialog.setCancelable(false);
        dialog.show();

        Thread t = new Thread(new EnviaDados());
        t.start();

    }

    public class EnviaDados implements Runnable{

        @Override
        public void run() {

            JsonClass json = new JsonClass(null);
            ServerConnect sc = new ServerConnect();
            // An empty array means there is nothing to send, and no connection is attempted.
            JSONArray dados = json.EncodeEnvio();

            if(dados.length() > 0){

                if(sc.EnviaJsonPedidos(dados)){

                    // Both outcomes show the server response held in sc.jsonClass.response as the
                    // message text.
                    msgBox("Dados Enviados com Sucesso", sc.jsonClass.response);

                }else{

                    msgBox("Erro ao Enviar Dados", sc.jsonClass.response);

                }

            }else{

                msgBox("Processo Finalizado", "Não há Pedidos para serem enviados.");

            }

            dialog.dismiss();

        }

    }

    public class AtualizaDados implements Runnable{

        @Override
        public void run() {

            //Verifica se a empresa possui Pedidos ainda nao enviados, se possuir a atualizacao nao pode ser realizada.
            List<Pedido> pedidos = daoSession.getPedidoDao().queryBuilder().where(PedidoDao.Properties.Exportado.eq(false)).list();

            // Updating is allowed only when no Pedido has Exportado false; for example, one
            // unexported order gives size 1 and the refusal message.
            if(pedidos.size() == 0){

                ServerConnect sc = new ServerConnect();
                // The string returned by ServerConnect.AtualizaDados becomes the message shown to
                // the user.
                msgBox("Processo Finalizado", sc.AtualizaDados(dialog));

            }else{

                msgBox("Atualização não realizada", "Não é possível atualizar dados quando você possui pedidos para serem exportados, envie os pedidos em seguida tente novamente!");

            }

            // Runs right after msgBox posts its runnable, so the progress dialog closes before the
            // result dialog is shown.
            dialog.dismiss();

        }
    }

    /**
     * Callable from the worker threads because the dialog is built inside a runnable posted to the
     * main-looper handler; the parameters are final so that runnable can capture them.
     */
    public void msgBox(final String title, final String text) {

        try{

            handler.post(new Runnable() {
                public void run() {

                    AlertDialog.Builder msgBox = new AlertDialog.Builder(Act_Transferencia.this);
                    msgBox.setMessage(text);
                    msgBox.setTitle(title);
                    // Not cancelable, so the user must press Ok to close it.
                    msgBox.setCancelable(false);

                    msgBox.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismisses the dialog currently held in alertDialog, which is
                            // reassigned each time msgBox runs.
                            alertDialog.dismiss();
                        }
                    });

                    alertDialog = msgBox.create();
                    alertDialog.show(); //Mostra o Dialog

                }
            });

        }catch (Exception e){

            e.printStackTrace();

        }

    }

}
