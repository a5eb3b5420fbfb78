package br.com.sydara;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.sydara.ui.models.LoginModel;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void loginOpens() {
        LoginModel a = Robolectric.buildActivity(LoginModel.class).setup().get();
        assertNotNull(a.findViewById(R.id.loginButton));
    }
}
