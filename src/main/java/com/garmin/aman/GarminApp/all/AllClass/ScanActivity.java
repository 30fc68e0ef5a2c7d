/*
 * Starts the camera as soon as it is created and waits for the photo. When the photo comes back it
 * decodes the first barcode in it with ZXing and writes the text into one of StockIn's static
 * fields, chosen by the "EditTxt" extra. It finishes after any result, including a cancelled
 * capture or a photo without a barcode.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Takes a camera picture, reads its barcode and writes the text into the StockIn field named by
 * the "EditTxt" extra.
 */
public class ScanActivity extends AppCompatActivity {

    /**
     * Request code used to recognise the camera's reply in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    String editTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editTxt = getIntent().getStringExtra("EditTxt");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code skips decoding but still reaches finish
        // below.
        if ((requestCode == CAMERA_REQUEST) && (resultCode == RESULT_OK)) {
            // With no output location given, the camera returns only a small thumbnail in the
            // "data" extra, so decoding runs on that reduced image.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            int width = photo.getWidth();
            int height = photo.getHeight();
            int[] pixels = new int[width * height];
            // Copies the ARGB pixels row by row, with stride equal to the width, so ZXing can
            // build a luminance image from them.
            photo.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            try {
                Result result = new MultiFormatReader().decode(binaryBitmap);
                Log.d("scan", result.getText());
                // An extra that matches neither string is still decoded, but its text is written
                // nowhere.
                if ("productScan_txt_stockIn".equals(editTxt)) {
                    StockIn.productScan_txt.setText(result.getText());
                } else if ("erialScan_txt_stockIn".equals(editTxt)) {
                    StockIn.serialScan_txt.setText(result.getText());
                }
            } catch (NotFoundException e) {
                Toast.makeText(this, "No barcode found in the picture", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
