package com.dorrivik.drsh.adapter;

/**
 * Only the type of an unused field in BaoxiuFra; its photo grid is PostArticleImgAdapter.
 */
public class UploadImageAdapter {
}
