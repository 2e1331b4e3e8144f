/*
 * Draws a QR code for the logged-in user from PrefManager details: the name and mobile are shown
 * as text, and the mobile with the app name goes into a JSON payload that is Base64-encoded and
 * rendered by qrBitmap into the image view.
 */
package com.NorleLia.Activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The user's own QR code to receive money: Base64 of {"ComapyName": app_name, "Mobile": mobile},
 * the payload the app's scanner accepts.
 */
public class QRCodeActivity extends AppCompatActivity {

    /**
     * Side of the square QR in pixels, used for both the encoded matrix and the bitmap.
     */
    private static final int QR_SIZE = 512;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.home_my_qr);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HashMap<String, String> user = new PrefManager(getApplicationContext()).getUserDetails();
        ((TextView) findViewById(R.id.txt_qr_name)).setText(user.get("firstName"));
        ((TextView) findViewById(R.id.txt_qr_mobile)).setText(user.get("mobile"));
        try {
            JSONObject payload = new JSONObject();
            payload.put("ComapyName", getString(R.string.app_name));
            payload.put("Mobile", user.get("mobile"));
            // NO_WRAP keeps the Base64 text on one line; the default flags insert line breaks.
            String content = Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            ((ImageView) findViewById(R.id.img_qr)).setImageBitmap(qrBitmap(content));
        } catch (JSONException | WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * ZXing's BitMatrix becomes a row-major pixel array: the module at (x, y) lands at index y *
     * 512 + x, so (3, 2) goes to 1027, black when set and white otherwise, giving a 512 by 512
     * ARGB_8888 bitmap.
     */
    private Bitmap qrBitmap(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }
}
