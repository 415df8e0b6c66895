/*
 * Screen and view helpers: conversion between dp and pixels using the display density, hiding the
 * keyboard, refresh-spinner colours and row animations, and Fresco image loading. For images, the
 * no-picture preference chooses between a fetched, downscaled uri and a resource placeholder. The
 * uri overload of setDrwaeeImage sizes its request through dip2px and falls back to the resource
 * overload.
 */
package xyz.zalrenia.ihabit.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.domain.pref.DefaultPref;

public final class ViewUtils {

    /**
     * Shown instead of a downloaded picture while the no-picture setting is on.
     */
    @DrawableRes
    private static final int NO_PICTURE_PLACEHOLDER = R.drawable.ic_default_avatar;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 10dp gives 15,
        // and 11dp gives 16.5, which rounds to 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in the other direction: 17px at density 1.5 is 11.33, giving 11.
        return (int) (pxValue / scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, because hiding the input
        // needs a token of this window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setSwipeRefreshLayoutColors(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.primary, R.color.primary_dark, R.color.primary_light);
    }

    /**
     * Rows then change in place, without the item animations (e.g. no flash when a like
     * rebinds its row).
     */
    public static void disableRecylerViewItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }

    /**
     * Loads uri into draweeView, decoded no larger than sizeDp x sizeDp. With the no-picture
     * setting on, the placeholder is shown and nothing is fetched.
     */
    public static void setDrwaeeImage(Context context, int sizeDp, Uri uri, SimpleDraweeView draweeView) {
        // A new DefaultPref is asked on each call, so a change to the setting applies to the next
        // image bound.
        if (new DefaultPref().getNoPictureMode().getValue()) {
            setDrwaeeImage(draweeView, NO_PICTURE_PLACEHOLDER);
            return;
        }
        // The resize size is in pixels, so sizeDp is converted first; Fresco then decodes toward
        // that size instead of at full resolution.
        int size = dip2px(context, sizeDp);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(size, size))
                .build();
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build());
    }

    /**
     * Shows a drawable of the app's own resources.
     */
    public static void setDrwaeeImage(SimpleDraweeView draweeView, @DrawableRes int resId) {
        draweeView.setImageURI(Uri.parse("res:///" + resId));
    }
}
