package br.com.sydara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.sydara.utils.validators.CPFValidator;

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
    public void coordinatesConversorReadsTypedLatitudes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("-23.504305556", CoordinatesConversor.getDMSasLatitude("23°30'15,5\"S", 3, activity));
        assertEquals("", CoordinatesConversor.getDMSasLatitude("vinte e três", 3, activity));
    }
}
