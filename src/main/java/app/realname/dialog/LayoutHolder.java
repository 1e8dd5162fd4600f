/*
 * Holds a FrameLayout created for the given context and stores itself as the layout's tag, so code
 * that has only the view can get back to its holder through getTag.
 */
package app.realname.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class LayoutHolder {


    final FrameLayout layout;
    Context context;
    private Object tag = null;
    private LayoutHolder parent = null;


    LayoutHolder(Context context) {
        this.context = context;
        FrameLayout layout = new FrameLayout(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.layout = layout;
        this.layout.setTag(this);
    }

    ViewGroup getLayout() {
        return layout;
    }


}
