/*
 * Takes a photo of one KYC document, previews it, and uploads it for the outlet and document named
 * in the intent extras. A camera or gallery result arrives in onActivityResult, which keeps the
 * latest image in bitmap. upload then sends a JSON part and a JPEG file part through
 * CallAPIService.getUploadDoc, using the user id and password from PrefManager. Any reply's status
 * is shown in a toast, and a "TXN" status code closes the screen.
 */
package com.NorleLia.newaeps3.aepsregistration;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.newaeps3.WebService.CallAPIService;
import com.NorleLia.newaeps3.WebService.ResponseBean.GetUploadDocResponseBean;
import com.NorleLia.newaeps3.WebService.ServiceListner.GetUploadDocUPIListner;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads one KYC document of an outlet: a photo from the camera or the gallery, sent with
 * UPLOADKYCDOC; on success it closes and the document list reloads.
 */
public class DocUploadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which source returned the image.
     */
    private static final int CAMERA = 101, GALLERY = 102;
    private ImageView imgDoc;
    private Button btnCamera, btnGallery, btnUpload;
    /**
     * Holds the last image from either source; each new result replaces it, and upload is refused
     * while it is null.
     */
    private Bitmap bitmap;
    /**
     * The PAN, outlet and document id come from the case-sensitive extras "panNumber", "outletid"
     * and "docID".
     */
    private String panNumber, outletId, docId, userId, password;
    private KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_upload);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        panNumber = getIntent().getStringExtra("panNumber");
        outletId = getIntent().getStringExtra("outletid");
        docId = getIntent().getStringExtra("docID");
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        HashMap<String, String> user = new PrefManager(this).getUserDetails();
        userId = user.get("userId");
        password = user.get("password");
        imgDoc = findViewById(R.id.imgDoc);
        btnCamera = findViewById(R.id.btnCamera);
        btnGallery = findViewById(R.id.btnGallery);
        btnUpload = findViewById(R.id.btnUpload);
        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        // The HUD is built once and reused for every upload attempt.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait");
    }

    @Override
    public void onClick(View v) {
        if (v == btnCamera) {
            // Without an output URI, the capture intent returns only a small thumbnail in the
            // "data" extra, which is what onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
        } else if (v == btnGallery) {
            // Picking from external images returns the chosen image's content URI in
            // data.getData().
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
        } else if (v == btnUpload) {
            if (bitmap == null) {
                Toast.makeText(this, "Take or choose a photo of the document", Toast.LENGTH_SHORT).show();
            } else {
                upload();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns early and leaves the previous bitmap and
        // preview unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == GALLERY && data.getData() != null) {
                // decodeStream returns null for data it cannot decode, which leaves bitmap null,
                // so upload asks for a photo again.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            imgDoc.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds the request and starts the call. The success callback closes the screen only on a
     * "TXN" status code; a failure only shows a message, so the user can retry with the same
     * image.
     */
    private void upload() {
        try {
            JSONObject object = new JSONObject();
            object.put("MethodName", "UPLOADKYCDOC");
            object.put("UserID", userId);
            object.put("Password", password);
            object.put("PanNo", panNumber);
            object.put("Outletid", outletId);
            // Android's JSONObject.put removes the key when the value is null, so a missing extra
            // or preference leaves that field out of the request instead of sending null.
            object.put("DocID", docId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 80 of 100. The whole encoded image sits in memory as a
            // byte array before it is sent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // The JSON text travels as its own part, separate from the file part.
            RequestBody request = RequestBody.create(MediaType.parse("multipart/form-data"), object.toString());
            // The file part is named "file", with a file name built from the document id, e.g.
            // docID "5" gives "doc5.jpg".
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", "doc" + docId + ".jpg",
                    RequestBody.create(MediaType.parse("image/*"), out.toByteArray()));
            // The HUD is shown just before the call and dismissed in both callbacks.
            hud.show();
            CallAPIService.getInstance().getUploadDoc(request, file, new GetUploadDocUPIListner() {
                @Override
                public void onSuccess(Call<GetUploadDocResponseBean> call, Response<GetUploadDocResponseBean> response) {
                    hud.dismiss();
                    // Retrofit gives a null body for error responses. In that case only the HUD is
                    // dismissed and the screen stays open.
                    if (response != null && response.body() != null) {
                        // The "" + prefix turns a null status into the text "null" instead of
                        // failing.
                        Toast.makeText(DocUploadActivity.this, "" + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetUploadDocResponseBean> call, Throwable t) {
                    hud.dismiss();
                    // Network or conversion failures show the throwable's message, which may read
                    // "null".
                    Toast.makeText(DocUploadActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A JSONException while building the request is only logged. No call is made and no
            // message is shown.
            e.printStackTrace();
        }
    }
}
