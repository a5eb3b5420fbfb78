package br.com.sydara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.sydara.utils.realm.RealmBackupRestore;
import br.com.sydara.utils.validators.CPFValidator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FirstCommitUtilsTest {

    @Test
    public void cpfValidatorChecksTheDigits() {
        assertTrue(CPFValidator.validaCPF("529.982.247-25"));
        assertTrue(CPFValidator.validaCPF("52998224725"));
        assertFalse(CPFValidator.validaCPF("529.982.247-26"));
        assertFalse(CPFValidator.validaCPF("111.111.111-11"));
        assertFalse(CPFValidator.validaCPF("5299822472"));
    }

    @Test
    public void restoreWithoutABackupKeepsTheDatabase() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File database = new File(activity.getFilesDir(), "default.realm");
        Files.write(database.toPath(), "records".getBytes(StandardCharsets.UTF_8));
        new RealmBackupRestore(activity).restore(activity);
        assertEquals("records", new String(Files.readAllBytes(database.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void coordinatesConversorReadsTypedLatitudes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("-23.504305556", CoordinatesConversor.getDMSasLatitude("23°30'15,5\"S", 3, activity));
        assertEquals("", CoordinatesConversor.getDMSasLatitude("vinte e três", 3, activity));
    }
}
