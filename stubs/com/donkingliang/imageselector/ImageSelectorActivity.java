// Stand-in for the picker screen of donkingliang's "ImageSelector" library (not served by any
// registry): a transparent activity that hands the picking on to the platform — the gallery
// (ACTION_GET_CONTENT, with the camera offered beside it when asked) or the camera alone
// (ACTION_IMAGE_CAPTURE, which returns a small photo) — copies each chosen image into cacheDir,
// crops it when asked, and finishes with the files' paths under ImageSelector.SELECT_RESULT.
// A cancelled pick finishes with RESULT_CANCELED and no data.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_USE_CAMERA = "image_selector_use_camera";
    public static final String EXTRA_MAX_COUNT = "image_selector_max_count";
    public static final String EXTRA_CROP = "image_selector_crop";
    public static final String EXTRA_CROP_RATIO = "image_selector_crop_ratio";
    public static final String EXTRA_ONLY_CAMERA = "image_selector_only_camera";

    private static final String TAG = "ImageSelectorActivity";
    private static final int REQUEST_PICK = 1;
    /** Longest side, in pixels, of a cropped image. */
    private static final int MAX_CROP_SIDE = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the platform picker is already open and answers to this instance.
        if (savedInstanceState == null) {
            openPicker();
        }
    }

    private void openPicker() {
        Intent args = getIntent();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent request;
        if (args.getBooleanExtra(EXTRA_ONLY_CAMERA, false)) {
            request = camera;
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            // Unlike the library's own grid, which stops the user at the maximum,
            // ACTION_GET_CONTENT takes no limit. So any value other than 1 allows a multiple pick,
            // and savePicked drops the images past the maximum afterwards.
            if (args.getIntExtra(EXTRA_MAX_COUNT, 0) != 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            request = Intent.createChooser(pick, "选择图片");
            if (args.getBooleanExtra(EXTRA_USE_CAMERA, false)) {
                request.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        try {
            startActivityForResult(request, REQUEST_PICK);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "no picker", e);
            Toast.makeText(this, "无法打开相册或相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = resultCode == RESULT_OK && data != null
                ? savePicked(data) : new ArrayList<>();
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        }
        finish();
    }

    /** Copies what the picker returned into cacheDir; the list is empty when nothing could be read. */
    private ArrayList<String> savePicked(Intent data) {
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (maxCount > 0 && uris.size() > maxCount) {
            uris.subList(maxCount, uris.size()).clear();
        }
        boolean crop = getIntent().getBooleanExtra(EXTRA_CROP, false) && uris.size() <= 1;
        float ratio = getIntent().getFloatExtra(EXTRA_CROP_RATIO, 1.0f);
        ArrayList<String> paths = new ArrayList<>();
        try {
            if (uris.isEmpty()) {
                // The camera without an output file answers with a small bitmap in "data".
                Bundle extras = data.getExtras();
                Object photo = extras != null ? extras.get("data") : null;
                if (photo instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) photo;
                    paths.add(writeJpeg(crop ? cropCentre(bitmap, ratio) : bitmap).getPath());
                }
            }
            for (Uri uri : uris) {
                paths.add((crop ? cropUri(uri, ratio) : copyUri(uri)).getPath());
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read the picked image", e);
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            paths.clear();
        }
        return paths;
    }

    private File newCacheFile(String extension) {
        File dir = new File(getCacheDir(), "image_selector");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + "." + extension);
    }

    private File copyUri(Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = newCacheFile(extension != null ? extension : "jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File cropUri(Uri uri, float ratio) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_CROP_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        return writeJpeg(cropCentre(bitmap, ratio));
    }

    /** The largest centred part of the bitmap whose width / height is ratio, at most MAX_CROP_SIDE wide. */
    private static Bitmap cropCentre(Bitmap bitmap, float ratio) {
        if (ratio <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = Math.min(width, Math.round(height * ratio));
        int cropHeight = Math.min(height, Math.round(cropWidth / ratio));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2,
                (height - cropHeight) / 2, cropWidth, cropHeight);
        int longest = Math.max(cropWidth, cropHeight);
        if (longest <= MAX_CROP_SIDE) {
            return cropped;
        }
        float scale = (float) MAX_CROP_SIDE / longest;
        return Bitmap.createScaledBitmap(cropped, Math.round(cropWidth * scale),
                Math.round(cropHeight * scale), true);
    }

    private File writeJpeg(Bitmap bitmap) throws IOException {
        File file = newCacheFile("jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot encode " + file);
            }
        }
        return file;
    }
}
