/*
 * Shows a centred popup holding a six-digit password grid, dims the activity behind it and opens
 * the soft keyboard. When the confirm button is pressed with a valid entry, it hands the password
 * and the popup to a MyOkClick callback. The confirm button is enabled only once six or more
 * characters are typed, and the click handler checks again for exactly six. Dismissing the popup
 * by any route restores the activity's full opacity.
 */
package com.brivanor.www.jlph_shd.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.PasswordView.GridPasswordView;

public class CustomPasswordDialog {

    /**
     * Receives the entered password and the popup. The popup is dismissed right after onclick
     * returns, so the callback does not need to close it.
     */
    public interface MyOkClick {
        void onclick(String password, CustomPopWindow popWindow);
    }

    /**
     * The keyboard toggle is posted through a Handler so that it runs after the current message,
     * once the popup is on screen. The no-argument Handler binds to the calling thread's Looper,
     * so this must be called from the UI thread.
     */
    private static void popupInputMethodWindow(final View view) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        handler.postDelayed(runnable, 0);
    }

    public static void ShowPassWordPop(final Activity activity, final MyOkClick myclick, String title,boolean isverify ) {
        final View v = LayoutInflater.from(activity).inflate(R.layout.delete_bank_card_pop, null);
        final CustomPopWindow menuWindow = new CustomPopWindow(activity, v);
        final GridPasswordView passwordView = v.findViewById(R.id.gpv_passwordType);
        // When isverify is true the digits are masked, otherwise they are shown.
        passwordView.setPasswordVisibility(!isverify);

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

                // Keeps the confirm button disabled until at least six characters are present.
                if (psw.equals("") || psw.length()<6){
                    v.findViewById(R.id.delete_bank_card_ok).setEnabled(false);
                }else{
                    v.findViewById(R.id.delete_bank_card_ok).setEnabled(true);

                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Dims the activity to half opacity and adds FLAG_DIM_BEHIND. The dismiss listener below
        // sets alpha back to 1.
        layoutParams.alpha = 0.5f;
        if (layoutParams.alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
        // Replaces the MATCH_PARENT width set by the CustomPopWindow constructor, so the dialog
        // wraps its content in the centre of the screen.
        menuWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        menuWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        menuWindow.showAtLocation(v, Gravity.CENTER,  0, 0);
        popupInputMethodWindow(passwordView);
        // Runs for cancel, confirm and outside dismissal alike, so the activity is always brought
        // back to full opacity.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1f;
                activity.getWindow().setAttributes(layoutParams);
            }
        });

        TextView textView = v.findViewById(R.id.delete_bank_card_title);
        textView.setText(title);
        v.findViewById(R.id.delete_bank_card_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuWindow.dismiss();
            }
        });
        v.findViewById(R.id.delete_bank_card_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordView.getPassWord();
                // Trimmed length must be exactly 6. For example, "12345" shows a toast and leaves
                // the popup open.
                if (TextUtils.isEmpty(password) || password.trim().length() != 6) {
                    UI.showToast(activity, "请输入支付密码!");
                    return;
                }
                // The callback runs before the dismiss, while the popup is still showing.
                myclick.onclick(password, menuWindow);
                menuWindow.dismiss();
            }
        });
    }
}
