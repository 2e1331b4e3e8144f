/*
 * Shows a transaction receipt passed in as a JSON array string under the intent extra "data",
 * lists its entries and prints it on request. bindAdapter hands the array to MATMReceiptAdapter,
 * sets the status line from the first element's "value" and wires the print button. doPhotoPrint
 * renders the rl_view layout into a bitmap and sends it through PrintHelper.
 */
package com.NorleLia.MATMNew.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.MATMNew.Adapter.MATMReceiptAdapter;
import com.NorleLia.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;

public class MATMReceiptActivity extends AppCompatActivity {

    private RecyclerView rcy_Summary;
    private TextView txtTransactionStatus;
    private FloatingActionButton fb_print;
    private RelativeLayout rl_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_a_t_m_receipt);
        // bindView must run first because bindAdapter writes to the views it looks up.
        bindView();
        bindAdapter();
    }

    private void bindAdapter() {
        try {
            String transactionSummaryString = getIntent().getStringExtra("data");
            JSONArray summaryMATMRootArray = new JSONArray(transactionSummaryString);
            MATMReceiptAdapter adapter = new MATMReceiptAdapter(summaryMATMRootArray);
            // The list is attached only when the array has entries.
            if (summaryMATMRootArray.length() >0) {
                rcy_Summary.setLayoutManager(new LinearLayoutManager(this));
                rcy_Summary.setAdapter(adapter);
            }
            // Only the first entry's value decides the status; "true" in any letter case means
            // success. An empty array or a missing key throws, and the catch skips the rest,
            // including the print listener.
            if(summaryMATMRootArray.getJSONObject(0).getString("value").equalsIgnoreCase("true")){
                txtTransactionStatus.setText("Transaction Success");
                txtTransactionStatus.setTextColor(getResources().getColor(R.color.green_text));
            }else{
                txtTransactionStatus.setText("Transaction Failed");
                txtTransactionStatus.setTextColor(getResources().getColor(R.color.red1));
            }
            fb_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doPhotoPrint();
                }
            });

        }catch (Exception ex){
            ex.getMessage();
        }
    }

    private void bindView() {
        rcy_Summary = findViewById(R.id.rcy_Summary);
        txtTransactionStatus = findViewById(R.id.txtTransactionStatus);
        fb_print = findViewById(R.id.fb_print);
        rl_view = findViewById(R.id.rl_view);
    }
    private void doPhotoPrint() {
        // Get a PrintHelper instance
        if(rl_view!=null){
            PrintHelper printHelper = new PrintHelper(this);
            // SCALE_MODE_FIT scales the whole bitmap to fit on the page without cropping.
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT );
            String jobName = "droids.jpg - test print";
            // Render the receipt view into a bitmap
            Bitmap input = getBitmapFromView(rl_view);
            printHelper.printBitmap(jobName, input);
        }
    }


    private Bitmap getBitmapFromView(View view) {

        // Create a bitmap the size of the view
        // createBitmap throws if the view has zero width or height, that is, before layout.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);

        // Re-draw the view on the bitmap
        Canvas canvas = new Canvas(bitmap);
        // The view's background is painted first, or white when it has none, so transparent areas
        // print white; view.draw then paints the content on top.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        // Return the bitmap
        return bitmap;
    }
}
