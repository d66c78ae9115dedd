package fenterex.com.br.distribuidoragouvea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import fenterex.com.br.distribuidoragouvea.db.Configuracao;
import fenterex.com.br.distribuidoragouvea.db.DaoMaster;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Logon;
import fenterex.com.br.distribuidoragouvea.stubs.ServidorSync;

/**
 * Runs the app as a user does, under Robolectric: the stub server on 127.0.0.1, the Configuracao
 * row pointing at it, Act_Inicia, and the screens each button opens.
 */
public class Ambiente {

    public static ServidorSync servidor;

    /** Starts the server and the app; with servidorNoAr false the server is stopped first. */
    public static Activity iniciaApp(boolean servidorNoAr) throws Exception {
        servidor = ServidorSync.iniciar(0, new File("stubs/dados"));
        Configuracao configuracao = new Configuracao();
        configuracao.setHost("127.0.0.1:" + servidor.getPorta());
        configuracao.setSource(ServidorSync.SOURCE);
        configuracao.setImportarPedidos(false);
        new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "db").getWritableDb())
                .newSession().getConfiguracaoDao().insert(configuracao);
        if (!servidorNoAr) {
            servidor.parar();
        }
        // The main looper is idled from onStart on, so the progress dialog that the sync thread
        // posts is shown before the thread reads it, as on a device.
        ActivityController<Act_Inicia> controle = Robolectric.buildActivity(Act_Inicia.class).create().start();
        Act_Inicia inicia = controle.get();
        espera(() -> inicia.dialog != null || shadowOf(inicia).peekNextStartedActivity() != null);
        controle.postCreate(null).resume().visible();
        return servidorNoAr ? proxima(inicia) : inicia;
    }

    /** Logs in through Act_Logon and returns the menu. */
    public static Activity entra(String nome, String senha) throws Exception {
        Act_Logon logon = (Act_Logon) iniciaApp(true);
        return entra(logon, nome, senha);
    }

    public static Activity entra(Activity logon, String nome, String senha) throws Exception {
        ((TextView) logon.findViewById(R.id.txtLogin)).setText(nome);
        ((TextView) logon.findViewById(R.id.txtSenha)).setText(senha);
        clica(logon, "Entrar");
        return logon.isFinishing() ? proxima(logon) : null;
    }

    /** Waits, idling the main looper, until the screen starts another one, and opens that one. */
    public static Activity proxima(Activity atual) throws Exception {
        Intent intent = espera(() -> shadowOf(atual).getNextStartedActivity());
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(classe, intent).setup().windowFocusChanged(true).get();
    }

    /** Idles the main looper until condicao gives a value other than null or false. */
    public static <T> T espera(Callable<T> condicao) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T valor = condicao.call();
            if (valor != null && !Boolean.FALSE.equals(valor)) {
                return valor;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("tempo esgotado");
    }

    /** Clicks the button showing texto, as a user does. */
    public static void clica(Activity tela, String texto) {
        Button botao = botao(tela.getWindow().getDecorView(), texto);
        if (botao == null) {
            throw new AssertionError("botão não encontrado: " + texto);
        }
        botao.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Button botao(View view, String texto) {
        if (view instanceof Button && texto.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button achado = botao(((ViewGroup) view).getChildAt(i), texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** Types texto into an autocomplete field and picks the suggestion at posicao. */
    public static void escolhe(AutoCompleteTextView campo, String texto, int posicao) throws Exception {
        filtra(campo, texto);
        campo.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(campo)).performItemClick(posicao);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types texto into an autocomplete field and waits for its suggestions. */
    public static void filtra(AutoCompleteTextView campo, String texto) throws Exception {
        campo.requestFocus();
        campo.setText(texto, false);
        AtomicBoolean filtrado = new AtomicBoolean();
        ((Filterable) campo.getAdapter()).getFilter().filter(texto, contagem -> filtrado.set(true));
        espera(filtrado::get);
    }

    /** The message of the dialog shown last. */
    public static String mensagem() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
