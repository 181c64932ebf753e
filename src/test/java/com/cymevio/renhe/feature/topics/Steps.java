package com.cymevio.renhe.feature.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevio.renhe.Robo;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shared steps: a tap, and pictures on the device handed back by the album picker as it answers an activity. */
final class Steps {

    private Steps() {
    }

    /**
     * Taps a view and lets the main looper run: a ButterKnife click listener ignores further taps until a task
     * it posts has run.
     */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at a position of a list, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Robo.until("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a row shows, joined by "|". */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : "|").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** What every row of a list shows, one entry a row. */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(texts(row(rv, i)));
        }
        return out;
    }

    /** The position of the first row showing the text. */
    static int find(RecyclerView rv, String text) {
        List<String> rows = rows(rv);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows);
    }

    /** Scrolls a list down from its top as a finger does, until the condition holds. */
    static void scrollDownUntil(RecyclerView rv, String what, java.util.function.BooleanSupplier done) {
        rv.scrollToPosition(0);
        Robo.until("the top", () -> true);
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            rv.scrollBy(0, 40);
            Robo.until("a scroll", () -> true);
        }
        Robo.until(what, done);
    }

    /** The view with the id outside a list (a bar whose id a row of the list also has). */
    static View outside(View root, int id, View list) {
        if (root == list) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = outside(((ViewGroup) root).getChildAt(i), id, list);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits for the picture of a square file at the screen's width, and checks that it is shown square. */
    static void square(ImageView v) {
        int width = v.getResources().getDisplayMetrics().widthPixels;
        Robo.until("the picture", () -> v.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width);
        assertEquals(width, ((BitmapDrawable) v.getDrawable()).getBitmap().getHeight());
    }

    /** Taps the positive button of the latest dialog. */
    static void yes() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        tap(d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types text as a user does, leaving the cursor at its end. */
    static void type(EditText e, String text) {
        e.setText(text);
        e.setSelection(e.length());
    }

    static String file(String name) {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f.getAbsolutePath();
    }

    /** Answers the album request the activity last started with n new pictures. */
    static void pick(Activity activity, int n) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<Photo> photos = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String path = file("pic" + i);
            photos.add(new Photo("pic" + i, path, 0, 40, 30, 0, "image/png"));
            paths.add(path);
        }
        Intent data = new Intent()
                .putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos)
                .putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }
}
