package br.com.sydara.ui.models;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import br.com.sydara.R;
import br.com.sydara.ui.adapters.GridViewAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.apache.commons.io.FileUtils;

/**
 * Pictures of a fisherman, ship or floating enclosure. Started by
 * FragmentController.startPictureActivity; confirming returns the whole list under "listuri" with
 * the result code ProductiveUnitFormModel.onActivityResult expects, and back returns nothing.
 */
public class ImageContainerModel extends BaseActivity {
    /**
     * Request code that lets onActivityResult tell the image picker's answer apart from other
     * results reaching this activity.
     */
    private static final int REQUEST_PICK_PICTURE = 1;

    /**
     * One list feeds the grid, the saved state and the returned result, and it holds uri strings
     * rather than plain file paths.
     */
    private ArrayList<String> picturesPath;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_container_view);
        _init(this);

        errorHandler(getLocalClassName());
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Pictures activity")
                .putContentId("Pictures"));

        setupToolbar(findViewById(R.id.toolbar), View.GONE, View.GONE, this, false, "pictures", true);

        final String type = getIntent().getStringExtra("type");

        // The stored paths, as file:/// uris.
        picturesPath = savedInstanceState != null
                ? savedInstanceState.getStringArrayList("pictures_path")
                : getIntent().getStringArrayListExtra("pictures_path");
        // Either source may lack the extra, so an empty list keeps showPictures, the picker result
        // and confirm working.
        if (picturesPath == null) {
            picturesPath = new ArrayList<>();
        }

        gridView = findViewById(R.id.gridView);
        FancyButton buttonAddPicture = findViewById(R.id.buttonAddPicture);
        FancyButton buttonConfirm = findViewById(R.id.buttonConfirm);

        // The grid is filled before the listeners are set, so a restored list appears at once.
        showPictures();

        buttonAddPicture.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_PICTURE);
        });

        buttonConfirm.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra("listuri", picturesPath);
            setResult(getResultCode(type), data);
            finish();
        });
    }

    /**
     * The result codes read by ProductiveUnitFormModel.onActivityResult.
     */
    private int getResultCode(String type) {
        switch (type) {
            case "fisherman_pictures":
                return 40;
            case "pictures_ship":
                return 30;
            case "pictures_floating":
                return 20;
            // Any type other than the three above gives RESULT_CANCELED.
            default:
                return RESULT_CANCELED;
        }
    }

    /**
     * The adapter adds its cells by position, so a new one is set whenever the list changes.
     */
    private void showPictures() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : picturesPath) {
            uris.add(Uri.parse(path));
        }
        gridView.setAdapter(new GridViewAdapter(this, uris));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("pictures_path", picturesPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a pick without a uri or any other request leaves the list and the grid
        // unchanged.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked content is copied into the app's own folder, because ImagesSynchronization
            // reads and recompresses the file in place from its file:/// path.
            File picture = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "IMG_" + System.currentTimeMillis() + ".jpg");
            try {
                // If opening or copying the content fails, control goes to the catch below and
                // nothing is added to the list.
                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), picture);

                // The uri is stored only after the copy succeeds, and the millisecond timestamp in
                // the name keeps picks made at different moments apart.
                picturesPath.add(Uri.fromFile(picture).toString());
                showPictures();
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();

                // The user sees a notice asking them to check the app's permissions, and the list
                // is unchanged.
                new MaterialDialog.Builder(this)
                        .title(R.string.attention)
                        .content("Não foi possível adicionar a imagem. Verifique as permissões do aplicativo.")
                        .positiveText("Ok")
                        .build()
                        .show();
            }
        }
    }
}
