/*
 * Exercises the configuration screen opened from Act_Transferencia. A blank host or source is
 * refused with a toast, and a server that does not answer correctly is refused without storing
 * anything. A valid server is saved together with the import option and a seller. The test then
 * reopens the screen from a cleared session to see the stored seller selected, and checks that
 * Back discards changes that were not saved. guardada reads the table directly, so each step is
 * checked against what was written.
 */
package fenterex.com.br.distribuidoragouvea;

import static fenterex.com.br.distribuidoragouvea.Ambiente.clica;
import static fenterex.com.br.distribuidoragouvea.Ambiente.espera;
import static fenterex.com.br.distribuidoragouvea.Ambiente.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fenterex.com.br.distribuidoragouvea.connection.ServerConnect;
import fenterex.com.br.distribuidoragouvea.db.Vendedor;
import fenterex.com.br.distribuidoragouvea.screen.Act_Configuracao;
import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;
import fenterex.com.br.distribuidoragouvea.screen.Act_Transferencia;
import fenterex.com.br.distribuidoragouvea.stubs.ServidorSync;

/** Act_Configuracao saves host, source and the import seller only for a valid server. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracaoTest {

    @Test
    public void salvaSoServidorValidoEMostraOVendedorGuardado() throws Exception {
        Act_Transferencia transferencia = TransferenciaTest.abreTransferencia();
        clica(transferencia, "Configurar");
        Act_Configuracao tela = (Act_Configuracao) proxima(transferencia);
        String host = "127.0.0.1:" + Ambiente.servidor.getPorta();
        assertEquals(host, campo(tela, R.id.txtHostConfigurar).getText().toString());
        assertEquals(ServidorSync.SOURCE, campo(tela, R.id.txtSourceConfigurar).getText().toString());
        Spinner vendedores = tela.findViewById(R.id.spnVendedorConfiguracao);
        // The seller list stays hidden until the import option is ticked.
        assertEquals(View.GONE, vendedores.getVisibility());

        // A blank host and then a blank source are each tried alone, with the other field valid,
        // so each toast can be traced to one field.
        campo(tela, R.id.txtHostConfigurar).setText(" ");
        clica(tela, "Salvar");
        assertEquals("Host Inválido", ShadowToast.getTextOfLatestToast());
        campo(tela, R.id.txtHostConfigurar).setText(host);
        campo(tela, R.id.txtSourceConfigurar).setText("");
        clica(tela, "Salvar");
        assertEquals("Source Inválido", ShadowToast.getTextOfLatestToast());
        campo(tela, R.id.txtSourceConfigurar).setText("/nada.php"); // the stub answers 404 there
        clica(tela, "Salvar");
        // This toast comes only after a round trip to the server, so the test waits for it instead
        // of reading it at once.
        espera(() -> "Este servidor não é válido".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(tela).peekNextStartedActivity());
        // Nothing was written: the row still holds the setup values, import flag 0 and no seller.
        assertEquals(host + ServidorSync.SOURCE + " 0 null", guardada());

        campo(tela, R.id.txtSourceConfigurar).setText(ServidorSync.SOURCE);
        ((CheckBox) tela.findViewById(R.id.chkImportarPedidos)).performClick();
        assertEquals(View.VISIBLE, vendedores.getVisibility());
        ImportarPedidosTest.selecionaVendedor(tela, 151L);
        clica(tela, "Salvar");
        transferencia = (Act_Transferencia) proxima(tela);
        // Saving a valid server both leaves the screen for Act_Transferencia and stores flag 1
        // with seller 151.
        assertEquals(host + ServidorSync.SOURCE + " 1 151", guardada());

        // Reopened, as after a restart (rows read back from the database, not the session's
        // cached objects), the spinner shows the stored seller: ids above 127 compared by value.
        Act_Inicia.daoSession.clear();
        clica(transferencia, "Configurar");
        tela = (Act_Configuracao) proxima(transferencia);
        assertTrue(((CheckBox) tela.findViewById(R.id.chkImportarPedidos)).isChecked());
        vendedores = tela.findViewById(R.id.spnVendedorConfiguracao);
        assertEquals(151L, (long) ((Vendedor) vendedores.getSelectedItem()).getId());

        // Unticked, then Back without Salvar, the stored configuration stays, as shown.
        ((CheckBox) tela.findViewById(R.id.chkImportarPedidos)).performClick();
        tela.onBackPressed();
        transferencia = (Act_Transferencia) proxima(tela);
        assertEquals(151L, (long) new ServerConnect().configuracao.getIdVendedor()); // what Atualizar reads
        clica(transferencia, "Configurar");
        tela = (Act_Configuracao) proxima(transferencia);
        assertTrue(((CheckBox) tela.findViewById(R.id.chkImportarPedidos)).isChecked());
        // The screen's own loaded configuration also keeps the seller.
        assertEquals(151L, (long) tela.configuracao.getIdVendedor());
    }

    static EditText campo(Act_Configuracao tela, int id) {
        return tela.findViewById(id);
    }

    /** The Configuracao table as stored: host+source, importarPedidos, idVendedor (one row). */
    static String guardada() {
        // Putting COUNT(*) in the same query lets one read confirm a single row and also return
        // its values.
        try (Cursor c = Act_Inicia.daoSession.getDatabase()
                .rawQuery("SELECT HOST || SOURCE, IMPORTAR_PEDIDOS, ID_VENDEDOR, COUNT(*) FROM CONFIGURACAO", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(3));
            // A NULL ID_VENDEDOR turns into the word null here, which is why the refused save
            // expects "0 null".
            return c.getString(0) + " " + c.getInt(1) + " " + c.getString(2);
        }
    }
}
