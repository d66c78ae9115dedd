/*
 * Starts the app with Ambiente.iniciaApp(false) and checks that the failed first download shows an
 * error dialog, stores no user, and that dismissing the dialog starts no other screen.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.espera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;

/** When the server fails on the first access, Act_Inicia shows the error and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class IniciaSemServidorTest {

    @Test
    public void servidorForaDoArMostraOErro() throws Exception {
        Act_Inicia inicia = (Act_Inicia) Ambiente.iniciaApp(false);
        // The dialog is polled for with espera rather than read right after the start.
        espera(() -> inicia.alertDialog != null && inicia.alertDialog.isShowing());
        TextView titulo = inicia.alertDialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Erro ao atualizar tabela Usuário", titulo.getText().toString());
        // The failure leaves no Usuario row stored.
        assertEquals(0, Act_Inicia.daoSession.getUsuarioDao().count());

        inicia.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dismissal before the dialog and the started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(inicia.alertDialog.isShowing());
        assertNull(shadowOf(inicia).getNextStartedActivity());
    }
}
