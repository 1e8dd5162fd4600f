/*
 * Single shared access point for themed drawables and colors. init reads the PLAT_UI_TYPE manifest
 * meta-data into uiType, initializes DrawableUtils, then loads StyleConfig for that type. The
 * drawable getters use uiType to choose between themed resources and fallbacks, and a uiType of 0
 * skips themed lookups entirely.
 */
package app.realname2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.realname.dialog.DrawableUtils;

/**
 * 统一主题管理（图片、颜色）
 */
public class ThemeManager {

    private static ThemeManager INSTANCE = new ThemeManager();
    private StyleConfig styleConfig;
    private int uiType;
    boolean initialized = false;
    private ThemeManager(){
        styleConfig = new StyleConfig();
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * With a theme set, a name missing from the themed set falls back to loadDrawableByName.
     */
    public Drawable getDrawable(String name){
        if (uiType == 0) {
            return DrawableUtils.loadDrawableByName(name);
        }
        Drawable iconDrawable = DrawableUtils.loadDrawable(uiType,name);
        if (iconDrawable == null) {
            iconDrawable = DrawableUtils.loadDrawableByName(name);
        }
        return iconDrawable;
    }

    public Drawable getDrawableOrDefault(String name, Drawable defaultDrawable){
        if (uiType == 0) {
            return defaultDrawable;
        }
        Drawable iconDrawable = DrawableUtils.loadDrawable(uiType, name);
        if (iconDrawable != null) {
            return iconDrawable;
        }
        return defaultDrawable;
    }

    /**
     * Builds a normal/pressed state drawable only when both themed images load. If either is
     * missing, the default is returned whole.
     */
    public Drawable getCombinedDrawable(String nameForNormal,String nameForPressed,Drawable defaultDrawable){
        if (uiType == 0) {
            return defaultDrawable;
        }
        Drawable normalState = DrawableUtils.loadDrawable(uiType, nameForNormal);
        Drawable pressedState = DrawableUtils.loadDrawable(uiType, nameForPressed);
        if (normalState != null && pressedState != null) {
            Drawable stateDrawable = DrawableUtils.createStateDrawable(normalState, pressedState);
            return stateDrawable;
        }
        return defaultDrawable;
    }

    public void init(Context context){
        if(!initialized){
            //通过Context获取到applicationInfo
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                try{
                    // Without meta-data, metaData is null. The resulting exception is caught here
                    // and uiType keeps its current value.
                    uiType = info.metaData.getInt("PLAT_UI_TYPE",0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }catch (Exception e){
                //ignore
            }
        }
        // Runs after uiType is known. load must run before getColor, which reads the map that load
        // fills.
        DrawableUtils.init(context);
        styleConfig.load(context,uiType);
    }

    public int getColor(String name){
        return styleConfig.getColor(name);
    }


}
