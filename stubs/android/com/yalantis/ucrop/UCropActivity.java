/*
 * Reads the picture from a file uri only and, on "Crop", saves its centred square as a
 * full-quality JPEG, where uCrop lets the user choose the area; an IO or runtime exception returns
 * RESULT_ERROR carrying it.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crop screen of the uCrop replacement: shows the picture (a file uri) and, on "Crop", writes its
 * centred square to the destination file as a JPEG and returns the destination.
 */
public class UCropActivity extends Activity {
    private Uri input;
    private Uri output;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        picture = BitmapFactory.decodeFile(input.getPath());
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(picture);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(crop);
        setContentView(layout);
    }

    private void crop() {
        Intent result = new Intent();
        try (OutputStream stream = new FileOutputStream(output.getPath())) {
            int side = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side)
                    .compress(Bitmap.CompressFormat.JPEG, 100, stream);
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(UCrop.EXTRA_ERROR, e);
            setResult(UCrop.RESULT_ERROR, result);
        }
        finish();
    }
}
