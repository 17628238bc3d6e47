// Stand-in for ImagePreview (cc.shinichi.library): shows the images in a full-screen dialog, one at a
// time, loaded with Glide. Tapping the image shows the next one; back closes the dialog.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = new ArrayList<>(imageList);
        return this;
    }

    public void start() {
        if (imageList.isEmpty()) {
            return;
        }
        final List<String> images = imageList;
        final int[] current = {Math.max(0, Math.min(index, images.size() - 1))};
        final Context ctx = context;
        // Opens a full-screen Dialog on the given context, unlike the ImagePreview library, which
        // starts its own preview activity with swipe paging; here a tap moves to the next image
        // and wraps from the last back to the first.
        Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView imageView = new ImageView(ctx);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current[0] = (current[0] + 1) % images.size();
                Glide.with(ctx).load(images.get(current[0])).into(imageView);
            }
        });
        dialog.setContentView(imageView);
        Glide.with(ctx).load(images.get(current[0])).into(imageView);
        dialog.show();
    }
}
