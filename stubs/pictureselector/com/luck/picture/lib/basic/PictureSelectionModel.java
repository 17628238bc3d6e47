// Stand-in for PictureSelector v3 (com.luck.picture.lib): the gallery options; forResult starts
// the device's own picker for images.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {

    private final Activity activity;
    private int maxSelectNum = 1;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    /** The system picker shows its own thumbnails, so the engine is not used. */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** The system picker has no minimum. */
    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        return this;
    }

    /** The system picker chooses its own grid. */
    public PictureSelectionModel setImageSpanCount(int spanCount) {
        return this;
    }

    /** The system picker decides whether it offers the camera. */
    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.maxSelectNum = maxSelectNum;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
