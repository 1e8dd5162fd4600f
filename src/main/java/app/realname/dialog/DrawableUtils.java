/*
 * Static helpers that load images for the dialogs from app files, assets or resources, decode them
 * as plain or nine-patch drawables, and size views from the screen metrics. init must be called
 * with a context first: it stores the context used by every loader and replaces the default
 * density and screen size. Loaders try several locations in a fixed order and take the first one
 * that decodes.
 */
package app.realname.dialog;

import app.realname.RealNameManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;


public class DrawableUtils {
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Placeholder values used until init reads the real display metrics.
     */
    public static int densityDpi = 1;
    public static float density = 160F;

    private static Context appContext;

    public static float scaleValue(int baseValue, int value, float newValue) {
        // Scales value by the ratio value/baseValue: a 200x100 bitmap fit to 50 dp gives
        // 100/200*50 = 25.
        return ((float) value / (float) baseValue) * newValue;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10.5 dp at density 1.5 gives
        // 15.75 + 0.5 = 16.25, so 16.
        return (int) (dp * density + 0.5F);
    }

    public static Drawable loadDrawable(int res, String name) {
        // A res of 0 yields null; mode 0 looks in the app's files and then two asset paths, mode 1
        // in one asset path, and any other mode yields null.
        if (res != 0) {
            if (RealNameManager.getInstance().getMode() == 0) {
                Drawable drawable = null;
                drawable = loadFileDrawable("/data/data/" + appContext.getPackageName() + "/files/base/" + "res" + res + "/" + name);
                if (drawable == null) {
                    drawable = loadAssetDrawable("base/res" + res + "/" + name);
                }
                if (drawable == null) {
                    drawable = loadAssetDrawable("res" + res + "/" + name);
                }
                return drawable;
            } else if (RealNameManager.getInstance().getMode() == 1) {
                Drawable drawable = loadAssetDrawable("fnres/realnameui" + res + "/" + name);
                if (drawable != null){
                    return drawable;
                }
            }
        }
        return null;
    }


    public static Drawable createStateDrawable(Drawable normal, Drawable active) {
        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so a pressed item shows active
        // even when it is disabled.
        bg.addState(new int[]{android.R.attr.state_pressed}, active);
        bg.addState(new int[]{-android.R.attr.state_enabled}, normal);
        return bg;
    }

    public static Drawable decodeDrawable(InputStream is) {
        Rect rect = new Rect();
        // The rect receives the nine-patch padding, which is passed on to NinePatchDrawable below.
        Bitmap bitmap = BitmapFactory.decodeStream(is, rect, null);
        byte[] chunk = bitmap.getNinePatchChunk();
        // A bitmap without a nine-patch chunk is an ordinary image.
        if (chunk == null) {
            return new BitmapDrawable(bitmap);
        }
        return new NinePatchDrawable(appContext.getResources(), bitmap, chunk,
                rect, null);
    }

    public static Drawable loadDrawableByName(String name) {
        Drawable drawable = null;
        drawable = loadFileDrawable("/data/data/" + appContext.getPackageName() + "/files/base/res/" + name);
        if (drawable == null) {
            drawable = loadAssetDrawable("base/res/" + name);
        }

        if (drawable == null) {
            drawable = loadAssetDrawable("fnres/realnameui/" + name);
        }

        if (drawable == null) {
            // Last lookup before the grey fallback: a drawable resource named by the part before
            // the first dot, so "close.png" looks up "close"; an unknown name makes getIdentifier
            // return 0 and getDrawable throw, which is ignored.
            int index = name.contains(".") ? name.indexOf(".") : name.length();
            String resName = name.substring(0, index);
            try {
                int id = appContext.getResources().getIdentifier(resName, "drawable", appContext
                        .getPackageName());
                drawable = appContext.getResources().getDrawable(id);
            } catch (Exception e) {

            }
        }
        // The result is never null; a missing image shows as a grey block.
        if (drawable == null) {
            drawable = new ColorDrawable(0xffc0c0c0);
        }
        return drawable;
    }

    public static FrameLayout.LayoutParams createLayoutParams(Drawable drawable, float scaleDp) {
        // A state list is sized by the drawable for its current state.
        if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;
            drawable = sld.getCurrent();
        }
        int width = 0;
        int height = 0;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            // Width is scaleDp and height keeps the bitmap's aspect ratio; a non-bitmap drawable
            // gives 0 by 0.
            width = dpToPx(scaleDp);
            height = dpToPx(scaleValue(bitmap.getWidth(), bitmap.getHeight(), scaleDp));
        }
        return new FrameLayout.LayoutParams(width, height);
    }


    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        density = dm.density;
    }


    public static boolean isLandscape() {
        // Uses the screen size captured by the last init call.
        return screenWidth > screenHeight;
    }


    public static Drawable loadAssetDrawable(String name) {
        // The stream is closed by try-with-resources; a missing asset yields null.
        try (InputStream is = appContext.getResources().getAssets().open(name)) {
            return decodeDrawable(is);
        } catch (IOException e) {
        }
        return null;
    }

    public static Drawable loadFileDrawable(String name) {
        try (InputStream is = new FileInputStream(name)) {
            return decodeDrawable(is);
        } catch (IOException e) {
        }
        return null;
    }
}
