/*
 * Uploads the pending pictures of visible floating, ship and fisherman productive units one file
 * at a time, then starts EventsSynchronization. starSynchronization walks each unit's
 * pictures_path and pictures_sync_path and fills the parallel lists. uploadFile sends the entry at
 * index after compressing the file on disk, then recurses to index + 1 from the Retrofit callback.
 * A 200 or a 500 sets the picture's sync flag to 1 through setAsSynced, so it is not collected
 * again. Every non-200 status counts an error, but the loop still moves on. A network failure ends
 * the run, and the remaining pictures stay pending. Counters are reported with first argument 8.
 */
package br.com.sydara.synchronization;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.FileUploadService;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.controllers.SynchronizationController;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ImagesSynchronization {

    /**
     * errors and successes count HTTP replies only. A network failure ends the run without adding
     * to either one.
     */
    private int errors = 0;
    private int successes = 0;

    private Context context;
    private String token;
    private Realm realm;

    /**
     * idList holds unit ids, which setAsSynced uses to find the unit again. tokenList holds each
     * unit's own token, which is passed to FileUploadService.upload next to the fixed
     * "unidade_produtiva" value.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    private ArrayList<Uri> uriList = new ArrayList<>();
    private ArrayList<String> typeList = new ArrayList<>();
    private ArrayList<String> tokenList = new ArrayList<>();
    /**
     * Each entry is the position of the picture inside its unit's pictures_path and
     * pictures_sync_path lists.
     */
    private ArrayList<Integer> pictureIndexList = new ArrayList<>();

    private SynchronizationController synchronizationController;
    private String codeVersion;

    ImagesSynchronization(Context context,
                          SynchronizationController synchronizationController,
                          String token,
                          Realm realm,
                          String codeVersion) {
        this.context = context;
        this.realm = realm;
        this.token = token;
        this.synchronizationController = synchronizationController;
        this.codeVersion = codeVersion;
    }

    void starSynchronization() {
        // These queries do not filter on is_synced, because a unit may already be synced while
        // some of its pictures are still pending. Entries are appended for floating units first,
        // then ship, then fisherman, and uploads follow that order.
        RealmResults<ProductiveUnitObject> floating_tackle = realm.where(ProductiveUnitObject.class).equalTo("type", "floating").equalTo("visible", 0).findAll();
        RealmResults<ProductiveUnitObject> ship = realm.where(ProductiveUnitObject.class).equalTo("type", "ship").equalTo("visible", 0).findAll();
        RealmResults<ProductiveUnitObject> fisherman = realm.where(ProductiveUnitObject.class).equalTo("type", "fisherman").equalTo("visible", 0).findAll();
        // uriList, typeList, idList, tokenList and pictureIndexList are parallel: entry k of each describes the same
        // picture, so they must always be appended together. pictures_path and pictures_sync_path
        // are read with the same index i, and a 0 in the latter means the picture is pending.
        for (int j = 0; j < floating_tackle.size(); j++) {
            for (int i = 0; i < floating_tackle.get(j).getRealmFloatingsTackle().getPictures_path().size(); i++) {
                if (floating_tackle.get(j).getRealmFloatingsTackle().getPictures_sync_path().get(i).getValue() == 0) {
                    uriList.add(Uri.parse(floating_tackle.get(j).getRealmFloatingsTackle().getPictures_path().get(i).getValue().replace("file:///", "")));
                    typeList.add("floating");
                    pictureIndexList.add(i);
                    idList.add(floating_tackle.get(j).getId());
                    tokenList.add(floating_tackle.get(j).getToken());
                }
            }
        }
        for (int j = 0; j < ship.size(); j++) {
            for (int i = 0; i < ship.get(j).getRealmShip().getPictures_path().size(); i++) {
                if (ship.get(j).getRealmShip().getPictures_sync_path().get(i).getValue() == 0) {
                    uriList.add(Uri.parse(ship.get(j).getRealmShip().getPictures_path().get(i).getValue().replace("file:///", "")));
                    typeList.add("ship");
                    pictureIndexList.add(i);
                    idList.add(ship.get(j).getId());
                    tokenList.add(ship.get(j).getToken());
                }
            }
        }
        for (int j = 0; j < fisherman.size(); j++) {
            for (int i = 0; i < fisherman.get(j).getRealmFisherman().getPictures_path().size(); i++) {
                if (fisherman.get(j).getRealmFisherman().getPictures_sync_path().get(i).getValue() == 0) {
                    uriList.add(Uri.parse(fisherman.get(j).getRealmFisherman().getPictures_path().get(i).getValue().replace("file:///", "")));
                    typeList.add("fisherman");
                    pictureIndexList.add(i);
                    idList.add(fisherman.get(j).getId());
                    tokenList.add(fisherman.get(j).getToken());
                }
            }
        }
        // With no pending picture, markAsDone gets zero counters and code 0, and
        // EventsSynchronization starts without any upload.
        if (uriList.size() > 0) {
            int index = 0;
            uploadFile(index);
        } else {
            synchronizationController.markAsDone(8, true, errors, successes, 0, "");
            new EventsSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
        }
    }

    /**
     * Rewrites the file in place as JPEG at quality 25, or 65 for files over 5,000,000 bytes.
     * Types other than jpg, jpeg and png are not touched. A null mime type throws inside the try,
     * a bitmap that fails to decode leaves the file as it is, and the upload goes on with whatever is on disk.
     */
    private void compressImage(File filePath, String mimetype) {
        try {
            int scale = 25;
            Bitmap bmp = BitmapFactory.decodeFile(filePath.getPath());
            if (bmp == null) {
                return;
            }

            // The size is taken from the original file before it is overwritten. A 6,000,000-byte
            // file is rewritten at quality 65, while a 2,000,000-byte file is rewritten at 25.
            if (filePath.length() > 5 * 1000 * 1000) {
                scale = 65;
            }
            if (mimetype.contains("jpg") || mimetype.contains("jpeg")) {
                // FileOutputStream truncates the file before compress writes to it.
                // try-with-resources closes the stream even if compress throws.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, scale, out);
                }
            }
            // PNG images are re-encoded as JPEG as well
            if (mimetype.contains("png")) {
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, scale, out);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void uploadFile(final int index) {
        // This is reached after the last entry. The report always passes code 0, whatever the last
        // reply was.
        if (index == uriList.size()) {
            synchronizationController.markAsDone(8, true, errors, successes, 0, "");
            new EventsSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
        } else {
            FileUploadService service = ServiceGenerator.createService(FileUploadService.class, new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);

            // Uri.decode reverses percent-encoding, so the stored path is turned back into the
            // file name on disk.
            File file = FileUtils.getFile(Uri.decode(String.valueOf(uriList.get(index))));

            // Compression runs before the RequestBody is created, so the bytes read for the upload
            // are the rewritten ones.
            compressImage(file, getMimeType(uriList.get(index)));

            // The mime type comes from the file name, which compression does not change. A png
            // therefore still yields "image/png" here.
            String mimeType = getMimeType(uriList.get(index));
            // For example, "image/png" becomes "image/jpg" to match the JPEG bytes compressImage
            // wrote. A null mime type gives a body with no media type.
            RequestBody requestFile = RequestBody.create(mimeType != null ? MediaType.parse(mimeType.replace("png", "jpg")) : null, file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            // The multipart field is named "file" and carries the file's own name. The unit's
            // token from tokenList goes with it.
            service.upload("unidade_produtiva", tokenList.get(index), body)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                // setAsSynced receives the list index, not the unit id, and
                                // resolves the unit through idList.
                                setAsSynced(index);
                                if (index < uriList.size()) {
                                    successes++;
                                    uploadFile(index + 1);
                                } else {
                                    synchronizationController.markAsDone(8, true, errors, successes, response.code(), "");
                                    new BasilaresSynchronization(context, synchronizationController, realm, codeVersion).getBasilares();
                                    call.cancel();
                                }
                            } else {
                                // a server error also marks the picture as synced
                                if(response.code() == 500){
                                    setAsSynced(index);
                                }
                                // Any non-200 status counts an error and moves on to the next
                                // entry. Except for a 500, the picture's flag stays 0, so it is
                                // collected again next run.
                                if (index < uriList.size()) {
                                    errors++;
                                    uploadFile(index + 1);
                                } else {
                                    synchronizationController.markAsDone(8, true, errors, successes, response.code(), "");
                                    new EventsSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                                    call.cancel();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure stops the run and is reported with true and code
                            // 0. This entry and all later ones keep flag 0 for the next run.
                            synchronizationController.markAsDone(8, true, errors, successes, 0, "");
                            new EventsSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                            call.cancel();
                        }
                    });
        }

    }

    /**
     * The list index i selects the unit through idList and typeList, and pictureIndexList gives the
     * element of that unit's pictures_sync_path that is set to 1. An out-of-range index is caught
     * inside the transaction.
     */
    private void setAsSynced(int i) {
        // idList.get(i) picks the unit that owns the picture at list position i.
        final ProductiveUnitObject syncedMap = realm.where(ProductiveUnitObject.class)
                .equalTo("id", idList.get(i))
                .findFirst();
        realm.executeTransaction(realm -> {
            try {
                if (typeList.get(i).equals("floating")) {
                    syncedMap.getRealmFloatingsTackle().getPictures_sync_path().get(pictureIndexList.get(i)).setValue(1);
                }
                if (typeList.get(i).equals("ship")) {
                    syncedMap.getRealmShip().getPictures_sync_path().get(pictureIndexList.get(i)).setValue(1);
                }
                if (typeList.get(i).equals("fisherman")) {
                    syncedMap.getRealmFisherman().getPictures_sync_path().get(pictureIndexList.get(i)).setValue(1);
                }
                // The whole unit is written back with copyToRealmOrUpdate inside the same
                // transaction as the flag change.
                realm.copyToRealmOrUpdate(syncedMap);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A content-scheme Uri is resolved through the ContentResolver. Any other Uri is resolved by
     * its lower-cased file extension through MimeTypeMap, so "photo.JPG" gives "jpg" and then
     * "image/jpeg". An unknown extension returns null.
     */
    private String getMimeType(Uri uri) {
        String mimeType;
        if (uri.getScheme() != null) {
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cr = context.getContentResolver();
                mimeType = cr.getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
            }
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }
}
