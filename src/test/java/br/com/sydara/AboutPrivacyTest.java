/*
 * Robolectric tests for two informational screens: the about screen's device labels and screenshot
 * button, and the privacy screen's button that opens the full policy. Each test works against a
 * server from TestSupport.loggedIn, created in setUp and stopped in tearDown, and the about screen
 * must show that server's base address.
 */
package br.com.sydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import br.com.sydara.ui.models.AboutModel;
import br.com.sydara.ui.models.PrivacyPolicyModel;
import com.afollestad.materialdialogs.MaterialDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AboutPrivacyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a label as plain text so the assertions can compare exact strings.
     */
    private static String text(AboutModel about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheDeviceAndSavesAScreenshot() throws Exception {
        AboutModel about = Robolectric.buildActivity(AboutModel.class).setup().get();
        assertEquals("Versão do app: 0.8.13.114", text(about, R.id.label1));
        assertEquals("Versão do Android: " + Build.VERSION.RELEASE, text(about, R.id.label2));
        assertEquals("Modelo/Frabricante: " + Build.MODEL + " - " + Build.BRAND, text(about, R.id.label3));
        // Either connection type is accepted, because the label depends on what the test
        // environment reports.
        assertTrue(text(about, R.id.label4).matches("Status da conexão: (Wifi|Móvel)"));
        assertEquals("Endereço da API: " + server.baseUrl(), text(about, R.id.label5));

        about.getButtonScreenShot().performClick();
        String content = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        assertTrue(content, content.startsWith("A imagem foi gerada e salva em: "));
        // The screenshot must land under propesq/imagens in the app's external files folder, and a
        // count of one shows that a single click writes a single image.
        File[] images = new File(about.getExternalFilesDir(null), "propesq/imagens").listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(images[0].toPath());
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker, which shows the file
        // holds JPEG data and not only a .jpg name.
        assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        // The dialog names the saved file, so its text must end with that file's name.
        assertTrue(content.endsWith(images[0].getName()));
    }

    @Test
    public void privacyButtonOpensTheFullPolicyInTheBrowser() {
        PrivacyPolicyModel privacy = Robolectric.buildActivity(PrivacyPolicyModel.class).setup().get();
        privacy.findViewById(R.id.buttonFullPolicy).performClick();
        // Idling the main looper runs the posted click work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://policy.example", browser.getDataString());
    }
}
