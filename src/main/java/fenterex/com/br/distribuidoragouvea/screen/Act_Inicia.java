/*
 * Startup screen that opens the local greenDAO database on a worker thread and stores the session
 * in the static daoSession field, which the other screens copy. It then decides between a server
 * sync and a direct jump to Act_Logon. PrimeiroAcesso seeds a default Configuracao row when none
 * exists, and it asks for a sync when that happens or when there are no Usuario rows. A sync posts
 * a progress dialog to the main thread, passes that dialog to ServerConnect.AtualizaDados, and
 * opens the login screen only when the exact success text comes back; otherwise an alert shows.
 * When no sync is needed, the screen waits three seconds and then moves on.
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

import org.greenrobot.greendao.database.Database;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.connection.ServerConnect;
import fenterex.com.br.distribuidoragouvea.db.Configuracao;
import fenterex.com.br.distribuidoragouvea.db.DaoMaster;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;

public class Act_Inicia extends AppCompatActivity {

    /**
     * Assigned by Background.run on the worker thread. Act_Listagem and Act_Logon copy it into
     * their own static fields when those classes are initialized.
     */
    public static DaoSession daoSession;

    public ProgressDialog dialog;
    public AlertDialog alertDialog;

    /**
     * Bound to the main looper so the worker thread can post dialog creation to the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_inicia);
    }

    @Override
    protected void onStart() {

        super.onStart();

        // The work runs on each onStart, so returning to this screen opens the database and checks
        // again.
        Runnable r = new Background();

        Thread thread = new Thread(r);

        thread.start();
    }

    /**
     * Returns true when a sync is needed: either there were no Configuracao rows, in which case
     * defaults are inserted first, or a configuration exists but there are zero Usuario rows. For
     * example, 1 configuration and 0 users gives true, and 1 configuration and 3 users gives
     * false. Any exception also yields false, which skips the sync.
     */
    public boolean PrimeiroAcesso(){
        try {

            if(daoSession.getConfiguracaoDao().loadAll().size() == 0){

                Configuracao configuracao = new Configuracao();

                configuracao.setHost("www.app-server.example");

                configuracao.setSource("/AppAndroid/Released/Cliente_new/server.php");

                // New installs start with order import turned off.
                configuracao.setImportarPedidos(false);

                daoSession.getConfiguracaoDao().insert(configuracao);

                return true;

            }else{

                if(daoSession.getUsuarioDao().loadAll().size() == 0)
                    return true;

            }

        }catch (Exception et){
            et.printStackTrace();
        }
        return false;
    }

    public class Background implements Runnable{

        @Override
        public void run() {

            try{

                // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
                // rises, so local data does not survive such an upgrade.
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Act_Inicia.this,"db");

                Database db = helper.getWritableDb();

                daoSession = new DaoMaster(db).newSession();

                if(PrimeiroAcesso()){

                    startProgressDialog();

                    // startProgressDialog only posts its work, so dialog is assigned later on the
                    // main thread. This pause comes before dialog is read and handed to
                    // AtualizaDados below.
                    Thread.sleep(1000);

                    ServerConnect serverConnect = new ServerConnect();

                    String retorno = serverConnect.AtualizaDados(dialog);

                    // Only this exact returned message counts as success; any other text is shown
                    // to the user.
                    if(retorno.equals("Dados Atualizados com Sucesso")){

                        Intent it = new Intent(Act_Inicia.this, Act_Logon.class);

                        startActivity(it);

                        finish();

                    }else{

                        // The server's returned text becomes the alert title, and the fixed advice
                        // becomes the body.
                        msgBox(retorno,"Não foi possível realizar a atualização, verifique sua conexão com a internet, se o problema persistir entre em contato com a Exemplo Sistemas");

                    }



                }else{


                    try {
                        Thread.sleep(3000);
                    } catch (Exception et) {
                        et.printStackTrace();
                    }

                    Intent it = new Intent(Act_Inicia.this, Act_Logon.class);

                    startActivity(it);

                    finish();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted through handler because it is called from the worker thread. Pressing OK dismisses
     * the alert and then calls onBackPressed, which leaves the startup screen.
     */
    public void msgBox(final String title, final String text){

        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(Act_Inicia.this);
                builder.setMessage(text);
                builder.setTitle(title);
                builder.setCancelable(false);

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        onBackPressed();
                    }
                });

                // Stored in the field so the OK listener above can dismiss this same instance.
                alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Horizontal style with cancel disabled, so the user cannot close the dialog while
     * AtualizaDados holds it.
     */
    public void startProgressDialog(){

        handler.post(new Runnable() {
            @Override
            public void run() {

                dialog = new ProgressDialog(Act_Inicia.this);

                dialog.setMessage("Coletando informações...");

                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                dialog.setCancelable(false);

                dialog.show();

            }
        });

    }

}
