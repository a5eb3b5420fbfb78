/*
 * Privacy policy screen that loads its layout and opens the full policy in a browser when its
 * button is tapped.
 */
package br.com.sydara.ui.models;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.sydara.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class PrivacyPolicyModel extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_view);

        _init(this);

        FancyButton fancyButton = findViewById(R.id.buttonFullPolicy);
        fancyButton.setOnClickListener(v -> {
            // An ACTION_VIEW intent with the parsed URI is handed to the system to resolve.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example"));
            startActivity(browserIntent);
        });
    }
}
