/*
 * PopupWindow subclass that uses a view supplied by the caller as its content. It defaults to full
 * width and wrapped height, is focusable, uses the AnimBottom animation style and has a
 * transparent background. A static helper shows one at the bottom of the screen at half the screen
 * height and dims the activity until it is dismissed.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brivanor.www.jlph_shd.R;

public class CustomPopWindow extends PopupWindow {
    //声明一个布局对象
    private View mMenuView;

    public CustomPopWindow(Activity context, View layout) {
        super(context);
        //获取布局填充器
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //使用传递的布局对象
        mMenuView = layout;
        //设置布局
        this.setContentView(mMenuView);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so that the popup receives key input, which the password grid's soft keyboard
        // relies on.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A transparent drawable keeps the popup's own background invisible, so only the content
        // layout is drawn.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //拦截菜单内容区域的触摸事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // Consumes touches on the content view that no child handled.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * 展示PopWindow
     */
    public static CustomPopWindow showCustomPopWindow(final Activity context, View layout) {
        // Unlike the password dialog, this keeps the constructor's full width.
        final CustomPopWindow menuWindow = new CustomPopWindow(context, layout);
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        if (layoutParams.alpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(layoutParams);
        // Half the screen height. For example, a 1920-pixel screen gives a 960-pixel popup.
        menuWindow.setHeight(ScreenUtils.getScreenHeight(context) / 2);
        menuWindow.setFocusable(true);
        menuWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Restores alpha to 1 on any dismissal, undoing the 0.5 set above.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                context.getWindow().setAttributes(layoutParams);
            }
        });

        // Returned so the caller can fill in or dismiss the popup later.
        return menuWindow;
    }

}
