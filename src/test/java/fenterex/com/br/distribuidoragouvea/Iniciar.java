package fenterex.com.br.distribuidoragouvea;

import android.app.Activity;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fenterex.com.br.distribuidoragouvea.screen.Act_Inicia;

/**
 * The start command (README): mvn -q test -Dtest=Iniciar. Starts the app on the stub server and
 * prints the screen it reaches and the rows each table received.
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

    @Test
    public void inicia() throws Exception {
        Activity tela = Ambiente.iniciaApp(true);
        System.out.println("Servidor: http://127.0.0.1:" + Ambiente.servidor.getPorta() + "/server.php");
        System.out.println("Tela alcançada: " + tela.getClass().getSimpleName());
        for (AbstractDao<?, ?> dao : Act_Inicia.daoSession.getAllDaos()) {
            System.out.println(dao.getTablename() + ": " + dao.count() + " linhas");
        }
        Ambiente.servidor.parar();
    }
}
