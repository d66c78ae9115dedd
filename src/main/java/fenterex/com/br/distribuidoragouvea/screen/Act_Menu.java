/*
 * Serves as the main menu: each button opens one screen and closes the menu, so the menu is not
 * left on the back stack and other screens must start a new menu to return. The order screen is
 * opened only when a seller is logged in (`Act_Logon.vendedor` is set); otherwise a blocking
 * dialog is shown. The session is copied from `Act_Inicia` when the class loads.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;

public class Act_Menu extends AppCompatActivity {

    /**
     * Static copy taken when the class is initialised, so it holds whatever
     * `Act_Inicia.daoSession` held at that moment and is not refreshed later.
     */
    public static DaoSession daoSession = Act_Inicia.daoSession;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_menu);
    }


    public void onClickCliente(View v) {
        Intent intent = new Intent(Act_Menu.this, Act_Cliente.class);
        startActivity(intent);
        // Finishing here removes the menu; going back from the opened screen will not land on this
        // instance.
        finish();
    }

    public void onClickProduto(View v) {
        Intent intent = new Intent(Act_Menu.this, Act_Produto.class);
        startActivity(intent);
        finish();
    }

    public void onClickPedido(View v) {
        // A null seller means the logged-in user has no seller record, so orders stay blocked.
        if (Act_Logon.vendedor != null) {
            Intent intent = new Intent(Act_Menu.this, Act_Pedido.class);
            startActivity(intent);
            finish();
        } else {
            msgBox();
        }
    }

    public void onClickTransferencia(View v) {
        Intent intent = new Intent(Act_Menu.this, Act_Transferencia.class);
        startActivity(intent);
        finish();
    }

    public void onClickListagem(View v) {
        Intent intent = new Intent(Act_Menu.this, Act_Listagem.class);
        startActivity(intent);
        finish();
    }

    public void onClickSair(View v) {
        // Uses the default back behaviour, which finishes this activity.
        onBackPressed();
    }

    public void msgBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Act_Menu.this);
        builder.setMessage("Nenhum Vendedor encontrado para este usuário");
        builder.setTitle("Modulo bloqueado");
        // Not cancelable, so only the Ok button closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            // Empty on purpose: the dialog button dismisses the dialog by itself, and nothing else
            // needs to happen.
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog = builder.create();
        dialog.show();
    }

}
