/*
 * Collects KYC details (an Aadhar number, a PAN number, a PIN code and an address) plus three
 * document photos, and uploads them in one multipart request. Each photo comes from either the
 * camera or the gallery. It arrives in onActivityResult, is scaled so its longer side is
 * maxImgSize pixels, and is kept in one of three bitmap fields that are shared with the submit
 * handler. Submit checks both numbers and all three bitmaps, then merges the form values into the
 * JSON passed in the launching intent's "request" extra. It writes each bitmap to a cache file and
 * sends everything through Retrofit, closing the screen after a success dialog.
 */
package com.NorleLia.Activitys;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.NorleLia.Controller.AppController;
import com.NorleLia.R;
import com.NorleLia.UPI.WebService.RetrofitBuilder;
import com.NorleLia.Utils.DialoInterfaceClickListner;
import com.NorleLia.Utils.PrefManager;
import com.NorleLia.Utils.Utility;
import com.NorleLia.WebService.APIService;
import com.NorleLia.WebService.ResponseBean.GetKYCUploadResponseBean;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadActivity extends AppCompatActivity {
    private PrefManager prefManager;
    /**
     * Used as the request code for both the camera permission asked in onCreate and the storage
     * permission asked before a capture, so both results reach the same handler.
     */
    int requestCode = 1110;
    private Context context;
    private String UserID;
    private String Password;

    /**
     * Set just before a capture starts and read back in onActivityResult, because the camera app
     * writes the photo to this MediaStore row rather than returning it in the result intent.
     */
    Uri imageUriAdhar;
    /**
     * Request codes 101 to 103 are camera captures and 104 to 106 are gallery picks.
     * onActivityResult dispatches on them, so each must stay distinct.
     */
    private static final int reqAdhar = 101;
    private static final int reqGallaryAdhar = 104;
    /**
     * Null until a front image is captured or picked. The submit handler refuses to send while it
     * is null.
     */
    private Bitmap bm_adhar;
    ImageView aadharimage;
    EditText edtAadharNo;
    EditText edtAadar_name;
    Uri imageUriPAN;
    EditText edtPINCode,edtAddress;
    private static final int reqAdharPan = 103;
    private static final int reqGallaryPan = 106;
    private Bitmap bm_pan;

    Uri imageUriAdharBack;
    private static final int reqAdharBack = 102;
    private static final int reqGallaryAdharBack = 105;
    private Bitmap bm_adharBack;
    private TextView txtAdharTL, txtAdharBackTL, txtPancTL;
    ImageView imgViewCameraAdharBack;
    EditText edtPanNo;
    Button btnSubmit;
    private KProgressHUD hud;
    ImageView panimage;
    String aadharImg64 = "";
    String panImg64 = "";
    String adharBackImg64  = "";

    private ImageButton imgGalleryAdhar, imgCameraAdhar, imgGalleryAdharBack, imgCameraAdharBack, imgGalleryPAN, imgCameraPAN;

    /**
     * Target length in pixels of the longer side of every stored bitmap, as passed to
     * getResizedBitmap.
     */
    private int maxImgSize=800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        context=this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindView();


        // A capture first creates an empty MediaStore image row whose URI is handed to the camera
        // as EXTRA_OUTPUT. If storage permission is still needed, nothing is started on this tap.
        imgCameraAdhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPermissionStoraget()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                        imageUriAdhar = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriAdhar);
                        startActivityForResult(intent, reqAdhar);
                }
            }
        });

        imgCameraAdharBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPermissionStoraget()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUriAdharBack = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriAdharBack);
                    startActivityForResult(intent, reqAdharBack);
                }
            }
        });

        imgCameraPAN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPermissionStoraget()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                    imageUriPAN = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriPAN);
                    startActivityForResult(intent, reqAdharPan);
                }
            }
        });

        // Gallery picks skip the storage check; the chosen image's URI comes back in the result
        // intent instead of a pre-made row.
        imgGalleryAdhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallGallryIntent(reqGallaryAdhar);
            }
        });
        imgGalleryAdharBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallGallryIntent(reqGallaryAdharBack);
            }
        });
        imgGalleryPAN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallGallryIntent(reqGallaryPan);
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, showing only that
                // message. trim removes only outer spaces, so "1234 5678 9012" has length 14 and
                // fails, while a 12-digit entry passes. The PAN entry must be exactly 10
                // characters.
                if(edtAadharNo.getText().toString()!=null && edtAadharNo.getText().toString().trim().length()==12){
                    if(edtPanNo.getText().toString()!=null && edtPanNo.getText().toString().trim().length()==10){
                        if(bm_adhar!=null){
                            if(bm_pan!=null){
                                if(bm_adharBack!=null){
                                  CallAPISubmit();
                                }else {
                                    showSnackBar("Select Adhar Back Image");
                                }
                            }else {
                                showSnackBar("Select PAN Image");
                            }
                        }else {
                            showSnackBar("Select Aadhaar Image");
                        }
                    }else {
                        showSnackBar("Enter PAN Number");
                    }
                }else {
                    showSnackBar("Enter Aadhar Number");
                }
            }
        });

        // Asks for the camera permission when the screen opens. A denial ends in
        // onRequestPermissionsResult, whose alert closes the screen.
        checkPermission();
    }

    /**
     * The picked image's URI returns as data.getData() in onActivityResult under the given request
     * code.
     */
    private void CallGallryIntent(int reqcode) {
        Intent gallery = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, reqcode);
    }


    private void bindView() {
        edtAadharNo = findViewById(R.id.aadharNo);
        edtAadar_name = findViewById(R.id.aadar_name);
        imgViewCameraAdharBack=findViewById(R.id.adharBackimage);
        txtAdharTL = findViewById(R.id.txtAdharTL);
        txtAdharBackTL = findViewById(R.id.txtAdharBackTL);
        txtPancTL = findViewById(R.id.txtPancTL);
        edtPanNo = findViewById(R.id.panNo);
        edtPINCode=findViewById(R.id.edtPINCode);
        edtAddress=findViewById(R.id.edtAddress);
        btnSubmit = findViewById(R.id.submit);
        aadharimage = findViewById(R.id.aadharimage);
        panimage = findViewById(R.id.panimage);
        // Besides finding views, this reads the stored user details under the keys "userId" and
        // "password" and prepares the progress overlay that is shown during upload.
        prefManager = new PrefManager(getApplicationContext());
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        imgGalleryPAN = findViewById(R.id.imgGalleryPAN);
        imgCameraPAN = findViewById(R.id.imgCameraPAN);
        imgGalleryAdharBack = findViewById(R.id.imgGalleryAdharBack);
        imgCameraAdharBack = findViewById(R.id.imgCameraAdharBack);
        imgGalleryAdhar = findViewById(R.id.imgGalleryAdhar);
        imgCameraAdhar = findViewById(R.id.imgCameraAdhar);
        setTitle("KYC");
    }

    private void showSnackBar(String msg){
        try {
            // Any failure to show the bar is only logged.
            Snackbar.make(findViewById(android.R.id.content),msg,Snackbar.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate, and it behaves like the back button.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    private void CallAPISubmit() {
        try {
         // The extra must be a JSON string with CustomerMobileNO, CustomerName and DOB keys. Bad
         // JSON or a missing key throws, and the catch at the end only logs it, so no request is
         // sent.
         JSONObject original=new JSONObject(getIntent().getStringExtra("request"));
            hud.show();
            // This second parse is the object that is changed and sent. Form values are added or
            // overwrite same-named keys, and any other keys from the extra pass through unchanged.
            JSONObject request = new JSONObject(getIntent().getStringExtra("request"));
            request.put("Pan", edtPanNo.getText().toString().trim());
            request.put("Aadhar", edtAadharNo.getText().toString().trim());
            request.put("CustomerMobileNO", original.getString("CustomerMobileNO"));
            request.put("CustomerName", original.getString("CustomerName"));
            request.put("DOB", original.getString("DOB"));
            request.put("PinCode", edtPINCode.getText().toString().trim());
            request.put("Address", edtAddress.getText().toString().trim());

            HashMap<String, Object> mapParam = new HashMap<>();
            mapParam.put("Request", request.toString());
            mapParam.put("DeviceID", AppController.deviceID);

            // The JSON text and the device ID travel as plain parts beside the three file parts.
            // Their order here must match the parameters of getUploadKYC.
            RequestBody requestBody=RequestBody.create(MediaType.parse("multipart/form-data"),request.toString());
            RequestBody deviceId=RequestBody.create(MediaType.parse("multipart/form-data"),AppController.deviceID);
            // Each bitmap becomes a cache file attached under the form field name the server
            // reads: PanImage, AdharFrontImage or AadharBackImage.
            MultipartBody.Part pan=getPart(bm_pan,"PanImage.jpg","PanImage");
            MultipartBody.Part aadhar=getPart(bm_adhar,"Adhar.jpg","AdharFrontImage");
            MultipartBody.Part aadharBack=getPart(bm_adharBack,"AdharBack.jpg","AadharBackImage");

            APIService service= RetrofitBuilder.getClient().create(APIService.class);
            Call<GetKYCUploadResponseBean> call=service.getUploadKYC(requestBody,deviceId,pan,aadhar,aadharBack);
            // enqueue sends the request off the main thread, and Retrofit on Android delivers
            // these callbacks on the main thread. This lets them touch views and the progress
            // overlay directly.
            call.enqueue(new Callback<GetKYCUploadResponseBean>() {
                @Override
                public void onResponse(Call<GetKYCUploadResponseBean> call, Response<GetKYCUploadResponseBean> response) {
                    if (hud != null) {
                        hud.dismiss();
                    }

                    // A status code of "TXN" in any letter case counts as success. The dialog
                    // shows the returned data, and tapping it closes the screen. Any other code
                    // shows the returned status in a snackbar. If there is no body, the overlay is
                    // dismissed and nothing is shown.
                    if (response != null && response.body() != null) {
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            // success
                            Utility.getInstance().showDialogAlert(context,"Status..!", response.body().getData(), "Done",
                                    new DialoInterfaceClickListner() {
                                        @Override
                                        public void onclick(boolean isPositive, String code) {
                                            finish();
                                        }
                                    });
                        } else {
                            // failure
                            showSnackBar(response.body().getStatus());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetKYCUploadResponseBean> call, Throwable t) {
                    if (hud != null) {
                        hud.dismiss();
                    }
                    // Network or conversion failures show the throwable's message after the
                    // overlay is dismissed.
                    showSnackBar(t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the aspect ratio and sets the longer side to maxSize. Examples: 4000x3000 gives ratio
     * 1.333 and 800x600; 3000x4000 gives ratio 0.75 and 600x800; a square takes the else branch
     * and gives 800x800. Smaller images are scaled up the same way, and the int casts drop
     * fractions.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
         float ratio = (float) image.getWidth() / image.getHeight();

        int imgWidth=0;
        int imgHeight=0;
        if (ratio > 1) {
            imgWidth = maxSize;
            imgHeight = (int) (imgWidth / ratio);
        } else {
            imgHeight = maxSize;
            imgWidth = (int) (imgHeight * ratio);
        }
        return Bitmap.createScaledBitmap(image, imgWidth, imgHeight, true);
    }

    /**
     * The part's file name is taken from the created file, so the server receives the fileName
     * given here.
     */
    private MultipartBody.Part getPart(Bitmap bitmap, String fileName, String fieldName){
        File f= createFile(bitmap,fileName);
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), f);
        MultipartBody.Part body = MultipartBody.Part.createFormData(fieldName, f.getName(), reqFile);
        return body;
    }

    /**
     * Only the camera permission is asked here. Storage is checked separately before each capture.
     */
    private void checkPermission() {
        int rslt = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (rslt == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    requestCode);
        }
    }

    /**
     * Returns false right after asking, so the capture is not started. The user has to tap the
     * camera button again once storage permission is granted. From Android 10 MediaStore takes the
     * picture without it.
     */
    private boolean checkPermissionStoraget() {
        int rslt = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (rslt == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * Files use fixed names in the app cache directory, so each submit overwrites the previous
     * ones. createNewFile returns false for an existing file, but the output stream truncates and
     * rewrites it anyway. On an exception the error is only logged and the file is still returned.
     */
    public File createFile(Bitmap bitmap, String fileName ){
        File file=null;
        try {
            file=new File(context.getCacheDir(),fileName);
            file.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on this output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. For the gallery branches, a cancelled pick gives a null
        // intent, and data.getData() throws inside the try. The catch logs it, and the bitmap
        // field keeps its earlier image.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == reqAdhar) {
            try {
                // The camera photo is read back from the row created before the capture and
                // resized before being shown and stored.
                Bitmap bmRes = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imageUriAdhar),maxImgSize);
                aadharimage.setImageBitmap(bmRes);
                bm_adhar = bmRes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == reqAdharPan) {
            try {
                Bitmap bmRes = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imageUriPAN),maxImgSize);
                panimage.setImageBitmap(bmRes);
                bm_pan = bmRes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == reqAdharBack) {
            try {
                Bitmap bmRes = getResizedBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), imageUriAdharBack),maxImgSize);
                imgViewCameraAdharBack.setImageBitmap(bmRes);
                bm_adharBack = bmRes;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }  else if (requestCode == reqGallaryAdhar) {
            try {
                Uri selectedPhotoUri = data.getData();
                // The field briefly holds the full-size image until the next line replaces it with
                // the resized copy.
                bm_adhar = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedPhotoUri);
                bm_adhar=getResizedBitmap(bm_adhar,maxImgSize);
                aadharimage.setImageBitmap(bm_adhar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  else if (requestCode == reqGallaryAdharBack) {
            try {
                Uri selectedPhotoUri = data.getData();
                // The resize result replaces the field, so the bitmap later written to the cache
                // file is at most maxImgSize on its longer side.
                bm_adharBack = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedPhotoUri);

                bm_adharBack=getResizedBitmap(bm_adharBack,maxImgSize);
                imgViewCameraAdharBack.setImageBitmap(bm_adharBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == reqGallaryPan) {
            try {
                Uri selectedPhotoUri = data.getData();
                bm_pan = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedPhotoUri);

                bm_pan=getResizedBitmap(bm_pan,maxImgSize);
                panimage.setImageBitmap(bm_pan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode1, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode1, permissions, grantResults);
        if (requestCode == requestCode) {
            // Both permission requests ask for one permission, so index 0 is its result. An empty
            // array, which Android returns when the request is interrupted, counts as a denial and
            // shows the alert whose button closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
            } else {

                Utility.getInstance().showDialogAlert(context,"Alert..!", "Allow first camera permission after use KYC upload system", "Ok",
                        new DialoInterfaceClickListner() {
                            @Override
                            public void onclick(boolean isPositive, String code) {
                                finish();
                            }
                        });
            }
        }
    }



    /**
     * Encodes the bitmap as JPEG at quality 100 and returns it as Base64. With Base64.DEFAULT, the
     * output has a line break after every 76 characters.
     */
    private String conBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        return encodedImage;
    }
}
