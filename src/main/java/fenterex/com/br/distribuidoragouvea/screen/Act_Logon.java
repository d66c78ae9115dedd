/*
 * Login screen that checks the typed name and password against the local Usuario table. On success
 * it finds the Vendedor linked to that user and opens Act_Menu. The name is uppercased and trimmed
 * before lookup, while the password is compared exactly as typed. The logged-in user and their
 * seller, or null when there is none, are kept in static fields. A user without a seller may enter
 * only under the name "ADMIN". Failures show a non-cancelable alert and select the wrong field's
 * text.
 */
package fenterex.com.br.distribuidoragouvea.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import fenterex.com.br.distribuidoragouvea.R;
import fenterex.com.br.distribuidoragouvea.db.DaoSession;
import fenterex.com.br.distribuidoragouvea.db.Usuario;
import fenterex.com.br.distribuidoragouvea.db.UsuarioDao;
import fenterex.com.br.distribuidoragouvea.db.Vendedor;
import fenterex.com.br.distribuidoragouvea.db.VendedorDao;

public class Act_Logon extends AppCompatActivity {

    public static DaoSession daoSession = Act_Inicia.daoSession;

    /**
     * Holds the typed credentials at first; on success VerificaLogon replaces it with the stored
     * row.
     */
    public static Usuario usuario;

    public static Vendedor vendedor;

    EditText txtLogin, txtSenha;

    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_logon);

        // MAPEAR OS MEMBROS DESTA CLASSE COM OS COMPONENTES DA INTERFACE (XML)
        txtLogin = (EditText) findViewById(R.id.txtLogin);
        txtSenha = (EditText) findViewById(R.id.txtSenha);
    }

    public void onClickEntrar(View v){

        Entrar();

    }

    public void Entrar(){

        try {

            // INSTANCIA O USUARIO
            usuario = new Usuario();

            // GRAVA O VALOR DIGITADO NAS VARIAVEIS USUARIO E SENHA
            usuario.setNome(txtLogin.getText().toString().toUpperCase().trim());
            // The password is neither trimmed nor case-changed, so it must match exactly.
            usuario.setSenha(txtSenha.getText().toString());


            // On success, usuario now refers to the database row, so getId() below returns the
            // stored id.
            boolean autorizado = VerificaLogon(usuario); // VERIFICA SE O ACESSO FOI ACEITO

            if(autorizado){

                List<Vendedor> vendedores = Act_Logon.daoSession.getVendedorDao().queryBuilder()
                        .where(VendedorDao.Properties.IdUsuario.eq(usuario.getId())).list();

                if(vendedores.size() > 0){

                    // If several sellers are linked to the user, the first one returned is used.
                    vendedor = vendedores.get(0);

                    Intent intent = new Intent(Act_Logon.this, Act_Menu.class);

                    startActivity(intent);

                    finish();

                }else{

                    vendedor = null;

                    // The name was uppercased and trimmed above, so typing "admin " also matches
                    // here.
                    if(usuario.getNome().equals("ADMIN")){

                        Intent intent = new Intent(Act_Logon.this, Act_Menu.class);

                        startActivity(intent);

                        finish();

                    }else{

                        msgBox("Vendedor não encontrado", "Usuário não possui nenhum Vendedor vinculado");

                    }

                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Looks up users by exact name and compares only the first match's password. The typed
     * password is read from the static usuario, which Entrar set to the same object passed as
     * p_usuario. Any exception counts as a refusal.
     */
    public boolean VerificaLogon(Usuario p_usuario){

        try{

            List<Usuario> usuarios = Act_Logon.daoSession.getUsuarioDao().queryBuilder()
                    .where(UsuarioDao.Properties.Nome.eq(p_usuario.getNome())).list();

            // PRIMEIRA VERIFICACAO. VALIDA SE O USUARIO EXISTE
            if (usuarios.size() > 0){

                // SEGUNDA VERIFICACAO. VALIDA SE A SENHA
                if (usuario.getSenha().equals(usuarios.get(0).getSenha())){

                    usuario = usuarios.get(0);

                    return true;

                } else {

                    // Selecting the field's text lets the user type over the wrong value directly.
                    txtSenha.selectAll();

                    msgBox("Falha no Login","Senha incorreta");

                    return false;

                }

            } else{

                txtLogin.selectAll();

                msgBox("Falha no Login","Usuário não encontrardo");

                return false;
            }

        }catch (Exception e){
            e.printStackTrace();

            return false;
        }
    }


    public void toast(String msg){
        Toast.makeText (this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is kept in a field so the OK listener, whose parameter shadows that name, can
     * dismiss it through Act_Logon.this.
     */
    public void msgBox(String title, String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setTitle(title);
        builder.setCancelable(false);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Act_Logon.this.dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
    }
}
